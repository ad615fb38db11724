// Stand-in for the web service's file store: the site's JSON files (/local/mobile_files/json, /stubs), style sheets, plugin files, topic files with byte ranges, pictures and uploaded files.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stub.server.Store.str;

/** Files: seed JSON files, stored blobs (seed and uploaded) and generated pictures. */
final class Files {

    private Files() {
    }

    static void register(StubServer s) {
        s.prefix("/local/mobile_files/", c -> staticFile(c, c.req.path));
        s.prefix("/stubs/", c -> staticFile(c, c.req.path));
        s.prefix("/theme/", c -> staticFile(c, c.req.path));
        s.prefix("/pluginfile.php/", Files::pluginFile);
        s.prefix("/user/pix.php/", Files::userPicture);
        s.prefix("/badge/pix.php/", Files::badgePicture);
        s.path("/countryList.php", Files::countries);
    }

    /** A JSON file of the seed ("files" maps paths to their JSON), or null. */
    static JsonElement seedFile(Store st, String path) {
        JsonElement f = Store.obj(st.root, "files").get(path);
        return f;
    }

    /**
     * A seed file by path. JSON is answered with its checksum header; a style sheet carries
     * Last-Modified (the site's css time), as the app's download checks it.
     */
    static Object staticFile(StubServer.Call c, String path) {
        JsonElement f = seedFile(c.store, path);
        if (f != null) {
            if (f.isJsonPrimitive()) {
                String text = f.getAsString();
                StubServer.Raw raw = StubServer.Raw.text(200, path.endsWith(".css") ? "text/css" : "text/plain", text);
                if (path.endsWith(".css")) {
                    raw.header("Last-Modified", httpDate(Store.num(c.store.site(), "css_timemodified")));
                }
                return raw;
            }
            return f;
        }
        return StubServer.Raw.text(404, "text/html", "<html><body>404 Not Found: " + path + "</body></html>");
    }

