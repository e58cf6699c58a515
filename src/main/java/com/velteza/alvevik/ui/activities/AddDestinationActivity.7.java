package com.velteza.alvevik.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.GeocodedAddressAdapter;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.StreetAddress;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import java.util.Arrays;
import java.util.List;
import dialog.DialogBuilder;
import logging.AppLogger;

public class AddDestinationActivity extends DestinationBaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private LinearLayout searchTabPickLinearLayout;
    private LinearLayout searchTabPhoneLinearLayout;
    private LinearLayout zipCodeTabPhoneLinearLayout;
    private ButtonWithIcon searchTabPickContactAddressButton;
    private ButtonWithIcon searchTabPickCurrentLocationButton;
    private RelativeLayout searchTabRelativeLayout;
    private RelativeLayout uploadTabRelativeLayout;
    private RelativeLayout zipCodeTabRelativeLayout;
    private RelativeLayout scanTabRelativeLayout;


    private EditText searchTabAddressEditText;
    private ListView searchTabAddressListView;
    private EditText searchTabPhoneEditText;
    private ArrayAdapter<Address> searchTabAddressArrayAdapter;
    private ButtonWithIcon searchTabAddAddressAndCloseButton;
    private ButtonWithIcon searchTabAddAddressAndNewButton;
    private ButtonWithIcon searchTabBackToAddressSelectionButton;


    private ImageView recognizeAddressesIconBtn;
    private ButtonWithIcon recognizeAddressesButton;
    private ButtonWithIcon uploadTabSaveAndCloseButton;
    private ButtonWithIcon uploadTabSaveAndNewButton;
    private ButtonWithIcon uploadTabBackToFileSelectionButton;
    private ButtonWithIcon uploadLocalAddressesButton;
    private ButtonWithIcon importAddressesFromGoogleDrive;
    private ButtonWithIcon importAddressesFromDropbox;


    private ButtonWithIcon zipCodeTabAddAddressAndCloseButton;
    private ButtonWithIcon zipCodeTabAddAddressAndNewButton;
    private EditText zipCodeTabPhoneEditText;
    private ListView zipCodeTabStreetAddressListView;
    private ArrayAdapter<Address> zipCodeTabGeocodedAddressArrayAdapter;
    private ArrayAdapter<StreetAddress> zipCodeStreetAddressArrayAdapter;
    private ListView zipCodeTabGeocodedAddressListView;
    private ButtonWithIcon backToStreetListButton;
    private ButtonWithIcon confirmHouseNumberButton;
    private ButtonWithIcon confirmZipCodeButton;

    private GeocodedAddressAdapter uploadTabGeocodedAddressAdapter;
    private ListView uploadTabGeocodedAddressesListView;
    private boolean shouldAddSingleDestination;
    /**
     * The tab id is static, so it outlives this activity instance. setupTabStates reopens the tab
     * last stored here.
     */
    public static int currentTabId = 0;
    private boolean isOrderEdit;
    private boolean isDepartureAddress;
    private boolean isFromScannerFlow;

    /**
     * The current location is picked only with foreground location permission. Otherwise this
     * click just requests the permission and picks nothing.
     */
    final class PickCurrentAddressClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (VLLocationManager.checkForegroundLocationPermission(AddDestinationActivity.this)) {
                invokeHandlePickCurrentAddressClick(AddDestinationActivity.this);
            } else AddDestinationActivity.this.requestLocationPermission();
        }
    }

    /**
     * Indices 0 to 3 are search, upload, zip code and scan. They must match the ids selectTab and
     * currentTabId use.
     */
    private void setupTabNavigation() {

        searchTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 0);
            }
        });

        uploadTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 1);
            }
        });

        zipCodeTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 2);
            }
        });

        scanTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSelectTab(AddDestinationActivity.this, 3);
            }
        });
    }

    /**
     * The stored tab is selected first, then every tab is reset to state 0. Only the search tab
     * gets the extra true flag.
     */
    private void setupTabStates() {
        selectTab(currentTabId);
        setSearchTabState(0, true);
        setZipCodeTabState(0);
        setScanTabState(0);
        setUploadTabState(0);
    }

    private void setupSearchTabComponents() {
        searchTabPickContactAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.log("CLicked item");
                // Without contacts permission, this click only sets the flag and does not open the
                // picker.
                if (checkReadContactsPermission(true)) {
                    // Code 0 separates this address pick from the phone-field picks, which pass 5.
                    invokeHandlePickContactAddressButtonClick(AddDestinationActivity.this, 0);
                    AppUsageStatisticsUtils.recordEvent("Pick Address from Phone Contacts Clicked");
                } else {
                    setRequestingContactPermissionForAddressResult(AddDestinationActivity.this, true);
                }
            }
        });


        searchTabAddressListView.setAdapter(searchTabAddressArrayAdapter);
        searchTabAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The destination is set before the branch because the premium check reads its
                // place id.
                setCurrentDestination(AddDestinationActivity.this,
                        (Address) getSearchTabAddressArrayAdapter(AddDestinationActivity.this).getItem(position));

                // With the premium geocoder the selected place's coordinates are fetched from Places first
                if (isPremiumGeocoderActiveOf(AddDestinationActivity.this)
                        && getCurrentDestination(AddDestinationActivity.this).getGoogleGeocodePlaceId() != null) {
                    Task<FetchPlaceResponse> placeResponse;
                    FetchPlaceRequest request;
                    // Only the location is read from the response. The display name is requested
                    // but unused here.
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.DISPLAY_NAME, Place.Field.LOCATION);
                    FetchPlaceRequest.Builder fetchPlaceRequestBuilder = FetchPlaceRequest.builder(getCurrentDestination(AddDestinationActivity.this).getGoogleGeocodePlaceId(), placeFields);

                    // The fetch reuses the autocomplete session token so it joins the same Places
                    // session. The token is cleared after a usable location and on failure, so the
                    // next search starts a new session.
                    AutocompleteSessionToken autocompleteSessionToken = getAutocompleteSessionToken(AddDestinationActivity.this);
                    fetchPlaceRequestBuilder.setSessionToken(autocompleteSessionToken);
                    request = fetchPlaceRequestBuilder.build();

                    placeResponse = getPlacesClient(AddDestinationActivity.this).fetchPlace(request);
                    // Passing the activity scopes these listeners to it. They are removed when the
                    // activity stops, so no callback touches the views after that.
                    placeResponse.addOnCompleteListener(AddDestinationActivity.this, new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            try {
                                // getResult() throws when the task failed, so on a failed fetch
                                // this catch runs as well as the failure listener below. Both
                                // paths do the same three steps, so running them twice leaves the
                                // same state.
                                FetchPlaceResponse response = (FetchPlaceResponse) task.getResult();
                                if (response != null) {
                                    Place place = response.getPlace();
                                    if (place != null) {
                                        LatLng latLng = place.getLocation();
                                        // If the response, place or location is null, nothing
                                        // changes. The search tab stays in state 0 and the session
                                        // token is kept.
                                        if (latLng != null) {
                                            getCurrentDestination(AddDestinationActivity.this).setLat(latLng.latitude);
                                            getCurrentDestination(AddDestinationActivity.this).setLng(latLng.longitude);
                                            triggerSetSearchTabState(AddDestinationActivity.this, 1, false);
                                            setAutocompleteSessionToken(AddDestinationActivity.this, null);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Once this is turned off, later item clicks skip the Places fetch
                                // and take the else branch, which uses the adapter's address as it
                                // stands.
                                setPremiumGeocoderActive(AddDestinationActivity.this, false);
                                triggerSetSearchTabState(AddDestinationActivity.this, 0, true);
                                setAutocompleteSessionToken(AddDestinationActivity.this, null);
                            }
                        }
                    });
                    placeResponse.addOnCanceledListener(AddDestinationActivity.this, new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                        }
                    });
                    placeResponse.addOnFailureListener(AddDestinationActivity.this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Handle failure
                            setPremiumGeocoderActive(AddDestinationActivity.this, false);
                            triggerSetSearchTabState(AddDestinationActivity.this, 0, true);
                            setAutocompleteSessionToken(AddDestinationActivity.this, null);
                        }
                    });

                } else {
                    setCurrentDestination(AddDestinationActivity.this,
                            (Address) getSearchTabAddressArrayAdapter(AddDestinationActivity.this).getItem(position));
                    triggerSetSearchTabState(AddDestinationActivity.this, 1, false);
                }
            }
        });

        TextView searchTabTopAddressNameTextView = findViewById(R.id.search_tab_top_address_name_text_view);
        // The heading text depends on whether a single destination is being added.
        searchTabTopAddressNameTextView.setText(shouldAddSingleDestination ? R.string.step_2_X : R.string.industry_optimization);

        searchTabAddAddressAndCloseButton = findViewById(R.id.search_tab_add_address_and_close_button);
        // The departure label is used only when a single destination is added and it is the
        // departure.
        int addressNameStringId = shouldAddSingleDestination && isDepartureAddress ? R.string.save_and_close_departure : R.string.add_and_close;

        searchTabAddAddressAndCloseButton.setText(getString(addressNameStringId));
        searchTabAddAddressAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The limit is checked against the route as it would be after this add. With 10
                // stops the check runs with 11. A true result aborts the add.
                int numberOfStops = DataProvider.getInstance().getCurrentRoute().getNumberOfStops();
                boolean checkResult = checkStopsLimitWithPrompt(AddDestinationActivity.this, numberOfStops + 1);
                if (checkResult) return;

                getCurrentDestination(AddDestinationActivity.this).setPriority(getPriorityValue());
                if (getCurrentDestination(AddDestinationActivity.this) == null) return;

                getCurrentDestination(AddDestinationActivity.this).setAlias(getSearchTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getSearchTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                // Only this button sets the close flag. The "and new" button adds the same way but
                // leaves it unset.
                setShouldCloseAfterAddingAddress(AddDestinationActivity.this, true);

                // In result mode the address is handed back to the caller. It is not added here,
                // and no add or search events are recorded.
                if (isReturnAddressAsResult(AddDestinationActivity.this)) {
                    finishWithAddressResult(AddDestinationActivity.this);
                } else {
                    invokeHandleAddAddress(AddDestinationActivity.this);
                    recordAddDestinationEventOnFirebase();
                    reportSearchEvent(AddDestinationActivity.this);
                }
            }
        });


        searchTabAddAddressAndNewButton = findViewById(R.id.search_tab_add_address_and_new_button);
        // Hidden in single-destination mode, where only save-and-close applies.
        searchTabAddAddressAndNewButton.setVisibility(shouldAddSingleDestination ? View.GONE : View.VISIBLE);
        searchTabAddAddressAndNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int numberOfStops = DataProvider.getInstance().getCurrentRoute().getNumberOfStops();
                boolean checkResult = checkStopsLimitWithPrompt(AddDestinationActivity.this, numberOfStops + 1);
                if (checkResult) return;

                getCurrentDestination(AddDestinationActivity.this).setPriority(getPriorityValue());
                if (getCurrentDestination(AddDestinationActivity.this) == null) return;

                getCurrentDestination(AddDestinationActivity.this).setAlias(getSearchTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getSearchTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                invokeHandleAddAddress(AddDestinationActivity.this);
                reportSearchEvent(AddDestinationActivity.this);

            }
        });

        searchTabBackToAddressSelectionButton = findViewById(R.id.search_tab_back_to_address_selection_button);
        searchTabBackToAddressSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSetSearchTabState(AddDestinationActivity.this, 0, false);
            }
        });

        searchTabAddressEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String searchKey = s.toString();

                // Text equal to the prefilled address, ignoring case, is skipped so that filling
                // it in does not start a search. An empty prefilled address turns this check off.
                if (!TextUtils.isEmpty(getPrefilledAddress(AddDestinationActivity.this))
                        && searchKey.equalsIgnoreCase(getPrefilledAddress(AddDestinationActivity.this)))
                    return;

                // A non-null tag on the field stops the key from being recorded as the last search
                // key. The search below still runs.
                if (getSearchTabAddressEditText(AddDestinationActivity.this).getTag() == null) {
                    setLastSearchKey(AddDestinationActivity.this, searchKey);
                }

                // The pick row shows only while the field is empty and no order is being edited.
                getSearchTabPickLinearLayout(AddDestinationActivity.this).setVisibility(searchKey.length() > 0 || isOrderEditing(AddDestinationActivity.this) ? View.GONE : View.VISIBLE);

                // Fewer than 4 characters never searches and hides the Google attribution icon.
                // "Mai" stops here; "Main" goes on.
                if (searchKey.length() < 4) {
                    findViewById(R.id.powered_by_google_icon_image_view).setVisibility(View.GONE);
                    return;
                }

                // While the field is disabled, text changes do not start a search.
                if (getSearchTabAddressEditText(AddDestinationActivity.this).isEnabled()) runScheduledSearch(AddDestinationActivity.this, searchKey);
            }
        });

        searchTabPickLinearLayout.setVisibility(isOrderEdit ? View.GONE : View.VISIBLE);
        searchTabPickCurrentLocationButton.setOnClickListener(new PickCurrentAddressClickListener());
        setupSearchTabPhoneEditText();
        setVoiceIconListenerOnSearchAddressEditText();
        initializePriorityComponents();
    }

    private void setupUploadTabComponents() {

        // The cast assumes the field sits in a FrameLayout. Any other parent throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) searchTabAddressEditText.getLayoutParams();
        // The end margin is zeroed exactly when the recognize icon is hidden below:
        // single-destination mode outside the scanner flow.
        if (shouldAddSingleDestination && !isFromScannerFlow) {
            layoutParams.setMarginEnd(0);
        }
        searchTabAddressEditText.setLayoutParams(layoutParams);

        // The scanner flow always shows the recognize icon, even in single-destination mode.
        if (isFromScannerFlow) {
            recognizeAddressesIconBtn.setVisibility(View.VISIBLE);
        } else {
            recognizeAddressesIconBtn.setVisibility(shouldAddSingleDestination ? View.GONE : View.VISIBLE);
        }

        // Each upload-tab control delegates to its own handler method.
        recognizeAddressesIconBtn.setOnClickListener(view -> onRecognizeAddressesIconBtnClick(view));

        recognizeAddressesButton.setOnClickListener(view -> onRecognizeAddressesButtonClick(view));

        uploadLocalAddressesButton.setOnClickListener(view -> onUploadLocalAddressesButtonClick(view));

        importAddressesFromGoogleDrive.setOnClickListener(view -> onImportAddressesFromGoogleDriveClick(view));

        importAddressesFromDropbox.setOnClickListener(view -> onImportAddressesFromDropboxClick(view));

        linkifyDownloadTemplateTextView();

        uploadTabGeocodedAddressesListView.setAdapter(uploadTabGeocodedAddressAdapter);

        uploadTabSaveAndCloseButton.setOnClickListener(view -> onUploadTabSaveAndCloseButtonClick(view));

        uploadTabSaveAndNewButton.setOnClickListener(view -> onUploadTabSaveAndNewButtonClick(view));

        uploadTabBackToFileSelectionButton.setOnClickListener(view -> onUploadTabBackToFileSelectionButtonClick(view));

        uploadTabGeocodedAddressesListView.setOnItemClickListener((adapterView, view, i, l) ->
                onUploadTabGeocodedAddressItemClick(adapterView, view, i, l));

    }

    private void setupZipCodeTabComponents() {

        confirmZipCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String zipCode = getZipCodeEditText(AddDestinationActivity.this).getText().toString();
                if (TextUtils.isEmpty(zipCode)) {
                    Toast.makeText(AddDestinationActivity.this, R.string.warning_enter_zip_code, Toast.LENGTH_LONG).show();
                } else {
                    checkZipCodeRequest(AddDestinationActivity.this, zipCode);
                    // Preferences store the zip code under this exact key, spelling included.
                    // Renaming the key loses values saved under the old one. It is written only
                    // after a non-empty zip code is submitted.
                    getUserPreferenceSettings(AddDestinationActivity.this).putString("KEY_CHACHED_ZIP_CODE", zipCode);
                }
            }
        });

        confirmHouseNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String zipCode = getZipCodeEditText(AddDestinationActivity.this).getText().toString();
                final String houseNumber = getHouseNumberEditText(AddDestinationActivity.this).getText().toString();
                // The zip code is checked first, so at most one warning shows per tap.
                if (TextUtils.isEmpty(zipCode)) {
                    Toast.makeText(AddDestinationActivity.this, R.string.warning_enter_zip_code, Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(houseNumber)) {
                    Toast.makeText(AddDestinationActivity.this, R.string.warning_enter_house_number, Toast.LENGTH_LONG).show();
                } else {
                    fetchStreetAddresses(AddDestinationActivity.this, zipCode, houseNumber);
                }
            }
        });

        zipCodeTabStreetAddressListView.setAdapter(zipCodeStreetAddressArrayAdapter);
        zipCodeTabStreetAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String zipCode = getZipCodeEditText(AddDestinationActivity.this).getText().toString();
                final String houseStreetNumber = getHouseNumberEditText(AddDestinationActivity.this).getText().toString();
                // The position indexes the street list directly, so that list must stay in step
                // with the adapter's items. The query reads "house street, zip", e.g. "12 Main St,
                // 90210".
                final String streetName = ((StreetAddress) getZipCodeTabStreetAddressList(AddDestinationActivity.this).get(position)).getStreetName().trim();
                final String address = String.format("%s %s, %s", houseStreetNumber, streetName, zipCode);
                findAddressesOf(AddDestinationActivity.this, address, null, true);
            }
        });

        zipCodeTabGeocodedAddressListView.setAdapter(zipCodeTabGeocodedAddressArrayAdapter);
        zipCodeTabGeocodedAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a geocoded address is chosen, its name fills the destination field and the
                // tab moves to state 4. The back button returns to state 2.
                setCurrentDestination(AddDestinationActivity.this,
                        (Address) getZipCodeTabGeocodedAddressList(AddDestinationActivity.this).get(position));
                getZipCodeTabDestinationEditText(AddDestinationActivity.this).setText(getCurrentDestination(AddDestinationActivity.this).getName());
                triggerSetZipCodeTabState(AddDestinationActivity.this, 4);
            }
        });

        // The "and new" button exists only when several destinations may be added.
        zipCodeTabAddAddressAndNewButton.setVisibility(shouldAddSingleDestination ? View.GONE : View.VISIBLE);
        zipCodeTabAddAddressAndNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zip-code add buttons call the add handler directly. They do no stop-limit
                // check and set no priority, unlike the search tab.
                AppUsageStatisticsUtils.recordEvent("Add Destination by Rapid Entry");

                getCurrentDestination(AddDestinationActivity.this).setAlias(getZipCodeTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getZipCodeTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                invokeHandleAddAddress(AddDestinationActivity.this);
            }
        });

        zipCodeTabAddAddressAndCloseButton.setText(getString(shouldAddSingleDestination ? R.string.save_and_close_step_3 : R.string.add_and_close));
        zipCodeTabAddAddressAndCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUsageStatisticsUtils.recordEvent("Add Destination by Rapid Entry");

                getCurrentDestination(AddDestinationActivity.this).setAlias(getZipCodeTabAliasEditText(AddDestinationActivity.this).getText().toString());
                getCurrentDestination(AddDestinationActivity.this).setPhone(getZipCodeTabPhoneEditText(AddDestinationActivity.this).getText().toString());
                invokeHandleAddAddress(AddDestinationActivity.this);
            }
        });

        backToStreetListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSetZipCodeTabState(AddDestinationActivity.this, 2);
            }
        });

        setupZipCodeTabPhoneEditText();
    }

    private void setupZipCodeTabPhoneEditText() {


        // The phone row is hidden when this feature key is hidden for the marketplace
        // subscription. The contacts icon is still wired below.
        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("fa00499a89efa40af6a703f8081e7e8d")) {
            zipCodeTabPhoneLinearLayout.setVisibility(View.GONE);
        }

        // The field's right drawable is grayed and acts as a contacts button that fills the phone
        // (code 5).
        UIUtils.makeTextViewRightDrawableGray(zipCodeTabPhoneEditText, AddDestinationActivity.this);
        UIUtils.setEditTextRightDrawableClickListener(zipCodeTabPhoneEditText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without contacts permission this tap picks nothing.
                if (checkReadContactsPermission(true))
                    invokeHandlePickContactAddressButtonClick(AddDestinationActivity.this, 5);
            }
        });
    }

    private void setupSearchTabPhoneEditText() {
        // Same feature key and contacts wiring as the zip-code phone field.
        if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("fa00499a89efa40af6a703f8081e7e8d"))
            searchTabPhoneLinearLayout.setVisibility(View.GONE);

        UIUtils.makeTextViewRightDrawableGray(searchTabPhoneEditText, AddDestinationActivity.this);
        UIUtils.setEditTextRightDrawableClickListener(searchTabPhoneEditText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkReadContactsPermission(true)) {
                    invokeHandlePickContactAddressButtonClick(AddDestinationActivity.this, 5);
                }
            }
        });
    }

    private void showAddressLimitAlert(int limit) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.address_limit);
        // The limit is formatted into the message. OK only dismisses the dialog.
        builder.setMessage(getString(R.string.sorry_you_may_only_add, limit));
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
