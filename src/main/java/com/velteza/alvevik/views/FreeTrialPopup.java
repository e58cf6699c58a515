/*
 * Full-screen dialog that offers a subscription and shows up to twelve logo slots, filled from a
 * JSON config stored in the settings preferences. onCreate inflates the layout first. Then
 * setupView looks up the views and fills the logos, and setClickListeners wires those same views,
 * so it has to come after setupView. Subscribe taps are passed to whatever listener
 * setSubscribeButtonClickListener stored, and that listener is read at click time. The close icon
 * dismisses the dialog.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.FreeTrialConfig;
import com.velteza.alvevik.data.FreeTrialLogosConfig;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AppGeneralDataUtil;

import java.util.ArrayList;
import java.util.List;
import com.velteza.alvevik.utils.Settings;

public class FreeTrialPopup extends FullScreenPopup {
    /**
     * The logo loop indexes this array with the bound taken from LOGO_DRAWABLE_ID_ARRAY, so this
     * array must be at least that long.
     */
    private static final int[] LOGO_ID_IMAGE_VIEW_ARRAY = {
            R.id.logo_imageview_1,
            R.id.logo_imageview_2,
            R.id.logo_imageview_3,
            R.id.logo_imageview_4,
            R.id.logo_imageview_5,
            R.id.logo_imageview_6,
            R.id.logo_imageview_7,
            R.id.logo_imageview_8,
            R.id.logo_imageview_9,
            R.id.logo_imageview_10,
            R.id.logo_imageview_11,
            R.id.logo_imageview_12
    };
    /**
     * Only the length of this array is used, as the loop bound; the drawables that are shown come
     * from the config checks in setLogoVisibilities.
     */
    private static final int[] LOGO_DRAWABLE_ID_ARRAY = {
            R.drawable.amazon,
            R.drawable.fedex,
            R.drawable.dhl,
            R.drawable.ups,
            R.drawable.xpologistics,
            R.drawable.flowers,
            R.drawable.redcross,
            R.drawable.cocacola,
            R.drawable.quest,
            R.drawable.uber,
            R.drawable.costco,
            R.drawable.heineken
    };

    /**
     * May stay null, in which case subscribe taps do nothing.
     */
    private View.OnClickListener subscribeButtonClickListener;

    private TextView subscribeNowButton;
    private ImageView closeImageView;

    public FreeTrialPopup(Context context) {
        super(context);
    }

    public FreeTrialPopup(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FreeTrialPopup(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Depends on setupView having assigned both views first, since otherwise they are still null
     * here.
     */
    private void setClickListeners() {
        subscribeNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeButtonClickListener != null) {
                    subscribeButtonClickListener.onClick(v);
                }
            }
        });

        closeImageView.setOnTouchListener(new AlphaTouchListener());
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reads the config JSON from the settings preferences. If it is empty, parses to null or has
     * no logos section, the layout's default images are left untouched. Otherwise the visible
     * logos are packed into the first slots in the order of the checks below. Example: if only
     * Amazon, DHL and Uber are visible, slots 1 to 3 show amazon, dhl and uber, and slots 4 to 12
     * are hidden.
     */
    private void setLogoVisibilities() {
        Settings settingsPref = AppGeneralDataUtil.getSettingsPref();
        String freeTrialConfigJson = settingsPref.getString("KEY_FREE_TRIAL_CONFIG_JSON", "");

        if (!TextUtils.isEmpty(freeTrialConfigJson)) {
            FreeTrialConfig freeTrialConfig = new GsonBuilder().create().fromJson(freeTrialConfigJson, FreeTrialConfig.class);

            if (freeTrialConfig != null) {
                FreeTrialLogosConfig freeTrialLogosConfig = freeTrialConfig.getFreeTrialLogosConfig();

                if (freeTrialLogosConfig != null) {
                    // The order of the checks below decides the slot order, not
                    // LOGO_DRAWABLE_ID_ARRAY.
                    List<Integer> visibleLogoDrawableIdList = new ArrayList<>();

                    if (freeTrialLogosConfig.isAmazonVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.amazon);
                    }

                    if (freeTrialLogosConfig.isFedexVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.fedex);
                    }

                    if (freeTrialLogosConfig.isDhlVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.dhl);
                    }

                    if (freeTrialLogosConfig.isUpsVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.ups);
                    }

                    if (freeTrialLogosConfig.isXpollogisticsVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.xpologistics);
                    }

                    if (freeTrialLogosConfig.is1800FlowersVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.flowers);
                    }

                    if (freeTrialLogosConfig.isRedCrossVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.redcross);
                    }

                    if (freeTrialLogosConfig.isCocacolaVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.cocacola);
                    }

                    if (freeTrialLogosConfig.isQuestVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.quest);
                    }

                    if (freeTrialLogosConfig.isUberVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.uber);
                    }

                    if (freeTrialLogosConfig.isCostcoVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.costco);
                    }

                    if (freeTrialLogosConfig.isHeinekenVisible()) {
                        visibleLogoDrawableIdList.add(R.drawable.heineken);
                    }

                    for (int i = 0; i < LOGO_DRAWABLE_ID_ARRAY.length; i++) {
                        ImageView imageView = findViewById(LOGO_ID_IMAGE_VIEW_ARRAY[i]);

                        // Slots past the number of visible logos are blanked and set to GONE, so
                        // they take no layout space.
                        if (i < visibleLogoDrawableIdList.size()) {
                            imageView.setImageResource(visibleLogoDrawableIdList.get(i));
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setImageResource(R.color.white);
                            imageView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void setupView() {
        subscribeNowButton = (TextView) findViewById(R.id.btnSubscribeNow);
        subscribeNowButton.setBackgroundResource(R.drawable.sn_bg_button_green);
        closeImageView = (ImageView) findViewById(R.id.close_image_view);
        setLogoVisibilities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is added, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_subscribe_now);

        keepStatusBar();

        setupView();
        setClickListeners();
    }

    public void setSubscribeButtonClickListener(View.OnClickListener subscribeButtonClickListener) {
        this.subscribeButtonClickListener = subscribeButtonClickListener;
    }
}
