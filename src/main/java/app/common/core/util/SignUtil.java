/*
 * Builds a signature for a parameter map: the entries are joined into one text in key order,
 * hashed with SHA-1 and returned as upper-case hex.
 */
package app.common.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/** Signs a request's parameters for the video service. */
public final class SignUtil {

    private SignUtil() {
    }

    /** SHA-1 (upper-case hex) of the parameters as key=value joined by '&', in key order. */
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts by key, so {b=2, a=1} and {a=1, b=2} both give the text a=1&b=2.
        // An empty map hashes the empty text.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X gives two upper-case hex digits per byte, so the 20-byte SHA-1 digest
                // becomes 40 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
