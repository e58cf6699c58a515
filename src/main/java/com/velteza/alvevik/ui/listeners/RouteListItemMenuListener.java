/*
 * Callbacks for a route list item's menu; three of the four receive the Route acted on, while
 * onExportRouteClicked gets only an export type.
 */
package com.velteza.alvevik.ui.listeners;

import com.velteza.alvevik.data.Route;

public interface RouteListItemMenuListener {

    void onExpirationIndicatorClicked(Route route);
    void onRecoverRouteClicked(Route route);
    void onAssignUserClicked(int exportType, Route route);
    void onExportRouteClicked(int exportType);
}
