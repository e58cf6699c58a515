/*
 * A dialog fragment with a single OK text button, built through newInstance, which stores the
 * caller's ConfigmationClickListener. Tapping OK closes the dialog and then notifies the listener.
 * The listener is kept only in a field and not in the arguments, so an instance the system
 * recreates has no listener, and the click handler checks for null.
 */
package com.velteza.alvevik.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;

public class SorterScannerDetectedFragment extends DialogFragment {

    /**
     * Set only by newInstance or setConfigmationClickListener. It may be null, and then OK just
     * closes the dialog.
     */
    private ConfigmationClickListener configmationClickListener;

    private TextView okButtonTextView;

    /**
     * Use this instead of the constructor so the listener is attached before the dialog is shown.
     */
    public static SorterScannerDetectedFragment newInstance(ConfigmationClickListener configmationClickListener) {
        SorterScannerDetectedFragment sorterScannerDetectedFragment = new SorterScannerDetectedFragment();
        sorterScannerDetectedFragment.setConfigmationClickListener(configmationClickListener);
        return sorterScannerDetectedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View fragmentView = layoutInflater.inflate(R.layout.fragment_sorter_scanner_detected, parent);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        okButtonTextView = (TextView) view.findViewById(R.id.text_view_sorter_scanner_dialog_ok);

        // AlphaTouchListener handles the touch feedback, and the click listener below does the
        // work.
        okButtonTextView.setOnTouchListener(new AlphaTouchListener());
        okButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, allowing state loss so a click after state saving
                // does not throw. The listener then runs with the dialog already closing.
                dismissAllowingStateLoss();
                if (configmationClickListener != null) {
                    configmationClickListener.onConfirmationClicked();
                }
            }
        });
    }

    public void setConfigmationClickListener(ConfigmationClickListener configmationClickListener) {
        this.configmationClickListener = configmationClickListener;
    }

    /**
     * Callback for the OK button. It fires once per tap, after the dismiss call.
     */
    public interface ConfigmationClickListener {
        void onConfirmationClicked();
    }
}
