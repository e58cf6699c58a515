package com.velteza.alvevik.ws.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the routes whose details to download in one request.
 */
public class MultipleRoutesRequestData implements AbstractRequestData {

    private final List<String> routeIds;

    public MultipleRoutesRequestData(List<String> routeIds) {
        this.routeIds = new ArrayList<>(routeIds);
    }

    /** The route ids joined with commas, as the route_id parameter takes them. */
    public String getComaSeparatedRouteIds() {
        return TextUtils.join(",", routeIds);
    }
}
