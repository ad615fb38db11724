// Stand-in for the web service's login and account pages: token.php (and the o365 / direct-login variants), site info, profile, password, device and sign-up calls.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Accounts: who may log in, what the site tells a logged-in user, and changes to the account. */
final class Login {

    private Login() {
    }

    static void register(StubServer s) {
        s.path("/login/token.php", c -> token(c, false));
        s.path("/login/token_o365.php", c -> token(c, true));
        s.path("/login/token_directlogin.php", c -> token(c, true));
        s.ws("talbevel_webservice_get_siteinfo", Login::siteInfo);
        s.ws("local_melimucourse_update_user", Login::updateUser);
        s.ws("local_melimucourse_change_password", Login::changePassword);
        s.wsOpen("local_melimucourse_forgot_password", Login::forgotPassword);
        s.ws("local_melimucourse_user_termscond_and_mail", Login::termsAndMail);
        s.ws("local_melimucourse_user_device_data_update", Login::deviceData);
        s.ws("local_melimucourse_get_config_params", Login::configParams);
        s.ws("local_melimucourse_device_save", Login::deviceSave);
        s.ws("local_melimucourse_device_prepared_final_status_update", Login::devicePrepared);
        s.ws("local_melimucourse_user_hardware_info__update", Login::hardwareInfo);
        s.ws("local_melimucourse_available_version", Login::availableVersion);
        s.ws("talbevel_core_addremove_role", Login::addRemoveRole);
        s.wsOpen("local_melimucourse_student_signup", c -> signup(c, "student"));
        s.wsOpen("local_melimucourse_teacher_signup", c -> signup(c, "editingteacher"));
        s.wsOpen("local_melimucourse_verification", Login::verify);
        s.wsOpen("local_melimucourse_Update8verification", Login::setPasswordAfterVerify);
        s.wsOpen("local_melimucourse_resendverify", Login::resendVerification);
        s.path("/get_info_online_registration.php", Login::onlineRegistrationInfo);
        s.path("/imageFile.php", Login::uploadPicture);
        s.path("/loginthroughtoken.php", Login::webLogin);
        s.path("/logout_from_appbrowser.php", c -> StubServer.Raw.text(200, "text/html",
                "<html><body>Logged out</body></html>"));
    }

    // ---- token.php ----

    /**
     * Password login checks the password; the o365 and direct-login pages check that the
     * password is the MD5 of securitycode + timestamp the app sends, and find the user by
     * username/email (o365) or by student code (direct login).
     */
    static Object token(StubServer.Call c, boolean signedCode) {
        Store st = c.store;
        String name = c.p("username").trim();
        JsonObject user = null;
        if (!name.isEmpty()) {
            user = st.userByName(name);
        }
        if (user == null && !c.p("studentcode").isEmpty()) {
            for (JsonObject u : st.where("users", "studentcode", c.p("studentcode").trim())) {
                user = u;
            }
        }
        if (user == null || Store.truthy(user, "deleted")) {
            return J.o("error", "User does not exist", "errorcode", "usernotexist");
        }
        if (Store.truthy(user, "suspended")) {
            return J.o("error", "Account Suspended", "errorcode", "suspended");
        }
        boolean ok;
        if (signedCode) {
            String code = c.p("securitycode");
            String time = c.p("timestamp");
            ok = !code.isEmpty() && Store.md5(code + time).equalsIgnoreCase(c.p("password"));
        } else {
            ok = passwordMatches(user, c.p("password"));
        }
        if (!ok) {
            return J.o("error", "Please try again with valid login credentials", "errorcode", "invalidlogin");
        }
        String imei = c.p("imei").trim();
        if (!imei.isEmpty() && str(user, "imei").isEmpty()) {
            user.addProperty("imei", imei);
        }
        String token = st.issueToken(user);
        boolean updated = num(user, "timemodified") > num(user, "lastlogin");
        user.addProperty("lastlogin", Store.now());
        return J.o("token", token, "userstatus", updated ? "updated" : "notupdated",
                "username", str(user, "username"), "userid", str(user, "id"));
    }

