package com.welletra.bot.inventory;

import android.os.Environment;

import com.welletra.bot.StringCipher;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class TextFileStorage {
    public static class StringPair {
        private String first;
        private String second;

        public StringPair(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }

    public static void writeFile(String filename, String first, String second) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), StringCipher.decrypt(""));
            if (!dir.exists()) {
                dir.mkdir();
            }

            File outFile = new File(dir, filename);
            if (outFile.exists()) {
                outFile.delete();
            }

            FileUtils.writeStringToFile(outFile, first + "\n" + second, StringCipher.decrypt(""));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static StringPair readFile(String filename) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), StringCipher.decrypt(""));
            if (!dir.exists()) {
                return null;
            }

            File inFile = new File(dir, filename);
            if (!inFile.exists()) {
                return null;
            }

            String content = FileUtils.readFileToString(inFile, StringCipher.decrypt(""));
            String[] parts = content.split("\n", -1);
            if (parts.length != 2) {
                return null;
            }

            return new StringPair(parts[0], parts[1]);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
