/*
 * Shows AddressBookMapFragment full screen with a back button and passes activity results on to
 * it. A contact added on the details screen (request code 300) is handed to the fragment, and any
 * result for request code 100 is rebroadcast as ACTION_GPS_DIALOG_RESULT.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.ui.fragments.AddressBookMapFragment;

public class AddressBookContactMapActivity extends BaseActivity {

    /**
     * Kept so that onActivityResult can pass a newly added contact to the fragment.
     */
    private AddressBookMapFragment addressBookMapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_book_map);

        initViews();
        initFragments();
        trackScreen();
    }

    private void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragments() {
        addressBookMapFragment = new AddressBookMapFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace empties the container before adding, so the map fragment is the only one in it.
        fragmentTransaction.replace(R.id.flAddressBookMapActivity, addressBookMapFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 300:
                // No data means nothing came back, so there is no contact to pass on.
                if (data == null) {
                    return;
                }

                // AddressBookDetailsActivity sets this extra only after a successful add.
                if (data.hasExtra(AddressBookDetailsActivity.INTENT_KEY_ADDED_ADDRESS_BOOK_CONTACT)) {
                    AddressBookContact addressBookContact = (AddressBookContact) data.getSerializableExtra
                            (AddressBookDetailsActivity.INTENT_KEY_ADDED_ADDRESS_BOOK_CONTACT);

                    addressBookMapFragment.setNewAddressBookContact(addressBookContact);
                }

                break;

            case 100:
                // The result code and data are not checked; every result for request code 100 is
                // rebroadcast.
                sendBroadcast(new Intent("com.velteza.alvevik.utils.ACTION_GPS_DIALOG_RESULT"));
                break;
        }
    }
}
