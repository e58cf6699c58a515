/*
 * Holds route-stop timing, fuel and running-total values read from or written as JSON, with one
 * getter and one setter per field and no logic between them. All eleven fields carry @Expose, so
 * Gson includes them when it is built to skip unannotated fields, and the field names serve as the
 * JSON keys. The class is Serializable, so Java serialization can also copy it. Every field is a
 * boxed or Object type, so each starts null and stays null for keys absent from the JSON.
 */
package com.velteza.alvevik.ws.response.v4;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
public class Manifest implements Serializable {

    /**
     * Java serialization compares this value on reading; altering it, or changing a field type
     * incompatibly, makes earlier serialized copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4843196745009863250L;

    /**
     * Object typed: Gson stores a JSON number here as Double, a string as String and an object as
     * a map; Java serialization needs the held value to be Serializable or writing throws
     * NotSerializableException.
     */
    @Expose
    private Object actual_arrival_time_ts;
    @Expose
    private Object estimated_arrival_time_ts;
    @Expose
    private Object estimated_departure_time_ts;
    /**
     * Double accepts any JSON number, whole or fractional.
     */
    @Expose
    private Double fuel_cost_from_start;
    @Expose
    private Double fuel_from_start;
    /**
     * Integer: a JSON number with a fraction or beyond int range, such as 3000000000, makes Gson
     * parsing fail.
     */
    @Expose
    private Integer projected_arrival_time_ts;
    @Expose
    private Integer projected_departure_time_ts;
    @Expose
    private Double running_distance;
    @Expose
    private Integer running_service_time;
    @Expose
    private Integer running_travel_time;
    /**
     * Object typed like the arrival fields above, so readers must check its runtime type before
     * casting.
     */
    @Expose
    private Object time_impact;

    /**
     *
     * @return
     * The actual_arrival_time_ts
     */
    public Object getActual_arrival_time_ts() {
        return actual_arrival_time_ts;
    }

    /**
     *
     * @return
     * The estimated_arrival_time_ts
     */
    public Object getEstimated_arrival_time_ts() {
        return estimated_arrival_time_ts;
    }

    /**
     *
     * @return
     * The estimated_departure_time_ts
     */
    public Object getEstimated_departure_time_ts() {
        return estimated_departure_time_ts;
    }

    /**
     *
     * @return
     * The fuel_cost_from_start
     */
    public Double getFuel_cost_from_start() {
        return fuel_cost_from_start;
    }

    /**
     *
     * @return
     * The fuel_from_start
     */
    public Double getFuel_from_start() {
        return fuel_from_start;
    }

    /**
     *
     * @return
     * The projected_arrival_time_ts
     */
    public Integer getProjected_arrival_time_ts() {
        // Returns null when the key was absent; unboxing that into int throws
        // NullPointerException.
        return projected_arrival_time_ts;
    }

    /**
     *
     * @return
     * The projected_departure_time_ts
     */
    public Integer getProjected_departure_time_ts() {
        return projected_departure_time_ts;
    }

    /**
     *
     * @return
     * The running_distance
     */
    public Double getRunning_distance() {
        return running_distance;
    }

    /**
     *
     * @return
     * The running_service_time
     */
    public Integer getRunning_service_time() {
        return running_service_time;
    }

    /**
     *
     * @return
     * The running_travel_time
     */
    public Integer getRunning_travel_time() {
        return running_travel_time;
    }

    /**
     *
     * @return
     * The time_impact
     */
    public Object getTime_impact() {
        return time_impact;
    }

    /**
     *
     * @param actual_arrival_time_ts
     * The actual_arrival_time_ts
     */
    public void setActual_arrival_time_ts(Object actual_arrival_time_ts) {
        // Stores the value as given, null included, with no type check.
        this.actual_arrival_time_ts = actual_arrival_time_ts;
    }

    /**
     *
     * @param estimated_arrival_time_ts
     * The estimated_arrival_time_ts
     */
    public void setEstimated_arrival_time_ts(Object estimated_arrival_time_ts) {
        this.estimated_arrival_time_ts = estimated_arrival_time_ts;
    }

    /**
     *
     * @param estimated_departure_time_ts
     * The estimated_departure_time_ts
     */
    public void setEstimated_departure_time_ts(Object estimated_departure_time_ts) {
        this.estimated_departure_time_ts = estimated_departure_time_ts;
    }

    /**
     *
     * @param fuel_cost_from_start
     * The fuel_cost_from_start
     */
    public void setFuel_cost_from_start(Double fuel_cost_from_start) {
        this.fuel_cost_from_start = fuel_cost_from_start;
    }

    /**
     *
     * @param fuel_from_start
     * The fuel_from_start
     */
    public void setFuel_from_start(Double fuel_from_start) {
        this.fuel_from_start = fuel_from_start;
    }

    /**
     *
     * @param projected_arrival_time_ts
     * The projected_arrival_time_ts
     */
    public void setProjected_arrival_time_ts(Integer projected_arrival_time_ts) {
        this.projected_arrival_time_ts = projected_arrival_time_ts;
    }

    /**
     *
     * @param projected_departure_time_ts
     * The projected_departure_time_ts
     */
    public void setProjected_departure_time_ts(Integer projected_departure_time_ts) {
        this.projected_departure_time_ts = projected_departure_time_ts;
    }

    /**
     *
     * @param running_distance
     * The running_distance
     */
    public void setRunning_distance(Double running_distance) {
        this.running_distance = running_distance;
    }

    /**
     *
     * @param running_service_time
     * The running_service_time
     */
    public void setRunning_service_time(Integer running_service_time) {
        this.running_service_time = running_service_time;
    }

    /**
     *
     * @param running_travel_time
     * The running_travel_time
     */
    public void setRunning_travel_time(Integer running_travel_time) {
        this.running_travel_time = running_travel_time;
    }

    /**
     *
     * @param time_impact
     * The time_impact
     */
    public void setTime_impact(Object time_impact) {
        // Like every setter here, replaces the field without validation; a later Gson write emits
        // null fields only if the Gson instance serializes nulls.
        this.time_impact = time_impact;
    }

}
