/*
 * Describes one stop of an optimized route: its address text, coordinates and geocoding status,
 * order and billing references, and time windows. It also holds the visit state, note count,
 * distance and drive time to the next stop, sequence number and an attached Manifest of running
 * figures. Every member is stored and returned without checks or conversion, and many are typed
 * Object, so their runtime type is whatever the reader put there. Custom fields are kept twice, as
 * a Custom_fields object and as a separate string, and no accessor copies one into the other.
 */
package com.velteza.alvevik.ws.response.v4.optimization_problems;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.velteza.alvevik.ws.response.v4.Custom_fields;

/**
 * Serializable, so Java serialization also writes the referenced Manifest, which implements
 * Serializable too.
 */
@SuppressWarnings({"rawtypes", "WeakerAccess", "unused"})
public class OptimizedAddress implements Serializable
{
    // Free-text address as given; nothing here checks it against lat and lng.
    private String address;

    private String alias;

    private String channel_name;

    private Long contact_id;

    private Object cost;

    private Object cube;

    private Custom_fields custom_fields;

    // String form of the custom fields, touched only by getCustomFields and setCustomFields; it
    // starts non-null, though setCustomFields may store null.
    private String custom_fields_str_json = "";

    private Object customer_po;

    private Long destination_note_count;

    // Boxed, so a missing value stays null; callers unboxing this or
    // drive_time_to_next_destination must check for null first.
    private Double distance_to_next_destination;

    private Long drive_time_to_next_destination;

    private Object email;

    // failed_geocoding and geocoded are separate Booleans that nothing here keeps consistent, and
    // either may be null.
    private Boolean failed_geocoding;

    private Object generated_time_window_end;

    private Object generated_time_window_start;

    private Boolean geocoded;

    // Starts as an empty list, but setGeocodings replaces the reference, so after that call the
    // list may be null or shared with the caller.
    private List<Object> geocodings = new ArrayList<>();

    private Object invoice_no;

    // Boolean wrappers: testing one directly in an if statement unboxes it and throws
    // NullPointerException when it is absent.
    private Boolean is_depot;

    private Boolean is_visited;

    // lat and lng are independent Doubles, and either may be null, so code building a coordinate
    // from them must check both.
    private Double lat;

    private Double lng;

    // Stays null until setManifest is called.
    private Manifest manifest;

    // Member and route ids are strings here, while OptimizationProblemRoute keeps member_id as a
    // long.
    private String member_id;

    private String optimization_problem_id;

    private Object order_no;

    private Object phone;

    private Object pieces;

    private Object preferred_geocoding;

    private Object reference_no;

    private Object revenue;

    private Long route_destination_id;

    private String route_id;

    // Stored as given, with no check for order, gaps or duplicates across stops.
    private Long sequence_no;

    private Long time;

    // Time windows and generated windows are typed Object, so callers must check the runtime type
    // before use.
    private Object time_window_end;

    private Object time_window_start;

    // Typed Object like the other visit-time values, so its type must be checked before use.
    private Object timestamp_last_visited;

    private Object weight;

    // Catch-all for entries without a field; setAdditionalProperty overwrites an existing name.
    private Map<String, Object> additionalProperties = new HashMap<>();

    // Returns the live map, not a copy.
    public Map<String, Object> getAdditionalProperties()
    {
        return additionalProperties;
    }


    public String getAddress()
    {
        return address;
    }


    public String getAlias()
    {
        return alias;
    }


    public String getChannel_name()
    {
        return channel_name;
    }


    public Long getContact_id()
    {
        return contact_id;
    }


    public Object getCost()
    {
        return cost;
    }


    public Object getCube()
    {
        return cube;
    }


    // Returns the string form, not custom_fields; use getCustom_fields for the object.
    public String getCustomFields()
    {
        return custom_fields_str_json;
    }


    public Custom_fields getCustom_fields()
    {
        return custom_fields;
    }


    public Object getCustomer_po()
    {
        return customer_po;
    }


    public Long getDestination_note_count()
    {
        return destination_note_count;
    }


    public Double getDistance_to_next_destination()
    {
        return distance_to_next_destination;
    }


    public Long getDrive_time_to_next_destination()
    {
        return drive_time_to_next_destination;
    }


    public Object getEmail()
    {
        return email;
    }


    public Boolean getFailed_geocoding()
    {
        return failed_geocoding;
    }


    public Object getGenerated_time_window_end()
    {
        return generated_time_window_end;
    }


    public Object getGenerated_time_window_start()
    {
        return generated_time_window_start;
    }


    public Boolean getGeocoded()
    {
        return geocoded;
    }


    public List<Object> getGeocodings()
    {
        return geocodings;
    }


    public Object getInvoice_no()
    {
        return invoice_no;
    }


    public Boolean getIs_depot()
    {
        return is_depot;
    }


    public Boolean getIs_visited()
    {
        return is_visited;
    }


    public Double getLat()
    {
        return lat;
    }


    public Double getLng()
    {
        return lng;
    }


    public Manifest getManifest()
    {
        return manifest;
    }


    public String getMember_id()
    {
        return member_id;
    }


    public String getOptimization_problem_id()
    {
        return optimization_problem_id;
    }


    public Object getOrder_no()
    {
        return order_no;
    }


