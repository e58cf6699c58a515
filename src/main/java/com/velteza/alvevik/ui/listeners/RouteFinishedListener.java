package com.velteza.alvevik.ui.listeners;

public interface RouteFinishedListener {

    /**
     * The flag chooses between showing all stops and a subset.
     */
    void onSeeStopsClicked(boolean showAllStops);

}
