package com.velteza.alvevik.ui.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.chooser.android.DbxChooser;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.GeocodedAddressAdapter;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressList;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.GeocodedAddressItems;
import com.velteza.alvevik.data.PremiumGeocoderConfig;
import com.velteza.alvevik.data.StreetAddress;
import com.velteza.alvevik.ui.activities.importdrive.GoogleDriveImportHelper;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.Parser;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.request.FindAddressRequestData;
import com.velteza.alvevik.ws.request.GetAddressByZipCodeAndHouseNumberRequestData;
import com.velteza.alvevik.ws.response.PreviewUploadedAddressesResponseData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDestinationActivity extends DestinationBaseActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so the selected tab outlives this activity instance while the process lives.
     * showLoadingAddressesDialogIfNeeded treats value 1 as the upload tab.
     */
    public static int currentTabId;

    private Settings userPreferenceSettings;

    private Parser parser = new Parser();

    //Search view
    private EditText searchTabAddressEditText;
    private EditText searchTabAliasEditText;
    private EditText searchTabPhoneEditText;
    private ArrayAdapter<Address> searchTabAddressArrayAdapter;

    private String lastSearchKey = "";
    private String lastVoiceSearchQuery;

    //Upload view
    private ProgressBar progressLoading;
    private GeocodedAddressItems uploadTabGeocodedAddressItems;
    private TextView downloadTemplateTextView;
    private GeocodedAddressAdapter uploadTabGeocodedAddressAdapter;
    private ProgressDialog loadingAddressesProgressDialog;
    private ButtonWithIcon uploadTabBackToFileSelectionButton;

    private int uploadTabAddressCounter = 0;
    private int totalNumberOfUploadedAddresses = 0;

    private AddressList clickedImportAddressListItem;

    private Handler searchHandler;

    private Runnable searchRunnable;

    //Zip code view
    private EditText houseNumberEditText;
    private ArrayAdapter<StreetAddress> zipCodeStreetAddressArrayAdapter;
    private EditText zipCodeTabPhoneEditText;
    private EditText zipCodeTabAliasEditText;

    private PreviewUploadedAddressesResponseData previewUploadedAddressesResponseData;

    // Premium Geocoder tab
    private PremiumGeocoderConfig premiumGeocoderConfig;
    private LatLng premiumGeocoderOrigin;
    private RectangularBounds premiumGeocoderBounds;
    private AutocompleteSessionToken autocompleteSessionToken;

    private String prefilledAddress;

    private boolean shouldCloseAfterAddingAddress;

    private boolean returnAddressAsResult;

    private Address resultAddress;

    private Address currentDestination;

    private PlacesClient placesClient;

    private GoogleDriveImportHelper googleDriveImportHelper;
    private boolean isRequestingGetAccountAccessForGoogleDriveImport;
    private boolean isRequestingReadWriteAccessForGoogleDriveImport;
    private boolean isRequestingGetAccountAccessForDropboxImport;
    private boolean isRequestingReadWriteAccessForDropbox;

    private void onGoogleDriveImportClick(View v) {
        // Storage permission is checked first, then account access. When one is missing, the
        // matching flag records which permission this import was waiting for.
        if (checkReadWriteExternalStoragePermission(true, true)) {
            if (checkGetAccountPermission(true)) {
                googleDriveImportHelper.start();
            } else {
                isRequestingGetAccountAccessForGoogleDriveImport = true;
            }
        } else {
            isRequestingReadWriteAccessForGoogleDriveImport = true;
        }
    }

    private void onDropboxImportClick(View v) {
        // Same order as the Google Drive import, with separate flags for Dropbox.
        if (checkReadWriteExternalStoragePermission(true, true)) {
            if (checkGetAccountPermission(true)) {
                openDropboxFileSelector();
            } else {
                isRequestingGetAccountAccessForDropboxImport = true;
            }
        } else {
            isRequestingReadWriteAccessForDropbox = true;
        }
    }

    private void onImportAndCloseClick(View v) {
        handleAddMultipleAddresses(true);
        // The statistic uses the item count after the add call; the null check covers the case
        // where no import list exists.
        if(this.uploadTabGeocodedAddressItems != null)
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination By Import", this.uploadTabGeocodedAddressItems.getAddresses().size());
    }

    private void onImportAddClick(View v) {
        handleAddMultipleAddresses(false);
        if(this.uploadTabGeocodedAddressItems != null)
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination By Import", this.uploadTabGeocodedAddressItems.getAddresses().size());
    }

    private void onBackToFileSelectionClick(View v) {
        setUploadTabState(0);
    }

    private void onImportPermissionDialogResult(String requestKey, Bundle bundle) {
        // Only the positive button opens settings; any other result is ignored.
        if ("btn_click_positive".equals(bundle.getString("generic_dialog_result"))) {
            openAppSettings();
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details settings screen needs a "package:" URI naming this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    // The dialog is skipped only on the upload tab when there are not more addresses than were uploaded
    private void showLoadingAddressesDialogIfNeeded() {
        // Same as "on tab 1 with no more items than totalNumberOfUploadedAddresses". For example,
        // tab 1 with 5 items and a total of 5 returns early, 6 items shows the dialog, and every
        // other tab always shows it. On tab 1 uploadTabGeocodedAddressItems must already be set.
        if (currentTabId == 1 &&
                (currentTabId != 1 || !(uploadTabGeocodedAddressItems.getAddresses().size() > totalNumberOfUploadedAddresses))) {
            return;
        }
        loadingAddressesProgressDialog.show();
    }

    private void linkifyDownloadTemplateTextView() {
        downloadTemplateTextView.setClickable(true);
        // Without LinkMovementMethod the anchor is rendered but does not respond to taps.
        downloadTemplateTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://files.example/static/samples/1-single-depot.csv'>" + getString(R.string.download_sample_xlsx_file) + "</a>";
        Spanned result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);

        downloadTemplateTextView.setText(result);
    }

    private void obtainSelectedContactFromAddressBook(Intent data) {
        Uri uri = data.getData();
        String uriStr = uri.toString();

        // describe the fields to be retrieved and returned
        String[] projection =
                {
                        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                        ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                        ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
                };

        // retrieve the contact id
        String contactID = getSelectedContactIdFromContactUri(uri);
        String mimeType = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;

        // query the contacts table for contact address details
        String whereClause
                = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                + " = ? AND "
                + ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE
                + " = ?";
        String[] whereArgs = {String.valueOf(contactID), mimeType};
        // The contact id and MIME type are bound through whereArgs rather than spliced into the
        // SQL text.
        Cursor cursor
                = getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                whereClause,
                whereArgs,
                null);

        // if the contact has no address
        if (cursor == null || cursor.getCount() <= 0) {
            M8.b_2 builder = new M8.b_2(this);
            builder.n(R.string.address_book_is_empty_dialog_title);
            builder.x(R.string.address_book_is_empty_dialog_message);
            builder.setPositiveButton(R.string.ok, null);
            builder.o();
            return;
        }

        // return only the first address
        cursor.moveToFirst();

        // fill address fields
        StringBuilder selectedContactAddressString = new StringBuilder();

        String streetAddress = cursor.getString(cursor.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.StructuredPostal.STREET
        ));
        if (!TextUtils.isEmpty(streetAddress)) {
            selectedContactAddressString.append(streetAddress);
        }

        String cityAddress = cursor.getString(cursor.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.StructuredPostal.CITY
        ));
        // Parts are joined with ", " and empty ones are skipped, so street 1 Main St with no city
        // and country US gives "1 Main St, US".
        if (!TextUtils.isEmpty(cityAddress)) {
            if (selectedContactAddressString.length() > 0)
                selectedContactAddressString.append(", ");

            selectedContactAddressString.append(cityAddress);
        }

        String countryAddress = cursor.getString(cursor.getColumnIndexOrThrow(
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
        ));
        if (!TextUtils.isEmpty(countryAddress)) {
            if (selectedContactAddressString.length() > 0)
                selectedContactAddressString.append(", ");

            selectedContactAddressString.append(countryAddress);
        }

        String phoneNumber = obtainTheSelectedContactPhoneNumberFromAddressBook(contactID);
        // The phone field is overwritten only when the contact has a number; otherwise its current
        // text stays.
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.searchTabPhoneEditText.setText(phoneNumber);
            this.searchTabPhoneEditText.setSelection(this.searchTabPhoneEditText.getText().length());
            AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Number From Contacts Picked");
        }
        this.searchTabAddressEditText.setText(selectedContactAddressString.toString());
        // Places the caret after the inserted text.
        this.searchTabAddressEditText.setSelection(searchTabAddressEditText.getText().length());
        AppUsageStatisticsUtils.recordEventWithUserDetails("Address From Contacts Picked");
        // close the cursor object
        cursor.close();
    }

    private void onAddressAddedSuccessfully() {
        // Recents are updated before either branch, so they change whether or not the activity
        // closes.
        DataProvider.getInstance().addAddressToRecents(currentDestination, this);

        Toast toast = Toast.makeText(this, R.string.destination_added_successfully, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 350);
        toast.show();

        // When closing, the caller gets RESULT_OK with INTENT_KEY_IS_DESTINATION_ADDED set;
        // otherwise the tabs are reset so another address can be added.
        if (shouldCloseAfterAddingAddress) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("INTENT_KEY_IS_DESTINATION_ADDED", true);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            setSearchTabState(0, true);
            setZipCodeTabState(0);
            setUploadTabState(0);
        }
    }

    private void onImportedAddressIsModified(Address address) {
        // A null address means the reviewed entry was deleted. Both branches act on
        // clickedImportAddressListItem, which openUploadTabReviewContextMenu sets and which must
        // still be non-null here.
        if (address == null) {
            uploadTabGeocodedAddressItems.deleteAddressList(clickedImportAddressListItem);
            uploadTabGeocodedAddressAdapter.notifyDataSetChanged();
            clickedImportAddressListItem = null;

            // Removing the last candidate list clicks the back-to-file-selection button, as if the
            // user had tapped it.
            if (uploadTabGeocodedAddressItems.getAddresses().size() == 0) {
                uploadTabBackToFileSelectionButton.performClick();
            }
        } else {
            clickedImportAddressListItem.setSelectedAddress(address);
            uploadTabGeocodedAddressAdapter.notifyDataSetChanged();
        }
    }

    private void onMultipleAddressesAddedSuccessfully(List<Address> t) {
        DataProvider.getInstance().addAddressesToRecent(t, this);

        if (shouldCloseAfterAddingAddress) {
            setResult(RESULT_OK);
            finish();
        } else {
            setUploadTabState(0);
            setScanTabState(0);
        }

        // A toast is not tied to the activity window, so it still shows after finish().
        Toast.makeText(this, R.string.addresses_added_successfully, Toast.LENGTH_SHORT).show();
    }

    private void openDropboxFileSelector() {
        // The selected file comes back through onActivityResult with request code 968.
        new DbxChooser("YOUR_DROPBOX_APP_KEY")
                .forResultType(DbxChooser.ResultType.FILE_CONTENT)
                .launch(this, 968);
    }

    private void openFileSelectorForUploadingAddresses() {
        Intent target = qc.a_2.a();
        Intent intent = Intent.createChooser(target, getString(R.string.file_chooser));
        startActivityForResult(intent, 4);
    }

    private void openGoogleAutocomplete() {
        List<Place.Field> fields = Arrays.asList(
                Place.Field.ID,
                Place.Field.DISPLAY_NAME,
                Place.Field.LOCATION,
                Place.Field.FORMATTED_ADDRESS,
                Place.Field.ADDRESS_COMPONENTS
        );
        Autocomplete.IntentBuilder intentBuilder =
                new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields);
        Location location = VLLocationManager.getInstance().getCurLocation();
        // The search is restricted to a circle around the current location only when both the
        // config and a location are known; otherwise results are unrestricted.
        if (premiumGeocoderConfig != null && location != null) {
            intentBuilder.setLocationRestriction(
                    MapUtils.toCircleBounds(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            premiumGeocoderConfig.getLocationBiasRadiusInKm()
                    )
            );
        }

        Intent intent = intentBuilder.build(this);
        // The chosen place comes back through onActivityResult with request code 971.
        startActivityForResult(intent, 971);
    }

    private void openKeyboardOnSearchTabEditText() {
        // Posted with a 100 ms delay on the view rather than called directly, so the keyboard is
        // requested after the current UI pass.
        searchTabAddressEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(searchTabAddressEditText);
            }
        }, 100);
    }

    private void openPDFChooser() {
        Intent target = qc.a_2.a();
        Intent intent = Intent.createChooser(target, getString(R.string.file_chooser));
        startActivityForResult(intent, 1);
    }

    private void openUploadTabReviewContextMenu(final AddressList addressList) {
        if (addressList == null || addressList.isEmpty()) {
            return;
        }

        // Remembered so that onImportedAddressIsModified knows which entry to replace or delete.
        clickedImportAddressListItem = addressList;

        // A single candidate needs no choice and goes straight to the preview.
        if (addressList.size() == 1) {
            goToAddressPreviewForImportAddress(addressList.getSelectedAddress());
            return;
        }

        M8.b_2 builder = new M8.b_2(this);
        builder.setTitle(getString(R.string.choose_one_address));
        builder.w(addressList.getItems(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedAddressPosition) {
                // The choice is stored on the list before the preview opens, so the upload list
                // already shows it.
                addressList.setSelectedAddressPosition(selectedAddressPosition);
                uploadTabGeocodedAddressAdapter.notifyDataSetChanged();

                goToAddressPreviewForImportAddress(addressList.getSelectedAddress());
            }
        });
        builder.o();
    }

    private void ourServerSearch(final String address, final String alias, boolean isResultAddress) {
        FindAddressRequestData findAddressRequestData = new FindAddressRequestData();
        findAddressRequestData.setAddress(address);
        findAddressRequestData.setAlias(alias);
        doWork(4, findAddressRequestData, isResultAddress);
    }

    private void prefillAddress() {
        if (!TextUtils.isEmpty(prefilledAddress)) {
            searchTabAddressEditText.setText(prefilledAddress);
            searchTabAddressEditText.setSelection(searchTabAddressEditText.length());
        }
    }

    private void premiumGeocoderSearch(String query) {
        // Coordinate queries bypass Places and go to our server search.
        if (isLatLngQuery(query)) {
            ourServerSearch(query, null, false);
            return;
        }

        // One token is reused for every query while it is non-null, so a run of keystrokes forms a
        // single autocomplete session.
        if (autocompleteSessionToken == null) {
            autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        }

        FindAutocompletePredictionsRequest request =
                FindAutocompletePredictionsRequest.builder()
                        .setLocationBias(premiumGeocoderBounds)
                        .setOrigin(premiumGeocoderOrigin)
                        .setSessionToken(autocompleteSessionToken)
                        .setQuery(query)
                        .build();

        // query is passed along so the handlers know which input the response belongs to.
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> handlePremiumGeocoderResponse(query, response))
                .addOnFailureListener(exception -> handlePremiumGeocoderFailure(query, exception));
    }

    private void promptSpeechInput(int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        );
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // ActivityNotFoundException means no speech recognizer is available; a toast reports
            // it instead of the activity crashing.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(
                    this,
                    R.string.speech_not_supported,
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    private void recordSearchEventOnGoogleAnalytics() {
        try {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination by Search");
            // The voice event is recorded in addition to the plain search event, and only when the
            // search came from speech.
            if (this.lastVoiceSearchQuery != null && !TextUtils.isEmpty(this.lastVoiceSearchQuery)) {
                AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination by Voice Search");
            }
            // Cleared so a later typed search is not counted as a voice search.
            this.lastVoiceSearchQuery = null;
        } catch (Exception e) {
            // Statistics failures are ignored
        }
    }

    private void requestStreetAddresses(String zipCode, String houseNumber) {
        GetAddressByZipCodeAndHouseNumberRequestData data = new GetAddressByZipCodeAndHouseNumberRequestData();
        data.setZipCode(zipCode);
        data.setHouseNumber(houseNumber);
        data.setOffset(0);
        // Only the first page is requested, at most 300 street addresses.
        data.setLimit(300);
        doWork(43, data, true);
    }

    /**
     * Needed because currentTabId is static and would otherwise keep the last tab for the next
     * launch.
     */
    public static void reset() {
        currentTabId = 0;
    }

    private void resetSearchTab() {
        lastSearchKey = "";
        searchTabAddressEditText.getText().clear();
        searchTabAliasEditText.getText().clear();
        searchTabPhoneEditText.getText().clear();
        searchTabAddressArrayAdapter.clear();
        searchTabAddressArrayAdapter.notifyDataSetChanged();
    }

    private void resetUploadList() {
        // The counter is always reset; the list is cleared only once both it and its adapter
        // exist.
        uploadTabAddressCounter = 0;

        if (uploadTabGeocodedAddressItems != null && uploadTabGeocodedAddressAdapter != null) {
            uploadTabGeocodedAddressItems.clear();
            uploadTabGeocodedAddressAdapter.notifyDataSetChanged();
        }

    }

    private void resetZipCodeTab() {
        fillZipCodeEditTextWithCachedZipCode();
        houseNumberEditText.getText().clear();
        zipCodeTabAliasEditText.getText().clear();
        zipCodeTabPhoneEditText.getText().clear();
        zipCodeStreetAddressArrayAdapter.clear();
        zipCodeStreetAddressArrayAdapter.notifyDataSetChanged();
    }

    private void returnAddressAsResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("INTENT_KEY_SELECTED_ADDRESS", currentDestination);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * read and scanned become the loaded_on_date and Barcode entries of the custom data JSON.
     * currentDestination must be set before calling.
     */
    private boolean saveCustomData(final String read, final String scanned, final String routeId) {
        EditCustomDataRequestData editCustomDataReqData = new EditCustomDataRequestData();
        editCustomDataReqData.setDestinationId(currentDestination.getAddressID());
        editCustomDataReqData.setRouteId(routeId);
        editCustomDataReqData.setDestinationName(currentDestination.getName());
        editCustomDataReqData.setRouteName(DataProvider.getInstance().getCurrentRouteName());

        try {
            JSONObject customDataJsonObject = new JSONObject();
            // A null value makes JSONObject drop that key instead of storing null.
            customDataJsonObject.put("loaded_on_date", read);
            customDataJsonObject.put("Barcode", scanned);

            String customData = customDataJsonObject.toString();
            editCustomDataReqData.setCustomDataJson(customData);
            // The local copy is saved before the in-memory route data and currentDestination are
            // updated.
            DBAdapter.getInstance(this).saveTemporaryCustomData(editCustomDataReqData);

            if (customData != null) {
                DataProvider.getInstance().updateCustomDataForAddress(currentDestination.getAddressID(), customData);
            }

            currentDestination.setCustomFields(customData);

            return true;

        } catch (JSONException e) {
            // The puts come before any save, so a false result means nothing was stored.
            return false;
        }
    }

    private void saveLastUsedOCRDocumentTypeId(int documentTypeId) {
        userPreferenceSettings.putInt(
                "KEY_LAST_USED_OCR_DOCUMENT_TYPE",
                documentTypeId
        );
    }

    private void saveRecognizedAddressToFile(final List<String> addresses, final FileCreatedCallback callback) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                String filepath = Environment.getExternalStorageDirectory() + File.separator + "appdata";
                File currentFile = new File(filepath, "address.csv");
                try {
                    // createNewFile keeps an existing file, but FileWriter then truncates it, so
                    // each call replaces the previous contents.
                    currentFile.createNewFile();
                    FileWriter fileWriter = new FileWriter(currentFile);

                    for (int i = 0; i < addresses.size(); i++) {
                        String address = addresses.get(i);
                        int index = i + 1;
                        // Numbering starts at 1, so a first address of 12 Main St is written as
                        // "12 Main St", Recognized address: 1 followed by a newline.
                        fileWriter.write("\"" + address + "\", Recognized address: " + index + "\n");
                    }
                    fileWriter.flush();
                    fileWriter.close();

                } catch (IOException e) {
                    // The file is handed over even when writing failed
                }
                return currentFile;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                file.getPath();
                // onPostExecute runs on the main thread, so the callback may touch views.
                callback.onFileCreated(file);
            }

        }.execute();
    }

    /**
     * Cancels any pending search and schedules a new one for the given query after a 500 millis delay,
     * so that a search is not started for every keystroke.
     *
     * @param searchQuery The text to search possible addresses for
     */
    private void scheduleSearch(final String searchQuery) {
        // Dropping the pending runnable means only the last query typed within 500 ms is searched.
        searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // The spinner appears only once the delayed search actually starts, not on each
                // keystroke.
                progressLoading.setVisibility(View.VISIBLE);
                findAddressesOf(searchQuery, null, false);
            }
        };
        searchHandler.postDelayed(searchRunnable, 500);
    }

    private interface FileCreatedCallback {
        void onFileCreated(File file);
    }
}
