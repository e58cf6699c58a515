/*
 * Shows a Material alert dialog whose rows come from this class's own items field rather than the
 * base one. A tap passes the row index and the fragment arguments to the listener set through the
 * base setOnChooserPressed, then calls dismiss() when close-after-click is on. Title and message
 * come from the base getters and are shown when not null.
 */
package com.velteza.alvevik.views;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class UniversalChooserDialog extends UniversalDialog {
    private CharSequence[] items;

    private OnChooserPressed onChooserPressed;

    @Override
    public CharSequence[] getItems() {
        return items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());

        if (getTitle() != null) {
            builder.setTitle(getTitle());
        }

        if (getMessage() != null) {
            builder.setMessage(getMessage());
        }
        builder.setItems(getItems(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                if (getOnChooserPressed() != null) {
                    getOnChooserPressed().onItemPressed(position, getArguments());
                }
                if (isCloseAfterClick()) {
                    dismiss();
                }
            }
        });
        return builder.create();
    }

    /**
     * Overriding setItems keeps getItems and the builder in onCreateDialog reading this class's
     * field.
     */
    @Override
    public void setItems(CharSequence[] items) {
        this.items = items;
    }

    public interface OnChooserPressed {
        void onPressed(int position, Bundle arguments);
    }

    /**
     * UniversalDialog calls doPositiveClick or doNegativeClick from its OK and cancel buttons.
     */
    public interface OnPressedDialog {
        void doNegativeClick(Bundle arguments);

        void doPositiveClick(Bundle arguments);
    }
}
