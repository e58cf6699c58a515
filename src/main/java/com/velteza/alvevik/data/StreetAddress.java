/*
 * Street segment record read from JSON via Gson field names; toString builds a one-line label of
 * the street name and its number range.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class StreetAddress implements Serializable {
    /**
     * Fixed serialization version, so stored instances keep deserializing while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -8862708890451404692L;

    @SerializedName("id")
    private String id;
    @SerializedName("street_name")
    private String streetName;
    @SerializedName("address_primary_low_no")
    private String lowestAddressNumber;
    @SerializedName("address_primary_high_no")
    private String highestAddressNumber;
    @SerializedName("zipcode")
    private String zipCode;

    public String getHighestAddressNumber() {
        return highestAddressNumber;
    }

    public String getId() {
        return id;
    }

    public String getLowestAddressNumber() {
        return lowestAddressNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public String toString() {
        // streetName must be non-null because trim is called on it; for example, "Main St " with
        // 10 and 20 gives "Main St, 10 - 20".
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(streetName.trim());
        // The range is added only when both ends are non-empty; with either missing, only the
        // street name is returned.
        if(!TextUtils.isEmpty(lowestAddressNumber) && !TextUtils.isEmpty(highestAddressNumber)) {
            resultBuilder.append(", ");
            resultBuilder.append(lowestAddressNumber);
            resultBuilder.append(" - ");
            resultBuilder.append(highestAddressNumber);
        }

        return resultBuilder.toString();
    }
}
