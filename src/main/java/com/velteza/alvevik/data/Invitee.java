/*
 * Represents one person who can be invited, read from JSON with string flags that are turned into
 * booleans, plus a local selection state.
 */
package com.velteza.alvevik.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Invitee implements Serializable {

    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    /**
     * Both flags are strings; the getters treat only the exact value "1" as true, so "true",
     * "yes", empty or null all give false.
     */
    @SerializedName("is_invited")
    private String isInvited;

    @SerializedName("is_shown")
    private String isShown;

    /**
     * Selection state with no JSON name; it starts selected and changes only through setSelected.
     */
    private boolean isSelected = true;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public boolean isInvited() {
        return !TextUtils.isEmpty(isInvited) && "1".equals(isInvited);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShown() {
        return !TextUtils.isEmpty(isShown) && "1".equals(isShown);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
