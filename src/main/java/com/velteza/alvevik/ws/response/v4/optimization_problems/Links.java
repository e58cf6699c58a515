/*
 * Holds the problem id and route of an optimization problem as two strings, plus a map for any
 * other entries. All values are only set and returned through plain accessors.
 * getAdditionalProperties hands out the map itself, so a caller's edits land directly in this
 * object.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class Links implements Serializable
{
    /**
     * Pins the Java serialization stream version, so streams written with another id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1526189390624871288L;

    private String optimization_problem_id;

    private String route;

    private Map<String, Object> additionalProperties = new HashMap<>();


    public Map<String, Object> getAdditionalProperties()
    {
        return additionalProperties;
    }


    public String getOptimization_problem_id()
    {
        return optimization_problem_id;
    }


    public String getRoute()
    {
        return route;
    }


    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }


    public void setOptimization_problem_id(String optimization_problem_id)
    {
        this.optimization_problem_id = optimization_problem_id;
    }


    public void setRoute(String route)
    {
        this.route = route;
    }
}
