/*
 * Builds the POST body for finding address book contacts within a radius of a point, with paging
 * by offset and limit. The constructor copies the latitude and longitude out of the LatLng, which
 * must be non-null. getPostContentJson assembles a fresh JSON string on each call.
 */
package com.velteza.alvevik.ws.request;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressBookContactsInCircleRequestData implements AbstractRequestData
{
    private static final String TAG = "ABCircleRequestData";
    
    private double latitude;

    private double longitude;

    private long radiusInMeters;

    private long offset;

    private long limit;

    public GetAddressBookContactsInCircleRequestData(LatLng location, long radiusInMeters, long offset, long limit)
    {
        this.latitude = location.latitude;
        this.longitude = location.longitude;
        this.radiusInMeters = radiusInMeters;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Returns JSON string, with POST content for this request.
     */
    public String getPostContentJson()
    {
        // The result nests the point two levels down, as {"offset":..., "limit":...,
        // "distance":..., "filter":{"center":{"lat":..., "lng":...}}}. A radius of 500 at (1.5,
        // 2.5) puts 500 under distance, and 1.5 and 2.5 under lat and lng.
        JSONObject postContent = new JSONObject();
        try
        {
            postContent.put("offset", offset);
            postContent.put("limit", limit);

            postContent.put("distance", radiusInMeters);

            JSONObject filter = new JSONObject();

            // Create address JSONObject
                JSONObject addressJson = new JSONObject();

                addressJson.put("lat", latitude);
                addressJson.put("lng", longitude);

                filter.put("center", addressJson);

            postContent.put("filter", filter);
        }
        catch (JSONException e)
        {
        }

        return postContent.toString();
    }
}
