package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stable digest of a text, used by NotificationListener to recognise a notification it has
 * already boosted (title + text + package) without storing the text itself.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /** SHA-256 of the UTF-8 bytes of value, as 64 lowercase hex digits. */
    public static String hash(String value) {
        try {
            // A null value throws NullPointerException here; an empty one still hashes to 64 hex
            // digits.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            // Two hex digits per byte: 32 bytes give 64 characters.
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking gives the unsigned value 0..255, so byte -1 prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime must provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
