package com.velteza.alvevik.ui.fragments;

import android.os.AsyncTask;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;

/**
 * Finishes a pull-to-refresh of the stop list: the route info fetched from the server (work 13)
 * is stored as the current route in the background, keeping the local optimization flag and
 * problem id, then the list is reloaded from the database and DestinationsRefreshRunnable ends
 * the refresh.
 */
class DestinationsFragmentRefreshCallback extends AsyncTask<Void, Void, Void> {
    final DestinationsFragment fragment;
    private final FindRouteByIdResponseData responseData;

    DestinationsFragmentRefreshCallback(DestinationsFragment fragment, FindRouteByIdResponseData responseData) {
        this.fragment = fragment;
        this.responseData = responseData;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Route route = responseData != null ? responseData.getRoute() : null;
        if (route != null) {
            DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
            Route currentRoute = DataProvider.getInstance().getCurrentRoute();
            route.setOptimization(currentRoute != null && currentRoute.isOptimized());
            route.setProblemID(currentRoute == null ? "" : currentRoute.getProblemID());
            route.setTableId(db.addOrUpdateRoute(route));
            db.addPointsWithTransactions(route);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isAdded()) {
            fragment.reloadRoute(new DestinationsRefreshRunnable(this));
        } else {
            fragment.isAddressListRefreshing = false;
        }
    }
}
