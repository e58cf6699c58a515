/*
 * Base dialog fragment that keeps the Activity it is attached to in mActivity, so subclasses can
 * build their dialogs from it.
 */
package com.velteza.alvevik.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

public class AbstractFragmentDialog extends DialogFragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }
}
