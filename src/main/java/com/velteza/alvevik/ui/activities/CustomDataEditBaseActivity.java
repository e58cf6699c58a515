/*
 * Shows an address's custom fields as an editable two-column table and saves the edits.
 * populateCustomDataFields does its work in an AsyncTask. The background step finds the address
 * matching currentAddressId in the current route and parses which fields are required. The UI step
 * parses the custom-fields JSON, keeps an unfiltered copy in originalCustomDataMap, drops excluded
 * keys and adds one row per remaining field to customDataLinearLayout, tagging each EditText with
 * the lowercased field name. extractCustomDataMapFromUI, wasCustomDataModified and saveCustomData
 * read values back through those tags, so they depend on the table having been built first.
 */
package com.velteza.alvevik.ui.activities;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public abstract class CustomDataEditBaseActivity extends BaseActivity {
  /**
   * Every field parsed from the address, including excluded ones, so extraction can return hidden
   * fields with their stored values.
   */
  protected Map<String, String> originalCustomDataMap;
  /**
   * Field name to required flag from the address's field config; replaced on the background thread
   * during population.
   */
  protected Map<String, Boolean> customDataRequiredFieldsMap;
  protected Address address;
  /**
   * Stays -1 until a subclass sets it; population selects the route address whose ID equals this
   * value.
   */
  protected long currentAddressId;
  protected LinearLayout customDataLinearLayout;

  {
    customDataRequiredFieldsMap = new HashMap<>();

    currentAddressId = -1;
  }

  /**
   * Stops at the first required key whose value is missing or empty in the given map; keys marked
   * false are ignored, and an empty config yields true. Example: required {"Notes": true} with
   * {"Notes": ""} gives false.
   */
  protected boolean areAllRequiredFieldsCompleted(Map<String, String> customDataMap) {
    boolean areAllRequiredFieldsCompleted = true;

    if (customDataRequiredFieldsMap != null) {
      Iterator<Entry<String, Boolean>> it = customDataRequiredFieldsMap.entrySet().iterator();

      while (it.hasNext()) {
        Entry<String, Boolean> entry = it.next();
        String key = entry.getKey();
        Boolean isRequired = entry.getValue();
        if (isRequired) {
          String value = customDataMap.get(key);

          if (TextUtils.isEmpty(value)) {
            areAllRequiredFieldsCompleted = false;
            break;
          }
        }
      }
    }

    return areAllRequiredFieldsCompleted;
  }

  /**
   * Only called once address is non-null. A malformed JSON string ends parsing silently, keeping
   * the pairs already read, and each value is read with getString.
   */
  private Map<String, String> composeCustomDataMap() {
    Map<String, String> customData = new LinkedHashMap<>();

    final var customFieldsJSON = address.getCustomFields();

    if (customFieldsJSON != null) {
      try {
        JSONObject jsonObject = new JSONObject(customFieldsJSON);
        Iterator<?> it = jsonObject.keys();
        while (it.hasNext()) {
          final var key = (String) it.next();
          final var value = jsonObject.getString(key);
          if (value != null) {
            customData.put(key, value);
          }
        }
      } catch (Exception error) {
      }
    }

    // Copied before exclusion, so the original map still holds excluded fields while the returned
    // LinkedHashMap keeps JSON order for the rows.
    originalCustomDataMap = deepCopyCustomDataMap(customData);
    customData = excludeCustomDataFields(customData);

    return customData;
  }

  /**
   * Each top-level key must map to an object whose optional "required" flag defaults to false; a
   * value that is not an object throws and ends the loop with the keys collected so far.
   */
  private Map<String, Boolean> composeCustomDataRequiredFieldsMap() {
    Map<String, Boolean> requiredFieldsMap = new HashMap<>();

    if (address != null) {
      final var CustomFieldsConfig = address.getCustomFieldsConfig();

      if (CustomFieldsConfig != null) {
        try {
          JSONObject jsonObject = new JSONObject(CustomFieldsConfig);
          Iterator<?> it = jsonObject.keys();
          while (it.hasNext()) {
            String key = (String) it.next();
            JSONObject customFieldConfig = jsonObject.getJSONObject(key);

            if (customFieldConfig != null) {
              boolean optBoolenaMaybe = customFieldConfig.optBoolean("required", false);
              requiredFieldsMap.put(key, optBoolenaMaybe);
            }
          }
        } catch (Exception unk) {
        }
      }
    }

    return requiredFieldsMap;
  }

  @SuppressWarnings("ResourceType")
  private TableLayout createTableGroup(String headerText, Map<String, String> customData) {
    TableLayout tableLayout = new TableLayout(this);

    if (!customData.isEmpty()) {
      boolean hasData = false;

      if (isCustomDataHeaderVisible()) {
        tableLayout.addView(createTableHeaderLayout(headerText));
      }

      Iterator<String> it = customData.keySet().iterator();
      while (it.hasNext()) {
        final var key = it.next();
        final var value = customData.get(key);

        TableRow tableRow = createTableRow(key, value);
        tableLayout.addView(tableRow);

        hasData = true;
      }

      if (!hasData) {
        tableLayout.removeAllViews();
      }
    }

    return tableLayout;
  }

  private View createTableHeaderLayout(String headerText) {
    View headerView =
        LayoutInflater.from(this)
            .inflate(R.layout.address_details_custom_data_table_header, null, false);
    ((TextView) headerView.findViewById(R.id.table_header_text_view)).setText(headerText);
    return headerView;
  }

  /**
   * Both cells get width 0 and weight 1 out of a sum of 2, so label and value split the row
   * evenly.
   */
  private TableRow createTableRow(String fieldName, String fieldValue) {
    TableRow tableRow = new TableRow(this);

    tableRow.setWeightSum(2);

    tableRow.setShowDividers(TableRow.SHOW_DIVIDER_BEGINNING);
    tableRow.setDividerDrawable(getResources().getDrawable(R.drawable.row_divider));

    TextView leftTextView =
        (TextView)
            LayoutInflater.from(this)
                .inflate(R.layout.address_details_custom_data_table_row_left_text_view, null, false);
    EditText rightTextView =
        (EditText)
            LayoutInflater.from(this)
                .inflate(R.layout.address_details_custom_data_table_row_right_text_view, null, false);

    // The lowercase tag is the key that extraction and the read-only pass use with
    // findViewWithTag.
    rightTextView.setTag(fieldName.toLowerCase());

    TableRow.LayoutParams layoutParams =
        new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);

    leftTextView.setLayoutParams(layoutParams);
    rightTextView.setLayoutParams(layoutParams);

    leftTextView.setText(fieldName);
    rightTextView.setText(fieldValue);

    // Required fields get a bold label with an asterisk, so "Notes" becomes "Notes*".
    if (customDataRequiredFieldsMap.containsKey(fieldName) && customDataRequiredFieldsMap.get(fieldName) == true) {
      leftTextView.setTypeface(null, Typeface.BOLD);
      leftTextView.setText(leftTextView.getText() + "*");
    }

    // Case-sensitive prefix check; these values are shown but cannot be edited.
    if (fieldName.startsWith("ScannedLabel")) {
      rightTextView.setEnabled(false);
    }

    tableRow.addView(leftTextView);
    tableRow.addView(rightTextView);

    return tableRow;
  }

  /**
   * Copies entries into a new HashMap, so later removals from the source map leave this copy
   * intact.
   */
  private Map<String, String> deepCopyCustomDataMap(Map<String, String> customData) {
    Map<String, String> resultMap = new HashMap<>();

    Iterator<Entry<String, String>> it = customData.entrySet().iterator();
    while (it.hasNext()) {
      Entry<String, String> nextEntry = it.next();
      resultMap.put(nextEntry.getKey(), nextEntry.getValue());
    }

    return resultMap;
  }

  /**
   * Must run after the table is attached, because it looks up views by tag inside
   * customDataLinearLayout; names with no row are skipped.
   */
  private void disableReadOnlyFields() {
    for (int i = 0; i < Address.READ_ONLY_CUSTOM_DATA_FIELD_ARRAY.length; i++) {
      final var currentArrayElement = Address.READ_ONLY_CUSTOM_DATA_FIELD_ARRAY[i];
      EditText editText = (EditText) customDataLinearLayout.findViewWithTag(currentArrayElement.toLowerCase());

      if (editText != null) {
        editText.setEnabled(false);
      }
    }
  }

  /**
   * Keys are lowercased and trimmed before comparison, so entries in the excluded array and
   * barcode key list only match when written in lowercase. The given map is changed in place
   * through the iterator and returned.
   */
  private Map<String, String> excludeCustomDataFields(Map<String, String> customData) {
    if (customData != null) {
      List<String> fieldsToIgnore =
          new ArrayList<>(Arrays.asList(Address.EXCLUDED_CUSTOM_DATA_FIELD_ARRAY));
      final var barcodeKeys = address.getAdditionalBarcodeLowerKeys();
      if (barcodeKeys != null && !barcodeKeys.isEmpty()) {
        fieldsToIgnore.addAll(barcodeKeys);
      }

      Iterator<Entry<String, String>> it = customData.entrySet().iterator();

      while (it.hasNext()) {
        Entry<String, String> entry = it.next();
        String fieldName = entry.getKey().toLowerCase().trim();

        if (fieldsToIgnore.contains(fieldName)) {
          it.remove();
        }
      }
    }

    return customData;
  }

  /**
   * Returns every original key: the EditText text for fields that have a row, and the stored value
   * for fields without one. It reads views, so it belongs on the UI thread.
   */
  protected Map<String, String> extractCustomDataMapFromUI() {
    Map<String, String> customDataMap = new HashMap<>();

    if (originalCustomDataMap != null) {
      for (Entry<String, String> entry : originalCustomDataMap.entrySet()) {
        String fieldName = entry.getKey();
        String fieldValue = entry.getValue();
        final var currentTag = fieldName.toLowerCase();
        var editText = (EditText) customDataLinearLayout.findViewWithTag(currentTag);

        if (editText == null) {
          customDataMap.put(fieldName, fieldValue);
        } else {
          final var currentValue = editText.getText().toString();
          customDataMap.put(fieldName, currentValue);
        }
      }
    }

    return customDataMap;
  }

  private void startCustomDataSenderService() {
    JobManager.startSendCustomDataJobService(0);
  }

  /**
   * Success hook shown by saveCustomData; subclasses can override it.
   */
  protected void onCustomDataSavedSuccessfully() {
    Toast.makeText(this, R.string.custom_data_sending_end_message, Toast.LENGTH_LONG).show();
  }

  /**
   * Address lookup and config parsing run off the UI thread, while view building runs in
   * onPostExecute on it; if no address matches, nothing is added.
   */
  protected void populateCustomDataFields() {
    final var task =
        new AsyncTask<Void, Void, Void>() {

          @Override
          protected Void doInBackground(Void... params) {
            initializeSelectedAddress();

            // Assigned before composeCustomDataMap runs, so createTableRow sees the required flags
            // when marking labels.
            customDataRequiredFieldsMap = composeCustomDataRequiredFieldsMap();

            return null;
          }

          @Override
          protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (address != null) {
              String headerText = getString(R.string.header_additional_data);
              Map<String, String> customData = composeCustomDataMap();
              var tableLayout = createTableGroup(headerText, customData);
              customDataLinearLayout.addView(tableLayout);

              disableReadOnlyFields();
            }
          }

          private void initializeSelectedAddress() {
            final var currentRoute = DataProvider.getInstance().getCurrentRoute();
            if (currentRoute != null) {
              final var addressList = currentRoute.getAddresses();

              if (addressList != null && !addressList.isEmpty()) {
                for (Address eachAddress : addressList) {
                  final var eachAddressID = eachAddress.getAddressID();
                  if (eachAddressID == currentAddressId) {
                    address = eachAddress;
                    break;
                  }
                }
              }
            }
          }
        };

    task.execute();
  }

  protected abstract boolean isCustomDataHeaderVisible();

  /**
   * onPreExecute snapshots the UI on the main thread, and doInBackground does the database and
   * provider work.
   */
  protected void saveCustomData() {
    final var task =
        new AsyncTask<Void, Void, Void>() {

          private Map<String, String> customDataMap;
          private boolean areAllRequiredFieldsCompleted;

          @Override
          protected Void doInBackground(Void... args) {
            // The flag only drives the warning; the save below still proceeds when required fields
            // are empty.
            areAllRequiredFieldsCompleted = areAllRequiredFieldsCompleted(customDataMap);
            if (customDataMap != null && !customDataMap.isEmpty()) {
              // The marker is put into the same map, so it also ends up in the request and the
              // JSON text.
              addOfflineModeIndicatorToCustomData();

              EditCustomDataRequestData request = new EditCustomDataRequestData();
              request.setDestinationId(address.getAddressID());
              request.setRouteId(DataProvider.getInstance().getCurrentRoute().getRouteId());
              request.setCustomDataMap(customDataMap);

              String destinationName =
                  address != null ? address.getName() : null;
              request.setDestinationName(TextUtil.getNonNullText(destinationName));

              request.setRouteName(DataProvider.getInstance().getCurrentRouteName());

              final var customDataJson = new JSONObject(customDataMap);
              final var customDataJsonText = customDataJson.toString();
              request.setCustomDataJson(customDataJsonText);

              DBAdapter dbAdapter = DBAdapter.getInstance(CustomDataEditBaseActivity.this);
              // The request is queued in the local database before the provider update and the
              // send job, so the job finds it when it starts.
              dbAdapter.saveTemporaryCustomData(request);

              if (customDataJsonText != null) {
                DataProvider.getInstance()
                    .updateCustomDataForAddress(address.getAddressID(), customDataJsonText);
              }

              startCustomDataSenderService();
            }

            return null;
          }

          @Override
          protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Excluded and read-only names are removed with exact-case matching, and the success
            // toast appears only if some other key remains.
            if (!areAllRequiredFieldsCompleted) {
              showRequiredCustomFieldsWarningToast();
            } else if (customDataMap != null && !customDataMap.isEmpty()) {
              for (int i = 0; i < Address.EXCLUDED_CUSTOM_DATA_FIELD_ARRAY.length; i++) {
                final var currentArrayElement = Address.EXCLUDED_CUSTOM_DATA_FIELD_ARRAY[i];
                customDataMap.remove(currentArrayElement);
              }

              for (int i = 0; i < Address.READ_ONLY_CUSTOM_DATA_FIELD_ARRAY.length; i++) {
                final var currentArrayElement = Address.READ_ONLY_CUSTOM_DATA_FIELD_ARRAY[i];
                customDataMap.remove(currentArrayElement);
              }

              if (!customDataMap.isEmpty()) {
                onCustomDataSavedSuccessfully();
              }
            }
          }

          @Override
          protected void onPreExecute() {
            customDataMap = extractCustomDataMapFromUI();
          }

          private void addOfflineModeIndicatorToCustomData() {
            DBAdapter dbAdapter = DBAdapter.getInstance(CustomDataEditBaseActivity.this);
            boolean isTemporaryCustomDataQueueEmpty = dbAdapter.isTemporaryCustomDataQueueEmpty();
            // Mode "0" only when no earlier custom data is queued and the device is online;
            // otherwise "1".
            boolean isOnline = isTemporaryCustomDataQueueEmpty && InternetUtils.isOnline();

            String resyncMode = isOnline ? "0" : "1";
            customDataMap.put("resync_mode", resyncMode);
          }
        };

    task.execute();
  }

  protected void showRequiredCustomFieldsWarningToast() {
    Toast.makeText(this, R.string.custom_data_warning_message, Toast.LENGTH_LONG).show();
  }

  /**
   * True at the first field whose current value differs from a non-null original. Fields without a
   * row return their stored value, so only edits made in the table count.
   */
  protected boolean wasCustomDataModified() {
    boolean wasCustomDataModified = false;

    final var customDataMap = extractCustomDataMapFromUI();
    for (Entry<String, String> entry : customDataMap.entrySet()) {
      String fieldName = entry.getKey();
      String fieldValue = entry.getValue();
      final var originalFieldValue = originalCustomDataMap.get(fieldName);

      if (originalFieldValue != null && !originalFieldValue.equals(fieldValue)) {
        wasCustomDataModified = true;
        break;
      }
    }

    return wasCustomDataModified;
  }
}
