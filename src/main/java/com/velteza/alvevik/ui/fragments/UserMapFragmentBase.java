/*
 * Hosts a map in a child fragment and runs a periodic refresh that subclasses fill with data.
 * onCreateView inflates the subclass layout, registers a GPS status observer and attaches or
 * creates the map child. onStart checks Play services and fetches the map asynchronously, then
 * initMap configures it. onResume starts a timer that calls requestNewUserCoordinates at once and
 * then every 50 seconds, and onPause cancels it. googleMap is null until the map arrives and again
 * after onDestroyView.
 */
package com.velteza.alvevik.ui.fragments;

import com.google.android.gms.common.GooglePlayServicesUtil;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.velteza.alvevik.R;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.data.UserLocation;
import com.velteza.alvevik.ui.listeners.MapTouchListener;
import com.velteza.alvevik.ui.wrapper.MapTouchableWrapper;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.GpsStatusListener;
import com.velteza.alvevik.utils.extensions.FragmentExtensionsKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public abstract class UserMapFragmentBase extends MainFragment implements
        GoogleMap.OnMarkerClickListener, MapTouchListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.InfoWindowAdapter, GoogleMap.OnMapClickListener {

    public static final int
            SHOW_DETAILS_ZOOM_LEVEL = 10;
    /**
     * 50,000 ms, so a refresh runs about every 50 seconds.
     */
    private final static int
            REFRESH_TIMER_PERIOD_IN_MS = 50_000;
    /**
     * The marker helpers use this without a null check, so call them only once the map has
     * arrived.
     */
    protected GoogleMap googleMap;
    protected MapTouchableWrapper mapTouchableWrapper;
    protected boolean isFirstRequest;
    /**
     * A cancelled Timer cannot schedule again, so startRefreshTimer creates a new one each time.
     */
    private Timer refreshTimer;
    private CustomMapFragment mapFragment;
    private ViewGroup originalContentView;

    /**
     * Draws the user onto the avatar pin drawable and adds an untitled marker there; callers keep
     * the returned marker, for example to tag it.
     */
    protected Marker addPinMarker(LatLng position, User user) {
        final BitmapDescriptor pin = BitmapDescriptorFactory.fromBitmap(
                BitmapUtils.drawCenteredTextOnAvatar(getContext(), R.drawable.ic_location_avatar_pin, user));

        final MarkerOptions options = new MarkerOptions()
                .position(position)
                .icon(pin);

        return googleMap.addMarker(options);
    }

    /**
     * Same pin as the other overload, but placed at the UserLocation and titled with the user's
     * name for the default info window.
     */
    protected Marker addPinMarker(User user, UserLocation location) {
        final BitmapDescriptor pin = BitmapDescriptorFactory.fromBitmap(
                BitmapUtils.drawCenteredTextOnAvatar(getContext(), R.drawable.ic_location_avatar_pin, user));

        final MarkerOptions options = new MarkerOptions()
                .position(location.toLatLng())
                .icon(pin);
        options.title(user.getName());

        return googleMap.addMarker(options);
    }

    /**
     * A run already in progress still finishes; purge drops the cancelled task from the queue.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
    }

    /**
     * ft only re-attaches an existing map child. A new child goes in through its own replace
     * transaction into the R.id.map view, with setUpMapIfNeeded as its activity-created listener,
     * and ft is then committed empty.
     */
    private void initFragments() {
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);


        // Uses the same tag as the replace below, so a child the child manager kept is reused
        // rather than added twice.
        mapFragment = (CustomMapFragment) getChildFragmentManager().findFragmentByTag(CustomMapFragment.class.getSimpleName());
        if (mapFragment != null && mapFragment.isAdded()) {
            ft.attach(mapFragment);
        } else {
            mapFragment = new CustomMapFragment();
            mapFragment.setOnActivityCreatedListener(() -> setUpMapIfNeeded());
            fm.beginTransaction().replace(R.id.map, mapFragment, CustomMapFragment.class.getSimpleName()).commit();
        }

        ft.commit();
    }

    private void setMapType() {
        if (googleMap != null) {
            // An id outside 0 to 3 matches no case and leaves the map type unchanged.
            final int selectedType = AppGeneralDataUtil.getRoutePreviewMapTypeId();

            // stored preview type id -> map type of the map view
            switch (selectedType) {
                case 0:
                    // GoogleMap type constants are 1 normal, 2 satellite, 3 terrain and 4 hybrid,
                    // so stored id 2 gives hybrid and id 3 gives terrain.
                    googleMap.setMapType(1);
                    break;
                case 1:
                    googleMap.setMapType(2);
                    break;
                case 2:
                    googleMap.setMapType(4);
                    break;
                case 3:
                    googleMap.setMapType(3);
                    break;

            }
        }
    }

    /**
     * Runs from onStart and from the child's listener. With a map already held, as after onStop
     * and onStart, it only reruns initMap, which clears the map.
     */
    private void setUpMapIfNeeded() {
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getBaseContext());
        // 0 is ConnectionResult.SUCCESS; any other status shows the error dialog with request code
        // 10 and returns with googleMap still null.
        if (status != 0) {

            final Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 10);
            errorDialog.show();
            return;
        }

        if (googleMap == null) {
            // If this runs twice before the map arrives, googleMap is null both times, so two
            // callbacks are registered and each runs initMap.
            mapFragment.getMapAsync(gMap -> {
                googleMap = gMap;
                if (googleMap != null) {
                    initMap();
                    googleMap.setOnMarkerClickListener(this);
                }
            });
        } else if (googleMap != null) {
            initMap();
        }
    }

    /**
     * The first run is immediate. Each later run is scheduled 50 seconds after the previous one
     * actually started, on the Timer's background thread rather than the main thread.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
                                  @Override
                                  public void run() {
                                      requestNewUserCoordinates();

                                  }
                              },
                new Date(),
                REFRESH_TIMER_PERIOD_IN_MS);
    }

    /**
     * Centres the dot on the point with anchor 0.5, 0.5. The two-line snippet holds the formatted
     * time and the speed, so a speed of 42 reads 42 kmph on the second line.
     */
    protected Marker addDotMarker(UserLocation location) {
        final BitmapDescriptor dot = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_dot);

        final MarkerOptions options = new MarkerOptions()
                .position(location.toLatLng())
                .icon(dot)
                .anchor(0.5f, 0.5f);
        options.snippet(Formatters.formatInfoDate(location.getTimestamp()) + "\n" + location.getSpeed() + " kmph");

        return googleMap.addMarker(options);
    }

    @Override
    public abstract View getInfoWindow(Marker marker);

    @Override
    public abstract View getInfoContents(Marker marker);

    /**
     * Clears the map first, so callers redraw markers afterwards. Without foreground location
     * permission the my-location layer stays off and a request is made; onRequestPermissionsResult
     * turns the layer on once it is granted.
     */
    protected void initMap() {
        googleMap.clear();

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        googleMap.setOnMapClickListener(this);
        googleMap.setInfoWindowAdapter(this);
        setMapType();
        if (VLLocationManager.checkForegroundLocationPermission(getActivity())) {
            googleMap.setMyLocationEnabled(true);
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void initViews(View view) {
        // Both callbacks return null because the listener's callback types expect a return value.
        final GpsStatusListener gpsStatusListener = new GpsStatusListener(getContext(), () -> {
            handleLocationPermissionNotGrantedDialog(true);
            return null;
        }, () -> {
            FragmentExtensionsKt.showGpsEnableDialogIFNeeded(this);
            return null;
        });
        // Bound to the view lifecycle, so the observer goes away with the view.
        getViewLifecycleOwner().getLifecycle().addObserver(gpsStatusListener);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup group, final Bundle savedInstanceState) {
        originalContentView = (ViewGroup) inflater.inflate(getLayoutResourceId(), group, false);
        // The R.id.map view must be a MapTouchableWrapper. initFragments also puts the map child
        // into it, so touches on the map reach onMapTouched.
        mapTouchableWrapper = originalContentView.findViewById(R.id.map);
        mapTouchableWrapper.setMapTouchListener(this);
        initViews(originalContentView);
        initFragments();
        trackScreen();

        return originalContentView;
    }

    protected abstract int getLayoutResourceId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map belongs to the destroyed view; clearing it makes the next setUpMapIfNeeded fetch
        // a new one.
        googleMap = null;
    }

    @Override
    public void onMapTouched() {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public abstract boolean onMarkerClick(Marker marker);

    @Override
    public void onOkResponseResult(final ServerResponse result) {
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelRefreshTimer();
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);

        // Only request code 12 with a granted first result is handled, and the permission is
        // checked again before the layer or the sending service is turned on.
        if (requestCode == 12
                && grantResult.length > 0
                && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            if (VLLocationManager.checkForegroundLocationPermission(getActivity())) {
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }

                if (mParentActivity != null) {
                    mParentActivity.startCurrentLocationSendingService(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        setUpMapIfNeeded();
    }

    /**
     * Called from the timer thread at resume and then about every 50 seconds.
     */
    protected abstract void requestNewUserCoordinates();

    protected void restartRefreshTimer() {
        cancelRefreshTimer();
        startRefreshTimer();
    }

}
