package com.cymetec.android.phoneq.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Form to add or edit a call in the queue. The entered data is returned to
 * the calling activity.
 *
 */
public class AddCallActivity extends Activity {
	private EditText phone_no;
	private EditText name;
	private TextView date;
	private TextView time;
	/**
	 * Null for a new call. Any extras make this non-null, because getLong returns 0 when the key
	 * is absent. The save then reports an edit with that row id.
	 */
	private Long rowid;
	private String phone;

	/**
	 * Picker state. mMonth is zero-based as in Calendar, so updateDate adds 1 before formatting.
	 */
	private int mMonth;
	private int mDay;
	private int mYear;

	private int mHour;
	private int mMinute;

	/**
	 * Ids passed to showDialog. onCreateDialog and onPrepareDialog switch on them.
	 */
	private static final int TIME_DIALOG_ID = 0;
	private static final int DATE_DIALOG_ID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcall);

		phone_no = (EditText) findViewById(R.id.phonetxt);
		name = (EditText) findViewById(R.id.nametxt);
		date = (TextView) findViewById(R.id.date_text);
		time = (TextView) findViewById(R.id.time_text);

		Button button = (Button) findViewById(R.id.save);

		// get the current date and time
		Calendar c = Calendar.getInstance();

		// by default the call is scheduled 3 minutes from now
		c.add(Calendar.MINUTE, 3);

		// Seeds the pickers with the default time. A date or time from the extras below overrides
		// these.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});

		rowid = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			phone = extras.getString(PhoneDbAdapter.PHONE_NO);

			String nm = extras.getString(PhoneDbAdapter.NAME);
			String dt = extras.getString(PhoneDbAdapter.DATE_CALL);
			String tm = extras.getString(PhoneDbAdapter.TIME_CALL);
			rowid = extras.getLong(PhoneDbAdapter.KEY_ROWID);
			// A contact chosen elsewhere supplies only a contact id. The number is looked up here
			// and may set phone before it is shown below.
			if(getIntent().getAction() != null && getIntent().getAction().equals(SetupQueActivity.ACTION_FROMCONTACTS)) {
				pickPhoneNumberFromContacts(getIntent());
			}
			if (phone != null) {
				phone_no.setText(phone);
			}

			if (nm != null) {
				name.setText(nm);
			}
			
			if (dt != null) {
				// dt arrives in the stored yyyy-mm-dd form and is converted for display. The
				// picker fields are set from the same string so the dialog opens on this date.
				date.setText(PhoneQUtils.formatToMMDDYYYY(dt));
				setDateVariablesForPicker(dt);
			}
			
			if (tm != null) {
				time.setText(PhoneQUtils.formatToHHMMa(tm));
				setTimeVariableForPicker(tm);
			}
		}

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Bundle bundle = new Bundle();

				// Check if the user has at least entered phone no. Else show warning.
				if(TextUtils.isEmpty(phone_no.getText().toString())) {
					Toast.makeText(AddCallActivity.this, R.string.phoneno_missing, Toast.LENGTH_SHORT).show();
					return;
				}
				
				bundle.putString(PhoneDbAdapter.PHONE_NO, phone_no.getText()
						.toString());
				bundle.putString(PhoneDbAdapter.NAME, name.getText().toString());
				
				// get date in right format to be stored in DB
				bundle.putString(PhoneDbAdapter.DATE_CALL, PhoneQUtils.formatToYYYYMMDD(date.getText().toString()));
				
				// get time in 24 hours format
				bundle.putString(PhoneDbAdapter.TIME_CALL, PhoneQUtils.formatToHHMM(time.getText().toString()));

				int result = Activity.RESULT_OK; // by default a new call was added

				// if rowid != null means edit was selected, so put it back
				// to bundle.
				if (rowid != null) {
					bundle.putLong(PhoneDbAdapter.KEY_ROWID, rowid);
					// RESULT_OK_UPDATE marks an edit. RESULT_OK marks a new call.
					result = SetupQueActivity.RESULT_OK_UPDATE; // indicate edit
				}

				// return the data to the calling activity
				Intent i = new Intent();
				i.putExtras(bundle);
				setResult(result, i);
				finish();
			}
		});
		
		// set the default view of date and time
		if(date.getText() == null || date.getText().toString().trim().equals("")) {
			updateDate();
		}
		
		if(time.getText() == null || time.getText().toString().trim().equals("")) {
			updateTime();
		}		
	}

	/**
	 * Leaves the picker time unchanged when getTime cannot parse the string and returns null.
	 */
	private void setTimeVariableForPicker(String tm) {
		Calendar c = PhoneQUtils.getTime(tm);
		if(c != null) {
			mHour = c.get(Calendar.HOUR_OF_DAY);
			mMinute = c.get(Calendar.MINUTE);
		}
	}

	private void setDateVariablesForPicker(String dt) {
		Calendar c = PhoneQUtils.getDate(dt);
		
		if(c != null) {
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
		}
	}

	/**
	 * Looks up the phone numbers of the contact passed in the intent. If there is more
	 * than one, the user is asked to pick one.
	 * @param i intent carrying the contact id
	 */
	private void pickPhoneNumberFromContacts(Intent i)
	{
		// The contact id is sent as a string and matched against the contact-id column chosen by
		// ContactsHelper.
		String _id = i.getExtras().getString(PhoneQConstants.CONTACT_ID);
		
		// retrieve the numbers of the selected contact
        Cursor phones = getContentResolver().query( ContactsHelper.PHONE_CONTENT_URI, null,
                ContactsHelper.PHONES_CONTACT_ID + " = ?", new String[] { String.valueOf(_id) }, null);
        // With several numbers the choice is asynchronous. phone is set only when the user taps an
        // item, after onCreate has already shown any number from the extras.
        if(phones.getCount() > 1) {
        	// user has more than one phone number, confirm which one to be used
        	CharSequence[] items = new CharSequence[phones.getCount()];
        	CharSequence[] numbers = new CharSequence[phones.getCount()];
        	
        	int phoneCount = 0;
        	while (phones.moveToNext()) {
           		String _number =
        			phones.getString(phones.getColumnIndex(ContactsHelper.PHONE_NUMBER));
        		int type = phones.getInt(phones.getColumnIndex(ContactsHelper.PHONE_TYPE));
        		// Any type other than mobile or work is labelled home.
        		String phoneType = "(H)";
        		
        		// 2 = mobile
        		if(type == 2) {
        			phoneType = "(M)";
        		}
        		
        		// 3 = work
        		if(type == 3) {
        			phoneType = "(W)";
        		}
        		
        		// items and numbers share an index, so the tapped label maps back to its bare
        		// number.
        		items[phoneCount] = _number + phoneType ;
        		numbers[phoneCount] = _number;
        		
        		phoneCount++;
        	}
        	
        	// let user pick which one to use.
        	AlertDialog.Builder builder = new AlertDialog.Builder(AddCallActivity.this);
        	builder.setTitle("Pick a Phone number");
        	
        	builder.setItems(items, new DialogInterface.OnClickListener() {
        	    public void onClick(DialogInterface dialog, int item) {
        	    	phone = numbers[item].toString();
        	    	phone_no.setText(phone);
        	    }
        	});
        	
       		AlertDialog alert = builder.create();
    		alert.show();
        }else {
        	// there is only one phone number
	        if (phones.moveToFirst()) {
	            phone =
	            	phones.getString(phones.getColumnIndex(ContactsHelper.PHONE_NUMBER));
	            phone_no.setText(phone);
	        }
        }
        // Closing here while the dialog is open is fine, since the lists already hold the numbers
        // as strings.
        phones.close();
	}

	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch(id) {
        case TIME_DIALOG_ID:
            // false selects a 12-hour picker.
            dialog = new TimePickerDialog(this,
                    mTimeSetListener, mHour, mMinute, false);
            break;
        case DATE_DIALOG_ID:
            dialog = new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
            break;
        default:
            dialog = null;
            break;
        }
        return dialog;
    }
	
    @Override
    protected void onPrepareDialog(int id, Dialog d) {
        switch(id) {
        case TIME_DIALOG_ID:
            ((TimePickerDialog) d).updateTime(mHour, mMinute);
			break;
        case DATE_DIALOG_ID:
            ((DatePickerDialog) d).updateDate(mYear, mMonth, mDay);
            break;
        }
    }
    
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                updateDate();
            }
        };
        
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
		new TimePickerDialog.OnTimeSetListener() {
	        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	            mHour = hourOfDay;
	            mMinute = minute;
	            updateTime();
	        }
		};
		   
	// updates the date we display in the TextView
	private void updateDate() {
		// Builds yyyy-mm-dd. For example, mMonth 0 and mDay 5 become "01" and "05".
		String dateString = mYear + "-" + pad(mMonth + 1) + 
					"-" + pad(mDay);
		date.setText (PhoneQUtils.formatToMMDDYYYY(dateString));
	}
	   
	private void updateTime() {
		// 24-hour HH:mm, for example 9 and 5 become 09:05, before conversion for display.
		String timeString = pad(mHour) + ":" + pad(mMinute);
		time.setText(PhoneQUtils.formatToHHMMa(timeString));
	}
	   
	/**
	 * Zero-pads non-negative values to two digits: 7 gives "07", 12 gives "12".
	 */
	private static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}
}
