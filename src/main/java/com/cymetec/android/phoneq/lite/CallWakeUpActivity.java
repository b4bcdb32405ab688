package com.cymetec.android.phoneq.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Activity wakes up when the time to call someone has arrived. A notification is played and the activity
 * is started so user can decide if call should be made or not. If no decision is made, the call is snoozed for 10 minutes
 *
 */
public class CallWakeUpActivity extends Activity {

	private AlertDialog alert;
	Bundle callData;
	boolean vibrate;
	/**
	 * Every button path sets this before finishing. onStop snoozes for 10 minutes only when it is
	 * still false.
	 */
	boolean decisionMade;
	public PhoneDbAdapter mDbHelper;
	Long rowId;
	String ringTonePreference;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Read before super.onCreate and used without a null check. This activity must be started
    	// with the call extras.
    	callData =  this.getIntent().getExtras();
    	decisionMade = false;
    	
    	rowId = callData.getLong(PhoneDbAdapter.KEY_ROWID);
    	
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.call_wake_up);

        // set a notification as well
        NotificationManager mNm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Used only for sound and vibration. Its id, R.layout.addcall, must match the cancel calls
        // in onStop and onDestroy.
        Notification nf = new Notification();
        
        // retrieve user alert preferences
        SharedPreferences prefs = 
        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        vibrate = prefs.getBoolean("vibrate", true);
        ringTonePreference = prefs.getString("ringtone", "");
    
        // An empty ringtone preference falls back to the default sound.
        if(!TextUtils.isEmpty(ringTonePreference)) {
        	nf.sound = Uri.parse(ringTonePreference);
        }else {
        	nf.defaults |= Notification.DEFAULT_SOUND;
        }
        
        if(vibrate) {
        	nf.defaults |= Notification.DEFAULT_VIBRATE;
        }

        mNm.notify(R.layout.addcall, nf);
        
        // dial button
        Button dialButton = (Button) findViewById(R.id.dial);
        dialButton.setOnClickListener(dialButtonListener);
        
        // snooze button
        Button snoozeButton = (Button) findViewById(R.id.snooze);
        snoozeButton.setOnClickListener(snoozeButtonListener);
        
        // snooze 10 button
        Button snoozeButton10 = (Button) findViewById(R.id.snooze10);
        snoozeButton10.setOnClickListener(snoozeButtonListener10);
        
        // snooze 30 button
        Button snoozeButton30 = (Button) findViewById(R.id.snooze30);
        snoozeButton30.setOnClickListener(snoozeButtonListener30);
        
        // snooze 60 button
        Button snoozeButton60 = (Button) findViewById(R.id.snooze60);
        snoozeButton60.setOnClickListener(snoozeButtonListener60);
        
        // dismiss  button
        Button dismissButton = (Button) findViewById(R.id.dismiss);
        dismissButton.setOnClickListener(dismissButtonListener);

        String dialogWindowTitle = new StringBuffer("It is ").
        	append(PhoneQUtils.getCurrTime()).append(" Do you want to call ").
        	append(callData.getString(PhoneDbAdapter.NAME)).append(" ?\n").
        	append(callData.getString(PhoneDbAdapter.PHONE_NO)).toString();
            
        TextView notificationText = (TextView) findViewById(R.id.notificationText);
        notificationText.setText(dialogWindowTitle);
        
        // open the database so the call can be removed from the queue
		mDbHelper = new PhoneDbAdapter(this);
		mDbHelper.open();
    }
    
    /**
     * User has decided to call the number
     */
    private View.OnClickListener dialButtonListener = new View.OnClickListener() {
    	public void onClick(View v) {
			String phoneUri = createTelUrl(callData.getString(PhoneDbAdapter.PHONE_NO));
			
			if(phoneUri != null) {
				// The queue entry is removed only when a tel: URL could be built. With an empty
				// number this button does nothing.
				mDbHelper.deletePhoneQ(rowId);
				decisionMade = true;
				
				// start the service so we can make more calls further
				Intent serviceIntent = new Intent(PhoneQService.ACTION_NEXTCALL);
				CallWakeUpActivity.this.startService(serviceIntent);
	    		
	    		Intent in = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUri));
	    		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				CallWakeUpActivity.this.startActivity(in);
				finish();	    		
			}
    	}
    };
    
    /**
     * User has chosen to snooze the number
     */
    private View.OnClickListener snoozeButtonListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		// snooze for 1 minute
    		CallWakeUpActivity.this.snooze(60);
    	}
    };
    
    /**
     * User has chosen to snooze the number for 10 minutes
     */
    private View.OnClickListener snoozeButtonListener10 = new View.OnClickListener() {
    	public void onClick(View v) {
    		// snooze for 10 minute
    		CallWakeUpActivity.this.snooze(600);
    	}
    };
    
    /**
     * User has chosen to snooze the number for 30 minutes
     */
    private View.OnClickListener snoozeButtonListener30 = new View.OnClickListener() {
    	public void onClick(View v) {
    		// snooze for 30 minute
    		CallWakeUpActivity.this.snooze(1800);
    	}
    };

    /**
     * User has chosen to snooze the number for 60 minutes
     */
    private View.OnClickListener snoozeButtonListener60 = new View.OnClickListener() {
    	public void onClick(View v) {
    		// snooze for 60 minute
    		CallWakeUpActivity.this.snooze(3600);
    	}
    };
     
    /**
     * User has chosen to not take any action and so the call shouldnt be made
     */
    private View.OnClickListener dismissButtonListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		// Removes the call without dialing and moves on to the next queued call.
    		mDbHelper.deletePhoneQ(rowId);
    		decisionMade = true;
    		
    		// start the service so we can make more calls further
			Intent serviceIntent = new Intent(PhoneQService.ACTION_NEXTCALL);
			CallWakeUpActivity.this.startService(serviceIntent);
    		finish();
    	}
    };

    
    /**
     * seconds goes out as the "snooze" extra: 60, 600, 1800 and 3600 are 1, 10, 30 and 60 minutes.
     * decisionMade is set first so the onStop caused by finish does not add a second 10-minute
     * snooze.
     */
    private void snooze(int seconds) {
		decisionMade = true;
		
		// set timer to later time
		Intent i = new Intent(PhoneQService.ACTION_SNOOZE);
		i.putExtra("snooze", seconds);
		startService(i);
		finish();    		
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the open at the end of onCreate.
		mDbHelper.close();

		// cancel the notification
		NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancel(R.layout.addcall);
	}
	
    // creates the url to call
	protected String createTelUrl(String number)
	{
	    // Null for a null or empty number, which the dial button treats as nothing to do.
	    // Otherwise the number is appended as is, for example "123" gives "tel:123".
	    if (TextUtils.isEmpty(number)) {
	        return null;
	    } else {
	        StringBuilder buf = new StringBuilder("tel:");
	        buf.append(number);

	        return buf.toString();
	    }
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		// cancel the notification
		NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancel(R.layout.addcall);
		
		// onStop also runs when the activity leaves the screen without a button press, which
		// counts as a 10-minute snooze. snooze sets decisionMade, so a later onStop does not
		// snooze again.
		if(!decisionMade) {
			// user made no decision, so snooze for 10 minutes
			snooze(600);
		}	
	}
}
