package com.cymetec.android.phoneq.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives a callback from the alarm manager when the time has come to make a call in the queue.
 * If the phone is busy the call is snoozed, otherwise the user is prompted to make the call.
 *
 */
public class CallAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle callData = intent.getExtras();
		// While a call is in progress no prompt is shown and the service reschedules the call
		// instead. This intent carries no "snooze" extra, unlike those from CallWakeUpActivity, so
		// the service's default snooze period applies.
		if(PhoneStateReceiver.phoneBusy) {
			// phone is busy, snooze the call
			Intent i = new Intent(PhoneQService.ACTION_SNOOZE);
			context.startService(i);
			return;
		}
        promptForCall(context, callData);
	};
	

	private void promptForCall(Context context, Bundle callData) {
        Intent i = new Intent(SetupQueActivity.ACTION_MAKECALL);
        i.putExtras(callData);
        // Required because startActivity is called from a receiver context, not from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // if the activity is already running, the activities on top of it are closed
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
	}
}
