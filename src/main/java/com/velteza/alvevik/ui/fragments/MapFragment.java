package com.velteza.alvevik.ui.fragments;

import io.reactivex.Observable;

import com.google.android.gms.common.GooglePlayServicesUtil;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.DestinationAdapter;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.repositories.OptimizationRepository;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.UpdateUIListener;
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment;
import com.velteza.alvevik.ui.helpers.MarkerBitmaps;
import com.velteza.alvevik.ui.listeners.StopListItemListener;
import com.velteza.alvevik.ui.map.CircleMarkerIcons;
import com.velteza.alvevik.ui.map.ClusterRendererReuse;
import com.velteza.alvevik.ui.map.MapMarkerRenderer;
import com.velteza.alvevik.ui.map.SafeMarkerManager;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUIConfigurator;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.utils.Constants;
import com.velteza.alvevik.utils.CurrentDestinationFocusMode;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.GeofenceGeometryUtils;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.PopupUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.extensions.MappersKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.utils.routepathcolorshading.RoutePathColorShading;
import com.velteza.alvevik.views.StopDialogFragment;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.AddressHint;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import geofence.GeofenceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.maps.android.clustering.ClusterManager;

import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;

import logging.AppLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import io.reactivex.Completable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.android.gms.common.util.CollectionUtils;

/**
 * Map screen fragment built on NavigationFragmentBase, which supplies the adapter, the
 * disposables, the long-press flag and the visited/departed handling that the overrides below
 * extend.
 */
public class MapFragment extends NavigationFragmentBase {
    /**
     * Intent actions handled by the two receivers registered in onResume. ACTION_UPDATE_MAP is
     * registered on the context so app-wide broadcasts reach it; the other actions go through
     * LocalBroadcastManager.
     */
    public static final String ACTION_KEEP_CURRENT_LOCATION_CENTERED = "com.velteza.alvevik.ui.fragments.MapFragment.KEEP_CURRENT_LOCATION_CENTERED";
    public static final String ACTION_MOVE_TO_ADDRESS = "com.velteza.alvevik.ui.fragments.MapFragment.GO_TO_CURRENT_POSITIONS";
    public static final String ACTION_UPDATE_MAP = "com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST";
    public static final String ACTION_UPDATE_MAP_PATH_ONLY = "com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_PATH_ONLY";
    public static final String ACTION_UPDATE_MAP_TOUCH_SETTINGS = "ACTION_UPDATE_MAP_TOUCH_SETTINGS";
    /**
     * Extras read by mapCenterBroadcastReceiver; a missing extra defaults to 0.
     */
    public static final String INTENT_KEY_CURRENT_LAT = "CURRENT_LAT";
    public static final String INTENT_KEY_CURRENT_LNG = "CURRENT_LNG";

    public static final String TAG = MapFragment.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores the camera and onCreateView reads it back
     * into savedCameraPosition.
     */
    private static final String CAMERA_POSITIONS_STATE = "saved_camera_positions";

    /**
     * Minimum gap in milliseconds between two unforced showDestinations runs. For example, with
     * the last draw at 10000 ms a call at 12500 ms (delta 2500) is skipped, and a call at 13001 ms
     * (delta 3001) proceeds.
     */
    private static final long MIN_TIME_BETWEEN_MAP_DRAWINGS = 3000;
    private static final int EXPANDED_STOP_MARKER_Z_INDEX = 1;
    private static final int COLLAPSED_STOP_MARKER_Z_INDEX = 0;

    private ClusterManager<Address> clusterManager;
    private MapBroadcastReceiver receiver;
    private CameraPosition savedCameraPosition;
    private CustomMapFragment mapFragment;
    private Route route;
    /**
     * Route index of the stop whose marker is drawn expanded, or -1 for none. addMarkers flags
     * that address as selected, and showDestinations, onStop and updateMapForRoute branch on it.
     */
    private int savedCurrentExpandedStopPosition = -1;
    /**
     * Index that was expanded before the current one; updateMapForRoute passes it back to
     * setExpandedStopMarker when it restores the camera.
     */
    private int savedLastExpandedStopPosition = 0;
    /**
     * Latest delayed tracking-polyline redraw. A new batch removes it from the handler before
     * posting its own, so only the newest batch is drawn.
     */
    private Runnable pendingPolylineUpdate;
    private ProgressDialog loadingRouteMapProgressDialog;
    private Settings settings;
    private MainTabActivity parentActivity;
    private OptimizationRepository optimizationRepository;
    /**
     * Index of the stop selected by marker click, dialog navigation or moveToCurrentPosition, with
     * -1 meaning none. It is static and volatile, so it outlives this instance and is read from
     * other threads.
     */
    private static volatile int currentAddressPosition = -1;
    /**
     * Location queued for the next camera move. Both the receiver and updateMapForRoute move to it
     * and then set it to null, so it is used once.
     */
    private static LatLng currentAddress;

    /**
     * Marker lookup by Address, used to restyle or reveal a stop's marker. It is static, so it is
     * shared across instances, and it is cleared on every full redraw and in onDestroyView.
     * Lookups depend on how Address implements equality and hashing.
     */
    public static HashMap<Address, Marker> markerMap = new HashMap<>();
    /**
     * Set by openMarkerInfoWindow when the requested stop has no marker yet.
     */
    public static Address addressWithoutMarker;
    /**
     * Set to true when a plain polyline computation starts on the executor.
     */
    public static boolean isRouteDrawingInProgress;
    /**
     * Gate for showDestinations: camera fitting happens only while this is true, and
     * showDestinations sets it back to false at the end. updateMapForRoute, long-press adding, a
     * denied permission and onResume raise it.
     */
    public static boolean isPanNeeded = false;
    /**
     * Recomputed on each camera idle. It is true while the zoom is more than one level below the
     * map's maximum; for example, with a maximum of 21, a zoom of 19.5 is below 20 and gives true,
     * while 20.5 gives false.
     */
    public static boolean shouldMapClusterZoom;
    /**
     * Copy of the current route's stops, kept as a CopyOnWriteArrayList so executor threads can
     * iterate it while the main thread refills it. A list index equals the stop's position in the
     * route.
     */
    protected CopyOnWriteArrayList<Address> addressesList;

    private GoogleMap googleMap;
    /**
     * Plain route polylines and colour-shaded tracking polylines, kept apart so each set can be
     * removed without touching the other. Both are changed inside handler posts.
     */
    private final List<Polyline> currentRoutePolylinesList = new ArrayList<>();
    private final List<Polyline> routePathTrackingPolyLinesList = new ArrayList<>();
    /**
     * Map padding as (top, bottom) in pixels. postValue lets any thread set it, and
     * observeMapPadding applies it on the main thread.
     */
    private final MutableLiveData<Pair<Integer, Integer>> mapPadding = new MutableLiveData<>();

    public static boolean isFirstTimeOptimization = false;
    /**
     * Wall-clock time of the last showDestinations run that passed its gate.
     */
    private long lastDestinationDrawTs;
    /**
     * True from onCreateView until onDestroyView; showDestinations does nothing while it is false.
     */
    private boolean viewCreated;
    /**
     * Account setting read in onCreateView. When it is false, location broadcasts do not recentre
     * the map.
     */
    private boolean followCurrentLocationOnTheMap;
    /**
     * Set when the move-to-address broadcast moved the camera to a stop. The main-thread post in
     * addMarkers then opens that stop's dialog once markers exist, and openMarkerInfoWindow clears
     * the flag after showing the dialog.
     */
    private boolean shouldMoveToSelectedAddress;
    private StopDialogFragment mapDialogFragment;
    /**
     * Weak reference to the list listener, so this fragment does not keep it alive. If the
     * reference is empty, setupAdapter closes the fragment.
     */
    private WeakReference<StopListItemListener> stopListItemListener;
    /**
     * Stays false until the first showDestinations run, so padding that arrives earlier is
     * ignored; showDestinations then re-posts the last padding value.
     */
    private boolean isMapRendered = false;
    /**
     * Set when a location permission result arrives. onResume reads it once, so a resume caused by
     * the permission dialog does not trigger a pan.
     */
    private boolean isPermissionsRequested = false;
    private CircleMarkerIcons circleMarkerIcons;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Decides whether addMarkers can keep the current MapMarkerRenderer for a given marker count.
     * It is told about each render and each map clear.
     */
    private final ClusterRendererReuse rendererReuse = new ClusterRendererReuse();
    /**
     * Geofence centres, one per stop that has a location. drawnGeofenceShapes maps an index into
     * this list to the Circle or Polygon drawn for it.
     */
    private final List<LatLng> geofenceCenters = new ArrayList<>();
    private final Map<Integer, Object> drawnGeofenceShapes = new HashMap<>();
    /**
     * Shape and size from the route: the size is the circle radius, or is passed to
     * computeSquareCorners for squares.
     */
    private boolean geofenceIsSquare;
    private double geofenceSize;
    private boolean showGeofences;
    /**
     * At most 60 geofence shapes are drawn, and none at a zoom below 14.
     */
    private static final int MAX_VISIBLE_GEOFENCES = 60;
    private static final float GEOFENCE_MIN_ZOOM = 14f;

    /**
     * Main-looper handler through which every background result reaches the map. onDestroyView
     * removes all its pending posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so marker preparation, polyline computation and reverse geocoding run one at
     * a time in submission order. onDestroyView shuts it down and onCreateView replaces it if it
     * was shut down.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Address from the last reverse geocoding. onLongClickAddAddressToRoute and the work-17
     * response read it.
     */
    private Address foundAddress;

    public MapFragment() {
    }

