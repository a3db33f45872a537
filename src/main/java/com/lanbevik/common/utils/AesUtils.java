package com.lanbevik.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire encryption of backend A: every request field "data" and every answer is the JSON text
 * encrypted with AES/CBC/PKCS5Padding under KEY and IV, as Base64 without line breaks.
 */
public class AesUtils {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String KEY = "lanbevik.humor.a";
    public static final String IV = "humor.a.cbc.iv16";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The plain text, or "" when the text is no cipher text of this scheme. */
    public static String decrypt(String cipherText) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(UTF8), "AES"), new IvParameterSpec(IV.getBytes(UTF8)));
        return cipher;
    }
}
