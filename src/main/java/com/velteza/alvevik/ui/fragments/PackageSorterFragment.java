/*
 * Fragment whose view setup and server-response callbacks both have empty bodies, so it adds no
 * behaviour.
 */
package com.velteza.alvevik.ui.fragments;

import android.view.View;

import com.velteza.alvevik.ws.response.ServerResponse;

public class PackageSorterFragment extends MainFragment {

    @Override
    public void initViews(View view) {

    }

    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {

    }
}
