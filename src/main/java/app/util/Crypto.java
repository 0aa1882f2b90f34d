/*
 * A symmetric text cipher. Encode and decode must get the same key string, and both derive the key
 * and IV from it the same way. Text is converted to UTF-8 before encryption and back from UTF-8
 * after decryption. Because the IV depends only on the key, the same text and key always give the
 * same output.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC/PKCS5Padding text cipher. The 32-character key is the AES key and its first 16
 * characters are the IV. The cipher text is Base64 without line breaks.
 */
public class Crypto {

    public static String AES_Encode(String plain, String key) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, makeKey(key), makeIv(key));

        byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String AES_Decode(String base64, String key) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, makeKey(key), makeIv(key));

        // Base64.DEFAULT also accepts wrapped Base64, so both NO_WRAP output and line-broken text
        // decode. A wrong key usually ends in BadPaddingException.
        byte[] decrypted = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }

    private static SecretKeySpec makeKey(String key) throws UnsupportedEncodingException {
        // The key bytes are the UTF-8 bytes of the string. init throws InvalidKeyException unless
        // there are 16, 24 or 32 of them.
        return new SecretKeySpec(key.getBytes("UTF-8"), "AES");
    }

    private static IvParameterSpec makeIv(String key) throws UnsupportedEncodingException {
        // The key needs at least 16 characters, or substring throws. Non-ASCII characters make the
        // IV longer than 16 bytes, and init then throws InvalidAlgorithmParameterException.
        return new IvParameterSpec(key.substring(0, 16).getBytes("UTF-8"));
    }
}
