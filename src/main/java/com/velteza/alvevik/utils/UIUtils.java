/*
 * View helpers for spinners, matching heights, tinting and recoloring view trees, scroll checks
 * and taps on an EditText's right-hand drawable. The methods share no state. Every height-matching
 * overload ends in the four-argument applyMaxHeightOnTextViews, which posts its work, delayed or
 * not, to a Handler on the calling thread's looper. Two helpers replace menu labels with text from
 * the preference store obtained from AppGeneralDataUtil, but only when that text is non-empty.
 */
package com.velteza.alvevik.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.MultilineSpinnerAdapter;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.views.button.ButtonWithIcon;

import java.util.List;

public class UIUtils {

    /**
     * spinnerItems is a string-array resource ID. The same multi-line layout is used for the
     * closed spinner and for its dropdown, and setSelection(0) runs before the adapter is
     * attached.
     */
    public static void initializeCustomSpinner(Spinner spinner, int spinnerItems, Context context) {
        spinner.setSelection(0);
        String[] items = context.getResources().getStringArray(spinnerItems);
        ArrayAdapter<String> arrayAdapter =
                new MultilineSpinnerAdapter(context,
                        R.layout.spinner_dropdown_item_single_item_multiple_lines, items);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_item_multiple_lines);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Same as the resource overload, but the items come from a list that is copied into an array.
     */
    public static void initializeCustomSpinner(Spinner spinner, List<String> spinnerItems, Context context) {
        spinner.setSelection(0);
        String[] items = spinnerItems.toArray(new String[0]);
        ArrayAdapter<String> arrayAdapter =
                new MultilineSpinnerAdapter(context,
                        R.layout.spinner_dropdown_item_single_item_multiple_lines, items);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_single_item_multiple_lines);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Matches the heights of the buttons' inner text views, not of the buttons themselves.
     */
    public static void applyMaxHeightOnButtons(final ButtonWithIcon buttonWithIconLeft,
                                               final ButtonWithIcon buttonWithIconRight,
                                               final Runnable onFinished) {
        applyMaxHeightOnTextViews(buttonWithIconLeft.getTextView(),
                buttonWithIconRight.getTextView(),
                onFinished);
    }

    public static void applyMaxHeightOnButtons(final ButtonWithIcon buttonWithIconLeft,
                                               final ButtonWithIcon buttonWithIconRight,
                                               final Runnable onFinished,
                                               final long delay) {
        applyMaxHeightOnTextViews(buttonWithIconLeft.getTextView(),
                buttonWithIconRight.getTextView(),
                onFinished,
                delay
        );
    }

    public static void applyMaxHeightOnTextViews(final TextView tvLeft,
                                                 final TextView tvRight,
                                                 final Runnable onFinished) {
        applyMaxHeightOnTextViews(tvLeft,
                tvRight,
                onFinished,
                0);


    }

