/*
 * Screen offering a grouped menu of order updates for the OrderInfo passed in the launching
 * intent. A tap records the item's id in lastSelectedMenuId, then either sends an update at once
 * or first gathers input through a date picker, the address editor or a customer-name dialog;
 * every update goes through doWork with work id 99. When onOkHandler sees work id 99,
 * handleEditOrder copies the same change into the local orderInfo using the remembered id, date
 * and address, then hands it to OrderUpdatedActivity, which replaces this screen. Errors only hide
 * the progress indicator and leave the order untouched.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.OrderInfo;
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity;
import com.velteza.alvevik.ui.dialogs.CustomerNameFragment;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TimeUtil;
import com.velteza.alvevik.ws.request.AddressGeo;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.text.TextUtils;

public class UpdateOrderActivity extends BaseActivity {
    /**
     * Intent extra carrying the Serializable OrderInfo; read in onCreate and reused to pass the
     * updated order onward.
     */
    public static final String INTENT_KEY_ORDER_INFO = "INTENT_KEY_ORDER_INFO";
    /**
     * Menu ids 0 to 8: each is also a switch case in the handlers and is forwarded to
     * OrderUpdatedActivity as INTENT_KEY_UPDATED_ITEM_ID.
     */
    public static final int UPDATE_ITEM_STATION_DELAY = 0;
    public static final int UPDATE_ITEM_WEATHER_DELAY = 1;
    public static final int UPDATE_ITEM_LOCAL_HOLIDAY = 2;
    public static final int UPDATE_ITEM_RETURN_TO_SENDER = 3;
    public static final int UPDATE_ITEM_MARK_AS_DAMAGED = 4;
    public static final int UPDATE_ITEM_REROUTE_TO_NEW_STATION = 5;
    public static final int UPDATE_ITEM_UPDATE_ADDRESS = 6;
    public static final int UPDATE_ITEM_HOLD_FOR_PICKUP = 7;
    public static final int UPDATE_ITEM_CUSTOMER_PICKED_UP = 8;

    /**
     * Links startActivityForResult in openEditAddressScreen to the check in onActivityResult.
     */
    private static final int EDIT_ADDRESS_REQUEST_CODE = 1;

    private OrderInfo orderInfo;

    private List<MenuGroup> menuGroups;

    /**
     * Id of the last tapped item, read again when the server replies; it starts at 0, which equals
     * UPDATE_ITEM_STATION_DELAY.
     */
    private int lastSelectedMenuId;

    /**
     * Formatted day chosen in the date picker; sent with the reschedule request and later copied
     * into orderInfo.
     */
    private String selectedScheduleDate;

    /**
     * Address returned by the editor, kept so handleEditOrder can apply it to orderInfo after the
     * server reply.
     */
    private Address editedAddress;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the address editor is started for a result; a cancelled edit sends nothing and
        // leaves editedAddress as it was.
        if (requestCode == EDIT_ADDRESS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Saved before the request is sent so the success path can read it later.
                editedAddress = (Address) data.getSerializableExtra("INTENT_KEY_SELECTED_ADDRESS");
                requestUpdateOrderAddress(editedAddress);
            }
        }
    }

    /**
     * A header string resource plus its ordered items, read and written through static accessors;
     * instances are built only in initMenuData.
     */
    private static class MenuGroup {
        private int headerStringResourceId;
        private List<MenuItem> menuItemList;

        static int getHeaderStringResourceId(MenuGroup menuGroup) {
            return menuGroup.headerStringResourceId;
        }

        static List<MenuItem> getMenuItemList(MenuGroup menuGroup) {
            return menuGroup.menuItemList;
        }

        static void setHeaderStringResourceId(MenuGroup menuGroup, int headerStringResourceId) {
            menuGroup.headerStringResourceId = headerStringResourceId;
        }

        static void setMenuItemList(MenuGroup menuGroup, List<MenuItem> menuItemList) {
            menuGroup.menuItemList = menuItemList;
        }
    }

    /**
     * Pairs an UPDATE_ITEM_ id with the string resource shown on its row.
     */
    private static class MenuItem {
        private int menuId;
        private int menuStringResourceId;

        public MenuItem(int menuId,
                        int menuStringResourceId) {
            this.menuId = menuId;
            this.menuStringResourceId = menuStringResourceId;
        }

        static int getMenuId(MenuItem menuItem) {
            return menuItem.menuId;
        }

        static int getMenuStringResourceId(MenuItem menuItem) {
            return menuItem.menuStringResourceId;
        }
    }

    /**
     * Back always opens NewOrderInfoActivity and finishes this screen, instead of returning to
     * whatever launched it.
     */
    @Override
    public void onBackPressed() {
        navigateBackToSorterOrderDataActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_order);
        // Must be set before any request, since every request reads orderInfo.getOrderUuid().
        orderInfo = (OrderInfo) getIntent().getSerializableExtra(INTENT_KEY_ORDER_INFO);

        // Order matters: populateViews iterates menuGroups, which initMenuData creates.
        initMenuData();
        populateViews();
        setClickListeners();
    }

    @Override
    public void onErrorHandler(AbstractServerResponse r) {
        super.onErrorHandler(r);
        dismissProgress();
    }

    @Override
    public void onNoInetHandler(AbstractServerResponse r) {
        super.onNoInetHandler(r);
        dismissProgress();
    }

    @Override
    public void onOkHandler(ServerResponse r) {
        super.onOkHandler(r);

        // Every request here uses work id 99; replies for any other id get only the base handling
        // above.
        if (r.getWorkID() != 99) {
            return;
        }

        // Applies the change locally and opens the report screen; the progress is dismissed
        // afterwards.
        handleEditOrder();
        dismissProgress();
    }

    private void addDatePickerListeners(MaterialDatePicker<Long> datePicker) {
        // A confirmed pick stores the formatted day first, because the request built next reads
        // selectedScheduleDate.
        datePicker.addOnPositiveButtonClickListener(selection -> {
            selectedScheduleDate = Formatters.getFormattedDayFromMs(selection);
            handleScheduleDatePickerCloseEvent(true);
        });

        // These paths pass false, which makes handleScheduleDatePickerCloseEvent do nothing, so an
        // extra close event after a pick sends no second request.
        datePicker.addOnDismissListener(dialog -> {
            handleScheduleDatePickerCloseEvent(false);
        });

        datePicker.addOnCancelListener(dialog -> {
            handleScheduleDatePickerCloseEvent(false);
        });
    }

    /**
     * Builds one vertical block: the group's header row, then one clickable row per item in list
     * order.
     */
    private LinearLayout getMenuGroupLinearLayout(MenuGroup menuGroup) {
        LinearLayout linearLayout = new    LinearLayout(this);
        linearLayout.setLayoutParams(
        new   LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
        )
        );
        linearLayout.setOrientation(  LinearLayout.VERTICAL);

        linearLayout.addView(getMenuHeaderRelativeLayout(MenuGroup.getHeaderStringResourceId(menuGroup)));
        List<MenuItem> menuItemList = MenuGroup.getMenuItemList(menuGroup);

        for (MenuItem menuItem : menuItemList) {
            RelativeLayout relativeLayout = getMenuItemRelativeLayout(menuItem);
            // Each listener captures its own menuItem, so a tapped row reports its own id.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClicked(menuItem);
                }
            });

            linearLayout.addView(relativeLayout);
        }

        return linearLayout;
    }

    private RelativeLayout getMenuHeaderRelativeLayout(int menuHeaderResourceId) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent; the row is attached later by addView in
        // getMenuGroupLinearLayout.
        RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.row_update_order_center_header_view, null, false);

        TextView titleTextView = relativeLayout.findViewById(R.id.title_text_view);
        titleTextView.setText(menuHeaderResourceId);

        return relativeLayout;
    }

    private RelativeLayout getMenuItemRelativeLayout(MenuItem menuItem) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.row_update_order_center_item, null, false);

        TextView menuItemTextView = relativeLayout.findViewById(R.id.update_order_menu_item_text_view);
        menuItemTextView.setText(MenuItem.getMenuStringResourceId(menuItem));

        return relativeLayout;
    }

    /**
     * Mirrors on the local orderInfo what the last request sent, chosen by lastSelectedMenuId,
     * then opens the report screen; an id outside the cases returns without leaving.
     */
    private void handleEditOrder() {
        switch (lastSelectedMenuId) {
            case UPDATE_ITEM_STATION_DELAY:
                // Reschedule items set status 15 with their reason as sub-status, matching what
                // handleScheduleDatePickerCloseEvent sent.
                orderInfo.setScheduledDate(selectedScheduleDate);
                orderInfo.setLastStatus(15);
                orderInfo.setSubStatus("Station Delay");
                break;

            case UPDATE_ITEM_WEATHER_DELAY:
                orderInfo.setScheduledDate(selectedScheduleDate);
                orderInfo.setLastStatus(15);
                orderInfo.setSubStatus("Weather Delay");
                break;

            case UPDATE_ITEM_LOCAL_HOLIDAY:
                orderInfo.setScheduledDate(selectedScheduleDate);
                orderInfo.setLastStatus(15);
                orderInfo.setSubStatus("Local Holiday");
                break;

            case UPDATE_ITEM_RETURN_TO_SENDER:
                orderInfo.setLastStatus(17);
                orderInfo.setSubStatus("Return to Sender");
                break;

            case UPDATE_ITEM_MARK_AS_DAMAGED:
                orderInfo.setLastStatus(17);
                orderInfo.setSubStatus("Mark as Damaged");
                break;

            case UPDATE_ITEM_REROUTE_TO_NEW_STATION:
                // Reroute leaves the last status unchanged, just as its request with -1 sent none.
                orderInfo.setSubStatus("Forwarded");
                break;

            case UPDATE_ITEM_UPDATE_ADDRESS:
                // Relies on editedAddress, which onActivityResult set before sending; the
                // sub-status is cleared to null locally.
                orderInfo.setLatitude(editedAddress.getLatitude());
                orderInfo.setLongitude(editedAddress.getLongtitude());
                orderInfo.setCurbsideLatitude(editedAddress.getCurbsideLatitude());
                orderInfo.setCurbsideLongitude(editedAddress.getCurbsideLongitude());
                orderInfo.setAddressFirst(editedAddress.getName());
                orderInfo.setSubStatus(null);
                break;

            case UPDATE_ITEM_HOLD_FOR_PICKUP:
                orderInfo.setLastStatus(18);
                // A single space, the same value the hold request sends.
                orderInfo.setSubStatus(" ");
                break;

            case UPDATE_ITEM_CUSTOMER_PICKED_UP:
                orderInfo.setLastStatus(13);
                orderInfo.setSubStatus("Customer Picked Up");
                break;

            default:
                return;
        }

        openUpdateReportActivity();
    }

    /**
     * Only a confirmed pick sends anything: the three reschedule ids map to their reason text, and
     * any other id leaves subStatus null, so the request carries no custom data.
     */
    private void handleScheduleDatePickerCloseEvent(boolean isUserPickedDate) {
        if (isUserPickedDate) {
            String subStatus = null;

            switch (lastSelectedMenuId) {
                case UPDATE_ITEM_STATION_DELAY:
                    subStatus = "Station Delay";
                    break;

                case UPDATE_ITEM_WEATHER_DELAY:
                    subStatus = "Weather Delay";
                    break;

                case UPDATE_ITEM_LOCAL_HOLIDAY:
                    subStatus = "Local Holiday";
                    break;
            }

            // Always status 15; selectedScheduleDate was already set by the positive-button
            // listener.
            requestUpdateScheduleDateAndStatus(15, subStatus);
        }
    }

    /**
     * Three groups of 3, 2 and 4 items, shown in the order added here; every UPDATE_ITEM_ id
     * appears exactly once.
     */
    private void initMenuData() {
        MenuGroup menuGroup1 = new MenuGroup();
        MenuGroup.setHeaderStringResourceId(menuGroup1, R.string.update_order_header_schedule_to_later);
        MenuGroup.setMenuItemList(menuGroup1, new ArrayList<>());
        MenuGroup.getMenuItemList(menuGroup1).add(new MenuItem(UPDATE_ITEM_STATION_DELAY, R.string.update_order_item_station_delay));
        MenuGroup.getMenuItemList(menuGroup1).add(new MenuItem(UPDATE_ITEM_WEATHER_DELAY, R.string.update_order_item_weather_delay));
        MenuGroup.getMenuItemList(menuGroup1).add(new MenuItem(UPDATE_ITEM_LOCAL_HOLIDAY, R.string.update_order_item_local_holiday));

        MenuGroup menuGroup2 = new MenuGroup();
        MenuGroup.setHeaderStringResourceId(menuGroup2, R.string.update_order_header_failed_to_deliver_weight);
        MenuGroup.setMenuItemList(menuGroup2, new ArrayList<>());
        MenuGroup.getMenuItemList(menuGroup2).add(new MenuItem(UPDATE_ITEM_RETURN_TO_SENDER, R.string.update_order_item_return_to_sender));
        MenuGroup.getMenuItemList(menuGroup2).add(new MenuItem(UPDATE_ITEM_MARK_AS_DAMAGED, R.string.update_order_item_mark_as_damaged));

        MenuGroup menuGroup3 = new MenuGroup();
        MenuGroup.setHeaderStringResourceId(menuGroup3, R.string.update_order_header_wrong_location);
        MenuGroup.setMenuItemList(menuGroup3, new ArrayList<>());
        MenuGroup.getMenuItemList(menuGroup3).add(new MenuItem(UPDATE_ITEM_REROUTE_TO_NEW_STATION, R.string.update_order_item_reroute_to_new_station));
        MenuGroup.getMenuItemList(menuGroup3).add(new MenuItem(UPDATE_ITEM_UPDATE_ADDRESS, R.string.update_order_item_update_address));
        MenuGroup.getMenuItemList(menuGroup3).add(new MenuItem(UPDATE_ITEM_HOLD_FOR_PICKUP, R.string.update_order_item_hold_for_pickup));
        MenuGroup.getMenuItemList(menuGroup3).add(new MenuItem(UPDATE_ITEM_CUSTOMER_PICKED_UP, R.string.update_order_item_customer_picked_up));

        menuGroups = new ArrayList<>();
        menuGroups.add(menuGroup1);
        menuGroups.add(menuGroup2);
        menuGroups.add(menuGroup3);
    }

    private void navigateBackToSorterOrderDataActivity() {
        // Reopens NewOrderInfoActivity with EXTRA_SHOW_UPDATE_ORDER set, then finishes so this
        // screen does not stay on the back stack.
        Intent intent = new Intent(this, NewOrderInfoActivity.class);
        intent.putExtra("EXTRA_SHOW_UPDATE_ORDER", true);

        startActivity(intent);
        finish();
    }

    private void onMenuItemClicked(MenuItem menuItem) {
        // Stored before dispatch because the date-picker callback and the success handler read it
        // later, after the asynchronous step.
        lastSelectedMenuId = MenuItem.getMenuId(menuItem);

        switch (MenuItem.getMenuId(menuItem)) {
            case UPDATE_ITEM_STATION_DELAY:
            case UPDATE_ITEM_WEATHER_DELAY:
            case UPDATE_ITEM_LOCAL_HOLIDAY:
                // All three reschedule reasons share one picker; lastSelectedMenuId tells them
                // apart later.
                openOrderScheduleDatePicker();
                break;

            case UPDATE_ITEM_RETURN_TO_SENDER:
                requestUpdateStatus(17, "Return to Sender", null);
                break;

            case UPDATE_ITEM_MARK_AS_DAMAGED:
                requestUpdateStatus(17, "Mark as Damaged", null);
                break;

            case UPDATE_ITEM_REROUTE_TO_NEW_STATION:
                // -1 fails the lastStatus > 0 check in requestUpdateStatus, so only the sub-status
                // is sent.
                requestUpdateStatus(-1, "Forwarded", null);
                break;

            case UPDATE_ITEM_UPDATE_ADDRESS:
                openEditAddressScreen();
                break;

            case UPDATE_ITEM_HOLD_FOR_PICKUP:
                requestUpdateStatus(18, " ", null);
                break;

            case UPDATE_ITEM_CUSTOMER_PICKED_UP:
                // Nothing is sent until the dialog calls onCustomerNameSet.
                openCustomerNameFragment();
                break;

            default:
                Toast.makeText(this, "Under construction...", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void openCustomerNameFragment() {
        CustomerNameFragment customerNameFragment = new CustomerNameFragment();
        customerNameFragment.setCustomerNameListener(new CustomerNameFragment.CustomerNameListener() {
            @Override
            public void onCustomerNameSet(String customerName) {
                Map<String, String> customDataMap = new HashMap<>();
                // Merged into the custom data next to sub_status by requestUpdateStatus.
                customDataMap.put("picked_up_by", customerName);

                requestUpdateStatus(13, "Customer Picked Up", customDataMap);
            }
        });

        customerNameFragment.show(getSupportFragmentManager(), "CustomerNameFrgment");
    }

    private void openEditAddressScreen() {
        Intent intent = new Intent(this, AddDestinationActivity.class);
        intent.putExtra("INTENT_KEY_ADD_SINGLE_DESTINATION", true);
        intent.putExtra("INTENT_KEY_RETURN_ADDRESS", true);
        // Pre-fills the editor with the order's current full address; the result comes back in
        // onActivityResult.
        intent.putExtra("INTENT_KEY_PREFILLED_ADDRESS", orderInfo.getFullOrderAddress());
        intent.putExtra("INTENT_KEY_IS_ORDER_EDIT", true);

        startActivityForResult(intent, EDIT_ADDRESS_REQUEST_CODE);
    }

    private void openOrderScheduleDatePicker() {
        // Start of the current day in UTC milliseconds, the form MaterialDatePicker uses for its
        // selection.
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        Calendar calendar = TimeUtil.getCalendar();
        calendar.setTimeInMillis(today);

        calendar.roll(Calendar.YEAR, 1);
        calendar.roll(Calendar.YEAR, -1);

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setSelection(today);
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        // Reset to today, then moved one year forward: the calendar can page from today's month to
        // the same day a year later.
        calendar.setTimeInMillis(today);
        calendar.roll(Calendar.YEAR, 1);
        constraintsBuilder.setStart(today);
        constraintsBuilder.setEnd(calendar.getTimeInMillis());
        constraintsBuilder.setOpenAt(today);
        builder.setCalendarConstraints(constraintsBuilder.build());

        builder.setTheme(R.style.DatePickerThemeDialog);
        final MaterialDatePicker<Long> datePicker = builder.build();
        addDatePickerListeners(datePicker);
        // The chosen day arrives through the listeners added by addDatePickerListeners, not
        // through this method.
        datePicker.show(getSupportFragmentManager(), datePicker.toString());
    }

    /**
     * Passes the updated orderInfo and the chosen item id to OrderUpdatedActivity, then finishes
     * this screen.
     */
    private void openUpdateReportActivity() {
        Intent intent = new Intent(this, OrderUpdatedActivity.class);
        intent.putExtra(INTENT_KEY_ORDER_INFO, orderInfo);
        intent.putExtra("INTENT_KEY_UPDATED_ITEM_ID", lastSelectedMenuId);

        startActivity(intent);
        finish();
    }

    private void populateViews() {
        // One block per group is appended to the container in menuGroups order.
        LinearLayout container = findViewById(R.id.update_order_menu_item_group_container);

        for (MenuGroup menuGroup : menuGroups) {
            container.addView(getMenuGroupLinearLayout(menuGroup));
        }
    }

    /**
     * Sends the new coordinates both as plain latitude/longitude fields and as AddressGeo pairs,
     * for the destination and the curbside, with sub_status set to a single space; no last status
     * is sent.
     */
    private void requestUpdateOrderAddress(Address address) {
        OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();

        AddressGeo destinationGeo = new AddressGeo(address.getLatitude(), address.getLongtitude());
        AddressGeo curbsideGeo = new AddressGeo(address.getCurbsideLatitude(), address.getCurbsideLongitude());

        orderRequestResponseData.setOrderUuid(orderInfo.getOrderUuid());
        orderRequestResponseData.setAddressFirst(address.getName());
        orderRequestResponseData.setLatitude(address.getLatitude());
        orderRequestResponseData.setLongitude(address.getLongtitude());
        orderRequestResponseData.setAddressGeo(destinationGeo);
        orderRequestResponseData.setCurbsideLatitude(address.getCurbsideLatitude());
        orderRequestResponseData.setCurbsideLongitude(address.getCurbsideLongitude());
        orderRequestResponseData.setCurbsideGeo(curbsideGeo);

        Map<String, String> customDataMap = new HashMap<>();
        customDataMap.put("sub_status", " ");

        orderRequestResponseData.setCustomDataMap(customDataMap);

        // Same work id as every request here, so onOkHandler treats the reply as an order edit.
        int workId = 99;
        doWork(workId, orderRequestResponseData, true);
    }

    private void requestUpdateScheduleDateAndStatus(int lastStatus,
                                                    String subStatus) {
        OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();

        orderRequestResponseData.setOrderUuid(orderInfo.getOrderUuid());
        orderRequestResponseData.setScheduledDate(selectedScheduleDate);
        orderRequestResponseData.setLastStatus(lastStatus);

        // A null or empty reason sends no custom data at all.
        if (!TextUtils.isEmpty(subStatus)) {
            Map<String, String> customDataMap = new HashMap<>();
            customDataMap.put("sub_status", subStatus);

            orderRequestResponseData.setCustomDataMap(customDataMap);
        }

        int workId = 99;
        doWork(workId, orderRequestResponseData, true);
    }

    /**
     * Builds a status update: lastStatus is sent only when positive, and custom data only when
     * subStatus is non-empty. Extra entries are merged after sub_status, so an extra sub_status
     * key would replace the reason. Example: (13, "Customer Picked Up", {picked_up_by: name})
     * sends status 13 and both keys; (-1, "Forwarded", null) sends only sub_status.
     */
    private void requestUpdateStatus(int lastStatus,
                                     String subStatus,
                                     Map<String, String> additionalCustomDataMap) {
        OrderRequestResponseData orderRequestResponseData = new OrderRequestResponseData();

        orderRequestResponseData.setOrderUuid(orderInfo.getOrderUuid());

        if (lastStatus > 0) {
            orderRequestResponseData.setLastStatus(lastStatus);
        }

        // A single space counts as non-empty here, so the hold request still carries custom data.
        if (!TextUtils.isEmpty(subStatus)) {
            Map<String, String> customDataMap = new HashMap<>();
            customDataMap.put("sub_status", subStatus);

            // Extra entries are dropped when subStatus is empty, because this merge sits inside
            // the check.
            if (null != additionalCustomDataMap) {
                customDataMap.putAll(additionalCustomDataMap);
            }

            orderRequestResponseData.setCustomDataMap(customDataMap);
        }

        int workId = 99;
        doWork(workId, orderRequestResponseData, true);
    }

    private void setClickListeners() {
        RelativeLayout backButton = findViewById(R.id.back_button);
        // Takes the same route as the system back button.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBackToSorterOrderDataActivity();
                finish();
            }
        });
    }
}
