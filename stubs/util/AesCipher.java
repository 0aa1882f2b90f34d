// Stand-in for MezzoMedia's AdMan SDK request cipher (util.AesCipher). The SDK's key belongs to its
// ad service, which is not rebuilt here: AES runs with a key made for this process.
package util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesCipher {
    private static SecretKey key;

    /**
     * With encrypt false the text is returned as it is; else AES, URL-safe Base64.
     */
    public static String AES_Encode(String text, boolean encrypt) throws UnsupportedEncodingException {
        if (!encrypt) return text;
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")),
                    Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String AES_Decode(String text, boolean encrypt) throws UnsupportedEncodingException {
        if (!encrypt) return text;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.URL_SAFE)), "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Cipher cipher(int mode) throws GeneralSecurityException {
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }
}
