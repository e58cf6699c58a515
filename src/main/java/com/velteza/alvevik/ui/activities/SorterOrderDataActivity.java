/*
 * Shows one order passed in as a serialized OrderInfo extra: its barcode in a header, and two tabs
 * whose containers hold an OrderInfoFragment and an OrderHistoryFragment. Both fragments are
 * created once and kept. Tab clicks only change which container is visible and which tab label and
 * indicator are highlighted. The update action opens UpdateOrderActivity with the same OrderInfo
 * and closes this screen, and the back layout just finishes.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.OrderInfo;
import com.velteza.alvevik.ui.fragments.orders.OrderHistoryFragment;
import com.velteza.alvevik.ui.fragments.orders.OrderInfoFragment;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;

@Deprecated
public class SorterOrderDataActivity extends BaseActivity {

    /**
     * The extra under this key must be an OrderInfo. Without it orderInfo is null, and the barcode
     * header and the fragment arguments throw a NullPointerException.
     */
    public static final String INTENT_KEY_ORDER_DATA = "INTENT_KEY_ORDER_DATA";

    private static final int TAB_ORDER_INFO = 0;
    private static final int TAB_ORDER_HISTORY = 1;

    private OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_data_fragment);

        // initData must run before initView and the fragment setup, because both read orderInfo.
        initData();
        initView();
        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would put duplicates into the containers.
        if (savedInstanceState == null) {
            Bundle infoArgs = new Bundle();
            infoArgs.putSerializable(OrderInfoFragment.ARG_ORDER_INFO, orderInfo);
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.activity_order_data_order_info_container, OrderInfoFragment.class, infoArgs)
                    .commit();

            Bundle historyArgs = new Bundle();
            // The history fragment receives the order's UUID as a string under ARG_ORDER_ID, not
            // the whole OrderInfo.
            historyArgs.putString("ARG_ORDER_ID", String.valueOf(orderInfo.getOrderUuid()));
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.activity_order_data_order_history_container, OrderHistoryFragment.class, historyArgs)
                    .commit();
        }
    }

    private void initData() {
        orderInfo = (OrderInfo) getIntent().getSerializableExtra(INTENT_KEY_ORDER_DATA);
    }

    private void initView() {
        setBackNavigationButton();
        setTabs();
        fillBarcodeHeader();
        setUpdateOrderClickListener();
        // This runs on every onCreate and the chosen tab is not saved, so after a rotation the
        // info tab is shown again.
        selectTab(TAB_ORDER_INFO);
    }

    private void openUpdateOrderActivity() {
        Intent intent = new Intent(this, UpdateOrderActivity.class);
        intent.putExtra("INTENT_KEY_ORDER_INFO", orderInfo);
        startActivity(intent);
        // Finishing right after starting the update screen removes this one from the back stack,
        // so pressing back on the update screen does not return here.
        finish();
    }

    private void selectTab(int tabId) {
        TextView orderInfoTabTextView = (TextView) findViewById(R.id.activity_order_data_order_info_tab_text_view);
        TextView orderHistoryTabTextView = (TextView) findViewById(R.id.activity_order_data_order_history_tab_text_view);

        View orderInfoIndicatorView = (View) findViewById(R.id.activity_order_data_order_info_tab_indicator);
        View orderHistoryIndicatorView = (View) findViewById(R.id.activity_order_data_order_history_tab_indicator);

        // The containers are cast to RelativeLayout, so the layout must use that type for these
        // ids or a ClassCastException follows.
        View orderInfoTabView = (RelativeLayout) findViewById(R.id.activity_order_data_order_info_container);
        View orderHistoryTabView = (RelativeLayout) findViewById(R.id.activity_order_data_order_history_container);

        // Only the two tab constants have a case; any other value leaves the views unchanged.
        switch (tabId) {

            case TAB_ORDER_INFO:
                orderInfoIndicatorView.setVisibility(View.VISIBLE);
                orderHistoryIndicatorView.setVisibility(View.INVISIBLE);

                // The selected tab gets white text and a visible indicator. The other tab gets the
                // transparent orange color and an INVISIBLE indicator that still takes up its
                // space.
                orderInfoTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
                orderHistoryTabTextView.setTextColor(ContextCompat.getColor(this, R.color.normal_orange_transparent));

                orderInfoTabView.setVisibility(View.VISIBLE);
                orderHistoryTabView.setVisibility(View.GONE);

                break;

            case TAB_ORDER_HISTORY:
                orderInfoIndicatorView.setVisibility(View.INVISIBLE);
                orderHistoryIndicatorView.setVisibility(View.VISIBLE);

                orderInfoTabTextView.setTextColor(ContextCompat.getColor(this, R.color.normal_orange_transparent));
                orderHistoryTabTextView.setTextColor(ContextCompat.getColor(this, R.color.white));

                orderInfoTabView.setVisibility(View.GONE);
                orderHistoryTabView.setVisibility(View.VISIBLE);

                break;
        }
    }

    private void setBackNavigationButton() {
        RelativeLayout backNavigationLayout = (RelativeLayout) findViewById(R.id.activity_order_data_back_navigation_layout);
        backNavigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setTabs() {
        View orderInfoTabView = (RelativeLayout) findViewById(R.id.activity_order_data_order_info_tab);
        View orderHistoryTabView = (RelativeLayout) findViewById(R.id.activity_order_data_order_history_tab);

        orderInfoTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_ORDER_INFO);
            }
        });

        orderHistoryTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_ORDER_HISTORY);
            }
        });
    }

    private void setUpdateOrderClickListener() {
        TextView updateOrderTextView = (TextView) findViewById(R.id.activity_order_data_update_order_text_view);
        // A touch listener and a click listener are both set. The click reaches
        // openUpdateOrderActivity only if the touch listener does not consume the event.
        updateOrderTextView.setOnTouchListener(new AlphaTouchListener());
        updateOrderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdateOrderActivity();
            }
        });
    }

    private void fillBarcodeHeader() {
        TextView orderBarcodeHeaderTextView = (TextView) findViewById(R.id.activity_order_data_barcode_header_text_view);
        orderBarcodeHeaderTextView.setText(orderInfo.getBarcode());
    }

    private void requestEditOrderScheduledDate() {
    }

}
