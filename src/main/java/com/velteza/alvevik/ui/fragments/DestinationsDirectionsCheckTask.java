package com.velteza.alvevik.ui.fragments;

import android.os.AsyncTask;

import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;

/**
 * Checks whether the current route lacks its directions: a synced, optimized route with at least
 * two stops but no directions. Then the user is offered to recompute them.
 */
class DestinationsDirectionsCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final DestinationsFragment fragment;

    DestinationsDirectionsCheckTask(DestinationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Route route = DataProvider.getInstance().getCurrentRoute();
        return route != null
                && route.isSynced()
                && route.isOptimized()
                && route.getAddresses() != null
                && route.getAddresses().size() > 1
                && (route.getDirections() == null || route.getDirections().isEmpty());
    }

    @Override
    protected void onPostExecute(Boolean directionsMissing) {
        if (Boolean.TRUE.equals(directionsMissing) && fragment.isAdded()) {
            fragment.showRecomputeDirectionsDialog();
        }
    }
}
