/*
 * Material alert dialog fragment that callers configure through setters before showing it, with
 * onCreateDialog building one of three shapes from that state. With items it shows a tappable
 * list; with no items and simple mode off it adds OK and cancel buttons; otherwise it shows only
 * title and message. Title, message, items and both flags go into the saved-state bundle and are
 * read back when the dialog is rebuilt. The two listeners are kept only in fields and are not
 * written to the bundle.
 */
package com.velteza.alvevik.views;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.velteza.alvevik.R;

public class UniversalDialog extends DialogFragment {
    public static final String TAG = "UniversalDialog";

    private String title;
    private String message;
    private CharSequence[] items;
    private boolean isSimple;
    private boolean closeAfterClick;

    /**
     * onSaveInstanceState writes under these keys and onCreateDialog reads the same keys, so each
     * pair must stay equal.
     */
    private static final String STATE_TITLE = "universal_dialog_title";
    private static final String STATE_MESSAGE = "universal_dialog_message";
    private static final String STATE_ITEMS = "universal_dialog_items";
    private static final String STATE_SIMPLE = "universal_dialog_simple";
    private static final String STATE_CLOSE_AFTER_CLICK = "universal_dialog_close_after_click";

    private OnChooserPressed onChooserPressed;
    /**
     * Typed with the interface nested in UniversalChooserDialog; receives the OK and cancel
     * clicks.
     */
    private UniversalChooserDialog.OnPressedDialog onClickAlertDialog;

    public CharSequence[] getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public OnChooserPressed getOnChooserPressed() {
        return onChooserPressed;
    }

    public UniversalChooserDialog.OnPressedDialog getOnPressedFragmentAlertDialog() {
        return onClickAlertDialog;
    }

    public String getTitle() {
        return title;
    }


    public boolean isCloseAfterClick() {
        return closeAfterClick;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TITLE, title);
        outState.putString(STATE_MESSAGE, message);
        outState.putCharSequenceArray(STATE_ITEMS, items);
        outState.putBoolean(STATE_SIMPLE, isSimple);
        outState.putBoolean(STATE_CLOSE_AFTER_CLICK, closeAfterClick);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On a first show the bundle is null and the setter values are used; on a rebuild a
        // missing key gives null for the strings and items and false for the booleans.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(STATE_TITLE);
            message = savedInstanceState.getString(STATE_MESSAGE);
            items = savedInstanceState.getCharSequenceArray(STATE_ITEMS);
            isSimple = savedInstanceState.getBoolean(STATE_SIMPLE);
            closeAfterClick = savedInstanceState.getBoolean(STATE_CLOSE_AFTER_CLICK);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        if (getTitle() != null) {
            builder.setTitle(getTitle());
        }

        if (getMessage() != null) {
            builder.setMessage(getMessage());
        }

        // Items win over simple mode: with items ["A","B"] and isSimple false only the list is
        // built and no buttons are added. An empty but non-null array still takes this branch.
        if (getItems() != null) {
            builder.setItems(getItems(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int position) {
                    if (getOnChooserPressed() != null) {
                        // position indexes into items; the arguments are whatever getArguments
                        // returns, possibly null when none were set.
                        getOnChooserPressed().onItemPressed(position, getArguments());
                    }
                    // dismiss() is called only when close-after-click is set; the listener has
                    // already run by then.
                    if (isCloseAfterClick()) {
                        dismiss();
                    }
                }
            });
        } else if (!isSimple) {
            // Labels come from string resources through getString, which needs the fragment
            // attached, as it is while the dialog is created.
            builder.setPositiveButton(getString(R.string.alert_btn_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (getOnPressedFragmentAlertDialog() != null) {
                        getOnPressedFragmentAlertDialog().doPositiveClick(getArguments());
                    }
                    // Reads the field directly, the same value that isCloseAfterClick returns.
                    if (closeAfterClick) {
                        dismiss();
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (getOnPressedFragmentAlertDialog() != null) {
                        getOnPressedFragmentAlertDialog().doNegativeClick(getArguments());
                    }
                    if (closeAfterClick) {
                        dismiss();
                    }
                }
            });
        }

        return builder.create();
    }

    public void setCloseAfterClick(boolean closeAfterClick) {
        this.closeAfterClick = closeAfterClick;
    }

    public void setItems(CharSequence[] items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnChooserPressed(OnChooserPressed onChooserPressed) {
        this.onChooserPressed = onChooserPressed;
    }

    public void setOnPressedDialog(UniversalChooserDialog.OnPressedDialog onPressedAlerDialog) {
        this.onClickAlertDialog = onPressedAlerDialog;
    }

    /**
     * Only takes effect when items is null; it then leaves out the OK and cancel buttons.
     */
    public void setSimpleMode(boolean isSimple) {
        this.isSimple = isSimple;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * UniversalChooserDialog also reports its list taps through this interface via
     * getOnChooserPressed.
     */
    public interface OnChooserPressed {
        void onItemPressed(int position, Bundle arguments);
    }
}
