/*
 * Route selector listener that, when the user picks a route, runs
 * OrdersFragment.addOrdersToExistingRoute with that route's ID inside an AsyncTask started through
 * TaskExecutor, so the insert request starts off the UI thread.
 */
package com.velteza.alvevik.ui.fragments;

import android.os.AsyncTask;

import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.dialogs.RouteSelectorDialog;

import tasks.TaskExecutor;

class RouteSelectorCallback implements RouteSelectorDialog.RouteSelectorListener {
    private final OrdersFragment orderFragment;

    RouteSelectorCallback(OrdersFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void onRouteSelected(final Route selectedRoute) {
        TaskExecutor.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                orderFragment.addOrdersToExistingRoute(selectedRoute.getRouteId());
                return null;
            }
        }, new Void[0]);
    }
}
