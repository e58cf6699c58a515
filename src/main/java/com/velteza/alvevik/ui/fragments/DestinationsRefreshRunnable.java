/*
 * Finishes a refresh of the destinations fragment held by the callback: it closes the fragment's
 * dialogs and swipe spinner, clears its refreshing flag, then rebuilds the list header and the
 * visited-stops progress.
 */
package com.velteza.alvevik.ui.fragments;

class DestinationsRefreshRunnable implements Runnable {
    final DestinationsFragmentRefreshCallback callback;

    DestinationsRefreshRunnable(DestinationsFragmentRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.dismissProgressDialogs();
        callback.fragment.swipeRefreshLayout.setRefreshing(false);

        callback.fragment.isAddressListRefreshing = false;
        callback.fragment.fillListViewHeader();
        callback.fragment.updateVisitedStopsProgress();
    }
}
