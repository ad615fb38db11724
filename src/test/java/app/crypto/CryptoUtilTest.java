package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.encryptionserver.CryptoException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The encryption the app stores passwords and course files with: the stored password round-trips and
 * is the same for the same text (the offline login finds the user by comparing it in SQL), and
 * encrypted files decrypt only with their key.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storedPasswordsRoundTripAndCompareAsStored() {
        // Stored form of a known password; the same value is rebuilt below.
        String stored = zzbr.s("Student#2024");

        assertFalse(stored.contains("Student"));
        // Same text must give the same stored value, or the SQL comparison at offline login finds
        // no user.
        assertEquals(stored, zzbr.s("Student#2024"));
        assertNotEquals(stored, zzbr.s("Student#2025"));
        // Decryption must give back the exact text.
        assertEquals("Student#2024", zzbr.C(stored));
        // Non-ASCII text must survive the round trip as well.
        assertEquals("\u00e9l\u00e8ve", zzbr.C(zzbr.s("\u00e9l\u00e8ve")));
        // Text that was never encrypted decrypts to an empty string rather than throwing.
        assertEquals("", zzbr.C("not an encrypted value"));
        // Null in gives null out, both ways.
        assertNull(zzbr.s(null));
        assertNull(zzbr.C(null));
    }

    @Test
    public void filesDecryptWithTheirKeyOnly() throws Exception {
        File plain = folder.newFile("topic.json");
        File encrypted = new File(folder.getRoot(), "topic.enc");
        File decrypted = new File(folder.getRoot(), "out/topic.json");
        byte[] content = "{\"data\":{\"name\":\"Numbers\"}}".getBytes(StandardCharsets.UTF_8);
        Files.write(plain.toPath(), content);

        // One key for both steps.
        CryptoUtil.processFile(Cipher.ENCRYPT_MODE, "COURSE_FILE_KEY", plain, encrypted);
        CryptoUtil.processFile(Cipher.DECRYPT_MODE, "COURSE_FILE_KEY", encrypted, decrypted);

        // Read as ISO-8859-1 so every byte maps to one char and the search cannot fail on invalid
        // UTF-8.
        assertFalse(new String(Files.readAllBytes(encrypted.toPath()), StandardCharsets.ISO_8859_1).contains("Numbers"));
        assertArrayEquals(content, Files.readAllBytes(decrypted.toPath()));
        try {
            // A wrong key must throw CryptoException rather than write unreadable output.
            CryptoUtil.processFile(Cipher.DECRYPT_MODE, "ANOTHER_KEY", encrypted, new File(folder.getRoot(), "wrong.json"));
            fail("decrypted with another key");
        } catch (CryptoException expected) {
            // the padding does not check out with another key
        }
    }
}
