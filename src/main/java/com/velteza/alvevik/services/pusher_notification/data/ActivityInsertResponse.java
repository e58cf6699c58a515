/*
 * Holds a realtime activity event that Gson fills from JSON keys given by SerializedName: the
 * route, destination, activity type and message, and user info. A nested member object is reached
 * only through the member getters here. isMessageSentByCurrentUser compares that member's id with
 * the id of the logged-in member.
 */
package com.velteza.alvevik.services.pusher_notification.data;

import com.velteza.alvevik.utils.AccountUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class ActivityInsertResponse extends BasePusherData implements Serializable
{
    @SerializedName("route_id")
    private String routeId;
    @SerializedName("activity_type")
    private String activityType;
    @SerializedName("activity_message")
    private String activityMessage;
    @SerializedName("user_info")
    private String userInfo;
    @SerializedName("route_destination_id")
    private String routeDestinationId; //DestinationId
    @SerializedName("member")
    private Member member;

    public String getRouteId()
    {
        return routeId;
    }

    public String getActivityType()
    {
        return activityType;
    }

    public String getActivityMessage()
    {
        return activityMessage;
    }

    public String getUserInfo()
    {
        return userInfo;
    }

    public String getRouteDestinationId()
    {
        return routeDestinationId;
    }

    /**
     * Null when the payload had no member object.
     */
    public String getMemberId()
    {
        if (member != null)
            return member.getId();
        return null;
    }

    /**
     * Joins first and last name with one space; a missing part becomes the text "null", e.g. a
     * first name with no last name gives that name followed by " null".
     */
    public String getMemberName()
    {
        if (member != null)
            return member.getFirstName() + " " + member.getLastName();
        return null;
    }

    public boolean isMessageSentByCurrentUser()
    {
        // String.valueOf turns the value from AccountUtils into text so that it can be compared
        // with the member id string using equals; the result is false whenever member is null.
        String currentMemberId = String.valueOf(AccountUtils.getMemberID());
        return currentMemberId != null && member != null && currentMemberId.equals(member.getId());
    }

    public void setRouteDestinationId(String routeDestinationId)
    {
        this.routeDestinationId = routeDestinationId;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ActivityInsertResponse;
     * Gson fills it from the nested "member" object.
     */
    private class Member implements Serializable
    {
        @SerializedName("member_id")
        private String id;
        @SerializedName("member_first_name")
        private String firstName;
        @SerializedName("member_last_name")
        private String lastName;

        public String getId()
        {
            return id;
        }

        public String getFirstName()
        {
            return firstName;
        }

        public String getLastName()
        {
            return lastName;
        }
    }
}
