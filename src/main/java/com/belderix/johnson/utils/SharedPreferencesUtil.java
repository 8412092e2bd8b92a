package com.belderix.johnson.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store on one SharedPreferences file. Missing strings read as "".
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private SharedPreferences sp;

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        // The file of the application the caller belongs to (the system keeps one object per file).
        instance.sp = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        return instance;
    }

    // A null value removes the key, so getSP then returns "".
    public void putSP(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getSP(String key) {
        return sp.getString(key, "");
    }

    public void removeSP(String key) {
        sp.edit().remove(key).apply();
    }

    public void putBooleanSP(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanSP(String key) {
        return sp.getBoolean(key, false);
    }
}
