package com.velteza.alvevik.ws.request;

import com.velteza.alvevik.retrofit.model.route.RouteDataTableRequestBody;

/**
 * The page, date range and time zone of a routes-by-date-range request (sent as JSON).
 */
public class DateRangeRequestData implements AbstractRequestData {

    private final RouteDataTableRequestBody routeDataTableRequestBody;

    public DateRangeRequestData(RouteDataTableRequestBody routeDataTableRequestBody) {
        this.routeDataTableRequestBody = routeDataTableRequestBody;
    }

    public RouteDataTableRequestBody getRouteDataTableRequestBody() {
        return routeDataTableRequestBody;
    }
}
