package com.cymetec.android.phoneq.lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * All data base operations related to saving,
 * deleting, updating store call details are done in this class.
 */
public class PhoneDbAdapter {
	
	// Declare all keys that we need to access data
	public static final String KEY_ROWID = "_id";			// autoincrement integer		
	public static final String PHONE_NO = "phone_no";		// phone no of the callee. char
	public static final String NAME = "name";				// char
	public static final String DATE_CALL = "date_call";		// date call is to be prepped (yyyy-mm-dd)
	public static final String TIME_CALL = "time_call";		// time call is to be prepped (HH:mm (hour in 24 hr format))
	
	private static final String TAG = "PhoneDbAdapter";
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Database creation sql statement
	 */
	private static final String DATABASE_CREATE =
			"create table phones (_id integer primary key autoincrement, "
					+ "phone_no text not null, name text,date_call text not null,time_call text);";

	private static final String DATABASE_NAME = "data";
	private static final String DATABASE_TABLE = "phones";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 2;

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			System.out.println("@@@@@@@@@@ -- Creating table");
			db.execSQL(DATABASE_CREATE);
			System.out.println("@@@@@@@@@@ -- Done Creating table");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}	

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx the Context within which to work
	 */
	public PhoneDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException if the database could be neither opened or created
	 */
	public PhoneDbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// On first use this creates the file and runs onCreate. When DATABASE_VERSION exceeds the
		// stored version it runs onUpgrade.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Create a new call in the queue. If the call is successfully created
	 * return the new rowId for that call, otherwise return a -1 to indicate
	 * failure.
	 * 
	 * @param phone_no the phone no of the person to be called
	 * @param name the name of the person to be called
	 * @param date_call the date of the call (yyyy-mm-dd)
	 * @param time_call the time of the call (HH:mm)
	 * @return rowId or -1 if failed
	 */
	public long createPhoneQ(String phone_no, String name, String date_call, String time_call) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(PHONE_NO, phone_no);
		initialValues.put(NAME, name);
		initialValues.put(DATE_CALL, date_call);
		initialValues.put(TIME_CALL, time_call);
		System.out.println("craeting table "+phone_no);
		// Returns -1 on failure. A null phone_no or date_call is rejected by the not-null columns.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Delete the call with the given rowId
	 * 
	 * @param rowId id of call to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deletePhoneQ(long rowId) {
		// False when no row has this id, for example one already deleted.
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Return a Cursor over all calls in the database, ordered by date and time
	 * 
	 * @return Cursor over all calls
	 */
	public Cursor fetchAllCalls() {
		// Sorts on "date time" joined by a space, so the columns must keep the yyyy-mm-dd and
		// HH:mm forms. A value datetime() cannot parse becomes NULL, and NULL sorts first in
		// ascending order.
		String order_by = new StringBuffer("datetime(").
			append(DATE_CALL).append("||' '||").
			append(TIME_CALL).append(")").toString();
		
		return mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, PHONE_NO,
				NAME, DATE_CALL, TIME_CALL}, null, null, null, null, order_by);
	}

	/**
	 * Returns the number of calls in the queue.
	 * @return number of calls
	 */
	public int count() {
		// Counts the rows in SQL, so no cursor is left open.
		return (int) DatabaseUtils.queryNumEntries(mDb, DATABASE_TABLE);
	}
	/**
	 * Return a Cursor positioned at the call that matches the given rowId
	 * 
	 * @param rowId id of call to retrieve
	 * @return Cursor positioned to matching call, if found
	 * @throws SQLException if call could not be found/retrieved
	 */
	public Cursor fetchCall(long rowId) throws SQLException {

		Cursor mCursor =

			mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
					PHONE_NO, NAME, DATE_CALL, TIME_CALL}, KEY_ROWID + "=" + rowId, null,
					null, null, null, null);
		if (mCursor != null) {
			// The cursor is left on the first row. With no match, moveToFirst returns false and
			// the cursor is empty rather than throwing.
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Return a Cursor to the earliest call in the queue
	 * 
	 * @return Cursor to the earliest call in the queue, if found
	 */
	public Cursor getRecentCallInQueue() {

		String order_by = new StringBuffer("datetime(").
		append(DATE_CALL).append("||' '||").								
		append(TIME_CALL).append(")").toString();

		// Limit "1" with the same ordering as fetchAllCalls keeps only the earliest call. The
		// cursor is not moved, so callers must move to the first row.
		Cursor mCursor =
			mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, PHONE_NO,
					NAME, DATE_CALL, TIME_CALL}, null, null, null,
					null, order_by, "1");
		return mCursor;
	}
	
	/**
	 * Update the call using the details provided. The call to be updated is
	 * specified using the rowId.
	 * 
	 * @param rowId id of call to update
	 * @param phone_no the phone no of the person to be called
	 * @param name the name of the person to be called
	 * @param date_call the date of the call
	 * @param time_call the time of the call
	 * @return true if the call was successfully updated, false otherwise
	 */
	public boolean updateCall(long rowId, String phone_no,
			String name, String date_call, String time_call) {
		ContentValues args = new ContentValues();
		args.put(PHONE_NO, phone_no);
		args.put(NAME, name);
		args.put(DATE_CALL, date_call);
		args.put(TIME_CALL, time_call);
		// False when no row has this id. All four columns are overwritten, so callers must pass
		// every field.
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public void deleteAll() {
		// A null where clause deletes every queued call.
		mDb.delete(DATABASE_TABLE, null, null);
	}
}
