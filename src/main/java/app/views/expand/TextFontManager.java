/*
 * Loads Roboto typefaces from app assets through a process-wide cache and persists a chosen
 * FontStyle in private shared preferences. The attribute constructor picks a font file from the
 * XML textStyle value and loads it via loadTypeface. The plain constructor leaves typeface null.
 */
package app.views.expand;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.talbevel.app.views.FontStyle;

import java.util.HashMap;

public class TextFontManager {
    /**
     * Static, so every instance shares it; entries are keyed by asset path and never removed.
     */
    public static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    public final Context context;
    public Typeface typeface;

    public TextFontManager(Context context) {
        this.context = context;
    }

    public TextFontManager(Context context, AttributeSet attributeSet) {
        this.context = context;

        // Reads the raw android:textStyle value; 0 (normal) is used when the attribute is absent.
        int textStyle = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        switch (textStyle) {
            case Typeface.BOLD:
                typeface = loadTypeface("fonts/Roboto-Medium.ttf", context);
                break;
            case Typeface.ITALIC:
                typeface = loadTypeface("fonts/Roboto-Italic.ttf", context);
                break;
            case Typeface.BOLD_ITALIC:
                typeface = loadTypeface("fonts/Roboto-Regular.ttf", context);
                break;
            default:
                typeface = loadTypeface("fonts/Roboto-Regular.ttf", context);
        }
    }

    /**
     * A failed load returns null without caching, so a later call for the same path tries the
     * asset again.
     */
    public static Typeface loadTypeface(String typefaceName, Context context) {
        Typeface typeface = typefaceCache.get(typefaceName);
        if (typeface != null) return typeface;

        try {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
        } catch (Exception e) {
            return null;
        }

        typefaceCache.put(typefaceName, typeface);
        return typeface;
    }

    public FontStyle getFontStyle() {
        SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // valueOf throws IllegalArgumentException if the stored string matches no FontStyle
        // constant.
        return FontStyle.valueOf(preferences.getString("FONT_STYLE", FontStyle.Medium.name()));
    }

    public void saveFontStyle(FontStyle fontStyle) {
        SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        preferences.edit().putString("FONT_STYLE", fontStyle.name()).commit();
    }
}
