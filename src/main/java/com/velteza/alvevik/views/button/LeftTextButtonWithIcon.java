/*
 * Icon button that always inflates the left-aligned layout and ignores the base class's
 * orientation flag.
 */
package com.velteza.alvevik.views.button;

import android.content.Context;
import android.util.AttributeSet;

import com.velteza.alvevik.R;

public class LeftTextButtonWithIcon extends ButtonWithIcon
{

	public LeftTextButtonWithIcon(Context context)
	{
		this(context, null);
	}

	public LeftTextButtonWithIcon(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public LeftTextButtonWithIcon(Context context, AttributeSet attributeSet, int theme)
	{
		super(context, attributeSet, theme);
	}

	/**
	 * A constant result works here even though the base constructor calls this before subclass
	 * setup.
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.button_with_icon_left;
	}

}