    /**
     * Handles the map actions while the fragment is resumed and has a map; any other broadcast is
     * dropped, because every branch touches the map or reloads into it.
     */
    private class MapBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isResumed() || googleMap == null) {
                return;
            }
            String action = intent.getAction();
            // Prefers the stored stop index; the stored LatLng is used only when no index is set,
            // and it is cleared after the move so it is not applied again.
            if (action.equals(ACTION_MOVE_TO_ADDRESS)) {
                if (getCurrentAddressPosition() != -1) {
                    boolean moved = moveToCurrentPosition(getCurrentAddressPosition(), true);

                    if (moved) {
                        shouldMoveToSelectedAddress = true; // set shouldMoveToSelectedAddress as true when marker on map updated with stop detail

                        // If the stop's marker does not exist yet, the dialog is not shown here;
                        // the flag set above makes addMarkers open it after the markers are
                        // rebuilt.
                        openMarkerInfoWindow(getCurrentAddressPosition());
                    }
                } else if (getCurrentAddress() != null) {
                    MapUtils.moveToAdress(getCurrentAddress(), googleMap, true);
                    currentAddress = null;
                }
            } else if (action.equals(ACTION_UPDATE_MAP)) {
                // After a stop was deleted or edited, the stored target and camera are dropped so
                // the reload fits the new stops instead of returning to a stale view. The flag is
                // reset so this happens once per edit.
                if (StopScreenFragment.Companion.isAddressDeleteOrEditInProgress()) {
                    currentAddress = null;
                    savedCameraPosition = null;
                    StopScreenFragment.Companion.setAddressDeleteOrEditInProgress(false);
                }
                loadRoute();
            } else if (action.equals(ACTION_UPDATE_MAP_TOUCH_SETTINGS)) {
                // Long press is enabled only when the setting (default true) is on and the account
                // does not hide adding stops; initGoogleMap applies the same rule.
                if (settings.getBoolean("keySettingsLongPress", true) && !AccountUtils.hideAddStops()) {
                    googleMap.setOnMapLongClickListener(MapFragment.this);
                } else {
                    googleMap.setOnMapLongClickListener(null);
                }
            } else if (action.equals(ACTION_UPDATE_MAP_PATH_ONLY)) {
                loadPath();
            }
        }
    }

    /**
     * Shows a toast with the current server time, then at most one follow-up popup: the rating
     * popup when checkRateDialog returns true, otherwise the invitation popup when
     * checkInvitationPopup returns true. An analytics event is logged only for the popup that was
     * shown.
     */
    public void endRoute() {
        String contentText = getContext().getString(R.string.route_ended_dialog_content_text, Formatters.formatRoutesStatusTime(AccountUtils.getCurrentServerTimeInSeconds()));
        Toast.makeText(getContext(), contentText,  Toast.LENGTH_LONG).show();

        if (PopupUtils.checkRateDialog(parentActivity, R.string.dialog_rate_content_title_5th_popup, R.string.rate_route_dialog_submit)) {
            AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_From_End_Route");
        } else if (PopupUtils.checkInvitationPopup(parentActivity, this, null)) {
            AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_From_End_Route");
        }
    }

    /**
     * A nonzero result from GooglePlayServicesUtil.isGooglePlayServicesAvailable shows the GooglePlayServicesUtil.getErrorDialog dialog with request code 10, and the map is not
     * set up. The map is requested asynchronously only once; after that the existing instance is
     * initialised again.
     */
    private void setUpMapIfNeeded() {
        // The base context is used only for the availability check, and the activity hosts the
        // error dialog.
        int isPlayServiceAvail = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getBaseContext());
        if (isPlayServiceAvail != 0) {
            GooglePlayServicesUtil.getErrorDialog(isPlayServiceAvail, getActivity(), 10).show();
        } else {
            if (googleMap == null) {
                // The lambda parameter shadows the field; handleMapReadyEvent is what stores it in
                // this.googleMap before initialising.
                mapFragment.getMapAsync(googleMap -> {
                    handleMapReadyEvent(googleMap);
                });
            } else {
                handleMapReadyEvent(googleMap);
            }
        }
    }

    /**
     * Stores the map before initGoogleMap runs, because every step there reads the field.
     */
    private void handleMapReadyEvent(GoogleMap googleMap) {
        this.googleMap = googleMap;
        initGoogleMap();
    }

    /**
     * Finds the child map fragment by its class-name tag. If it is missing or not added, a new one
     * is put into mapContainer with its own transaction; otherwise it is shown through the first
     * transaction. commitAllowingStateLoss lets this run even after state was saved.
     */
    private void initFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        parentActivity = (MainTabActivity) getActivity();

        mapFragment = (CustomMapFragment) getChildFragmentManager().findFragmentByTag(CustomMapFragment.class.getSimpleName());

        if (mapFragment == null || !mapFragment.isAdded()) {
            mapFragment = new CustomMapFragment();
            fragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment, CustomMapFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            fragmentTransaction.show(mapFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same lookup as initFragments, but a newly created child fragment also gets setUpMapIfNeeded
     * as its activity-created callback, so the map is requested once the child can provide it.
     */
    private void setupMap() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        mapFragment = (CustomMapFragment) getChildFragmentManager().findFragmentByTag(CustomMapFragment.class.getSimpleName());

        if (mapFragment == null || !mapFragment.isAdded()) {
            mapFragment = new CustomMapFragment();
            mapFragment.setOnActivityCreatedListener(this::setUpMapIfNeeded);
            fragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment, CustomMapFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            fragmentTransaction.show(mapFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Creates a new ClusterManager on each map init, so listeners from an earlier manager are
     * replaced. The view-based algorithm is sized to the screen in pixels, so clustering is
     * computed for the visible area.
     */
    private void setupClusterer() {
        clusterManager = new ClusterManager<>(
                mParentActivity,
                googleMap,
                new SafeMarkerManager(googleMap)
        );

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        clusterManager.setAlgorithm(new NonHierarchicalViewBasedAlgorithm<>(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels)
        );

        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Address>() {
            @Override
            public boolean onClusterItemClick(Address clickedMarkerItem) {
                // A click on a stop hidden by focus mode is consumed with no effect. Otherwise the
                // index and location are stored statically and the position is broadcast.
                // Returning true stops the map's default centring and info window.
                if (clickedMarkerItem != null) {
                    int clickedAddressPosition = clickedMarkerItem.getIndexInRoute();

                    if (isAddressHiddenByCurrentDestinationFocusMode(clickedMarkerItem)) {
                        return true;
                    }

                    setCurrentAddressPosition(clickedAddressPosition);
                    setCurrentAddress(clickedMarkerItem.getLatLng());
                    sendMapMarkerClickedBroadcast(clickedAddressPosition);
                }

                return true;
            }
        });

        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Address>() {
            @Override
            public boolean onClusterClick(Cluster<Address> cluster) {
                // Cluster taps only centre and zoom on the cluster; no stop is selected.
                if (cluster != null) {
                    MapUtils.centerAndZoomIn(googleMap, cluster.getPosition());
                }

                return true;
            }
        });

        // On each camera idle, shouldMapClusterZoom is updated, the cluster manager re-clusters
        // for the new viewport, and geofences are redrawn for the new bounds.
        googleMap.setOnCameraIdleListener(() -> {
            if (googleMap != null) {
                shouldMapClusterZoom = (googleMap.getCameraPosition().zoom < (googleMap.getMaxZoomLevel() - 1));
                clusterManager.onCameraIdle();
                renderGeofencesForCurrentCamera();
            }
        });

        // Marker clicks go to the cluster manager, which routes them to the item or cluster
        // listener above.
        googleMap.setOnMarkerClickListener(clusterManager);
    }

    /**
     * Maps the stored preview type id to a GoogleMap map type: 0→1, 1→2, 2→4 and 3→3. Any other id
     * leaves the current type unchanged.
     */
    private void setMapType() {
        if (googleMap == null) {
            return;
        }

        switch (AppGeneralDataUtil.getRoutePreviewMapTypeId()) {
            case 0:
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

    /**
     * Resets the map completely: clears it, restores the saved camera, sets gestures and the
     * location layer, applies the map type, installs a fresh clusterer and reloads the route.
     * drawnGeofenceShapes is emptied because map.clear already removed those shapes; stale entries
     * would make renderGeofencesForCurrentCamera skip redrawing them.
     */
    private void initGoogleMap() {
        clearGoogleMapSafely();
        drawnGeofenceShapes.clear();

        if (circleMarkerIcons != null) {
            circleMarkerIcons.warmUp();
        }

        // ~ restore map's saved state
        if (savedCameraPosition != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(savedCameraPosition));
        }

        if (settings.getBoolean("keySettingsLongPress", true) && !AccountUtils.hideAddStops()) {
            googleMap.setOnMapLongClickListener(this);
        } else {
            googleMap.setOnMapLongClickListener(null);
        }

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(false);

        // The location layer is enabled only with foreground permission; otherwise permission is
        // requested, and onRequestPermissionsResult enables the layer after a grant.
        if (VLLocationManager.checkForegroundLocationPermission(getActivity())) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        } else {
            requestLocationPermission();
        }

        setMapType();
        setupClusterer();
        // The new manager starts empty; addMarkers fills it after loadRoute finishes.
        clusterManager.clearItems();

        if (DataProvider.getInstance().getCurrentRoute() != null) {
            loadRoute();
        }
    }

    /**
     * Cancelable dialog; dismissRouteMapProgressDialog closes it when markers finish or when a
     * route update is skipped.
     */
    private void initLoadingRouteMapProgressDialog() {
        loadingRouteMapProgressDialog = new ProgressDialog(getActivity());
        loadingRouteMapProgressDialog.setTitle(getString(R.string.application_name));
        loadingRouteMapProgressDialog.setMessage(getString(R.string.message_loading_routemap));
        loadingRouteMapProgressDialog.setCancelable(true);
    }

    private void dismissRouteMapProgressDialog() {
        if (loadingRouteMapProgressDialog != null && loadingRouteMapProgressDialog.isShowing()) {
            loadingRouteMapProgressDialog.dismiss();
        }
    }

    public void setStopListItemListener(StopListItemListener stopListItemListener) {
        this.stopListItemListener = new WeakReference<>(stopListItemListener);
    }

    /**
     * The adapter wraps addressesList itself, so refreshRouteData must have filled it first, as
     * onCreateView does. With no live listener, the fragment closes instead.
     */
    private void setupAdapter() {
        if (stopListItemListener == null || stopListItemListener.get() == null) {
            closeFragment();
            return;
        }

        addressAdapter = new DestinationAdapter(parentActivity, addressesList, stopListItemListener.get(), this);
    }

    /**
     * Bound to the view lifecycle. Padding is applied only after the first render; in tablet
     * landscape a fixed right padding is added, and the pair gives the top and bottom values.
     */
    private void observeMapPadding() {
        mapPadding.observe(getViewLifecycleOwner(), padding -> {
            if (!isMapRendered) {
                return;
            }
            if (isInTabletLandscapeMode()) {
                googleMap.setPadding(0, padding.getFirst(), getResources().getDimensionPixelSize(R.dimen.map_padding_right_tablet_landscape), padding.getSecond());
            } else {
                googleMap.setPadding(0, padding.getFirst(), 0, padding.getSecond());
            }
        });
    }

    /**
     * Prepares marker attributes off the main thread, then rebuilds the cluster items on the main
     * thread. Index 0 gets type 0. Middle stops get type 1 and their index as text. The last stop
     * gets type 0 on a round trip ending at a stop with the first stop's name (case-insensitive),
     * type 1 with text on other round trips, and type 2 (or 1 in grab-and-go) on open routes. For
     * example, four stops on an open route give types 0,1,1,2 with texts "", "1", "2", "".
     * hideMarkerText blanks the numbers.
     */
    private void addMarkers(CopyOnWriteArrayList<Address> addresses, GoogleMap mapObject, boolean hideMarkerText, Handler handler) {
        if (addresses == null || addresses.isEmpty()) {
            AppLogger.i("Address list is empty. No markers will be added.");
            return;
        }

        // The ArrayList copies the element references, so the loop works on a fixed order while
        // the Address objects are still the ones in addressesList.
        List<Address> safeAddresses = new ArrayList<>(addresses);
        if (safeAddresses.isEmpty()) {
            return;
        }

        Route routeSnapshot = route;
        // Without a route, the renderer is given the full address count as the non-depot count.
        final int nonDepotCount = routeSnapshot != null ? routeSnapshot.getNonDepotAddressCount() : safeAddresses.size();

        // Reads the field once, so the check and the submit use the same executor; after shutdown,
        // no markers are built.
        ExecutorService executor = this.executorService;
        if (executor == null || executor.isShutdown()) {
            AppLogger.i("Executor unavailable; skipping marker build.");
            return;
        }

        executor.execute(() -> {
            final List<Address> localAddresses = safeAddresses;
            final int size = localAddresses.size();

            for (int i = 0; i < size; i++) {
                Address address = localAddresses.get(i);
                String markerText = "";
                int markerType;

                if (i == 0) {
                    markerType = 0;
                } else if (i == size - 1) {
                    // Reads the route field when the loop runs, not the routeSnapshot taken before
                    // submitting.
                    Route currentRoute = route;

                    if (currentRoute != null && currentRoute.isRoundTrip()) {
                        Address first = localAddresses.get(0);
                        Address last = localAddresses.get(size - 1);
                        if (first.getName().equalsIgnoreCase(last.getName())) {
                            markerType = 0;
                        } else {
                            markerText = hideMarkerText ? "" : String.valueOf(i);
                            markerType = 1;
                        }
                    } else {
                        if (!optimizationRepository.isGrabAndGoFlow()) {
                            markerType = 2;
                        } else {
                            markerType = 1;
                        }
                    }
                } else {
                    markerText = hideMarkerText ? "" : String.valueOf(i);
                    markerType = 1;
                }

                address.setMarkerText(markerText);
                address.setMarkerType(markerType);
                address.setIndexInRoute(i);
                // Compares against the expanded index as it is when the loop runs, so the selected
                // stop keeps its selected look after a rebuild.
                address.setSelectedAddress(i == savedCurrentExpandedStopPosition);
            }

            handler.post(() -> {
                Context context = getContext();
                // The fragment may have been detached or its view destroyed while the loop ran;
                // both checks stop the post from touching a stale map or a nulled clusterer.
                if (!isAdded() || context == null) {
                    return;
                }
                if (mapObject == null || clusterManager == null || circleMarkerIcons == null) {
                    return;
                }

                clusterManager.clearItems();

                ClusterRenderer<Address> existingRenderer = clusterManager.getRenderer();
                // The existing renderer is reused only when rendererReuse allows it for this item
                // count; otherwise a renderer is built for the new counts and icons.
                if (existingRenderer instanceof MapMarkerRenderer && rendererReuse.canReuseRenderer(size)) {
                    ((MapMarkerRenderer) existingRenderer).refreshClusteringPreferences();
                } else {
                    clusterManager.setRenderer(new MapMarkerRenderer(
                            context,
                            mapObject,
                            clusterManager,
                            size,
                            nonDepotCount,
                            circleMarkerIcons
                    ));
                }
                rendererReuse.onRendered(size);
                clusterManager.addItems(localAddresses);
                clusterManager.cluster();
            });

            // Posted after the rebuild on the same handler, so it runs after the items were added.
            // That order lets a pending dialog find its marker.
            handler.post(() -> {
                if (!isAdded()) {
                    return;
                }
                if (shouldMoveToSelectedAddress) {
                    // ~ open marker info window for the selected address (stop)
                    openMarkerInfoWindow(getCurrentAddressPosition());
                }
                dismissRouteMapProgressDialog();
            });
        });
    }

    /**
     * When colour shading applies, only the plain polylines are removed, and
     * addRoutePathPolyLineList draws the shaded ones. Otherwise the shaded polylines are removed,
     * the plain ones are computed on the executor from the path and the visited legs, and the old
     * plain set is swapped for the new one on the main thread.
     */
    private void addOptimizedRoutes(List<LatLng> points, boolean isRoundTrip) {
        if (shouldShowColoredPolyline()) {
            handler.post(() -> {
                for (Polyline polyLine : currentRoutePolylinesList) {
                    polyLine.remove();
                }
                currentRoutePolylinesList.clear();
            });
            return;
        }

        handler.post(() -> {
            for (Polyline polyLine : routePathTrackingPolyLinesList) {
                polyLine.remove();
            }
            routePathTrackingPolyLinesList.clear();
        });

        executorService.execute(() -> {
            isRouteDrawingInProgress = true;
            List<PolylineOptions> newPolyline = MapUtils.addOptimizedRoutes(
                    points,
                    getVisitedDestinationPathCursorList(),
                    isRoundTrip
            );

            handler.post(() -> {
                for (Polyline polyLine : currentRoutePolylinesList) {
                    polyLine.remove();
                }
                currentRoutePolylinesList.clear();

                for (PolylineOptions polyOptions : newPolyline) {
                    // Re-checks edit mode and shading at draw time, since either may have changed
                    // during the computation; a line drawn hidden can be shown later by
                    // toggleAllPolyLineVisibilities.
                    polyOptions.visible(!StopScreenFragment.Companion.isInEditMode() && !shouldShowColoredPolyline());
                    Polyline polyLine = googleMap.addPolyline(polyOptions);
                    currentRoutePolylinesList.add(polyLine);
                }
            });
        });
    }

    /**
     * Subscribes to shaded-polyline batches only while shading applies. Each batch cancels the
     * pending redraw and schedules its own 1 s later, so bursts collapse to the newest batch; for
     * example, batches at 0 ms and 400 ms draw only the second, at 1400 ms.
     */
    private void addRoutePathPolyLineList() {
        if (!shouldShowColoredPolyline()) {
            return;
        }

        RoutePathColorShading.INSTANCE.startListenPolylineUpdates((polylineOptions) -> {
            if (pendingPolylineUpdate != null) {
                handler.removeCallbacks(pendingPolylineUpdate);
            }

            pendingPolylineUpdate = () -> {
                // Cleared first, so a later batch does not remove a runnable that is already
                // running.
                pendingPolylineUpdate = null;

                for (Polyline polyLine : routePathTrackingPolyLinesList) {
                    polyLine.remove();
                }
                routePathTrackingPolyLinesList.clear();

                for (PolylineOptions polyOptions : polylineOptions) {
                    polyOptions.visible(!StopScreenFragment.Companion.isInEditMode());
                    Polyline polyLine = googleMap.addPolyline(polyOptions);
                    routePathTrackingPolyLinesList.add(polyLine);
                }
            };
            handler.postDelayed(pendingPolylineUpdate, 1L * 1000);
            return null;
        });
    }

    public static void setCurrentAddressPosition(int position) {
        currentAddressPosition = position;
    }

    public static LatLng getCurrentAddress() {
        return currentAddress;
    }

    public static void setCurrentAddress(LatLng address) {
        currentAddress = address;
    }

    /**
     * Returns true after showing the toast when offline, so a caller can use it as a stop
     * condition in a single expression.
     */
    private boolean showNoInternetConnectionToast() {
        if (!InternetUtils.isOnline()) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_inet_connection_dialog_text), Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * Reverse-geocodes the long-pressed point on the executor, then filters and deduplicates the
     * hints. On the main thread, no hints shows an error, one hint is added directly, and several
     * open a picker. Every ending path sets isAddAddressByLongClickPossible back to true so
     * another long press can run.
     */
    @Override
    public void getAddressFromMapPoint(final LatLng latLng) {
        executorService.execute(() -> {
            handler.post(() -> mParentActivity.showProgress());
            List<AddressHint> hints = MapUtils.deduplicateGeocodingHints(
                    MapUtils.filterGeocodingHints(
                            MapUtils.getAddressHints(latLng.latitude, latLng.longitude)
                    )
            );
            handler.post(() -> {
                if (getActivity() == null) {
                    isAddAddressByLongClickPossible = true;
                    return;
                }
                mParentActivity.dismissProgress();
                if (hints.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.reverse_geocoding_error_message), Toast.LENGTH_SHORT).show();
                    isAddAddressByLongClickPossible = true;
                    return;
                }
                if (hints.size() == 1) {
                    foundAddress = MappersKt.mapToAddress(hints.get(0));
                    if (foundAddress == null) {
                        Toast.makeText(getActivity(), getString(R.string.reverse_geocoding_error_message), Toast.LENGTH_SHORT).show();
                        isAddAddressByLongClickPossible = true;
                        return;
                    }
                    onLongClickAddAddressToRoute();
                    return;
                }
                showReverseGeocodingResultsSelector(hints);
            });
        });
    }

    /**
     * A dialog cannot be shown after state is saved, so the long-press flag is reset and the hints
     * are dropped. Dismissing the picker without a choice also re-enables long press.
     */
    private void showReverseGeocodingResultsSelector(List<AddressHint> hints) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (!isAdded() || fragmentManager.isStateSaved()) {
            isAddAddressByLongClickPossible = true;
            return;
        }

        ReverseGeocodingResultsBottomSheetDialogFragment dialogFragment =
                new ReverseGeocodingResultsBottomSheetDialogFragment();
        dialogFragment.setHints(hints);
        dialogFragment.setOnAddressSelectedListener(hint -> {
            foundAddress = MappersKt.mapToAddress(hint);
            if (foundAddress == null) {
                isAddAddressByLongClickPossible = true;
                return;
            }
            onLongClickAddAddressToRoute();
        });
        dialogFragment.setOnDismissWithoutSelectionListener(() -> isAddAddressByLongClickPossible = true);
        dialogFragment.show(fragmentManager, "ReverseGeocodingResultsBottomSheetDialogFragment");
    }

    /**
     * Adds foundAddress to the route. Routes already known to the server only get the
     * added-address broadcast. Local routes also get a sequence, a save, a list reload and a map
     * rebuild. The stop limit is checked against the count after this addition, so a route at its
     * limit rejects the new stop.
     */
    private void onLongClickAddAddressToRoute() {
        isAddAddressByLongClickPossible = true;
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (currentRoute != null) {
            int numberOfStops = currentRoute.getNumberOfStops();
            if (parentActivity.checkStopsLimit(numberOfStops + 1)) {
                return;
            }
        }

        // Every address added by long press gets this fixed service time string and the default
        // stop type.
        foundAddress.setServiceTime(String.valueOf(300));
        foundAddress.setStopType(Constants.DEFAULT_ADDRESS_STOP_TYPE.name());

        if (DataProvider.getInstance().getCurrentRoute().getRouteId() != null) {
            sendAddressAddedBroadcast(foundAddress);
        } else {
            List<Address> addresses = DataProvider.getInstance().getCurrentRoute().getAddresses();
            if (addresses != null && !addresses.isEmpty()) {
                int addressesSize = addresses.size();
                boolean isRoundTrip = route.isRoundTrip();
                // ~ a round trip already ends at the depot, so no extra slot is needed
                int sequence = addressesSize + (isRoundTrip ? 0 : 1);
                foundAddress.setSequence(String.valueOf(sequence));
                AppLogger.d("Setting sequence for foundAddress. addressesSize=%d, isRoundTrip=%b, calculatedSequence=%d, depotSet=false",
                        addressesSize, isRoundTrip, sequence);
            } else {
                AppLogger.w("Addresses list is %s. Marking foundAddress as DEPOT and setting sequence=0",
                        addresses == null ? "NULL" : "EMPTY");
                foundAddress.setSequence("0");
                foundAddress.setDepot(true);
            }
            sendAddressAddedBroadcast(foundAddress);

            Intent intent = new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD");
            intent.putExtra("com.velteza.alvevik.DestinationsActivity.SCROLL_DOWN_DESTINATION_LIST", true);
            getActivity().sendBroadcast(intent);

            DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(getActivity()));
            ((UpdateUIListener) getActivity()).updateUI();

            // The camera is saved before the rebuild so that initGoogleMap moves back to it
            // instead of jumping.
            savedCameraPosition = googleMap.getCameraPosition();
            clearGoogleMapSafely();
            initGoogleMap();
        }

        // Raises the pan gate so the showDestinations call below can refit the camera within its 3
        // s window.
        isPanNeeded = true;
        showDestinations(false);
        AppUsageStatisticsUtils.recordEvent("Add Destination by Map Touch");
    }

    /**
     * The executor is recreated if the previous view shut it down. refreshRouteData runs before
     * setupAdapter because the adapter wraps addressesList. The receiver is created once and kept
     * across views, and a camera saved in the bundle is restored.
     */
    @Override
    public View onCreateView(final LayoutInflater _inflater, ViewGroup container, Bundle savedInstanceState) {
        if (executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        circleMarkerIcons = new CircleMarkerIcons(getContext());
        optimizationRepository = new OptimizationRepository(getContext());
        followCurrentLocationOnTheMap =
                AccountUtils.isAccountSettingsEnabled("FOLLOW_CURRENT_LOCATION_ON_THE_MAP", false);

        mainActivity = (MainTabActivity) getActivity();
        viewCreated = true;
        setHasOptionsMenu(true);
        settings = new Settings(getActivity(), "settingsUserPreferences");
        initLoadingRouteMapProgressDialog();
        refreshRouteData();

        if (receiver == null) receiver = new MapBroadcastReceiver();

        View rootView = _inflater.inflate(R.layout.fragment_map, container, false);

        initViews(rootView);

        if (savedInstanceState != null)
            savedCameraPosition = savedInstanceState.getParcelable(CAMERA_POSITIONS_STATE);

        initFragments();
        setupMap();

        trackScreen();
        setupAdapter();

        checkLocationPermission(true);

        observeMapPadding();

        // When the root view detaches, the layout listener from panMap is removed, so layout
        // passes stop triggering destination fitting for a view that is going away.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (v != null && v.getViewTreeObserver() != null && globalLayoutListener != null) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                    globalLayoutListener = null;
                }
            }
        });

        return rootView;
    }

    @Override
    public void initViews(View view) {

    }

    /**
     * Requests the map unless both a saved camera and a map exist. Receivers are registered only
     * while resumed. Panning is armed when permission is granted and the resume did not come from
     * a permission dialog. panMap is scheduled only when there is no camera to restore.
     */
    @Override
    public void onResume() {
        super.onResume();

        // ~ initializing google map
        if (savedCameraPosition == null || googleMap == null) {
            setUpMapIfNeeded();
        }

        // Registered here and unregistered in onPause, so broadcasts reach the fragment only while
        // it is resumed.
        // The map's update is sent app-wide (the mark handlers, the stops screen, pushes), so it is
        // taken through the context.
        ContextCompat.registerReceiver(requireContext(), receiver, new IntentFilter(ACTION_UPDATE_MAP), ContextCompat.RECEIVER_NOT_EXPORTED);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, new IntentFilter(ACTION_MOVE_TO_ADDRESS));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, new IntentFilter(ACTION_UPDATE_MAP_TOUCH_SETTINGS));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, new IntentFilter(ACTION_UPDATE_MAP_PATH_ONLY));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mapCenterBroadcastReceiver, new IntentFilter(ACTION_KEEP_CURRENT_LOCATION_CENTERED));

        // For example, with permission granted and no request pending, isPanNeeded becomes true;
        // right after a permission result it stays false. In the else branch the pending-request
        // mark is cleared so the next resume arms panning again.
        if (!isPanNeeded && checkLocationPermission(false)) {
            isPanNeeded = !isPermissionsRequested;
        } else {
            isPermissionsRequested = false;
        }

        if (savedCameraPosition == null) {
            panMap();
        }

        checkMultipleDevicesWithSameSubscription();
    }

    /**
     * Saves the live camera, so a recreated fragment restores the exact view.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (googleMap != null) {
            outState.putParcelable(CAMERA_POSITIONS_STATE, googleMap.getCameraPosition());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps the camera for the next start only when a stop is expanded on a non-empty route;
     * otherwise the saved camera is left as it was.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (googleMap != null && route != null && !route.getAddresses().isEmpty()) {
            if (savedCurrentExpandedStopPosition == -1) {
                return;
            }
            savedCameraPosition = googleMap.getCameraPosition();
        }
    }

    /**
     * Teardown runs in order: the executor stops, pending handler posts are dropped so queued
     * marker or polyline work cannot reach the cleared map, map listeners are removed, the map is
     * cleared, and the child fragment is removed. savedCameraPosition is kept in the field, so the
     * next view can restore it.
     */
    @Override
    public void onDestroyView() {
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
            ExecutorShutdown.shutdownAndAwait(executorService);
        }
        handler.removeCallbacksAndMessages(null);
        routePathTrackingPolyLinesList.clear();
        currentRoutePolylinesList.clear();

        if (googleMap != null) {
            savedCameraPosition = googleMap.getCameraPosition();
            googleMap.setOnMapLongClickListener(null);
            googleMap.setOnCameraIdleListener(null);
            googleMap.setOnMarkerClickListener(null);
            clearGoogleMapSafely();
            drawnGeofenceShapes.clear();
        }
        markerMap.clear();

        detachMapFragment();
        FrameLayout mapContainer = getView() != null ? (FrameLayout) getView().findViewById(R.id.mapContainer) : null;
        if (mapContainer != null) {
            mapContainer.removeAllViews();
            mapContainer.setBackground(null);
        }

        dismissRouteMapProgressDialog();

        circleMarkerIcons = null;
        route = null;
        viewCreated = false;
        globalLayoutListener = null;
        clusterManager = null;
        googleMap = null;
        parentActivity = null;
        mapFragment = null;
        optimizationRepository = null;
        if (stopListItemListener != null) {
            stopListItemListener.clear();
            stopListItemListener = null;
        }

        super.onDestroyView();
    }

    /**
     * An IllegalArgumentException from clear is swallowed. rendererReuse is notified after every
     * call that reaches clear, including when clear threw.
     */
    private void clearGoogleMapSafely() {
        GoogleMap mapObject = googleMap;
        if (mapObject == null) {
            return;
        }

        try {
            mapObject.clear();
        } catch (IllegalArgumentException ignored) {
        }

        rendererReuse.onMapCleared();
    }

    /**
     * Removes the child map fragment only if it is still added; commitAllowingStateLoss lets this
     * run after state was saved.
     */
    private void detachMapFragment() {
        Fragment mapFragmentRef = mapFragment;
        if (mapFragmentRef == null || !mapFragmentRef.isAdded()) {
            return;
        }

        getChildFragmentManager()
                .beginTransaction()
                .remove(mapFragmentRef)
                .commitAllowingStateLoss();

        mapFragment = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
        parentActivity.dismissProgress();
    }

    /**
     * The same receiver was registered both locally and on the context, so it is unregistered from
     * both. The IllegalArgumentException that the context throws for an unregistered receiver is
     * ignored.
     */
    private void unregisterReceivers() {
        try {
            if (receiver != null) {
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
            }
            if (mapCenterBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mapCenterBroadcastReceiver);
            }
            if (receiver != null) {
                requireContext().unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Moves the camera to a stop, then stores it as selected and saves the camera. On a round
     * trip, a position equal to the stop count maps to the first stop; for example, with 5 stops
     * and position 5, index 0 is used. Any exception, such as a missing route or an index out of
     * range, returns false, and no state is changed if the move itself failed.
     */
    public boolean moveToCurrentPosition(int position, boolean skipEmptyStates) {
        try {
            List<Address> addressList = DataProvider.getInstance().getCurrentRoute().getAddresses();
            Address currentAddress;
            boolean isRoundTrip = DataProvider.getInstance().getCurrentRoute().isRoundTrip();

            if (position == addressList.size() && isRoundTrip) {
                currentAddress = addressList.get(0);
            } else {
                currentAddress = addressList.get(position);
            }

            MapUtils.moveToAdress(currentAddress.getLatLng(), googleMap, skipEmptyStates);

            setCurrentAddressPosition(position);
            setCurrentAddress(currentAddress.getLatLng());
            savedCameraPosition = googleMap.getCameraPosition();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void moveToCurrentUserLocation() {
        MapUtils.moveToCurrentUserLocation(requireActivity(), googleMap);
    }

    public static int getCurrentAddressPosition() {
        return currentAddressPosition;
    }

    /**
     * Logs an event for type 1 or 2, then lets the base class do the marking.
     */
    @Override
    protected void markAsVisitedDeparted(Address currentAddress, int position, int markAsType) {
        switch (markAsType) {
            case 1:
                AppUsageStatisticsUtils.recordEvent("Mark as Visited Checkbox Tap from Map Dialog");
                break;

            case 2:
                AppUsageStatisticsUtils.recordEvent("Mark as Departed Checkbox Tap from Map Dialog");
                break;

            default:
                break;
        }

        super.markAsVisitedDeparted(currentAddress, position, markAsType);
    }

    /**
     * Re-enables the arrived button, then refreshes the open dialog and the stop's marker. The
     * marker is refreshed only while the dialog is showing.
     */
    @Override
    public void onStopVisited(Address address, int position) {
        StopScreenFragment.Companion.setArrivedButtonClickPossible(true);
        if (mapDialogFragment != null && mapDialogFragment.isShowing()) {
            mapDialogFragment.setAddress(address);
            mapDialogFragment.setData();
            updateMarkerState(address);
        }

        AppUsageStatisticsUtils.recordEvent("Mark as Visited Checkbox Tap from Map Dialog");
    }

    /**
     * When a departed stop with a status is the route's last stop, offers to end the route;
     * declining does nothing.
     */
    @Override
    public void onStopDeparted(Address address) {
        addressAdapter.notifyDataSetChanged();
        if (mapDialogFragment != null && mapDialogFragment.isShowing()) {
            mapDialogFragment.setAddress(address);
            mapDialogFragment.setData();
        }
        AppUsageStatisticsUtils.recordEvent("Mark as Departed Checkbox Tap from Map Dialog");

        if (address.getAdditionalStatus() != Address.AdditionalStatus.EMPTY && DataProvider.getInstance().isLastAddress(address)) {
            showEndRouteLastStopAlertDialog(this::onEndRouteClicked, () -> {
            });
        }
    }

    /**
     * Runs a confirmation, then the status update; only after the update completes are the dialog
     * refreshed and the end-of-route popups shown.
     */
    public void onEndRouteClicked() {
        showRouteStartEndConfirmationPopup("completed", () -> updateRouteStatus("completed", () -> {
            if (mapDialogFragment != null && mapDialogFragment.isShowing()) {
                mapDialogFragment.setData();
            }
            endRoute();
        }));
    }

    /**
     * Stops observing responses; errors for work id 10 are handled here and not passed on to the
     * base class.
     */
    @Override
    public void onErrorResponseResult(AbstractServerResponse errorResponse) {
        parentActivity.dismissProgress();
        ((BaseActivity) getActivity()).unregisterFragmentObserver(this);

        if (errorResponse.getWorkID() != 10) {
            super.onErrorResponseResult(errorResponse);
        }
    }

    @Override
    public void onNoInetResponseResult(AbstractServerResponse response) {
        parentActivity.dismissProgress();
        ((BaseActivity) getActivity()).unregisterFragmentObserver(this);

        if (response.getWorkID() != 10) {
            super.onNoInetResponseResult(response);
        }
    }

    /**
     * Handles request code 12. A grant enables the location layer and location sending and shows
     * the location prompt, whose callback marks an anonymous install, broadcasts a reload with
     * that extra after 5 s and clears the mark. A denial arms panning so the next draw still fits
     * the stops.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            isPermissionsRequested = true;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (VLLocationManager.checkLocationPermission(getActivity())) {
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                    }
                    if (parentActivity != null) {
                        parentActivity.startCurrentLocationSendingService(true);
                    }
                    VLLocationManager.showLocationPromptIfNeeded(parentActivity, () -> {
                        mainActivity.isAnonymousInstall = true;
                        new Handler().postDelayed(() -> {
                            Intent anonymousInstallIntent = new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD");
                            anonymousInstallIntent.putExtra("INTENT_KEY_ANONYMOUS_INSTALL", true);
                            RouteForMeApplication.getInstance().sendBroadcast(anonymousInstallIntent);
                            mainActivity.isAnonymousInstall = false;
                        }, 5000);
                    });
                }
            } else {
                isPanNeeded = true;
            }
        }
    }

    /**
     * Long press adds stops only in edit mode, when no add is already in progress, while online,
     * and on a route that is not completed.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        if (StopScreenFragment.Companion.isInEditMode() && isAddAddressByLongClickPossible && !showNoInternetConnectionToast()) {
            Route route = DataProvider.getInstance().getCurrentRoute();
            if (route != null && !route.isCompleted()) {
                super.onMapLongClick(latLng);
            }
        }
    }

    /**
     * Handles responses by work id. For 17, the server's stop list replaces the route's. For 10,
     * the pending visited mark is completed and the marker restyled. For 82, the response is
     * forwarded to the activity.
     */
    @Override
    public void onOkResponseResult(ServerResponse okResponse) {
        switch (okResponse.getWorkID()) {
            case 17:
                ((BaseActivity) getActivity()).unregisterFragmentObserver(this);
                List<Address> currentStops = ((FindAddressResponseData) okResponse.getData()).getAddresses();
                final Route currentRoute = DataProvider.getInstance().getCurrentRoute();
                // Captured now, because a later long press could replace foundAddress before the
                // asynchronous save finishes.
                final Address newAddress = foundAddress;

                if (currentRoute == null) {
                    break;
                }

                // The route is updated and saved inside Completable.fromAction. The map is rebuilt with the
                // camera kept, and only if the fragment still has its activity and map.
                compositeDisposable.add(Completable.fromAction(() -> {
                    currentRoute.setAddresses(currentStops);
                    currentRoute.invalidate();
                    DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(RouteForMeApplication.getInstance()));
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    if (!isAdded() || getActivity() == null || googleMap == null) {
                        return;
                    }
                    Intent intent = new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD");
                    intent.putExtra("com.velteza.alvevik.DestinationsActivity.SCROLL_DOWN_DESTINATION_LIST", true);
                    getActivity().sendBroadcast(intent);

                    // ~ add searched address in recent
                    DataProvider.getInstance().addAddressToRecents(newAddress, getContext());
                    ((UpdateUIListener) getActivity()).updateUI();

                    savedCameraPosition = googleMap.getCameraPosition();
                    clearGoogleMapSafely();
                    initGoogleMap();

                    sendAddressAddedBroadcast(newAddress);
                }, ignored -> {
                }));
                break;

            case 10:
                ((BaseActivity) getActivity()).unregisterFragmentObserver(this);

                markAddressAsVisitedHandler.success();
                updateMarkerState(markAddressAsVisitedHandler.getAddress());
                break;

            case 82:
                ((MainTabActivity) getActivity()).onOkHandler(okResponse);
                break;
        }
    }

    /**
     * Local broadcast carrying the added address. Nothing is sent for a null address or when the
     * fragment has no activity.
     */
    private void sendAddressAddedBroadcast(Address address) {
        if (address != null) {
            Intent mapAddAddressIntent = new Intent("com.velteza.alvevik.DestinationsActivity.ADD_ADDRESS_FROM_MAP");
            mapAddAddressIntent.putExtra("INTENT_KEY_ADDED_ADDRESS", address);
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mapAddAddressIntent);
            }
        }
    }

    /**
     * Replaces any previous global layout listener with one that calls showDestinations on each
     * layout pass, fetching the map first if it is missing. The pan gate and the 3 s window keep
     * repeated layouts from moving the camera again.
     */
    private void panMap() {
        View rootView = getView();
        if (rootView.getViewTreeObserver().isAlive()) {
            if (globalLayoutListener != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            globalLayoutListener = () -> {
                if (googleMap == null) {
                    mapFragment.getMapAsync(googleMap -> {
                        this.googleMap = googleMap;
                        showDestinations(false);
                    });
                } else {
                    showDestinations(false);
                }
            };

            rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Reads the route and its path on an IO thread and applies them on the main thread. The
     * subscription is held in compositeDisposable, and errors are only logged.
     */
    public void loadRoute() {
        final Context context = requireContext();
        final DBAdapter dbAdapter = DBAdapter.getInstance(context);

        compositeDisposable.add(Observable.fromCallable(() -> loadRouteWithPath(dbAdapter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(routeWithPath -> {
                    if (routeWithPath.getRoute() != null) {
                        updateMapForRoute(routeWithPath.getRoute(), routeWithPath.getPathPoints());
                    } else {
                        AppLogger.tag(TAG).d("No current route found (null)");
                    }
                }, throwable -> AppLogger.tag(TAG).e(throwable, "loadRoute() error")
                ));
    }

    /**
     * Like loadRoute, but it only refreshes polylines and the stop list, not the markers.
     */
    private void loadPath() {
        final DBAdapter dbAdapter = DBAdapter.getInstance(requireContext());

        compositeDisposable.add(Observable.fromCallable(() -> loadRouteWithPath(dbAdapter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(routeWithPath -> updateRoutePath(routeWithPath.getRoute(), routeWithPath.getPathPoints()),
                        throwable -> AppLogger.tag(TAG).e(throwable, "loadPath() error")
                ));
    }

    /**
     * With no current route, the path is an empty list, so callers can check isEmpty without a
     * null check.
     */
    private RouteWithPath loadRouteWithPath(DBAdapter dbAdapter) {
        Route currentRoute = dbAdapter.getCurrentRoute();
        List<LatLng> pathPoints = currentRoute == null
                ? new ArrayList<>()
                : MapUtils.toLatLngList(dbAdapter.getRoutePathCursor(currentRoute.getTableId()));
        return new RouteWithPath(currentRoute, pathPoints);
    }

    /**
     * Polylines are redrawn only for a route that has a server id and path points; markers stay as
     * they are.
     */
    private void updateRoutePath(Route route, List<LatLng> pathPoints) {
        if (!isResumed() || googleMap == null) {
            dismissRouteMapProgressDialog();
            return;
        }

        if (route != null) {
            addressesList.clear();
            addressesList.addAll(route.getAddresses());

            if (!pathPoints.isEmpty() && !TextUtils.isEmpty(route.getRouteId())) {
                addOptimizedRoutes(pathPoints, route.isRoundTrip());
                addRoutePathPolyLineList();
            }
        }
    }

    /**
     * Full redraw: clear the map and items, adopt the route, draw polylines, markers, geofences
     * and avoidance zones, refresh an open dialog, then place the camera. A saved camera is
     * restored through the fit callback unless this is the first optimization. With no stops, the
     * camera centres on the user.
     */
    public void updateMapForRoute(Route route, List<LatLng> pathPoints) {
        if (!isResumed() || googleMap == null || route == null) {
            dismissRouteMapProgressDialog();
            return;
        }

        // ~ make sure no traces of old content remain displayed
        clearGoogleMapSafely();
        clusterManager.clearItems();
        addressesList.clear();
        markerMap.clear();
        this.route = route;

        addressesList.addAll(route.getAddresses());

        if (!pathPoints.isEmpty() && !TextUtils.isEmpty(route.getRouteId())) {
            addOptimizedRoutes(pathPoints, route.isRoundTrip());
            addRoutePathPolyLineList();
        }

        // Stop numbers are hidden while the route is not synced.
        boolean hideMarkerText = !route.isSynced();
        addMarkers(addressesList, googleMap, hideMarkerText, handler);
        prepareGeofenceData();
        renderGeofencesForCurrentCamera();

        MapUtils.addAvoidanceZones(googleMap, handler);

        if (getCurrentAddress() != null) {
            MapUtils.moveToAdress(getCurrentAddress(), googleMap, true);
            currentAddress = null;
        }

        if (mapDialogFragment != null && mapDialogFragment.isShowing()) {
            addressAdapter.notifyDataSetChanged();
            if (addressesList != null && !addressesList.isEmpty()) {
                int tappedAddressPosition = getCurrentAddressPosition();
                // The dialog is updated only when the selected index is still inside the new list,
                // for example after a stop was deleted.
                if (tappedAddressPosition >= 0 && tappedAddressPosition < addressesList.size()) {
                    mapDialogFragment.setAddress(addressesList.get(tappedAddressPosition));
                }
                mapDialogFragment.setCount(addressesList.size());
            } else {
                mapDialogFragment.setCount(0);
            }
            mapDialogFragment.setData();
        }

        // ~ used in onGlobalLayout to defer camera updates
        isPanNeeded = true;

        if (!isFirstTimeOptimization && savedCameraPosition != null) {
            // The callback runs only if showDestinations passes its gate and takes the multi-stop
            // fit path, so the saved camera and expanded marker are reapplied only in that case.
            showDestinations(() -> {
                if (savedCameraPosition != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(savedCameraPosition));
                }
                if (savedCurrentExpandedStopPosition != -1) {
                    setExpandedStopMarker(savedCurrentExpandedStopPosition, savedLastExpandedStopPosition);
                }
            });
        } else {
            showDestinations(false);
            if (addressesList == null || addressesList.isEmpty()) {
                moveToCurrentUserLocation();
            }
        }
    }

    /**
     * postValue allows calls from any thread; the value reaches the map on the main thread.
     */
    public void updateMapPadding(Pair<Integer, Integer> mapPadding) {
        this.mapPadding.postValue(mapPadding);
    }

    /**
     * An index at or beyond the list size is ignored. For example, marking index 2 expands stop 3
     * and collapses stop 2.
     */
    public void updateAddressStatus(int addressPositionInRoute, String status, boolean isVisited) {
        if (addressesList == null || addressesList.isEmpty() || addressesList.size() <= addressPositionInRoute) {
            return;
        }
        Address address = addressesList.get(addressPositionInRoute);
        if (address != null) {
            address.setAdditionalStatus(status);
            address.setVisited(isVisited);

            // Next address in route will be highlighted
            setExpandedStopMarker(addressPositionInRoute + 1, addressPositionInRoute);
        }
    }

    public void showDestinations(boolean forcedUpdate) {
        showDestinations(forcedUpdate, null);
    }

    public void showDestinations(Runnable callback) {
        showDestinations(false, callback);
    }

    /**
     * Fits the camera to the stops only when panning is armed, the view exists, and 3 s have
     * passed or the call is forced. A single stop is centred at zoom 16.5. Several stops are
     * fitted only when no stop is expanded or the stops screen asked for it. isPanNeeded is
     * cleared at the end.
     */
    public void showDestinations(boolean forcedUpdate, Runnable callback) {
        long tsNow = System.currentTimeMillis();
        long tsDelta = tsNow - lastDestinationDrawTs;

        if (!isPanNeeded || !viewCreated || (tsDelta <= MIN_TIME_BETWEEN_MAP_DRAWINGS && !forcedUpdate)) {
            return;
        }

        this.lastDestinationDrawTs = tsNow;
        final CopyOnWriteArrayList<Address> snapshotAddresses = new CopyOnWriteArrayList<>();

        final Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (currentRoute == null) {
            return;
        }

        final List<Address> currentAddresses = currentRoute.getAddresses();
        snapshotAddresses.addAll(currentAddresses);

        if (snapshotAddresses.size() == 1) {
            final LatLng latLng = snapshotAddresses.get(0).getLatLng();

            final CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
            final CameraPosition cameraPosition = cameraPositionBuilder.zoom(16.5f).target(latLng).build();

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else if (savedCurrentExpandedStopPosition == -1 || StopScreenFragment.Companion.getTriggerShowingDestinationsArea()) {
            final Context context = getContext();
            if (context != null) {
                MapUtils.showDestinationsArea(context, snapshotAddresses, googleMap,
                        checkLocationPermission(false), callback);
                StopScreenFragment.Companion.setTriggerShowingDestinationsArea(false);
            }
        }

        // After the first optimization, the fitted camera is saved and the flag is cleared 3 s
        // later, so for that time redraws keep fitting instead of restoring an older camera.
        if (isFirstTimeOptimization) {
            savedCameraPosition = googleMap.getCameraPosition();

            new Handler().postDelayed(() -> isFirstTimeOptimization = false, 3 * 1000);
        }

        isMapRendered = true;

        if (mapPadding.getValue() != null)
            updateMapPadding(mapPadding.getValue());

        isPanNeeded = false;
    }

    /**
     * Items at index 1 or lower navigate directly. For later items, the adapter item at itemIndex
     * - 1 decides: with a status, or with the skip dialog disabled, navigation goes ahead; with no
     * status and the skip dialog enabled, the skip dialog opens. Exceptions are swallowed.
     */
    @Override
    public void onGeneralNavigationIconClicked(CheckBox checkBox, int itemIndex, Address address) {
        if (canNavigate()) {
            if (itemIndex <= 1) {
                super.onGeneralNavigationIconClicked(checkBox, itemIndex, address);
            } else {
                try {
                    final Address clickedAddress = (Address) ((DestinationAdapter) addressAdapter).getItem(itemIndex - 1);
                    if (clickedAddress.getAdditionalStatus() != Address.AdditionalStatus.EMPTY) {
                        super.onGeneralNavigationIconClicked(checkBox, itemIndex, address);
                    } else {
                        if (AccountUtils.isSkipDialogEnabled()) {
                            showSkipDialog(itemIndex, getLastNonEmptyStopPosition(itemIndex), -1, true);
                        } else {
                            super.onGeneralNavigationIconClicked(checkBox, itemIndex, address);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * For a check of type 1 on an item after index 1 whose preceding adapter item has no status,
     * enabling the skip dialog reverts the checkbox and forwards nothing. Other type-1 checks are
     * forwarded without confirmation.
     */
    @Override
    public void onChecked(CheckBox cb, int itemIndex, int action, boolean showConfirmation) {
        pressedCheckbox = cb;
        if (action == 1 && pressedCheckbox.isChecked()) {
            if (itemIndex <= 1) {
                super.onChecked(cb, itemIndex, action, false);
            } else {
                if (((DestinationAdapter) addressAdapter).getItem(itemIndex - 1).getAdditionalStatus() != Address.AdditionalStatus.EMPTY) {
                    super.onChecked(cb, itemIndex, action, false);
                } else if (AccountUtils.isSkipDialogEnabled()) {
                    cb.setChecked(!cb.isChecked());
                } else {
                    super.onChecked(cb, itemIndex, action, false);
                }
            }
        } else {
            super.onChecked(cb, itemIndex, action, showConfirmation);
        }
    }

    /**
     * Affects only the plain route polylines; the shaded tracking polylines are left as they are.
     */
    public void toggleAllPolyLineVisibilities(boolean visible) {
        for (Polyline polyline : currentRoutePolylinesList) {
            polyline.setVisible(visible);
        }
    }

    /**
     * For each stop from index 1 on that is visited or has a status, adds a cursor for the path
     * from the stop before it. For example, with stops 0–3 and only stop 2 visited, one cursor for
     * the leg starting at stop 1 is returned. An index error is logged and that leg is skipped.
     */
    private List<Cursor> getVisitedDestinationPathCursorList() {
        List<Cursor> cursorList = new ArrayList<>();

        if (addressesList != null && !addressesList.isEmpty()) {
            for (int i = 1; i < addressesList.size(); i++) {
                try {
                    if (addressesList.get(i).isVisited() ||
                            !addressesList.get(i).getAdditionalStatus().equals(Address.AdditionalStatus.EMPTY)) {
                        cursorList.add(
                                DBAdapter.getInstance(getContext())
                                        .getToNextDestinationPathCursor(
                                                route.getTableId(), addressesList.get(i - 1).getAddressID()));
                    }
                } catch (IndexOutOfBoundsException e) {
                    AppLogger.e(e);
                }
            }
        }

        return cursorList;
    }

    /**
     * Collapses the previous and the currently expanded markers, records the new indexes, and,
     * unless focus mode hides the stop, gives it a selected icon and a higher z-index so it draws
     * above collapsed markers. On a round trip, an index equal to the stop count wraps to 0; for
     * example, 6 stops and index 6 give 0. Any exception is swallowed.
     */
    public void setExpandedStopMarker(int newExpandedPosition, int previousExpandedPosition) {
        if (DataProvider.getInstance().getCurrentRoute().isRoundTrip() && !CollectionUtils.isEmpty(addressesList)) {
            if (newExpandedPosition == addressesList.size())
                newExpandedPosition = 0;
            if (previousExpandedPosition == addressesList.size())
                previousExpandedPosition = 0;
        }
        if (!CollectionUtils.isEmpty(addressesList) && previousExpandedPosition < addressesList.size() && previousExpandedPosition != -1) {
            Address lastExpandedAddress = addressesList.get(previousExpandedPosition);
            lastExpandedAddress.setSelectedAddress(false);
            updateMarkerState(lastExpandedAddress);
        }
        if (!CollectionUtils.isEmpty(addressesList) && savedCurrentExpandedStopPosition < addressesList.size() && savedCurrentExpandedStopPosition != -1) {
            Address currentExpandedAddress = addressesList.get(savedCurrentExpandedStopPosition);
            currentExpandedAddress.setSelectedAddress(false);
            updateMarkerState(currentExpandedAddress);
        }
        try {
            savedCurrentExpandedStopPosition = newExpandedPosition;
            savedLastExpandedStopPosition = previousExpandedPosition;

            if (savedCurrentExpandedStopPosition != -1) {
                if ((addressesList != null) && !addressesList.isEmpty()) {
                    Address currentExpandedAddress = addressesList.get(savedCurrentExpandedStopPosition);
                    if (currentExpandedAddress != null) {
                        if (isAddressHiddenByCurrentDestinationFocusMode(currentExpandedAddress)) {
                            return;
                        }
                        currentExpandedAddress.setSelectedAddress(true);
                        Marker sourceMark = markerMap.get(currentExpandedAddress);

                        if (sourceMark != null) {
                            Bitmap bitmap;
                            // Routes with more than 100 stops and simplified markers enabled use
                            // plain circle icons instead of drawn bitmaps.
                            if (AccountUtils.isSimplifiedDestinationMarkersEnabled() && DataProvider.getInstance().getCurrentRoute().getAddresses().size() > 100) {
                                bitmap = getExpandedCircleBitmap(currentExpandedAddress);
                            } else {
                                String markerText = "";
                                int resourceId;
                                int textColorId = R.color.white;
                                if (currentExpandedAddress.getIndexInRoute() == 0) {
                                    resourceId = R.drawable.ic_default_marker_green_selected;
                                } else if (currentExpandedAddress.getIndexInRoute() == addressesList.size() - 1) {
                                    if (route.isRoundTrip()) {
                                        Address firstAddress = addressesList.get(0);
                                        Address lastAddress = addressesList.get(addressesList.size() - 1);
                                        if (firstAddress.getName().equalsIgnoreCase(lastAddress.getName())) {
                                            resourceId = R.drawable.ic_default_marker_green_selected;
                                        } else {
                                            if (DataProvider.getInstance().getCurrentRoute().isOptimized()) {
                                                markerText = String.valueOf(currentExpandedAddress.getIndexInRoute());
                                            }
                                            resourceId = R.drawable.ic_default_marker_red_selected;
                                        }
                                    } else {
                                        if (!optimizationRepository.isGrabAndGoFlow()) {
                                            resourceId = AccountUtils.isOutOfSequenceEnabled() && currentExpandedAddress.isInvalidSequence() ? R.drawable.ic_marker_error_selected : R.drawable.ic_marker_minor_validation_selected;
                                        } else {
                                            resourceId = R.drawable.ic_default_marker_red_selected;
                                        }
                                    }
                                } else {
                                    if (DataProvider.getInstance().getCurrentRoute().isOptimized()) {
                                        markerText = String.valueOf(currentExpandedAddress.getIndexInRoute());
                                    }
                                    if (AccountUtils.isOutOfSequenceEnabled() && currentExpandedAddress.isInvalidSequence()) {
                                        resourceId = R.drawable.ic_selected_destination_bg;
                                    } else {
                                        resourceId = R.drawable.ic_default_marker_red_selected;
                                    }
                                }
                                // A stop with a custom colour is drawn by MarkerBitmaps, and the
                                // drawable chosen above is not used.
                                if (currentExpandedAddress.getCustomMarkerColor() != null) {
                                    bitmap = MarkerBitmaps.buildMarkerBitmap(getActivity(), currentExpandedAddress, markerText);
                                } else {
                                    bitmap = BitmapUtils.drawTextOnMarkerWithMarginTop(getActivity(), resourceId, markerText, textColorId);
                                }
                            }
                            if (bitmap != null) {
                                final CircleMarkerIcons icons = circleMarkerIcons;
                                if (icons != null) {
                                    sourceMark.setIcon(icons.descriptorFor(bitmap));
                                }
                            }

                            sourceMark.setZIndex(1.0f);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shading applies only when the account enables it and the route is started, paused or
     * completed.
     */
    private boolean shouldShowColoredPolyline() {
        DataProvider dataProvider = DataProvider.getInstance();

        boolean isTrackingEnabledAndStartedOrPaused = dataProvider.isCurrentRouteStartedOrPaused()
                || dataProvider.isCurrentRouteCompleted();

        return AccountUtils.isPathColorShadingEnabled() && isTrackingEnabledAndStartedOrPaused;
    }

    /**
     * A global broadcast with the clicked stop's route index; nothing is sent when there is no
     * activity.
     */
    public void sendMapMarkerClickedBroadcast(int position) {
        Intent mapMarkerBroadcastIntent = new Intent("com.velteza.alvevik.DestinationsActivity.ACTION_MAP_MARKER_CLICKED");
        mapMarkerBroadcastIntent.putExtra("INTENT_KEY_CLICKED_MAP_MARKER_POSITION", position);

        if (getActivity() != null) {
            getActivity().sendBroadcast(mapMarkerBroadcastIntent);
        }
    }

    /**
     * Re-clusters first, then restyles each stop, so markers hidden or revealed by focus mode
     * match the new focus position.
     */
    public void updateCurrentDestinationFocusModeMarkerVisibility() {
        if (addressesList == null || addressesList.isEmpty()) {
            return;
        }
        if (clusterManager != null) {
            clusterManager.cluster();
        }
        for (Address address : addressesList) {
            updateMarkerState(address);
        }
    }

    /**
     * Restyles one stop's marker in its collapsed state and skips cluster markers, which are
     * recognised by their snippet. A stop hidden by focus mode is made invisible and keeps its
     * icon. Stop numbers here depend on whether the route is optimized, not on whether it is
     * synced as in addMarkers.
     */
    public void updateMarkerState(Address address) {
        if (address == null) {
            return;
        }
        try {
            Marker sourceMark = markerMap.get(address);
            if (sourceMark != null && !"CLUSTER_MARKER_TYPE".equals(sourceMark.getSnippet())) {
                boolean hidden = isAddressHiddenByCurrentDestinationFocusMode(address);
                sourceMark.setVisible(!hidden);
                if (hidden) {
                    return;
                }
                String markerText = "";
                int markerType = 0;
                if (address.getIndexInRoute() == 0) {
                    markerType = 0;
                } else if (address.getIndexInRoute() == addressesList.size() - 1) {
                    if (route.isRoundTrip()) {
                        Address firstAddress = addressesList.get(0);
                        Address lastAddress = addressesList.get(addressesList.size() - 1);
                        if (!firstAddress.getName().equalsIgnoreCase(lastAddress.getName())) {
                            if (DataProvider.getInstance().getCurrentRoute().isOptimized()) {
                                markerText = String.valueOf(address.getIndexInRoute());
                            }
                            markerType = 1;
                        }
                    } else {
                        if (!optimizationRepository.isGrabAndGoFlow()) {
                            markerType = 2;
                        } else {
                            markerType = 1;
                        }
                    }
                } else {
                    markerType = 1;
                    if (DataProvider.getInstance().getCurrentRoute().isOptimized()) {
                        markerText = String.valueOf(address.getIndexInRoute());
                    }
                }
                address.setMarkerType(markerType);
                Bitmap bitmap;
                if (AccountUtils.isSimplifiedDestinationMarkersEnabled() && DataProvider.getInstance().getCurrentRoute().getAddresses().size() > 100) {
                    bitmap = getMarkerBitmap(address, markerType);
                } else {
                    bitmap = MarkerBitmaps.buildMarkerBitmap(getActivity(), address, markerText);
                }
                if (bitmap != null) {
                    final CircleMarkerIcons icons = circleMarkerIcons;
                    if (icons != null) {
                        sourceMark.setIcon(icons.descriptorFor(bitmap));
                    }
                }
                sourceMark.setZIndex(0.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Geofences are shown only when geofence checking and the account's marketplace feature are
     * both on. Centres are taken only from stops with a location, so an index here matches a route
     * position only when every stop has one.
     */
    private void prepareGeofenceData() {
        geofenceCenters.clear();
        drawnGeofenceShapes.clear();

        showGeofences = GeofenceProcessor.getInstance().isGeofenceCheckingEnabled()
                && AccountUtils.isMarketPlaceFeatureEnabled("9fa94db92d9786013921be2eabc7ae69");

        if (!showGeofences) {
            return;
        }

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        if (currentRoute == null) {
            showGeofences = false;
            return;
        }

        geofenceIsSquare = GeofenceType.Companion.fromValue(
                currentRoute.getGeofencePolygonType())
                == GeofenceType.RECTANGLE;
        geofenceSize = currentRoute.getGeofencePolygonSize();

        List<Address> addresses = currentRoute.getAddresses();
        if (addresses != null) {
            for (Address address : addresses) {
                LatLng center = address.getLatLng();
                if (center != null) {
                    geofenceCenters.add(center);
                }
            }
        }
    }

    /**
     * Below zoom 14, all shapes are removed. Otherwise the centres inside the visible bounds are
     * chosen, and if there are more than 60, only the 60 nearest the camera target are kept; for
     * example, 75 visible keep 60. Shapes outside that set are removed and missing ones are added,
     * so shapes already drawn are not recreated.
     */
    private void renderGeofencesForCurrentCamera() {
        if (!showGeofences || googleMap == null || geofenceCenters.isEmpty()) {
            return;
        }

        CameraPosition position = googleMap.getCameraPosition();
        if (position.zoom < GEOFENCE_MIN_ZOOM) {
            clearDrawnGeofences();
            return;
        }

        LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        List<Integer> visibleIndexes = new ArrayList<>();

        for (int i = 0; i < geofenceCenters.size(); i++) {
            if (bounds.contains(geofenceCenters.get(i))) {
                visibleIndexes.add(i);
            }
        }

        if (visibleIndexes.size() > MAX_VISIBLE_GEOFENCES) {
            LatLng center = googleMap.getCameraPosition().target;
            Collections.sort(visibleIndexes, (index1, index2) -> Double.compare(
                    squaredDistance(geofenceCenters.get(index1), center),
                    squaredDistance(geofenceCenters.get(index2), center)
            ));
            visibleIndexes = new ArrayList<>(visibleIndexes.subList(0, MAX_VISIBLE_GEOFENCES));
        }

        Iterator<Map.Entry<Integer, Object>> iterator = drawnGeofenceShapes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Object> entry = iterator.next();
            if (!visibleIndexes.contains(entry.getKey())) {
                removeGeofenceShape(entry.getValue());
                iterator.remove();
            }
        }

        for (Integer visibleIndex : visibleIndexes) {
            if (drawnGeofenceShapes.containsKey(visibleIndex)) {
                continue;
            }

            LatLng center = geofenceCenters.get(visibleIndex);
            if (geofenceIsSquare) {
                PolygonOptions options = new PolygonOptions();
                options.fillColor(0x294285F4);
                options.strokeColor(0x654285F4);
                options.strokeWidth(2.0f);
                options.add(GeofenceGeometryUtils.computeSquareCorners(center, geofenceSize));
                drawnGeofenceShapes.put(visibleIndex, googleMap.addPolygon(options));
            } else {
                CircleOptions options = new CircleOptions();
                options.fillColor(0x294285F4);
                options.strokeColor(0x654285F4);
                options.strokeWidth(2.0f);
                options.center(center);
                options.radius(geofenceSize);
                drawnGeofenceShapes.put(visibleIndex, googleMap.addCircle(options));
            }
        }
    }

    /**
     * Squared difference in degrees, used only to rank centres against each other, so the square
     * root is not needed.
     */
    private static double squaredDistance(LatLng a, LatLng b) {
        double latDiff = a.latitude - b.latitude;
        double lngDiff = a.longitude - b.longitude;
        return latDiff * latDiff + lngDiff * lngDiff;
    }

    private void clearDrawnGeofences() {
        for (Object shape : drawnGeofenceShapes.values()) {
            removeGeofenceShape(shape);
        }
        drawnGeofenceShapes.clear();
    }

    /**
     * Only Circle and Polygon are removed; any other object is ignored.
     */
    private void removeGeofenceShape(Object shape) {
        if (shape instanceof Circle) {
            ((Circle) shape).remove();
        } else if (shape instanceof Polygon) {
            ((Polygon) shape).remove();
        }
    }

    /**
     * Circle icon for a collapsed stop. A type-0 marker is orange before the route starts (or with
     * no route) and white while it is started or paused. Other stops are red for an invalid
     * sequence when that check is on, orange when unvisited with a null or EMPTY status, and white
     * otherwise.
     */
    private Bitmap getMarkerBitmap(Address address, int markerType) {
        if (circleMarkerIcons == null) {
            return null;
        }
        boolean isMarkerUnvisited = !address.isVisited() && (address.getAdditionalStatus() == null || address.getAdditionalStatus().getStatusName().equals(Address.AdditionalStatus.EMPTY.getStatusName()));

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        if (markerType == 0) {
            if (currentRoute == null || (!currentRoute.isStarted() && !currentRoute.isPaused())) {
                return circleMarkerIcons.getOrange();
            } else {
                return circleMarkerIcons.getWhite();
            }
        } else {
            if (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence()) {
                return circleMarkerIcons.getRed();
            } else if (isMarkerUnvisited) {
                return circleMarkerIcons.getOrange();
            } else {
                return circleMarkerIcons.getWhite();
            }
        }
    }

    /**
     * Selected circle icon: red for an invalid sequence when that check is on, otherwise blue.
     * Returns null once the icons are released in onDestroyView.
     */
    private Bitmap getExpandedCircleBitmap(Address address) {
        if (circleMarkerIcons == null) {
            return null;
        }

        if (AccountUtils.isOutOfSequenceEnabled() && address.isInvalidSequence()) {
            return circleMarkerIcons.getRed();
        }

        return circleMarkerIcons.getBlue();
    }

    /**
     * A null address or a missing list counts as visible.
     */
    private boolean isAddressHiddenByCurrentDestinationFocusMode(Address address) {
        if (address == null || addressesList == null) {
            return false;
        }

        return CurrentDestinationFocusMode.isHidden(
                DataProvider.getInstance().getCurrentRoute(),
                address,
                address.getIndexInRoute(),
                getCurrentDestinationFocusPosition()
        );
    }

    /**
     * Returns -1 when focus mode is inactive for the current route; otherwise the position comes
     * from the stop list.
     */
    private int getCurrentDestinationFocusPosition() {
        if (addressesList == null) {
            return -1;
        }

        DataProvider dataProvider = DataProvider.getInstance();
        if (!CurrentDestinationFocusMode.isActive(dataProvider.getCurrentRoute())) {
            return -1;
        }

        return CurrentDestinationFocusMode.findCurrentDestinationPosition(addressesList);
    }

    /**
     * Recentres on the broadcast location only when following is enabled.
     */
    private BroadcastReceiver mapCenterBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (followCurrentLocationOnTheMap) {
                double lat = intent.getDoubleExtra(INTENT_KEY_CURRENT_LAT, 0);
                double lng = intent.getDoubleExtra(INTENT_KEY_CURRENT_LNG, 0);
                MapUtils.centerToPosition(googleMap, new LatLng(lat, lng));
            }
        }
    };

    private boolean isAlreadyShowingMapDialog() {
        return (mapDialogFragment != null && mapDialogFragment.isShowing());
    }

    /**
     * Advances the dialog to the next stop, wrapping from the last stop to the first. For example,
     * with 5 stops index 4 goes to 0, and an unset index (-1) goes to 0. The dialog opens before
     * the camera moves to that stop.
     */
    private void goToNext() {
        if (addressesList == null || addressesList.isEmpty()) {
            return;
        }
        int currentAddressPosition = getCurrentAddressPosition();
        int nextAddressPosition;
        if (currentAddressPosition == -1)
            nextAddressPosition = 0;
        else {
            nextAddressPosition = currentAddressPosition + 1;
            if (nextAddressPosition >= addressesList.size()) {
                // ~ wrap around to the first stop
                nextAddressPosition = 0;
            }
        }

        openMarkerInfoWindow(nextAddressPosition);

        setCurrentAddressPosition(nextAddressPosition);
        moveToCurrentPosition(nextAddressPosition, true);
    }

    /**
     * Steps back, wrapping from the first stop to the last. For example, with 5 stops index 0 goes
     * to 4, and an unset index goes to 0.
     */
    private void goToPrevious() {
        if (addressesList == null || addressesList.isEmpty()) {
            return;
        }

        int currentAddressPosition = getCurrentAddressPosition();
        int previousAddressPosition;

        if (currentAddressPosition == -1) {
            previousAddressPosition = 0;
        } else {
            previousAddressPosition = currentAddressPosition - 1;
            if (previousAddressPosition <= -1)
                previousAddressPosition = addressesList.size() - 1;
        }

        openMarkerInfoWindow(previousAddressPosition);

        setCurrentAddressPosition(previousAddressPosition);
        moveToCurrentPosition(previousAddressPosition, true);
    }

    /**
     * Reloads the stop list, then opens the stop dialog for the index when that stop has a marker
     * and no dialog is already showing. A stop without a marker is recorded in
     * addressWithoutMarker. The previous and next buttons dismiss the dialog before navigating, so
     * goToNext and goToPrevious can open a new one. Exceptions such as a bad index are printed.
     */
    public void openMarkerInfoWindow(int index) {
        if (!AppUIConfigurator.isVisitedDepartedEnabled) {
            return;
        }

        refreshRouteData();

        try {
            Address address = addressesList.get(index);
            Marker foundMarker = markerMap.get(address);

            if (address != null && (markerMap.isEmpty() || foundMarker == null)) {
                addressWithoutMarker = address;
            }

            if (foundMarker != null) {
                if (!isAlreadyShowingMapDialog()) {
                    parentActivity.registerFragmentObserver(this);

                    mapDialogFragment = new StopDialogFragment();
                    mapDialogFragment.setPreviousButtonClickListener(v -> {
                                mapDialogFragment.dismissAllowingStateLoss();
                                mapDialogFragment = null;
                                goToPrevious();
                            }
                    );

                    mapDialogFragment.setNextButtonClickListener(v -> {
                                mapDialogFragment.dismissAllowingStateLoss();
                                mapDialogFragment = null;
                                goToNext();
                            }
                    );

                    mapDialogFragment.setAddress(addressesList.get(index));
                    mapDialogFragment.setCount(addressesList.size());
                    mapDialogFragment.setPosition(index);
                    mapDialogFragment.setVisitedDepartedCheckBoxListener(this);
                    mapDialogFragment.setStopListItemListener(stopListItemListener.get());

                    mapDialogFragment.setCancelable(true);
                    mapDialogFragment.show(getChildFragmentManager(), "StopDialogFragment");
                    shouldMoveToSelectedAddress = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refills the existing list instead of replacing it, so the adapter built over it sees the new
     * stops.
     */
    public void refreshRouteData() {
        if (addressesList == null) {
            addressesList = new CopyOnWriteArrayList<>();
        } else {
            addressesList.clear();
        }
        addressesList.addAll(DataProvider.getInstance().getCurrentRoute().getAddresses());
        route = DataProvider.getInstance().getCurrentRoute();
    }
}
