package com.velteza.alvevik.ui.listeners;

import android.view.View;

public interface RouteFinishedListener {

    /**
     * The flag chooses between showing all stops and a subset.
     */
    void onSeeStopsClicked(boolean showAllStops);

    void onPlanNewRouteClicked();

    /**
     * The tapped toolbar button is passed so the menu can be anchored to it.
     */
    void onStartMenuClicked(View anchor);

    void onRouteMenuClicked(View anchor);

}
