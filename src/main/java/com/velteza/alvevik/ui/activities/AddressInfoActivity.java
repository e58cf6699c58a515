/*
 * Shows the details of one route stop (an Address) as a stack of titled label/value tables inside
 * the inherited stopInfoContainer. getExtras takes the address and its position in the route from
 * the launching intent. fillInfo asks each compose method for an insertion-ordered map, turns each
 * map into a table with createTableRowLinearLayout, and adds the tables in a fixed order.
 * reloadInfoData looks the address up again in the current route by position and calls fillInfo
 * again, so position must stay in step with the route's address list. Tapping the address hands it
 * to MapUtils.openThirdPartyNavigation.
 */
package com.velteza.alvevik.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.MapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddressInfoActivity extends InfoActivity {
    public static final String EXTRAS_ADDRESS = "extras_address";
    public static final String INTENT_KEY_STOP_NUMBER = "stop_number";

    private static final String TAG = "AddressInfoActivity";
    /**
     * Exact custom-field keys that composeCustomDataMap drops before display; keys that only begin
     * with some of these are removed by a separate prefix check.
     */
    public static final String[] INVISIBLE_CUSTOM_FIELDS = {"destination_time", "reconciled_with_scan", "attached_barcode", "color"};
    private Address address;
    /**
     * Index of this address in the current route's address list, read from the intent with 0 as
     * the default; reloadInfoData does nothing when it is -1.
     */
    private int position = 0;

    /**
     * In collapsed mode the header adds a count, e.g. "(3)", taken from
     * Address.getNumberOfVisibleCustomData rather than from the size of the composed map.
     */
    private void addCustomDataToTableView(boolean isCustomDataTableCollapsed) {
        // The whole custom-data table is left out when this account-level check reports the
        // feature as hidden.
        if(!AccountUtils.isFeatureHiddenForMarketPlaceSubscription("e81e49079d03a6c2968a73513abb83d4")) {
            String customDataHeaderText = getString(R.string.custom_data);
            if(isCustomDataTableCollapsed) {
                final int numberOfVisibleCustomData = address.getNumberOfVisibleCustomData();
                customDataHeaderText += " (" + numberOfVisibleCustomData + ")";
            }

            final String addressCustomDataHeaderText = customDataHeaderText;
            final Map<String, String> composeCustomDataMap = composeCustomDataMap();
            final LinearLayout addressCustomDataLinearLayout = createTableRowLinearLayout(addressCustomDataHeaderText, composeCustomDataMap);

            stopInfoContainer.addView(addressCustomDataLinearLayout);
        }
    }

    /**
     * LinkedHashMap keeps put order, so rows appear as listed here; the address-type row is left
     * out for the departure stop.
     */
    private Map<String, String> composeAddressDataMap() {
        final Map<String, String> addressDataMap = new LinkedHashMap<>();
        addressDataMap.put(getString(R.string.address), address.getName());
        addressDataMap.put(getString(R.string.address_alias), address.getAlias());
        addressDataMap.put(getString(R.string.latitude), String.valueOf(address.getLatitude()));
        addressDataMap.put(getString(R.string.longtitude), String.valueOf(address.getLongtitude()));

        if (!isDepartureAddressOpened()) {
            addressDataMap.put(getString(R.string.address_type), address.getStopType());
        }
        return addressDataMap;
    }

    /**
     * For the departure stop this returns an empty map, which is still passed to
     * createTableRowLinearLayout.
     */
    private Map<String, String> composeAddressVisitDetailsMap() {
        final Map<String, String> visitDetailsMap = new LinkedHashMap<>();
        if (!isDepartureAddressOpened()) {
            visitDetailsMap.put(getString(R.string.visited), address.isVisited() ? getString(R.string.yes) : getString(R.string.no));
            visitDetailsMap.put(getString(R.string.departed), address.isDeparted() ? getString(R.string.yes) : getString(R.string.no));
        }
        return visitDetailsMap;
    }

// Get the address custom data
    private Map<String, String> composeCustomDataMap() {
        final Map<String, String> customDataMap = new LinkedHashMap<>();
        String addressJsonCustomData = address.getCustomFields();
        // With no custom-field JSON the map stays empty, but the filtering below still runs
        // harmlessly.
        if (addressJsonCustomData != null) {
            try {
                // Any parse or read exception ends the loop; entries already added are kept and
                // the catch block does nothing with the error.
                final JSONObject customFieldsJsonObject = new JSONObject(addressJsonCustomData);
                final Iterator<String> customFieldNamesIterator = customFieldsJsonObject.keys();

                while (customFieldNamesIterator.hasNext()) {
                    final String customFieldKey = customFieldNamesIterator.next();
                    // JSONObject.getString converts non-string JSON values such as numbers or
                    // booleans to their text form.
                    final String customFieldValue = customFieldsJsonObject.getString(customFieldKey);
                    if (customFieldValue != null) {
                        customDataMap.put(customFieldKey, customFieldValue);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Removing invisible fields from Custom Data
        for (String invisibleCustomField : INVISIBLE_CUSTOM_FIELDS) {
            if (customDataMap.containsKey(invisibleCustomField)) {
                customDataMap.remove(invisibleCustomField);
            }
        }

        // Removing all hidden Barcode-related data from Custom Data
        final List<String> hiddenKeysList = new ArrayList<>();
        for (Map.Entry<String, String> entry : customDataMap.entrySet()) {
            final String key = entry.getKey();

            if (key.startsWith("attached_barcode") || key.startsWith("reconciled_with_scan")) {
                hiddenKeysList.add(key);
            }
        }

        for (String currentHiddenKey : hiddenKeysList) {
            customDataMap.remove(currentHiddenKey);
        }

        return customDataMap;
    }

    /**
     * Values go in as Address returns them, so a missing name, email or phone is stored as
     * whatever the getter returns.
     */
    private Map<String, String> composeCustomerMap() {
        final Map<String, String> customerMap = new LinkedHashMap<>();
        final String fistName = address.getFirstName();
        final String lastName = address.getLastName();
        final String email = address.getEmail();
        final String phone = address.getPhone();
        final String customerPO = address.getCustomerPo();
        final String customerGroup = address.getGroup();

        customerMap.put(getString(R.string.first_name), fistName);
        customerMap.put(getString(R.string.last_name), lastName);
        customerMap.put(getString(R.string.email), email);
        customerMap.put(getString(R.string.phone), phone);
        customerMap.put(getString(R.string.customer_po), customerPO);
        customerMap.put(getString(R.string.group), customerGroup);

        return customerMap;
    }

    private Map<String, String> composeGeofenceMap() {
        final Map<String, String> geofenceMap = new LinkedHashMap<>();

        // Only sub-user driver accounts get the "active" row; every other account gets an empty
        // geofence map.
        if (AccountUtils.isAccountSubUserDriver()) {
            final String addressId = String.valueOf(address.getAddressID());
            // Active means GeofenceProcessor has recorded an entry for this address id without a
            // matching exit yet.
            boolean isAddressGeofenceActive = GeofenceProcessor.getInstance().wasGeofenceEnteredButNotExitedYet(addressId);
            geofenceMap.put(getString(R.string.active), getString(isAddressGeofenceActive ? R.string.yes : R.string.no));
        }

        return geofenceMap;
    }

    private Map<String, String> composeOrderMap() {
        final Map<String, String> orderMap = new LinkedHashMap<>();
        orderMap.put(getString(R.string.order_number), address.getOrderNumber());
        // Numeric order fields go through Formatters.convertZeroValueToEmptyString, while text
        // fields such as the order number and priority are stored unchanged.
        orderMap.put(getString(R.string.cost), Formatters.convertZeroValueToEmptyString(address.getCost()));
        orderMap.put(getString(R.string.cube), Formatters.convertZeroValueToEmptyString(address.getCube()));
        orderMap.put(getString(R.string.invoice_number), address.getInvoiceNumber());
        orderMap.put(getString(R.string.pieces), Formatters.convertZeroValueToEmptyString(address.getPieces()));
        orderMap.put(getString(R.string.reference_number), address.getReferenceNumber());
        orderMap.put(getString(R.string.revenue), Formatters.convertZeroValueToEmptyString(address.getRevenue()));
        orderMap.put(getString(R.string.weight), Formatters.convertZeroValueToEmptyString(address.getWeight()));
        orderMap.put(getString(R.string.priority), address.getPriority());

        return orderMap;
    }

    private Map<String, String> composeTimeMap() {
        final Map<String, String> timeMap = new LinkedHashMap<>();
        // A single exception from any formatter or getter leaves out every row after it; rows
        // already put stay in the map.
        try {
            timeMap.put(getString(R.string.arrival_time), Formatters.formatInfoDate(address.getProjectedArrivalTime()));
            timeMap.put(getString(R.string.departure_time), Formatters.formatInfoDate(address.getProjectedDepartureTime()));
            timeMap.put(getString(R.string.dynamic_arrival_time), Formatters.formatInfoDate(address.getDynamicEstimatedArrivalTimestamp()));
            timeMap.put(getString(R.string.dynamic_departure_time), Formatters.formatInfoDate(address.getDynamicEsimatedDepartureTimestamp()));

            final String startTimeTerm = getString(R.string.time_window_start);
            final String endTimeTerm = getString(R.string.time_window_end);

            // Both time windows share the same two labels and are told apart by a suffix, giving
            // keys such as the start label followed by " 1" and then " 2".
            timeMap.put(startTimeTerm + " 1", Formatters.timeWindowFormatFromSeconds(this, address.getTimeWindowStart1(), null));
            timeMap.put(endTimeTerm + " 1", Formatters.timeWindowFormatFromSeconds(this, address.getTimeWindowEnd1(), null));
            timeMap.put(startTimeTerm + " 2", Formatters.timeWindowFormatFromSeconds(this, address.getTimeWindowStart2(), null));
            timeMap.put(endTimeTerm + " 2", Formatters.timeWindowFormatFromSeconds(this, address.getTimeWindowEnd2(), null));

            // The service time is boxed to Long before being formatted as hours.
            timeMap.put(getString(R.string.service_time), Formatters.hourFormatFromSeconds(Long.valueOf(address.getServiceTime())));
        }
        catch (Exception e) {
        }
        return timeMap;
    }

    private boolean isDepartureAddressOpened() {
        // The sequence is compared as text against "0", which marks the route's departure stop;
        // calling equals on the literal also gives false for a null sequence.
        return "0".equals(address.getSequence());
    }

    @Override
    protected void fillInfo() {
        // With no address nothing happens, and any views already in the container are left in
        // place.
        if (address != null) {
            final boolean showOnlyCustomData = AppGeneralDataUtil.isFeatureEnabled("KEY_SHOW_ONLY_CUSTOM_DATA_ON_STOP_INFO");
            // The container is cleared first so that a refill from reloadInfoData replaces the
            // tables instead of appending a second copy.
            stopInfoContainer.removeAllViews();
            // When the flag is on, custom data goes at the top with a counted header; otherwise it
            // is appended last without the count.
            if (showOnlyCustomData) {
                addCustomDataToTableView(true);
            }

            final String addressDataGroupTitle = getString(R.string.address_data);
            final Map<String, String> addressDataMap = composeAddressDataMap();

            final String addressVisitDetailsGroupTitle = getString(R.string.visit_details);
            final Map<String, String> addressVisitDetailsMap = composeAddressVisitDetailsMap();

            final String addressOrderGroupTitle = getString(R.string.order);
            final Map<String, String> addressOrderMap = composeOrderMap();

            final String addressCustomerGroupTitle = getString(R.string.customer);
            final Map<String, String> addressCustomerMap = composeCustomerMap();

            final String addressTimeGroupTitle = getString(R.string.time);
            final Map<String, String> addressTimeMap = composeTimeMap();

            final String addressGeofenceGroupTitle = getString(R.string.geofence);
            final Map<String, String> addressGeofenceMap = composeGeofenceMap();

            final LinearLayout addressDataLinearLayout = createTableRowLinearLayout(addressDataGroupTitle, addressDataMap);
            final LinearLayout addressVisitDetailsLinearLayout = createTableRowLinearLayout(addressVisitDetailsGroupTitle, addressVisitDetailsMap);

            final LinearLayout addressOrderLinearLayout = createTableRowLinearLayout(addressOrderGroupTitle, addressOrderMap);
            final LinearLayout addressCustomerLinearLayout = createTableRowLinearLayout(addressCustomerGroupTitle, addressCustomerMap);
            final LinearLayout addressTimeLinearLayout = createTableRowLinearLayout(addressTimeGroupTitle, addressTimeMap);
            final LinearLayout addressGeofenceLinearLayout = createTableRowLinearLayout(addressGeofenceGroupTitle, addressGeofenceMap);

            stopInfoContainer.addView(addressDataLinearLayout);
            // Visit details are always composed but are added only for non-anonymous sessions.
            if (!AccountUtils.isAnonymousAuthentication()) {
                stopInfoContainer.addView(addressVisitDetailsLinearLayout);
            }

            stopInfoContainer.addView(addressOrderLinearLayout);
            stopInfoContainer.addView(addressCustomerLinearLayout);
            stopInfoContainer.addView(addressTimeLinearLayout);
            stopInfoContainer.addView(addressGeofenceLinearLayout);

            if (!showOnlyCustomData) {
                addCustomDataToTableView(false);
            }
        }
    }

    @Override
    protected void getExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.get returns null for a missing key, which leaves address null, and fillInfo
            // then draws nothing.
            address = (Address) extras.get(EXTRAS_ADDRESS);
            position = extras.getInt(INTENT_KEY_STOP_NUMBER, 0);
        }
    }

    @Override
    protected String getHeaderTitleText() {
        return getString(R.string.address_info);
    }

    @Override
    protected void initViews() {
        // The navigation listener is assigned before super.initViews runs; the null check covers
        // taps that arrive when no address was passed.
        addressItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(address != null) {
                    MapUtils.openThirdPartyNavigation(address, AddressInfoActivity.this);
                }
            }
        };
        super.initViews();
    }

    @Override
    protected void reloadInfoData() {
        final Route route = DataProvider.getInstance().getCurrentRoute();
        // With position -1 or no current route, the address already shown is kept and the screen
        // is not refreshed.
        if (position == -1 || route == null) return;

        final List<Address> addresses = route.getAddresses();
        // An index past the end closes the screen; for example, position 5 with five addresses
        // (indices 0 to 4) finishes the activity.
        if (addresses == null || addresses.size() <= position) {
            finish();
            return;
        }

        address = addresses.get(position);
        fillInfo();
    }
}
