package com.velteza.alvevik.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
/**
 * 
 * Represents an activity stream item.
 *
 */
public class ActivityStreamItem implements Serializable {

    /**
     * These are the known values for the type field. The user-message value uses an underscore
     * where the others use hyphens, so copy it exactly when comparing.
     */
    public static final String ACTIVITY_TYPE_DELETE_DESTINATION = "delete-destination";
    public static final String ACTIVITY_TYPE_INSERT_DESTINATION = "insert-destination";
    public static final String ACTIVITY_TYPE_MARK_DESTINATION_DEPARTED = "mark-destination-departed";
    public static final String ACTIVITY_TYPE_MARK_DESTINATION_VISITED = "mark-destination-visited";
    public static final String ACTIVITY_TYPE_MEMBER_CREATED = "member-created";
    public static final String ACTIVITY_TYPE_MEMBER_DELETED = "member-deleted";
    public static final String ACTIVITY_TYPE_MEMBER_MODIFIED = "member-modified";
    public static final String ACTIVITY_TYPE_NOTE_INSERT = "note-insert";
    public static final String ACTIVITY_TYPE_USER_MESSAGE = "user_message";
    public static final String ACTIVITY_TYPE_MOVE_DESTINATION = "move-destination";
    public static final String ACTIVITY_TYPE_ROUTE_OWNER_CHANGED = "route-owner-changed";
    public static final String ACTIVITY_TYPE_ROUTE_OPTIMIZED = "route-optimized";
    public static final String ACTIVITY_TYPE_ROUTE_DELETE = "route-delete";
    public static final String ACTIVITY_TYPE_UPDATE_DESTINATIONS = "update-destinations";

    /**
     * Fixes the serialized form's version. Changing it makes previously serialized items fail to
     * deserialize.
     */
    private static final long serialVersionUID = 496828440817780263L;
    @SerializedName(value = "activity_id")
    private String id;
    @SerializedName(value = "activity_type")
    private String type;
    @SerializedName(value = "activity_timestamp")
    private Long timestamp;
    @SerializedName(value = "activity_message")
    private String message;
    @SerializedName(value = "route_destination_id")
    private String routeDestinationId;
    @SerializedName(value = "member")
    private Member member;

    /**
     * Returns the activity member.
     *
     * @return The activity member.
     */
    public Member getMember() {
        return member;
    }

    /**
     * Returns the activity member id.
     *
     * @return The activity member id.
     */
    public String getMemberId() {
        // Null when no member is attached to the activity.
        return member != null ? member.getId() : null;
    }

    /**
     * Returns the activity member name.
     *
     * @return The activity member name.
     */
    public String getMemberName() {
        // Joins first and last name with a single space. Returns null only when there is no
        // member.
        return member != null ? member.getFirstName() + " " + member.getLastName() : null;
    }

    /**
     * Returns the activity message.
     *
     * @return Activity message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the route destination id.
     *
     * @return The route destination id.
     */
    public String getRouteDestinationId() {
        return routeDestinationId;
    }

    /**
     * Returns the activity timestamp.
     *
     * @return The timestamp.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns a flag indicating that the activity is a user message.
     *
     * @return True if the activity type is a user message, false otherwise.
     */
    public boolean isUserMessage() {
        // The comparison is case-sensitive, and a null type yields false rather than throwing.
        return ACTIVITY_TYPE_USER_MESSAGE.equals(type);
    }

    /**
     * Sets the activity member
     *
     * @param member The activity member.
     */
    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Sets the activity message.
     *
     * @param message The activity message.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets the route destination id.
     *
     * @param routeDesinationJSON The route destination id.
     */
    public void setRouteDestinationId(String routeDesinationJSON) {
        this.routeDestinationId = routeDesinationJSON;
    }

    /**
     * Sets the activity timestamp.
     *
     * @param timestamp The activity timestamp.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets the activity type.
     *
     * @param type The activity type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the activity type.
     *
     * @return The activity type.
     */
    public String getType() {
        return type;
    }
}
