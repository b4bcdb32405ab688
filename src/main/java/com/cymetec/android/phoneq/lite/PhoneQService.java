/*
 * Keeps one wake-up alarm pending for the call row returned by getRecentCallInQueue, and posts a
 * notification while it runs. onCreate opens the database adapter, sets the static isQTurnedOn
 * flag and posts the notification. Each start request runs handleService, which cancels the
 * previous alarm and schedules a broadcast to CallAlarmReceiver carrying the row's id, number and
 * name. onDestroy undoes all of this: it cancels the alarm, closes the adapter, removes the
 * notification and clears the flag.
 */
package com.cymetec.android.phoneq.lite;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PhoneQService extends Service {

	/**
	 * Plain action strings; handleService compares only NEXTCALL and SNOOZE, so any other action,
	 * or none, gets no delay beyond the one added for a past call time.
	 */
	public static String ACTION_TURN_ON = "TURN_ON_ACTION";
	public static String ACTION_UPDATE_Q = "UPDATE_Q_ACTION";
	public static String ACTION_NEXTCALL = "com.phoneQueue.NEXTCALL";
	/**
	 * Handled in handleService: NEXTCALL adds the back-to-back delay, and SNOOZE adds the "snooze"
	 * extra in seconds, or snoozePeriod without it.
	 */
	public static String ACTION_SNOOZE = "com.phoneQueue.SNOOZE";
	// seconds
	private static final int delayIfCallTimeIsNow = 15;
	// seconds
	private static final int backToBackCallsDelay = 30;
	// seconds
	private static final int snoozePeriod = 10;

	public PhoneDbAdapter mDbHelper;
	/**
	 * Static, so the home screen can read it without binding; it is true from this service's
	 * onCreate to its onDestroy within this process.
	 */
	public static boolean isQTurnedOn = false;
	/**
	 * Must match how date_call and time_call are stored, because handleService joins them with one
	 * space, a yyyy-MM-dd date followed by an HH:mm time such as 14:05.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Kept so the next handleService call and onDestroy can cancel the alarm set most recently; it
	 * stays null until the first row is scheduled.
	 */
	PendingIntent mPendingIntent;
	private NotificationManager mNM;

	public void onCreate() {
		mDbHelper = new PhoneDbAdapter(this);
		// The adapter must be open before any handleService call, because each one queries through
		// it.
		mDbHelper.open();
		isQTurnedOn = true;

		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		showNotification();
		super.onCreate();
	}

	public void onDestroy() {
		AlarmManager am = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
		// Cancelling here means no call broadcast fires after the service has stopped.
		am.cancel(mPendingIntent);
		mDbHelper.close();
		if (mNM != null) {
			// Uses the same id as the notify call in showNotification, so it removes that
			// notification.
			mNM.cancel(R.string.turnon);
		}

		isQTurnedOn = false;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleService(intent);

		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again with a null intent, which handleService accepts.
		return Service.START_STICKY;
	}

	private void handleService(Intent intent) {

		// The cursor is closed at the end of this method on both branches.
		Cursor mCursor = mDbHelper.getRecentCallInQueue();
		// a sticky restart delivers a null intent
		String action = intent != null ? intent.getAction() : null;

		AlarmManager am = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
		// Cancelling first keeps at most one alarm pending, so a start request with an empty queue
		// leaves no alarm scheduled.
		am.cancel(mPendingIntent);
		// Only the first row is used; an empty cursor skips scheduling.
		if (mCursor.moveToFirst()) {
			StringBuffer sb = new StringBuffer(mCursor.getString(mCursor
					.getColumnIndexOrThrow("date_call")));
			sb.append(" ").append(
					mCursor.getString(mCursor
							.getColumnIndexOrThrow("time_call")));

			Intent i = new Intent(this, CallAlarmReceiver.class);
			i.putExtra("_id",
					mCursor.getLong(mCursor
							.getColumnIndexOrThrow("_id")));
			i.putExtra("phone_no",
					mCursor.getString(mCursor
							.getColumnIndexOrThrow("phone_no")));
			i.putExtra("name",
					mCursor.getString(mCursor
							.getColumnIndexOrThrow("name")));

			// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
			// receiver, so the extras delivered are always those of the current row.
			mPendingIntent = PendingIntent.getBroadcast(this, 0, i,
					PendingIntent.FLAG_CANCEL_CURRENT);

			Calendar calendar = Calendar.getInstance();

			try {
				// If parsing fails, calendar keeps the current time it was given when it was
				// created.
				calendar.setTime(sdf.parse(sb.toString()));
			} catch (ParseException e) {
			}
			Calendar currTime = Calendar.getInstance();
			currTime.setTimeInMillis(System.currentTimeMillis());
			// A call time already in the past becomes now plus 15 seconds, or now plus 45 seconds
			// for NEXTCALL (15 + 30); a future time is kept as it is.
			if (calendar.before(currTime)) {
				calendar = currTime;
				calendar.add(Calendar.SECOND, delayIfCallTimeIsNow);

				if (action != null && action.equals(ACTION_NEXTCALL)) {
					calendar.add(Calendar.SECOND, backToBackCallsDelay);
				}
			}

			// Example: a past call time with SNOOZE and no snooze extra gives now plus 15 plus 10,
			// that is 25 seconds; a snooze extra of 60 gives 75 seconds.
			if ((action != null) && action.equals(ACTION_SNOOZE)) {
				// The "snooze" seconds, or snoozePeriod when the intent has none, are added even
				// when the call time is still in the future.
				int snoozeTime = intent.getIntExtra("snooze", snoozePeriod);
				calendar.add(Calendar.SECOND, snoozeTime);
			}

			// RTC_WAKEUP is measured in wall-clock milliseconds and wakes the device, so the
			// broadcast is delivered even while the device is asleep.
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					mPendingIntent);
		}
		mCursor.close();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleService(intent);

	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Uses R.string.turnon as the notification id, which onDestroy cancels; tapping the
	 * notification opens the home screen.
	 */
	private void showNotification() {

		Notification notification = new Notification(R.drawable.phone,
				getText(R.string.q_on_notification_text),
				System.currentTimeMillis());

		// The PendingIntent to launch our activity if the user selects this
		// notification
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, PhoneQHomeActivity.class), 0);

		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(this,
				getText(R.string.q_on_notification_text),
				getText(R.string.q_on_notification_text), contentIntent);
		// Send the notification.
		mNM.notify(R.string.turnon, notification);
	}
}
