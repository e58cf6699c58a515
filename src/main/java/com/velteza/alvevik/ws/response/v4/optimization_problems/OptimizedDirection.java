/*
 * Pairs one OptimizedLocation with an ordered list of Step entries, plus a catch-all map. The
 * steps list starts empty, but setSteps replaces it with the caller's list, which may be null.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizedDirection
{
    private OptimizedLocation location;

    private List<Step> steps = new ArrayList<>();

    private Map<String, Object> additionalProperties = new HashMap<>();


    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getAdditionalProperties()
    {
        return additionalProperties;
    }


    public OptimizedLocation getLocation()
    {
        return location;
    }


    public List<Step> getSteps()
    {
        return steps;
    }


    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }


    public void setLocation(OptimizedLocation location)
    {
        this.location = location;
    }


    public void setSteps(List<Step> steps)
    {
        this.steps = steps;
    }
}
