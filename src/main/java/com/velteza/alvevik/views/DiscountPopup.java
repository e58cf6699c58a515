/*
 * Shows a full-screen popup offering a yearly subscription discount, with the title and
 * description looked up from account strings by keys that differ for tablets and phones. onCreate
 * builds it in a fixed order: load the layout, bind the text views, fill them, then attach
 * listeners, because filling and listening both use the fields that setupView binds. The upgrade
 * button runs the optional caller runnable, opens the purchase screen, then dismisses. The dismiss
 * button only closes the popup.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.ui.activities.PurchaseActivity;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.core.utils.ApplicationUtils;

public class DiscountPopup extends FullScreenPopup
{

	/**
	 * Optional caller hook, null when nothing extra should happen on upgrade; checked before each
	 * run.
	 */
	private Runnable upgradeButtonClickRunnable;
	
	/**
	 * Creates a discount popup whose title and description are taken from the user account strings.
	 * @param context the context this popup is attached to.
	 * @param dialogTheme
	 * @param upgradeButtonClickRunnable run when the upgrade button is clicked, may be null
	 */
	public DiscountPopup(Context context, int dialogTheme,
			Runnable upgradeButtonClickRunnable)
	{
		super(context, dialogTheme);
		this.upgradeButtonClickRunnable = upgradeButtonClickRunnable;		
	}
	
	private TextView titleTextView;
	private TextView descriptionTextView;	
	private TextView upgradeButtonTextView;
	private TextView dismissTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.black_friday_popup);
		keepStatusBar();
		setupView();
		fillViewWithText();
		setClickListeners();
	}
		
	private void fillViewWithText()
	{
		// The tablet check picks the key variant; the same check is repeated for the description
		// so both texts come from the same device family.
		String title = AccountUtils.getUserAccountStringByKey(ApplicationUtils.INSTANCE.isTablet(getContext()) ? "KEY_YEARLY_SUBSCRIPTION_DISCOUNT_POPUP_TITLE_TABLET" : "KEY_YEARLY_SUBSCRIPTION_DISCOUNT_POPUP_TITLE_PHONE");
		String description = AccountUtils.getUserAccountStringByKey(ApplicationUtils.INSTANCE.isTablet(getContext()) ? "KEY_YEARLY_SUBSCRIPTION_DISCOUNT_POPUP_DESCRIPTION_TABLET" : "KEY_YEARLY_SUBSCRIPTION_DISCOUNT_POPUP_DESCRIPTION_PHONE");
		
		titleTextView.setText(title);
		descriptionTextView.setText(description);
		dismissTextView.setText(R.string.dismiss);
		
		TextUtil.makeTextViewUpperCase(titleTextView);
		TextUtil.makeTextViewUpperCase(upgradeButtonTextView);
		TextUtil.makeTextViewUpperCase(dismissTextView);
	}
	
	private void setupView()
	{
		titleTextView = (TextView) findViewById(R.id.discount_popup_title_text_view);
		descriptionTextView = (TextView) findViewById(R.id.discount_popup_description_text_view);
		upgradeButtonTextView = (TextView) findViewById(R.id.upselling_popup_upgrade_button_text_view);
		dismissTextView = (TextView) findViewById(R.id.upselling_popup_dismiss_text_view);
	}
	
	private void openPurchaseScreen()
	{
		Context context = getContext();
		
		// Always 0 here, so PurchaseActivity is asked to open its first tab.
		int tabId = 0;
		
		// Inside MainActivity the purchase screen is opened through the activity itself and the
		// tab id is not passed; any other context gets a new PurchaseActivity intent.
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
					// Runs before the purchase screen opens and before the popup closes, so the
					// hook still sees the popup showing.
					upgradeButtonClickRunnable.run();
				}
				openPurchaseScreen();
				// Dismissed only after the purchase screen has been started from this popup's
				// context.
				dismiss();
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
}
