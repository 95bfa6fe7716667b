/*
 * Encrypts and decrypts text with AES-128 in CBC mode with PKCS5 padding, and passes the cipher
 * text around as single-line Base64. aesDecrypt reverses aesEncrypt because both build their
 * Cipher through cipher() with the same key and IV.
 */
package com.lanrato.riversdk.common.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) of the passwords kept on the device, as Base64 text.
 */
public class AESUtils {

    /**
     * Both arrays are 16 UTF-8 bytes, which makes the key AES-128 and the IV the single block CBC
     * needs; changing either makes earlier stored values no longer decrypt.
     */
    private static final byte[] KEY = "RiverSDKLocalKey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "RiverSDKLocalIv0".getBytes(StandardCharsets.UTF_8);

    public static String aesEncrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure comes out as an unchecked IllegalStateException wrapping the cause,
            // including the NullPointerException of a null input.
            throw new IllegalStateException(e);
        }
    }

    public static String aesDecrypt(String encrypted) {
        try {
            // Bad Base64, a length that isn't a whole number of blocks, or bad padding fails here
            // and is rethrown below as IllegalStateException.
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
