/*
 * Runs the call alarm end to end under Robolectric. Calls go straight into PhoneDbAdapter, and the
 * home screen's toggle starts PhoneQService, which the test builds from the started intent and
 * then feeds more intents. The service's single alarm is fired by sending its PendingIntent and
 * idling the main looper. The receiver then either opens the wake-up screen or sends a snooze back
 * to the service. The database, the service controller and the static PhoneStateReceiver.phoneBusy
 * flag are shared, and stop() resets all three after each test.
 */
package com.cymetec.android.phoneq.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallAlertTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private PhoneDbAdapter db;
	private ServiceController<PhoneQService> service;

	@Before
	public void openDb() {
		db = new PhoneDbAdapter(app).open();
	}

	@After
	public void stop() {
		db.close();
		// service stays null when a test never turns the queue on, or when the test has already
		// destroyed it and cleared the field itself.
		if (service != null) {
			service.destroy();
		}
		// The flag is static, so it outlives the test; without this reset, a busy phone left by
		// one test would turn the next test's alarm into a snooze.
		PhoneStateReceiver.phoneBusy = false;
	}

	private static long at(String dateTime) throws Exception {
		// Parses in the JVM's default zone, so "2031-05-01 08:30" becomes that local minute in
		// epoch milliseconds, the same scale as triggerAtTime.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime).getTime();
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Turns the queue on from the home screen, past the license; returns the alarm it keeps. */
	private ScheduledAlarm turnOn() {
		PhoneQHomeActivityTest.launch(DialogInterface.BUTTON_POSITIVE).findViewById(R.id.trnon).performClick();
		// The click only records the start request; building the controller from that intent runs
		// onCreate before the first startCommand.
		Intent start = shadowOf(app).getNextStartedService();
		service = Robolectric.buildService(PhoneQService.class, start).create();
		return run(start);
	}

	/** Starts the service with the intent that the app sent; returns the one alarm it keeps. */
	private ScheduledAlarm run(Intent intent) {
		service.withIntent(intent).startCommand(0, 1);
		// Checking for exactly one alarm after every start shows that each intent replaces the
		// service's alarm rather than adding a second one.
		assertEquals(1, alarms().size());
		return alarms().get(0);
	}

	/** Fires the alarm as the host would, delivering it to CallAlarmReceiver. */
	private void fire(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		// send() only queues the broadcast; idling the main looper is what delivers it to the
		// receiver.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Queues a call, lets its alarm fire and opens the wake-up screen that the receiver asked for. */
	private ActivityController<CallWakeUpActivity> wakeUp() throws Exception {
		// A date years ahead keeps the call in the future, so the alarm fires at the stored time
		// and not on the overdue path.
		db.createPhoneQ("5551111", "Ann", "2031-05-01", "08:30");
		fire(turnOn());
		Intent makeCall = shadowOf(app).getNextStartedActivity();
		assertEquals(SetupQueActivity.ACTION_MAKECALL, makeCall.getAction());
		return Robolectric.buildActivity(CallWakeUpActivity.class, makeCall).setup();
	}

	private void assertSnoozed(int seconds) {
		Intent snooze = shadowOf(app).getNextStartedService();
		assertEquals(PhoneQService.ACTION_SNOOZE, snooze.getAction());
		// A missing extra reads as 0, so any expected nonzero value fails when the extra is
		// absent.
		assertEquals(seconds, snooze.getIntExtra("snooze", 0));
	}

	private void assertNextCall() {
		assertEquals(PhoneQService.ACTION_NEXTCALL, shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void serviceKeepsOneAlarmForTheEarliestCallUntilStopped() throws Exception {
		// Bob is inserted first but Ann is due earlier, so the alarm time shows the choice goes by
		// due time, not by insertion order.
		db.createPhoneQ("5552222", "Bob", "2031-05-02", "09:00");
		db.createPhoneQ("5551111", "Ann", "2031-05-01", "08:30");

		ScheduledAlarm alarm = turnOn();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(at("2031-05-01 08:30"), alarm.triggerAtTime);
		assertEquals(app.getText(R.string.q_on_notification_text),
				notifications().getNotification(R.string.turnon).tickerText);

		alarm = run(new Intent(PhoneQService.ACTION_SNOOZE).putExtra("snooze", 600));
		// The snooze counts from the call's time, not from now: 08:30 plus 600 s × 1000 gives
		// 08:40.
		assertEquals(at("2031-05-01 08:30") + 600000, alarm.triggerAtTime);

		service.destroy();
		service = null;
		assertTrue(alarms().isEmpty());
		assertTrue(notifications().getAllNotifications().isEmpty());
	}

	@Test
	public void anOverdueCallFiresSoonAndLaterAfterTheLastOne() throws Exception {
		db.createPhoneQ("5551111", "Ann", "2020-01-01", "08:00");

		long now = System.currentTimeMillis();
		// now is read before turnOn, so the delay includes the test's own run time; the 2-second
		// slack above 15000 ms absorbs it.
		long delay = turnOn().triggerAtTime - now;
		assertTrue(String.valueOf(delay), delay >= 15000 && delay < 17000);

		now = System.currentTimeMillis();
		// After ACTION_NEXTCALL, the same overdue call is expected about 45 seconds out instead of
		// 15.
		delay = run(new Intent(PhoneQService.ACTION_NEXTCALL)).triggerAtTime - now;
		assertTrue(String.valueOf(delay), delay >= 45000 && delay < 47000);
	}

	@Test
	public void theAlarmOpensTheWakeUpScreenOrSnoozesWhileThePhoneIsBusy() throws Exception {
		long rowId = db.createPhoneQ("5551111", "Ann", "2031-05-01", "08:30");
		ScheduledAlarm alarm = turnOn();

		fire(alarm);
		Intent makeCall = shadowOf(app).getNextStartedActivity();
		assertEquals(SetupQueActivity.ACTION_MAKECALL, makeCall.getAction());
		assertEquals(rowId, makeCall.getLongExtra(PhoneDbAdapter.KEY_ROWID, -1));
		assertEquals("5551111", makeCall.getStringExtra(PhoneDbAdapter.PHONE_NO));
		assertEquals("Ann", makeCall.getStringExtra(PhoneDbAdapter.NAME));

		// Once the phone is off-hook, the fired alarm opens no screen and instead asks for a
		// snooze, which lands 10000 ms after 08:30.
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		fire(alarm);
		assertNull(shadowOf(app).getNextStartedActivity());
		Intent snooze = shadowOf(app).getNextStartedService();
		assertEquals(PhoneQService.ACTION_SNOOZE, snooze.getAction());
		assertEquals(at("2031-05-01 08:30") + 10000, run(snooze).triggerAtTime);
	}

	@Test
	public void wakeUpScreenAsksAlertsAndDials() throws Exception {
		CallWakeUpActivity screen = wakeUp().get();
		String text = ((TextView) screen.findViewById(R.id.notificationText)).getText().toString();
		// Expects a 12-hour clock with AM or PM, then the name, a newline and the number.
		assertTrue(text, text.matches("It is \\d\\d:\\d\\d [AP]M Do you want to call Ann \\?\n5551111"));
		Notification alert = notifications().getNotification(R.layout.addcall);
		// With no settings stored, the alert uses both the default sound and vibration; the
		// notification is keyed by R.layout.addcall.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, alert.defaults);

		screen.findViewById(R.id.dial).performClick();
		// Dialing deletes the call first, then asks the service for the next call, then starts
		// ACTION_CALL on a tel: URI.
		assertEquals(0, db.count());
		assertNextCall();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5551111", call.getDataString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void snoozeAndDismissFollowTheSettings() throws Exception {
		// commit() writes synchronously, so the values are in place before the screen reads them.
		// vibrate off plus a chosen ringtone gives defaults 0 and that sound URI.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vibrate", false)
				.putString("ringtone", "content://media/internal/audio/media/7").commit();
		CallWakeUpActivity screen = wakeUp().get();
		Notification alert = notifications().getNotification(R.layout.addcall);
		assertEquals("content://media/internal/audio/media/7", alert.sound.toString());
		assertEquals(0, alert.defaults);

		screen.findViewById(R.id.snooze10).performClick();
		assertSnoozed(600);
		assertTrue(screen.isFinishing());
		// A snooze leaves the call in the database.
		assertEquals(1, db.count());

		// Reopens the screen with the same intent, as a second firing of the alarm would; dismiss
		// then deletes the call and dials nothing.
		screen = Robolectric.buildActivity(CallWakeUpActivity.class, screen.getIntent()).setup().get();
		screen.findViewById(R.id.dismiss).performClick();
		assertEquals(0, db.count());
		assertNextCall();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void leavingWithoutAChoiceSnoozesTenMinutes() throws Exception {
		ActivityController<CallWakeUpActivity> screen = wakeUp();
		// Leaving the screen without any choice counts as a 600-second snooze.
		screen.pause().stop();
		assertSnoozed(600);
		assertEquals(1, db.count());
	}

	/** The phone's part: the PHONE_STATE broadcast, then the call state changes. */
	private void callState(int state) {
		// The broadcast goes first and is delivered by idling, so the listener is registered
		// before setCallState notifies it of the new state.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		telephony().setCallState(state);
	}

	private ShadowTelephonyManager telephony() {
		return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void phoneStateMarksThePhoneBusy() {
		callState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(PhoneStateReceiver.phoneBusy);
		// The listener is kept from the first broadcast so the later broadcasts can be checked
		// against it.
		PhoneStateListener listener = telephony().getListener();
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(PhoneStateReceiver.phoneBusy);
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(PhoneStateReceiver.phoneBusy);
		// each broadcast registers that one listener again, not one more
		assertSame(listener, telephony().getListener());
	}
}
