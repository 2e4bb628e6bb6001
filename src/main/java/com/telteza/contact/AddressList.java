/*
 * Reads every phone entry from the contacts provider, sorted by display name, into a cached list
 * of Contact objects and a matching text string; the first getContactList call fills both, and
 * later calls return the cached string without querying again.
 */
package com.telteza.contact;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import java.util.ArrayList;

public class AddressList {
	private static ArrayList<Contact> contactlist = null;
	private static StringBuilder address = null;

	/**
	 * Returns null until getContactList has run; a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public static String phoneNumber(int position) {
		if (contactlist != null) {
			Contact c = contactlist.get(position);
			return c.getPhonenum();
		}
		return null;
	}

	public static String getContactList(Activity act) {

		if (address != null)
			return address.toString();
		else {
			Uri uri = Phone.CONTENT_URI;// 전화번호 정보를 제공하는 URI

			String[] projection = new String[] { Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME };// 원하는 정보
			String[] selectionArgs = null;
			String sortOrder = Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";// 이름순서대로 정렬

			Cursor c = act.getContentResolver().query(uri, projection, null, selectionArgs, sortOrder);
			contactlist = new ArrayList<Contact>();
			address = new StringBuilder();

			if (c.moveToFirst()) {// 정렬된 리스트의 가장 첫번째
				do {
					String phonenumber = c.getString(1).replaceAll("-", "");// 문자열 치환

					Contact acontact = new Contact();
					acontact.setPhotoid(c.getLong(0));
					acontact.setPhonenum(phonenumber);// 추출된 데이터의 전화번호
					acontact.setName(c.getString(2));// 추출된 데이터의 이름
					contactlist.add(acontact);

					// Each entry is written as index@@name@@number@@, e.g.
					// "0@@A@@0101234@@1@@B@@...", and that index is the position phoneNumber
					// takes.
					address.append((contactlist.size() - 1) + "@@");
					address.append(c.getString(2) + "@@");
					address.append(phonenumber + "@@");
				} while (c.moveToNext());
			}
			c.close();

			Log.v("CODE", address.toString());

			return address.toString();
		}
	}
}
