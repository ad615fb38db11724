#!/usr/bin/env bash
# Joins the Android libraries (AARs) and resources for a Maven build:
# unpacks each AAR that maven-dependency-plugin copied to target/aars, puts its classes
# on the class path (target/classes, or target/test-classes for test-only ones), and runs
# Debian's aapt over src/main/res and every AAR's res, which writes the R classes and the
# resources apk that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/aar-classes" "$target/aar-test-classes" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Debian's aapt knows no <id name="x"/> (newer AARs' values): the same as <item type="id" name="x"/>
    for v in "$dir"/res/values*/*.xml; do [ -f "$v" ] && sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' "$v"; done
    out="$target/aar-classes"
    case "$name" in monitor-*) out="$target/aar-test-classes" ;; esac
    # -DD: the classes get the time of unpacking, so that cp -u below replaces an older version's classes
    [ -f "$dir/classes.jar" ] && unzip -q -o -DD "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o -DD "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    touch "$dir/.done"
  fi
  case "$name" in monitor-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
cp -ru "$target/aar-classes/." "$target/classes/"
cp -ru "$target/aar-test-classes/." "$target/test-classes/"
packages+=(com.talbevel.app.uilib)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.talbevel.app.ui
PROPS
