/*
 * Lets the user replace one stop of the current route with a searched address and change its
 * alias, phone and priority, then sends the edit to the server. onCreate reads the stop at the
 * POSITION extra from DataProvider's current route, fills the fields and wires the listeners.
 * Typing three or more characters schedules a delayed search (work 4), whose results fill the
 * list; picking one swaps currentDestination for the result while keeping the old address ID. The
 * edit button sends work 35, and the alias, phone and priority are written into the route in
 * onOkHandler, after which the screen finishes with RESULT_OK.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.views.edittext.ClearableEditText;
import com.velteza.alvevik.ws.request.EditAddressRequestData;
import com.velteza.alvevik.ws.request.FindAddressRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.List;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class EditDestinationActivity extends DestinationBaseActivity {

    /**
     * Searches start only once the address text has at least this many characters, e.g. "Ma" (2)
     * schedules nothing but "Mai" (3) does.
     */
    public static final int MIN_TEXT_LENGTH_FOR_SEARCH = 3;
    /**
     * Static flag set to true just before the edit request is sent; this class never sets it back
     * to false.
     */
    public static boolean isEditingDestinationInProgress = false;

    /**
     * Request code to send to launch Contacts intent activity.
     */
    private static final int PICK_CONTACT_FROM_CONTACT_LIST_FOR_PHONE_NUMBER_REQUEST = 5;

    /**
     * Amount of time to delay the search to wait until the user stops typing, so it won't start a search for every single character.
     */
    private static final int SEARCH_DELAY_FOR_AUTOCOMPLETE_IN_MS = 500;

    /**
     * Backs the results list; onOkHandler clears it and re-adds each returned address rather than
     * swapping in a new adapter.
     */
    ArrayAdapter<Address> addressArrayAdapter;
    /**
     * Starts as the adapter's backing list, but after a search it points to the response's list
     * while the adapter keeps the original one and is refilled by copying.
     */
    List<Address> addresses;
    private ClearableEditText addressEditText;
    private ListView addressesListView;
    private EditText aliasEditText;
    /**
     * searchRunnable is the pending search posted on this handler; it is replaced on each
     * qualifying keystroke and removed in onDestroy.
     */
    private Handler searchHandler;
    private Runnable searchRunnable;
    /**
     * Holds the latest typed address text, updated only while addressEditText has no tag.
     */
    private String lastSearchKey = "";
    /**
     * Starts as the route's stop and becomes the picked search result; oldDestination keeps the
     * stop whose ID the edit request targets.
     */
    private Address currentDestination;
    private Address oldDestination;
    private EditText phoneEditText;
    /**
     * Index of the stop in the current route, from the POSITION extra; -1 when the extra is
     * missing.
     */
    private int position;

    private LinearLayout phoneEditTextAndTextViewLinearLayout;

    /**
     * The search runs as work 4 and its results come back through onOkHandler; the delayed search
     * passes blockUI as false.
     */
    private void findAddresses(String search, boolean blockUI) {
        FindAddressRequestData requestData = new FindAddressRequestData();
        requestData.setAddress(search);
        doWork(4, requestData, blockUI);
    }

    /**
     * Handles the result of picked contact from phone address book.
     *
     * @param data
     *         intent data received from address book.
     */
    private void handlePickedContactResult(Intent data) {
        // A cancelled picker can deliver null data, in which case the phone field is left as it
        // was.
        if (data != null) {
            final String contactId = getSelectedContactIdFromContactUri(data.getData());
            final String phoneNumber = obtainTheSelectedContactPhoneNumberFromAddressBook(contactId);
            // An empty number shows the empty-address-book dialog and leaves the current phone
            // text in place.
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneEditText.setText(phoneNumber);
                // Moves the cursor to the end of the inserted number.
                phoneEditText.setSelection(phoneEditText.getText().length());
                AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Number Edited By Picking New Contact");
            } else {
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
                dialogBuilder.setTitle(R.string.address_book_is_empty_dialog_title);
                dialogBuilder.setMessage(R.string.address_book_is_empty_dialog_message);
                dialogBuilder.setPositiveButton(R.string.ok, null);
                dialogBuilder.show();
            }
        }
    }

    /**
     * Opens the screen for selecting the contact.
     */
    private void openContactPickerScreen() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

        // resolveActivity returns null when no app handles ACTION_PICK on contacts; starting the
        // intent then would throw ActivityNotFoundException, so a toast is shown instead.
        if (this.getPackageManager().resolveActivity(pickContactIntent, 0) != null) {
            startActivityForResult(pickContactIntent, PICK_CONTACT_FROM_CONTACT_LIST_FOR_PHONE_NUMBER_REQUEST);
        } else {
            Toast.makeText(this, R.string.contacts_app_not_found, Toast.LENGTH_LONG).show();
        }
    }

    private void scheduleSearch(final String searchQuery) {
        // Cancelling the pending search before posting a new one means only text left unchanged
        // for 500 ms is searched, e.g. typing "Mai" then "Main" quickly posts both but only "Main"
        // runs.
        searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = new Runnable() {
            public void run() {
                findAddresses(searchQuery, false);
            }
        };
        searchHandler.postDelayed(searchRunnable, SEARCH_DELAY_FOR_AUTOCOMPLETE_IN_MS);
    }

    private void setupAddressEditText() {
        addressEditText = (ClearableEditText) findViewById(R.id.searchAddressEditText);
        // Prefills the stop's name, or empty text when there is no stop.
        addressEditText.setText(currentDestination != null ? TextUtil.getNonNullText(currentDestination.getName()) : "");
        // The watcher is attached after the prefill, so the initial name does not start a search.
        addressEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String newText = editable.toString();
                if (addressEditText.getTag() == null) {
                    lastSearchKey = newText;
                }
                if (newText.length() >= MIN_TEXT_LENGTH_FOR_SEARCH) {
                    // A disabled field means a result was just picked (onItemClick disables it
                    // before setting the chosen name), so that setText does not start another
                    // search.
                    if (addressEditText.isEnabled()) {
                        scheduleSearch(newText);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void setupAddressListView() {
        addressesListView = (ListView) findViewById(R.id.addressesListView);
        addressesListView.setAdapter(addressArrayAdapter);
        addressesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the stop being replaced and copies its address ID onto the picked
                // result, so the edit still refers to the same stop.
                oldDestination = currentDestination;
                currentDestination = addressArrayAdapter.getItem(position);
                currentDestination.setAddressID(oldDestination.getAddressID());
                addressEditText.setEnabled(false);
                addressEditText.setText(currentDestination.getName());
                aliasEditText.requestFocus();
                // Swaps the results list for the details section once a result is chosen.
                findViewById(R.id.editDestinationDetailsLayout).setVisibility(View.VISIBLE);
                addressesListView.setVisibility(View.GONE);
            }
        });
    }

    private void setupEditButton() {
        ButtonWithIcon editDestinationButton = (ButtonWithIcon) findViewById(R.id.editDestinationButton);

        editDestinationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDestinationActivity.isEditingDestinationInProgress = true;
                EditAddressRequestData requestData = new EditAddressRequestData();
                requestData.setRouteId(DataProvider.getInstance().getCurrentRoute().getRouteId());
                requestData.setDestinationAlias(aliasEditText.getText().toString());
                // The destination ID comes from oldDestination; the picked result only carries the
                // copied ID.
                requestData.setDestinationId(oldDestination.getAddressID());
                requestData.setDestinationName(currentDestination.getName());
                requestData.setLat(currentDestination.getLatitude());
                requestData.setLng(currentDestination.getLongtitude());
                requestData.setPhone(phoneEditText.getText().toString());
                // Priority is sent as a flag: any non-empty priority value becomes 1, a null or
                // empty one becomes 0.
                requestData.setPriority(getPriorityValue() != null && !getPriorityValue().isEmpty() ? 1 : 0);
                // Work 35 blocks the UI; its outcome arrives in onOkHandler or onErrorHandler.
                doWork(35, requestData, true);
            }
        });
    }


    private void setupPhoneEditText() {
        UIUtils.makeTextViewRightDrawableGray(phoneEditText, this);
        UIUtils.setEditTextRightDrawableClickListener(phoneEditText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this check returns false, the picker can still open later from
                // onRequestPermissionsResult, which checks again with false.
                if (checkReadContactsPermission(true)) {
                    openContactPickerScreen();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the contact-picker result is handled here; other request codes go no further than
        // the superclass.
        switch (requestCode) {
            case PICK_CONTACT_FROM_CONTACT_LIST_FOR_PHONE_NUMBER_REQUEST:
                handlePickedContactResult(data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-argument Handler binds to the current thread's looper, so the delayed searches run
        // on the main thread.
        searchHandler = new Handler();
        setContentView(R.layout.editdestination);

        // Called before priorityEditText and getPriorityValue are used further down.
        initializePriorityComponents();

        addresses = new ArrayList<>();
        addressArrayAdapter = new ArrayAdapter<>(this, R.layout.custom_text_list_item, addresses);

        position = getIntent().getIntExtra("POSITION", -1);

        // Each failure path (missing extra, index outside the route, null entry) calls finish(),
        // e.g. POSITION absent gives -1 and finishes.
        if (position < 0) {
            finish();
        }

        try {
            currentDestination = DataProvider.getInstance().getCurrentRoute().getAddresses().get(position);
        } catch (Exception e) {
            finish();
        }

        if (currentDestination == null) {
            finish();
        }

        // Keep the original destination, because currentDestination is
        // replaced when a search result is picked
        oldDestination = currentDestination;

        aliasEditText = (EditText) findViewById(R.id.aliasEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        phoneEditTextAndTextViewLinearLayout = (LinearLayout) findViewById(R.id.phone_edit_text_and_text_view_linear_layout);

        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("fa00499a89efa40af6a703f8081e7e8d")) {
            phoneEditTextAndTextViewLinearLayout.setVisibility(View.GONE);
        }

        // Alias, phone and priority fall back to empty text when there is no stop or no priority.
        aliasEditText.setText(currentDestination != null ? currentDestination.getAlias() : "");
        phoneEditText.setText(currentDestination != null ? currentDestination.getPhone() : "");
        priorityEditText.setText(currentDestination != null && !TextUtils.isEmpty(currentDestination.getPriority())
                ? currentDestination.getPriority() : "");

        // setupPhoneEditText relies on phoneEditText having been found above; the list and
        // edit-button listeners read the views only when clicked.
        setupEditButton();
        setupAddressListView();
        setupAddressEditText();
        setupPhoneEditText();

        trackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending search so findAddresses does not run after the screen is destroyed.
        searchHandler.removeCallbacks(searchRunnable);
    }

    @Override
    public void onErrorHandler(AbstractServerResponse errorResponse) {
        super.onErrorHandler(errorResponse);
        Integer workID = errorResponse.getWorkID();
        switch (workID) {
            case 35:
                break;
            default:
                break;
        }
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        // Work 4 is the address search; an empty result list shows the no-results view, e.g. 0
        // addresses makes it visible.
        if (response.getWorkID() == 4) {
            FindAddressResponseData data = (FindAddressResponseData) (response.getData());
            addresses = data.getAddresses();
            addressArrayAdapter.clear();

            for (int i = 0; i < addresses.size(); ++i) {
                addressArrayAdapter.add(addresses.get(i));
            }

            findViewById(R.id.no_search_results_found).setVisibility(addresses.size() > 0 ? View.GONE : View.VISIBLE);
            addressArrayAdapter.notifyDataSetChanged();
        }

        if (response.getWorkID() == 35) {
            // The new values are written into the route only after the server accepts the edit.
            currentDestination.setAlias(aliasEditText.getText().toString());
            currentDestination.setPhone(phoneEditText.getText().toString());
            currentDestination.setPriority(getPriorityValue());
            // The route is invalidated and then the edited stop is stored back at the same
            // position it was read from.
            DataProvider.getInstance().getCurrentRoute().invalidate();
            DataProvider.getInstance().getCurrentRoute().editAddressInRoute(currentDestination, position);

            setResult(RESULT_OK);
            finish();
            AppUsageStatisticsUtils.recordEvent("Edit Address");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 14 the picker opens if the permission check now passes.
        switch (requestCode) {
            case 14:
                if (checkReadContactsPermission(false)) {
                    openContactPickerScreen();
                }
                break;
        }
    }
}
