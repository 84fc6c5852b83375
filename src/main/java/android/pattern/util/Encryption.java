/*
 * Turns values the app keeps on the device into AES/CBC text with PKCS5 padding and back again, as
 * Base64 with no line breaks. Each call builds a new cipher from the same fixed KEY and IV, so
 * decrypt reads only what encrypt here produced. Errors are logged and encrypt, like decrypt,
 * returns "" instead of throwing.
 */
package android.pattern.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the app stores on the device (such as the saved sign-in) with AES, as
 * Base64 text. decrypt gives "" for a value it cannot read.
 */
public class Encryption {

    /**
     * KEY and IV serve both directions, so changing either makes every stored value unreadable;
     * AES needs the IV to be one block long, or init throws.
     */
    private static final byte[] KEY = "pattern.storekey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "pattern.store.iv".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /**
     * A null text throws inside the try, so it also gives "".
     */
    public static String encrypt(String text) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("encrypt: " + e);
            return "";
        }
    }

    /**
     * Both a bad Base64 text and a wrong key or padding end in the catch.
     */
    public static String decrypt(String text) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("decrypt: " + e);
            return "";
        }
    }
}
