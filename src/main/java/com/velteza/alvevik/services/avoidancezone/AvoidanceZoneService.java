/*
 * Tracks the avoidance zones around the device's latest location and refreshes them as the device
 * moves. Another component stores the location through setCurrentLocation. Each performAction run
 * builds the circle center from it, has AvoidanceZoneProcessor check whether the user entered a
 * zone, and requests a 2000 m circle when the center has drifted far enough from the last fetched
 * circle. The reply arrives through onWorkDoneReceiver, registered in onCreate, and onOkHandle
 * replaces the static zone list, broadcasts a map update and records the fetched center.
 */
package com.velteza.alvevik.services.avoidancezone;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.data.AvoidanceZoneItem;
import com.velteza.alvevik.geofence.AvoidanceZoneProcessor;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ws.request.GetAvoidanceZonesInCircleRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.AvoidanceZoneReponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.maps.android.SphericalUtil;
public class AvoidanceZoneService extends BackgroundThreadJobService {

    private static final String TAG = "AvoidanceZoneService";

    /**
     * Subtracted from the search radius to give the 1800 m drift that triggers a new request, so a
     * fresh circle is fetched before the device reaches the edge of the old one.
     */
    private static final int REQUEST_NEXT_CRICLE_DELTA_IN_METERS = 200;
    private static final int SEARCH_CIRCLE_RADIUS_IN_METERS = 2000;

    /**
     * Static so it can be set without a service instance; performAction does nothing while it is
     * null.
     */
    private static Location currentLocation;

    /**
     * Callers of getAvoidanceZones get this list object itself. A successful response assigns a
     * different object here, so a reference a caller already holds keeps the older zones.
     */
    private static List<AvoidanceZoneItem> avoidanceZones = new ArrayList<>();

    public static void setCurrentLocation(Location location) {
        currentLocation = location;
    }

    public static List<AvoidanceZoneItem> getAvoidanceZones() {
        return avoidanceZones;
    }

    private LatLng centerLatLng;
    /**
     * Center of the circle actually fetched, taken from the request data of the last successful
     * response; null until one succeeds.
     */
    private LatLng lastSuccessfulRequestCenterLatLng;

    private void requestAvoidanceZonesForCurrentCircle() {

        if (centerLatLng != null) {

            GetAvoidanceZonesInCircleRequestData data = new GetAvoidanceZonesInCircleRequestData(

                    SEARCH_CIRCLE_RADIUS_IN_METERS,

                    centerLatLng.latitude,
                    centerLatLng.longitude);


            RequestHandler.sendRequestAsync(new Request.GET_AVOIDANCE_ZONES_IN_CIRCLE(data));

        }
    }

    /**
     * Returns true on every run until a first response succeeds, so requests repeat until then.
     * After that it compares the great-circle distance from the last fetched center against 1800
     * m: a drift of 1900 m gives true, and 1500 m gives false.
     */
    private boolean shouldRequestNewAvoidanceZones() {

        if (lastSuccessfulRequestCenterLatLng == null) {
            return true;
        }

        if (centerLatLng == null) {
            return false;
        }

        double distanceBetweenLastCircleCenterAndCurrent = SphericalUtil.computeDistanceBetween(centerLatLng, lastSuccessfulRequestCenterLatLng);

        if (distanceBetweenLastCircleCenterAndCurrent > (SEARCH_CIRCLE_RADIUS_IN_METERS - REQUEST_NEXT_CRICLE_DELTA_IN_METERS)) {
            return true;
        }

        return false;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        LocalBroadcastManager.getInstance(this).registerReceiver(
                onWorkDoneReceiver,
                new IntentFilter(Work.workActionMap.get(Work.WORK_GET_AVOIDANCE_ZONES_IN_CIRCLE)));

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        AvoidanceZoneProcessor avoidanceZoneProcessor = AvoidanceZoneProcessor.getInstance();
        avoidanceZoneProcessor.stopShowingZoneEnteredToast();

        if (avoidanceZones != null) {
            avoidanceZones.clear();
        }

    }

    @Override
    protected void performAction() {

        if (currentLocation != null) {

            centerLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            Objects.toString(centerLatLng);

            AvoidanceZoneProcessor avoidanceZoneProcessor = AvoidanceZoneProcessor.getInstance();
            avoidanceZoneProcessor.verifyIfUserEnteredAvoidanceZone(currentLocation);

            if (shouldRequestNewAvoidanceZones()) {
                requestAvoidanceZonesForCurrentCircle();
            }
        }
    }

    @Override
    protected void onOkHandle(AbstractServerResponse data) {
        switch (data.getWorkID()) {

            case Work.WORK_GET_AVOIDANCE_ZONES_IN_CIRCLE: {

                ServerResponse serverResponse = (ServerResponse) data;

                AvoidanceZoneService.avoidanceZones = (AvoidanceZoneReponseData) serverResponse.getData();
                sendBroadcast(new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));

                GetAvoidanceZonesInCircleRequestData requestData = ((GetAvoidanceZonesInCircleRequestData) serverResponse.getRequestData());
                // Uses the request's center rather than centerLatLng, so drift is measured from
                // the circle actually fetched even if the device moved while the request was
                // pending.
                lastSuccessfulRequestCenterLatLng = requestData.getCenterLatLng();

            }

            break;

            default:
                break;
        }

    }

    @Override
    protected void onErrorHandle(AbstractServerResponse data) {

        int workID = data.getWorkID();

        // Failures take no action, so lastSuccessfulRequestCenterLatLng stays as it was and the
        // next run requests the circle again if one is still due.
        switch (workID) {

            case Work.WORK_GET_AVOIDANCE_ZONES_IN_CIRCLE:

                break;

            default:
                break;
        }
    }

}
