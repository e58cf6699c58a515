/*
 * Same shape as ManeuverPoint: a mutable latitude and longitude pair whose unset values read as
 * 0.0.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

/**
 * A point of the route path.
 */
public class Path
{
    private double lat;

    private double lng;

    public double getLat()
    {
        return lat;
    }

    public double getLng()
    {
        return lng;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public void setLng(double lng)
    {
        this.lng = lng;
    }
}
