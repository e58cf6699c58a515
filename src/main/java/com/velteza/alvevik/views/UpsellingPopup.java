/*
 * Shows a full-screen popup that upsells one subscription plan, picked by an integer plan id. That
 * id selects the background drawable, the default title, the plan name in the upgrade button and
 * the purchase-screen tab. The caller can override the title with its own string resource, while
 * the description always comes from the caller. onCreate loads the layout, binds the views, fills
 * them and then attaches listeners, in that order. An upgrade click runs the optional runnable,
 * opens the purchase screen, dismisses the popup and records a usage event.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.ui.activities.PurchaseActivity;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.TextUtil;

public class UpsellingPopup extends FullScreenPopup
{
	private Runnable upgradeButtonClickRunnable;
	
	private String description;
	
	private int subscriptionPlanId; // the subscription plan the user should be upsold to
	
	/**
	 * 0 means no custom title, in which case the title is derived from subscriptionPlanId when the
	 * view is filled.
	 */
	private int titleStringResourceId;
	
	/**
	 * Use this constructor to create an upselling popup with custom title.
	 * @param context the context this popup is attached to.
	 * @param dialogTheme
	 * @param subscriptionPlanId selects the background, the default title and the upgrade button text
	 * @param titleStringResourceId this string will be shown as the title of this popup, you can pass 0
	 * so that the default title will be automatically fetched based on the passed subscription plan id
	 * @param description the text shown below the title
	 * @param upgradeButtonClickRunnable run when the upgrade button is clicked, before the purchase
	 * screen is opened, pass null if you don't want anything to happen upon upgrade
	 */
	public UpsellingPopup(Context context, int dialogTheme,
			int subscriptionPlanId,
			int titleStringResourceId,
			String description,
			Runnable upgradeButtonClickRunnable)
	{
		super(context, dialogTheme);
		this.titleStringResourceId = titleStringResourceId;
		this.subscriptionPlanId = subscriptionPlanId;
		this.description = description;
		this.upgradeButtonClickRunnable = upgradeButtonClickRunnable;		
	}

	private RelativeLayout parentRelativeLayout;
	private TextView titleTextView;
	private TextView descriptionTextView;	
	private TextView upgradeButtonTextView;
	private TextView dismissTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android only accepts window features before content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upselling_popup);
		keepStatusBar();
		setupView();
		fillViewWithText();
		setClickListeners();
	}
		
	private void fillViewWithText()
	{
		// A local copy is used so the field keeps 0 and the default stays tied to the plan id; for
		// example plan 5 with 0 passed gets upselling_popup_pro_title.
		int titleStringResourceId = this.titleStringResourceId;
		if(titleStringResourceId==0)
			titleStringResourceId=getTitleTextStringResourceId();
		
		String upgradeButtonText = getUpgradeButtonText();
		int parentLayoutBackgroundResourceId = getBackgroundForSubscriptionPlan();
		
		// The background is chosen by plan, so each plan's popup has its own artwork.
		parentRelativeLayout.setBackgroundResource(parentLayoutBackgroundResourceId);
		
		titleTextView.setText(titleStringResourceId);
		descriptionTextView.setText(description);				
		upgradeButtonTextView.setText(upgradeButtonText);
		dismissTextView.setText(R.string.dismiss);

		TextUtil.makeTextViewUpperCase(titleTextView);
		TextUtil.makeTextViewUpperCase(upgradeButtonTextView);
		TextUtil.makeTextViewUpperCase(dismissTextView);
	}
	
	/**
	 * Plans 1, 2 and 7 share one drawable and 3 and 4 share another; ids with no case, such as 8,
	 * return 0.
	 */
	private int getBackgroundForSubscriptionPlan()
	{
		int resourceId = 0;
		switch (subscriptionPlanId)
		{
		case 1:
		case 2:
		case 7:
			resourceId = R.drawable.upselling_popup_mobile_unlimited;
			break;
		case 3:
		case 4:
			resourceId = R.drawable.upselling_popup_mobile_navigation;
			break;
		case 5:
			resourceId = R.drawable.upselling_popup_independent_professional;
			break;
		case 6:
			resourceId = R.drawable.upselling_popup_team_navigation;
			break;
		}
		
		return resourceId;
	}
	
	/**
	 * Plans 5 to 8 open tab 1 and every other id opens tab 0; for example plan 3 gives 0 and plan
	 * 7 gives 1.
	 */
	private int getTabIdToBeOpenedOnPurchaseScreen()
	{
		int tabId = 0;
		switch (subscriptionPlanId)
		{
		case 5:
		case 6:
		case 7:
		case 8:
			tabId = 1;
			break;
		}
		
		return tabId;
	}
	
	/**
	 * Covers plan ids 1 to 6 only; any other id returns 0, so callers using such ids pass their
	 * own title.
	 */
	private int getTitleTextStringResourceId()
	{
		int resourceId = 0;
		switch (subscriptionPlanId)
		{
		case 1:
		case 2:
			resourceId = R.string.upselling_popup_mobile_unlimited_title;
			break;
		case 3:
		case 4:
			resourceId = R.string.upselling_popup_mobile_navigation_title;
			break;
		case 5:
			resourceId = R.string.upselling_popup_pro_title;
			break;
		case 6:
			resourceId = R.string.upselling_popup_team_navigation_title;
			break;
		}
		
		return resourceId;
	}
	
	/**
	 * The plan name is inserted into the upgrade_to format string; ids outside 1 to 6 leave the
	 * name null.
	 */
	private String getUpgradeButtonText()
	{
		String subscriptionPlanName = null;
		switch (subscriptionPlanId)
		{
		case 1:
		case 2:
			subscriptionPlanName = getContext().getString(R.string.mobile_unlimited);
			break;
		case 3:
		case 4:
			subscriptionPlanName = getContext().getString(R.string.voice_guided_navigation);
			break;
		case 5:
			subscriptionPlanName = getContext().getString(R.string.independent_professional);
			break;
		case 6:
			subscriptionPlanName = getContext().getString(R.string.team_navigation);
			break;
		}
		
		return getContext().getString(R.string.upgrade_to, subscriptionPlanName);
	}
	
	private void openPurchaseScreen()
	{
		Context context = getContext();
		
		int tabId = getTabIdToBeOpenedOnPurchaseScreen();
		
		// The computed tab id is used only on the intent path; MainActivity opens the purchase
		// screen without it.
		if (context instanceof MainActivity)
		{
			((MainActivity) context).openPurchaseScreen();
		}
		else
		{
			Intent purchaseActivityIntent = new Intent(context, PurchaseActivity.class);
			purchaseActivityIntent.putExtra("INTENT_KEY_TAB_TO_BE_OPENED", tabId);
			context.startActivity(purchaseActivityIntent);
		}
	}
	
	private void setClickListeners()
	{
		upgradeButtonTextView.setOnTouchListener(new AlphaTouchListener());
		dismissTextView.setOnTouchListener(new AlphaTouchListener());
		
		upgradeButtonTextView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (upgradeButtonClickRunnable != null)
				{
					// Runs first, before the purchase screen is opened and the popup is dismissed.
					upgradeButtonClickRunnable.run();
				}
				openPurchaseScreen();
				dismiss();
				// Logged after dismissing, with the button's shown text as the label so the event
				// tells which plan was offered.
				AppUsageStatisticsUtils.recordEvent("Upselling Popup Upgrade Button Click", upgradeButtonTextView.getText().toString(), 0L);
			}
		});
		
		dismissTextView.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
	

	private void setupView()
	{
		parentRelativeLayout = (RelativeLayout) findViewById(R.id.upselling_popup_parent_relative_layout);
		titleTextView = (TextView) findViewById(R.id.upselling_popup_title_text_view);
		descriptionTextView = (TextView) findViewById(R.id.upselling_popup_description_text_view);
		upgradeButtonTextView = (TextView) findViewById(R.id.upselling_popup_upgrade_button_text_view);
		dismissTextView = (TextView) findViewById(R.id.upselling_popup_dismiss_text_view);
	}
}
