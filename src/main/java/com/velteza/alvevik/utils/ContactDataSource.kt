/*
 * Searches device contacts for postal addresses whose display name matches a query and turns them
 * into Contact objects, each with its first email. getContactsWithAddress runs the query on the
 * RxJava IO scheduler, but only when READ_CONTACTS is granted; otherwise it emits an empty list.
 * Each data row goes through getContactListFromCursor, which runs one extra email query per row
 * through getEmail. Phone numbers are read separately by lookup key.
 */
package com.velteza.alvevik.utils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.velteza.alvevik.data.Contact

class ContactDataSource(private val context: Context?) {

    /**
     * Keyed by lookup key, so a contact with several postal rows is kept once, from its first row
     * with a non-empty address; the LinkedHashMap keeps cursor order. The cursor is closed here,
     * and a null cursor gives an empty list.
     */
    private fun getContactListFromCursor(data: Cursor?): List<Contact> {
        val contactList = LinkedHashMap<String, Contact>()

        data?.run {
            moveToFirst()

            while (!isAfterLast) {
                val contactId = getString(getColumnIndexOrThrow(ContactsContract.Data.LOOKUP_KEY))
                val name = getString(getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME))
                val address =
                    getString(getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS))
                val email = getEmail(contactId)

                // For example, two rows with key K, the first with an empty address and the second
                // with one, yield a Contact built from the second row.
                if (!contactList.containsKey(contactId) && address.isNotEmpty()) {
                    val contact = Contact(
                        contactId,
                        name,
                        address,
                        email,
                    )
                    contactList[contactId] = contact
                }
                moveToNext()
            }
            data.close()
        }
        return contactList.values.toList()
    }

    /**
     * Gives the first email row for the lookup key, or an empty string when there is none, the
     * context is null or the column holds null.
     */
    private fun getEmail(contactId: String): String {
        val projection = arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS)
        val cursor = context?.contentResolver?.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            projection,
            "${ContactsContract.Data.LOOKUP_KEY} = ? AND ${ContactsContract.Data.MIMETYPE} = '${ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}'",
            arrayOf(contactId),
            null,
        )
        var email = ""
        cursor?.run {
            if (moveToFirst()) {
                email = getString(getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS)) ?: ""
            }
        }
        cursor?.close()
        return email
    }

    private fun hasContactsPermission(): Boolean {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Works the same way as getEmail but for phone numbers: only the first matching row is used,
     * and an empty string means none was found.
     */
    fun getContactPhoneNumber(lookupKey: String): String {
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val cursor = context?.contentResolver?.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            "${ContactsContract.Data.LOOKUP_KEY} = ? AND ${ContactsContract.Data.MIMETYPE} = '${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}'",
            arrayOf(lookupKey),
            null,
        )
        var phoneNumber = ""
        cursor?.run {
            if (moveToFirst()) {
                val phoneNumberIndex = getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                phoneNumber = getString(phoneNumberIndex) ?: ""
            }
        }
        cursor?.close()
        return phoneNumber
    }

    /**
     * The query is wrapped in % wildcards for the LIKE in SELECTION, so it matches anywhere in the
     * name; for example "ann" finds "Joanna Smith".
     */
    fun getContactsWithAddress(searchQuery: String): Single<List<Contact>> {
        return Single.create<List<Contact>> { emitter ->
            val contactList = ArrayList<Contact>()
            if (hasContactsPermission()) {
                val addressCursor = context?.contentResolver?.query(
                    ContactsContract.Data.CONTENT_URI,
                    PROJECTION,
                    SELECTION,
                    arrayOf("%$searchQuery%"),
                    null,
                )
                contactList.addAll(getContactListFromCursor(addressCursor))
            }
            emitter.onSuccess(contactList)
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        private val PROJECTION = arrayOf(
            ContactsContract.Data._ID,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
        )

        /**
         * Limits rows to postal-address data, so FORMATTED_ADDRESS in PROJECTION holds the address
         * on every returned row.
         */
        private const val SELECTION = "${ContactsContract.Data.DISPLAY_NAME} LIKE ? AND ${ContactsContract.Data.MIMETYPE} = '${ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}'"
    }
}
