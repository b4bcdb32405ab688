/*
 * Tests the home screen through the same steps a user takes. launch() builds the activity and
 * answers its license dialog, and other tests in the package reuse it as their entry point. The
 * tests then check the license flag in the named preferences file and the toggle that starts and
 * stops PhoneQService. They also cover the pro-version prompts and the About Us, How It Works and
 * Settings screens opened from the menu. Started activities and services are read back from
 * Robolectric shadows and built by hand, because nothing runs them on its own.
 */
package com.cymetec.android.phoneq.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneQHomeActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Launches the home screen and answers the license dialog with the given button. */
	static PhoneQHomeActivity launch(int button) {
		// Clears dialogs left by earlier launches, so getLatestAlertDialog gives null when no
		// license dialog appears on this launch.
		ShadowAlertDialog.reset();
		PhoneQHomeActivity home = Robolectric.buildActivity(PhoneQHomeActivity.class).setup().get();
		AlertDialog license = ShadowAlertDialog.getLatestAlertDialog();
		// Button 0 means "don't answer". Callers use it once the license is already agreed, when
		// there may be no dialog to click.
		if (button != 0) {
			assertEquals("Terms and Conditions", shadowOf(license).getTitle());
			license.getButton(button).performClick();
			// Runs the click handlers posted to the main looper before the caller looks at the
			// result.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return home;
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; this named file holds the license flag, apart from the default
		// preferences used by Settings.
		return app.getSharedPreferences(PhoneQHomeActivity.PREFS_NAME, 0);
	}

	@Test
	public void agreeingStoresTheFlagAndTheDialogStaysAway() {
		launch(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("licenseAgreed", false));

		launch(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void disagreeingClosesTheScreenAndSavesNothing() {
		PhoneQHomeActivity home = launch(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
		// contains() rather than getBoolean() proves the key was never written, not merely written
		// as false.
		assertFalse(prefs().contains("licenseAgreed"));
	}

	@Test
	public void exitClosesTheScreen() {
		PhoneQHomeActivity home = launch(DialogInterface.BUTTON_POSITIVE);
		home.findViewById(R.id.exit).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void toggleStartsAndStopsTheServiceAndShowsItsState() {
		PhoneQHomeActivity home = launch(DialogInterface.BUTTON_POSITIVE);
		ToggleButton toggle = (ToggleButton) home.findViewById(R.id.trnon);
		assertFalse(toggle.isChecked());

		toggle.performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PhoneQService.class.getName(), started.getComponent().getClassName());
		// The toggle shows checked on a fresh launch only while this created service exists; after
		// destroy() a new launch shows it unchecked.
		ServiceController<PhoneQService> service = Robolectric.buildService(PhoneQService.class, started).create();
		assertTrue(((ToggleButton) launch(0).findViewById(R.id.trnon)).isChecked());

		toggle.performClick();
		assertEquals(PhoneQService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// stopService only records the request under Robolectric, so the test destroys the
		// controller itself.
		service.destroy();
		assertFalse(((ToggleButton) launch(0).findViewById(R.id.trnon)).isChecked());
	}

	@Test
	public void setUpQueueOpensTheQueueScreen() {
		PhoneQHomeActivity home = launch(DialogInterface.BUTTON_POSITIVE);
		home.findViewById(R.id.setup).performClick();
		assertEquals(SetupQueActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void proOfferYesSearchesTheStoreAndNotNowCloses() {
		PhoneQHomeActivity home = launch(DialogInterface.BUTTON_POSITIVE);
		// The prompts are called directly with a new builder. Yes searches the store package for
		// the pro package name, and Not Now on the second prompt finishes the home screen.
		home.promptForProVersion(new AlertDialog.Builder(home));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals("android.intent.action.SEARCH", search.getAction());
		assertEquals("com.android.vending", search.getPackage());
		assertEquals("pname:com.cymetec.android.phoneq.pro", search.getStringExtra("query"));

		home.promptForProVersion2(new AlertDialog.Builder(home));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	/** Picks a menu item on the home screen and opens the screen that it starts. */
	private <T extends Activity> T openFromMenu(PhoneQHomeActivity home, int itemId, Class<T> screen) {
		// clickMenuItem returns false when no item with this id handles the click, so the assert
		// also proves the menu has that entry.
		assertTrue(shadowOf(home).clickMenuItem(itemId));
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// About Us and How It Works open the same activity class, so only the started intent can
		// tell it which text to show; it must be passed on.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void aboutUsAndHowItWorksShowTheirTexts() {
		PhoneQHomeActivity home = launch(DialogInterface.BUTTON_POSITIVE);
		TextView aboutUs = (TextView) openFromMenu(home, PhoneQHomeActivity.ABOUT_US_ID,
				HowItWorksAboutUsActivity.class).findViewById(R.id.text1);
		assertEquals(PhoneQConstants.ABOUT_US_TEXT.toString(), aboutUs.getText().toString());

		TextView howItWorks = (TextView) openFromMenu(home, PhoneQHomeActivity.HOW_IT_WORKS_ID,
				HowItWorksAboutUsActivity.class).findViewById(R.id.text1);
		assertEquals(PhoneQConstants.HOW_IT_WORKS_TEXT.toString(), howItWorks.getText().toString());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void settingsKeepVibrateAndRingtone() {
		PhoneQPreferencesActivity settings = openFromMenu(launch(DialogInterface.BUTTON_POSITIVE),
				PhoneQHomeActivity.SETTINGS_ID, PhoneQPreferencesActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

		CheckBoxPreference vibrate = (CheckBoxPreference) settings.findPreference("vibrate");
		assertTrue(vibrate.isChecked());
		// List row 0 is the vibrate checkbox, checked by default; one click saves false.
		shadowOf(settings.getListView()).performItemClick(0);
		assertFalse(prefs.getBoolean("vibrate", true));

		assertNotNull((RingtonePreference) settings.findPreference("ringtone"));
		// Row 1 is the ringtone entry. It starts the system picker, and the URI handed back in the
		// result is stored as a string.
		shadowOf(settings.getListView()).performItemClick(1);
		Intent picker = shadowOf(settings).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), prefs.getString("ringtone", ""));
	}
}
