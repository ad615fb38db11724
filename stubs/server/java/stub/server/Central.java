// Stand-in for the central server: university lookup, the central user check with the university's menus and labels, device folders, student check and the licence status page.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static stub.server.Store.num;
import static stub.server.Store.str;

/**
 * The central server knows the universities (each with its LMS base URL, colours, menus and labels)
 * and which user belongs to which. Its licence page is a licence server's: it always refuses.
 */
final class Central {

    private Central() {
    }

    static void register(StubServer s) {
        s.path("/check_central_user.php", Central::checkUser);
        s.path("/get_universities.php", Central::universities);
        s.path("/checkstudent.php", Central::checkStudent);
        s.path("/central_server_info.php", Central::licence);
        s.prefix("/device/", Central::deviceFile);
        s.path("/stubs/talbevel_get_label.json", Central::labelDetail);
    }

    /** A university's base URL: its seed value, or this server when the seed says "self". */
    static String baseUrl(JsonObject uni, String self) {
        String b = str(uni, "baseurl");
        return b.isEmpty() || b.equals("self") ? self : b;
    }

    static JsonObject university(Store st, String key) {
        for (JsonObject u : st.where("universities", o -> true)) {
            if (key.equals(str(u, "id")) || key.equalsIgnoreCase(str(u, "shortname"))) {
                return u;
            }
        }
        return null;
    }

    /** The first university whose base URL is the given one, or null. */
    static JsonObject byUrl(Store st, String url, String self) {
        for (JsonObject u : st.where("universities", o -> true)) {
            if (baseUrl(u, self).equalsIgnoreCase(url)) {
                return u;
            }
        }
        return null;
    }

    /** The university served by this server (the first one whose base URL is "self"). */
    static JsonObject home(Store st) {
        for (JsonObject u : st.where("universities", o -> true)) {
            if (str(u, "baseurl").isEmpty() || str(u, "baseurl").equals("self")) {
                return u;
            }
        }
        return st.list("universities").size() > 0 ? st.list("universities").get(0).getAsJsonObject() : new JsonObject();
    }

    /**
     * Multipart which_field / check_user / university_code (the URL-encoded base URL of the university
     * the app names). A known user gets that university's details with menus and labels; an unknown
     * user or university gets only a failure status (no user object).
     */
    static Object checkUser(StubServer.Call c) {
        Store st = c.store;
        String field = c.p("which_field");
        String value = c.p("check_user").trim();
        JsonObject user = null;
        for (JsonObject u : st.where("users", o -> true)) {
            if (Store.truthy(u, "deleted")) {
                continue;
            }
            boolean hit;
            if ("email".equalsIgnoreCase(field)) {
                hit = value.equalsIgnoreCase(str(u, "email"));
            } else if (field.toLowerCase().contains("enrol")) {
                hit = value.equalsIgnoreCase(str(u, "enrollmentnumber"));
            } else {
                hit = value.equalsIgnoreCase(str(u, "username")) || value.equalsIgnoreCase(str(u, "email"));
            }
            if (hit) {
                user = u;
                break;
            }
        }
        if (user == null) {
            return J.o("status", "fail", "message", "This user does not exist on the central server");
        }
        JsonObject uni = byUrl(st, URLDecoder.decode(c.p("university_code"), StandardCharsets.UTF_8), c.req.base);
        if (uni == null) {
            return J.o("status", "fail", "message", "Unknown university");
        }
        return J.o("status", "success", "message", "User found",
                "user", userDto(c, uni, user, field, value), "userDTO", userDto(c, uni, user, field, value));
    }

    /** The university's details for one user, keys in camelCase with snake_case copies. */
    static JsonObject userDto(StubServer.Call c, JsonObject uni, JsonObject user, String field, String value) {
        String base = baseUrl(uni, c.req.base);
        JsonObject theme = J.o("maincolor", str(uni, "maincolor"), "headercolor", str(uni, "headercolor"),
                "mainColor", str(uni, "maincolor"), "headerColor", str(uni, "headercolor"));
        JsonObject attendance = J.o("time", num(uni, "attendance_time"), "microsoftLoginEnable",
                num(uni, "microsoft_login"), "microsoft_login_enable", num(uni, "microsoft_login"));
        JsonObject o = J.o(
                "serverId", str(uni, "id"),
                "shortName", str(uni, "shortname"),
                "fullName", str(uni, "fullname"),
                "baseUrl", base,
                "siteUrl", base,
                "phone", str(uni, "phone"),
                "userName", user == null ? "" : str(user, "username"),
                "email", user == null ? str(uni, "supportemail") : str(user, "email"),
                "enrollmentNumber", user == null ? "" : str(user, "enrollmentnumber"),
                "modifiedTime", num(uni, "timemodified"),
                "deviceFolder", str(uni, "shortname"),
                "widgetImage", "widget.png",
                "widgetUrl", base + "/device/" + str(uni, "shortname") + "/widget.png",
                "conference_available", Store.truthy(uni, "conference_available"),
                "themeInfo", J.o("theme", theme, "attendance", attendance,
                        "alternateLoginVisible", num(uni, "alternate_login_visible"),
                        "alternate_login_visible", num(uni, "alternate_login_visible")),
                "logoInfo", J.o("logo", J.o("imageName", "logo.png", "image_name", "logo.png")),
                "editProfileFlag", num(uni, "edit_profile_page"),
                "sponsorFlag", num(uni, "sponsor_page"),
                "welcomeFlag", num(uni, "welcome_page"),
                "socialFlag", num(uni, "social_page"),
                "termsConditionFlag", num(uni, "terms_condition_page"),
                "loginType", str(uni, "login_type"),
                "loginValue", value,
                "fieldName", field,
                "fieldValue", value,
                "labelDto", labels(c.store),
                "menuData", menus(c.store, "student"));
        return withSnakeCopies(o);
    }

