/*
 * Shows the home screen with buttons to set up the call queue, exit, and switch the queue service
 * on or off, and makes first use wait on a license dialog. onCreate first reads the licenseAgreed
 * flag from the private PhoneQ preferences, and until that flag is true the dialog appears on
 * every creation; Disagree finishes the activity. The toggle's starting state comes from the
 * static PhoneQService.isQTurnedOn, which the service sets in its onCreate and clears in its
 * onDestroy, and clicking the toggle starts or stops that service. The options menu opens the
 * settings screen or one of two help screens, which share one activity and differ only by intent
 * action. The two promptForProVersion methods each build a dialog that can send a store search for
 * another package.
 */
package com.cymetec.android.phoneq.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

public class PhoneQHomeActivity extends Activity {
	/**
	 * Public, so any class can open the same preferences file by this name; onCreate keeps the
	 * license flag in it under the key licenseAgreed.
	 */
	public static final String PREFS_NAME = "PhoneQ";
	private ImageButton mSetupQue;
	private ImageButton mExit;
	private ToggleButton mTurnOn;
	/**
	 * Menu item ids shared by onCreateOptionsMenu and onOptionsItemSelected; counting up from
	 * Menu.FIRST keeps the three values distinct, which the switch cases there depend on.
	 */
	public static final int SETTINGS_ID = Menu.FIRST;
	public static final int ABOUT_US_ID = Menu.FIRST + 1;
	public static final int HOW_IT_WORKS_ID = Menu.FIRST + 2;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold the setup, exit and trnon views looked up below, or the casts and
		// listener calls on them fail.
		setContentView(R.layout.welcome_screen);
		// An empty title leaves the title bar blank instead of showing the activity's label.
		setTitle("");

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to false, so on a fresh install, or after the app's data is cleared, the dialog
		// below is shown.
		boolean licenseAgreed = settings.getBoolean("licenseAgreed", false);
		// The dialog does not block: onCreate carries on and wires up the buttons below while it
		// is open, so the home screen is fully set up behind it.
		if (!licenseAgreed) {

			// Final so the positive-button listener can capture it; it is created before the
			// dialog shows, but nothing is written until I Agree is pressed.
			final SharedPreferences.Editor settingsEditor = settings.edit();

			// show terms and condition
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) stops the back key from dismissing the dialog, so the user has
			// to choose one of the two buttons to get past it.
			builder.setTitle("Terms and Conditions")
					.setMessage(
							"This EULA applies to you if you have made your purchase or download in the United States or Canada.\n"
									+ "This End-User License Agreement (EULA) is a legal agreement between you and the makers of Phone Q United States of America (Phone Q).  Our software is not to be sold or used outside  the United States .You agree that this EULA is enforceable like any written negotiated agreement signed by you. Downloading installing, and pressing the \"I agree\" button for a download of any updates, upgrades or supplements is considered use of the Software. If you do not agree to the terms of this EULA, do not use the Software and promptly uninstall the Software.\n\n"
									+ " FURTHER MORE THAT YOU UNDERSTAND THAT DRIVING A CAR WHILE TALKING OR TEXTING IS A DANGEROUS ACTIVITY AND SHOULD BE AVOIDED. PHONE Q STRONGLY URGES ALL PERSONS TO NOT USE ANY TYPE OF CELLULAR DEVICE WHILE DRIVING OR OPERATING EQUIPMENT.\n"
									+ "1) GRANT OF LICENSE: This EULA grants a license (\u00ecLicense\u00ee) that permits you to use the Software, provided the Software is installed on only one phone or Hardware device at any time and provided the Software is combined with only one phone or similar device. This License is non-exclusive and non-transferable. This License does not grant any rights to obtaining future upgrades, updates or supplements of the Software. If upgrades, updates or supplements of the Software are obtained, however, the use of such upgrades or updates is governed by this EULA and the amendments that may accompany them and may be subject to additional payments and conditions.\n"
									+ "2) COPYRIGHT: Copyright and other intellectual, industrial and/or proprietary rights to the Software, to any copies that you may make are owned by Phone Q and/or its suppliers. Phone Q permits you to use the Software only in accordance with the terms of this EULA. All rights not specifically granted in this EULA are reserved by Phone Q.  You may either (a) make one copy of the Software solely for backup or archival purposes, or (b) transfer the Software to a single medium provided you keep the original solely for backup or archival purposes. You may not copy the product manual(s) or written materials accompanying the Software, except for own use, in any medium it is delivered . You only become the owner of the material data carrier and you do not acquire ownership of the Software.\n"
									+ "3) OTHER RESTRICTIONS: Renting, lending, public presentation, performance or broadcasting or any other kind of distribution of the Software and/or the Hardware is prohibited. Other than as permitted by applicable legislation, you will not, an will not allow any other person to, modify the Software and/or the Hardware or any part thereof, to analyze it by means of reverse engineering, to decompile or disassemble the Software and/or the Hardware, or to make products derived from it.\n"
									+ "4) CONFIDENTIALITY: You acknowledge and agree that the Software was developed at considerable time and expense by Phone Q and is confidential to and a trade secret of Phone Q and/or third parties. You agree that you will not reverse engineer or copy the software.\n"
									+ "5) LIMITED WARRANTY:\n"
									+ "a) Phone Q does not and cannot warrant that the Software and/or Hardware operate error-free. You should be particularly aware of the fact that errors may occur when using Software and/or Hardware in acellular network for instance caused by local environmental conditions and/or incomplete data or by conflict with other installed applications.\n"
									+ "b) Except for the Limited Warranty document included with the Software (\u00ecLimited Warranty\u00ee), if any, and to the maximum extent permitted by applicable law, Phone Q and its suppliers provide the Software and the Software \u00ecAS IS AND WITH ALL FAULTS\u00ee, and hereby disclaim all other warranties and conditions, whether express, implied or statutory, including, but not limited to, any (if any) implied warranties, duties or conditions of: merchantability, non-infringement, quiet enjoyment, system integration, satisfactory quality, fitness for a particular purpose, reliability or availability, accuracy or completeness of responses, results, workmanlike effort, lack of viruses, and reasonable care and skill, all with regard to the Software and/or the Hardware, and the provision of or failure to provide support or other services, information, software, and related content through the Software and/or the Hardware or otherwise arising out of the use of the Software and/or the Hardware. This exclusion does not apply to (i) any implied condition as to title and (ii) any implied warranty as to conformity with description. If applicable law requires any implied warranties with respect to the Software or the Hardware, all such warranties are limited in duration to ninety (90) days. Some states and/or jurisdictions do not allow limitations on how long an implied warranty lasts, so the above may not apply to you.\n"
									+ "c) Notwithstanding the Warranty Period described in the Limited Warranty, if applicable, should you breach any term(s) of this EULA the Warranty Period will end on the date of such breach.\n"
									+ "6) LIMITATION OF LIABILITY:\n"
									+ "a) Neither Phone Q nor its suppliers shall be liable to you or to any third party for any indirect, incidental,consequential, special, or exemplary damages (including in each case, but not limited to, damages for the inability to use the equipment or access data, loss of data, loss of business, loss of profits, business interruption or the like) arising out of the use of or inability to use the Software and/or Hardware even if Phone Q has been advised of the possibility of such damages.\n"
									+ "b) Notwithstanding any damages that you might incur for any reason whatsoever (including, without limitation, all damages referenced herein and all direct or general damages in contract or anything else), the entire liability of Phone Q and any of its suppliers arising from or related to this EULA, shall be limited to the amount actually paid by you for the Software and/or the Hardware.\n"
									+ "c) Notwithstanding clauses 7(a) and (b), or anything else contained in this EULA, neither party\u00eds liability for death or personal injury resulting from its own negligence shall be limited.\n"
									+ "d) Some states and/or jurisdictions do not allow the exclusion or limitation of incidental or consequential damages, so the above limitations or exclusions may not apply to you.\n"
									+ "7) TERMINATION: Without prejudice to any other rights, Phone Q may immediately terminate this EULA if you fail to comply with any of its terms and conditions. In such event, you must destroy all copies of the Software and all of its component parts. The following provisions of this Agreement will survive termination, will remain in effect after termination of this EULA: Sections 3, 4, 6, 7, 8, 9, 11, 12, and 13. Phone Q reserves the right, with or without notice, to discontinue update, upgrade and supplement services provided to you or made available to you through the use of the Software.\n"
									+ "8) LINKS TO THIRD PARTY SITES: Phone Q is not responsible for the contents of any third-party sites or services, any links contained in third-party sites or services, or any changes or updates to third-party sites or services. Phone Q is providing these links and access to third-party sites and services to you only as a convenience, and the inclusion of any link or access does not imply an endorsement by Phone Q of the third party site or service.\n"
									+ "9) THIRD PARTY RIGHTS: A party which is not a party to this EULA has no rights under applicable legislation in relation to the rights of third parties to rely upon or enforce any term of this EULA but that does not affect any right or remedy of a third party which exists or is available apart from such applicable legislation.\n"
									+ "10) ENTIRE AGREEMENT: This EULA (including any addendum or amendment to it which is included with the accompanying package of the Software and/or Hardware), plus the Limited Warranty, if applicable, and any other terms and conditions, if applicable, is the entire agreement between you and Phone Q relating to the Software and/or the Hardware and the support services (if any) and they supersede all prior or contemporaneous oral or written communications, proposals and representations with respect to the Software or any other subject matter covered by this EULA. To the extent that the terms of any Phone Q policies or programs for support services (other than the Limited Warranty) conflict with the terms of this EULA, the terms of this EULA shall govern. If any provision of this EULA is held to be void, invalid, unenforceable or illegal, the other provisions shall continue in full force and effect.\n"
									+ "12) TRANSLATIONS: The English version of this EULA is the controlling version. Any translations are provided for convenience only.\n"
									+ "13) GOVERNING LAW: This EULA and any disputes related to this EULA or to the use of the Software and/or Hardware or otherwise are subject to New Jersey law, without giving effect to any principles that may provide for application of the law of another jurisdiction. The United Nations Convention on Contracts for the International Sales of Goods is hereby excluded from application to this EULA. All disputes arising out of this EULA shall be settled in the federal or state courts located in Parsippany, New Jersey, which will have exclusive jurisdiction in respect of any such disputes. Should you have any questions concerning this EULA, or if you desire to contact Phone Q for any reason, please visit Phone Q on the World Wide Web at http://www.appmaker.example")
					.setCancelable(false)
					.setPositiveButton("I Agree",
							new DialogInterface.OnClickListener() {
								// Only this button sets the flag; once it is stored, later
								// onCreate calls skip the dialog entirely.
								public void onClick(DialogInterface dialog,
										int id) {
									// store in preferences
									settingsEditor.putBoolean("licenseAgreed",
											true);
									// commit writes the flag synchronously before returning, so it
									// is stored before the dialog closes.
									settingsEditor.commit();
								}
							})
					.setNegativeButton("Disagree",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Finishing stores nothing, so the license dialog comes back
									// the next time this activity is created.
									PhoneQHomeActivity.this.finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}

