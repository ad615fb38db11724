package app.crypto;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

// Turns the key text the code holds into AES key bytes, and decrypts a file with such a key into the app's files directory.
public class KeyDeriver {

    /** Length in bytes of a derived key (AES-128). */
    public static final int KEY_LENGTH = 16;

    /**
     * The AES key for the given key text: the first KEY_LENGTH bytes of its SHA-256 digest, so the
     * same text always gives the same key.
     */
    public static byte[] deriveKey(byte[] seed) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Arrays.copyOf(digest.digest(seed), KEY_LENGTH);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts inputFile with the AES key into a file of that name in the app's files directory
     * (context.getFilesDir()). Returns false, after logging, when it cannot.
     */
    public static boolean decryptFile(File inputFile, Context context, byte[] key, String fileName) {
        File outputFile = new File(context.getFilesDir(), fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            in = new CipherInputStream(new FileInputStream(inputFile), cipher);
            out = new FileOutputStream(outputFile);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Same as decryptFile; the name some callers use. */
    public static boolean decryptToFile(File inputFile, Context context, byte[] key, String fileName) {
        return decryptFile(inputFile, context, key, fileName);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing left to release
            }
        }
    }
}
