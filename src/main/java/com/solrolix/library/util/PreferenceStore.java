/*
 * Reads and writes key-value settings in a named SharedPreferences file through a weakly held
 * Context. Callers construct it with a context and then set the file name before any get or put,
 * as RemoteConfig does. Each access looks the file up again through getPrefs.
 */
package com.solrolix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class PreferenceStore
{
    protected String prefsName;
    /**
     * Held weakly so the store does not keep the Context alive; once that Context is collected,
     * getPrefs returns null.
     */
    protected WeakReference<Context> contextRef = null;

    public PreferenceStore(Context c)
    {
        setContextRef(c);
    }

    public void setPrefsName(String name)
    {
        prefsName = name;
    }

    public void setContextRef(Context c)
    {
        contextRef = new WeakReference<>(c);
    }

    protected SharedPreferences getPrefs()
    {
        SharedPreferences prefs = null;

        Context c = contextRef.get();
        if (c != null)
            prefs = c.getSharedPreferences(prefsName, 0);

        return prefs;
    }

    public void putInt2(String key, int value)
    {
        // commit writes synchronously on the calling thread. If getPrefs returns null, this line
        // throws.
        getPrefs().edit().putInt(key, value).commit();
    }

    public void putString2(String key, String value)
    {
        getPrefs().edit().putString(key, value).commit();
    }

    /**
     * If the int read throws ClassCastException, a value stored as a String is parsed instead, so
     * "42" gives 42. Other failures return 0, not defValue.
     */
    public int getInt(String key, int defValue)
    {
        SharedPreferences prefs = getPrefs();
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            Object o = prefs.getAll().get(key);
            if(o instanceof String) {
                return Integer.valueOf((String)o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Mirrors getInt: an Integer stored under key comes back as its decimal text, and other
     * failures return an empty string.
     */
    public String getString(String key, String defValue)
    {
        SharedPreferences prefs = getPrefs();
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            Object o = prefs.getAll().get(key);
            if(o instanceof Integer) {
                return ((Integer)o).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
