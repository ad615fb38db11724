// Stand-in for the web service's list helpers: the app's "a,b,c|||a,b,c" request strings and the paged {data, totalcount, maxdate} answers.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Helpers shared by the REST functions. */
final class Lists {

    private Lists() {
    }

    /** "a,b,c|||d,e,f" to rows of fields (blank rows dropped; quotes the app adds are removed). */
    static List<String[]> rows(String data) {
        List<String[]> rows = new ArrayList<>();
        String d = data == null ? "" : data.replace("'", "").trim();
        if (d.startsWith("[") || d.startsWith("{")) {
            return rows;
        }
        for (String r : d.split("\\|\\|\\|")) {
            if (!r.trim().isEmpty()) {
                String[] f = r.split(",", -1);
                for (int i = 0; i < f.length; i++) {
                    f[i] = f[i].trim();
                }
                rows.add(f);
            }
        }
        return rows;
    }

    static String field(String[] row, int i) {
        return row.length > i ? row[i] : "";
    }

    /** Field i of the row as a time; 0 when it holds none (nothing held yet). */
    static long time(String[] row, int i) {
        try {
            return Long.parseLong(field(row, i));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Course ids named in the first field of the rows. */
    static Set<String> courses(List<String[]> rows) {
        Set<String> s = new LinkedHashSet<>();
        for (String[] r : rows) {
            if (!field(r, 0).isEmpty() && !field(r, 0).equals("0")) {
                s.add(field(r, 0));
            }
        }
        return s;
    }

    /** What the client holds: entity id (field idIndex) to its time (field timeIndex). */
    static Map<String, String> known(List<String[]> rows, int idIndex, int timeIndex) {
        Map<String, String> m = new HashMap<>();
        for (String[] r : rows) {
            String id = field(r, idIndex);
            if (!id.isEmpty() && !id.equals("0")) {
                m.put(id, field(r, timeIndex));
            }
        }
        return m;
    }

    /** True when the client lacks the object or holds another time for it. */
    static boolean changed(Map<String, String> known, JsonObject o) {
        String t = known.get(str(o, "id"));
        return t == null || !t.equals(str(o, "timemodified"));
    }

    /**
     * One page holding every item: [{"data": [...], "totalcount": n, "maxdate": t,
     * "maxModifiedTime": t}], or [] when there is nothing (the app's "datablank").
     */
    static JsonArray page(Collection<JsonObject> items, long maxTime) {
        if (items.isEmpty()) {
            return new JsonArray();
        }
        JsonObject o = J.o("data", J.all(items), "totalcount", items.size(), "maxdate", String.valueOf(maxTime),
                "maxModifiedTime", String.valueOf(maxTime), "listDto", J.all(items), "totalrecords",
                String.valueOf(items.size()), "totalrecord", String.valueOf(items.size()));
        return J.a(o);
    }

    /** The largest value of the field among the objects (0 when none). */
    static long max(Collection<JsonObject> items, String field) {
        long m = 0;
        for (JsonObject o : items) {
            m = Math.max(m, num(o, field));
        }
        return m;
    }

    /** "1,2,3" or "1|||2" to ids. */
    static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String p : (s == null ? "" : s.replace("'", "")).split("\\|\\|\\||,")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }
}
