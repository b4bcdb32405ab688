/*
 * Builds the settings screen from R.xml.preferences once the base onCreate has run, so every entry
 * is in place before the screen shows.
 */
package com.cymetec.android.phoneq.lite;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. "vibrate" and "ringtone" are kept in the default shared preferences, where
 * CallWakeUpActivity reads them when it alerts.
 */
public class PhoneQPreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