    static String httpDate(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date((seconds <= 0 ? 1700000000L : seconds) * 1000L));
    }

    // ---- blobs ----

    /** Stores an uploaded file and returns its id. */
    static String putBlob(Store st, String name, String type, byte[] data) {
        JsonObject b = J.o("filename", name == null || name.isEmpty() ? "file" : name,
                "mimetype", type == null ? mime(name) : type,
                "base64", Base64.getEncoder().encodeToString(data),
                "timecreated", Store.now());
        st.insert("blobs", b);
        return str(b, "id");
    }

    static byte[] blobBytes(JsonObject b) {
        if (b.has("base64")) {
            return Base64.getDecoder().decode(str(b, "base64"));
        }
        return str(b, "content").getBytes(StandardCharsets.UTF_8);
    }

    /** URL of a stored file. */
    static String blobUrl(String base, JsonObject b) {
        return base + "/pluginfile.php/" + str(b, "id") + "/" + str(b, "filename").replace(" ", "%20");
    }

    static String blobUrl(String base, Store st, String blobId) {
        JsonObject b = st.byId("blobs", blobId);
        return b == null ? "" : blobUrl(base, b);
    }

    /** URL of a quiz or question image ("" without one): served protected with the quiz images' key. */
    static String quizImageUrl(String base, Store st, String blobId) {
        JsonObject b = st.byId("blobs", blobId);
        return b == null ? "" : base + "/pluginfile.php/" + str(b, "id") + "/quiz/" + str(b, "filename").replace(" ", "%20");
    }

    /** Size of a quiz or question image as served ("" without one). */
    static String quizImageSize(Store st, String blobId) {
        JsonObject b = st.byId("blobs", blobId);
        return b == null ? "" : String.valueOf(protect(blobBytes(b), QUIZ_IMAGE_KEY_TEXT).length);
    }

    static long blobSize(Store st, String blobId) {
        JsonObject b = st.byId("blobs", blobId);
        return b == null ? 0 : blobBytes(b).length;
    }

    /** /pluginfile.php/[blob id][/quiz]/[name][/token]: the file (a quiz image protected), with byte ranges. */
    static Object pluginFile(StubServer.Call c) {
        String rest = c.req.path.substring("/pluginfile.php/".length());
        String id = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        JsonObject b = c.store.byId("blobs", id);
        if (b == null) {
            return StubServer.Raw.text(404, "text/plain", "No such file");
        }
        byte[] data = blobBytes(b);
        if ("file".equals(c.p("protect"))) {
            data = protect(data);
        } else if (rest.startsWith(id + "/quiz/")) {
            data = protect(data, QUIZ_IMAGE_KEY_TEXT);
        }
        return ranged(c, data, str(b, "mimetype"));
    }

    /**
     * Key text of protected course files: the first commit's placeholder that the app's file
     * decryption (ResourceDecryptTask) uses.
     */
    static final String FILE_KEY_TEXT = "FILE_PASSWORD_PLACEHOLDER";

    /** Key text of quiz images: the first commit's placeholder that the quiz start screen's decryption uses. */
    static final String QUIZ_IMAGE_KEY_TEXT = "<FILE_ENCRYPTION_KEY>";

    /**
     * A protected course file as the app stores it: AES (ECB, PKCS5 padding) with the key the app
     * makes of the key text (its UTF-8 bytes when 16/24/32 long, else the first 16 bytes of their SHA-256).
     */
    static byte[] protect(byte[] data) {
        return protect(data, FILE_KEY_TEXT);
    }

    static byte[] protect(byte[] data, String keyText) {
        try {
            byte[] key = keyText.getBytes(StandardCharsets.UTF_8);
            if (key.length != 16 && key.length != 24 && key.length != 32) {
                key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(key), 16);
            }
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes, or the requested "bytes=a-b" range of them (206). */
    static Object ranged(StubServer.Call c, byte[] data, String type) {
        String range = c.req.range;
        String t = type == null || type.isEmpty() ? "application/octet-stream" : type;
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            try {
                long from = ab[0].isEmpty() ? 0 : Long.parseLong(ab[0].trim());
                long to = ab.length < 2 || ab[1].trim().isEmpty() ? data.length - 1 : Long.parseLong(ab[1].trim());
                to = Math.min(to, data.length - 1L);
                if (from > to || from >= data.length) {
                    return new StubServer.Raw(416, t, new byte[0]).header("Content-Range", "bytes */" + data.length);
                }
                byte[] part = new byte[(int) (to - from + 1)];
                System.arraycopy(data, (int) from, part, 0, part.length);
                return new StubServer.Raw(206, t, part)
                        .header("Content-Range", "bytes " + from + "-" + to + "/" + data.length)
                        .header("Accept-Ranges", "bytes");
            } catch (NumberFormatException ignored) {
                // an unreadable range gets the whole file
            }
        }
        return new StubServer.Raw(200, t, data).header("Accept-Ranges", "bytes");
    }

    static String mime(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html";
        }
        if (n.endsWith(".json")) {
            return "application/json";
        }
        if (n.endsWith(".zip")) {
            return "application/zip";
        }
        return n.endsWith(".txt") ? "text/plain" : "application/octet-stream";
    }

    // ---- pictures ----

    static String pictureUrl(String base, JsonObject user) {
        return base + "/user/pix.php/" + str(user, "id") + "/f1.png";
    }

    /** A user's uploaded picture, or a plain square in a colour made from the user id. */
    static Object userPicture(StubServer.Call c) {
        String rest = c.req.path.substring("/user/pix.php/".length());
        String id = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        JsonObject u = c.store.user(id);
        if (u == null) {
            return StubServer.Raw.text(404, "text/plain", "No such user");
        }
        JsonObject b = str(u, "picture").isEmpty() ? null : c.store.byId("blobs", str(u, "picture"));
        if (b != null) {
            return new StubServer.Raw(200, str(b, "mimetype"), blobBytes(b));
        }
        return png(0x404040 + (Math.abs(id.hashCode()) % 0x80) * 0x010101);
    }

    /** A badge's picture (its "image" blob), or a plain square in a colour made from the badge id. */
    static Object badgePicture(StubServer.Call c) {
        String rest = c.req.path.substring("/badge/pix.php/".length());
        String id = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        JsonObject badge = c.store.byId("badges", id);
        if (badge == null) {
            return StubServer.Raw.text(404, "text/plain", "No such badge");
        }
        JsonObject b = c.store.byId("blobs", str(badge, "image"));
        return b != null ? new StubServer.Raw(200, str(b, "mimetype"), blobBytes(b)) : png(0xC08020 + (Math.abs(id.hashCode()) % 0x40) * 0x010001);
    }

    /** A 64x64 PNG of one colour. */
    static StubServer.Raw png(int rgb) {
        return new StubServer.Raw(200, "image/png", pngBytes(64, 64, rgb));
    }

    static byte[] pngBytes(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }

    /** The country list of the sign-up form. */
    static Object countries(StubServer.Call c) {
        return c.store.list("countries");
    }
}
