package com.velteza.alvevik.ui.fragments;

import android.os.AsyncTask;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;

/**
 * Reloads the current route from the database for the stop list: the stored route becomes the
 * current one and refills the list, then the header, plan button, visited progress and scroll
 * position are brought up to date and onRouteReloaded (if any) runs on the main thread.
 */
class DestinationsRouteReloadTask extends AsyncTask<Void, Void, Route> {
    private final DestinationsFragment fragment;
    private final Runnable onRouteReloaded;

    DestinationsRouteReloadTask(DestinationsFragment fragment, Runnable onRouteReloaded) {
        this.fragment = fragment;
        this.onRouteReloaded = onRouteReloaded;
    }

    @Override
    protected Route doInBackground(Void... params) {
        Route route = DBAdapter.getInstance(RouteForMeApplication.getInstance()).getCurrentRoute();
        if (route != null) {
            DataProvider.getInstance().setCurrentRoute(route);
        }
        return route;
    }

    @Override
    protected void onPostExecute(Route route) {
        fragment.isRouteReloadingInProgress = false;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.updateList(route);
        // updateList posts its work to the UI thread, so the views are refreshed after it.
        fragment.requireActivity().runOnUiThread(() -> {
            if (!fragment.isAdded()) {
                return;
            }
            if (fragment.addressAdapter != null) {
                fragment.addressAdapter.notifyDataSetChanged();
            }
            fragment.fillListViewHeader();
            fragment.updatePlanButtonText();
            fragment.updateVisitedStopsProgress();
            fragment.scrollToLastStoredPosition();
            fragment.checkIfLastStopWasMarkedAsDeparted();
            if (onRouteReloaded != null) {
                onRouteReloaded.run();
            }
        });
    }
}
