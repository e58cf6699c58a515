/*
 * One address entry of an optimization problem. It holds the location as strings, contact details,
 * order ids, a depot flag, priority, sequence, service time, stop type, two time windows and a
 * free-form custom fields map. The constructor creates that map, so setAddress2 and
 * setCustomFields can add entries to it. hasPriority and hasTimeWindows derive booleans from the
 * stored strings. Some fields carry JSON key annotations and the rest keep their own names.
 */
package com.velteza.alvevik.ws.request.v4.optimization_problem_addresses;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
public class ProblemDataAddress implements Serializable {

    private static final long serialVersionUID = 2106490965890807820L;


    private String address;
    private String alias;
    @SerializedName("curbside_lat")
    private String curbsideLat;
    @SerializedName("curbside_lng")
    private String curbsideLng;
    /**
     * Created empty in the constructor. Its entries come only from setAddress2 and the merges done
     * by setCustomFields, since no setter replaces the map itself.
     */
    @SerializedName("custom_fields")
    private Map<String, String> customFields;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("group")
    private String group;
    private String is_depot;
    @SerializedName("last_name")
    private String lastName;
    private String lat;
    private String lng;
    /**
     * Has a setter but no getter, so the numeric order id is only written into the entry.
     */
    @SerializedName("order_id")
    private Long orderId;
    @SerializedName("order_uuid")
    private String orderUuid;
    @SerializedName("phone")
    private String phone;
    private String priority;
    private Long route_destination_id;
    private String route_id;
    /**
     * Read and written through getSequence and setSequence.
     */
    private Integer sequence_no;
    /**
     * Its JSON key is "time", not a name derived from the field.
     */
    @SerializedName("time")
    private String serviceTime;
    @SerializedName("address_stop_type")
    private String stopType;
    @SerializedName("time_window_end")
    private String timeWindowEnd1;
    @SerializedName("time_window_end_2")
    private String timeWindowEnd2;
    @SerializedName("time_window_start")
    private String timeWindowStart1;
    @SerializedName("time_window_start_2")
    private String timeWindowStart2;


    public ProblemDataAddress() {
        customFields = new HashMap<>();
    }


    public String getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    public String getCurbsideLat() {
        return curbsideLat;
    }

    public String getCurbsideLng() {
        return curbsideLng;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroup() {
        return group;
    }

    public String getIs_depot() {
        return is_depot;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getPhone() {
        return phone;
    }

    public String getPriority() {
        return priority;
    }

    public Long getRoute_destination_id() {
        return route_destination_id;
    }

    public String getRoute_id() {
        return route_id;
    }

    public Integer getSequence() {
        return sequence_no;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getStopType() {
        return stopType;
    }

    public String getTimeWindowEnd1() {
        return timeWindowEnd1;
    }

    public String getTimeWindowEnd2() {
        return timeWindowEnd2;
    }

    public String getTimeWindowStart1() {
        return timeWindowStart1;
    }

    public String getTimeWindowStart2() {
        return timeWindowStart2;
    }


    /**
     * Counts a priority only when it is non-empty and not exactly "0". Null, "" and "0" give
     * false, while "1" gives true, and so do "00" or " 0" because only the literal "0" is
     * excluded.
     */
    public boolean hasPriority() {
        return !TextUtils.isEmpty(priority) && !"0".equalsIgnoreCase(priority);
    }

    /**
     * True when at least one of the four window bounds is non-empty. For example, setting only
     * timeWindowEnd2 to "17:00" gives true, while all bounds null or "" give false. Start and end
     * are not checked as pairs.
     */
    public boolean hasTimeWindows() {
        return !(TextUtils.isEmpty(timeWindowStart1) && TextUtils.isEmpty(timeWindowStart2)
                && TextUtils.isEmpty(timeWindowEnd1) && TextUtils.isEmpty(timeWindowEnd2));
    }


    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * Stores the second address line under the key "address_2" in customFields rather than in its
     * own field. It overwrites any earlier value under that key, including one merged in by
     * setCustomFields, and a later merge that contains "address_2" overwrites it in turn.
     */
    public void setAddress2(String address2) {
        customFields.put("address_2", address2);
    }


    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCurbsideLat(String curbsideLat) {
        this.curbsideLat = curbsideLat;
    }

    public void setCurbsideLng(String curbsideLng) {
        this.curbsideLng = curbsideLng;
    }

    /**
     * Merges rather than replaces: incoming keys overwrite matching ones and the other existing
     * entries stay. Nothing happens if either map is null.
     */
    public void setCustomFields(Map<String, String> customFields) {
        if (customFields != null && this.customFields != null) {
            this.customFields.putAll(customFields);
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIs_depot(String is_depot) {
        this.is_depot = is_depot;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRoute_destination_id(Long route_destination_id) {
        this.route_destination_id = route_destination_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public void setSequence(Integer sequence_no) {
        this.sequence_no = sequence_no;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public void setTimeWindowEnd1(String timeWindowEnd1) {
        this.timeWindowEnd1 = timeWindowEnd1;
    }

    public void setTimeWindowEnd2(String timeWindowEnd2) {
        this.timeWindowEnd2 = timeWindowEnd2;
    }

    public void setTimeWindowStart1(String timeWindowStart1) {
        this.timeWindowStart1 = timeWindowStart1;
    }

    public void setTimeWindowStart2(String timeWindowStart2) {
        this.timeWindowStart2 = timeWindowStart2;
    }

}
