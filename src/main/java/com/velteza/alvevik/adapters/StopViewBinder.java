/*
 * Holds one stop row's holder, listener, address, route and two flags as final fields set once in
 * the constructor. This lets a Kotlin callback that receives only a View reach the static
 * menu-click handler in StopViewHolder with the full row context.
 */
package com.velteza.alvevik.adapters;

import android.view.View;

import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.listeners.StopListItemListener;

import kotlin.jvm.functions.Function1;

// Forwards the clicked view together with the captured stop data to the view holder's handler.
public final class StopViewBinder implements Function1 {
    public final StopViewHolder viewHolder;
    public final StopListItemListener stopListItemListener;
    public final Address address;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Route route;

    public StopViewBinder(StopViewHolder viewHolder, StopListItemListener stopListItemListener, Address address, boolean flagOne, boolean flagTwo, Route route) {
        this.viewHolder = viewHolder;
        this.stopListItemListener = stopListItemListener;
        this.address = address;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.route = route;
    }

    @Override
    public final Object invoke(Object view) {
        return StopViewHolder.onStopMenuIconClicked(viewHolder, stopListItemListener, address, flagOne, flagTwo, route, (View) view);
    }
}
