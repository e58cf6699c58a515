/*
 * RelativeLayout that inflates the view_sorter_small_add_button layout into itself and lets
 * callers set its label by string resource id.
 */
package com.velteza.alvevik.views.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public class SorterSmallAddButton extends RelativeLayout
{

	public SorterSmallAddButton(Context context)
	{
		this(context, null);
	}

	public SorterSmallAddButton(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public SorterSmallAddButton(Context context, AttributeSet attributeSet, int theme)
	{
		this(context, attributeSet, theme, 0);
	}

	public SorterSmallAddButton(Context context, AttributeSet attributeSet, int theme, int styledAttributesResourceId)
	{
		// The four-argument RelativeLayout constructor needs API level 21, and the shorter
		// constructors pass zero for the default style attribute and resource.
		super(context, attributeSet, theme, styledAttributesResourceId);

		View.inflate(context, R.layout.view_sorter_small_add_button, this);
	}

	/**
	 * Looks up the text view on every call.
	 */
	public void setText(int stringResourceId)
	{
		((TextView) findViewById(R.id.text_view_sorter_small_add_button)).setText(stringResourceId);
	}

}
