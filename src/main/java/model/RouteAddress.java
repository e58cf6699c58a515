/*
 * Holds the fields of one route address, along with a location, a note and a free-form string
 * property map. Values are set through setters, and setSize also mirrors the size into the map.
 * equals and hashCode both use the same eleven string fields: title, subtitle, description, phone,
 * street, city, state, zip, country, latitude and size. Location, note and properties are left out
 * of both. As a result, two objects that differ only in those three compare as equal and hash
 * alike.
 */
package model;

import base.BaseModel;

import java.util.HashMap;
import java.util.Map;

import common.Identifiable;

public class RouteAddress extends BaseModel {

    private String title, subtitle, description, phone,
            street, city, state, zip, country, latitude;
    private String size;
    private Identifiable location;

    private String note;

    /**
     * Starts empty. put overwrites an existing key, and HashMap accepts null keys and values.
     */
    private Map<String, String> properties = new HashMap<>();

    public void setProperty(
            String key,
            String value
    ) {
            properties.put(key, value);
    }

    public String getCity() {
        return city;
    }

    public Identifiable getLocation() {
        return location;
    }

    public String getNote() {
        return note;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * getClass is compared rather than instanceof, so a subclass instance never equals a
     * RouteAddress. Each field comparison treats two nulls as a match. For example, addresses with
     * equal text fields but different notes return true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteAddress that = (RouteAddress) o;

        if (street != null ? !street.equals(that.street) : that.street != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        if (state != null ? !state.equals(that.state) : that.state != null) return false;
        if (zip != null ? !zip.equals(that.zip) : that.zip != null) return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        return size != null ? size.equals(that.size) : that.size == null;

    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLocation(Identifiable location) {
        this.location = location;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Uses the same fields as equals, in a different order, so equal objects hash alike. Every
     * field is mutable, so changing one while the object sits in a hash-based collection changes
     * its hash.
     */
    @Override
    public int hashCode() {
        int result = description != null ? description.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        return result;
    }

    /**
     * Stores the given string unchanged. It takes part in both equality and hashing.
     */
    public void setLatitude(String formattedLatitude) {
        this.latitude = formattedLatitude;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Writes the same value to the size field and to the "size" property. A null size also stores
     * a null property.
     */
    public void setSize(String size) {
        this.size = size;
        setProperty("size", size);
    }
}