    /** The password as sent, or once more URL-decoded (the token refresh encodes it twice). */
    static boolean passwordMatches(JsonObject user, String given) {
        String pw = str(user, "password");
        if (pw.equals(given)) {
            return true;
        }
        try {
            return pw.equals(URLDecoder.decode(given, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---- site info ----

    static Object siteInfo(StubServer.Call c) {
        JsonObject u = c.user;
        Store st = c.store;
        JsonObject site = st.site();
        StringBuilder courses = new StringBuilder();
        for (JsonObject e : st.enrolments(str(u, "id"))) {
            if (courses.length() > 0) {
                courses.append(',');
            }
            courses.append(str(e, "courseid"));
        }
        JsonObject o = J.o(
                "userid", str(u, "id"),
                "username", str(u, "username"),
                "firstname", str(u, "firstname"),
                "lastname", str(u, "lastname"),
                "fullname", str(u, "firstname") + " " + str(u, "lastname"),
                "userpictureurl", Files.pictureUrl(c.req.base, u),
                "email", str(u, "email"),
                "phone1", str(u, "phone1"),
                "phone2", str(u, "phone2"),
                "city", str(u, "city"),
                "country", str(u, "country"),
                "imei", str(u, "imei"),
                "imei2", str(u, "imei2"),
                "deviceid", str(u, "imei"),
                "analyticData", str(site, "analytic_id"),
                "deviceSafeLog", "0",
                "password", "0",
                "adminMobile", str(site, "admin_mobile"),
                "available_version", str(site, "available_version"),
                "versionname", str(site, "version_name"),
                "available_build", str(site, "available_version"),
                "available_build_name", str(site, "version_name"),
                "enrol_course", courses.toString(),
                "enrolled_courses", courses.toString(),
                "role", str(u, "role"),
                "enrollmentnumber", str(u, "enrollmentnumber"),
                "live_classes_config", str(site, "live_classes_config").isEmpty() ? "1" : str(site, "live_classes_config"),
                "organization_id", str(u, "organization_id").isEmpty() ? "0" : str(u, "organization_id"),
                "imageurl", "no",
                "attendance_time", str(site, "attendance_time").isEmpty() ? 3 : num(site, "attendance_time"),
                "groups", str(u, "groups").isEmpty() ? "0" : str(u, "groups"),
                "wallet", str(u, "wallet").isEmpty() ? "0" : str(u, "wallet"),
                "currency", str(site, "currency"),
                "esprole", str(u, "esprole").isEmpty() ? "null" : str(u, "esprole"),
                "security_mobile_no", str(site, "security_mobile_no"),
                "security_password", str(site, "security_password"),
                "device_safe_flag", "0",
                "siteurl", c.req.base,
                "sitename", str(site, "name"));
        JsonArray assigned = new JsonArray();
        for (com.google.gson.JsonElement ch : Store.arr(u, "children")) {
            JsonObject child = st.user(ch.getAsString());
            if (child != null) {
                assigned.add(J.o("userid", num(child, "id"), "token", st.issueToken(child),
                        "fullname", str(child, "firstname") + " " + str(child, "lastname")));
            }
        }
        o.add("assigned_user", assigned);
        return o;
    }

    // ---- profile, password ----

    static Object updateUser(StubServer.Call c) {
        JsonObject u = c.user;
        String id = c.req.any("userID", "userid");
        if (!id.isEmpty() && !id.equals(str(u, "id"))) {
            JsonObject other = c.store.user(id);
            if (other == null || !isParentOf(u, id)) {
                return J.a(J.o("status", "fail", "message", "You can only update your own profile",
                        "profielupdateapproval", 0));
            }
            u = other;
        }
        String[][] fields = {{"firstName", "firstname"}, {"lastName", "lastname"}, {"phoneNumber", "phone1"},
                {"city", "city"}, {"country", "country"}, {"email", "email"}, {"facebook", "facebook"},
                {"twitter", "twitter"}, {"linkedin", "linkedin"}};
        for (String[] f : fields) {
            if (c.req.has(f[0]) && !c.p(f[0]).equals("null")) {
                u.addProperty(f[1], c.p(f[0]));
            }
        }
        Store.touch(u);
        return J.a(J.o("status", "success", "message", "User profile updated", "profielupdateapproval", 0,
                "updateflag", 0, "email", str(u, "email"), "username", str(u, "username")));
    }

    static boolean isParentOf(JsonObject parent, String childId) {
        for (com.google.gson.JsonElement ch : Store.arr(parent, "children")) {
            if (ch.getAsString().equals(childId)) {
                return true;
            }
        }
        return false;
    }

    static Object changePassword(StubServer.Call c) {
        JsonObject u = c.user;
        if (!passwordMatches(u, c.p("currentpassword"))) {
            return J.status("0", "Current password is not correct");
        }
        String next = c.p("newpassword");
        if (next.trim().length() < 4) {
            return J.status("0", "The new password is too short");
        }
        u.addProperty("password", next);
        Store.touch(u);
        return J.status("1", "Password changed");
    }

    static Object forgotPassword(StubServer.Call c) {
        JsonObject u = c.store.userByName(c.req.any("value", "username", "email", "user"));
        if (u == null) {
            return J.status("0", "No account with that username or email");
        }
        c.store.insert("mails", J.o("to", str(u, "email"), "subject", "Password reset", "time", Store.now()));
        return J.status("1", "An email with instructions has been sent to " + str(u, "email"));
    }

    static Object termsAndMail(StubServer.Call c) {
        JsonObject u = c.user;
        String action = c.p("action");
        boolean accept = action.contains("accept") || action.contains("agree");
        boolean mail = action.contains("mail") || action.contains("email");
        if (accept) {
            u.addProperty("terms_accepted", 1);
        }
        if (mail) {
            u.addProperty("email_confirmed", 1);
            c.store.insert("mails", J.o("to", str(u, "email"), "subject", "Terms and conditions", "time", Store.now()));
        }
        return accept || mail ? J.status("1", "Done") : J.status("0", "Unknown action");
    }

    static Object deviceData(StubServer.Call c) {
        c.user.addProperty("timezone", c.p("timezone"));
        c.user.addProperty("installversion", c.p("currentinstallversion"));
        return J.status("1", "Timezone saved");
    }

    /** Feature settings; the central server URL is this server's licence page. */
    static Object configParams(StubServer.Call c) {
        JsonObject site = c.store.site();
        String central = str(site, "central_server_url");
        if (central.isEmpty()) {
            central = c.req.base + "/central_server_info.php";
        }
        return J.a(J.o("data", J.o("multiplelogin", str(site, "multiplelogin").isEmpty() ? "0" : str(site, "multiplelogin"),
                "centralserverurl", central, "logintype", str(site, "login_type").isEmpty() ? "0" : str(site, "login_type"),
                "login_type", str(site, "login_type").isEmpty() ? "0" : str(site, "login_type"))));
    }

    /** Each device id saved for the user (the device's IMEI, its messaging token), once. */
    static Object deviceSave(StubServer.Call c) {
        if (!c.user.has("gcm_devices")) {
            c.user.add("gcm_devices", new JsonArray());
        }
        if (!c.user.getAsJsonArray("gcm_devices").contains(Store.p(c.p("deviceID")))) {
            c.user.getAsJsonArray("gcm_devices").add(c.p("deviceID"));
        }
        return J.status("1", "Device saved");
    }

    static Object devicePrepared(StubServer.Call c) {
        c.user.addProperty("device_prepared_final_status", c.p("device_prepared_final_status"));
        // the app (LoginTokenSyncService) marks the status sent only on "success"
        return J.status("success", "Status saved");
    }

    static Object hardwareInfo(StubServer.Call c) {
        c.user.addProperty("hardware_info", c.p("string"));
        return J.status("1", "Device info saved");
    }

    /**
     * The newest build the site offers (available_version, its file available_blob) for the app's
     * currentversion: forced when that version is below the site's forced minimum (force_version), or
     * when the minimum reaches the newest build itself (the app compares its own version then).
     */
    static Object availableVersion(StubServer.Call c) {
        JsonObject site = c.store.site();
        long latest = num(site, "available_version");
        long forced = num(site, "force_version");
        long current = c.req.lnum("currentversion", 0);
        JsonObject build = c.store.byId("blobs", str(site, "available_blob"));
        return J.a(J.o("available_status", latest > current ? "1" : "0", "path", build == null ? "" : Files.blobUrl(c.req.base, build),
                "force_install", current < forced || (forced > 0 && forced >= latest) ? "1" : "0",
                "version", str(site, "available_version"), "cleancontent", "0",
                "size", build == null ? "0" : String.valueOf(Files.blobBytes(build).length),
                "whatsnew", str(site, "whatsnew"), "versionname", str(site, "version_name"), "queryxmlpath", ""));
    }

    /** A parent adds a child by the child's student code. */
    static Object addRemoveRole(StubServer.Call c) {
        JsonObject parent = c.user;
        String code = c.p("code").trim();
        JsonObject child = null;
        for (JsonObject u : c.store.where("users", "studentcode", code)) {
            child = u;
        }
        if (child == null) {
            return J.o("status", 0, "message", "No student has this code", "info", "[]");
        }
        JsonArray children = Store.arr(parent, "children");
        boolean add = !"remove".equalsIgnoreCase(c.p("add_remove"));
        String cid = str(child, "id");
        if (add) {
            if (isParentOf(parent, cid)) {
                return J.o("status", 2, "message", "This student is already linked", "info", "[]");
            }
            children.add(cid);
        } else {
            for (int i = children.size() - 1; i >= 0; i--) {
                if (children.get(i).getAsString().equals(cid)) {
                    children.remove(i);
                }
            }
            return J.o("status", 3, "message", "Student removed", "info", "[]");
        }
        JsonArray info = new JsonArray();
        info.add(J.o("userid", cid, "id", cid, "token", c.store.issueToken(child),
                "firstname", str(child, "firstname"), "lastname", str(child, "lastname"),
                "fullname", str(child, "firstname") + " " + str(child, "lastname"),
                "username", str(child, "username"), "email", str(child, "email"),
                "code", code, "userpictureurl", Files.pictureUrl(c.req.base, child)));
        return J.o("status", 1, "message", "Student linked", "info", info.toString());
    }

    // ---- sign-up ----

    /** Sign-up: a new unconfirmed account and its verification mail; answered as one object (TalbevelSignupService). */
    static Object signup(StubServer.Call c, String role) {
        String email = c.p("email").trim();
        if (email.isEmpty() || !email.contains("@")) {
            return J.o("status", "0", "message", "A valid email is needed");
        }
        if (c.store.userByName(email) != null) {
            return J.o("status", "2", "message", "An account with this email already exists");
        }
        JsonObject u = newAccount(c, role);
        return J.o("status", "1", "message", "Account created; a verification mail has been sent",
                "userid", str(u, "id"));
    }

    /**
     * A new unconfirmed account from the request (email, firstname, lastname, mobileno_1 | mobile, country, imei) and
     * its verification mail, whose link is SERVICE_URL/verification.php?verify1=<user id>&verify2=<code>.
     */
    static JsonObject newAccount(StubServer.Call c, String role) {
        String email = c.req.any("email").trim();
        JsonObject u = J.o("username", email, "email", email, "password", "",
                "firstname", c.req.any("firstname"), "lastname", c.req.any("lastname"), "role", role,
                "phone1", c.req.any("mobileno_1", "mobile"), "country", c.req.any("country"), "city", "",
                "imei", c.req.any("imei"), "confirmed", 0, "timemodified", Store.now(),
                "verifycode", String.valueOf(100000 + c.store.nextId("users") * 7919 % 900000));
        c.store.insert("users", u);
        c.store.insert("mails", J.o("to", email, "subject", "Verify your account", "code", str(u, "verifycode"),
                "link", c.req.base + "/verification.php?verify1=" + str(u, "id") + "&verify2=" + str(u, "verifycode"),
                "time", Store.now()));
        return u;
    }

    static JsonObject userForVerification(StubServer.Call c) {
        JsonObject u = null;
        String id = c.req.any("userid", "uid", "id");
        if (!id.isEmpty()) {
            u = c.store.user(id);
        }
        if (u == null) {
            u = c.store.userByName(c.req.any("email", "username"));
        }
        return u;
    }

    static Object verify(StubServer.Call c) {
        JsonObject u = userForVerification(c);
        if (u == null) {
            return J.status("0", "No such account");
        }
        String code = c.req.any("code", "verifycode", "otp");
        if (!code.equals(str(u, "verifycode"))) {
            return J.status("0", "The verification code is not correct");
        }
        u.addProperty("confirmed", 1);
        return J.a(J.o("status", "1", "message", "Account verified", "userid", str(u, "id")));
    }

    static Object setPasswordAfterVerify(StubServer.Call c) {
        JsonObject u = userForVerification(c);
        if (u == null || !Store.truthy(u, "confirmed")) {
            return J.status("0", "The account is not verified");
        }
        if (!str(u, "password").isEmpty()) {
            return J.status("0", "The password of this account is set already; use the login or forgot password");
        }
        String pw = c.req.any("password", "newpassword");
        if (pw.length() < 4) {
            return J.status("0", "The password is too short");
        }
        u.addProperty("password", pw);
        Store.touch(u);
        return J.status("1", "Password set");
    }

    static Object resendVerification(StubServer.Call c) {
        JsonObject u = userForVerification(c);
        if (u == null) {
            return J.status("0", "No such account");
        }
        c.store.insert("mails", J.o("to", str(u, "email"), "subject", "Verify your account",
                "code", str(u, "verifycode"), "link", c.req.base + "/verification.php?verify1=" + str(u, "id")
                        + "&verify2=" + str(u, "verifycode"), "time", Store.now()));
        return J.status("1", "Verification mail sent again");
    }

    /** Device registration lookup by IMEI: the user bound to that device, if any. */
    static Object onlineRegistrationInfo(StubServer.Call c) {
        String imei = c.p("imei");
        JsonArray out = new JsonArray();
        for (JsonObject u : c.store.where("users", o -> !imei.isEmpty() && imei.equals(str(o, "imei")))) {
            out.add(J.o("id", str(u, "id"), "firstname", str(u, "firstname"), "lastname", str(u, "lastname"),
                    "enrollmentnumber", str(u, "enrollmentnumber"), "username", str(u, "username"),
                    "email", str(u, "email"), "city", str(u, "city"), "phonenumber", str(u, "phone1"),
                    "token", ""));
        }
        return out;
    }

    /** Profile picture upload (multipart: imagefiletemp, userid, token). */
    static Object uploadPicture(StubServer.Call c) {
        if (c.user == null) {
            return J.a(J.o("status", "0", "userpictureurl", "", "message", "Invalid token"));
        }
        JsonObject u = c.store.user(c.p("userid"));
        Req.Part file = c.req.files.get("imagefiletemp");
        if (u == null || file == null || file.data.length == 0) {
            return J.a(J.o("status", "0", "userpictureurl", "", "message", "No picture received"));
        }
        String fileId = Files.putBlob(c.store, file.fileName, file.contentType, file.data);
        u.addProperty("picture", fileId);
        Store.touch(u);
        return J.a(J.o("status", "1", "userpictureurl", Files.pictureUrl(c.req.base, u), "message", "Picture saved"));
    }

    /** The web pages opened with a token (front page, edit profile, enrol requests, e-library). */
    /** The web page the redirect names, as the token's user sees it (a page of the site's state). */
    static Object webLogin(StubServer.Call c) {
        JsonObject u = c.user;
        String who = u == null ? "guest" : str(u, "firstname") + " " + str(u, "lastname");
        String target = c.p("redirecturl").startsWith(c.req.base) ? c.p("redirecturl").substring(c.req.base.length()) : c.p("redirecturl");
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> query = new java.util.HashMap<>();
        for (String pair : target.substring(path.length()).replace("?", "").split("&")) {
            query.put(pair.contains("=") ? pair.substring(0, pair.indexOf('=')) : pair, pair.contains("=") ? pair.substring(pair.indexOf('=') + 1) : "");
        }
        JsonObject course = c.store.byId("courses", query.getOrDefault("id", ""));
        StringBuilder body = new StringBuilder();
        if (path.equals("/local/elibrary/index.php") && u != null) {
            for (String courseId : Courses.myCourses(c)) {
                for (JsonObject r : c.store.where("resources", "courseid", courseId)) {
                    // a link (type url) leads to its own address, a file to the file
                    body.append("<p><a href=\"").append("url".equals(str(r, "modname")) ? str(r, "url")
                            : Files.blobUrl(c.req.base, c.store, str(r, "blob"))).append("\">")
                            .append(escape(str(r, "name"))).append("</a></p>");
                }
            }
        } else if (path.isEmpty() && u != null) {
            // no redirect: the site's front page, with the token's user's courses
            for (String courseId : Courses.myCourses(c)) {
                body.append("<p>").append(escape(str(c.store.byId("courses", courseId), "fullname"))).append("</p>");
            }
        } else if (path.equals("/course/cr.php") && u != null) {
            for (JsonObject k : c.store.where("courses", o -> "1".equals(str(o, "visible")) && !c.store.enrolled(str(u, "id"), str(o, "id")))) {
                body.append("<p>Request ").append(escape(str(k, "fullname"))).append("</p>");
            }
        } else if ((path.equals("/course/enroll_student.php") || path.equals("/enrol/index.php") || path.equals("/course/payment.php"))
                && u != null && course != null) {
            body.append("<p>").append(escape(str(course, "fullname"))).append(": ").append(c.store.enrolled(str(u, "id"), str(course, "id"))
                    ? "you are enrolled" : "fee " + str(course, "fee") + " " + str(c.store.site(), "currency")).append("</p>");
        } else if (path.equals("/user/edit.php") && u != null && str(u, "id").equals(query.get("id"))) {
            body.append("<p>Edit profile: ").append(escape(who)).append(", ").append(escape(str(u, "email"))).append(", ")
                    .append(escape(str(u, "city"))).append("</p>");
        } else {
            return StubServer.Raw.text(404, "text/html; charset=utf-8", "<html><body>404 Not Found: " + escape(target) + "</body></html>");
        }
        return StubServer.Raw.text(200, "text/html; charset=utf-8", "<html><head><title>"
                + str(c.store.site(), "name") + "</title></head><body><p>Signed in as " + who
                + "</p><p>Page: " + escape(path) + "</p>" + body + "<p><a href=\"" + c.req.base
                + "/course/index.php\">Courses</a></p></body></html>");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
