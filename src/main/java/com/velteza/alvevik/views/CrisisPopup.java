/*
 * Dialog that shows a crisis notice built from a CrisisPopupData: a title, a description and a
 * checklist with one inflated row per item, each row with an icon fetched through
 * DownloadImageTask. onCreate binds the views, fills them and then wires the close and "don't show
 * this again" controls, since fillView and setListeners use fields set by setupView. Only the
 * three-argument constructor sets the data and activity fields that fillView and
 * createChecklistItemView read. The "don't show this again" control stores a true boolean under
 * KEY_DO_NOT_SHOW_CRISIS_POPUP_AGAIN in the settings preferences, dismisses the dialog and records
 * a refusal event.
 */
package com.velteza.alvevik.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.crisis.CrisisCheckListItem;
import com.velteza.alvevik.data.crisis.CrisisPopupData;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.DownloadImageTask;
import com.velteza.alvevik.utils.UIUtils;

import java.util.List;

import tasks.TaskExecutor;

public class CrisisPopup extends Dialog {

    /**
     * Source of all text and checklist rows; must be non-null by the time onCreate calls fillView.
     */
    private CrisisPopupData crisisPopupData;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private LinearLayout checklistContentLinearLayout;
    private ImageView closeImageView;
    private TextView dontShowThisAgainTextView;
    private View topSeparatorLineView;
    private View bottomSeparatorLineView;
    private ScrollView checkListScrollView;
    /**
     * Used only to pick the screen density name for icon URLs.
     */
    private Activity activity;

    protected CrisisPopup(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CrisisPopup(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CrisisPopup(Context context, CrisisPopupData crisisPopupData, Activity activity) {
        super(context);

        this.crisisPopupData = crisisPopupData;
        this.activity = activity;
    }

    /**
     * Rows are appended in list order; a null or empty list leaves the checklist container with no
     * rows while title and description still show.
     */
    private void fillView() {
        titleTextView.setText(crisisPopupData.getTitle());
        descriptionTextView.setText(crisisPopupData.getDescription());

        List<CrisisCheckListItem> crisisCheckListItemList = crisisPopupData.getCheckListItems();
        if(crisisCheckListItemList != null && !crisisCheckListItemList.isEmpty()) {
            for(CrisisCheckListItem crisisCheckListItem : crisisCheckListItemList) {
                View checklistItemView = createChecklistItemView(crisisCheckListItem);
                checklistContentLinearLayout.addView(checklistItemView);
            }
        }

        // Show the separators only when the checklist does not fit
        checkListScrollView.post(new Runnable() {
            // Queued on the scroll view so the check runs after the views are laid out, when their
            // sizes are known; in onCreate the content has not been measured yet.
            @Override
            public void run() {
                if(UIUtils.canScroll(checkListScrollView, checklistContentLinearLayout)) {
                    // The separators are only ever made visible here, never hidden, so their
                    // hidden state must come from the layout.
                    bottomSeparatorLineView.setVisibility(View.VISIBLE);
                    topSeparatorLineView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the icon URL by appending an underscore, the density name and ".png" to the item's
     * icon URL. For example, an icon URL of "mask" on a density named "hdpi" becomes
     * "mask_hdpi.png".
     */
    private View createChecklistItemView(CrisisCheckListItem crisisCheckListItem) {
        View view = getLayoutInflater().inflate(R.layout.crisis_check_list_item, null, false);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.checklist_item_icon_image_view);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.checklist_item_description_text_view);

        String iconUrl = crisisCheckListItem.getIconUrl() + "_" + UIUtils.getDensityName(activity) + ".png";
        // The download task receives the row's ImageView as its target and the URL as its single
        // argument; the description text is set directly.
        TaskExecutor.execute(new DownloadImageTask(iconImageView), new String[]{iconUrl});
        descriptionTextView.setText(crisisCheckListItem.getText());

        return view;
    }

    private void setListeners() {
        closeImageView.setOnTouchListener(new AlphaTouchListener());
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrisisPopup.this.dismiss();
            }
        });

        dontShowThisAgainTextView.setOnTouchListener(new AlphaTouchListener());
        dontShowThisAgainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before dismissing, so it is stored even though the dialog
                // closes right after.
                AppGeneralDataUtil.getSettingsPref().putBoolean("KEY_DO_NOT_SHOW_CRISIS_POPUP_AGAIN", true);
                CrisisPopup.this.dismiss();
                AppUsageStatisticsUtils.recordEvent("Crisis Popup Refused");
            }
        });
    }

    private void setupView() {
        titleTextView = (TextView) findViewById(R.id.title_text_view);
        descriptionTextView = (TextView) findViewById(R.id.description_text_view);
        checklistContentLinearLayout = (LinearLayout) findViewById(R.id.checklist_content_linear_layout);
        closeImageView = (ImageView) findViewById(R.id.close_popup_image_view);
        dontShowThisAgainTextView = (TextView) findViewById(R.id.dont_show_this_again_text_view);
        topSeparatorLineView = findViewById(R.id.top_separator_line);
        bottomSeparatorLineView = findViewById(R.id.bottom_separator_line);
        checkListScrollView = (ScrollView) findViewById(R.id.checklist_scroll_view);
    }

    /**
     * setupView must run before fillView and setListeners, since both dereference the views it
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crisis_popup);
        setupView();
        fillView();
        setListeners();
    }
}
