/*
 * Wraps the app's encryption around one embedded RSA public key. encrypt runs AES-CBC with a
 * caller key and the fixed IV, then RSA-encrypts the AES output through RsaUtils and
 * Base64-encodes the result. decrypt reverses those steps in the opposite order.
 * decryptWithPublicKey handles data that carries only the RSA layer, which is how RemoteConfig
 * uses it. Each call re-parses the PEM text through pemToBase64 and RsaUtils.parsePublicKey, so no
 * key state is kept between calls.
 */
package com.solrolix.library.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    private static CryptoHelper instance;

    /**
     * Its bytes form the IV for both encrypt and decrypt. AES-CBC needs exactly 16 IV bytes, and
     * this 16-character string supplies them.
     */
    private static String ivString = "fcfaccbadbcaddaf";
    private static String publicKeyPem = "-----BEGIN PUBLIC KEY-----\n" +
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8FwO71tqDPIWd0fWS2hL\n" +
            "rvT4SARXZ0/m8pC6wfzyrbxn3ajCz/bUeATSRvy+67yGb6qJXTHz87lg9KjeMQI8\n" +
            "KSfIJCPFS3KrnV4lK6rFHN11oWVi1k42SL1AHtWFFwhiIW4BwuN6bVkPLJ64h3OZ\n" +
            "FuVtt8knal6CfL9o9YKGMFMpPoXB+ms/x2rKtrMW8H1vn+S1G8lc1caJTAdhvTi7\n" +
            "gAKp4LaO/GnSWx76bxAwiM70DXNjlle+J358WAlUA/JpgxAQbVr935V33qhkdOmO\n" +
            "fkcDnzVoUipW2RpKEodty8X7033ZLmvZLTX0ccElHDcb7wmHRHfMNO2XqZL7ikJC\n" +
            "twIDAQAB\n" +
            "-----END PUBLIC KEY-----\n";
    private static String placeholder = "";

    private CryptoHelper() {

    }

    /**
     * Lazy singleton; the instance holds no state of its own, so all calls behave the same
     * whichever instance serves them.
     */
    public static CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    /**
     * The bytes of strKey are used directly as the AES key, so they must number 16, 24 or 32 or
     * init throws. Failures here are thrown to the caller, not caught.
     */
    public String encrypt(String data, String charset, String strKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = strKey.getBytes();
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ivString.getBytes()));
        byte[] encrypted = cipher.doFinal(data.getBytes(charset));

        String publicKeyStr = pemToBase64(publicKeyPem);
        PublicKey publicKey = RsaUtils.parsePublicKey(publicKeyStr);
        // RSA is applied after AES, so the RSA input is the whole AES ciphertext, which RsaUtils
        // splits into blocks.
        encrypted = RsaUtils.encrypt(publicKey, encrypted);

        Base64Encoder encoder = new Base64Encoder();
        return encoder.encode(encrypted);
    }

    /**
     * Returns null on any failure, including a wrong key, bad Base64 input or padding errors.
     */
    public String decrypt(String src, String charset, String strKey)
    {
        try
        {
            // The key is read as ASCII here, while encrypt uses the platform default charset; the
            // two agree only for ASCII keys.
            byte[] key = strKey.getBytes("ASCII");
            SecretKeySpec skey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(ivString.getBytes()));
            Base64Decoder decoder = new Base64Decoder();
            byte[] encrypted = decoder.decode(src);
            String publicKeyStr = pemToBase64(publicKeyPem);
            PublicKey publicKey = RsaUtils.parsePublicKey(publicKeyStr);

            // The RSA layer is removed first because encrypt added it last.
            byte[] original = RsaUtils.decrypt(publicKey, encrypted);
            original = cipher.doFinal(original);
            return new String(original, charset);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only reverses the RSA layer, then decodes the recovered bytes with charset. Null means the
     * piece could not be decoded or decrypted.
     */
    public String decryptWithPublicKey(String src, String charset) {
        try {
            Base64Decoder decoder = new Base64Decoder();
            byte[] encrypted = decoder.decode(src);
            String publicKeyStr = pemToBase64(publicKeyPem);
            PublicKey publicKey = RsaUtils.parsePublicKey(publicKeyStr);
            byte[] original = RsaUtils.decrypt(publicKey, encrypted);
            return new String(original, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the PEM lines, drops the BEGIN and END markers and strips all whitespace. That leaves
     * the bare Base64 body that parsePublicKey expects; a read failure returns null.
     */
    private String pemToBase64(String pemString) {
        StringBuilder sb = new StringBuilder();

        BufferedReader bufReader = new BufferedReader(new StringReader(pemString));
        String line = null;

        try {
            while (( line = bufReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            return null;
        }

        return sb.toString()
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s+", "");
    }

}
