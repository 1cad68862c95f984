package com.welletra.bot.inventory;

import android.view.View;
import android.view.ViewGroup;

import com.welletra.bot.StringCipher;

import java.util.ArrayList;

public class ViewUtils {
    public static ArrayList<View> findByTag(ViewGroup parent, String tag) {
        ArrayList<View> result = new ArrayList<>();
        for (int i=0, childCount=parent.getChildCount(); i<childCount; i++)
        {
            View childView = parent.getChildAt(i);

            if (childView instanceof ViewGroup) {
                result.addAll(findByTag((ViewGroup) childView, tag));
            }

            Object actualTag = childView.getTag();

            if (actualTag instanceof String) {
                String actualStringTag = (String)actualTag;

                if (actualStringTag.equals(tag)) {
                    result.add(childView);
                }
                else {
                    String[] actualNewTag = actualStringTag.split(StringCipher.decrypt("EDE="));

                    if (ArrayUtils.contains(actualNewTag, tag)) {
                        result.add(childView);
                    }
                }
            }
        }
        return result;
    }
}
