/*
 * A mutable bean that Gson writes under the keys in its annotations, and the same object serves
 * both adding and editing. Setters store values without checks, so null or empty fields pass
 * through unchanged.
 */
package com.velteza.alvevik.ws.request;

import com.google.gson.annotations.SerializedName;
import com.velteza.alvevik.data.User;

/**
 * A team member to add (work 42) or edit (work 43). The JSON keys are the member keys the user
 * list uses; the role goes out as member_type.
 */
public class AddEditSubUserRequestData implements AbstractRequestData {

    @SerializedName("member_id")
    private String memberId;

    /**
     * This key is upper case, unlike the member_ keys; SerializedName is used verbatim, so
     * changing its case changes the key on the wire.
     */
    @SerializedName("OWNER_MEMBER_ID")
    private String ownerMemberId;

    @SerializedName("member_first_name")
    private String firstName;

    @SerializedName("member_last_name")
    private String lastName;

    @SerializedName("member_email")
    private String email;

    @SerializedName("member_phone")
    private String phone;

    /**
     * The password is part of the serialized body, and toUser also copies it into the User.
     */
    @SerializedName("password")
    private String password;

    /**
     * This is kept as a String rather than a boolean and is copied unchanged into
     * User.setReadOnlyUser, so whatever text the caller sets is what goes out.
     */
    @SerializedName("READONLY_USER")
    private String readOnlyUser;

    /**
     * The field is named userRole here but is sent as member_type and copied to
     * User.setMemberType.
     */
    @SerializedName("member_type")
    private String userRole;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOwnerMemberId() {
        return ownerMemberId;
    }

    public void setOwnerMemberId(String ownerMemberId) {
        this.ownerMemberId = ownerMemberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReadOnlyUser() {
        return readOnlyUser;
    }

    public void setReadOnlyUser(String readOnlyUser) {
        this.readOnlyUser = readOnlyUser;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * The same details as a User, for comparing the form with the member being edited.
     */
    public User toUser() {
        // memberId and ownerMemberId are not copied, so the returned User has the name, contact,
        // password, read-only and role fields but no ids.
        User user = new User();
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setEmail(email);
        user.setPhoneNumber(phone);
        user.setPassword(password);
        user.setReadOnlyUser(readOnlyUser);
        user.setMemberType(userRole);
        return user;
    }
}
