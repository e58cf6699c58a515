/*
 * Icon button on the left-aligned layout whose text gravity and disabled look come from
 * ConfigurableButtonWithIcon attributes. The base constructor inflates and styles the views first.
 * This constructor then reads a center-text flag and a disabled-alpha flag and sets the text
 * view's gravity. setEnabled switches the text color and container background between enabled and
 * disabled resources, and it fades the whole view only when the alpha flag is set.
 */
package com.velteza.alvevik.views.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.velteza.alvevik.R;
import com.velteza.alvevik.core.utils.ApplicationUtils;

public class ConfigurableButtonWithIcon extends ButtonWithIcon
{

	/**
	 * Set once from attribute index 0.
	 */
	private final boolean isDisabledAlphaEnabled;

	public ConfigurableButtonWithIcon(Context context)
	{
		this(context, null, 0);
	}

	public ConfigurableButtonWithIcon(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public ConfigurableButtonWithIcon(Context context, AttributeSet attributeSet, int theme)
	{
		super(context, attributeSet, theme);
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ConfigurableButtonWithIcon, 0, 0);

		boolean isCenterText = typedArray.getBoolean(1, false);
		isDisabledAlphaEnabled = typedArray.getBoolean(0, false);
		typedArray.recycle();

		final int gravity;
		if (isCenterText)
		{
			gravity = Gravity.CENTER;
		} else
		{
			// Tablets center the text, phones align it to the left
			if (ApplicationUtils.INSTANCE.isTablet(context))
			{
				gravity = Gravity.CENTER;
			} else
			{
				gravity = Gravity.LEFT;
			}
		}
		buttonTextTextView.setGravity(gravity);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.button_with_icon_left;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		if (enabled)
		{
			buttonTextTextView.setTextColor(getResources().getColor(R.color.button_text_color));
			// Enabling resets the container to button_background, which replaces any background
			// taken from the base attributes.
			findViewById(R.id.layout_container_layout).setBackgroundResource(R.drawable.button_background);
			if (isDisabledAlphaEnabled)
			{
				setAlpha(1.0f);
			}
		} else
		{
			// Alpha changes only when the flag is set; otherwise only the colors and the
			// background change.
			if (isDisabledAlphaEnabled)
			{
				setAlpha(0.7f);
			}
			buttonTextTextView.setTextColor(getResources().getColor(R.color.notificationLabelGrey));
			findViewById(R.id.layout_container_layout).setBackgroundResource(R.drawable.button_background_disabled);
		}
	}

}
