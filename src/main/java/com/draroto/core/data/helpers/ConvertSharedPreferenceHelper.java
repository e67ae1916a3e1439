/*
 * Typed wrapper over one SharedPreferences instance. Each put opens its own editor, writes a
 * single key and calls apply, so the value is visible in memory at once and is written to disk in
 * the background. Each get reads one key and returns the caller's default when the key is absent.
 */
package com.draroto.core.data.helpers;

import android.content.SharedPreferences;

public class ConvertSharedPreferenceHelper {


    private final SharedPreferences mSharedPreferences;

    public ConvertSharedPreferenceHelper(SharedPreferences sharedPreferences) {

        mSharedPreferences = sharedPreferences;
    }

    /**
     * Removes every key in the underlying preferences, including any written without this helper.
     */
    public void clear() {
        mSharedPreferences.edit().clear().apply();
    }

    public void deleteSavedData(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    public String get(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public SharedPreferences getSharedPrefs() {
        return mSharedPreferences;
    }

    public void put(String key, String data) {
        mSharedPreferences.edit().putString(key, data).apply();
    }

    /**
     * The key must hold an int; a stored value of another type makes getInt throw
     * ClassCastException. The result is boxed to Integer.
     */
    public Integer get(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void put(String key, int data) {
        mSharedPreferences.edit().putInt(key, data).apply();
    }

    public Float get(String key, float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    public void put(String key, float data) {
        mSharedPreferences.edit().putFloat(key, data).apply();
    }

    public long get(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public void put(String key, long data) {
        mSharedPreferences.edit().putLong(key, data).apply();
    }

    public Boolean get(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public void put(String key, boolean data) {
        mSharedPreferences.edit().putBoolean(key, data).apply();
    }


}
