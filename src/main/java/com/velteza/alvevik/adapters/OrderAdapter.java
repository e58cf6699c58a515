/*
 * Shows a list of orders as rows with an address, a status label tinted in its status colour, an
 * optional call button and a selection check box, and keeps track of which orders are ticked.
 * getView binds each row. Its check box listener writes into a map keyed by order id, and
 * selectAll, unselectAll and the selection queries read that map. Phone and selection clicks go to
 * the OrderMenuListener when one was given. No method here calls notifyDataSetChanged, so
 * refreshing rows after a list or selection change is left to the caller.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.OrderMenuListener;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseAdapter {

    private Context context;

    private List<OrderRequestResponseData> orderList;

    private LayoutInflater layoutInflater;

    /**
     * Keys are String.valueOf(orderId), so orders sharing an id count as one selection, and a null
     * id is stored under the key "null".
     */
    private Map<String, OrderRequestResponseData> selectedOrdersMap;

    private OrderMenuListener orderMenuListener;

    /**
     * When true, getView hides every check box, but selectAll can still fill the selection map.
     */
    private boolean isReadOnlyUser;

    public OrderAdapter(List<OrderRequestResponseData> orderList, Context context, OrderMenuListener orderMenuListener, boolean isReadOnlyUser) {
        layoutInflater = LayoutInflater.from(context);
        this.orderList = orderList;
        this.context = context;
        this.orderMenuListener = orderMenuListener;
        selectedOrdersMap = new HashMap<>();
        this.isReadOnlyUser = isReadOnlyUser;
    }

    /**
     * Appends into the held list object itself, so the list given to the constructor or to
     * setOrderList grows too.
     */
    public void addOrderList(List<OrderRequestResponseData> orderList) {
        this.orderList.addAll(orderList);
    }

    /**
     * True only for two or more entries; one selected order gives false.
     */
    public boolean areAtLeastTwoOrdersSelected() {
        return selectedOrdersMap != null && selectedOrdersMap.size() > 1;
    }

    public int getCount() {
        if (null != orderList) {
            return orderList.size();
        }
        return 0;
    }

    public OrderRequestResponseData getItem(int position) {
        return orderList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a throwaway copy only to count it; the result equals the map size.
     */
    public int getNumberOfSelectedOrders() {
        return getSelectedOrders().size();
    }

    /**
     * Returns a new list each call, ordered by HashMap iteration and not by position in orderList.
     */
    public List<OrderRequestResponseData> getSelectedOrders() {
        List<OrderRequestResponseData> selectedOrders = new ArrayList<>();
        selectedOrders.addAll(selectedOrdersMap.values());

        return selectedOrders;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder;
        // A fresh row caches its child views in a holder set as the tag, so a recycled row skips
        // the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_list_item, null, false);
            orderViewHolder = new OrderViewHolder();
            orderViewHolder.primaryTextView = (TextView) convertView.findViewById(R.id.order_item_primary_text_view);
            orderViewHolder.secondaryTextView = (TextView) convertView.findViewById(R.id.order_item_secondary_text_view);
            orderViewHolder.phoneCallImageView = (ImageView) convertView.findViewById(R.id.order_item_call_image_view);
            orderViewHolder.selectorCheckBox = (CheckBox) convertView.findViewById(R.id.order_item_selector_check_box);
            orderViewHolder.orderStatusTextView = (TextView) convertView.findViewById(R.id.order_status_text_view);
            orderViewHolder.orderStatusLinearLayout = (LinearLayout) convertView.findViewById(R.id.order_status_linear_layout);
            convertView.setTag(orderViewHolder);
        } else {
            orderViewHolder = (OrderViewHolder) convertView.getTag();
        }

        final OrderRequestResponseData order = getItem(position);
        final String addressAlias = order.getAddressAlias();
        String addressFirstLine = order.getAddressFirst();
        final String contactPhone = order.getContactPhone();
        final Long orderId = order.getOrderId();

        // Resource names are built from the last status, e.g. a status of 3 looks up
        // "order_status_3", so each status value needs both a string and a colour resource of that
        // name.
        final String orderStatus = TextUtil.getStringResourceByName("order_status_" + order.getLastStatus());
        final int orderStatusColor = TextUtil.getColorResourceByName("order_status_" + order.getLastStatus());

        if (TextUtils.isEmpty(addressAlias)) {
            orderViewHolder.primaryTextView.setText(addressFirstLine);
            orderViewHolder.secondaryTextView.setVisibility(View.GONE);
        } else {
            orderViewHolder.primaryTextView.setText(addressAlias);
            orderViewHolder.secondaryTextView.setText(addressFirstLine);
            orderViewHolder.secondaryTextView.setVisibility(View.VISIBLE);
        }

        orderViewHolder.orderStatusTextView.setText(orderStatus);
        orderViewHolder.orderStatusLinearLayout.setBackgroundTintList(ColorStateList.valueOf(orderStatusColor));

        orderViewHolder.phoneCallImageView.setVisibility(TextUtils.isEmpty(contactPhone) ? View.GONE : View.VISIBLE);

        orderViewHolder.phoneCallImageView.setOnTouchListener(new AlphaTouchListener());

        // Listeners are set again on every bind so they capture this row's order and not the order
        // the recycled view showed before.
        orderViewHolder.phoneCallImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderMenuListener != null) {
                    orderMenuListener.onPhoneMenuClicked(order);
                }
            }
        });

        // Check state comes from the map on each bind because a recycled check box still holds the
        // previous row's state.
        boolean isSelected = selectedOrdersMap.containsKey(String.valueOf(orderId));
        final CheckBox selectorCheckBox = orderViewHolder.selectorCheckBox;
        orderViewHolder.selectorCheckBox.setChecked(isSelected);
        orderViewHolder.selectorCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String orderIdStr = String.valueOf(orderId);
                // By the time a CheckBox click listener runs, the box has already toggled, so
                // isChecked gives the new state.
                if (selectorCheckBox.isChecked()) {
                    selectedOrdersMap.put(orderIdStr, order);
                } else if (selectedOrdersMap.containsKey(orderIdStr)) {
                    selectedOrdersMap.remove(orderIdStr);
                }

                if (orderMenuListener != null) {
                    // Passes the row position, not the order; the listener must look the order up
                    // itself.
                    orderMenuListener.onOrderSelected(position);
                }
            }
        });

        orderViewHolder.selectorCheckBox.setVisibility(isReadOnlyUser ? View.GONE : View.VISIBLE);

        return convertView;
    }

    public boolean isAtLeastOneOrderSelected() {
        return selectedOrdersMap != null && selectedOrdersMap.size() > 0;
    }

    /**
     * With a null or empty list the earlier selection is kept as it was; otherwise it is replaced
     * by every order in the list.
     */
    public void selectAll() {
        if (orderList == null || orderList.isEmpty()) {
            return;
        }

        selectedOrdersMap.clear();
        for (OrderRequestResponseData order : orderList) {
            selectedOrdersMap.put(String.valueOf(order.getOrderId()), order);
        }
    }

    public void setOrderList(List<OrderRequestResponseData> orderList) {
        this.orderList = orderList;
    }

    /**
     * Only the map is cleared; check boxes already on screen keep their state until their rows are
     * bound again.
     */
    public void unselectAll() {
        selectedOrdersMap.clear();
    }

    private class OrderViewHolder {

        private TextView primaryTextView;

        private TextView secondaryTextView;

        private ImageView phoneCallImageView;

        private TextView orderStatusTextView;

        private LinearLayout orderStatusLinearLayout;

        private CheckBox selectorCheckBox;
    }
}
