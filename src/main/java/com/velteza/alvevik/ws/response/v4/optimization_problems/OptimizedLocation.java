/*
 * Holds one direction location as plain strings: name, start and end location, segment distance
 * and time, plus a catch-all map for other entries. Every value, including distance and time,
 * stays as text, so callers must parse it themselves; nothing here converts or checks it.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import java.util.HashMap;
import java.util.Map;

public class OptimizedLocation
{
    private String end_location;

    private String name;

    /**
     * Text rather than a number, so whoever parses it must handle a missing or non-numeric value.
     */
    private String segment_distance;

    private String start_location;

    private String time;

    private Map<String, Object> additionalProperties = new HashMap<>();


    public Map<String, Object> getAdditionalProperties()
    {
        return additionalProperties;
    }


    public String getEnd_location()
    {
        return end_location;
    }


    public String getName()
    {
        return name;
    }


    public String getSegment_distance()
    {
        return segment_distance;
    }


    public String getStart_location()
    {
        return start_location;
    }


    public String getTime()
    {
        return time;
    }


    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }


    public void setEnd_location(String end_location)
    {
        this.end_location = end_location;
    }


    public void setName(String name)
    {
        this.name = name;
    }


    public void setSegment_distance(String segment_distance)
    {
        this.segment_distance = segment_distance;
    }


    public void setStart_location(String start_location)
    {
        this.start_location = start_location;
    }


    public void setTime(String time)
    {
        this.time = time;
    }
}
