/*
 * Checks RsaCipherUtils against the JDK's RSA/ECB/PKCS1Padding in both directions. Each test uses
 * a fresh 1024-bit pair and a body longer than one RSA block, so the code must split it into
 * blocks.
 */
package com.fentarex.cliped.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request/response cipher: 117-byte plain blocks out, 128-byte cipher blocks in, with a 1024-bit key. */
@RunWith(RobolectricTestRunner.class)
public class RsaCipherUtilsTest {
    /**
     * UTF-8 length: 45 bytes of prefix, 160 CJK characters at 3 bytes each (480) and a 2-byte
     * suffix make 527 bytes, which needs 5 blocks of at most 117 bytes.
     */
    private static final String LONG_BODY = "{\"phone\":\"13800000000\",\"code\":\"1234\",\"text\":\"" + "分段加密".repeat(40) + "\"}";

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /**
     * Feeds the data in chunks of size bytes, the last one shorter via Math.min, and concatenates
     * each doFinal result; an empty array yields an empty result.
     */
    private static byte[] blocks(Cipher cipher, byte[] data, int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += size) {
            out.write(cipher.doFinal(data, off, Math.min(size, data.length - off)));
        }
        return out.toByteArray();
    }

    @Test
    public void requestEncryptedWithPublicKeyOpensWithPrivateKey() throws Exception {
        KeyPair pair = keyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        byte[] sealed = Base64.decode(RsaCipherUtils.encryptWithPublicKey(LONG_BODY, publicKey), Base64.NO_WRAP);
        int plainLength = LONG_BODY.getBytes(StandardCharsets.UTF_8).length;
        // Ceiling division counts the plain blocks, each giving 128 cipher bytes: (527 + 116) /
        // 117 = 5, so 640 bytes.
        assertEquals(128 * ((plainLength + 116) / 117), sealed.length);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // Decryption works on whole 128-byte cipher blocks, the RSA modulus size of a 1024-bit
        // key.
        assertEquals(LONG_BODY, new String(blocks(cipher, sealed, 128), StandardCharsets.UTF_8));
    }

    @Test
    public void responseSealedWithPrivateKeyOpensWithPublicKey() throws Exception {
        KeyPair pair = keyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        // Sealing with the private key in 117-byte blocks builds the form the response decryption
        // must accept.
        String sealed = Base64.encodeToString(blocks(cipher, LONG_BODY.getBytes(StandardCharsets.UTF_8), 117), Base64.NO_WRAP);

        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        assertEquals(LONG_BODY, RsaCipherUtils.decryptWithPublicKey(sealed, publicKey));
    }
}
