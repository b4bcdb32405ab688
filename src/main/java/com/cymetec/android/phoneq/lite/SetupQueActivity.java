/*
 * Shows the queued calls stored through PhoneDbAdapter as a list and lets the user add, edit,
 * delete, dial or clear them. Adding starts from a chooser dialog. Manual entry, and the follow-up
 * activity started after a contact is picked, both return their data under MAN_ADD, which
 * onActivityResult saves as a new row. Edits come back under EDIT_CALL. After each change,
 * fillData rebuilds the list from a fresh cursor and resetQAlarm starts PhoneQService if the queue
 * is on. The helper is opened in onCreate and closed in onDestroy, and mCallsCursor is shared by
 * the list, the clear button and the delete listener.
 */
package com.cymetec.android.phoneq.lite;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class SetupQueActivity extends ListActivity {
	
	/**
	 * Action of the follow-up intent sent after a contact is picked; it carries the contact's
	 * display name and id.
	 */
	public static final String ACTION_FROMCONTACTS = "com.phoneQueue.FROMCONTACTS";


	/**
	 * Request code for the contact picker; its result is handled in the PICK_CONTACT case of
	 * onActivityResult.
	 */
	public static final int PICK_CONTACT = 1;
	/**
	 * Result codes the edit screen can return; onActivityResult checks only RESULT_OK_DEL, and any
	 * other code under EDIT_CALL is treated as an update.
	 */
	public static final int RESULT_OK_DEL = -3;
	public static final int RESULT_OK_UPDATE = -4;
    
    /**
     * Must be opened before fillData runs, since fillData queries it; onCreate opens it first for
     * that reason.
     */
    public PhoneDbAdapter mDbHelper;

    /**
     * Request code 0, shared by manual entry and the contacts follow-up so that both results are
     * inserted as new rows.
     */
    private static final int MAN_ADD = 0;
    
    /**
     * Menu id 1. It is also the first id the context menu handler switches on.
     */
    private static final int EDIT_ID = Menu.FIRST;
    /**
     * EDIT_CALL is a request code, not a menu id. It shares its value, 2, with DELETE_ID, which is
     * only compared against menu item ids.
     */
    private static final int EDIT_CALL = Menu.FIRST +1;
    /**
     * Menu ids 2 and 3; each one must differ from EDIT_ID, or onContextItemSelected would reach
     * the wrong case.
     */
    private static final int DELETE_ID = Menu.FIRST + 1;
    private static final int CALL_NOW_ID = Menu.FIRST + 2;
    public static final String ACTION_MAKECALL = "com.phoneQueue.MakeCall";
	
    private AlertDialog alert;
    private View.OnClickListener addCallOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			// Caps the queue at five rows: with five calls already queued, the sixth add shows the
			// Pro prompt instead of the chooser.
			if (mDbHelper.count() >= 5) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SetupQueActivity.this);
				SetupQueActivity.this.promptForProVersion(builder);
			} else {
				final CharSequence[] items = {"Add Manually", "Select From Contacts", "Select from Calendar"};
	
				AlertDialog.Builder builder = new AlertDialog.Builder(SetupQueActivity.this);
				builder.setTitle("Add a Call");
				builder.setItems(items, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				        // The item index is the position in items, so reordering that array
				        // changes which action each entry runs.
				        switch(item) {
				        case 0: 
				        	Intent i = new Intent(SetupQueActivity.this, AddCallActivity.class);
				            startActivityForResult(i, MAN_ADD);	
				        	break;
				        case 1:
				        	Intent intent = new Intent(android.content.Intent.ACTION_PICK);
				        	Log.d("Set UP Q", ContactsHelper.CONTACTS_CONTENT_TYPE);
				        	intent.setType(ContactsHelper.CONTACTS_CONTENT_TYPE);
				        	startActivityForResult(intent, PICK_CONTACT);
				        	break;
				        // Calendar selection is not handled here and only shows the second Pro
				        // prompt.
				        case 2: //calendar
				        	AlertDialog.Builder builder = new AlertDialog.Builder(SetupQueActivity.this);
				        	SetupQueActivity.this.promptForProVersion2(builder);
				        	break;
				        }
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();				
			}
		}
	};

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_phone);
        
        mDbHelper = new PhoneDbAdapter(this);
        mDbHelper.open();
               
        fillData();
        
        // Enables the long-press menu, which onCreateContextMenu builds and onContextItemSelected
        // handles.
        registerForContextMenu(getListView());
        
        
        final Button addCallButton = (Button) findViewById(R.id.addcall);
        addCallButton.setOnClickListener(addCallOnClickListener);
        
        final Button clearQButton = (Button) findViewById(R.id.clearAll);
        clearQButton.setOnClickListener(clearQOnClickListener);
    }
    
    /**
     * Returns null for a null or empty number, otherwise the number prefixed with "tel:", for
     * example "12345" becomes "tel:12345".
     */
    protected String createTelUrl(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        
        StringBuilder buf = new StringBuilder("tel:");
        buf.append(number);
        return buf.toString();
    }
	
    private Cursor mCallsCursor;
    
    public void fillData() {
        // The list's earlier cursor is released before the new one replaces it.
        if (mCallsCursor != null) {
            stopManagingCursor(mCallsCursor);
            mCallsCursor.close();
        }
        // Get all of the calls from the database and create the item list
        mCallsCursor = mDbHelper.fetchAllCalls();
        // Ties the cursor to the activity lifecycle; fillData stops managing it before closing it,
        // so the list never keeps a closed cursor under management.
        startManagingCursor(mCallsCursor);

        // from and to are parallel arrays, so phone_no fills R.id.ph_no, name fills R.id.nm,
        // date_call fills R.id.dt and time_call fills R.id.tm; their order must stay in step.
        String[] from = new String[] { "phone_no", "name", "date_call", "time_call" };
        int[] to = new int[] { R.id.ph_no, R.id.nm, R.id.dt, R.id.tm};

        // Now create a cursor adapter and set it to display using our row
        SimpleCursorAdapter phones =
            new PhoneQCursorAdapter(this, R.layout.phone_que_call, mCallsCursor, from, to);
        setListAdapter(phones);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.id is the row id of the long-pressed item, which the cursor adapter takes from the
        // _id column.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch(item.getItemId()) {
            case EDIT_ID:         
            	// The single-row cursor is moved to its first row, its columns are copied into
            	// extras, and it is closed before the editor starts.
            	Cursor c = mDbHelper.fetchCall(info.id);
            	c.moveToFirst();
            	Intent i = new Intent(this, AddCallActivity.class);
            	
            	// The _id extra lets the edit screen send back which row to update or delete.
            	i.putExtra("_id", info.id);
            	i.putExtra("phone_no", c.getString(c.getColumnIndexOrThrow("phone_no")));
            	i.putExtra("name", c.getString(c.getColumnIndexOrThrow("name")));
            	i.putExtra("date_call", c.getString(c.getColumnIndexOrThrow("date_call")));
            	i.putExtra("time_call", c.getString(c.getColumnIndexOrThrow("time_call")));
            	c.close();
            	
                startActivityForResult(i, EDIT_CALL);                
                return true;
            case DELETE_ID:
                // The row is deleted, then the list is refreshed, then the service is restarted,
                // so the schedule sees the shorter queue.
                mDbHelper.deletePhoneQ(info.id);
                fillData();
                resetQAlarm();
                return true;
            case CALL_NOW_ID:
            	// Dials the call as the wake-up screen's Dial does: it leaves the queue and the
            	// schedule is reset. An empty number dials nothing.
            	Cursor call = mDbHelper.fetchCall(info.id);
            	String phoneUri = createTelUrl(call.getString(call.getColumnIndexOrThrow("phone_no")));
            	call.close();
            	if (phoneUri != null) {
            		mDbHelper.deletePhoneQ(info.id);
            		fillData();
            		resetQAlarm();
            		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phoneUri)));
            	}
            	return true;
        }
        return super.onContextItemSelected(item);
    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	        // The order arguments put Delete first, Edit second and Call now third in the menu.
	        menu.add(0, DELETE_ID, 0, R.string.menu_delete);
	        menu.add(0, EDIT_ID, 1, R.string.menu_edit);
	        menu.add(0, CALL_NOW_ID, 2, R.string.menu_call_now);
	                  
	        super.onCreateContextMenu(menu, v, menuInfo);
	}
	  
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	
		// A result with no intent, such as a cancelled screen that set no data, changes nothing.
		if (intent != null) {
			Bundle extras = intent.getExtras();
			
			switch (requestCode) {
			// MAN_ADD is used both for manual entry and for the contacts follow-up, so both paths
			// insert a new row here. Any result that returns an intent is inserted, whatever its
			// result code.
			case MAN_ADD: 
						String ph_no = extras.getString("phone_no");
						String nm = extras.getString("name");
						String dt = extras.getString("date_call");
						String tm = extras.getString("time_call");
						
						mDbHelper.createPhoneQ(ph_no, nm, dt, tm);
						this.fillData();
						resetQAlarm();
								
						break;
			case PICK_CONTACT: 
					if (resultCode == RESULT_OK) {
						Uri contactData = intent.getData();
						
						// managedQuery ties this contact cursor to the activity lifecycle, so it
						// is not closed here.
						Cursor c = managedQuery(contactData, null, null, null, null);
						  if (c.moveToFirst()) {
							 
							  Intent i = new Intent(ACTION_FROMCONTACTS);
							  String name = c.getString(c.getColumnIndexOrThrow(ContactsHelper.CONTACTS_DISPLAY_NAME));
							  i.putExtra("name",  name);
							  String _id = c.getString(c.getColumnIndexOrThrow(ContactsHelper.CONTACTS_ID)); 
							  
							 i.putExtra(PhoneQConstants.CONTACT_ID, _id);
							 // Reusing MAN_ADD routes this follow-up's result into case MAN_ADD,
							 // where it is saved as a new call.
							 startActivityForResult(i, MAN_ADD);
						  }
						
					}
		
						break;
			case EDIT_CALL:
				if (resultCode == RESULT_OK_DEL) {
					Long rowid = extras.getLong("_id");
			        if (rowid != null) {
			            mDbHelper.deletePhoneQ(rowid);
			            this.fillData();
			            resetQAlarm();
			        }
				} else {
					// These variables were declared in the MAN_ADD case; cases share one switch
					// block scope, so they are assigned here without being redeclared.
					ph_no = extras.getString("phone_no");
					nm = extras.getString("name");
					dt = extras.getString("date_call");
					tm = extras.getString("time_call");
					Long rowid = extras.getLong("_id");
					mDbHelper.updateCall(rowid, ph_no, nm, dt, tm);
					this.fillData();
					resetQAlarm();
				}
				break;
			default:		
			}
		}
	}
	
    /**
     * Adapter that reformats each row's stored date and time text after the base class binds it.
     */
    private class PhoneQCursorAdapter extends SimpleCursorAdapter {
        public PhoneQCursorAdapter(Context context, int layout,
                Cursor c, String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The base getView binds the raw column text on each call, including for recycled
			// views, so the formatting below always starts from the stored value and never from
			// text that was already formatted.
			View _currView = super.getView(position, convertView, parent);
			TextView dateTextView	= (TextView) _currView.findViewById(R.id.dt); 
			TextView timeTextView	= (TextView) _currView.findViewById(R.id.tm);
			
			dateTextView.setText(PhoneQUtils.formatToMMDDYYYY(dateTextView.getText().toString()));
			timeTextView.setText(PhoneQUtils.formatToHHMMa(timeTextView.getText().toString()));
			
			return _currView;
		}
    }
    /**
     * Starts PhoneQService only while the static flag PhoneQService.isQTurnedOn is set; when the
     * queue is off, changes to it start nothing.
     */
    private void resetQAlarm() {
    	if (PhoneQService.isQTurnedOn) {
	   		Intent i = new Intent(this, PhoneQService.class);
	   			startService(i);		
    	}
    }
    
    /*(non-Javadoc) 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The helper is closed after the superclass has finished destroying the activity.
    	mDbHelper.close();
    }
    
    /**
     * Click listener bound to one list position; it reads mCallsCursor when clicked, so the
     * position must still refer to the same row at that time.
     */
    private class  onDeleteButtonClickListener implements View.OnClickListener {

   	 
    	private int mPosition;
        /**
         * Constructor for an onDeleteButtonClickListener
         *
         * @param position The position of the item for which this button was
         * clicked
         * 
         */
        onDeleteButtonClickListener(int position) {
            mPosition = position;
        }
        /**
         * @see View.OnClickListener#onClick(View)
         */
        public void onClick(View arg0) {
        	// Clears the clicked view's background before the row is removed.
        	arg0.setBackgroundDrawable(null);
            // Get a cursor positioned at the specified row in the list
            Cursor c = mCallsCursor;
            // Moves the shared list cursor itself, so anything else that reads mCallsCursor
            // afterwards sees this position.
            c.moveToPosition(mPosition);
            
            // Get the row id for that row
            Long rowid = c.getLong(c.getColumnIndexOrThrow(
                    "_id"));
            
            // If it actually exists delete it from the database
            if (rowid != null) {
                mDbHelper.deletePhoneQ(rowid);
            }
            // Update the ListView (The deleted item should no longer show)
            fillData();
        }
    }
   private View.OnClickListener clearQOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			
			// Counts the rows in the list's current cursor rather than querying the database
			// again.
			if (mCallsCursor.getCount() == 0) {
				//Print that Queue is empty and exit
				Toast.makeText(SetupQueActivity.this, "Q is empty", Toast.LENGTH_LONG).show();
			} else {
	        	AlertDialog.Builder builder = new AlertDialog.Builder(SetupQueActivity.this);
	        	// Because the dialog cannot be cancelled, only Yes or No closes it; only Yes
	        	// clears the table, refreshes the list and restarts the service.
	        	builder.setMessage("Are you sure you want to Clear the Q?")
	        	       .setCancelable(false)
	        	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        	           public void onClick(DialogInterface dialog, int id) {
	        	        	 mDbHelper.deleteAll();
	        	        	 fillData();
	        	        	 resetQAlarm();
	        	           }
	        	       })
	        	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	        	           public void onClick(DialogInterface dialog, int id) {
	        	                dialog.cancel();
	        	           }
	        	       });
	        	AlertDialog alert = builder.create();
	        	alert.show();
			}
		}
   };
   
   /**
    * Fills the caller's builder with a dialog that cannot be cancelled; Yes opens a store search
    * for the Pro package, and Not now just closes the dialog.
    */
   public void promptForProVersion(AlertDialog.Builder builder) {

   	builder.setTitle("Pro Version is Available").setMessage("Pro Version will let you add more than 5 calls in the Queue. Would You like to buy now?")
   	       .setCancelable(false)
   	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
   	           public void onClick(DialogInterface dialog, int id) {
   	        	// Opens a store search for the Pro package, limited to the com.android.vending app
   	        	// and started in a new task.
   	        	Intent intent = new Intent(Intent.ACTION_SEARCH);
   	        	intent.setPackage("com.android.vending");
   	        	// The pname: prefix makes the search match the package name.
   	        	intent.putExtra("query", "pname:com.cymetec.android.phoneq.pro");
   	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   	        	SetupQueActivity.this.startActivity(intent);
   	           }
   	           
   	       })
   	       .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
   	           // Empty handler: the button only closes the dialog.
   	           public void onClick(DialogInterface dialog, int id) {

   	           }
   	       });
   	AlertDialog alert = builder.create();
   	alert.show();
    }
   
   /**
    * Same as promptForProVersion except for the message, which refers to calendar selection.
    */
   public void promptForProVersion2(AlertDialog.Builder builder) {

	   	builder.setTitle("Pro Version is Available").setMessage("Pro Version will let you Select from Calendar. Would You like to try it now?")
	   	       .setCancelable(false)
	   	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	   	           public void onClick(DialogInterface dialog, int id) {
	   	        	Intent intent = new Intent(Intent.ACTION_SEARCH);
	   	        	intent.setPackage("com.android.vending");
	   	        	intent.putExtra("query", "pname:com.cymetec.android.phoneq.pro");
	   	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   	        	SetupQueActivity.this.startActivity(intent);
	   	           }
	   	           
	   	       })
	   	       .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
	   	           public void onClick(DialogInterface dialog, int id) {

	   	           }
	   	       });
	   	AlertDialog alert = builder.create();
	   	alert.show();
	    }
}
