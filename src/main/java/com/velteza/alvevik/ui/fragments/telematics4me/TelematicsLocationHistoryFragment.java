/*
 * Defines a MainFragment subclass whose view setup and successful-response callback are overridden
 * with empty bodies, so neither adds any behavior in this class.
 */
package com.velteza.alvevik.ui.fragments.telematics4me;

import android.view.View;

import com.velteza.alvevik.ui.fragments.MainFragment;
import com.velteza.alvevik.ws.response.ServerResponse;

public class TelematicsLocationHistoryFragment extends MainFragment {
    @Override
    public void initViews(View view) {

    }

    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {

    }
}
