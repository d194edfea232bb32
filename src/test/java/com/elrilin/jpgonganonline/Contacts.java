package com.elrilin.jpgonganonline;

import android.provider.ContactsContract;

import com.android.providers.contacts.ContactsProvider;

import org.robolectric.Robolectric;

/** Gives the device its address book: Contacts.onDevice() registers the contacts-provider stand-in. */
public final class Contacts {
    private Contacts() {
    }

    public static void onDevice() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }
}
