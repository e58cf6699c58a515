package com.velteza.alvevik.ws.response.v4;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
/**
 * Holds one address record as plain fields with getters and setters and no checks. Every field is
 * a boxed or reference type, so each starts as null except geocodings, and null stands for a value
 * that was never set. Setters store the given reference as is and getters return the stored
 * reference, so no copy is made either way, and changes made through one holder show in the other.
 */
public class AddressInfo {

    @Expose
    private String address;
    @Expose
    private String alias;
    @Expose
    private String channel_name;
    /**
     * Integer, Double and Boolean fields here are boxed, so each can be null; assigning a null one
     * to a primitive throws NullPointerException.
     */
    @Expose
    private Integer contact_id;
    /**
     * Cost, cube, pieces, priority, revenue and weight are held as String, not as numbers, so any
     * arithmetic needs the caller to parse them and handle text that does not parse.
     */
    @Expose
    private String cost;
    @Expose
    private String cube;
    /**
     * Custom_fields declares no members, so this field only tells whether an instance is present
     * or null.
     */
    @Expose
    private Custom_fields custom_fields;
    @Expose
    private String customer_po;
    @Expose
    private Integer destination_note_count;
    /**
     * Distance is a Double while drive_time_to_next_destination is a whole-number Integer; this
     * class fixes no unit for either.
     */
    @Expose
    private Double distance_to_next_destination;
    @Expose
    private Integer drive_time_to_next_destination;
    @Expose
    private String email;
    /**
     * Boolean fields have three states: true, false, and null when unset. Null is not the same as
     * false, so test for null before unboxing.
     */
    @Expose
    private Boolean failed_geocoding;
    /**
     * Declared as Object, so this and the other Object-typed fields accept any value; readers must
     * check the runtime type before casting, since a wrong cast throws ClassCastException.
     */
    @Expose
    private Object generated_time_window_end;
    @Expose
    private Object generated_time_window_start;
    @Expose
    private Boolean geocoded;
    /**
     * Starts as an empty list so a fresh instance reads as having no geocodings rather than null;
     * setGeocodings can still replace it with null.
     */
    @Expose
    private List<Object> geocodings = new ArrayList<Object>();
    @Expose
    private String invoice_no;
    @Expose
    private Boolean is_depot;
    @Expose
    private Boolean is_visited;
    /**
     * lat and lng are separate boxed Doubles; either may be null without the other, so check both
     * before using them as a pair.
     */
    @Expose
    private Double lat;
    @Expose
    private Double lng;
    /**
     * Held by reference; changes made to the Manifest after setManifest show through getManifest.
     */
    @Expose
    private Manifest manifest;
    @Expose
    private String member_id;
    @Expose
    private Object optimization_problem_id;
    @Expose
    private String order_no;
    @Expose
    private String phone;
    @Expose
    private String pieces;
    @Expose
    private Object preferred_geocoding;
    @Expose
    private String priority;
    @Expose
    private String reference_no;
    @Expose
    private String revenue;
    /**
     * route_destination_id is an Integer while route_id is a String, so the two ids never compare
     * equal with equals and cannot be swapped.
     */
    @Expose
    private Integer route_destination_id;
    @Expose
    private String route_id;
    @Expose
    private Integer sequence_no;
    @Expose
    private Integer time;
    @Expose
    private Object time_window_end;
    @Expose
    private Object time_window_start;
    @Expose
    private Object timestamp_last_visited;
    @Expose
    private String weight;

