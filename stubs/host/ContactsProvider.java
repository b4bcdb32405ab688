/*
 * Answers the contacts reads of the pick flow from an in-memory SQLite database filled by the
 * tests.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), a host part that
 * Robolectric lacks. It keeps the contacts and phone numbers that a caller inserts in an in-memory
 * database and answers the two reads the app makes: one contact by its id
 * (contacts/ID: _id, display_name) and the phone numbers of the data/phones table
 * (contact_id, data1 number, data2 type) filtered by the caller's selection.
 */
public class ContactsProvider extends ContentProvider {
	private static final int CONTACTS = 1;
	private static final int CONTACT = 2;
	private static final int PHONES = 3;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("com.android.contacts", "contacts", CONTACTS);
		MATCHER.addURI("com.android.contacts", "contacts/#", CONTACT);
		MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
	}

	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("create table contacts (_id integer primary key autoincrement, display_name text)");
		mDb.execSQL("create table phones (_id integer primary key autoincrement, "
				+ "contact_id integer not null, data1 text, data2 integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		switch (MATCHER.match(uri)) {
		case CONTACT:
			return mDb.query("contacts", projection, "_id = ?",
					new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
		case PHONES:
			return mDb.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return ContentUris.withAppendedId(uri, mDb.insert("contacts", null, values));
		case PHONES:
			return ContentUris.withAppendedId(uri, mDb.insert("phones", null, values));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Update and delete always throw here, while the phone's contacts provider supports both.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
