/*
 * Icon button that always inflates the centered layout and ignores the base class's orientation
 * flag.
 */
package com.velteza.alvevik.views.button;

import android.content.Context;
import android.util.AttributeSet;

import com.velteza.alvevik.R;

public class CenterTextButtonWithIcon extends ButtonWithIcon
{

	public CenterTextButtonWithIcon(Context context)
	{
		super(context);
	}

	public CenterTextButtonWithIcon(Context context, AttributeSet attributeSet, int theme)
	{
		super(context, attributeSet, theme);
	}

	public CenterTextButtonWithIcon(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	/**
	 * A constant result works here even though the base constructor calls this before subclass
	 * setup.
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.button_with_icon_center;
	}

}
