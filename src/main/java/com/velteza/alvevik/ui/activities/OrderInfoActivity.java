/*
 * Shows a deprecated details screen for one order, where only the address can be edited. fillInfo
 * reads the order from the static order field, builds five label-to-value maps and adds each one
 * as a titled row to stopInfoContainer. Tapping the address row's edit icon opens
 * AddDestinationActivity for a result, and the chosen Address is kept in editedAddress. It is then
 * sent to the server as work 99. When onOkHandler sees that work succeed, it copies the same
 * values into the order and redraws. If order is null, fillInfo draws nothing.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.OrderCustomUserFields;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.AddressGeo;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecated")
@Deprecated
public class OrderInfoActivity extends InfoActivity {

    /**
     * Static, so every instance shares it. requestEditOrderAddress reads its uuid, and onOkHandler
     * writes the new coordinates back into it.
     */
    public static OrderRequestResponseData order;

    public static final String INTENT_KEY_ORDER = "INTENT_KEY_ORDER";
    /**
     * Ties the AddDestinationActivity result back to onActivityResult; only a result with this
     * code and RESULT_OK triggers the address update.
     */
    private static final int SET_DEPOT_ADDRESS_REQUEST_CODE = 199;

    /**
     * Set from the picker result and read twice: once to build the request and again in
     * onOkHandler. It must stay unchanged until that response arrives.
     */
    private Address editedAddress;


    @Override
    protected void getExtras() {

    }

    @Override
    protected void reloadInfoData() {

    }

    @Override
    protected String getHeaderTitleText() {
        return getString(R.string.header_title_order_details);
    }

    @Override
    protected void fillInfo() {

        if (order != null) {
            // Clearing first lets fillInfo run again after an address edit without stacking a
            // second copy of every row.
            stopInfoContainer.removeAllViews();

            // Map data
            String title1 = getString(R.string.customer_data);
            Map<String, String> map1 = composeCustomerDataMap();

            String title2 = getString(R.string.order_status);
            Map<String, String> map2 = composeOrderStatusMap();

            String title3 = getString(R.string.time);
            Map<String, String> map3 = composeTimeMap();

            String title4 = getString(R.string.custom_fields);
            Map<String, String> map4 = composeOrderCustomUserFieldsMap();

            String title5 = getString(R.string.custom_data);
            Map<String, String> map5 = order.getCustomDataMap();

            LinearLayout tr1 = createTableRowLinearLayout(title1, map1);
            LinearLayout tr2 = createTableRowLinearLayout(title2, map2);
            LinearLayout tr3 = createTableRowLinearLayout(title3, map3);
            LinearLayout tr4 = createTableRowLinearLayout(title4, map4);
            LinearLayout tr5 = createTableRowLinearLayout(title5, map5);


            stopInfoContainer.addView(tr1);
            stopInfoContainer.addView(tr2);
            stopInfoContainer.addView(tr3);
            // The custom fields row is added only when this feature key is not hidden for a
            // marketplace subscription. The other four rows are added in the fixed order customer
            // data, status, time, custom data.
            if (!AccountUtils.isFeatureHiddenForMarketPlaceSubscription("dbfb318ee2fe9d503f3e27f870d2156f")) {
                stopInfoContainer.addView(tr4);
            }
            stopInfoContainer.addView(tr5);
        }
    }

    @Override
    protected void handleEditImageView(String key, ImageView editImageView) {

        // Only the row whose label equals the alias_address1 string gets an edit icon. This must
        // stay the same resource used as that row's key in composeCustomerDataMap, and every other
        // row leaves its icon untouched.
        if (getString(R.string.alias_address1).equals(key)) {
            editImageView.setVisibility(View.VISIBLE);

            editImageView.setOnTouchListener(new AlphaTouchListener());

            editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderInfoActivity.this, AddDestinationActivity.class);
                    intent.putExtra("INTENT_KEY_ADD_SINGLE_DESTINATION", true);
                    intent.putExtra("INTENT_KEY_RETURN_ADDRESS", true);
                    intent.putExtra("INTENT_KEY_PREFILLED_ADDRESS", order.getAddressString());
                    intent.putExtra("INTENT_KEY_IS_ORDER_EDIT", true);
                    startActivityForResult(intent, SET_DEPOT_ADDRESS_REQUEST_CODE);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_DEPOT_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            // The extra is cast without a type check, so the value stored under this key has to be
            // an Address.
            editedAddress = (Address) data.getSerializableExtra("INTENT_KEY_SELECTED_ADDRESS");
            requestEditOrderAddress();
        }
    }

    private Map<String, String> composeOrderStatusMap() {

        // LinkedHashMap keeps insertion order, which is the order the entries appear on screen.
        Map<String, String> map = new LinkedHashMap<>();
        map.put(getString(R.string.alias_pending), getYesNoTextFromBoolean(order.isPending()));
        map.put(getString(R.string.alias_validated), getYesNoTextFromBoolean(order.isValidated()));
        map.put(getString(R.string.alias_accepted), getYesNoTextFromBoolean(order.isAccepted()));
        map.put(getString(R.string.alias_started), getYesNoTextFromBoolean(order.isStarted()));
        map.put(getString(R.string.alias_completed), getYesNoTextFromBoolean(order.isCompleted()));
        return map;
    }

    private Map<String, String> composeCustomerDataMap() {

        Map<String, String> map = new LinkedHashMap<>();
        map.put(getString(R.string.address_alias), order.getAddressAlias());
        map.put(getString(R.string.alias_address1), order.getAddressString());
        map.put(getString(R.string.placeholder_first_name), order.getContactFirstName());
        map.put(getString(R.string.excel_header_lastname), order.getContactLastName());
        map.put(getString(R.string.excel_header_email), order.getContactEmail());
        map.put(getString(R.string.alias_phone), order.getContactPhone());
        return map;
    }


    private Map<String, String> composeOrderCustomUserFieldsMap() {
        Map<String, String> map = new LinkedHashMap<>();

        // A null list yields an empty map. If two fields share a label, they collapse into one
        // entry and the later value wins.
        List<OrderCustomUserFields> customUserFieldsList = order.getCustomUserFieldsList();

        if (customUserFieldsList != null) {
            for (OrderCustomUserFields orderCustomUserFields : customUserFieldsList) {
                map.put(orderCustomUserFields.getCustomFieldLabel(), orderCustomUserFields.getCustomFieldValue());
            }
        }

        return map;
    }

    private Map<String, String> composeTimeMap() {

        Map<String, String> map = new LinkedHashMap<>();

        // Window times go through converStringToLong and are formatted in the order's local time
        // zone, while service time is parsed with Long.valueOf and formatted as hours. All five
        // puts share one try, so a failure on the third put, say, keeps only the first two
        // entries.
        try {
            map.put(getString(R.string.alias_tw_start) + " 1", Formatters.timeWindowFormatFromSeconds(this, TextUtil.converStringToLong(order.getTimeWindowStart1()), order.getLocalTimeZone()));
            map.put(getString(R.string.alias_tw_end) + " 1", Formatters.timeWindowFormatFromSeconds(this, TextUtil.converStringToLong(order.getTimeWindowEnd1()), order.getLocalTimeZone()));
            map.put(getString(R.string.alias_tw_start) + " 2", Formatters.timeWindowFormatFromSeconds(this, TextUtil.converStringToLong(order.getTimeWindowStart2()), order.getLocalTimeZone()));
            map.put(getString(R.string.alias_tw_end) + " 2", Formatters.timeWindowFormatFromSeconds(this, TextUtil.converStringToLong(order.getTimeWindowEnd2()), order.getLocalTimeZone()));
            map.put(getString(R.string.service_time), Formatters.hourFormatFromSeconds(Long.valueOf(order.getServiceTime())));
        } catch (Exception e) {
            // entries after a failed conversion are left out
        }

        return map;
    }

    private void requestEditOrderAddress() {
        // Only the order uuid, the new name and both coordinate pairs are set on this fresh
        // object, each pair also wrapped in an AddressGeo.
        OrderRequestResponseData addressData = new OrderRequestResponseData();
        AddressGeo addressGeo = new AddressGeo(editedAddress.getLatitude(), editedAddress.getLongtitude());
        AddressGeo curbsideGeo = new AddressGeo(Double.valueOf(editedAddress.getCurbsideLatitude()), Double.valueOf(editedAddress.getCurbsideLongitude()));

        addressData.setOrderUuid(order.getOrderUuid());
        addressData.setAddressFirst(editedAddress.getName());

        addressData.setLatitude(editedAddress.getLatitude());
        addressData.setLongitude(editedAddress.getLongtitude());
        addressData.setAddressGeo(addressGeo);

        addressData.setCurbsideLatitude(editedAddress.getCurbsideLatitude());
        addressData.setCurbsideLongitude(editedAddress.getCurbsideLongitude());
        addressData.setCurbsideGeo(curbsideGeo);

        // The id 99 is how onOkHandler recognises this request's response, so both places must use
        // the same value.
        doWork(99, addressData, true);
    }

    @Override
    public void onOkHandler(final ServerResponse result) {
        super.onOkHandler(result);
        switch (result.getWorkID()) {
            // The local order changes only after the server reports success, using the same
            // editedAddress values that were sent. fillInfo then rebuilds every row from it.
            case 99:
                dismissProgress();
                order.setLatitude(editedAddress.getLatitude());
                order.setLongitude(editedAddress.getLongtitude());
                order.setCurbsideLatitude(editedAddress.getCurbsideLatitude());
                order.setCurbsideLongitude(editedAddress.getCurbsideLongitude());
                order.setAddressFirst(editedAddress.getName());
                fillInfo();
                break;
        }
    }

}
