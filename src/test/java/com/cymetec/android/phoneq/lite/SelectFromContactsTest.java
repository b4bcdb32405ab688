/*
 * Tests picking a contact to add a call. The test registers ContactsProvider under the contacts
 * authority and fills it through the ContentResolver. It then drives the queue screen's pick flow,
 * receives the picker's result, and opens the add-call form from the intent the queue starts.
 * fromContacts carries that intent from pick() to returnResult() so the saved form reaches the
 * queue.
 */
package com.cymetec.android.phoneq.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import host.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class SelectFromContactsTest {
	private ContentResolver contacts;
	/** What the queue screen started after the pick, kept to hand the form's result back. */
	private Intent fromContacts;

	@Before
	public void setUpContacts() {
		// Registers the provider under the real contacts authority, so the app's queries on
		// ContactsContract URIs reach it.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		contacts = RuntimeEnvironment.getApplication().getContentResolver();
	}

	private Uri addContact(String name, Object... numbersAndTypes) {
		ContentValues contact = new ContentValues();
		contact.put("display_name", name);
		Uri uri = contacts.insert(ContactsContract.Contacts.CONTENT_URI, contact);
		// Arguments come in pairs of number and Integer type; an odd count fails on index i + 1,
		// and a wrong type fails on the cast.
		for (int i = 0; i < numbersAndTypes.length; i += 2) {
			ContentValues phone = new ContentValues();
			// The contact's id is the last path segment of the URI that the insert returned.
			phone.put("contact_id", Long.parseLong(uri.getLastPathSegment()));
			phone.put("data1", (String) numbersAndTypes[i]);
			phone.put("data2", (Integer) numbersAndTypes[i + 1]);
			contacts.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
		return uri;
	}

	/** Picks the contact from the queue screen and opens the form that the pick leads to. */
	private AddCallActivity pick(SetupQueActivity queue, Uri contact) {
		// Item 1 of the add-call chooser is Select from Contacts.
		SetupQueActivityTest.chooseAddCall(queue, 1);
		Intent picker = shadowOf(queue).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(ContactsHelper.CONTACTS_CONTENT_TYPE, picker.getType());
		shadowOf(queue).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));

		fromContacts = shadowOf(queue).getNextStartedActivity();
		assertEquals(SetupQueActivity.ACTION_FROMCONTACTS, fromContacts.getAction());
		// A copy is passed, so anything the form does to its own intent cannot change
		// fromContacts, which later serves as the request in returnResult.
		return Robolectric.buildActivity(AddCallActivity.class, new Intent(fromContacts)).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aContactWithOneNumberIsStoredAsACall() {
		// A second contact is added first, so the form must find Ann by her id and not just take
		// the first row.
		addContact("Bob", "5559999", 2);
		Uri ann = addContact("Ann", "5551111", 3);
		SetupQueActivity queue = SetupQueActivityTest.openQueue();

		AddCallActivity form = pick(queue, ann);
		assertEquals("Ann", text(form, R.id.nametxt));
		assertEquals("5551111", text(form, R.id.phonetxt));
		form.findViewById(R.id.save).performClick();
		SetupQueActivityTest.returnResult(queue, fromContacts, form);

		PhoneDbAdapter db = new PhoneDbAdapter(queue).open();
		Cursor calls = db.fetchAllCalls();
		calls.moveToFirst();
		assertEquals(1, calls.getCount());
		// Columns 1 and 2 of a call row are its number and its name.
		assertEquals("5551111", calls.getString(1));
		assertEquals("Ann", calls.getString(2));
		calls.close();
		db.close();
	}

	@Test
	public void aContactWithSeveralNumbersPicksOne() {
		// Types 2, 3 and 1 are listed as M, W and H in insertion order; clicking item 1 picks the
		// second number, 5552222.
		Uri ann = addContact("Ann", "5551111", 2, "5552222", 3, "5553333", 1);
		SetupQueActivity queue = SetupQueActivityTest.openQueue();

		AddCallActivity form = pick(queue, ann);
		AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pick a Phone number", shadowOf(numbers).getTitle());
		assertArrayEquals(new CharSequence[] { "5551111(M)", "5552222(W)", "5553333(H)" },
				shadowOf(numbers).getItems());
		shadowOf(numbers).clickOnItem(1);
		assertEquals("5552222", text(form, R.id.phonetxt));
		assertEquals("Ann", text(form, R.id.nametxt));
	}
}
