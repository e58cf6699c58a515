package com.velteza.alvevik.ws.response.v4;

import com.velteza.alvevik.data.Address;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.velteza.alvevik.ws.response.v4.optimization_problems.Links;
/**
 * One route's summary with its address list; plain fields with getters and setters and no checks,
 * each null until set except addresses.
 */
public class RouteInfo {

    /**
     * Holds com.velteza.alvevik.data.Address, not AddressInfo from this package. Starts
     * empty and has no setter, so its contents change only through the list returned by
     * getAddresses.
     */
    @Expose
    private List<Address> addresses = new ArrayList<Address>();
    @Expose
    private String channel_name;
    @Expose
    private String driver_alias;
    /**
     * gas_price is a String while mpg is an Integer and trip_distance a Double, so any fuel
     * arithmetic must parse gas_price first.
     */
    @Expose
    private String gas_price;
    @Expose
    private Links links;
    @Expose
    private String member_email;
    @Expose
    private String member_id;
    @Expose
    private Integer mpg;
    /**
     * Object here too, as in AddressInfo; matching the two needs equals on the runtime values.
     */
    @Expose
    private Object optimization_problem_id;
    /**
     * Held by reference; edits to the Parameters after setParameters show through getParameters.
     */
    @Expose
    private Parameters parameters;
    /**
     * Long, so it holds larger values than the Integer time fields of AddressInfo.
     */
    @Expose
    private Long route_duration_sec;
    @Expose
    private String route_id;
    @Expose
    private Double trip_distance;
    @Expose
    private String vehicle_alias;

    /**
     * 
     * @return
     *     The addresses
     */
    public List<Address> getAddresses() {
        // Returns the stored list itself; callers that add or remove entries change this route.
        return addresses;
    }

    /**
     * 
     * @return
     *     The channel_name
     */
    public String getChannel_name() {
        return channel_name;
    }

    /**
     * 
     * @return
     *     The driver_alias
     */
    public String getDriver_alias() {
        return driver_alias;
    }

    /**
     * 
     * @return
     *     The gas_price
     */
    public String getGas_price() {
        return gas_price;
    }

    /**
     * 
     * @return
     *     The links
     */
    public Links getLinks() {
        return links;
    }

    /**
     * 
     * @return
     *     The member_email
     */
    public String getMember_email() {
        return member_email;
    }

    /**
     * 
     * @return
     *     The member_id
     */
    public String getMember_id() {
        return member_id;
    }

    /**
     * 
     * @return
     *     The mpg
     */
    public Integer getMpg() {
        return mpg;
    }

    /**
     * 
     * @return
     *     The optimization_problem_id
     */
    public Object getOptimization_problem_id() {
        return optimization_problem_id;
    }

    /**
     * 
     * @return
     *     The parameters
     */
    public Parameters getParameters() {
        return parameters;
    }

    /**
     * 
     * @return
     *     The route_duration_sec
     */
    public Long getRoute_duration_sec() {
        return route_duration_sec;
    }

    /**
     * 
     * @return
     *     The route_id
     */
    public String getRoute_id() {
        return route_id;
    }

    /**
     * 
     * @return
     *     The trip_distance
     */
    public Double getTrip_distance() {
        return trip_distance;
    }

    /**
     * 
     * @return
     *     The vehicle_alias
     */
    public String getVehicle_alias() {
        return vehicle_alias;
    }

    /**
     * 
     * @param channel_name
     *     The channel_name
     */
    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    /**
     * 
     * @param driver_alias
     *     The driver_alias
     */
    public void setDriver_alias(String driver_alias) {
        this.driver_alias = driver_alias;
    }

    /**
     * 
     * @param gas_price
     *     The gas_price
     */
    public void setGas_price(String gas_price) {
        this.gas_price = gas_price;
    }

    /**
     * 
     * @param links
     *     The links
     */
    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * 
     * @param member_email
     *     The member_email
     */
    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    /**
     * 
     * @param member_id
     *     The member_id
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * 
     * @param mpg
     *     The mpg
     */
    public void setMpg(Integer mpg) {
        this.mpg = mpg;
    }

    /**
     * 
     * @param optimization_problem_id
     *     The optimization_problem_id
     */
    public void setOptimization_problem_id(Object optimization_problem_id) {
        this.optimization_problem_id = optimization_problem_id;
    }

    /**
     * 
     * @param parameters
     *     The parameters
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * 
     * @param route_duration_sec
     *     The route_duration_sec
     */
    public void setRoute_duration_sec(Long route_duration_sec) {
        this.route_duration_sec = route_duration_sec;
    }

    /**
     * 
     * @param route_id
     *     The route_id
     */
    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    /**
     * 
     * @param trip_distance
     *     The trip_distance
     */
    public void setTrip_distance(Double trip_distance) {
        this.trip_distance = trip_distance;
    }

    /**
     * 
     * @param vehicle_alias
     *     The vehicle_alias
     */
    public void setVehicle_alias(String vehicle_alias) {
        this.vehicle_alias = vehicle_alias;
    }

}
