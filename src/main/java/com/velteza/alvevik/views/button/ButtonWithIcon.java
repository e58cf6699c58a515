/*
 * Compound button that inflates an icon-and-text layout into itself, then styles it from
 * TextButtonWithIcon attributes read by index: background, icon, text, text color, an optional
 * pixel font size and icon tinting. Subclasses change only which layout is inflated, by overriding
 * getLayoutId, which the constructor calls before any subclass field is set.
 */
package com.velteza.alvevik.views.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.AppUtils;

public class ButtonWithIcon extends LinearLayout
{

	protected TextView buttonTextTextView;
	protected ImageView buttonIconImageView;
	protected Drawable buttonBackgroundSelectorDrawable;
	protected boolean shouldCenterText;

	public ButtonWithIcon(Context context)
	{
		this(context, null, 0);
	}

	public ButtonWithIcon(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public ButtonWithIcon(Context context, AttributeSet attributeSet, int theme)
	{
		super(context, attributeSet, theme);

		// Must be set before inflation, because the base getLayoutId reads it to choose the
		// centered or left layout.
		shouldCenterText = AppUtils.isLandscape(context);

		// Inflating comes first because the findViewById calls below need the layout's icon, text
		// and container views to exist.
		View.inflate(context, getLayoutId(), this);

		TypedArray attributeTypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextButtonWithIcon, 0, 0);
		buttonBackgroundSelectorDrawable = attributeTypedArray.getDrawable(0);
		String buttonText = attributeTypedArray.getString(2);
		Drawable buttonIconDrawable = attributeTypedArray.getDrawable(1);
		// If index 3 is absent, the color falls back to the button_text_color resource, and the
		// same color also tints the icon.
		int buttonTextColor = attributeTypedArray.getColor(3, context.getResources().getColor(R.color.button_text_color));
		// Tinting stays on unless index 6 is explicitly false.
		boolean shouldTintIcon = attributeTypedArray.getBoolean(6, true);

		buttonIconImageView = (ImageView) findViewById(R.id.image_view_icon);
		if (shouldTintIcon)
		{
			buttonIconImageView.setColorFilter(buttonTextColor);
		}

		buttonTextTextView = (TextView) findViewById(R.id.text_view_text);
		buttonTextTextView.setTextColor(buttonTextColor);

		buttonIconImageView.setImageDrawable(buttonIconDrawable);
		buttonTextTextView.setText(buttonText);

		setClickable(true);

		if (attributeTypedArray.hasValue(4))
		{
			// A missing or zero size keeps the layout's own text size, and the size is applied in
			// raw pixels so it is not scaled twice.
			float fontSize = attributeTypedArray.getDimensionPixelSize(4, 0);
			if (fontSize > 0.0f)
			{
				buttonTextTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			}
		}

		// The array must not be read after recycle, so every value is taken out above.
		attributeTypedArray.recycle();

		// The background goes on the inner container rather than on this layout, and a null
		// drawable clears it.
		findViewById(R.id.layout_container_layout).setBackgroundDrawable(buttonBackgroundSelectorDrawable);
	}

	protected int getLayoutId()
	{
		return shouldCenterText ? R.layout.button_with_icon_center : R.layout.button_with_icon_left;
	}

	public TextView getTextView()
	{
		return buttonTextTextView;
	}

	public void setText(String buttonText)
	{
		buttonTextTextView.setText(buttonText);
	}

}
