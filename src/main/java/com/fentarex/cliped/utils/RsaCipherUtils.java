/*
 * Encrypts and decrypts text with RSA in PKCS#1 mode, using a public key supplied as Base64 X.509
 * text. Both directions split the data into blocks, run doFinal on each block and concatenate the
 * results. Encryption takes UTF-8 text and returns Base64; decryption takes Base64 and returns
 * UTF-8 text.
 */
package com.fentarex.cliped.utils;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipherUtils {
    public static String publicKeyFirst = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSsXAuvgfx9CZ6+5Ju4NrATLFHY0F+e0FCDNnc2MicgKSfSqkmexdauNKvvrSiNBKwGVrVmBaSRwYIh6RNy8952j2hx4mG6ioqWGIqzyKdeJVFuFa1eUUQYzfQFBw/oQKNrUdTBdhK1HaoeXl9xMTvxWTK2EbgjjJ64InfoHEjrwIDAQAB";
    public static String publicKeySecond = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCG3Dw7935OKgi9FFw2/+jL+xV0W8a6WwhL79Cy2jm9wkLg+SgABfeFKUQha1jw7KkwiTyq5542djz8/9a/4xOUrzZWgnRV5ptAByb5TJf1nnRRP/OC18KPG+Jx0yI5n97uh+Dn4KoiQiawjxsaCkbp0mf2rMMYMF5Prv+D2uWumwIDAQAB";

    private static final String RSA_ALGORITHM = "RSA";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "MD5withRSA";
    /**
     * A 1024-bit key carries at most 128 - 11 = 117 plaintext bytes per PKCS#1 block, and each
     * ciphertext block is 128 bytes, so these sizes fit 1024-bit keys only.
     */
    private static final int ENCRYPT_BLOCK_SIZE = 117; // RSA加密块大小
    private static final int DECRYPT_BLOCK_SIZE = 128; // RSA解密块大小

    // 生成公钥和私钥
    public static void generateKeyPair() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA_ALGORITHM);
        keyPairGenerator.initialize(1024);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
    }

    // 使用公钥分段解密
    public static String decryptWithPublicKey(String encryptedText, String publicKeyText) throws Exception {
        byte[] encryptedData = Base64.decode(encryptedText.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        byte[] keyBytes = Base64.decode(publicKeyText, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = null;
        // From Android 9 (P) the default provider is used; earlier versions request the BC
        // provider by name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        } else {
            keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, "BC");
        }

        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);

        int inputLength = encryptedData.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and yields an empty string.
        while (inputLength - offSet > 0) {
            if (inputLength - offSet > DECRYPT_BLOCK_SIZE) {
                cache = cipher.doFinal(encryptedData, offSet, DECRYPT_BLOCK_SIZE);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLength - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Offsets are recomputed from the block index, so blocks start at 0, 128, 256 and so
            // on.
            offSet = i * DECRYPT_BLOCK_SIZE;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return new String(decryptedData, Charset.forName("UTF-8"));
    }

    // 使用公钥分段加密
    public static String encryptWithPublicKey(String plainTextString, String publicKeyText) throws Exception {
        byte[] dataBytes = plainTextString.getBytes(Charset.forName("UTF-8"));
        byte[] keyBytes = Base64.decode(publicKeyText, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        } else {
            keyFactory = KeyFactory.getInstance(RSA_ALGORITHM, "BC");
        }
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        int inputLength = dataBytes.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input produces no blocks and returns the Base64 of zero bytes, which is an empty
        // string.
        while (inputLength - offSet > 0) {
            if (inputLength - offSet > ENCRYPT_BLOCK_SIZE) {
                cache = cipher.doFinal(dataBytes, offSet, ENCRYPT_BLOCK_SIZE);
            } else {
                cache = cipher.doFinal(dataBytes, offSet, inputLength - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * ENCRYPT_BLOCK_SIZE;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }
}
