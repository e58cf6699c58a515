/*
 * Holds route optimization settings as plain fields. The fields carry no rename annotations, so
 * any mapping based on field names uses these snake_case names directly. Most settings are
 * strings, with Boolean and Integer wrappers where a value may be left unset as null. Most
 * accessors mirror the field names, but lock_last is reached through getLastStop and setLastStop,
 * rt through getRoundtrip and setRoundtrip, max_tour_size through getMaxTourSize and
 * setMaxTourSize, and route_name through getRouteName and setRouteName. No values are checked or
 * converted, except that getMetric turns an unset metric into 0.
 */
package com.velteza.alvevik.ws.request.v4.optimization_problem_addresses;

import java.io.Serializable;

public class Parameters implements Serializable {

    private static final long serialVersionUID = -1589377060395703332L;

    private String algorithm_type;
    private String avoid;
    private String device_type;
    /**
     * Boolean wrappers such as this one, lock_last and rt use null to mean unset, which is
     * different from false.
     */
    private Boolean disable_optimization;
    private String distance_unit;
    private Boolean lock_last;
    private String max_tour_size;
    /**
     * Stays null until setMetric is called; the setter takes a primitive int, so once a value is
     * set it cannot be returned to null through it.
     */
    private Integer metric;
    private String optimize;
    private String parts;
    private String remote_ip;
    private String route_date;
    private String route_max_duration;
    private String route_name;
    /**
     * A primitive long, so unlike most fields here it defaults to 0 and is never null.
     */
    private long route_time;
    private Boolean rt;
    private String store_route;
    private String travel_mode;
    private String vehicle_capacity;
    private String vehicle_max_distance_mi;


    public String getAlgorithm_type() {
        return algorithm_type;
    }

    public String getAvoid() {
        return avoid;
    }

    public String getDevice_type() {
        return device_type;
    }

    public Boolean getDisable_optimization() {
        return disable_optimization;
    }

    public String getDistance_unit() {
        return distance_unit;
    }

    /**
     * Returns the lock_last field under a different name.
     */
    public Boolean getLastStop() {
        return lock_last;
    }

    public String getMaxTourSize() {
        return max_tour_size;
    }

    /**
     * Guards the unboxing so an unset metric reads as 0 instead of throwing a
     * NullPointerException. For example, it returns 0 if the metric was never set and 3 after
     * setMetric(3). An explicit 0 therefore looks the same as unset.
     */
    public int getMetric() {
        return metric != null ? metric : 0;
    }

    public String getOptimize() {
        return optimize;
    }

    public String getParts() {
        return parts;
    }

    public String getRemote_ip() {
        return remote_ip;
    }

    /**
     * Returns the rt field, which setRoundtrip writes.
     */
    public Boolean getRoundtrip() {
        return rt;
    }

    /**
     * Returns route_name; the matching setter is setRouteName.
     */
    public String getRouteName() {
        return route_name;
    }

    public String getRoute_date() {
        return route_date;
    }

    public String getRoute_max_duration() {
        return route_max_duration;
    }

    public long getRoute_time() {
        return route_time;
    }

    public String getStore_route() {
        return store_route;
    }

    public String getTravel_mode() {
        return travel_mode;
    }

    public String getVehicle_capacity() {
        return vehicle_capacity;
    }

    public String getVehicle_max_distance_mi() {
        return vehicle_max_distance_mi;
    }

    public void setAlgorithm_type(String algorithm_type) {
        this.algorithm_type = algorithm_type;
    }

    public void setAvoid(String avoid) {
        this.avoid = avoid;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDisable_optimization(Boolean disable_optimization) {
        this.disable_optimization = disable_optimization;
    }

    public void setDistance_unit(String distance_unit) {
        this.distance_unit = distance_unit;
    }

    public void setLastStop(Boolean lock_last) {
        this.lock_last = lock_last;
    }

    public void setMaxTourSize(String max_tour_size) {
        this.max_tour_size = max_tour_size;
    }

    public void setMetric(int metric) {
        this.metric = metric;
    }

    public void setOptimize(String optimize) {
        this.optimize = optimize;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public void setRemote_ip(String remote_ip) {
        this.remote_ip = remote_ip;
    }

    public void setRoundtrip(Boolean rt) {
        this.rt = rt;
    }

    public void setRouteName(String route_name) {
        this.route_name = route_name;
    }

    public void setRoute_date(String route_date) {
        this.route_date = route_date;
    }

    public void setRoute_max_duration(String route_max_duration) {
        this.route_max_duration = route_max_duration;
    }

    public void setRoute_time(long route_time) {
        this.route_time = route_time;
    }

    public void setStore_route(String store_route) {
        this.store_route = store_route;
    }

    public void setTravel_mode(String travel_mode) {
        this.travel_mode = travel_mode;
    }

    public void setVehicle_capacity(String vehicle_capacity) {
        this.vehicle_capacity = vehicle_capacity;
    }

    public void setVehicle_max_distance_mi(String vehicle_max_distance_mi) {
        this.vehicle_max_distance_mi = vehicle_max_distance_mi;
    }

}
