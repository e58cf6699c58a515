package com.velteza.alvevik.ws.response.v4;

import com.google.gson.annotations.Expose;
/**
 * Holds route settings as plain fields with getters and setters and no checks, range limits or
 * defaults: every field starts null until set, and setters accept any value, null included. Unlike
 * Manifest, this class does not implement Serializable, so Java serialization of an instance
 * throws NotSerializableException.
 */
public class Parameters {
    /**
     * Held as a raw Integer, so any value is accepted here; this class maps it to nothing.
     */
    @Expose
    private Integer algorithm_type;
    /**
     * avoid, distance_unit, optimize, route_type and travel_mode are free text; nothing here
     * restricts them to a fixed set of values or normalises case.
     */
    @Expose
    private String avoid;
    /**
     * dev_lat and dev_lng are Object, unlike the Double lat and lng of AddressInfo, so reading
     * them as numbers needs a type check and cast.
     */
    @Expose
    private Object dev_lat;
    @Expose
    private Object dev_lng;
    @Expose
    private Object device_id;
    @Expose
    private Object device_type;
    /**
     * Boolean flags here have three states; null means unset and is not the same as false.
     * Unboxing a null one throws NullPointerException.
     */
    @Expose
    private Boolean disable_optimization;
    @Expose
    private String distance_unit;
    @Expose
    private Integer dm;
    @Expose
    private String driver_id;
    @Expose
    private Boolean has_trailer;
    @Expose
    private Long ip;
    @Expose
    private Boolean is_upload;
    /**
     * The _t, _meters and _mi suffixes are only in the names: these fields are Object, so no unit
     * or numeric type is enforced and callers must convert.
     */
    @Expose
    private Object limited_weight_t;
    @Expose
    private Boolean lock_last;
    /**
     * min_tour_size and max_tour_size are not checked against each other, so a minimum above the
     * maximum is stored as given.
     */
    @Expose
    private Object max_tour_size;
    /**
     * A String here, as in AddressInfo and RouteInfo, so member_id values compare directly with
     * equals.
     */
    @Expose
    private String member_id;
    @Expose
    private Integer metric;
    @Expose
    private Object min_tour_size;
    @Expose
    private String optimize;
    /**
     * Integer; zero or negative values are stored as given.
     */
    @Expose
    private Integer parts;
    /**
     * Integer, so values above 2147483647 cannot be held; route_time, by contrast, is Object.
     */
    @Expose
    private Integer route_date;
    @Expose
    private Object route_email;
    @Expose
    private Object route_max_duration;
    @Expose
    private String route_name;
    @Expose
    private Object route_time;
    @Expose
    private String route_type;
    @Expose
    private Boolean rt;
    @Expose
    private Boolean shared_publicly;
    @Expose
    private Boolean store_route;
    @Expose
    private Object trailer_weight_t;
    @Expose
    private String travel_mode;
    @Expose
    private Object truck_height_meters;
    @Expose
    private Object truck_length_meters;
    @Expose
    private Object truck_width_meters;
    /**
     * Object, so the value may be of any type; compare or add only after checking it is a Number.
     */
    @Expose
    private Object vehicle_capacity;
    /**
     * A String, like driver_id; both are kept as text and never parsed here.
     */
    @Expose
    private String vehicle_id;
    @Expose
    private Object vehicle_max_distance_mi;
    @Expose
    private Object weight_per_axle_t;

    /**
     *
     * @return
     * The algorithm_type
     */
    public Integer getAlgorithm_type() {
        return algorithm_type;
    }

    /**
     *
     * @return
     * The avoid
     */
    public String getAvoid() {
        return avoid;
    }

    /**
     *
     * @return
     * The dev_lat
     */
    public Object getDev_lat() {
        return dev_lat;
    }

    /**
     *
     * @return
     * The dev_lng
     */
    public Object getDev_lng() {
        return dev_lng;
    }

    /**
     *
     * @return
     * The device_id
     */
    public Object getDevice_id() {
        return device_id;
    }

    /**
     *
     * @return
     * The device_type
     */
    public Object getDevice_type() {
        return device_type;
    }

    /**
     *
     * @return
     * The disable_optimization
     */
    public Boolean getDisable_optimization() {
        return disable_optimization;
    }

    /**
     *
     * @return
     * The distance_unit
     */
    public String getDistance_unit() {
        return distance_unit;
    }

    /**
     *
     * @return
     * The dm
     */
    public Integer getDm() {
        return dm;
    }

    /**
     *
     * @return
     * The driver_id
     */
    public String getDriver_id() {
        return driver_id;
    }

    /**
     *
     * @return
     * The has_trailer
     */
    public Boolean getHas_trailer() {
        return has_trailer;
    }

    /**
     *
     * @return
     * The ip
     */
    public Long getIp() {
        return ip;
    }

