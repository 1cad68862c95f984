/*
 * Hashes text with MD5 into 32 lowercase hex characters, and also offers a 16-character slice of
 * that hex.
 */
package com.solrolix.library.util;

public class Md5Utils {

    public static String md5(String content) {
        java.security.MessageDigest md = null;

        byte[] byteText = null;
        try {
            md = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on platforms with different default charsets.
            byteText = md.digest(content.getBytes());

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteText.length; i++) {

                int uc = byteText[i] & 0xFF;
                //0-15之间的数,十六进制都是一位,所以加上0
                if (uc < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(uc));
            }

            return sb.toString();
        } catch (Exception e) {
            // Rethrows any failure, such as a null content, as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public static String md5Short(String content) {
        // Takes characters 8 through 23 of the 32-character hex digest, which is its middle 16.
        return md5(content).substring(8, 24);
    }
}
