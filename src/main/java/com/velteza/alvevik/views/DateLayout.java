/*
 * Each constructor inflates date_layout into this view and keeps a reference to its label. Because
 * of that, setLabel works right after the view is built, whether it is created in code or from
 * XML.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

/**
 * The date chip of the sorter screens (date_layout): shows the selected date as its label.
 */
public class DateLayout extends FrameLayout {

    private TextView dateTextView;

    public DateLayout(Context context) {
        super(context);
        init(context);
    }

    public DateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot set to true adds the layout's views as children of this
     * FrameLayout, so findViewById finds the label inside this view's own subtree.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.date_layout, this, true);
        dateTextView = findViewById(R.id.dateTextView);
    }

    public void setLabel(String label) {
        dateTextView.setText(label);
    }
}
