/*
 * Low-fuel alert payload for a route's vehicle: the threshold, the current fuel level with its
 * unit, and a timestamp. The numbers are boxed Integer and Long, so each one stays null when its
 * key is absent instead of becoming 0. Every field has a getter and a setter, and the JSON keys
 * match the snake-case field names.
 */
package com.velteza.alvevik.services.pusher_notification.data;

public class LowFuelLevelResponse
{
    private String route_id;
    private String vehicle_id;
    private Integer threshold;
    private Integer fuel_level;
    private String fuel_unit;
    private Long timestamp;

    public String getRoute_id()
    {
        return route_id;
    }

    public String getVehicle_id()
    {
        return vehicle_id;
    }

    public Integer getThreshold()
    {
        return threshold;
    }

    public Integer getFuel_level()
    {
        return fuel_level;
    }

    public String getFuel_unit()
    {
        return fuel_unit;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public void setRoute_id(String route_id)
    {
        this.route_id = route_id;
    }

    public void setVehicle_id(String vehicle_id)
    {
        this.vehicle_id = vehicle_id;
    }

    public void setThreshold(Integer threshold)
    {
        this.threshold = threshold;
    }

    public void setFuel_level(Integer fuel_level)
    {
        this.fuel_level = fuel_level;
    }

    public void setFuel_unit(String fuel_unit)
    {
        this.fuel_unit = fuel_unit;
    }

    public void setTimestamp(Long timestamp)
    {
        this.timestamp = timestamp;
    }
}
