package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.UserLocation;

import java.util.List;

import com.google.gson.annotations.SerializedName;
/**
 * Responsible for holding the inflated
 * response data for <b>get team member positions</b> request
 *
 */
public class GetTeamMemberLastPositionsResponseData
        implements AbstractResponseData {

    /**
     * Bound to the "data" key. It stays null if never set, so the getter can return null rather
     * than an empty list.
     */
    @SerializedName("data")
    private List<UserLocation> lastKnownLocationList;

    //-------------------------------------------------------------------

    /**
     * Return the user last known location list
     * @return The service response inflated data
     * */
    public List<UserLocation> getLastKnownLocationList() {
        // May be null; see the field.
        return lastKnownLocationList;
    }
    //-------------------------------------------------------------------

    /**
     * Set the user last known location list
     * @param lastKnownLocationList Same as above
     * */
    public void setLastKnownLocationList(List<UserLocation> lastKnownLocationList) {
        this.lastKnownLocationList = lastKnownLocationList;
    }
}
