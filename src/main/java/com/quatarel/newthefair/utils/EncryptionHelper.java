/*
 * Encrypts and decrypts strings with single DES in ECB mode and PKCS5 padding, passing ciphertext
 * around as Base64 text. encryptText always uses one built-in key, while decryptText takes its key
 * from the caller.
 */
package com.quatarel.newthefair.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {
    /**
     * Text bytes come from the platform default charset, and the Base64.DEFAULT output includes
     * line breaks.
     */
    public static String encryptText(String plainText) throws Exception {

        byte[] plaintext = plainText.getBytes();

        byte[] tdesKeyData = "KEY_HERE".getBytes();

        byte[] myIV = "init Vec".getBytes();

        Cipher c3des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        SecretKeySpec myKey = new SecretKeySpec(tdesKeyData, "DES");
        new IvParameterSpec(myIV);

        c3des.init(Cipher.ENCRYPT_MODE, myKey);

        String encryptedString = Base64.encodeToString(c3des.doFinal(plaintext), Base64.DEFAULT);
        return encryptedString;
    }

    /**
     * plainText must hold Base64 ciphertext, and the key string's bytes must form a usable DES
     * key.
     */
    public static String decryptText(String plainText, String key) throws Exception {
        byte[] plaintext = Base64.decode(plainText.getBytes(), Base64.DEFAULT);
        byte[] tdesKeyData = key.getBytes();
        byte[] myIV = "init Vec".getBytes();

        Cipher c3des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        SecretKeySpec myKey = new SecretKeySpec(tdesKeyData, "DES");
        new IvParameterSpec(myIV);

        c3des.init(Cipher.DECRYPT_MODE, myKey);
        // Damaged input or a mismatched key can make doFinal throw instead of returning text.
        byte[] cipherText = c3des.doFinal(plaintext);
        String dncryptedString = new String(cipherText, "UTF-8");

        return dncryptedString;
    }
}
