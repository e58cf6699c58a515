/*
 * An internal TextWatcher, registered once in init, forwards every change to the single watcher
 * set through setTextWatcher. It also refreshes the clear icon whenever the text changes.
 * updateClearButton replaces only the end compound drawable and leaves the other three as they
 * are. onTouchEvent decides whether a tap hit the icon by comparing the tap's x against the
 * padding and the icon's width.
 */
package com.velteza.alvevik.views.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text with a clear button at its end: the button shows while the field is enabled and
 * holds text, and a tap on it empties the field. Changes of the text are passed on to the watcher
 * set with setTextWatcher.
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private TextWatcher textWatcher;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The icon is a square as wide as the text. getTextSize is in pixels, so 16sp text at
        // density 3 gives a 48 px icon.
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            int size = (int) getTextSize();
            clearDrawable.setBounds(0, 0, size, size);
        }
        // setTextWatcher replaces the forwarding target rather than adding a listener. Setting
        // null stops the forwarding, but the icon keeps updating.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
        // Text that comes from XML is set in the superclass constructor, before this watcher is
        // attached, so this first call makes the icon match it.
        updateClearButton();
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = isEnabled() && getText() != null && getText().length() > 0;
        // The relative slots are ordered start, top, end and bottom, so only index 2, the end
        // slot, is swapped.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            int touchX = (int) event.getX();
            // Left to right, with width 600, end padding 20 and a 48 px icon, a release at x of
            // 532 or more clears the field.
            boolean onButton = rtl
                    ? touchX <= getPaddingStart() + end.getBounds().width()
                    : touchX >= getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onButton) {
                // setText("") goes through the watcher above, which hides the icon and notifies
                // the outside watcher. Returning true keeps this release from reaching the text
                // view.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