    public Object getPhone()
    {
        return phone;
    }


    public Object getPieces()
    {
        return pieces;
    }


    public Object getPreferred_geocoding()
    {
        return preferred_geocoding;
    }


    public Object getReference_no()
    {
        return reference_no;
    }


    public Object getRevenue()
    {
        return revenue;
    }


    public Long getRoute_destination_id()
    {
        return route_destination_id;
    }


    public String getRoute_id()
    {
        return route_id;
    }


    public Long getSequence_no()
    {
        return sequence_no;
    }


    public Long getTime()
    {
        return time;
    }


    public Object getTime_window_end()
    {
        return time_window_end;
    }


    public Object getTime_window_start()
    {
        return time_window_start;
    }


    public Object getTimestamp_last_visited()
    {
        return timestamp_last_visited;
    }


    public Object getWeight()
    {
        return weight;
    }


    // Adds or replaces one catch-all entry; a null name is accepted because the map is a HashMap.
    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }


    public void setAddress(String address)
    {
        this.address = address;
    }


    public void setAlias(String alias)
    {
        this.alias = alias;
    }


    public void setChannel_name(String channel_name)
    {
        this.channel_name = channel_name;
    }


    public void setContact_id(Long contact_id)
    {
        this.contact_id = contact_id;
    }


    public void setCost(Object cost)
    {
        this.cost = cost;
    }


    public void setCube(Object cube)
    {
        this.cube = cube;
    }


    // Stores only the string form and leaves custom_fields as it was.
    public void setCustomFields(String customFields)
    {
        this.custom_fields_str_json = customFields;

    }


    public void setCustom_fields(Custom_fields custom_fields)
    {
        this.custom_fields = custom_fields;
    }


    public void setCustomer_po(Object customer_po)
    {
        this.customer_po = customer_po;
    }


    public void setDestination_note_count(Long destination_note_count)
    {
        this.destination_note_count = destination_note_count;
    }


    public void setDistance_to_next_destination(Double distance_to_next_destination)
    {
        this.distance_to_next_destination = distance_to_next_destination;
    }


    public void setDrive_time_to_next_destination(Long drive_time_to_next_destination)
    {
        this.drive_time_to_next_destination = drive_time_to_next_destination;
    }


    public void setEmail(Object email)
    {
        this.email = email;
    }


    public void setFailed_geocoding(Boolean failed_geocoding)
    {
        this.failed_geocoding = failed_geocoding;
    }


    public void setGenerated_time_window_end(Object generated_time_window_end)
    {
        this.generated_time_window_end = generated_time_window_end;
    }


    public void setGenerated_time_window_start(Object generated_time_window_start)
    {
        this.generated_time_window_start = generated_time_window_start;
    }


    public void setGeocoded(Boolean geocoded)
    {
        this.geocoded = geocoded;
    }


    // Keeps the caller's list itself, so later changes to that list show up here.
    public void setGeocodings(List<Object> geocodings)
    {
        this.geocodings = geocodings;
    }


    public void setInvoice_no(Object invoice_no)
    {
        this.invoice_no = invoice_no;
    }


    public void setIs_depot(Boolean is_depot)
    {
        this.is_depot = is_depot;
    }


    // Stores null as given, which leaves the visited state unknown rather than false.
    public void setIs_visited(Boolean is_visited)
    {
        this.is_visited = is_visited;
    }


    public void setLat(Double lat)
    {
        this.lat = lat;
    }


    public void setLng(Double lng)
    {
        this.lng = lng;
    }


    // Replaces the manifest reference without copying the Manifest.
    public void setManifest(Manifest manifest)
    {
        this.manifest = manifest;
    }


    public void setMember_id(String member_id)
    {
        this.member_id = member_id;
    }


    public void setOptimization_problem_id(String optimization_problem_id)
    {
        this.optimization_problem_id = optimization_problem_id;
    }


    public void setOrder_no(Object order_no)
    {
        this.order_no = order_no;
    }


    public void setPhone(Object phone)
    {
        this.phone = phone;
    }


    public void setPieces(Object pieces)
    {
        this.pieces = pieces;
    }


    public void setPreferred_geocoding(Object preferred_geocoding)
    {
        this.preferred_geocoding = preferred_geocoding;
    }


    public void setReference_no(Object reference_no)
    {
        this.reference_no = reference_no;
    }


    public void setRevenue(Object revenue)
    {
        this.revenue = revenue;
    }


    public void setRoute_destination_id(Long route_destination_id)
    {
        this.route_destination_id = route_destination_id;
    }


    public void setRoute_id(String route_id)
    {
        this.route_id = route_id;
    }


    public void setSequence_no(Long sequence_no)
    {
        this.sequence_no = sequence_no;
    }


    public void setTime(Long time)
    {
        this.time = time;
    }


    public void setTime_window_end(Object time_window_end)
    {
        this.time_window_end = time_window_end;
    }


    public void setTime_window_start(Object time_window_start)
    {
        this.time_window_start = time_window_start;
    }


    public void setTimestamp_last_visited(Object timestamp_last_visited)
    {
        this.timestamp_last_visited = timestamp_last_visited;
    }


    public void setWeight(Object weight)
    {
        this.weight = weight;
    }
}
