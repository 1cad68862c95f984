package com.a.a.a.a;

/**
 * Stand-in for the missing string cipher class that StringCipher calls. The program's own strings
 * are hidden by it and their cipher texts were removed; by the owner's rule this stand-in decodes
 * nothing: it hands back the text it is given, whatever the key.
 */
public class StringDecryptor {
    public String decrypt(String data, String key) {
        return data;
    }
}
