package cn.velravo.webexpo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) for the Base64 text in shared links; the key's first 8 UTF-8 bytes are
 * the DES key.
 */
public class DesUtils {

    /**
     * Decrypts Base64 text (standard or URL-safe alphabet, padding optional) to UTF-8 text; text
     * that does not decrypt gives "".
     */
    public static String decode(String key, String data) {
        if (key == null || data == null) {
            return "";
        }
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            String base64 = data.trim().replace('-', '+').replace('_', '/');
            byte[] decrypted = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
