package com.cymetec.android.phoneq.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * phoneBusy is shared static state written by PhoneQPhoneStateListener. Every broadcast registers
 * the same listener again, which replaces its earlier registration with the telephony service.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

	public static boolean phoneBusy = false;
	private static final PhoneQPhoneStateListener phoneListener = new PhoneQPhoneStateListener();

	@Override
	public void onReceive(Context context, Intent intent) {
        // Get the system service
        TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // Connect the listener to the service
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

}
