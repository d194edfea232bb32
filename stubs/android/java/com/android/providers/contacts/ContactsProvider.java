// Stand-in for the device's contacts provider (the phone's address book, which Robolectric does not
// have): a few contacts, answered to the app's query of ContactsContract.CommonDataKinds.Phone.
// The tests register it with Robolectric under ContactsContract.AUTHORITY; it changes nothing.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class ContactsProvider extends ContentProvider {
    /** Name and number of each contact on the device. */
    private static final String[][] CONTACTS = {
            {"王大伟", "13800000002"}, {"张晓", "138 0000 0003"}, {"陈静", "13912345678"}, {"Anna", "13700000009"}};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The phone rows (every contact's number), with the columns asked for or all of them. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] all = {Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        String[] columns = projection != null ? projection : all;
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return cursor;
        }
        for (int i = 0; i < CONTACTS.length; i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case Phone.DISPLAY_NAME:
                        row[c] = CONTACTS[i][0];
                        break;
                    case Phone.NUMBER:
                        row[c] = CONTACTS[i][1];
                        break;
                    default:
                        row[c] = i + 1;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
