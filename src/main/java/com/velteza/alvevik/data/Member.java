/*
 * Holds a member's id and names as read-only fields that Gson fills by their JSON keys, since the
 * class has no setters. Any key absent from the JSON leaves its field null.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The member an activity stream item was made by.
 */
public class Member implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("member_id")
    private String id;
    @SerializedName("member_first_name")
    private String firstName;
    @SerializedName("member_last_name")
    private String lastName;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
