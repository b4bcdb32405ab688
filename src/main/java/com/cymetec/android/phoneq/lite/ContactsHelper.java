/*
 * Sets, once at class load, the URI and column names used to query a contact's phone numbers,
 * picking between the ContactsContract API and the older Contacts API by reflection. Any exception
 * in the first block switches to the older API, whose values then replace those already set.
 * Callers such as AddCallActivity read the public static fields.
 */
package com.cymetec.android.phoneq.lite;

import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * This class uses reflection to use the proper api available in different platform levels
 *
 */
public class ContactsHelper {
	
	public static String CONTACTS_CONTENT_TYPE;
	public static String CONTACTS_DISPLAY_NAME;
	public static String CONTACTS_ID = "_id";
	public static Uri PHONE_CONTENT_URI;
	public static String PHONE_TYPE;
	public static String PHONE_NUMBER;
	public static String PHONES_CONTACT_ID;
	
	static{
		// Runs once when the class loads, so the fields are filled before any caller reads them.
		initFields();
	}

	private static void initFields() {
		try{
			//Use the ContactsContract classes 
			Class<?> clazz = Class.forName("android.provider.ContactsContract");
			CONTACTS_CONTENT_TYPE = "vnd.android.cursor.dir/contact";
			CONTACTS_DISPLAY_NAME = "display_name";
			CONTACTS_ID = "_id";

			Class[] declaredClasses = clazz.getDeclaredClasses();
			for(int z = 0; z < declaredClasses.length; z ++){
				if(declaredClasses[z].getSimpleName().equals("CommonDataKinds")){

					Class[] newClasses = declaredClasses[z].getDeclaredClasses();

					for(int x = 0; x < newClasses.length; x++){
						if(newClasses[x].getSimpleName().equals("Phone")){

							Field f = newClasses[x].getDeclaredField( "CONTENT_URI" );
							// CONTENT_URI is a static field, so get is passed null rather than an
							// instance.
							PHONE_CONTENT_URI = (Uri) f.get( null );
						}
					}
				}

			}
			// These column names are assigned only if nothing above threw.
			PHONE_TYPE = "data2";
			PHONE_NUMBER = "data1";
			PHONES_CONTACT_ID = "contact_id";
		}catch (Exception e1){
			Log.e("Error hapened", e1.getMessage());
			e1.printStackTrace();
			// Reached when the first block threw; the Phones table of the older API supplies the
			// URI.
			try{
				// fall back to the old Contacts classes
				Class<?> clazz = Class.forName("android.provider.Contacts");
				CONTACTS_CONTENT_TYPE = "vnd.android.cursor.dir/person";
				CONTACTS_DISPLAY_NAME = "display_name";
				CONTACTS_ID = "_id";

				Class[] declaredClasses = clazz.getDeclaredClasses();
				for(int z = 0; z < declaredClasses.length; z ++){
					if(declaredClasses[z].getSimpleName().equals("Phones")){

						Field f = declaredClasses[z].getDeclaredField( "CONTENT_URI" );
						PHONE_CONTENT_URI = (Uri) f.get( null );
					}

				}
				PHONE_TYPE = "type";
				PHONE_NUMBER = "number";
				PHONES_CONTACT_ID = "person";
			}catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}		
	}
}
