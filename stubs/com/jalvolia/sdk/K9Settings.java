// Stand-in for the liveness SDK's settings storage (its obfuscated class came out under this
// name), written from SdkManager: the settings of the last response, kept as JSON in the SDK's
// shared preferences, and the device seed the session key is derived from.
package com.jalvolia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.UUID;

final class K9Settings {

    static final String PREFERENCES = "com.jalvolia.sdk.settings";
    private static final String SEED = "seed";
    private static final String SETTINGS = "settings";

    private K9Settings() {
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Key under which the settings of this application are stored. */
    static String getStorageKey(Context context) {
        return SETTINGS + "." + context.getPackageName();
    }

    static void storeSettings(Context context, String key, SdkManager.Settings2 settings) {
        preferences(context).edit().putString(key, new Gson().toJson(settings)).apply();
    }

    /** The stored settings, or null when none were stored. */
    static SdkManager.Settings2 loadSettings(Context context) {
        String json = preferences(context).getString(getStorageKey(context), null);
        return json == null ? null : new Gson().fromJson(json, SdkManager.Settings2.class);
    }

    /** A random seed made once per installation and kept. */
    static synchronized String getSeed(Context context) {
        SharedPreferences preferences = preferences(context);
        String seed = preferences.getString(SEED, null);
        if (seed == null) {
            seed = UUID.randomUUID().toString();
            preferences.edit().putString(SEED, seed).apply();
        }
        return seed;
    }
}
