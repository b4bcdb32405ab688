/*
 * Tests the queue screen. Calls are written straight through PhoneDbAdapter, and the screen is
 * reached with openQueue() as a user would reach it. The tests check list order and display
 * formats, the upgrade from database version 1, and adding, editing, deleting and clearing calls.
 * Results are passed from AddCallActivity back to the queue by hand with returnResult().
 * openQueue(), chooseAddCall() and returnResult() are static so SelectFromContactsTest can reuse
 * them.
 */
package com.cymetec.android.phoneq.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SetupQueActivityTest {
	private PhoneDbAdapter db;

	@Before
	public void openDb() {
		db = new PhoneDbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void closeDb() {
		db.close();
	}

	/** The queue screen as the user reaches it: home screen, I Agree, Set Up Queue. */
	static SetupQueActivity openQueue() {
		PhoneQHomeActivity home = PhoneQHomeActivityTest.launch(DialogInterface.BUTTON_POSITIVE);
		home.findViewById(R.id.setup).performClick();
		return Robolectric.buildActivity(SetupQueActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A long press on the call with this row id, then the context menu item. */
	private static MenuItem longPress(int itemId, final long rowId) {
		// The menu item carries an AdapterContextMenuInfo with a null view and position 0, so only
		// rowId tells the screen which call was pressed.
		return new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, rowId);
			}
		};
	}

	/** Hands AddCallActivity's result back to the queue screen, as the host would. */
	static void returnResult(SetupQueActivity queue, Intent request, AddCallActivity form) {
		ShadowActivity shadow = shadowOf(form);
		// Requires the form to have finished; its result code and intent are then handed to the
		// queue as if returned by the host.
		assertTrue(form.isFinishing());
		shadowOf(queue).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
	}

	/**
	 * The form is expected to default to three minutes ahead. Computing the time before and after
	 * building it covers a minute rollover: built at 10:59:59.9, before gives 11:02 and after
	 * gives 11:03.
	 */
	private static String inThreeMinutes() {
		Calendar due = Calendar.getInstance();
		due.add(Calendar.MINUTE, 3);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(due.getTime());
	}

	static void chooseAddCall(SetupQueActivity queue, int item) {
		queue.findViewById(R.id.addcall).performClick();
		// Chooser items: 0 adds manually, 1 selects from contacts, 2 selects from the calendar.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void listShowsCallsEarliestFirstInDisplayFormat() {
		// Inserted out of order; the list sorts by date, then time. 2030-12-31 23:59 shows as
		// 12-31-2030 and 11:59 PM.
		db.createPhoneQ("5552222", "Bob", "2031-02-10", "14:05");
		db.createPhoneQ("5551111", "Ann", "2031-02-10", "09:30");
		db.createPhoneQ("5550000", "Cy", "2030-12-31", "23:59");

		SetupQueActivity queue = openQueue();
		ListAdapter list = queue.getListAdapter();
		assertEquals(3, list.getCount());
		View first = list.getView(0, null, queue.getListView());
		assertEquals("5550000", text(first, R.id.ph_no));
		assertEquals("Cy", text(first, R.id.nm));
		assertEquals("12-31-2030", text(first, R.id.dt));
		assertEquals("11:59 PM", text(first, R.id.tm));
		assertEquals("09:30 AM", text(list.getView(1, null, queue.getListView()), R.id.tm));
		assertEquals("Bob", text(list.getView(2, null, queue.getListView()), R.id.nm));
	}

	@Test
	public void aQueueFromDatabaseVersionOneOpensAfterTheUpgrade() {
		// The setup connection is closed first so the database file can be deleted and rebuilt
		// with the version-1 schema.
		db.close();
		Application app = RuntimeEnvironment.getApplication();
		app.deleteDatabase("data");
		SQLiteDatabase old = app.openOrCreateDatabase("data", 0, null);
		old.execSQL("create table phones (_id integer primary key autoincrement, phone_no text not null, "
				+ "name text,date_call text not null,time_call text);");
		// Version 1 makes the app's helper see an older database when openQueue opens it; the list
		// then opens empty, with no error.
		old.setVersion(1);
		old.close();

		SetupQueActivity queue = openQueue();
		assertEquals(0, queue.getListAdapter().getCount());
	}

	@Test
	public void addManuallyStoresTheCallAndReschedulesTheQueue() {
		SetupQueActivity queue = openQueue();
		// A second home screen turns the queue on; the start request is then read back through the
		// queue's shadow and built, so the service exists when the queue reschedules.
		PhoneQHomeActivityTest.launch(0).findViewById(R.id.trnon).performClick();
		ServiceController<PhoneQService> service = Robolectric.buildService(PhoneQService.class,
				shadowOf(queue).getNextStartedService()).create();
		chooseAddCall(queue, 0);
		Intent request = shadowOf(queue).getNextStartedActivity();
		assertEquals(AddCallActivity.class.getName(), request.getComponent().getClassName());

		String before = inThreeMinutes();
		AddCallActivity form = Robolectric.buildActivity(AddCallActivity.class, request).setup().get();
		String after = inThreeMinutes();
		((TextView) form.findViewById(R.id.phonetxt)).setText("5551234");
		((TextView) form.findViewById(R.id.nametxt)).setText("Ann");
		form.findViewById(R.id.save).performClick();
		returnResult(queue, request, form);

		Cursor calls = db.fetchAllCalls();
		assertTrue(calls.moveToFirst());
		assertEquals("5551234", calls.getString(1));
		assertEquals("Ann", calls.getString(2));
		String stored = calls.getString(3) + " " + calls.getString(4);
		// Date and time are stored as yyyy-MM-dd and HH:mm, joined here to compare with the
		// expected default.
		assertTrue(stored, stored.equals(before) || stored.equals(after));
		calls.close();
		assertEquals(1, queue.getListAdapter().getCount());
		// Saving sends another start to PhoneQService so the queue is rescheduled.
		assertEquals(PhoneQService.class.getName(),
				shadowOf(queue).getNextStartedService().getComponent().getClassName());
		// Destroyed here, since no @After tears the service down.
		service.destroy();
	}

	@Test
	public void saveWithoutANumberWarnsAndStays() {
		SetupQueActivity queue = openQueue();
		chooseAddCall(queue, 0);
		AddCallActivity form = Robolectric.buildActivity(AddCallActivity.class,
				shadowOf(queue).getNextStartedActivity()).setup().get();
		form.findViewById(R.id.save).performClick();
		assertEquals(form.getString(R.string.phoneno_missing), ShadowToast.getTextOfLatestToast());
		// A missing number shows a toast and leaves the form open.
		assertFalse(form.isFinishing());
	}

	@Test
	public void calendarAndASixthCallOfferTheProVersion() {
		SetupQueActivity queue = openQueue();
		chooseAddCall(queue, 2);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("Select from Calendar"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(queue).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEARCH, store.getAction());
		assertEquals("com.android.vending", store.getPackage());
		assertEquals("pname:com.cymetec.android.phoneq.pro", store.getStringExtra("query"));

		// With five calls stored, a fresh tap on add shows the pro offer for more than 5 calls
		// instead of the chooser.
		for (int i = 0; i < 5; i++) {
			db.createPhoneQ("555000" + i, "Call " + i, "2031-01-01", "10:00");
		}
		queue.findViewById(R.id.addcall).performClick();
		offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("more than 5 calls"));
	}

	@Test
	public void editSavesTheChangedCall() {
		long rowId = db.createPhoneQ("5551234", "Ann", "2031-03-04", "17:45");
		SetupQueActivity queue = openQueue();
		// Context items: Menu.FIRST edits, Menu.FIRST + 1 deletes, Menu.FIRST + 2 calls now.
		assertTrue(queue.onContextItemSelected(longPress(Menu.FIRST, rowId)));
		Intent request = shadowOf(queue).getNextStartedActivity();

		AddCallActivity form = Robolectric.buildActivity(AddCallActivity.class, request).setup().get();
		View screen = form.getWindow().getDecorView();
		assertEquals("5551234", text(screen, R.id.phonetxt));
		assertEquals("03-04-2031", text(screen, R.id.date_text));
		// Stored 2031-03-04 17:45 shows as 03-04-2031 and 05:45 PM, and the time picker opens at
		// 17:45.
		assertEquals("05:45 PM", text(screen, R.id.time_text));
		form.findViewById(R.id.time_text).performClick();
		ShadowTimePickerDialog picker = shadowOf((TimePickerDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals(17, picker.getHourOfDay());
		assertEquals(45, picker.getMinute());

		((TextView) form.findViewById(R.id.nametxt)).setText("Ann Lee");
		form.findViewById(R.id.save).performClick();
		returnResult(queue, request, form);

		Cursor call = db.fetchCall(rowId);
		assertEquals("Ann Lee", call.getString(2));
		assertEquals("2031-03-04", call.getString(3));
		assertEquals("17:45", call.getString(4));
		call.close();
		// One row afterwards means the edit updated the stored call rather than adding a new one.
		assertEquals(1, db.count());
	}

	@Test
	public void deleteRemovesTheCallAndCallNowDialsIt() {
		long first = db.createPhoneQ("5551111", "Ann", "2031-01-01", "10:00");
		long second = db.createPhoneQ("5552222", "Bob", "2031-01-02", "10:00");
		SetupQueActivity queue = openQueue();

		assertTrue(queue.onContextItemSelected(longPress(Menu.FIRST + 1, first)));
		assertEquals(1, queue.getListAdapter().getCount());
		assertEquals(0, db.fetchCall(first).getCount());

		// Call Now dials the number and also removes the call from the list.
		assertTrue(queue.onContextItemSelected(longPress(Menu.FIRST + 2, second)));
		Intent call = shadowOf(queue).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5552222", call.getDataString());
		assertEquals(0, queue.getListAdapter().getCount());
	}

	@Test
	public void clearAllWarnsOnAnEmptyQueueAndEmptiesAFullOne() {
		SetupQueActivity queue = openQueue();
		queue.findViewById(R.id.clearAll).performClick();
		assertEquals("Q is empty", ShadowToast.getTextOfLatestToast());

		db.createPhoneQ("5551111", "Ann", "2031-01-01", "10:00");
		db.createPhoneQ("5552222", "Bob", "2031-01-02", "10:00");
		// The two rows were written after the screen loaded its list, so fillData reloads it
		// before Clear All is tried.
		queue.fillData();
		queue.findViewById(R.id.clearAll).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Only the positive answer to the confirmation empties the queue; idling runs its handler.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, db.count());
		assertEquals(0, queue.getListAdapter().getCount());
	}
}
