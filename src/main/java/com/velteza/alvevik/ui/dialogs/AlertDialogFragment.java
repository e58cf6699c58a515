/*
 * Shows a non-cancelable Material alert whose title, message, button labels and tag travel in the
 * fragment arguments, so they survive fragment recreation. showAlert builds it from an
 * AlertParamsStorage and shows it under that tag. On attach, the host activity must implement
 * AlertDialogClickListener, and each button click reports the tag back to it. A missing positive
 * label falls back to the ok string, a missing negative label leaves that button out, and a null
 * tag is reported as "Alert".
 */
package com.velteza.alvevik.ui.dialogs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.dialogs.storage.AlertParamsStorage;

public class AlertDialogFragment extends AbstractFragmentDialog {

    public interface AlertDialogClickListener {
        void onPositiveButtonClick(String tag);
        void onNegativeButtonClick(String tag);
    }

    private static final String TITLE = "TITLE";
    private static final String MESSAGE = "MESSAGE";
    private static final String POSITIVE_BUTTON = "POSITIVE_BUTTON";
    private static final String NEGATIVE_BUTTON = "NEGATIVE_BUTTON";
    private static final String TAG = "TAG";

    private AlertDialogClickListener mListener;

    public static AlertDialogFragment newInstance(String title, String message,
                                                  String positiveButton, String negativeButton, String tag) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE_BUTTON, positiveButton);
        args.putString(NEGATIVE_BUTTON, negativeButton);
        args.putString(TAG, tag);
        fragment.setArguments(args);
        // Back presses and outside taps do not dismiss it, so the dialog ends only through one of
        // its buttons.
        fragment.setCancelable(false);
        return fragment;
    }

    public static void showAlert(FragmentActivity activity, AlertParamsStorage params) {
        AlertDialogFragment dialog = newInstance(params.getTitle(), params.getMessage(),
                params.getPositiveButton(), params.getNegativeButton(), params.getTag());
        // The same tag names the fragment in the manager and is the value passed back to the
        // listener.
        dialog.show(activity.getSupportFragmentManager(), params.getTag());
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // The cast failure is rethrown with the activity's name, so a host lacking the
            // interface fails at attach time rather than on the first click.
            mListener = (AlertDialogClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()  + " must implement AlertDialogClickListener");
        }

        // super.onAttach then stores the activity in mActivity, which onCreateDialog uses as the
        // builder's context.
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(TITLE);
        String message = getArguments().getString(MESSAGE);
        String positiveButton = getArguments().getString(POSITIVE_BUTTON);
        String negativeButton = getArguments().getString(NEGATIVE_BUTTON);
        // Example: a fragment created with a null tag calls onPositiveButtonClick("Alert") when
        // its button is pressed.
        final String tag = getArguments().getString(TAG) == null ? "Alert" : getArguments().getString(TAG);

        MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(mActivity);

        String positive = positiveButton != null ? positiveButton : getString(R.string.ok);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onPositiveButtonClick(tag);
            }
        });

        // Without a negative label the dialog shows only the positive button.
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    mListener.onNegativeButtonClick(tag);
                }
            });
        }

        builder.setTitle(title);
        builder.setMessage(message);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
