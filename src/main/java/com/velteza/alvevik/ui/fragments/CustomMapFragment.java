/*
 * Extends the Google Maps support fragment so that a caller can learn when the hosting activity
 * has been created: an optional listener is called right after the superclass's onActivityCreated.
 * When the view is destroyed, the listener reference is dropped and the root view's click listener
 * and background are cleared. A caller that needs the callback again must set the listener again.
 */
package com.velteza.alvevik.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;

public class CustomMapFragment extends SupportMapFragment {

    private OnActivityCreatedListener onActivityCreatedListener;

    public OnActivityCreatedListener getOnActivityCreatedListener() {
        return onActivityCreatedListener;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The callback runs only after super has finished, so the map fragment's own setup is done
        // by the time the listener runs.
        if (getOnActivityCreatedListener() != null) {
            getOnActivityCreatedListener().onCreated();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener after the view goes away, so a later onActivityCreated calls nothing
        // until a new listener is set.
        if (onActivityCreatedListener != null) {
            onActivityCreatedListener = null;
        }

        View view = getView();
        if (view != null) {
            view.setOnClickListener(null);
            view.setBackground(null);
        }
    }

    /**
     * Puts one string entry into the bundle before the superclass saves its state, so the saved
     * bundle always holds at least one entry.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        /*WORKAROUND FOR BUG 19917*/
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        /*WORKAROUND FOR BUG 19917*/
        super.onSaveInstanceState(outState);
    }

    public void setOnActivityCreatedListener(OnActivityCreatedListener onActivityCreatedListener) {
        this.onActivityCreatedListener = onActivityCreatedListener;
    }

    public interface OnActivityCreatedListener {
        public void onCreated();
    }

}
