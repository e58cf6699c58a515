/*
 * Holds a flat set of optimization-problem parameter values as a mutable, serializable bean. Each
 * declared field has a getter that returns it and a setter that replaces it, with no checks,
 * parsing or conversion. Any name/value pair outside those fields goes into a separate map
 * instead. Nothing is computed here and no call order is required, so a caller reads back exactly
 * what was stored, including null.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Java serialization of an instance succeeds only if every non-null value held in the Object-typed
 * fields and in the extra-property map is itself serializable; otherwise writing the object throws
 * NotSerializableException.
 */
public class Parameters implements Serializable{
	
	/**
	 * No field here is initialised except the map, so every getter returns null for a value that
	 * was never set.
	 */
	private String algorithm_type;
	private String avoid;
	/**
	 * Fields typed Object accept any value the caller supplies, such as a number, a string or
	 * null, so a reader must check the runtime type before casting; a wrong cast throws
	 * ClassCastException.
	 */
	private Object dev_lat;
	private Object dev_lng;
	private Object device_id;
	private String device_type;
	/**
	 * Boolean and Long fields are boxed, so null stays distinct from false or zero; unboxing a
	 * null one, for example in if (getDisable_optimization()), throws NullPointerException.
	 */
	private Boolean disable_optimization;
	private String distance_unit;
	private Long dm;
	private Object driver_id;
	private Boolean has_trailer;
	private String ip;
	/**
	 * is_upload is kept as String rather than Boolean, so any test of its value must compare text;
	 * nothing here turns it into a flag.
	 */
	private String is_upload;
	private Object limited_weight_t;
	private Boolean lock_last;
	private Object max_tour_size;
	private String member_id;
	private Long metric;
	private Object min_tour_size;
	private String optimize;
	private Long parts;
	private Long route_date;
	private Object route_email;
	/**
	 * route_max_duration, vehicle_capacity and vehicle_max_distance_mi are all kept as text, so
	 * any numeric use needs parsing by the caller, which throws NumberFormatException on null or
	 * non-numeric text.
	 */
	private String route_max_duration;
	private String route_name;
	private Object route_time;
	private String route_type;
	private Boolean rt;
	/**
	 * shared_publicly is also a String, unlike store_route next to it, which is a Boolean; the two
	 * must be read differently.
	 */
	private String shared_publicly;
	private Boolean store_route;
	private Object trailer_weight_t;
	private String travel_mode;
	private Object truck_height_meters;
	private Object truck_length_meters;
	private Object truck_width_meters;
	private String vehicle_capacity;
	private Object vehicle_id;
	private String vehicle_max_distance_mi;
	private Object weight_per_axle_t;
	/**
	 * No method replaces this map, so it is never null; it is a plain HashMap, so concurrent
	 * writers need outside locking.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	/**
	 * Returns the live map, not a copy, so entries added or removed through the result change this
	 * object too.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}
	public String getAlgorithm_type() {
		return algorithm_type;
	}
	public String getAvoid() {
		return avoid;
	}
	public Object getDev_lat() {
		return dev_lat;
	}
	public Object getDev_lng() {
		return dev_lng;
	}
	public Object getDevice_id() {
		return device_id;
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
	public Long getDm() {
		return dm;
	}
	public Object getDriver_id() {
		return driver_id;
	}
	public Boolean getHas_trailer() {
		return has_trailer;
	}
	public String getIp() {
		return ip;
	}
	public String getIs_upload() {
		return is_upload;
	}
	public Object getLimited_weight_t() {
		return limited_weight_t;
	}
	public Boolean getLock_last() {
		return lock_last;
	}
	/**
	 * Both tour sizes are untyped and independent; nothing here checks that the minimum is no
	 * larger than the maximum.
	 */
	public Object getMax_tour_size() {
		return max_tour_size;
	}
	public String getMember_id() {
		return member_id;
	}
	public Long getMetric() {
		return metric;
	}
	public Object getMin_tour_size() {
		return min_tour_size;
	}
	public String getOptimize() {
		return optimize;
	}
	public Long getParts() {
		return parts;
	}
	public Long getRoute_date() {
		return route_date;
	}
	public Object getRoute_email() {
		return route_email;
	}
	public String getRoute_max_duration() {
		return route_max_duration;
	}
	public String getRoute_name() {
		return route_name;
	}
	public Object getRoute_time() {
		return route_time;
	}
	public String getRoute_type() {
		return route_type;
	}
	public Boolean getRt() {
		return rt;
	}
	public String getShared_publicly() {
		return shared_publicly;
	}
	public Boolean getStore_route() {
		return store_route;
	}
	public Object getTrailer_weight_t() {
		return trailer_weight_t;
	}
	public String getTravel_mode() {
		return travel_mode;
	}
	public Object getTruck_height_meters() {
		return truck_height_meters;
	}
	public Object getTruck_length_meters() {
		return truck_length_meters;
	}
	public Object getTruck_width_meters() {
		return truck_width_meters;
	}
	public String getVehicle_capacity() {
		return vehicle_capacity;
	}
	public Object getVehicle_id() {
		return vehicle_id;
	}
	public String getVehicle_max_distance_mi() {
		return vehicle_max_distance_mi;
	}
	public Object getWeight_per_axle_t() {
		return weight_per_axle_t;
	}
	/**
	 * A duplicate name overwrites the earlier value, and HashMap accepts a null name or value.
	 */
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	/**
	 * Each setter stores its argument as given, so passing null puts a field back in its unset
	 * state.
	 */
	public void setAlgorithm_type(String algorithm_type) {
		this.algorithm_type = algorithm_type;
	}
	public void setAvoid(String avoid) {
		this.avoid = avoid;
	}
	public void setDev_lat(Object dev_lat) {
		this.dev_lat = dev_lat;
	}
	public void setDev_lng(Object dev_lng) {
		this.dev_lng = dev_lng;
	}
	public void setDevice_id(Object device_id) {
		this.device_id = device_id;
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
	public void setDm(Long dm) {
		this.dm = dm;
	}
	public void setDriver_id(Object driver_id) {
		this.driver_id = driver_id;
	}
	public void setHas_trailer(Boolean has_trailer) {
		this.has_trailer = has_trailer;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setIs_upload(String is_upload) {
		this.is_upload = is_upload;
	}
	public void setLimited_weight_t(Object limited_weight_t) {
		this.limited_weight_t = limited_weight_t;
	}
	public void setLock_last(Boolean lock_last) {
		this.lock_last = lock_last;
	}
	public void setMax_tour_size(Object max_tour_size) {
		this.max_tour_size = max_tour_size;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public void setMetric(Long metric) {
		this.metric = metric;
	}
	public void setMin_tour_size(Object min_tour_size) {
		this.min_tour_size = min_tour_size;
	}
	public void setOptimize(String optimize) {
		this.optimize = optimize;
	}
	public void setParts(Long parts) {
		this.parts = parts;
	}
	/**
	 * route_date is a Long, so a caller passing a primitive long is autoboxed, and null is still
	 * accepted.
	 */
	public void setRoute_date(Long route_date) {
		this.route_date = route_date;
	}
	public void setRoute_email(Object route_email) {
		this.route_email = route_email;
	}
	public void setRoute_max_duration(String route_max_duration) {
		this.route_max_duration = route_max_duration;
	}
	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}
	public void setRoute_time(Object route_time) {
		this.route_time = route_time;
	}
	public void setRoute_type(String route_type) {
		this.route_type = route_type;
	}
	public void setRt(Boolean rt) {
		this.rt = rt;
	}
	public void setShared_publicly(String shared_publicly) {
		this.shared_publicly = shared_publicly;
	}
	public void setStore_route(Boolean store_route) {
		this.store_route = store_route;
	}
	public void setTrailer_weight_t(Object trailer_weight_t) {
		this.trailer_weight_t = trailer_weight_t;
	}
	public void setTravel_mode(String travel_mode) {
		this.travel_mode = travel_mode;
	}
	public void setTruck_height_meters(Object truck_height_meters) {
		this.truck_height_meters = truck_height_meters;
	}
	public void setTruck_length_meters(Object truck_length_meters) {
		this.truck_length_meters = truck_length_meters;
	}
	public void setTruck_width_meters(Object truck_width_meters) {
		this.truck_width_meters = truck_width_meters;
	}
	public void setVehicle_capacity(String vehicle_capacity) {
		this.vehicle_capacity = vehicle_capacity;
	}
	public void setVehicle_id(Object vehicle_id) {
		this.vehicle_id = vehicle_id;
	}
	public void setVehicle_max_distance_mi(String vehicle_max_distance_mi) {
		this.vehicle_max_distance_mi = vehicle_max_distance_mi;
	}
	/**
	 * Like the other Object setters, this keeps the same reference it is given, so a later
	 * getWeight_per_axle_t returns that exact object.
	 */
	public void setWeight_per_axle_t(Object weight_per_axle_t) {
		this.weight_per_axle_t = weight_per_axle_t;
	}
	

}
