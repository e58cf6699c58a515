/*
 * Stores a stop's running figures: fuel and fuel cost from the start, running distance, service
 * and travel time, and projected arrival and departure timestamps. It also keeps several timing
 * values typed as Object. Every field is only stored and returned, with no computing, converting
 * or checking. Every wrapper-typed field stays null until set. Entries with no matching field go
 * into the additional-properties map through setAdditionalProperty.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable because OptimizedAddress keeps one in its manifest field, so the whole stop can go
 * through Java serialization.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class Manifest implements Serializable
{
    // Fixes the serialized form's version, so changing it makes earlier streams fail with
    // InvalidClassException.
    private static final long serialVersionUID = 1151957126945932807L;

    // Typed Object, like the estimated times and time_impact, so callers must check the runtime
    // type before treating the value as a number.
    private Object actual_arrival_time_ts;

    private Object estimated_arrival_time_ts;

    private Object estimated_departure_time_ts;

    // Boxed Double, so an absent value stays null instead of reading as 0.0; unboxing it without a
    // check throws NullPointerException.
    private Double fuel_cost_from_start;

    private Double fuel_from_start;

    // Long rather than Object, unlike the estimated and actual timestamps, so the two projected
    // times can be read as numbers directly.
    private Long projected_arrival_time_ts;

    private Long projected_departure_time_ts;

    private Double running_distance;

    private Long running_service_time;

    private Long running_travel_time;

    private Object time_impact;

    // Catch-all for entries with no matching field; it starts empty and grows only through
    // setAdditionalProperty, where a repeated name replaces the earlier value.
    private Map<String, Object> additionalProperties = new HashMap<>();


    public Object getActual_arrival_time_ts()
    {
        return actual_arrival_time_ts;
    }


    // Returns the map itself rather than a copy, so the caller's changes alter this manifest.
    public Map<String, Object> getAdditionalProperties()
    {
        return additionalProperties;
    }


    public Object getEstimated_arrival_time_ts()
    {
        return estimated_arrival_time_ts;
    }


    public Object getEstimated_departure_time_ts()
    {
        return estimated_departure_time_ts;
    }


    public Double getFuel_cost_from_start()
    {
        return fuel_cost_from_start;
    }


    public Double getFuel_from_start()
    {
        return fuel_from_start;
    }


    public Long getProjected_arrival_time_ts()
    {
        return projected_arrival_time_ts;
    }


    public Long getProjected_departure_time_ts()
    {
        return projected_departure_time_ts;
    }


    public Double getRunning_distance()
    {
        return running_distance;
    }


    public Long getRunning_service_time()
    {
        return running_service_time;
    }


    public Long getRunning_travel_time()
    {
        return running_travel_time;
    }


    public Object getTime_impact()
    {
        return time_impact;
    }


    public void setActual_arrival_time_ts(Object actual_arrival_time_ts)
    {
        this.actual_arrival_time_ts = actual_arrival_time_ts;
    }


    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }


    public void setEstimated_arrival_time_ts(Object estimated_arrival_time_ts)
    {
        this.estimated_arrival_time_ts = estimated_arrival_time_ts;
    }


    public void setEstimated_departure_time_ts(Object estimated_departure_time_ts)
    {
        this.estimated_departure_time_ts = estimated_departure_time_ts;
    }


    public void setFuel_cost_from_start(Double fuel_cost_from_start)
    {
        this.fuel_cost_from_start = fuel_cost_from_start;
    }


    public void setFuel_from_start(Double fuel_from_start)
    {
        this.fuel_from_start = fuel_from_start;
    }


    public void setProjected_arrival_time_ts(Long projected_arrival_time_ts)
    {
        this.projected_arrival_time_ts = projected_arrival_time_ts;
    }


    public void setProjected_departure_time_ts(Long projected_departure_time_ts)
    {
        this.projected_departure_time_ts = projected_departure_time_ts;
    }


    public void setRunning_distance(Double running_distance)
    {
        this.running_distance = running_distance;
    }


    public void setRunning_service_time(Long running_service_time)
    {
        this.running_service_time = running_service_time;
    }


    public void setRunning_travel_time(Long running_travel_time)
    {
        this.running_travel_time = running_travel_time;
    }


    public void setTime_impact(Object time_impact)
    {
        this.time_impact = time_impact;
    }


}
