/*
 * Reads and writes boolean flags in the private SharedPreferences file "edu_config". Both methods
 * cast their Object argument to Boolean, so passing any other type throws ClassCastException, and
 * passing null fails on unboxing.
 */
package edu.zalratec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's SharedPreferences ("iSautologin", "loadover"). Values are Booleans.
 */
public class SPUtil {

    private static final String FILE_NAME = "edu_config";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but the new value is visible to getParam at
        // once.
        sp.edit().putBoolean(key, (Boolean) value).apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, (Boolean) defaultValue);
    }
}
