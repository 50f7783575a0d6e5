/*
 * Persists two install facts in a private preferences file: the app version recorded at first run
 * and whether the install is organic. Every instance opens the same named file, so separate
 * instances share values; writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

public class AdInfo {
    private static final String PREFS_NAME = "com.admob.adinfo";
    private static final String FIELD_APP_VERSION = "app_version";
    private static final String FIELD_IS_ORGANIC = "is_organic";


    private SharedPreferences sharedPreferences;

    public AdInfo(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    public boolean hasAppVersion() {
        return sharedPreferences.contains(FIELD_APP_VERSION);
    }
    public void writeAppVersion(String appVersion) {
        sharedPreferences.edit().putString(FIELD_APP_VERSION, appVersion).apply();
    }
    public String getAppVersion(String defaultValue) {
        return sharedPreferences.getString(FIELD_APP_VERSION, defaultValue);
    }
    public boolean hasOrganicInfo() {
        return sharedPreferences.contains(FIELD_IS_ORGANIC);
    }
    public boolean isOrganic() {
        // Returns false both when false was saved and when nothing was saved, so callers check
        // hasOrganicInfo first to tell these apart.
        return sharedPreferences.getBoolean(FIELD_IS_ORGANIC, false);
    }
    public void saveIsOrganic(boolean isOrganic) {
        sharedPreferences.edit().putBoolean(FIELD_IS_ORGANIC, isOrganic).apply();
    }
}
