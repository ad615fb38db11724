// Stand-in for the learning web service's and the central server's database: the state loaded from seed.json and changed by requests.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * All server state as one JSON tree: named collections (arrays of objects with an "id") plus a
 * "site" object. Every handler works on it under the server's lock.
 */
public final class Store {

    public final JsonObject root;
    /** Issued web service tokens: token to user id. */
    public final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject root) {
        this.root = root;
        long seedTime = num(site(), "seed_time");
        if (seedTime > 0) {
            shiftTimes(root, (now() / 3600L) * 3600L - seedTime);
        }
    }

    /** Time fields of the seed (seconds); values above 10^9 are moved by the shift. */
    private static final java.util.Set<String> TIME_KEYS = new java.util.HashSet<>(java.util.Arrays.asList(
            "timemodified", "timecreated", "timestart", "timeend", "startdate", "enddate", "timeopen", "timeclose",
            "allowsubmissionsfromdate", "duedate", "cutoffdate", "opendate", "closedate", "opentime", "closetime",
            "starttime", "chattime", "timesent", "created", "modified", "timestamp", "date", "dateissued",
            "lastaccesstime", "timefinish", "timesubmitted", "timegraded", "css_timemodified", "time", "lastlogin"));

    /**
     * The seed is written as of site.seed_time; on loading, every time in it moves by the same
     * amount, so the data stands in the same relation to the present (open quizzes are open).
     */
    private static void shiftTimes(JsonElement e, long shift) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                shiftTimes(x, shift);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (TIME_KEYS.contains(k) && v.isJsonPrimitive()) {
                    try {
                        long t = Long.parseLong(v.getAsString().trim());
                        if (t > 1000000000L) {
                            o.add(k, v.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(t + shift) : new JsonPrimitive(String.valueOf(t + shift)));
                        }
                    } catch (NumberFormatException ignored) {
                        // not a time
                    }
                } else if (!k.equals("files")) {
                    shiftTimes(v, shift);
                }
            }
        }
    }

    static Store load(Path seed) throws IOException {
        if (seed != null && Files.exists(seed)) {
            return new Store(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        try (InputStream in = Store.class.getResourceAsStream("/stub/server/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found (looked at " + seed + " and on the class path)");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The "site" settings object. */
    public JsonObject site() {
        return obj(root, "site");
    }

    /** The named collection, created empty when the seed has none. */
    public JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** Objects of the collection that match. */
    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Objects whose field equals the value, compared as text. */
    public List<JsonObject> where(String name, String field, Object value) {
        String v = String.valueOf(value);
        return where(name, o -> v.equals(str(o, field)));
    }

    /** The object with this id, or null. */
    public JsonObject byId(String name, Object id) {
        List<JsonObject> l = where(name, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** One more than the largest numeric id of the collection (at least the site's id base). */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not take part
            }
        }
        return max + 1;
    }

    /** Adds the object with a fresh id (kept when it has one) and returns it. */
    public JsonObject insert(String name, JsonObject o) {
        // An object that brings its own id is added even when that id is already taken, and byId
        // then finds only the earlier one. A database with a primary key would refuse the
        // duplicate.
        if (!o.has("id")) {
            o.addProperty("id", nextId(name));
        }
        list(name).add(o);
        return o;
    }

    /** Removes the objects that match and returns how many went. */
    public int remove(String name, Predicate<JsonObject> test) {
        JsonArray l = list(name);
        int n = 0;
        for (int i = l.size() - 1; i >= 0; i--) {
            if (test.test(l.get(i).getAsJsonObject())) {
                l.remove(i);
                n++;
            }
        }
        return n;
    }

    public JsonObject user(String id) {
        return byId("users", id);
    }

    public JsonObject userByName(String name) {
        for (JsonObject u : where("users", o -> true)) {
            if (name != null && (name.equalsIgnoreCase(str(u, "username")) || name.equalsIgnoreCase(str(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new token for the user. */
    public String issueToken(JsonObject user) {
        // Tokens live only in this map, so stopping or restarting the server forgets them all,
        // while Moodle keeps its web service tokens in its database. Each call here makes a new
        // token; Moodle hands back the user's existing valid token for the same service.
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, str(user, "id"));
        return token;
    }

    /** The user the token belongs to, or null. */
    public JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    /** Courses the user is enrolled in (as enrolment objects). */
    public List<JsonObject> enrolments(String userId) {
        return where("enrolments", "userid", userId);
    }

    public boolean enrolled(String userId, String courseId) {
        return !where("enrolments", o -> userId.equals(str(o, "userid")) && courseId.equals(str(o, "courseid"))).isEmpty();
    }

    /** The user's role in the course ("student" when the enrolment names none). */
    public String roleIn(String userId, String courseId) {
        for (JsonObject e : where("enrolments", o -> userId.equals(str(o, "userid")) && courseId.equals(str(o, "courseid")))) {
            String r = str(e, "role");
            return r.isEmpty() ? "student" : r;
        }
        return "";
    }

    /** Seconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Sets timemodified to now, kept strictly above its old value so a change is always seen. */
    public static void touch(JsonObject o) {
        long t = Math.max(now(), num(o, "timemodified") + 1);
        o.addProperty("timemodified", t);
    }

    // ---- field helpers ----

    public static String str(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static double dnum(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            o.add(k, e);
        }
        return e.getAsJsonObject();
    }

    public static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    public static boolean truthy(JsonObject o, String k) {
        String v = str(o, k);
        return v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes");
    }

    public static JsonPrimitive p(Object v) {
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, as the app's checksums are made. */
    public static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(Integer.toString((x & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
}
