package app.crypto;

import android.util.Base64;

import com.talbevel.app.encryptionserver.CryptoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES encryption and decryption of files and of stored text with a key the caller names.
public class CryptoUtil {

    public static final String ALGORITHM = "AES";
    public static final String TRANSFORMATION = "AES";

    /**
     * Encrypts (Cipher.ENCRYPT_MODE) or decrypts (Cipher.DECRYPT_MODE) inputFile into outputFile
     * with the key text. Any failure is thrown as a CryptoException.
     */
    public static void processFile(int cipherMode, String key, File inputFile, File outputFile) throws CryptoException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(cipherMode, keySpec(key));
            inputStream = new FileInputStream(inputFile);
            byte[] inputBytes = new byte[(int) inputFile.length()];
            int read = 0;
            while (read < inputBytes.length) {
                int count = inputStream.read(inputBytes, read, inputBytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            byte[] outputBytes = cipher.doFinal(inputBytes, 0, read);
            File parent = outputFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            outputStream = new FileOutputStream(outputFile);
            outputStream.write(outputBytes);
        } catch (Exception ex) {
            throw new CryptoException("Error encrypting/decrypting file", ex);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ignored) {
                // streams already released
            }
        }
    }

    /** Same as processFile; the name some callers use. */
    public static void decryptFile(int cipherMode, String key, File inputFile, File outputFile) throws CryptoException {
        processFile(cipherMode, key, inputFile, outputFile);
    }

    /** Same as processFile; the name some callers use. */
    public static void doCrypto(int cipherMode, String key, File inputFile, File outputFile) throws CryptoException {
        processFile(cipherMode, key, inputFile, outputFile);
    }

    /** Encrypts the text's UTF-8 bytes with the key text; the result is Base64 (no line breaks). */
    public static String encryptText(String text, String key) throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception ex) {
            throw new CryptoException("Error encrypting text", ex);
        }
    }

    /** Reverses encryptText. */
    public static String decryptText(String encryptedText, String key) throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new CryptoException("Error decrypting text", ex);
        }
    }

    /**
     * The AES key for a key text: its UTF-8 bytes when they have an AES key length (16, 24 or 32),
     * otherwise the key KeyDeriver.deriveKey makes of them.
     */
    public static SecretKeySpec keySpec(String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            keyBytes = KeyDeriver.deriveKey(keyBytes);
        }
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }
}
