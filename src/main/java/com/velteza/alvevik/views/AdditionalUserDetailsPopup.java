/*
 * Full-screen dialog that asks for industry, business member type and company size through three
 * spinners and submits them as one request through the host activity. onCreate inflates the
 * layout, binds the views, fills the spinners from array resources and wires the confirm button.
 * Confirm first checks that every spinner is past its first entry, then maps the selections to
 * values and hands them to the activity's doWork. setActivity must be called before confirm is
 * tapped, because updateUserDetails calls methods on the activity field.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velteza.alvevik.R;
import com.velteza.alvevik.constants.RMConstants;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.ws.request.EditIndustryAndBusinessTypeRequestData;

public class AdditionalUserDetailsPopup extends FullScreenPopup {

    private Spinner industrySpinner;
    private Spinner businessTypeSpinner;
    private Spinner companySizeSpinner;
    private TextView confirmButtonTextView;
    /**
     * Stays null until setActivity runs; only updateUserDetails reads it.
     */
    private BaseActivity activity;
    private TextView industryTextView;


    public AdditionalUserDetailsPopup(Context context) {
        super(context);
    }

    public AdditionalUserDetailsPopup(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AdditionalUserDetailsPopup(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Industry labels come from industryitems, but the submitted value is read from industryvalues
     * at the same position, so the two arrays must stay aligned by index.
     */
    private void initializeSpinners() {
        UIUtils.initializeCustomSpinner(industrySpinner, R.array.industryitems, getContext());
        UIUtils.initializeCustomSpinner(businessTypeSpinner, R.array.business_member_type_items, getContext());
        UIUtils.initializeCustomSpinner(companySizeSpinner, R.array.company_size, getContext());
    }

    private void setListeners() {
        confirmButtonTextView.setOnTouchListener(new AlphaTouchListener());
        confirmButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits only when all three selections pass; the dialog is not dismissed in this
                // handler.
                if(validateSelectedResults()) {
                    updateUserDetails();
                }
            }
        });
    }

    private void setupView() {
        industrySpinner = (Spinner) findViewById(R.id.industry_spinner);
        businessTypeSpinner = (Spinner) findViewById(R.id.business_type_spinner);
        companySizeSpinner = (Spinner) findViewById(R.id.company_size_spinner);
        confirmButtonTextView = (TextView) findViewById(R.id.confirm_button_text_view);
        industryTextView = (TextView) findViewById(R.id.industry_text_view);
        UIUtils.addColonToTheEndOfTextView(industryTextView);
    }

    private void updateUserDetails() {
        // Validation has already rejected position 0, so the index here is at least 1 in both
        // industry arrays.
        String industry = getContext().getResources().getStringArray(R.array.industryvalues)[industrySpinner.getSelectedItemPosition()];
        // The first spinner entry is a placeholder, so the type array is shifted by one
        String businessMemberType = RMConstants.BUSINESS_MEMBER_TYPE_ARRAY[businessTypeSpinner.getSelectedItemPosition() - 1];
        // Reads the same company_size array the spinner was initialized with, at the selected
        // index.
        String companySize = getContext().getResources().getStringArray(R.array.company_size)[companySizeSpinner.getSelectedItemPosition()];

        // Bundles the three selected values with the current member ID from AccountUtils.
        EditIndustryAndBusinessTypeRequestData editIndustryAndBusinessTypeRequestData
                = new EditIndustryAndBusinessTypeRequestData(industry, businessMemberType, companySize, AccountUtils.getMemberID());
        activity.unregisterFragmentObserver();
        activity.doWork(84, editIndustryAndBusinessTypeRequestData, true);

        // Logs the three values joined with " - ", for example "industry - type - size".
        AppUsageStatisticsUtils.recordEventWithUserDetails("Update Industry and Business Type",
                (industry + " - " + businessMemberType + " - " + companySize));
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows. The test <= 0
     * rejects both the placeholder at position 0 and Spinner's INVALID_POSITION of -1 when nothing
     * is selected.
     */
    private boolean validateSelectedResults() {
        if(industrySpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), R.string.error_industry_invalid, Toast.LENGTH_LONG).show();
            return false;
        }

        if(businessTypeSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), R.string.please_select_your_business_member_type, Toast.LENGTH_LONG).show();
            return false;
        }

        if(companySizeSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(getContext(), R.string.please_select_the_company_size, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * requestWindowFeature has to run before setContentView, or Android rejects it. setupView has
     * to precede initializeSpinners and setListeners, because both use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.additional_user_details);
        keepStatusBar();
        setupView();
        initializeSpinners();
        setListeners();
        // Lets the back button dismiss the dialog without submitting.
        setCancelable(true);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
