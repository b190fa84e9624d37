package com.fentarex.cliped.promote;

import com.fentarex.cliped.utils.RsaCipherUtils;

/** The promote page's request/response cipher: the same RSA public-key scheme as the app's API. */
public class CryptoUtil {

    public static String encrypt(String plainText, String publicKey) throws Exception {
        return RsaCipherUtils.encryptWithPublicKey(plainText, publicKey);
    }

    public static String decrypt(String encryptedText, String publicKey) throws Exception {
        return RsaCipherUtils.decryptWithPublicKey(encryptedText, publicKey);
    }
}
