/*
 * Adds map long-press handling for map screens built on MainFragment. A long press from a user who
 * is not read-only, on a device with a Geocoder, gives a short vibration and then calls the
 * subclass's getAddressFromMapPoint. The subclass can show and dismiss a shared "getting address"
 * progress dialog around that lookup.
 */
package com.velteza.alvevik.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Geocoder;
import android.os.Vibrator;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.R;
import com.velteza.alvevik.utils.AccountUtils;

import com.google.android.gms.maps.GoogleMap;

public abstract class MapFragmentBase extends MainFragment implements GoogleMap.OnMapLongClickListener {

    //region members
    protected ProgressDialog getAddressProgressDialog;
    //endregion

    protected void showGetAddressProgressDialog() {
        // One dialog is built lazily and reused, and it is never shown twice at once. Users can
        // cancel it.
        if (getAddressProgressDialog == null) {
            getAddressProgressDialog = new ProgressDialog(getActivity());
        }

        getAddressProgressDialog.setTitle(getString(R.string.please_wait));
        getAddressProgressDialog.setMessage(getString(R.string.sip_ondialog_get_address));
        getAddressProgressDialog.setCancelable(true);

        if (!getAddressProgressDialog.isShowing()) {
            getAddressProgressDialog.show();
        }
    }

    protected void dismissGetAddressProgressDialog() {
        try {
            // Dismissing a dialog whose window is gone can throw; the exception is caught and only
            // printed.
            if (getActivity() != null && getAddressProgressDialog != null
                    && getAddressProgressDialog.isShowing()) {
                getAddressProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

        // Read-only users get no feedback at all on a long press.
        if (AccountUtils.isReadOnlyUser()) {
            return;
        }

        try {
            if (!Geocoder.isPresent()) {
                Toast.makeText(getActivity(), R.string.msg_error_geocoder_absent, Toast.LENGTH_LONG)
                        .show();
            } else {
                // The 50 ms vibration confirms the press before the lookup begins.
                Vibrator vibrator = (Vibrator) getActivity()
                        .getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(50);
                }

                getAddressFromMapPoint(latLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only when a Geocoder is present; exceptions it throws are caught by onMapLongClick
     * and printed.
     */
    public abstract void getAddressFromMapPoint(LatLng latLng);
}