		// The casts assume the layout declares these ids with these widget types; a mismatch
		// throws ClassCastException here.
		mSetupQue = (ImageButton) findViewById(R.id.setup);
		mExit = (ImageButton) findViewById(R.id.exit);
		mTurnOn = (ToggleButton) findViewById(R.id.trnon);

		// This only ever checks the toggle and never unchecks it, so when the service is off the
		// button keeps its layout default; the flag is read once per onCreate, so a service that
		// stops while this screen is visible is not reflected.
		if (PhoneQService.isQTurnedOn) {
			mTurnOn.setChecked(true);
		}
		// An OnClickListener rather than a checked-change listener, so only user clicks start or
		// stop the service; the setChecked call above triggers nothing.
		mTurnOn.setOnClickListener(turnOnOffListener);
		mExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Exit only finishes this activity; a started queue service keeps running.
				PhoneQHomeActivity.this.finish();
			}
		});

		// The setupQue field is initialised when the instance is constructed, so it is already set
		// when onCreate runs.
		mSetupQue.setOnClickListener(setupQue);
	}
	/**
	 * Fills the caller's builder with a dialog that cannot be cancelled and shows it; Yes sends a
	 * store search for the pro package, and Not now just closes the dialog, leaving this screen in
	 * place.
	 */
	public void promptForProVersion(AlertDialog.Builder builder) {
		
		builder.setTitle("The Pro Version is Available")
				.setMessage("Would you like to check it out")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								// An implicit SEARCH intent; setPackage on the next line narrows
								// it so that only activities in that one package can receive it.
								Intent mI = new Intent(
										"android.intent.action.SEARCH");
								mI.setPackage("com.android.vending");
								// The query extra holds a pname: prefix followed by a package name
								// ending in .pro.
								mI.putExtra("query",
										"pname:com.cymetec.android.phoneq.pro");
								// NEW_TASK starts the target in its own task rather than on top of
								// this activity's task.
								mI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								PhoneQHomeActivity.this
										.startActivity(mI);
							}
						})
				.setNegativeButton("Not now",
						new DialogInterface.OnClickListener() {
							// An empty handler: the dialog closes and the user stays on this
							// screen.
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Same dialog and Yes action as promptForProVersion; the only difference is that Not now also
	 * finishes this activity, so declining leaves the home screen.
	 */
	public void promptForProVersion2(AlertDialog.Builder builder) {
		
		builder.setTitle("The Pro Version is Available")
				.setMessage("Would you like to check it out")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								Intent mI = new Intent(
										"android.intent.action.SEARCH");
								mI.setPackage("com.android.vending");
								mI.putExtra("query",
										"pname:com.cymetec.android.phoneq.pro");
								mI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								PhoneQHomeActivity.this
										.startActivity(mI);
							}
						})
				.setNegativeButton("Not now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								PhoneQHomeActivity.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts the queue setup screen on top of this one; this activity stays on the back stack, so
	 * Back returns here.
	 */
	private View.OnClickListener setupQue = new View.OnClickListener() {

		public void onClick(View v) {
			Intent i = new Intent(PhoneQHomeActivity.this,
					SetupQueActivity.class);
			startActivity(i);
		}
	};

	/**
	 * Opens the same preferences screen as the SETTINGS_ID menu item, with the base context
	 * building the explicit intent.
	 */
	private View.OnClickListener settings = new View.OnClickListener() {

		public void onClick(View v) {
			Intent mI = new Intent(getBaseContext(),
					PhoneQPreferencesActivity.class);
			startActivity(mI);
		}
	};

	/**
	 * By the time onClick runs the toggle has already flipped, so isChecked reports the new state:
	 * checked starts PhoneQService, unchecked stops it.
	 */
	private View.OnClickListener turnOnOffListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (((ToggleButton) v).isChecked()) {
				// Starting a service that is already running creates no second instance; it runs
				// onStartCommand again, which reschedules the pending call alarm.
				PhoneQHomeActivity.this.startService(new Intent(
						PhoneQHomeActivity.this, PhoneQService.class));
			} else {
				// stopService ends the service however many times it was started, and the
				// service's onDestroy then cancels its alarm and clears isQTurnedOn.
				PhoneQHomeActivity.this.stopService(new Intent(
						PhoneQHomeActivity.this, PhoneQService.class));
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The base class's result is what gets returned; the three items share group 0 and order
		// 0, so they appear in the order they are added.
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(0, SETTINGS_ID, 0, R.string.settings)
				.setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, ABOUT_US_ID, 0, R.string.about_us).setIcon(
				android.R.drawable.ic_menu_info_details);
		menu.add(0, HOW_IT_WORKS_ID, 0, R.string.how_it_works).setIcon(
				android.R.drawable.ic_menu_help);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true so the three handled ids report the selection as consumed; only other ids
		// reach super in the default branch.
		boolean result = true;

		switch (item.getItemId()) {
		case SETTINGS_ID:
			// handle menu item
			Intent i = new Intent(getBaseContext(),
					PhoneQPreferencesActivity.class);
			startActivity(i);
			break;
		case ABOUT_US_ID:
			// handle menu item
			Intent mI = new Intent(getBaseContext(),
					HowItWorksAboutUsActivity.class);
			// This item and HOW_IT_WORKS_ID both open HowItWorksAboutUsActivity; the action is the
			// only thing that differs between the two intents.
			mI.setAction(HowItWorksAboutUsActivity.ABOUTUS_ACTION);
			startActivity(mI);
			break;
		case HOW_IT_WORKS_ID:
			// handle menu item
			Intent i1 = new Intent(getBaseContext(),
					HowItWorksAboutUsActivity.class);
			// Must differ from ABOUTUS_ACTION, or both menu items lead to the same request.
			i1.setAction(HowItWorksAboutUsActivity.HOW_IT_WORKS_ACTION);
			startActivity(i1);
			break;
		default:
			// Ids not added here go to the base implementation, and its result is returned
			// unchanged.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
