/*
 * Derives a fixed-length name from any string: the MD5 of its UTF-8 bytes as 32 hex digits. If MD5
 * is unavailable, it falls back to the decimal hashCode.
 */
package app.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NameHelper {

    /** A file-name-safe stand-in for name: the hex MD5 of it. */
    public static String encodeName(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, and %032x pads them back with zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(name.hashCode());
        }
    }
}