    /** Adds a snake_case copy of every camelCase key (Gson ignores the names a bean has not). */
    static JsonObject withSnakeCopies(JsonObject o) {
        JsonObject out = new JsonObject();
        for (String k : o.keySet()) {
            out.add(k, o.get(k));
        }
        for (String k : o.keySet()) {
            String snake = k.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            if (!out.has(snake)) {
                out.add(snake, o.get(k));
            }
        }
        return out;
    }

    /** The university's label file, {"labels": [...]}. */
    static JsonElement labels(Store st) {
        JsonElement f = Files.seedFile(st, "/local/mobile_files/json/student_label.json");
        return f == null ? J.o("labels", new JsonArray()) : f.deepCopy();
    }

    /** The menu file for the role's app: {"sections": [...]}. */
    static JsonElement menus(Store st, String who) {
        JsonElement f = Files.seedFile(st, "/local/mobile_files/json/" + who + "_menu.json");
        return f == null ? J.o("sections", new JsonArray()) : f.deepCopy();
    }

    /** The university list: {"status", "data": [UniversityDTO...]} (also under "universities"). */
    static Object universities(StubServer.Call c) {
        JsonArray list = new JsonArray();
        String only = c.p("university_shortname");
        for (JsonObject u : c.store.where("universities", o -> true)) {
            if (!only.isEmpty() && !only.equalsIgnoreCase(str(u, "shortname"))) {
                continue;
            }
            list.add(universityDto(u, c.req.base));
        }
        return J.o("status", "success", "totalcount", list.size(), "data", list, "listDto", list,
                "universities", list);
    }

    static JsonObject universityDto(JsonObject u, String self) {
        String base = baseUrl(u, self);
        JsonObject colours = J.o("maincolor", str(u, "maincolor"), "headercolor", str(u, "headercolor"));
        return J.o("id", str(u, "id"),
                "university_shortname", str(u, "shortname"),
                "university_fullname", str(u, "fullname"),
                "university_baseurl", base,
                "university_color", J.o("theme", colours, "colorData", colours, "color_data", colours,
                        "maincolor", str(u, "maincolor"), "headercolor", str(u, "headercolor")),
                "university_logo_url", J.o("logo", J.o("imageName", "logo.png", "image_name", "logo.png")),
                "university_phone", str(u, "phone"),
                "university_supportemail", str(u, "supportemail"),
                "is_microsoft_login_enable", num(u, "microsoft_login"),
                "mod_submission_type", str(u, "submission_type"),
                "university_widget_logo", "widget.png",
                "timestamp", num(u, "timemodified"));
    }

    /** The label/detail file of the site, answered like the central user check (no user). */
    static Object labelDetail(StubServer.Call c) {
        JsonObject uni = home(c.store);
        JsonObject dto = userDto(c, uni, c.user, "username", c.user == null ? "" : str(c.user, "username"));
        return J.o("status", "success", "user", dto, "userDTO", dto);
    }

    /** Device check by university URL: the university is known and nothing is to be wiped. */
    static Object checkStudent(StubServer.Call c) {
        String url = c.p("universityurl");
        try {
            url = URLDecoder.decode(url, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
            // keep as sent
        }
        JsonObject uni = null;
        for (JsonObject u : c.store.where("universities", o -> true)) {
            if (baseUrl(u, c.req.base).equalsIgnoreCase(url)) {
                uni = u;
            }
        }
        if (uni == null) {
            return J.o("status", "fail", "message", "Unknown university", "url", "", "universityname", "",
                    "userstatus", "0", "deleteflag", "0", "delete_flag", "0", "apkurl", "");
        }
        return J.o("status", "success", "url", baseUrl(uni, c.req.base), "universityname", str(uni, "fullname"),
                "userstatus", "1", "deleteflag", "0", "delete_flag", "0", "deleteFlag", "0", "apkurl", "", "apk_url", "");
    }

    /**
     * The licence server's answer for an installation: the request is taken ("status" 1) and
     * the licence is refused ("licencestatus" 0), for every installation.
     */
    static Object licence(StubServer.Call c) {
        c.store.insert("licence_requests", J.o("userid", c.p("userid"), "imei", c.p("imei"),
                "server_url", c.p("server_url"), "versionid", c.p("versionid"), "time", Store.now()));
        return J.o("status", "1", "licencestatus", "0", "licenseStatus", "0",
                "message", "No valid licence for this installation");
    }

    /**
     * Files of a university's device folder: /device/[short name]/... serves the site's JSON
     * files (menus, labels), its style sheet, logo and widget image.
     */
    static Object deviceFile(StubServer.Call c) {
        String rest = c.req.path.substring("/device/".length());
        int slash = rest.indexOf('/');
        String folder = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "/" : rest.substring(slash);
        if (university(c.store, folder) == null) {
            return StubServer.Raw.text(404, "text/plain", "No such university folder: " + folder);
        }
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            return Files.png(path.contains("widget") ? 0x2E7D32 : 0x1565C0);
        }
        return Files.staticFile(c, path);
    }
}
