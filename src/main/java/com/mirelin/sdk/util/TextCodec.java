/*
 * encode turns text into UTF-8, gzips it and Base64-encodes the result on one line. decode
 * reverses those steps and reports bad Base64 or bad gzip as IOException. hash and digest share
 * hex, which formats a MessageDigest result byte by byte.
 */
package com.mirelin.sdk.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Text codec of the SDK: encode/decode pack a text into a compact Base64 form and back (gzip
 * inside, hence the IOException); hash and digest give the hex digests that signatures use.
 */
public class TextCodec {

    public static String encode(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Leaving the try block closes the gzip stream, which writes its trailer before
        // toByteArray reads the buffer; reading earlier would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String decode(String encoded) throws IOException {
        byte[] packed;
        try {
            packed = Base64.decode(encoded, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Bad Base64 is rethrown as IOException, so callers handle a single exception type for
            // any bad input.
            throw new IOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input that is not gzip data fails here with an IOException.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(packed))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** MD5 of the text as 32 lowercase hex digits. */
    public static String hash(String text) {
        return hex("MD5", text);
    }

    /** SHA-256 of the text as 64 lowercase hex digits. */
    public static String digest(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // %02x prints each byte as two unsigned hex digits, for example -1 gives ff and 10
                // gives 0a.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-256 are algorithms every Java platform must provide.
            throw new IllegalStateException(e);
        }
    }
}
