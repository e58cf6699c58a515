/*
 * Base for screens that show details as key/value tables built in code. onCreate sets the shared
 * layout, registers a receiver for the reload broadcast, then calls the subclass hooks getExtras,
 * initViews and fillInfo in that order. Subclasses turn maps into tables with
 * createTableRowLinearLayout, which adds a header and one divided row per non-empty value; each
 * row's value is styled by handleSpecialValueTextView according to its key. A tapped phone value
 * starts a call only when checkPhoneCallPermission passes, and phoneNumber lets
 * onRequestPermissionsResult place the call later. reloadInfoData runs on every reload broadcast
 * while the activity exists.
 */
package com.velteza.alvevik.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.utils.TextUtil;

import java.util.Map;

public abstract class InfoActivity extends BaseActivity {

    /**
     * The phone value from the most recently built phone row; with several phone rows the last one
     * wins for the retried call.
     */
    private String phoneNumber;
    protected LinearLayout stopInfoContainer;
    protected TextView bottomActionButton;
    /**
     * Optional; when set it becomes the click listener of address rows, and null leaves them
     * without one.
     */
    protected View.OnClickListener addressItemClickListener;
    /**
     * Registered in onCreate and unregistered in onDestroy; each broadcast asks the subclass to
     * reload.
     */
    private BroadcastReceiver reloader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadInfoData();
        }
    };

    /**
     * Keys are compared with localized string resources, so only keys equal to those labels get
     * special handling. Email values link only email addresses, phone values become a tappable
     * link, address values are bold green with no links, notes stay plain, and any other key gets
     * Linkify.ALL.
     */
    private void handleSpecialValueTextView(String key, TextView valueTextView, final String value) {
        if (getString(R.string.address_book_details_email).equals(key)) {
            // The auto-link mask is cleared first so that only the Linkify call below decides what
            // becomes a link.
            valueTextView.setAutoLinkMask(0);
            Linkify.addLinks(valueTextView, Linkify.EMAIL_ADDRESSES);
        } else if (getString(R.string.txt_destination_phone).equals(key)) {
            phoneNumber = value;
            // The anchor has an empty href; the click listener below, not the link target, decides
            // what a tap does.
            String emailText = "" + "<a href=\"\">" + value + "</a>" + "";
            valueTextView.setText(emailText);
            valueTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // No call is made when the check fails; onRequestPermissionsResult retries
                    // with phoneNumber for request code 17.
                    if (checkPhoneCallPermission(true)) {
                        PhoneUtils.callPhoneNumber(value, InfoActivity.this);
                    }
                }
            });
            TextUtil.convertHtmlTextOnTextView(valueTextView, emailText);
        } else if (getString(R.string.txt_destination_address).equals(key)) {
            valueTextView.setAutoLinkMask(0);
            valueTextView.setTextColor(ContextCompat.getColor(this, R.color.alvevik_green));
            valueTextView.setTypeface(null, Typeface.BOLD);
        } else if (getString(R.string.txt_destination_notes).equals(key) || getString(R.string.txt_addr_notes_array).equals(key)) {
            // do nothing
        } else {
            Linkify.addLinks(valueTextView, Linkify.ALL);
        }
    }

    /**
     * Inflated without a parent; the caller adds the header to its table.
     */
    protected View createTableHeaderLayout(String headerText) {
        View tableHeader = LayoutInflater.from(this).inflate(R.layout.stop_info_table_header, null, false);
        ((TextView) tableHeader.findViewById(R.id.stop_info_table_header_text)).setText(headerText);
        return tableHeader;
    }


    /**
     * Builds a horizontal row with weight sum 2: the vertical key/value container takes weight
     * 1.65 and the edit icon 0.35, so the icon column keeps the same share in every row.
     */
    protected LinearLayout createTableRow(String key, String value) {
        //row holder
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(2.0f);

        LinearLayout keyValuePairContainer = new LinearLayout(this);
        keyValuePairContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        keyValuePairContainer.setOrientation(LinearLayout.VERTICAL);
        keyValuePairContainer.setWeightSum(2f);


        TextView keyTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.stop_info_table_key_textview, null, false);
        final TextView valueTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.stop_info_table_value_textview, null, false);
        final ImageView editImageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.stop_info_table_editimageview, null, false);


        // One params object is shared by the key and the value view, each with weight 1 in the
        // container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        keyTextView.setLayoutParams(params);
        valueTextView.setLayoutParams(params);


        keyTextView.setText(key);
        valueTextView.setText(value);

        keyValuePairContainer.addView(keyTextView);
        keyValuePairContainer.addView(valueTextView);


        // Runs after setText so the special handling can replace the text (phone) or linkify the
        // text already set.
        handleSpecialValueTextView(key, valueTextView, value);

        //dynamic row resizing capability
        LinearLayout.LayoutParams keyValuePairParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.65f);
        keyValuePairContainer.setLayoutParams(keyValuePairParams);

        LinearLayout.LayoutParams editButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.35f);
        editButtonParams.gravity = Gravity.CENTER_VERTICAL;
        editImageView.setLayoutParams(editButtonParams);

        // INVISIBLE rather than GONE keeps the icon's 0.35 share, so rows line up whether or not a
        // subclass shows the icon.
        editImageView.setVisibility(View.INVISIBLE);

        handleEditImageView(key, editImageView);

        row.addView(keyValuePairContainer);
        row.addView(editImageView);

        return row;
    }

    /**
     * Default hook leaves the icon invisible; subclasses may show it or attach actions for certain
     * keys.
     */
    protected void handleEditImageView(String key, ImageView editImageView) {
        // nothing to do here
    }


    /**
     * Returns a layout with no children when input is empty or every value is null or empty. For
     * {"Email": "", "Notes": "x"} it yields the header and one row; for {"Email": ""} the header
     * is added, then removed because noData stays true. Row order follows the map's iteration
     * order.
     */
    protected LinearLayout createTableRowLinearLayout(String headerTitle, Map<String, String> input) {
        boolean noData = true;

        LinearLayout tableLinearLayout = new LinearLayout(this);
        tableLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tableLinearLayout.setOrientation(LinearLayout.VERTICAL);

        //don't fill up if there is no data
        if (!input.isEmpty()) {

            //if headerTitle is not empty, add it
            if (!TextUtils.isEmpty(headerTitle)) {
                tableLinearLayout.addView(createTableHeaderLayout(headerTitle));
            }

            //create table
            LinearLayout intermediaryLinearLayout = new LinearLayout(this);
            intermediaryLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            intermediaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
            //take care of dividers
            intermediaryLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            intermediaryLinearLayout.setDividerDrawable(getDrawable(R.drawable.divider));

            for (String key : input.keySet()) {
                String value = input.get(key);
                // TextUtils.isEmpty is true for null as well as "", so both are skipped.
                if (!TextUtils.isEmpty(value)) {

                    LinearLayout rowLinearLayout = createTableRow(key, value);

                    if (getString(R.string.txt_destination_address).equals(key)) {
                        if (addressItemClickListener != null) {
                            rowLinearLayout.setOnClickListener(addressItemClickListener);
                        }
                    }

                    intermediaryLinearLayout.addView(rowLinearLayout);
                    noData = false;
                }
            }

            tableLinearLayout.addView(intermediaryLinearLayout);

            // Also removes the header added above, so a table with no usable values shows nothing.
            if (noData) {
                tableLinearLayout.removeAllViews();
            }
        }

        // take care of margin..

        if (tableLinearLayout.getChildCount() > 0) {
            // Only tables with content get new params, with every margin set to 0.
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(0, 0, 0, 0);
            tableLinearLayout.setLayoutParams(marginLayoutParams);
        }

        return tableLinearLayout;

    }

    /**
     * Returns the localized yes or no label.
     */
    protected String getYesNoTextFromBoolean(boolean yes) {
        return yes ? getString(R.string.txt_yes) : getString(R.string.txt_no);
    }

    protected abstract void fillInfo();

    protected abstract void getExtras();

    protected abstract String getHeaderTitleText();

    protected abstract void reloadInfoData();

    /**
     * Needs the content view set first; every view comes from activity_info_base, and the back
     * button only finishes the activity.
     */
    protected void initViews() {
        stopInfoContainer = (LinearLayout) findViewById(R.id.stop_info_container);
        bottomActionButton = findViewById(R.id.stop_info_bottom_action_button);
        Button btnBack = findViewById(R.id.btn_destination_info_back);

        btnBack.setOnTouchListener(new AlphaTouchListener());

        btnBack.setOnClickListener(v -> {
            finish();
        });

        TextView title = (TextView) findViewById(R.id.tv_destination_info_title);
        title.setText(getHeaderTitleText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up its views.
        setContentView(R.layout.activity_info_base);

        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        registerReceiver(reloader, new IntentFilter(
                        "com.velteza.alvevik.DestinationsActivity.RELOAD"),
                Context.RECEIVER_NOT_EXPORTED);

        // Extras are read before initViews and fillInfo, so both can use them.
        getExtras();
        initViews();
        fillInfo();
        trackScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(reloader);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Places the call only if the permission check now passes, using the number kept from the
        // last phone row.
        if (requestCode == 17) {
            if(checkPhoneCallPermission(false)) {
                PhoneUtils.callPhoneNumber(phoneNumber, this);
            }
        }
    }
}