    /**
     * Both views are given the taller of their current heights, and then onFinished runs. new
     * Handler() binds to the calling thread's looper, so the caller needs a thread with one. A
     * delay of 0 or less posts without delay. Example: heights of 120 and 96 both become 120.
     */
    public static void applyMaxHeightOnTextViews(final TextView tvLeft,
                                                 final TextView tvRight,
                                                 final Runnable onFinished,
                                                 long delay) {

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int maxHeight = Math.max(tvLeft.getHeight(),
                        tvRight.getHeight());
                tvLeft.setHeight(maxHeight);
                tvRight.setHeight(maxHeight);

                if (onFinished != null) {
                    onFinished.run();
                }
            }
        };

        Handler handler = new Handler();

        if (delay > 0) {
            handler.postDelayed(runnable, delay);
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Appends to the plain text, so spans are lost, and each call adds another colon.
     */
    public static void addColonToTheEndOfTextView(TextView itemNameTxtView) {
        String itemNameStr = itemNameTxtView.getText().toString();
        itemNameStr += ":";
        itemNameTxtView.setText(itemNameStr);
    }

    /**
     * Walks the whole view tree depth-first, tinting every ImageView with the white color resource
     * and recursing into nested ViewGroups.
     */
    public static void applyWhiteTintOnImageView(
            final Context context,
            final ViewGroup parent) {
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof ImageView) {
                ((ImageView) v).setColorFilter(
                        ContextCompat.getColor(context, R.color.white));
            } else {
                if (v instanceof ViewGroup) {
                    applyWhiteTintOnImageView(context,
                            (ViewGroup) v);
                }
            }
        }
    }

    /**
     * Before layout both heights are 0, so this returns false. Example: an 800 px scroll view with
     * 16 px of padding at top and bottom has 768 px of space, so a 900 px child can scroll.
     */
    public static boolean canScroll(ScrollView scrollView,
                                    LinearLayout childLayout) {
        int childTotalHeight = childLayout.getHeight();
        int scrollViewAvailableSpace = scrollView.getHeight() -
                scrollView.getPaddingTop() -
                scrollView.getPaddingBottom();

        return scrollViewAvailableSpace < childTotalHeight;
    }

    /**
     * A density of 4.0 or more is xxxhdpi, and from 3.0 up to below 4.0 is xxhdpi.
     */
    public static String getDensityName(Activity activity) {
        double density = activity.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        // Lower densities fall back to xhdpi
        return "xhdpi";
    }

    /**
     * Tints every non-null compound drawable on all four sides, not only the right one. SRC_IN
     * keeps each drawable's shape but paints it light gray.
     */
    public static void makeTextViewRightDrawableGray(
            TextView textView,
            Context context) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.gray_light), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Clears all four compound drawables of every EditText in the tree and sets its text to white;
     * views that are neither an EditText nor a ViewGroup are skipped.
     */
    public static void removeHintIconsFromEditTextsAndMakeItWhite(
            final Context context,
            final ViewGroup parent) {
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof EditText) {
                final EditText addressEditText = (EditText) v;
                addressEditText.setCompoundDrawables(
                        null,
                        null,
                        null,
                        null);
                addressEditText.setTextColor(
                        ContextCompat.getColor(context, R.color.white));
            } else {
                if (v instanceof ViewGroup) {
                    removeHintIconsFromEditTextsAndMakeItWhite(
                            context,
                            (ViewGroup) v);
                }
            }
        }
    }

    /**
     * A null view is ignored, and an absent or empty stored label leaves the current text in
     * place.
     */
    public static void replaceDepartedText(TextView txtView) {
        if (txtView != null) {
            String departedStr = AppGeneralDataUtil.getUserAccountPref().getString("KEY_DEPARTED_MENU_TEXT", "");
            if (!TextUtils.isEmpty(departedStr)) {
                txtView.setText(departedStr);
            }
        }
    }

    /**
     * Same as replaceDepartedText, but for the KEY_VISITED_MENU_TEXT label.
     */
    public static void replaceVisitedText(TextView txtView) {
        if (txtView != null) {
            String visitedStr = AppGeneralDataUtil.getUserAccountPref().getString("KEY_VISITED_MENU_TEXT", "");
            if (!TextUtils.isEmpty(visitedStr)) {
                txtView.setText(visitedStr);
            }
        }
    }

    /**
     * Only ACTION_UP is checked, and getCompoundDrawables() returns left, top, right, bottom, so
     * index 2 is the right drawable. An up event within 25 px left of that drawable, or on it, is
     * consumed even if the listener is null; other events go on to the EditText. Example: a width
     * of 300 and a 40 px drawable put the edge at 260, so any x from 235 up triggers.
     */
    public static void setEditTextRightDrawableClickListener(final EditText editText,
                                                             final View.OnClickListener onClickListener) {
        editText.setOnTouchListener(new AlphaTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                final int CLICKABLE_SIZE = 25; // In pixels.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (event.getX() + CLICKABLE_SIZE >= (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (onClickListener != null) {
                            onClickListener.onClick(editText);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
