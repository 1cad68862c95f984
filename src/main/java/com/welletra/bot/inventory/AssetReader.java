package com.welletra.bot.inventory;

import android.content.Context;

import com.welletra.bot.StringCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAsset(Context context, String path)  {
        try {
            StringBuilder str = new StringBuilder();
            InputStream raw = context.getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(raw, StringCipher.decrypt("")));
            String row;

            while ((row = reader.readLine()) != null) {
                str.append(row);
            }

            reader.close();
            return str.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return "";
    }
}
