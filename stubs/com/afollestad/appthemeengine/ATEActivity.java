/*
 * Small working replacement for the app theme engine library (com.afollestad.appthemeengine),
 * which is not served: only the members the app calls.
 */
package com.afollestad.appthemeengine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Wears the activity theme configured for getATEKey(), set before the content is made. */
public class ATEActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ATE.Config config = ATE.config(this, getATEKey());
        if (config.isConfigured() && config.activityTheme() != 0) {
            setTheme(config.activityTheme());
        }
        super.onCreate(savedInstanceState);
    }

    public String getATEKey() {
        return null;
    }
}