    /**
     * 
     * @return
     *     The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * 
     * @return
     *     The alias
     */
    public String getAlias() {
        return alias;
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
     *     The contact_id
     */
    public Integer getContact_id() {
        return contact_id;
    }

    /**
     * 
     * @return
     *     The cost
     */
    public String getCost() {
        return cost;
    }

    /**
     * 
     * @return
     *     The cube
     */
    public String getCube() {
        return cube;
    }

    /**
     * 
     * @return
     *     The custom_fields
     */
    public Custom_fields getCustom_fields() {
        return custom_fields;
    }

    /**
     * 
     * @return
     *     The customer_po
     */
    public String getCustomer_po() {
        return customer_po;
    }

    /**
     * 
     * @return
     *     The destination_note_count
     */
    public Integer getDestination_note_count() {
        return destination_note_count;
    }

    /**
     * 
     * @return
     *     The distance_to_next_destination
     */
    public Double getDistance_to_next_destination() {
        return distance_to_next_destination;
    }

    /**
     * 
     * @return
     *     The drive_time_to_next_destination
     */
    public Integer getDrive_time_to_next_destination() {
        return drive_time_to_next_destination;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @return
     *     The failed_geocoding
     */
    public Boolean getFailed_geocoding() {
        return failed_geocoding;
    }

    /**
     * 
     * @return
     *     The generated_time_window_end
     */
    public Object getGenerated_time_window_end() {
        return generated_time_window_end;
    }

    /**
     * 
     * @return
     *     The generated_time_window_start
     */
    public Object getGenerated_time_window_start() {
        return generated_time_window_start;
    }

    /**
     * 
     * @return
     *     The geocoded
     */
    public Boolean getGeocoded() {
        return geocoded;
    }

    /**
     * 
     * @return
     *     The geocodings
     */
    public List<Object> getGeocodings() {
        // Returns the stored list itself, so adding or removing through the result changes this
        // object.
        return geocodings;
    }

    /**
     * 
     * @return
     *     The invoice_no
     */
    public String getInvoice_no() {
        return invoice_no;
    }

    /**
     * 
     * @return
     *     The is_depot
     */
    public Boolean getIs_depot() {
        return is_depot;
    }

    /**
     * 
     * @return
     *     The is_visited
     */
    public Boolean getIs_visited() {
        return is_visited;
    }

    /**
     * 
     * @return
     *     The lat
     */
    public Double getLat() {
        return lat;
    }

    /**
     * 
     * @return
     *     The lng
     */
    public Double getLng() {
        return lng;
    }

    /**
     * 
     * @return
     *     The manifest
     */
    public Manifest getManifest() {
        return manifest;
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
     *     The optimization_problem_id
     */
    public Object getOptimization_problem_id() {
        return optimization_problem_id;
    }

    /**
     * 
     * @return
     *     The order_no
     */
    public String getOrder_no() {
        return order_no;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 
     * @return
     *     The pieces
     */
    public String getPieces() {
        return pieces;
    }

    /**
     * 
     * @return
     *     The preferred_geocoding
     */
    public Object getPreferred_geocoding() {
        return preferred_geocoding;
    }

    /**
     * 
     * @return
     *     The priority
     */
    public String getPriority() {
        return priority;
    }

    /**
     * 
     * @return
     *     The reference_no
     */
    public String getReference_no() {
        return reference_no;
    }

    /**
     * 
     * @return
     *     The revenue
     */
    public String getRevenue() {
        return revenue;
    }

    /**
     * 
     * @return
     *     The route_destination_id
     */
    public Integer getRoute_destination_id() {
        return route_destination_id;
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
     *     The sequence_no
     */
    public Integer getSequence_no() {
        return sequence_no;
    }

    /**
     * 
     * @return
     *     The time
     */
    public Integer getTime() {
        return time;
    }

    /**
     * 
     * @return
     *     The time_window_end
     */
    public Object getTime_window_end() {
        return time_window_end;
    }

    /**
     * 
     * @return
     *     The time_window_start
     */
    public Object getTime_window_start() {
        return time_window_start;
    }

    /**
     * 
     * @return
     *     The timestamp_last_visited
     */
    public Object getTimestamp_last_visited() {
        return timestamp_last_visited;
    }

    /**
     * 
     * @return
     *     The weight
     */
    public String getWeight() {
        return weight;
    }

    /**
     * 
     * @param address
     *     The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 
     * @param alias
     *     The alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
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
     * @param contact_id
     *     The contact_id
     */
    public void setContact_id(Integer contact_id) {
        this.contact_id = contact_id;
    }

    /**
     * 
     * @param cost
     *     The cost
     */
    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * 
     * @param cube
     *     The cube
     */
    public void setCube(String cube) {
        this.cube = cube;
    }

    /**
     * 
     * @param custom_fields
     *     The custom_fields
     */
    public void setCustom_fields(Custom_fields custom_fields) {
        this.custom_fields = custom_fields;
    }

    /**
     * 
     * @param customer_po
     *     The customer_po
     */
    public void setCustomer_po(String customer_po) {
        this.customer_po = customer_po;
    }

    /**
     * 
     * @param destination_note_count
     *     The destination_note_count
     */
    public void setDestination_note_count(Integer destination_note_count) {
        this.destination_note_count = destination_note_count;
    }

    /**
     * 
     * @param distance_to_next_destination
     *     The distance_to_next_destination
     */
    public void setDistance_to_next_destination(Double distance_to_next_destination) {
        this.distance_to_next_destination = distance_to_next_destination;
    }

    /**
     * 
     * @param drive_time_to_next_destination
     *     The drive_time_to_next_destination
     */
    public void setDrive_time_to_next_destination(Integer drive_time_to_next_destination) {
        this.drive_time_to_next_destination = drive_time_to_next_destination;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @param failed_geocoding
     *     The failed_geocoding
     */
    public void setFailed_geocoding(Boolean failed_geocoding) {
        this.failed_geocoding = failed_geocoding;
    }

    /**
     * 
     * @param generated_time_window_end
     *     The generated_time_window_end
     */
    public void setGenerated_time_window_end(Object generated_time_window_end) {
        this.generated_time_window_end = generated_time_window_end;
    }

    /**
     * 
     * @param generated_time_window_start
     *     The generated_time_window_start
     */
    public void setGenerated_time_window_start(Object generated_time_window_start) {
        this.generated_time_window_start = generated_time_window_start;
    }

    /**
     * 
     * @param geocoded
     *     The geocoded
     */
    public void setGeocoded(Boolean geocoded) {
        this.geocoded = geocoded;
    }

    /**
     * 
     * @param geocodings
     *     The geocodings
     */
    public void setGeocodings(List<Object> geocodings) {
        // Keeps the caller's list, so later changes the caller makes to it show here too; passing
        // null replaces the empty default.
        this.geocodings = geocodings;
    }

    /**
     * 
     * @param invoice_no
     *     The invoice_no
     */
    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    /**
     * 
     * @param is_depot
     *     The is_depot
     */
    public void setIs_depot(Boolean is_depot) {
        this.is_depot = is_depot;
    }

    /**
     * 
     * @param is_visited
     *     The is_visited
     */
    public void setIs_visited(Boolean is_visited) {
        this.is_visited = is_visited;
    }

    /**
     * 
     * @param lat
     *     The lat
     */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * 
     * @param lng
     *     The lng
     */
    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * 
     * @param manifest
     *     The manifest
     */
    public void setManifest(Manifest manifest) {
        this.manifest = manifest;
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
     * @param optimization_problem_id
     *     The optimization_problem_id
     */
    public void setOptimization_problem_id(Object optimization_problem_id) {
        this.optimization_problem_id = optimization_problem_id;
    }

    /**
     * 
     * @param order_no
     *     The order_no
     */
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * 
     * @param phone
     *     The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 
     * @param pieces
     *     The pieces
     */
    public void setPieces(String pieces) {
        this.pieces = pieces;
    }

    /**
     * 
     * @param preferred_geocoding
     *     The preferred_geocoding
     */
    public void setPreferred_geocoding(Object preferred_geocoding) {
        this.preferred_geocoding = preferred_geocoding;
    }

    /**
     * 
     * @param priority
     *     The priority
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * 
     * @param reference_no
     *     The reference_no
     */
    public void setReference_no(String reference_no) {
        this.reference_no = reference_no;
    }

    /**
     * 
     * @param revenue
     *     The revenue
     */
    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    /**
     * 
     * @param route_destination_id
     *     The route_destination_id
     */
    public void setRoute_destination_id(Integer route_destination_id) {
        this.route_destination_id = route_destination_id;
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
     * @param sequence_no
     *     The sequence_no
     */
    public void setSequence_no(Integer sequence_no) {
        this.sequence_no = sequence_no;
    }

    /**
     * 
     * @param time
     *     The time
     */
    public void setTime(Integer time) {
        this.time = time;
    }

    /**
     * 
     * @param time_window_end
     *     The time_window_end
     */
    public void setTime_window_end(Object time_window_end) {
        this.time_window_end = time_window_end;
    }

    /**
     * 
     * @param time_window_start
     *     The time_window_start
     */
    public void setTime_window_start(Object time_window_start) {
        this.time_window_start = time_window_start;
    }

    /**
     * 
     * @param timestamp_last_visited
     *     The timestamp_last_visited
     */
    public void setTimestamp_last_visited(Object timestamp_last_visited) {
        this.timestamp_last_visited = timestamp_last_visited;
    }

    /**
     * 
     * @param weight
     *     The weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

}
