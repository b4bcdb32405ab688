/*
 * Maps each call-state change onto the shared static PhoneStateReceiver.phoneBusy flag: idle
 * clears it, off-hook and ringing both set it, and any other state leaves it as it was.
 */
package com.cymetec.android.phoneq.lite;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneQPhoneStateListener extends PhoneStateListener {
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			PhoneStateReceiver.phoneBusy = false;

			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			PhoneStateReceiver.phoneBusy = true;

			break;
		case TelephonyManager.CALL_STATE_RINGING:
			PhoneStateReceiver.phoneBusy = true;
			break;
		}
	}

}
