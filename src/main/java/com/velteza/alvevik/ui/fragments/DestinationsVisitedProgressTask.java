/*
 * Computes the counts off the main thread, then writes them into two views the fragment owns. The
 * write is skipped when the fragment is no longer added. The bar's width is a share of its
 * parent's current width, so it relies on the parent having been laid out.
 */
package com.velteza.alvevik.ui.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the visited stops of a route (the departure, first in the list, is not a stop) and shows
 * the count as "visited/total" and as the filled share of the progress bar.
 */
class DestinationsVisitedProgressTask extends AsyncTask<Void, Void, int[]> {
    private final DestinationsFragment fragment;
    private final Route route;

    DestinationsVisitedProgressTask(DestinationsFragment fragment, Route route) {
        this.fragment = fragment;
        this.route = route;
    }

    @Override
    protected int[] doInBackground(Void... params) {
        // The loop counts a copy of the list, so later changes to the route's list do not affect
        // the loop.
        List<Address> addresses = route.getAddresses() != null
                ? new ArrayList<>(route.getAddresses()) : new ArrayList<>();
        // Five entries give a total of four; an empty list gives zero rather than minus one.
        int total = Math.max(addresses.size() - 1, 0);
        int visited = 0;
        for (int i = 1; i < addresses.size(); i++) {
            if (addresses.get(i).isVisited()) {
                visited++;
            }
        }
        return new int[]{visited, total};
    }

    @Override
    protected void onPostExecute(int[] counts) {
        if (!fragment.isAdded()) {
            return;
        }
        int visited = counts[0];
        int total = counts[1];
        if (fragment.numberOfVisitedAddressesTextView != null) {
            fragment.numberOfVisitedAddressesTextView.setText(visited + "/" + total);
        }
        View progressView = fragment.visitedStopsProgressView;
        if (progressView != null && progressView.getParent() instanceof View) {
            int fullWidth = ((View) progressView.getParent()).getWidth();
            ViewGroup.LayoutParams params = progressView.getLayoutParams();
            // Integer arithmetic, multiplying before dividing: a parent width of 400 with 3 of 4
            // stops visited gives 300, and no stops gives 0.
            params.width = total > 0 ? fullWidth * visited / total : 0;
            progressView.setLayoutParams(params);
        }
    }
}
