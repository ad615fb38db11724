package com.google.android.gms.tagmanager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbevel.app.util.ApplicationUtil;

import app.crypto.CryptoUtil;

// The app's own text helpers kept under the name its code calls: stored-password encryption (s, C), message-text encoding (I) and a short on-screen message (q1).
public class zzbr {

    /** Key of the text the app stores encrypted (user passwords, topic summaries). */
    public static final String STORED_TEXT_KEY = "STORED_TEXT_KEY_PLACEHOLDER";

    /** Encrypts a value before it is stored; null stays null. */
    public static String s(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            return CryptoUtil.encryptText(plainText, STORED_TEXT_KEY);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return "";
        }
    }

    /** Decrypts a value s made; null stays null, and a value that does not decrypt gives "". */
    public static String C(String storedText) {
        if (storedText == null) {
            return null;
        }
        try {
            return CryptoUtil.decryptText(storedText, STORED_TEXT_KEY);
        } catch (Exception e) {
            // A value that does not decrypt with this key, or is not ciphertext at all, gives "",
            // never the stored text.
            ApplicationUtil.loggerInfo(e);
            return "";
        }
    }

    /** Encodes text for the activity-wall message, which is shown as HTML; null gives "". */
    public static String I(String text) {
        // Checked first because htmlEncode reads the text's length; null becomes an empty message
        // part instead.
        if (text == null) {
            return "";
        }
        // Escapes <, >, &, and quotes, so the text shows as written and adds no markup to the
        // wall's HTML.
        return TextUtils.htmlEncode(text);
    }

    /** Shows a short message on screen. */
    public static void q1(Context context, String message) {
        // Without a context no message is shown, and nothing fails.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
