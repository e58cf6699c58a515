/*
 * Shows one address-book contact in two fragments, an info view and a map view, which share one
 * container and are switched by hiding and showing. onCreate must call getExtras, then initData,
 * then initFragments, because the first fragment shown depends on the contact and address those
 * steps set. The extras can carry an existing contact, an edit flag or a found address; without a
 * contact the screen builds a new one. doWorkAddAddress and doWorkEditAddress send work 22 or 23
 * with the contact, and onOkHandler finishes the screen with a result. For an add, that result
 * carries the server's contact under INTENT_KEY_ADDED_ADDRESS_BOOK_CONTACT.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.ui.fragments.AddressBookDetailsInfoFragment;
import com.velteza.alvevik.ui.fragments.AddressBookDetailsMapFragment;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.ws.response.ServerResponse;

public class AddressBookDetailsActivity extends BaseActivity {

    public static final String TAG = "AddressBookDetailsActivity";
    public static final String INTENT_KEY_FOUND_ADDRESS = "INTENT_KEY_FOUND_ADDRESS";
    public static final String INTENT_KEY_ADDED_ADDRESS_BOOK_CONTACT = "INTENT_KEY_ADDED_ADDRESS_BOOK_CONTACT";
    private boolean isEditing;
    /**
     * Once set, isContactNew() stays true even after initData has built a contact.
     */
    private boolean isContactNew;

    private AddressBookDetailsInfoFragment infoFragment;
    private AddressBookDetailsMapFragment mapFragment;
    /**
     * The fragment now shown, which showFragment hides before it shows another one.
     */
    private Fragment currentFragment;

    private AddressBookContact contact;
    private Address currentAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_book_details_activity);

        getExtras();
        initData();
        initFragments();
        trackScreen();
    }

    private void getExtras() {
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        if (extras != null) {
            contact = (AddressBookContact) extras.getSerializable("addressBookContact");
            isEditing = extras.getBoolean("extrasAddressEdit", false);
            if (intent.hasExtra(INTENT_KEY_FOUND_ADDRESS)) {
                // The found address is read only when the intent has extras at all.
                currentAddress = (Address) intent.getSerializableExtra(INTENT_KEY_FOUND_ADDRESS);
            }
        }
    }

    private void initData() {
        if (contact != null) {
            // An existing contact replaces any found address with one built from its own address
            // and coordinates. currentAddress is therefore never null in that case, and
            // initFragments opens the info view even when isEditing is set.
            currentAddress = new Address(contact.getAddressFirst(), contact.getLat(), contact.getLng());
        }

        if (isContactNew()) {
            isContactNew = true;

            if (currentAddress != null) {
                // A new contact is filled in from the found address's name and coordinates when
                // there is one; otherwise it starts empty.
                contact =
                        new AddressBookContact(currentAddress.getName(), currentAddress.getLatitude(), currentAddress.getLongtitude());
            } else {
                contact = new AddressBookContact();
            }
        }
    }

    @Override
    protected void initGui() {
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {

    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        String infoFragmentTag = AddressBookDetailsInfoFragment.TAG;
        // After the activity is recreated, the fragments found by tag are reused; new ones are
        // added only when the tag is missing.
        if ((infoFragment = (AddressBookDetailsInfoFragment) fragmentManager
                .findFragmentByTag(infoFragmentTag)) == null) {
            infoFragment = new AddressBookDetailsInfoFragment();

            fragmentTransaction.add(R.id.flAddressBookMapContainer, infoFragment, infoFragmentTag);
        }

        String mapFragmentTag = AddressBookDetailsMapFragment.TAG;
        if ((mapFragment = (AddressBookDetailsMapFragment) fragmentManager
                .findFragmentByTag(mapFragmentTag)) == null) {
            mapFragment = new AddressBookDetailsMapFragment();

            fragmentTransaction.add(R.id.flAddressBookMapContainer, mapFragment, mapFragmentTag);
        }

        // Both are hidden in this transaction, and showFragment then reveals exactly one in a
        // separate transaction.
        fragmentTransaction.hide(infoFragment);
        fragmentTransaction.hide(mapFragment);

        fragmentTransaction.commit();

        // Order of choice: any address opens info, then a new contact opens the map, then edit
        // mode opens the map, and otherwise info.
        if (currentAddress != null) {
            showFragment(infoFragment);
        } else if (isContactNew()) {
            showFragment(mapFragment);
        } else if (isEditing) {
            showFragment(mapFragment);
        } else {
            showFragment(infoFragment);
        }
    }

    public void showFragment(Fragment fragment) {
        // A null fragment is ignored, so the view shown stays the same.
        if (fragment == null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        currentFragment = fragment;
        fragmentTransaction.show(currentFragment).commit();
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        // For add (work 22) the contact returned by the server replaces the local one and is sent
        // back to the caller.
        if (response.getWorkID().intValue() == 22) {
            AppUsageStatisticsUtils.recordEvent("Add Address Book Contact");

            contact = (AddressBookContact) response.getData();
            Toast.makeText(this, R.string.address_book_contact_added, Toast.LENGTH_LONG).show();

            Intent data = new Intent();
            data.putExtra(INTENT_KEY_ADDED_ADDRESS_BOOK_CONTACT, contact);
            setResult(RESULT_OK, data);

            finish();
        }

        // For edit (work 23) the result is RESULT_OK with no data, so a caller that looks for the
        // added-contact extra finds nothing.
        if (response.getWorkID().intValue() == 23) {
            AppUsageStatisticsUtils.recordEvent("Edit Address Book Contact");

            Toast.makeText(this, R.string.address_book_contact_updated, Toast.LENGTH_LONG).show();

            setEditing(false);
            setResult(RESULT_OK);

            finish();
        }
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public AddressBookContact getCurrentContact() {
        return contact;
    }

    public void showInfoFragment() {
        showFragment(infoFragment);

        // The info fragment is refreshed after it is shown, so it shows the current contact and
        // edit state.
        infoFragment.refreshTopBar();
        infoFragment.fillViewWithData();
    }

    public void showMapFrgment() {
        showFragment(mapFragment);
        mapFragment.refreshTopBar();
    }

    public boolean isContactNew() {
        // Also true when no contact is set, which is how initData detects a new contact before it
        // builds one.
        return contact == null || isContactNew;
    }

    public Address getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(Address currentAddress) {
        this.currentAddress = currentAddress;
    }

    /**
     * Launch work request to add new address
     */
    public void doWorkAddAddress() {
        doWork(22, contact, true);
    }

    /**
     * Launch work request to edit address
     */
    public void doWorkEditAddress() {
        doWork(23, contact, true);
    }
}
