/*
 * Map fragment for a single user whose view setup and server-reply handling both do nothing.
 */
package com.velteza.alvevik.ui.fragments.gps4me;

import android.view.View;

import com.velteza.alvevik.ui.fragments.MainFragment;
import com.velteza.alvevik.ws.response.ServerResponse;

public class Gps4MeSingleUserMapFragment extends MainFragment {
    @Override
    public void initViews(View view) {
    }

    @Override
    public void onOkResponseResult(ServerResponse responseObj) {
    }
}
