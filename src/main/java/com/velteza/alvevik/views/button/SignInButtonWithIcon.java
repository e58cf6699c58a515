/*
 * A sign-in button built as a LinearLayout that inflates an icon and a label, taking its
 * background, icon and text from XML attributes. The shorter constructors chain down to the
 * four-argument one, which does all the setup. Touch feedback and click listeners both go on the
 * inflated root layout rather than on this view.
 */
package com.velteza.alvevik.views.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;

public class SignInButtonWithIcon extends LinearLayout
{

	public SignInButtonWithIcon(Context context)
	{
		this(context, null);
	}

	public SignInButtonWithIcon(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SignInButtonWithIcon(Context context, AttributeSet attrs,
			int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}

	/**
	 * Calls the four-argument LinearLayout constructor, which Android provides only from API level
	 * 21.
	 */
	public SignInButtonWithIcon(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);

		inflate(context, R.layout.sign_in_button_with_icon, this);

		// The three attributes are read by fixed index (background, icon, text) and the TypedArray
		// is recycled only after all reads.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SignInButtonWithIcon, 0, 0);

		// attribute indices: 0 background, 1 icon, 2 text
		Drawable backgroundDrawable = attributes.getDrawable(0);
		String text = attributes.getString(2);
		Drawable iconDrawable = attributes.getDrawable(1);
		attributes.recycle();

		ImageView iconImageView = (ImageView) findViewById(R.id.sign_in_button_icon_image_view);
		TextView textTextView = (TextView) findViewById(R.id.sign_in_button_text_view);

		iconImageView.setImageDrawable(iconDrawable);
		textTextView.setText(text);

		setClickable(true);

		// The root layout gets the background and touch feedback, so clicks must be routed to it
		// as well.
		rootLayout = findViewById(R.id.sign_in_button_root_linear_layout);
		rootLayout.setBackgroundDrawable(backgroundDrawable);
		rootLayout.setOnTouchListener(new AlphaTouchListener());
	}

	/**
	 * Forwards the listener to the root layout, the view that receives touches; it relies on
	 * rootLayout having been set in the constructor.
	 */
	@Override
	public void setOnClickListener(OnClickListener clickListener)
	{
		rootLayout.setOnClickListener(clickListener);
	}

	private View rootLayout;

}
