/*
 * MD5 digest of text, written as hex.
 */
package com.ralvanix.clean.common.util;

import java.security.MessageDigest;

public class HashUtils {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Negative bytes are formatted as unsigned, so -1 gives "ff". Every byte gives two
                // digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions come back out as unchecked ones.
            throw new RuntimeException(e);
        }
    }
}
