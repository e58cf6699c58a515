/*
 * Shows a confirmation after an order update: the barcode, the current server time, the signed-in
 * member's name, an optional reason line and an optional sub-status. initData reads the order and
 * the updated item id from the intent. Only then does setupViews fill the views, because every
 * view step reads those two fields. One link opens NewOrderInfoActivity; the other just closes the
 * screen.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.OrderInfo;
import com.velteza.alvevik.ui.activities.new_order_info.NewOrderInfoActivity;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.TextUtil;

public class OrderUpdatedActivity extends BaseActivity {

    /**
     * Read from the intent, it defaults to 0 when the extra is absent, and 0 is one of the ids
     * that shows the reason line.
     */
    private int updatedItemId;
    private OrderInfo orderInfo;

    public static final String INTENT_KEY_ORDER_INFO = "INTENT_KEY_ORDER_INFO";
    public static final String INTENT_KEY_UPDATED_ITEM_ID = "INTENT_KEY_UPDATED_ITEM_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_updated_activity);

        initData();
        setupViews();
    }

    private void setupViews() {
        setupBarcodeView();
        fillUpdateReportTextViews();
        setClickListeners();
    }

    private void setupBarcodeView() {
        ((TextView) findViewById(R.id.editedBarcode)).setText(orderInfo.getBarcode());
    }

    private void fillUpdateReportTextViews() {
        TextView tvTime = (TextView) findViewById(R.id.tvTime);
        TextView tvByWhom = (TextView) findViewById(R.id.tvByWhom);
        TextView tvReason = (TextView) findViewById(R.id.tvReason);
        TextView tvSubStatus = (TextView) findViewById(R.id.tvSubStatus);

        // The time shown is the current server time when the screen opens, not a time taken from
        // the order.
        long time = AccountUtils.getCurrentServerTimeInSeconds();
        tvTime.setText(Formatters.getFormattedTimeAMPM(time).toUpperCase());

        tvByWhom.setText(getResources().getString(R.string.order_updated_by_whom, AccountUtils.getMemberFirstName() + " " + AccountUtils.getMemberLastName()));

        // The status label is looked up by a resource name built from the order's last status, so
        // a status of 3 looks for order_status_3.
        String currentStatus = TextUtil.getStringResourceByName("order_status_" + orderInfo.getLastStatus());
        // Ids 0 to 4 and 7 show the reason line with the status text. Any other id, for example 5,
        // hides it with GONE so it takes no space.
        if (updatedItemId == 0 || updatedItemId == 1 || updatedItemId == 2
                || updatedItemId == 3 || updatedItemId == 4 || updatedItemId == 7) {
            tvReason.setText(getString(R.string.order_updated_reason_altered, currentStatus));
        } else {
            tvReason.setVisibility(View.GONE);
        }


        String subStatus = orderInfo.getSubStatus();
        // A null, empty or single-space sub-status hides the line. Anything else, such as Late, is
        // formatted into the string resource and shown, with VISIBLE set explicitly.
        if (TextUtils.isEmpty(subStatus) || " ".equalsIgnoreCase(subStatus)) {
            tvSubStatus.setVisibility(View.GONE);
        } else {
            tvSubStatus.setText(getString(R.string.order_updated_sub_status, subStatus));
            tvSubStatus.setVisibility(View.VISIBLE);
        }
    }

    private String getReasonByUpdateItem() {

        int id = 0;

        switch (updatedItemId){
            case 0:
                id = R.string.station_delay;
                break;
            case 1:
                id = R.string.weather_delay;
                break;
            case 2:
                id = R.string.local_holiday;
                break;
            case 3:
                id = R.string.return_to_sender;
                break;
            case 4:
                id = R.string.mark_as_damaged;
                break;
            case 5:
                id = R.string.reroute_to_new_station;
                break;
            case 6:
                id = R.string.update_address;
                break;
            case 7:
                id = R.string.hold_for_pickup;
                break;
            case 8:
                id = R.string.customer_picked_up;
                break;
        }

        return getString(id);
    }

    private void setClickListeners() {
        TextView tvViewOrder = (TextView) findViewById(R.id.tvViewOrder);
        TextView tvCreateAnother = (TextView) findViewById(R.id.tvCreateAnother);

        tvViewOrder.setOnTouchListener(new AlphaTouchListener());
        tvCreateAnother.setOnTouchListener(new AlphaTouchListener());

        tvViewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderInfoActivity();
            }
        });

        tvCreateAnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen is all the create-another link does.
                finish();
            }
        });
    }

    private void initData() {
        updatedItemId = getIntent().getIntExtra(INTENT_KEY_UPDATED_ITEM_ID, 0);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra(INTENT_KEY_ORDER_INFO);
    }

    private void openOrderInfoActivity() {
        Intent intent = new Intent(this, NewOrderInfoActivity.class);
        // Only the flag extra is passed, with no order. This screen then finishes, so it is not
        // left under the details screen.
        intent.putExtra("EXTRA_SHOW_UPDATE_ORDER", true);
        startActivity(intent);
        finish();
    }
}
