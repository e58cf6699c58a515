/*
 * Provides shared helpers for destination screens. They pull a contact id out of a picked contact
 * URI, read that contact's phone number from the device contacts provider, and set up the priority
 * label and input field.
 */
package com.velteza.alvevik.ui.activities;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.velteza.alvevik.R;

public abstract class DestinationBaseActivity extends BaseActivity {

    /**
     * The default equals NUMBER_OF_PRIORITIES, which the help text shows as the lowest priority.
     */
    protected static final int DEFAULT_PRIORITY = 10;
    protected static final int NUMBER_OF_PRIORITIES = 10;

    protected EditText priorityEditText;
    private TextView priorityTextView;

    protected String getSelectedContactIdFromContactUri(Uri contactUri) {
        // Takes the text after the last slash, so a URI ending in /contacts/42 gives 42; with no
        // slash, lastIndexOf gives -1 and the whole string is returned.
        String contactId = contactUri.toString().substring(contactUri.toString().lastIndexOf("/") + 1);
        return contactId;
    }

    protected String obtainTheSelectedContactPhoneNumberFromAddressBook(String contactId) {
        String contactPhoneNumber = "";

        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

        // Only the first phone row is used; a contact with no phone, or a null cursor, yields an
        // empty string.
        if (phones != null && phones.moveToFirst()) {
            contactPhoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        if (phones != null) {
            phones.close();
        }
        return contactPhoneNumber;
    }

    public String getPriorityHelpText() {
        // Lower numbers mean higher priority: 1 is high, NUMBER_OF_PRIORITIES is low.
        return "(1=" + getString(R.string.high) + ", " + NUMBER_OF_PRIORITIES + "=" + getString(R.string.low) + ")";
    }

    protected void initializePriorityComponents() {
        // Must run after the layout holding these views is set, or the lookups return null and
        // setText fails.
        priorityTextView = (TextView) findViewById(R.id.priorityTextView);
        priorityEditText = (EditText) findViewById(R.id.priorityEditText);
        priorityTextView.setText(getString(R.string.priority) + " " + getPriorityHelpText());
    }

    protected String getPriorityValue() {
        String priorityString = priorityEditText.getText().toString();
        return TextUtils.isEmpty(priorityString) ? "" : priorityString;
    }
}
