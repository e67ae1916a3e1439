/*
 * Typed wrapper over one SharedPreferences instance, used through Koin by the cover-service
 * sources below. Each put writes one key with apply, which updates memory at once and writes to
 * disk in the background. The putCommit variants call commit instead, which blocks the calling
 * thread until the disk write ends. Each get returns the caller's default when the key is absent.
 */
package com.draroto.core.data.helpers;

import android.content.SharedPreferences;

public class SharedPreferenceHelper {


    private final SharedPreferences mSharedPreferences;

    public SharedPreferenceHelper(SharedPreferences sharedPreferences) {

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
     * commit writes synchronously, so the value is on disk before this returns; the success flag
     * that commit returns is discarded.
     */
    public void putCommit(String key, boolean data) {
        mSharedPreferences.edit().putBoolean(key, data).commit();
    }

    public Integer get(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void put(String key, int data) {
        mSharedPreferences.edit().putInt(key, data).apply();
    }

    /**
     * String counterpart of the boolean putCommit, with the same blocking write and the same
     * discarded result.
     */
    public void putCommit(String key, String data) {
        mSharedPreferences.edit().putString(key, data).commit();
    }

    public Float get(String key, float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    public void put(String key, float data) {
        mSharedPreferences.edit().putFloat(key, data).apply();
    }

    /**
     * The key must hold a long; a stored value of another type makes getLong throw
     * ClassCastException.
     */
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