    /**
     *
     * @return
     * The is_upload
     */
    public Boolean getIs_upload() {
        return is_upload;
    }

    /**
     *
     * @return
     * The limited_weight_t
     */
    public Object getLimited_weight_t() {
        return limited_weight_t;
    }

    /**
     *
     * @return
     * The lock_last
     */
    public Boolean getLock_last() {
        return lock_last;
    }

    /**
     *
     * @return
     * The max_tour_size
     */
    public Object getMax_tour_size() {
        return max_tour_size;
    }

    /**
     *
     * @return
     * The member_id
     */
    public String getMember_id() {
        return member_id;
    }

    /**
     *
     * @return
     * The metric
     */
    public Integer getMetric() {
        return metric;
    }

    /**
     *
     * @return
     * The min_tour_size
     */
    public Object getMin_tour_size() {
        return min_tour_size;
    }

    /**
     *
     * @return
     * The optimize
     */
    public String getOptimize() {
        return optimize;
    }

    /**
     *
     * @return
     * The parts
     */
    public Integer getParts() {
        return parts;
    }

    /**
     *
     * @return
     * The route_date
     */
    public Integer getRoute_date() {
        return route_date;
    }

    /**
     *
     * @return
     * The route_email
     */
    public Object getRoute_email() {
        return route_email;
    }

    /**
     *
     * @return
     * The route_max_duration
     */
    public Object getRoute_max_duration() {
        return route_max_duration;
    }

    /**
     *
     * @return
     * The route_name
     */
    public String getRoute_name() {
        return route_name;
    }

    /**
     *
     * @return
     * The route_time
     */
    public Object getRoute_time() {
        return route_time;
    }

    /**
     *
     * @return
     * The route_type
     */
    public String getRoute_type() {
        return route_type;
    }

    /**
     *
     * @return
     * The rt
     */
    public Boolean getRt() {
        return rt;
    }

    /**
     *
     * @return
     * The shared_publicly
     */
    public Boolean getShared_publicly() {
        return shared_publicly;
    }

    /**
     *
     * @return
     * The store_route
     */
    public Boolean getStore_route() {
        return store_route;
    }

    /**
     *
     * @return
     * The trailer_weight_t
     */
    public Object getTrailer_weight_t() {
        return trailer_weight_t;
    }

    /**
     *
     * @return
     * The travel_mode
     */
    public String getTravel_mode() {
        return travel_mode;
    }

    /**
     *
     * @return
     * The truck_height_meters
     */
    public Object getTruck_height_meters() {
        return truck_height_meters;
    }

    /**
     *
     * @return
     * The truck_length_meters
     */
    public Object getTruck_length_meters() {
        return truck_length_meters;
    }

    /**
     *
     * @return
     * The truck_width_meters
     */
    public Object getTruck_width_meters() {
        return truck_width_meters;
    }

    /**
     *
     * @return
     * The vehicle_capacity
     */
    public Object getVehicle_capacity() {
        return vehicle_capacity;
    }

    /**
     *
     * @return
     * The vehicle_id
     */
    public String getVehicle_id() {
        return vehicle_id;
    }

    /**
     *
     * @return
     * The vehicle_max_distance_mi
     */
    public Object getVehicle_max_distance_mi() {
        return vehicle_max_distance_mi;
    }

    /**
     *
     * @return
     * The weight_per_axle_t
     */
    public Object getWeight_per_axle_t() {
        return weight_per_axle_t;
    }

    /**
     *
     * @param algorithm_type
     * The algorithm_type
     */
    public void setAlgorithm_type(Integer algorithm_type) {
        this.algorithm_type = algorithm_type;
    }

    /**
     *
     * @param avoid
     * The avoid
     */
    public void setAvoid(String avoid) {
        this.avoid = avoid;
    }

    /**
     *
     * @param dev_lat
     * The dev_lat
     */
    public void setDev_lat(Object dev_lat) {
        this.dev_lat = dev_lat;
    }

    /**
     *
     * @param dev_lng
     * The dev_lng
     */
    public void setDev_lng(Object dev_lng) {
        this.dev_lng = dev_lng;
    }

    /**
     *
     * @param device_id
     * The device_id
     */
    public void setDevice_id(Object device_id) {
        this.device_id = device_id;
    }

    /**
     *
     * @param device_type
     * The device_type
     */
    public void setDevice_type(Object device_type) {
        this.device_type = device_type;
    }

    /**
     *
     * @param disable_optimization
     * The disable_optimization
     */
    public void setDisable_optimization(Boolean disable_optimization) {
        this.disable_optimization = disable_optimization;
    }

    /**
     *
     * @param distance_unit
     * The distance_unit
     */
    public void setDistance_unit(String distance_unit) {
        this.distance_unit = distance_unit;
    }

    /**
     *
     * @param dm
     * The dm
     */
    public void setDm(Integer dm) {
        this.dm = dm;
    }

