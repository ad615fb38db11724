// Stand-in for the web service's JSON writer: small builders for the answers' JSON.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;

/** Builders: J.o("k", v, ...) makes an object, J.a(v, ...) an array. */
public final class J {

    private J() {
    }

    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), el(kv[i + 1]));
        }
        return o;
    }

    /**
     * An object for a Gson-read bean whose JSON names are known only from its getters: each key
     * also appears in lowercase, snake_case and camelCase (Gson skips the names a bean lacks).
     */
    public static JsonObject x(Object... kv) {
        return variants(o(kv));
    }

    public static JsonObject variants(JsonObject src) {
        JsonObject out = new JsonObject();
        for (String k : src.keySet()) {
            out.add(k, src.get(k));
        }
        for (String k : src.keySet()) {
            String snake = k.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            StringBuilder camel = new StringBuilder();
            boolean up = false;
            for (char ch : k.toCharArray()) {
                if (ch == '_') {
                    up = true;
                } else {
                    camel.append(up ? Character.toUpperCase(ch) : ch);
                    up = false;
                }
            }
            for (String v : new String[]{k.toLowerCase(), snake, camel.toString()}) {
                if (!out.has(v)) {
                    out.add(v, src.get(k));
                }
            }
        }
        return out;
    }

    public static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(el(x));
        }
        return a;
    }

    public static JsonArray all(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(el(x));
        }
        return a;
    }

    /** Copies the named fields of the source (as they are) into a new object. */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            o.add(k, e == null ? el("") : e.deepCopy());
        }
        return o;
    }

    public static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Collection) {
            return all((Collection<?>) v);
        }
        return Store.p(v);
    }

    /** A one-element array holding {"status": s, "message": m}: the answer of most send calls. */
    public static JsonArray status(Object s, String message) {
        return a(o("status", s, "message", message));
    }
}
