/*
 * Shows each user that has a location as an avatar pin and refreshes the pins through work id 52
 * of the parent activity. Requests go out on resume and on every base timer tick.
 * onOkResponseResult redraws the pins and tags each with its user; on the first response since
 * activity creation it also fits the camera to them. Tapping a pin opens that user's map screen.
 */
package com.velteza.alvevik.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.data.UserLocation;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.ws.response.GetUsersResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Marker;

public class UsersMapFragment extends UserMapFragmentBase {

    /**
     * Null until the first non-empty list arrives, then cleared and refilled in place.
     */
    private List<Marker> markerList;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_users_map;
    }

    @Nullable
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Nullable
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets the next user list move the camera once.
        isFirstRequest = true;
    }

    @Override
    public void onCameraMove() {}

    @Override
    public boolean onMarkerClick(Marker marker) {
        final Object tag = marker.getTag();

        if (tag != null && tag instanceof User)
            openUserMapActivity((User) tag);

        AppUsageStatisticsUtils.recordEventWithUserDetails("Click Team Member Marker On Team Map");

        // Returning true consumes the click, so the map neither centres on the marker nor opens
        // its info window.
        return true;
    }

    @Override
    public void onOkResponseResult(ServerResponse result) {
        if (result.getWorkID().intValue() != 52) {
            return;
        }

        handleUserLisServerResponse(result);
    }

    private void handleUserLisServerResponse(ServerResponse result) {
        final GetUsersResponseData responseData = (GetUsersResponseData) result.getData();
        final List<User> userList = responseData.getUserList();

        final List<UserLocation> userLocations = new ArrayList<>();

        // The pins go on the map: until it is there (it comes asynchronously, and not at all
        // without Play services) a response has nothing to show them on.
        if (googleMap == null) {
            return;
        }

        // A null or empty list keeps the old pins and leaves userLocations empty.
        if (userList != null && !userList.isEmpty()) {
            if (googleMap != null) {
                googleMap.clear();
            }

            resetMarkerList();

            for (final User user : userList) {
                final UserLocation location = user.getUserLocation();

                if (location != null) {
                    userLocations.add(location);

                    final Marker marker = addPinMarker(location.toLatLng(), user);
                    marker.setTag(user);

                    markerList.add(marker);
                }
            }
        }

        googleMap.setOnMarkerClickListener(this);

        // Only the first response moves the camera, so later refreshes keep the user's current
        // view.
        if (isFirstRequest) {
            MapUtils.animateCameraToTrackedLocations(userLocations, googleMap);
            isFirstRequest = false;
        }
    }

    @Override
    public void onResume() {
        // super.onResume has already started the timer, whose immediate first run calls
        // requestUserList(true), so each resume sends two requests.
        super.onResume();
        requestUserList(false);
    }

    /**
     * The second argument is the negation of seamlessRequest: true on resume, false for timer
     * refreshes.
     */
    private void requestUserList(final boolean seamlessRequest) {
        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(52, !seamlessRequest);
    }

    @Override
    protected void requestNewUserCoordinates() {
        requestUserList(true);
    }

    private void resetMarkerList() {
        if (markerList != null) {
            markerList.clear();
        } else {
            markerList = new ArrayList<>();
        }
    }
}
