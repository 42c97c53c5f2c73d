/*
 * Small working replacement for the app theme engine library (com.afollestad.appthemeengine),
 * which is not served: only the members the app calls.
 */
package com.afollestad.appthemeengine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/** Theme configurations stored per key (a null key is a key too) in the "ate_config" preferences. */
public final class ATE {
    private static final String PREFS = "ate_config";

    private ATE() {
    }

    public static Config config(Context context, String key) {
        return new Config(context, key);
    }

    /** Puts the key's primary colour on the activity's action bar, where it has one. */
    public static void postApply(Activity activity, String key) {
        ActionBar actionBar = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        Config config = config(activity, key);
        if (actionBar != null && config.isConfigured()) {
            actionBar.setBackgroundDrawable(new ColorDrawable(config.primaryColor()));
        }
    }

    public static class Config {
        private final Context context;
        private final SharedPreferences prefs;
        private final SharedPreferences.Editor editor;
        private final String prefix;

        Config(Context context, String key) {
            this.context = context;
            this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            this.editor = prefs.edit();
            this.prefix = key + ".";
        }

        public boolean isConfigured() {
            return prefs.getBoolean(prefix + "configured", false);
        }

        public Config activityTheme(int styleRes) {
            editor.putInt(prefix + "activityTheme", styleRes);
            return this;
        }

        public Config primaryColor(int color) {
            editor.putInt(prefix + "primaryColor", color);
            return this;
        }

        public Config primaryColorRes(int colorRes) {
            editor.putInt(prefix + "primaryColorRes", colorRes);
            return this;
        }

        public void commit() {
            editor.putBoolean(prefix + "configured", true).commit();
        }

        int activityTheme() {
            return prefs.getInt(prefix + "activityTheme", 0);
        }

        /** The colour resource, where one is set, else the plain colour. */
        int primaryColor() {
            int colorRes = prefs.getInt(prefix + "primaryColorRes", 0);
            return colorRes != 0 ? ContextCompat.getColor(context, colorRes) : prefs.getInt(prefix + "primaryColor", 0);
        }
    }
}