    /**
     *
     * @param driver_id
     * The driver_id
     */
    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    /**
     *
     * @param has_trailer
     * The has_trailer
     */
    public void setHas_trailer(Boolean has_trailer) {
        this.has_trailer = has_trailer;
    }

    /**
     *
     * @param ip
     * The ip
     */
    public void setIp(Long ip) {
        this.ip = ip;
    }

    /**
     *
     * @param is_upload
     * The is_upload
     */
    public void setIs_upload(Boolean is_upload) {
        this.is_upload = is_upload;
    }

    /**
     *
     * @param limited_weight_t
     * The limited_weight_t
     */
    public void setLimited_weight_t(Object limited_weight_t) {
        this.limited_weight_t = limited_weight_t;
    }

    /**
     *
     * @param lock_last
     * The lock_last
     */
    public void setLock_last(Boolean lock_last) {
        this.lock_last = lock_last;
    }

    /**
     *
     * @param max_tour_size
     * The max_tour_size
     */
    public void setMax_tour_size(Object max_tour_size) {
        this.max_tour_size = max_tour_size;
    }

    /**
     *
     * @param member_id
     * The member_id
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     *
     * @param metric
     * The metric
     */
    public void setMetric(Integer metric) {
        this.metric = metric;
    }

    /**
     *
     * @param min_tour_size
     * The min_tour_size
     */
    public void setMin_tour_size(Object min_tour_size) {
        this.min_tour_size = min_tour_size;
    }

    /**
     *
     * @param optimize
     * The optimize
     */
    public void setOptimize(String optimize) {
        this.optimize = optimize;
    }

    /**
     *
     * @param parts
     * The parts
     */
    public void setParts(Integer parts) {
        this.parts = parts;
    }

    /**
     *
     * @param route_date
     * The route_date
     */
    public void setRoute_date(Integer route_date) {
        this.route_date = route_date;
    }

    /**
     *
     * @param route_email
     * The route_email
     */
    public void setRoute_email(Object route_email) {
        this.route_email = route_email;
    }

    /**
     *
     * @param route_max_duration
     * The route_max_duration
     */
    public void setRoute_max_duration(Object route_max_duration) {
        this.route_max_duration = route_max_duration;
    }

    /**
     *
     * @param route_name
     * The route_name
     */
    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    /**
     *
     * @param route_time
     * The route_time
     */
    public void setRoute_time(Object route_time) {
        this.route_time = route_time;
    }

    /**
     *
     * @param route_type
     * The route_type
     */
    public void setRoute_type(String route_type) {
        this.route_type = route_type;
    }

    /**
     *
     * @param rt
     * The rt
     */
    public void setRt(Boolean rt) {
        this.rt = rt;
    }

    /**
     *
     * @param shared_publicly
     * The shared_publicly
     */
    public void setShared_publicly(Boolean shared_publicly) {
        this.shared_publicly = shared_publicly;
    }

    /**
     *
     * @param store_route
     * The store_route
     */
    public void setStore_route(Boolean store_route) {
        this.store_route = store_route;
    }

    /**
     *
     * @param trailer_weight_t
     * The trailer_weight_t
     */
    public void setTrailer_weight_t(Object trailer_weight_t) {
        this.trailer_weight_t = trailer_weight_t;
    }

    /**
     *
     * @param travel_mode
     * The travel_mode
     */
    public void setTravel_mode(String travel_mode) {
        this.travel_mode = travel_mode;
    }

    /**
     *
     * @param truck_height_meters
     * The truck_height_meters
     */
    public void setTruck_height_meters(Object truck_height_meters) {
        this.truck_height_meters = truck_height_meters;
    }

    /**
     *
     * @param truck_length_meters
     * The truck_length_meters
     */
    public void setTruck_length_meters(Object truck_length_meters) {
        this.truck_length_meters = truck_length_meters;
    }

    /**
     *
     * @param truck_width_meters
     * The truck_width_meters
     */
    public void setTruck_width_meters(Object truck_width_meters) {
        this.truck_width_meters = truck_width_meters;
    }

    /**
     *
     * @param vehicle_capacity
     * The vehicle_capacity
     */
    public void setVehicle_capacity(Object vehicle_capacity) {
        this.vehicle_capacity = vehicle_capacity;
    }

    /**
     *
     * @param vehicle_id
     * The vehicle_id
     */
    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     *
     * @param vehicle_max_distance_mi
     * The vehicle_max_distance_mi
     */
    public void setVehicle_max_distance_mi(Object vehicle_max_distance_mi) {
        this.vehicle_max_distance_mi = vehicle_max_distance_mi;
    }

    /**
     *
     * @param weight_per_axle_t
     * The weight_per_axle_t
     */
    public void setWeight_per_axle_t(Object weight_per_axle_t) {
        this.weight_per_axle_t = weight_per_axle_t;
    }

}
