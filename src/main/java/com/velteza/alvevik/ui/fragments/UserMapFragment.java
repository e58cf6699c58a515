/*
 * Shows one team member's location history on a Google map and lets the user pick the tracking
 * period from a context menu. The member comes from the fragment arguments on each resume.
 * requestLastKnownLocations sends work 57 with the stored period, and onOkResponseResult passes
 * the reply to handleLastKnownLocationServerResponse, which clears the map and draws dot markers,
 * a final pin and the path. Each marker is tagged with its UserLocation, which onMarkerClick and
 * getInfoContents read back to title and fill the info window. isFirstRequest, shared with the
 * base class, limits the no-location warning to the first reply after each resume.
 */
package com.velteza.alvevik.ui.fragments;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.data.UserLocation;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.ReverseGeocoder;
import com.velteza.alvevik.utils.UnitConversion;
import com.velteza.alvevik.ws.request.GetLastKnownLocationRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.GetTeamMemberLastPositionsResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.List;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class UserMapFragment extends UserMapFragmentBase implements GoogleMap.InfoWindowAdapter {

    /**
     * The icon that opens the tracking-period context menu; it is also the view the menu is
     * registered on.
     */
    private ImageView trackingPeriodImageView;

    /**
     * Captured in initMap so getInfoContents can inflate info windows without going back to the
     * context each time.
     */
    private LayoutInflater layoutInflater;

    /**
     * The member whose history is shown. It is reloaded from the arguments on every onResume, and
     * its member id goes into each request.
     */
    private User user;

    private void addTrackedPath(List<UserLocation> userLocationList) {
        if(userLocationList != null) {
            int color = ContextCompat.getColor(getContext(), R.color.user_location_path_color);
            // isFirstRequest and the recent-touch flag are passed along with the points, so
            // MapUtils can tell the first draw after resume, and a map the user just moved, apart
            // from a routine refresh.
            MapUtils.addTrackedLocationsWithPath(userLocationList, googleMap, isFirstRequest, mapTouchableWrapper.wasMapRecentlyTouched(), color);
        }
    }

    private void handleLastKnownLocationServerResponse(GetTeamMemberLastPositionsResponseData getTeamMemberLastPositionsResponseData) {
        if(getTeamMemberLastPositionsResponseData != null) {
            List<UserLocation> userLocationList = getTeamMemberLastPositionsResponseData.getLastKnownLocationList();

            if(userLocationList != null && !userLocationList.isEmpty()) {
                // The map is cleared before redrawing, so each reply replaces the old markers and
                // path instead of stacking on them. The click listener is set after the markers
                // exist.
                googleMap.clear();
                showTrackedPoints(userLocationList);
                googleMap.setOnMarkerClickListener(this);
                addTrackedPath(userLocationList);
            } else {
                googleMap.clear();
                showNoLocationFoundWarning();
            }
        } else {
            // A null payload shows the warning but does not clear the map, so the previous drawing
            // stays.
            showNoLocationFoundWarning();
        }
        // The flag is cleared only after the warning check, because showNoLocationFoundWarning
        // reads it. Later refreshes with no data stay silent.
        isFirstRequest = false;
    }

    private void requestLastKnownLocations(boolean forceReload) {
        // The fragment registers as an observer on every request, so the reply for work 57 reaches
        // onOkResponseResult or onErrorResponseResult.
        mParentActivity.registerFragmentObserver(this);

        GetLastKnownLocationRequestData getLastKnownLocationRequestData = new GetLastKnownLocationRequestData(user.getMemberId());
        getLastKnownLocationRequestData.setPeriod(AccountUtils.getLocalLocationTrackingPeriod());
        // forceReload is true when the user picks a new period and false for timed refreshes from
        // requestNewUserCoordinates.
        mParentActivity.doWork(57, getLastKnownLocationRequestData, forceReload);
    }

    private void setClickListeners() {
        trackingPeriodImageView.setOnTouchListener(new AlphaTouchListener());
        trackingPeriodImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mParentActivity.openContextMenu(trackingPeriodImageView);
            }
        });

        // Registration is needed for openContextMenu above to show anything. It also lets a long
        // press open the same menu.
        registerForContextMenu(trackingPeriodImageView);
    }

    private void setStateOfMenuItem(ContextMenu contextMenu, int menuResourceId, boolean check) {
        // The item must exist in menu_tracking_period, or findItem returns null. Items are only
        // ever checked here, never unchecked, which works because the menu is freshly inflated
        // each time it opens.
        MenuItem keys = contextMenu.findItem(menuResourceId);

        if(check) {
            keys.setChecked(true);
        }
    }

    private void setTitleForDaysTrackingPeriodMenuItem(ContextMenu contextMenu, int days, int menuResourceId, boolean check) {
        MenuItem keys = contextMenu.findItem(menuResourceId);
        // Fills the day count into the string, for example 7 for the 7-day item, so one resource
        // serves all five day-based items.
        keys.setTitle(getString(R.string.last_number_days, days));

        if(check) {
            keys.setChecked(true);
        }
    }

    private void showNoLocationFoundWarning() {
        // The warning shows only for the first reply after resume. Its OK button reopens the
        // period menu so the user can pick a wider range.
        if(isFirstRequest) {
            MaterialAlertDialogBuilder ab = new MaterialAlertDialogBuilder(mParentActivity);

            ab.setTitle(R.string.warning);
            ab.setMessage(getString(R.string.no_location_was_found_in_selected_period));
            ab.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mParentActivity.openContextMenu(trackingPeriodImageView);
                }
            });
            ab.setCancelable(true);
            ab.show();
        }
    }

    private void showTrackedPoints(List<UserLocation> userLocationList) {
        if (userLocationList != null && !userLocationList.isEmpty()) {
            for (int i = 0; i < userLocationList.size(); i++) {
                UserLocation userLocation = userLocationList.get(i);
                Marker marker;

                // The last entry gets a pin and all earlier ones get dots. With three locations,
                // indexes 0 and 1 are dots and index 2 is the pin.
                if (i < (userLocationList.size() - 1)) {
                    marker = addDotMarker(userLocation);
                } else {
                    marker = addPinMarker(user, userLocation);
                }
                // The tag is what onMarkerClick and getInfoContents read back to find this
                // marker's location.
                marker.setTag(userLocation);
            }
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = null;
        Object userLocation = marker.getTag();

        // Markers without a UserLocation tag return null here, so the map uses its default
        // contents for them.
        if(userLocation != null && userLocation instanceof UserLocation) {
            UserLocation location = (UserLocation) userLocation;
            view = layoutInflater.inflate(R.layout.info_window_mini, null);

            TextView userNametextView = view.findViewById(R.id.text_view_info_window_user_name);
            TextView timestampTextView = view.findViewById(R.id.text_view_info_window_timestamp);
            TextView speedTextView = view.findViewById(R.id.text_view_info_window_speed);

            // The title is the place name onMarkerClick set just before it showed this window.
            userNametextView.setText(marker.getTitle());
            timestampTextView.setText(Formatters.formatMapMarkerDate(location.getTimestamp()));

            // Unit 0 shows km/h and converts the stored speed. Any other unit is labelled mph and
            // shows the stored value unchanged.
            int distanceUnit = AccountUtils.getDistanceUnit();
            String speedUnitString = getString(distanceUnit == 0 ?
                    R.string.speed_unit_kph : R.string.speed_unit_miles_per_hour);
            double speed = location.getSpeed();
            if(distanceUnit == 0) {
                speed = UnitConversion.converSpeedInKmph(speed);
            }

            // The cast truncates, so 12.9 is shown as "12 " plus the unit.
            speedTextView.setText(String.valueOf((int) speed) + " " + speedUnitString);
        }

        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and uses getInfoContents for what
        // goes inside it.
        return null;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_user_map;
    }

    @Override
    protected void initMap() {
        super.initMap();
        layoutInflater = LayoutInflater.from(getContext());
        // The layout inflater must be set before the adapter, since getInfoContents uses it as
        // soon as a window opens.
        googleMap.setInfoWindowAdapter(this);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        trackingPeriodImageView = (ImageView) view.findViewById(R.id.image_view_user_map_tracking_end_date);

        setClickListeners();
    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Unknown item ids fall back to "today". The string chosen here must match the ones
        // compared in onCreateContextMenu.
        String currentLocationTrackingPeriod = "today";
        switch (item.getItemId()) {
            case R.id.menu_set_location_tracking_period_today: {
                currentLocationTrackingPeriod = "today";
                break;
            }

            case R.id.menu_set_location_tracking_period_yesterday: {
                currentLocationTrackingPeriod = "yesterday";
                break;
            }

            case R.id.menu_set_location_tracking_period_this_month: {
                currentLocationTrackingPeriod = "thismonth";
                break;
            }

            case R.id.menu_set_location_tracking_period_7_days: {
                currentLocationTrackingPeriod = "7days";
                break;
            }

            case R.id.menu_set_location_tracking_period_14_days: {
                currentLocationTrackingPeriod = "14days";
                break;
            }

            case R.id.menu_set_location_tracking_period_30_days: {
                currentLocationTrackingPeriod = "30days";
                break;
            }

            case R.id.menu_set_location_tracking_period_60_days: {
                currentLocationTrackingPeriod = "60days";
                break;
            }

            case R.id.menu_set_location_tracking_period_90_days: {
                currentLocationTrackingPeriod = "90days";
                break;
            }

            case R.id.menu_set_location_tracking_period_all_time: {
                currentLocationTrackingPeriod = "all_time";
                break;
            }

            case R.id.menu_set_location_tracking_period_last_known: {
                currentLocationTrackingPeriod = "lastknown";
                break;
            }
        }

        // The period is saved first so requestLastKnownLocations picks it up. The reload is
        // forced, and the refresh timer restarts to count from this request.
        AccountUtils.setLocalLocationTrackingPeriod(currentLocationTrackingPeriod);
        requestLastKnownLocations(true);
        restartRefreshTimer();

        AppUsageStatisticsUtils.recordEventWithUserDetails("Select Tracking Period");

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu is inflated fresh each time it opens, then the saved period decides which item
        // shows a check mark.
        mParentActivity.getMenuInflater().inflate(R.menu.menu_tracking_period, menu);
        menu.setHeaderTitle(R.string.tracking_period_title);

        String currentLocationTrackingPeriod = AccountUtils.getLocalLocationTrackingPeriod();
        // Exactly one item ends up checked when the saved value matches one of these ten strings,
        // and none when it matches none of them.
        setStateOfMenuItem(menu, R.id.menu_set_location_tracking_period_last_known, "lastknown".equals(currentLocationTrackingPeriod));
        setStateOfMenuItem(menu, R.id.menu_set_location_tracking_period_today, "today".equals(currentLocationTrackingPeriod));
        setStateOfMenuItem(menu, R.id.menu_set_location_tracking_period_yesterday, "yesterday".equals(currentLocationTrackingPeriod));
        setStateOfMenuItem(menu, R.id.menu_set_location_tracking_period_this_month, "thismonth".equals(currentLocationTrackingPeriod));
        setStateOfMenuItem(menu, R.id.menu_set_location_tracking_period_all_time, "all_time".equals(currentLocationTrackingPeriod));
        setTitleForDaysTrackingPeriodMenuItem(menu, 7, R.id.menu_set_location_tracking_period_7_days, "7days".equals(currentLocationTrackingPeriod));
        setTitleForDaysTrackingPeriodMenuItem(menu, 14, R.id.menu_set_location_tracking_period_14_days, "14days".equals(currentLocationTrackingPeriod));
        setTitleForDaysTrackingPeriodMenuItem(menu, 30, R.id.menu_set_location_tracking_period_30_days, "30days".equals(currentLocationTrackingPeriod));
        setTitleForDaysTrackingPeriodMenuItem(menu, 60, R.id.menu_set_location_tracking_period_60_days, "60days".equals(currentLocationTrackingPeriod));
        setTitleForDaysTrackingPeriodMenuItem(menu, 90, R.id.menu_set_location_tracking_period_90_days, "90days".equals(currentLocationTrackingPeriod));
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse errorResponse) {
        super.onErrorResponseResult(errorResponse);

        switch (errorResponse.getWorkID()) {
            // A failed work 57 is handled like an empty result: the warning shows once, then the
            // flag is cleared.
            case 57: {
                showNoLocationFoundWarning();
                isFirstRequest = false;

                break;
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;

        Object userLocation = marker.getTag();
        if(userLocation != null && userLocation instanceof UserLocation) {
            UserLocation location = (UserLocation) userLocation;
            // The title is set before the window opens, because getInfoContents shows
            // marker.getTitle().
            marker.setTitle(ReverseGeocoder.getLocationNameFromLocation(getContext(), location.getLatitude(), location.getLongitude()));
            if(!marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }

            // True consumes the click and stops the map's default camera move and window. Untagged
            // markers return false and keep the default behaviour. The click is logged either way.
            result = true;
        }

        AppUsageStatisticsUtils.recordEventWithUserDetails("Click Dot Marker On Location History Map");

        return result;
    }

    @Override
    public void onNoInetResponseResult(AbstractServerResponse errorResponse) {
        super.onNoInetResponseResult(errorResponse);

        switch (errorResponse.getWorkID()) {

        }
    }

    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {
        switch (serverResponse.getWorkID()) {
            case 57: {
                handleLastKnownLocationServerResponse((GetTeamMemberLastPositionsResponseData) serverResponse.getData());

                break;
            }
        }
    }

    @Override
    public void onResume() {
        // Resetting the flag lets the warning show again for the first reply after coming back.
        // Both values are assigned before super.onResume(), so they are in place for anything the
        // base does during resume. The arguments must hold a User under INTENT_KEY_USER.
        isFirstRequest = true;
        Bundle arguments = getArguments();
        user = (User) arguments.getSerializable("INTENT_KEY_USER");
        super.onResume();
    }

    @Override
    protected void requestNewUserCoordinates() {
        // The request is sent from the UI thread, whatever thread calls this method, and it does
        // not force a reload.
        mParentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestLastKnownLocations(false);
            }
        });
    }

}
