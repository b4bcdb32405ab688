/*
 * Shows one of two fixed texts chosen by the launching intent's action: ABOUTUS_ACTION gives the
 * about text, any other action the how-it-works text.
 */
package com.cymetec.android.phoneq.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class HowItWorksAboutUsActivity  extends Activity {
	/**
	 * Callers set one of these as the intent action to pick the text.
	 */
	public static final String HOW_IT_WORKS_ACTION = "howItWorksAction";
	public static final String ABOUTUS_ACTION = "aboutUsAction";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		setContentView(R.layout.how_it_works_about_us);
		
		TextView textView = (TextView) findViewById(R.id.text1);
		if(intent.getAction().equals(ABOUTUS_ACTION)) {
			textView.setText(PhoneQConstants.ABOUT_US_TEXT);
		} else {
			textView.setText(PhoneQConstants.HOW_IT_WORKS_TEXT);
		}
		super.onCreate(savedInstanceState);
	}
}
