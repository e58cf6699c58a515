package com.velteza.alvevik.data;

import com.google.gson.JsonObject;
import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
/**
 * 
 * Represents an address item.
 *
 */
public class AddressItem implements Serializable {

    /**
     * Custom fields can come in two forms; getCustomFieldsJson prefers this parsed one.
     */
    @SerializedName(value = "custom_fields")
    private JsonObject customFields;
    @SerializedName(value = "custom_fields_str_json")
    private String customFieldsStrJson;
    @SerializedName(value = "route_destination_id")
    private Integer destinationId;
    @SerializedName(value = "address")
    private String address;
    @SerializedName(value = "alias")
    private String alias;
    @SerializedName(value = "time")
    private Integer serviceTime;
    @SerializedName(value = "phone")
    private String phone;
    @SerializedName(value = "email")
    private String email;

    /**
     * The remaining fields start out null, and there is no no-argument constructor.
     */
    public AddressItem(String address) {
        this.address = address;
    }

    public AddressItem(String alias, String address) {
        this.alias = alias;
        this.address = address;
    }

    /**
     * Returns the address name.
     *
     * @return The address name.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Returns the address alias.
     *
     * @return The address alias.
     */
    public String getAlias() {
        return alias;
    }


    /**
     * Returns the customFields json string.
     *
     * @return The customFields json string.
     */
    public String getCustomFieldsJson() {
        // Falls back to the raw string when customFields is null, and that string may itself be
        // null.
        return customFields != null ? customFields.toString() : customFieldsStrJson;
    }

    /**
     * Returns the destination id.
     *
     * @return The destination id.
     */
    public Integer getDestinationId() {
        return destinationId;
    }

    /**
     * Returns the address contact email.
     *
     * @return The email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Returns the address contact phone.
     *
     * @return The phone.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Returns the service time.
     *
     * @return The service time.
     */
    public Integer getServiceTime() {
        return serviceTime;
    }

    /**
     * Sets the address name.
     *
     * @param address The address name.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Sets the address alias.
     *
     * @param alias The address alias.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }
}
