package com.velteza.alvevik.ui.fragments;

import android.os.AsyncTask;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.Route;

/**
 * Stores a route that is not synced after its stops were reordered locally, then reloads the
 * stop list from the database.
 */
class DestinationsLocalOrderSaveTask extends AsyncTask<Void, Void, Void> {
    private final DestinationsFragment fragment;
    private final Route route;

    DestinationsLocalOrderSaveTask(DestinationsFragment fragment, Route route) {
        this.fragment = fragment;
        this.route = route;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DBAdapter.getInstance(RouteForMeApplication.getInstance()).saveCurrentRoute(route);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isAdded()) {
            fragment.reloadRoute(null);
        }
    }
}
