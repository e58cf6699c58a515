/*
 * Runs turn-by-turn navigation on a HERE map for HereComNavigationActivity, which must forward
 * onResume, onPause and onDestroy to it. Each resume initialises the map engine. Once it is ready,
 * positioning starts, the map is centred, and loadPathPoints starts a background task that fills
 * routePlan with either one target stop or every unreached stop of the current route. Its
 * onPostExecute calls calculateRoute, and the first result is drawn, zoomed to and handed to
 * startNavigation, which begins a simulation that the instruction listener switches to real
 * navigation. Listener callbacks then push maneuver, distance and time data to the activity and
 * mark stops reached through addressList, startAddress and finalDestinationReached, which the
 * background task and callbacks share.
 */
package com.velteza.alvevik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.LocationDataSourceHERE;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoiceGuidanceOptions;
import com.here.android.mpa.guidance.VoicePackage;
import com.here.android.mpa.guidance.VoiceSkin;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteTta;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.utils.location.VLLocationManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class HereComMapFragmentView {

	static final String TAG = HereComMapFragmentView.class.getSimpleName();

	/**
	 * Stop count above which the directions-loading dialog is shown; a route with 31 addresses
	 * shows it, one with 30 does not.
	 */
	private static final int BIG_ROUTE_NR_STOPS_THRESHOLD = 30;
	/**
	 * Used twice: as the SDK's stopover trigger distance in startNavigation, and as the match
	 * radius in getClosestAddressToLastLocation.
	 */
	private static final int DESTINATION_REACHED_THRESHOLD_IN_METERS = 70;

	HereComNavigationActivity mHereComNavigationActivity;
	private AndroidXMapFragment mHereComMapFragment;
	/**
	 * Static, so it reflects the latest instance: set true in onResume and false in onDestroy.
	 */
	public static boolean isNavigationOpened;

	Map mMap; //map object from hereComApi.
	private LocationDataSourceHERE locationDataSourceHERE;
	private PositioningManager posManager;
	NavigationManager mNavigationManager;

	RoutePlan routePlan;
	private Route mRoute;
	private MapRoute mapRoute;
	long startAddressID;
	Address startAddress;
	private GeoBoundingBox m_geoBoundingBox;

	/**
	 * Every marker that addWayPoint places on the map is appended here.
	 */
	List<MapObject> mapMarkerList = new ArrayList<>();

	/**
	 * Running count of stop waypoints added since createRoutePlan reset it; addWayPoint uses it
	 * both as the marker label and to decide whether a marker is drawn.
	 */
	int unreachedStopCounter;
	/**
	 * Filled only in continuous mode from the current route; in single-stop mode it keeps whatever
	 * value it already had, which starts at 0.
	 */
	int numberOfUnreachedAddresses;
	/**
	 * Addresses in waypoint order, appended by addWayPoint and cleared by createRoutePlan; the
	 * stop handlers treat its last entry as the final destination.
	 */
	List<Address> addressList = new ArrayList<>();

	/**
	 * Guards startForegroundService and stopForegroundService so each start or stop intent is sent
	 * once per change of state.
	 */
	private boolean m_foregroundServiceStarted;

    /**
     * Reused Location holding the newest HERE position fix, read by
     * getClosestAddressToLastLocation; null until the first fix arrives.
     */
    private Location lastLocation;
    /**
     * Once true, updateNextManeuvers stops pushing maneuvers to the activity.
     */
    boolean finalDestinationReached;

	private ProgressDialog downloadingVoiceProgressDialog;
	private ProgressDialog loadingDirectionsProgressDialog;

	/**
	 * Kept in a field so the WeakReference passed to posManager.addListener has a referent that
	 * stays reachable for this object's lifetime.
	 */
	private PositioningManager.OnPositionChangedListener onPositionChangedListener = new PositioningManager.OnPositionChangedListener() {

		@Override
		public void onPositionUpdated(PositioningManager.LocationMethod method,
									  GeoPosition position, boolean isFixValid) {
			GeoCoordinate coordinate = position.getCoordinate();
			double latitude = coordinate.getLatitude();
			double longitude = coordinate.getLongitude();

            // Created once, then overwritten in place on every fix.
            if (lastLocation == null) {
                lastLocation = new Location("");
            }

            lastLocation.setLatitude(latitude);
            lastLocation.setLongitude(longitude);

			// onPause sets paused, so while the activity is in the background the fix is stored
			// but the UI is not touched.
			if (!paused) {
				updateTimeAndDistanceTexts();
			}

		}

		@Override
		public void onPositionFixChanged(PositioningManager.LocationMethod locationMethod,
				PositioningManager.LocationStatus locationStatus) {

		}
	};

	/**
	 * Registered in addNavigationListeners but does nothing with the position; positions are
	 * handled by onPositionChangedListener instead.
	 */
	private NavigationManager.PositionListener positionListener = new NavigationManager.PositionListener() {
		@Override
		public void onPositionUpdated(GeoPosition loc) {
			/* Current position information can be retrieved in this callback */
		}
	};

	/**
	 * startNavigation begins in SIMULATION mode; the first instruction event seen in that mode
	 * calls startNavigation on the same route, switching to real navigation, and the returned
	 * error code is only logged.
	 */
	private NavigationManager.NewInstructionEventListener instrucionListener = new NavigationManager.NewInstructionEventListener() {
		@Override
		public void onNewInstructionEvent() {

			Log.d(TAG, "New instruction event received");
			NavigationManager.NavigationMode currentNavigationMode = mNavigationManager.getNavigationMode();

			if(NavigationManager.NavigationMode.SIMULATION.equals(currentNavigationMode)){
                NavigationManager.Error startNavigationResult = mNavigationManager.startNavigation(mRoute);
                Log.d(TAG, "New Instruction Event. Navigation start error: " + startNavigationResult);
            }

			// Runs for every instruction event, whether or not the mode was switched above.
			updateNextManeuvers();
		}
	};

	private NavigationManager.ManeuverEventListener maneuverEventListener = new NavigationManager.ManeuverEventListener() {
		@Override
		public void onManeuverEvent() {
			Log.d(TAG, "New maneuver event received");
		}
	};

	/**
	 * Both onEnded and onStopoverReached act only in NAVIGATION mode, so events raised during the
	 * initial simulation are ignored.
	 */
	private NavigationManager.NavigationManagerEventListener navigationManagerEventListener = new NavigationManager.NavigationManagerEventListener() {
		@Override
		public void onCountryInfo(String s, String s1) {
		}

		@Override
		public void onRunningStateChanged() {
		}

		@Override
		public void onNavigationModeChanged() {
			Log.d(TAG, "Navigation mode changed");
		}

		@Override
		public void onEnded(NavigationManager.NavigationMode mode) {

            // Only the end of real navigation counts; the end of the simulation that
            // startNavigation begins with is ignored.
            if(NavigationManager.NavigationMode.NAVIGATION.equals(mode)) {
                Log.d(TAG, "Navigation ended");

                if (addressList != null && !addressList.isEmpty()) {
                    // A null startAddress means continuous mode, where the last stop in
                    // addressList is marked reached and announced. In single-stop mode nothing is
                    // marked here.
                    if (startAddress == null) {
                        Address lastAddress = addressList.get(addressList.size() - 1); //assuming that the order is right
                        markAddressAsReached(lastAddress);
                        Toast.makeText(mHereComNavigationActivity, mHereComNavigationActivity.getString(R.string.arrived_at_stop, lastAddress.getName()), Toast.LENGTH_LONG).show();
                    }
                    // Any non-empty stop list makes the end of navigation count as the final
                    // destination, whichever mode is active.
                    finalDestinationReached = true;
                }

                stopForegroundService();

                // The service is stopped in every case, but the activity is told only when there
                // were stops.
                if (finalDestinationReached) {
                    mHereComNavigationActivity.onFinalDestinationReached();
                }
            }
		}

		@Override
		public void onMapUpdateModeChanged(NavigationManager.MapUpdateMode arg0) {
		}

		@Override
		public void onRouteUpdated(Route route) {
			Log.d(TAG, "Route updated");
			// Keeps the drawn route in step with the SDK's updated route; nothing is drawn if no
			// MapRoute exists yet.
			if(mapRoute!=null){
				mapRoute.setRoute(route);
			}
		}
		@Override
		public void onStopoverReached(int i) {
            if(NavigationManager.NavigationMode.NAVIGATION.equals(mNavigationManager.getNavigationMode())) {
                super.onStopoverReached(i);
                Log.d(TAG, "Stopover reached " + i);

                // The stopover index is only logged; which stop was reached is taken from the last
                // known position matched against addressList.
                Address address = getClosestAddressToLastLocation();

                if (address != null) {
                    Log.d(TAG, "Reached address: " + address.getName());

                    // Marking and the arrival toast happen only in continuous mode; the
                    // final-destination check below runs in both modes.
                    if (startAddress == null) {
                        Toast.makeText(mHereComNavigationActivity, mHereComNavigationActivity.getString(R.string.arrived_at_stop, address.getName()), Toast.LENGTH_LONG).show();
                        markAddressAsReached(address);
                    }

                    com.velteza.alvevik.data.Route route = DataProvider.getInstance().getCurrentRoute();
                    // Round-trip routes never reach the final destination from a stopover; only a
                    // missing route or a non-round-trip route gets past this check.
                    if (route != null && !route.isRoundTrip()) {
                        if (addressList != null && !addressList.isEmpty()) {
                            Address lastAddress = addressList.get(addressList.size() - 1); //assuming that the order is right
                            // The match holds when the reached stop is the same object as the last
                            // list entry or has the same address ID; a match on an earlier stop
                            // sets the flag back to false.
                            finalDestinationReached = address == lastAddress || address.getAddressID() == lastAddress.getAddressID();
                        }

                        if (finalDestinationReached) {
                            stopForegroundService();
                            mHereComNavigationActivity.onFinalDestinationReached();
                        }
                    }
                }
            }
		}
	};

	/**
	 * Set by onPause and cleared by onResume; checked before updating footer texts.
	 */
	private boolean paused;

	/**
	 * Set when a load task starts and cleared only in onResume, so while it is true a second
	 * loadPathPoints call starts nothing.
	 */
	boolean isLoadingPathPoints;
	/**
	 * Set by onDestroy when it cancels a running load and reset on every resume.
	 */
	boolean isPathLoadInterrupted = false;
	private AsyncTask<Void, Void, String> loadRoutePathAsyncTask;

	/**
	 * A non-null startAddress selects single-stop navigation to that address; null selects
	 * continuous navigation through the current route's unreached stops.
	 */
	public HereComMapFragmentView(
			HereComNavigationActivity hereComNavigationActivity, long addressID, Address startAddress) {
		Locale current = Locale.getDefault();
		Log.d(TAG, "User's language " + current.getISO3Language());
		this.mHereComNavigationActivity = hereComNavigationActivity;
		this.startAddressID = addressID;
		this.startAddress = startAddress;
		isPathLoadInterrupted = false;
	}

	//On Resume
	public void onResume() {

		Log.d(TAG, "onResume");
		// Runs on every resume, so the engine initialisation callback, and with it a path load,
		// can happen again after each pause.
		initMapFragment();

		isNavigationOpened = true;
		isPathLoadInterrupted = false;
		isLoadingPathPoints = false;
		paused = false;

		// Null on the first resume, so positioning is then started by the engine callback instead;
		// later resumes restart it here after onPause stopped it.
		if (posManager != null) {
			boolean startResult = posManager
					.start(PositioningManager.LocationMethod.GPS_NETWORK);
			Log.d(TAG, "Engine Init Completed. Pos manager started: "
					+ startResult);
		}
	}

	//On Destroy
	public void onDestroy() {

		isNavigationOpened = false;
		Log.d(TAG, "onDestroy");
		// The task is cancelled only while it is still marked as loading; a finished or
		// never-started load is left alone.
		AsyncTask<Void, Void, String> loadRouteTask = loadRoutePathAsyncTask;
		if (loadRouteTask != null && isLoadingPathPoints) {
			isPathLoadInterrupted = true;
			loadRouteTask.cancel(true);

		}
		if (posManager != null) {
			// Cleanup
			posManager.removeListener(onPositionChangedListener);
		}

		if(mNavigationManager != null){
        	mNavigationManager.removeNavigationManagerEventListener(navigationManagerEventListener);
		}


		// The foreground service is stopped before navigation, so the stop intent goes out even if
		// stopping navigation has side effects.
		if (mNavigationManager!=null){
			stopForegroundService();
			mNavigationManager.stop();
		}

		// Clearing the map makes any route result that arrives later skip drawing and navigation
		// in handleCalculatedRouteResult.
		mMap = null;
	}

	//On Pause
	public void onPause() {
		Log.d(TAG, "onPause");
		// Pause position updates

		if (posManager != null) {
			// Only positioning is stopped; navigation and its listeners keep running while paused.
			posManager.stop();
		}
		// Makes the position callback skip its UI work until the next resume.
		paused = true;
	}

	/**
	 * Requires mNavigationManager to be set; unlike addRerouteListener, the four direct
	 * registrations below do not check it for null. The listener fields keep the weakly referenced
	 * objects alive.
	 */
	private void addNavigationListeners(){

		addRerouteListener();
		addGestureListener();
		mNavigationManager.addManeuverEventListener(new WeakReference<>(maneuverEventListener));
		mNavigationManager.addNewInstructionEventListener(new WeakReference<>(instrucionListener));
		mNavigationManager.addNavigationManagerEventListener(new WeakReference<>(navigationManagerEventListener));
		mNavigationManager.addPositionListener(new WeakReference<>(positionListener));
	}

	/**
	 * Only logs when a reroute ends; the route drawn on screen is updated through onRouteUpdated
	 * instead.
	 */
	private void addRerouteListener(){
		if (mNavigationManager != null) {
			mNavigationManager.addRerouteListener(new WeakReference<>(new NavigationManager.RerouteListener(){

				@Override
				public void onRerouteBegin() {
					super.onRerouteBegin();
				}

				@Override
				public void onRerouteEnd(RouteResult arg0, RoutingError arg1) {
					super.onRerouteEnd(arg0, arg1);
					Log.d(TAG, "Reroute finished.");
				}
			}));
		}
	}

	/**
	 * Almost every gesture calls setMapUpdateModeToNone, so the map stops following the vehicle
	 * once the user moves it, until onCurrentLocationClicked turns following back on. The pan-end,
	 * finger-manipulation-end, rotate-locked and tilt callbacks leave the mode unchanged.
	 */
	private void addGestureListener(){
		if (mHereComMapFragment != null && mHereComMapFragment.getMapGesture() != null) {
			mHereComMapFragment.getMapGesture().addOnGestureListener(new MapGesture.OnGestureListener() {
				@Override
				public void onPanStart() {
					setMapUpdateModeToNone();
				}

				@Override
				public void onPanEnd() {
				}

				@Override
				public void onMultiFingerManipulationStart() {
					setMapUpdateModeToNone();
				}

				@Override
				public void onMultiFingerManipulationEnd() {
				}

				@Override
				public boolean onMapObjectsSelected(List<ViewObject> list) {
					setMapUpdateModeToNone();
					// Only the first user-placed marker in the selection is handled; the break
					// ends the scan after it.
					for (ViewObject viewObj : list) {
						if (viewObj.getBaseType() == ViewObject.Type.USER_OBJECT) {
							MapObject mapObj = (MapObject) viewObj;
							if (mapObj.getType() == MapObject.Type.MARKER) {
								final MapMarker marker = (MapMarker) mapObj;
								final String title = marker.getTitle();
								final String description = marker.getDescription();
								// Title and description are copied into finals so the toast can be
								// built on the UI thread; a marker with a description shows it on
								// a second line.
								mHereComNavigationActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										String markerTitle = title;
										if (!TextUtils.isEmpty(description)) {
											markerTitle += "\n" + description;
										}
										Toast.makeText(mHereComNavigationActivity,
												markerTitle,
												Toast.LENGTH_LONG).show();
										Log.d(TAG, "Selected marker " + markerTitle);
									}
								});
								break;
							}
						}
					}
					// Returning false does not consume the gesture, so the map still gets it.
					return false;
				}

				@Override
				public boolean onTapEvent(PointF pointF) {
					setMapUpdateModeToNone();
					return false;
				}

				@Override
				public boolean onDoubleTapEvent(PointF pointF) {
					setMapUpdateModeToNone();
					return false;
				}

				@Override
				public void onPinchLocked() {
					setMapUpdateModeToNone();
				}

				@Override
				public boolean onPinchZoomEvent(float v, PointF pointF) {
					setMapUpdateModeToNone();
					return false;
				}

				@Override
				public void onRotateLocked() {
				}

				@Override
				public boolean onRotateEvent(float v) {
					setMapUpdateModeToNone();
					return false;
				}

				@Override
				public boolean onTiltEvent(float v) {
					return false;
				}

				@Override
				public boolean onTwoFingerTapEvent(PointF pointF) {
					setMapUpdateModeToNone();
					return false;
				}

				@Override
				public boolean onLongPressEvent(PointF pointF) {
					setMapUpdateModeToNone();
					return false;
				}

				@Override
				public void onLongPressRelease() {
					setMapUpdateModeToNone();

				}


			}, 0, true);
		}

	}

	/**
	 * Stops the navigation manager from moving the map; a null manager, as before engine
	 * initialisation, makes it a no-op.
	 */
	private void setMapUpdateModeToNone() {
		if (mNavigationManager != null) {
			mNavigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.NONE);
		}
	}

	private void updateNextManeuvers(){

		// Once the final destination is reached, further instruction events leave the activity's
		// maneuver display unchanged.
		if(!finalDestinationReached) {
			Maneuver nextManeuver = mNavigationManager.getNextManeuver();
			mHereComNavigationActivity.updateNextManeuver(nextManeuver);

			Maneuver afterNexManeuver = mNavigationManager.getAfterNextManeuver();
			mHereComNavigationActivity.updateAfterNextManeuver(afterNexManeuver);

			long nextManeuverDistance = mNavigationManager.getNextManeuverDistance();
			mHereComNavigationActivity.updateDistanceToNextManeuver(nextManeuverDistance);
		}
	}

	/**
	 * Shows the distance to the next maneuver, then the remaining distance to the destination and
	 * its duration in the footer. The variable distance is reused for both values.
	 */
	private void updateTimeAndDistanceTexts() {
		if(!paused){
			//Update the Bottom Layout
			long distance = mNavigationManager.getNextManeuverDistance();
			mHereComNavigationActivity.updateDistanceToNextManeuver(distance);

			distance = mNavigationManager.getDestinationDistance();

			// The arrival time is requested with traffic penalties disabled; a null result is
			// shown as a time of 0.
			RouteTta timeAndDistance = mNavigationManager.getTta(Route.TrafficPenaltyMode.DISABLED, true);

			long time = 0;
			if(timeAndDistance !=null)
				time = timeAndDistance.getDuration();

            mHereComNavigationActivity.updateFooterTexts(distance, time);
		}
	}

	/**
	 * Uses VLLocationManager's location when one exists, else the positioning manager's last known
	 * fix; if neither source is available, null is returned.
	 */
	private Location getCurrentLocation(){

		Log.d(TAG, "Getting current location");
		//Get Current Location
		Location location = null;
		//First try to get current location from location manager
		if(VLLocationManager.getInstance() != null){
			location = VLLocationManager.getInstance().getCurLocation();
		}
		Log.d(TAG, "Current location location manager" + location);
		if (location == null) {
			//if current location from location manager is not present, use GPS_NETWORK POSITONING Manager
			if (posManager != null) {
				// A new Location is built from the HERE fix's latitude and longitude only.
				GeoPosition geoPosition = posManager.getLastKnownPosition();
				location = new Location("");
				GeoCoordinate coordinate = geoPosition.getCoordinate();
				location.setLatitude(coordinate.getLatitude());
				location.setLongitude(coordinate.getLongitude());
				Log.d(TAG, "Current location position manager" + location);

			}
		}

		return location;
	}

	/**
	 * The HERE disk cache is put under the app's private files directory before the fragment
	 * initialises. If the fragment is not found, nothing else happens and no navigation starts.
	 */
	private void initMapFragment() {
		mHereComMapFragment = getMapFragment();

		//Set cache folder
		MapSettings.setDiskCacheRootPath(mHereComNavigationActivity.getFilesDir()
			.getPath() + File.separator + ".isolated-here-maps");

		// Configure Positioning Manager
		if (mHereComMapFragment != null) {
            mHereComMapFragment.init(new OnEngineInitListener() {
				@Override
				public void onEngineInitializationCompleted(Error error) {
					// On success the order is: map, positioning source and listener, positioning
					// start, map centre, navigation manager, path load. loadPathPoints and its
					// task use mNavigationManager, so it has to be set first.
					if (error == Error.NONE) {
						mMap = mHereComMapFragment.getMap();
						locationDataSourceHERE = LocationDataSourceHERE.getInstance();

						posManager = PositioningManager.getInstance();
						posManager.setDataSource(locationDataSourceHERE);
						posManager.addListener(new WeakReference<>(
								onPositionChangedListener));

						boolean startResult = posManager
								.start(PositioningManager.LocationMethod.GPS_NETWORK);
						Log.d(TAG, "Engine Init Completed. Pos manager started: "
								+ startResult);

						// set map center
						Location currentLocation = getCurrentLocation();
						// With no current location the map keeps its default centre; the route
						// zoom later reframes it anyway.
						if(currentLocation != null){
							mMap.setCenter(new GeoCoordinate(currentLocation.getLatitude(), currentLocation.getLongitude()), Map.Animation.NONE);
						}

						mNavigationManager = NavigationManager.getInstance();

						loadPathPoints();

					} else {
						// On engine failure the error name and details are shown, and the dialog's
						// only button closes the activity.
						new AlertDialog.Builder(mHereComNavigationActivity).setMessage(
            							"Error : " + error.name() + "\n\n" + error.getDetails())
            							.setTitle("Initialization Error")
            							.setNegativeButton(android.R.string.cancel,
            									new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int wichButton) {
													mHereComNavigationActivity.finish();
												}
							}).create().show();
					}
				}
			});
		}
	}

	private AndroidXMapFragment getMapFragment() {
		return (AndroidXMapFragment) mHereComNavigationActivity.getSupportFragmentManager().d0(R.id.mapfragment);
	}

	/**
	 * The presence of a start address decides between the single-stop and continuous route plans.
	 */
	private void loadPathPoints() {

		if(startAddress != null){
			//single stop navigation
			loadSingleStopPath();
		}else{
			//continuous navigation next stop to next stop
			loadPathPointsInContinousMode();
		}
	}

	private void loadPathPointsInContinousMode() {
		// Skips the call while a previous load is still in progress, so two tasks cannot fill the
		// same routePlan at once.
		if (!isLoadingPathPoints) {
			isLoadingPathPoints = true;

			loadRoutePathAsyncTask = new AsyncTask<Void, Void, String>() {

				@Override
				protected void onPreExecute() {
					showDirectionsLoadProgressDialog();
				}

				@Override
				protected String doInBackground(Void... params) {


					//Initialize RoutePlan
					routePlan = createRoutePlan();

					// The route is read from DBAdapter here, while createRoutePlan reads it from
					// DataProvider.
					DBAdapter dbAdapter = DBAdapter.getInstance(mHereComNavigationActivity);
					com.velteza.alvevik.data.Route currentRoute = dbAdapter.getCurrentRoute();
					List<Address> displayedAddresses = currentRoute.getAddressesDisplayedOnTheMapAndList();
					numberOfUnreachedAddresses = currentRoute.getNumberOfUnreachedAddresses();
					System.out.println("numberOfUnreachedAddresses="
							+ numberOfUnreachedAddresses);
					final int displayedAddressesCount = currentRoute
							.getAddressesDisplayedOnTheMapAndList().size();
					System.out.println("displayedAddressesCount="
							+ displayedAddressesCount);

					// Reached stops are skipped over. The scan stops at the first unreached stop.
					// Waypoints are then added from that index
					// to the end of the list.
					if (displayedAddressesCount > 0) {
						// Ends as the number of reached stops at the front of the list, because
						// every branch after the first unreached stop breaks. With stops reached,
						// reached, unreached, unreached it stops at 2, so waypoints are added from
						// index 2.
						int currStopCounter = 0;
						for (int i = 0; i < displayedAddressesCount; i++) {
							Address address = displayedAddresses.get(i);
							if (address.didUserReachAddressByNavigationInCurrentRoute()) {
								currStopCounter++;
								continue;
							}
							if (currStopCounter == numberOfUnreachedAddresses) {
								break;
							} else if (numberOfUnreachedAddresses == 1) {
								break;
							}
							break;
						}
						if (currStopCounter == numberOfUnreachedAddresses) {
							System.out.println("stopCounter");
						} else if (numberOfUnreachedAddresses == 1) {
							System.out.println("numberOfUnreachedAddresses == 1");
						}

						// Every displayed stop from the first unreached one onward becomes a
						// waypoint, including reached stops further down the list.
						for (int i = currStopCounter; i < displayedAddressesCount; i++) {
							Address address = displayedAddresses.get(i);
							// No waypoints are added if the navigation manager is already in
							// NAVIGATION mode.
							if (address != null
									&& mNavigationManager.getNavigationMode() != NavigationManager.NavigationMode.NAVIGATION) {
								addWayPoint(routePlan, address.getLatitude(),
										address.getLongtitude(), true,
										address.getAddressID());
							}
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {

					//display route on the map
					calculateRoute(routePlan);
					// calculateRoute returns at once and routes asynchronously, so the dialog
					// closes before the route result arrives.
					dismissDirectionsProgressDialog();

					// Listeners are registered here and again in startNavigation once a route is
					// found.
					addNavigationListeners();
				}
			};
			loadRoutePathAsyncTask.execute();
		}
	}

	/**
	 * Builds a plan from the current location to one target: the given startAddress, or when that
	 * is null and the route has no displayed stops, the route's destination address.
	 */
	private void loadSingleStopPath() {

		if (!isLoadingPathPoints) {

			// Cleared only by onResume, as in continuous mode.
			isLoadingPathPoints = true;

			loadRoutePathAsyncTask = new AsyncTask<Void, Void, String>() {

				@Override
				protected void onPreExecute() {
					showDirectionsLoadProgressDialog();
				}

				@Override
				protected String doInBackground(Void... params) {

					//Initialize RoutePlan
					routePlan = createRoutePlan();

                    //Start POINT
                    if(null == startAddress || startAddress.getAddressType() != Address.ADDRESS_ROUTE_STARTS){
						// When there is no start address or it is not a route-start address, the
						// current location is saved as a route-start address with address ID and
						// ID set to -2. The plan's own first waypoint is still added later by
						// addWayPoint.
						Address currLocAddr = new Address();
						if(startAddress == null) {
							currLocAddr = new Address();
						}
						currLocAddr.setLatitude(getCurrentLocation().getLatitude());
						currLocAddr.setLongtitude(getCurrentLocation().getLongitude());
						currLocAddr.setAddressID(-2);
						currLocAddr.setAddressType(Address.ADDRESS_ROUTE_STARTS);
						currLocAddr.setId(-2);
						DataProvider.getInstance().insertOrGetStartAddress(mHereComNavigationActivity, currLocAddr);
                    }

                    //END POINT
					if(null==startAddress){
                        // This branch runs only when no startAddress was given; a route with no
                        // current route ends the task with an empty plan.
                        DBAdapter dbAdapter = DBAdapter.getInstance(mHereComNavigationActivity);
                        com.velteza.alvevik.data.Route currentRoute = dbAdapter.getCurrentRoute();
                        if(currentRoute==null) return  null;

						List<Address> displayedAddresses = currentRoute.getAddressesDisplayedOnTheMapAndList();

                        // Only when no stops are displayed does the route's destination become
                        // startAddress. From then on the handlers treat the session as
                        // single-stop, so they skip marking stops as reached.
                        if(displayedAddresses==null || displayedAddresses.isEmpty()){
                            startAddress = currentRoute.getDestinationAddress();
                            final int displayedAddressesCount = 1;
                            if (displayedAddressesCount > 0 && null!=startAddress) {
                                if (startAddress != null
                                        && mNavigationManager.getNavigationMode() != NavigationManager.NavigationMode.NAVIGATION) {
                                    addWayPoint(routePlan, startAddress.getLatitude(),
                                            startAddress.getLongtitude(), true,
                                            startAddress.getAddressID());
                                }
                            }
                        }

					}else{

						// A given startAddress is always added as the single stop, without the
						// NAVIGATION-mode check used above.
						addWayPoint(routePlan, startAddress.getLatitude(),
								startAddress.getLongtitude(), true,
								startAddress.getAddressID());

					}

					return null;
				}

				@Override
				protected void onPostExecute(String result) {

					//display route on the map
					calculateRoute(routePlan);

					dismissDirectionsProgressDialog();

					// This runs right after calculateRoute has started, before the new route is
					// returned, so in NAVIGATION mode the route that mRoute held before this load
					// is set again.
					if(NavigationManager.NavigationMode.NAVIGATION.equals(mNavigationManager.getNavigationMode())){
                        mNavigationManager.setRoute(mRoute);
                    }

					addNavigationListeners();

				}
			};
			loadRoutePathAsyncTask.execute();
		}
	}

	/**
	 * Adds a stop waypoint and its numbered marker; an empty plan first gets
	 * the current location as its starting waypoint.
	 */
    final void addWayPoint(RoutePlan routePlan, double latitude,
		double longitude, boolean marker, long displayAddressID) {

        // The current location becomes the plan's first stop only when the plan is empty; if no
        // location is known, the first waypoint is the stop itself.
        if(routePlan.getWaypointCount() == 0) {

            Location currentLocation = getCurrentLocation();
            if(null!=currentLocation) {

                GeoCoordinate currentLocationGeoCoordinate = new GeoCoordinate(currentLocation.getLatitude(), currentLocation.getLongitude());

                RouteWaypoint currentLocation_RouteWaypoint = new RouteWaypoint(currentLocationGeoCoordinate);
                currentLocation_RouteWaypoint.setWaypointType(RouteWaypoint.Type.STOP_WAYPOINT);

                routePlan.addWaypoint(currentLocation_RouteWaypoint);
            }
        }

		// When marker is false nothing is added, neither the waypoint nor a pin.
		if (marker) {
            GeoCoordinate geoCoordinate = new GeoCoordinate(latitude, longitude);

			RouteWaypoint routeWaypoint = new RouteWaypoint(geoCoordinate);
			routeWaypoint.setWaypointType( marker ? RouteWaypoint.Type.STOP_WAYPOINT :RouteWaypoint.Type.VIA_WAYPOINT);

			routePlan.addWaypoint(routeWaypoint);

			// The waypoint is already in the plan, so a failure while building the pin only loses
			// the marker and is logged.
			try {
				Image markerImage = new Image();
				// The counter grows for every stop added, even one that ends up with no marker.
				unreachedStopCounter++;
                String unreachedStopNumberStr;
				// The last unreached stop is labelled E instead of its number; with three
				// unreached stops the labels are 1, 2 and E.
				if (numberOfUnreachedAddresses > 0
						&& unreachedStopCounter == numberOfUnreachedAddresses) {
					unreachedStopNumberStr = "E";
				} else {
					unreachedStopNumberStr = String.valueOf(unreachedStopCounter);
				}
				// No pin is drawn once the counter passes the number of unreached stops; with
				// numberOfUnreachedAddresses at 0, no stop gets a pin.
				if(unreachedStopCounter <= numberOfUnreachedAddresses) {
					markerImage.setBitmap(BitmapUtils.drawCenteredTextOnNavigationMarker(mHereComNavigationActivity, unreachedStopNumberStr));

					//Add marker to map
					MapMarker mapMarker = new MapMarker(geoCoordinate, markerImage);
					// The anchor sits at the horizontal centre, 90% down the image, so the lower
					// part of the image marks the coordinate.
					mapMarker.setAnchorPoint(new PointF(markerImage.getWidth() / 2F, markerImage.getHeight() * 0.9F));
					// In single-stop mode every pin uses startAddress; otherwise the address is
					// looked up in the current route by the displayed address ID.
					Address address = startAddress;
					if (address == null) {
						DBAdapter dbAdapter = DBAdapter.getInstance(mHereComNavigationActivity);
						com.velteza.alvevik.data.Route currentRoute = dbAdapter.getCurrentRoute();
						if (currentRoute != null) {
							address = currentRoute.findAddressByAddressID(displayAddressID);
						}
					}
					// Only pins with a resolved address join addressList. An alias becomes the
					// title with the name as description; without an alias the name is the title.
					if (address != null) {
						addressList.add(address);
						String name = address.getAlias();
						String description = address.getName();
						if (TextUtils.isEmpty(name)) {
							mapMarker.setTitle(description);
						} else {
							mapMarker.setTitle(name);
							mapMarker.setDescription(description);
						}
					}

					mapMarkerList.add(mapMarker);

					// Each pin stays on the map until removed.
					mMap.addMapObject(mapMarker);
				}
			} catch (Exception e) {
				Log.w(TAG, "Add pin exception:", e);
			}
		}
	}

	/**
	 * Calculate the route
	 *
	 * @param routePlan
	 *            : route plan for which we have to calculate
	 */
	final void calculateRoute(RoutePlan routePlan) {

		Log.d(TAG, "Calculating route..." );

		// A new router is created for each calculation, and the result arrives on the listener.
		CoreRouter coreRouter = new CoreRouter();

		coreRouter.calculateRoute(routePlan,
                new Router.Listener<List<RouteResult>, RoutingError>() {
						@Override
						public void onProgress(int arg0) {
							Log.d(TAG, "Calculating route " + arg0 + "%..." );
						}

						@Override
						public void onCalculateRouteFinished(List<RouteResult> routeResults,
															 RoutingError errorCode) {
							// On an empty result only a toast is shown; no route is drawn and
							// navigation does not start.
							if(null==routeResults || routeResults.isEmpty()){
								Toast.makeText(mHereComNavigationActivity,"No route found for your stops. Make sure all the stops are reacheable.", Toast.LENGTH_LONG).show();
								return;
							}
							// Only the first result is used, matching the route count of 1 set in
							// createRoutePlan.
							RouteResult result = routeResults.get(0);
							if (result != null) {
								handleCalculatedRouteResult(result, false);
							}
						}
					});
	}

	/**
	 * Always called with isReroute false in this class, so every result found zooms the map and
	 * starts navigation.
	 */
	private void handleCalculatedRouteResult(RouteResult result, boolean isReroute) {
		// After onDestroy has cleared mMap, a late result is dropped.
		if(mMap != null){
			Log.d(TAG, "Route calculation finished" );

			mRoute = result.getRoute();
			// The MapRoute is made and added to the map once, then only given the new route, so
			// only one route line is ever drawn.
			if (mapRoute == null) {
				mapRoute = new MapRoute(mRoute);
				mapRoute.setManeuverNumberVisible(true);
				mapRoute.setTrafficEnabled(true);
				mapRoute.setVisible(true);
				mMap.addMapObject(mapRoute);
				mapRoute.setRenderType(MapRoute.RenderType.PRIMARY);
			} else {
				mapRoute.setRoute(mRoute);
				mapRoute.setVisible(true);
			}

			if (!isReroute) {
				// Add a margin around the route's bounding box
				m_geoBoundingBox = mRoute.getBoundingBox();
				// The margin is a tenth of the box's size on each axis. With area 200 and aspect
				// ratio 2, offset is sqrt(100) = 10, and the expand arguments are 20/10 = 2 and
				// 10/10 = 1.
				double area = m_geoBoundingBox.getAreaSize();
				double aspectRatio =
						m_geoBoundingBox.getHeight() / m_geoBoundingBox.getWidth();
				double offset = Math.sqrt(area / aspectRatio);

				m_geoBoundingBox.expand(
						(float) (offset * aspectRatio) / 10,
						(float) offset / 10);

				// Zoom the map to show the specified box
				mMap.zoomTo(m_geoBoundingBox, Map.Animation.NONE, -1.0F);

				// Navigation starts only after a route is found, so mRoute is set before simulate
				// uses it.
				startNavigation ();
			} //if
		}
	}

	/**
	 * Only dimensions that TextUtil reports as non-empty are set. Weight and per-axle weight are
	 * divided by 1000, so 12000 becomes 12.
	 */
	private void addTruckParamsToRouteOptions(com.velteza.alvevik.data.Route route, RouteOptions options) {
		Double truckHeight = route.getTruckHeight();
		Double truckWidth = route.getTruckWidth();
		Double truckLength = route.getTruckLength();
		Double truckWeight = route.getTruckWeight();
		Double axisWeight = route.getTruckWeightPerAxle();
		String hazmat = route.getTruckHazardousGoods();
		//need to do this since HERE stores mass of objects in tons
		if(!TextUtil.isDoubleEmpty(truckHeight))
			options.setTruckHeight(truckHeight.floatValue());
		if(!TextUtil.isDoubleEmpty(truckWidth))
			options.setTruckWidth(truckWidth.floatValue());
		if(!TextUtil.isDoubleEmpty(truckLength))
			options.setTruckLength(truckLength.floatValue());
		if(!TextUtil.isDoubleEmpty(truckWeight))
			options.setTruckLimitedWeight(truckWeight.floatValue() / 1000);
		if(!TextUtil.isDoubleEmpty(axisWeight))
			options.setTruckWeightPerAxle(axisWeight.floatValue() / 1000);
		// The hazard string must exactly match, ignoring case, one of the three names; any other
		// value sets no hazardous goods, and at most one type is set.
		if(!TextUtils.isEmpty(hazmat)) {
			if("radioActive".equalsIgnoreCase(hazmat)){
				EnumSet<RouteOptions.HazardousGoodType> hazardousGoodTypes = EnumSet.of(RouteOptions.HazardousGoodType.RADIOACTIVE);
				options.setTruckShippedHazardousGoods(hazardousGoodTypes);
			}
			if("flammable".equalsIgnoreCase(hazmat)){
				EnumSet<RouteOptions.HazardousGoodType> hazardousGoodTypes = EnumSet.of(RouteOptions.HazardousGoodType.FLAMMABLE);
				options.setTruckShippedHazardousGoods(hazardousGoodTypes);
			}
			if("explosive".equalsIgnoreCase(hazmat)){
				EnumSet<RouteOptions.HazardousGoodType> hazardousGoodTypes = EnumSet.of(RouteOptions.HazardousGoodType.EXPLOSIVE);
				options.setTruckShippedHazardousGoods(hazardousGoodTypes);
			}
		}

	}

	/**
	 * Reuses one RoutePlan, clearing its waypoints. It also resets the marker counter and
	 * addressList, since addWayPoint increments and appends to them for each stop.
	 */
	final RoutePlan createRoutePlan() {
		com.velteza.alvevik.data.Route route = DataProvider.getInstance().getCurrentRoute();
		if(routePlan == null){
			routePlan = new RoutePlan();
		} else {
			routePlan.removeAllWaypoints();
		}
		unreachedStopCounter = 0;
		addressList.clear();

		RouteOptions routeOptions = new RouteOptions();

		// Car is the default; truck mode is used only when the current route has truck parameters,
		// which are copied into the options first.
		RouteOptions.TransportMode routeOption = RouteOptions.TransportMode.CAR;
		if(route.hasTruckParams())
		{
			addTruckParamsToRouteOptions(route, routeOptions);
			routeOption = RouteOptions.TransportMode.TRUCK;
		}

		routeOptions.setTransportMode(routeOption);
		// Highways are banned only when the route's avoid value is "Highways", in any letter case.
		boolean highWay = !"Highways".equalsIgnoreCase(route.getAvoid());
		routeOptions.setHighwaysAllowed(highWay);

		// "Distance", in any letter case, gives the shortest route; any other value, including
		// null, gives the fastest.
		RouteOptions.Type type = "Distance".equalsIgnoreCase(route.getOptimize()) ? RouteOptions.Type.SHORTEST : RouteOptions.Type.FASTEST;
		routeOptions.setRouteType(type);

		routeOptions.setRouteCount(1);

		routePlan.setRouteOptions(routeOptions);

		return routePlan;
	}

	private void startNavigation () {

		Log.d(TAG, "Start navigation");
		// Relies on mMap and mRoute, which handleCalculatedRouteResult sets just before calling
		// this.
		mMap.getPositionIndicator().setVisible(true);

        mNavigationManager.setMap(mMap);

        EnumSet<NavigationManager.NaturalGuidanceMode> naturalGuidanceModes = EnumSet.allOf(NavigationManager.NaturalGuidanceMode.class);
        mNavigationManager.setNaturalGuidanceMode(naturalGuidanceModes);
        mNavigationManager.setSpeedWarningEnabled(true);
        mNavigationManager.setEnabledAudioEvents(EnumSet.allOf(NavigationManager.AudioEvent.class));
        // Stopover-reached events fire within the same radius that getClosestAddressToLastLocation
        // uses to find the stop, so the position usually matches an address.
        mNavigationManager.setDistanceToTriggerStopoverReached(DESTINATION_REACHED_THRESHOLD_IN_METERS);

        int distanceUnit = AccountUtils.getDistanceUnit();
        // A stored unit of 0 selects US imperial units; any other value selects metric.
        if(distanceUnit == 0){
            //Miles
            mNavigationManager.setDistanceUnit(NavigationManager.UnitSystem.IMPERIAL_US);
        }else{
            //Kms
            mNavigationManager.setDistanceUnit(NavigationManager.UnitSystem.METRIC);
        }

        mNavigationManager.setTrafficAvoidanceMode(NavigationManager.TrafficAvoidanceMode.DYNAMIC);


        mNavigationManager.setRouteRequestInterval(60);
        addNavigationListeners();

        // ROADVIEW makes the map follow the vehicle; gestures switch it to NONE and
        // onCurrentLocationClicked restores it.
        mNavigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
        // Navigation begins as a simulation; the instruction listener then calls startNavigation
        // on the same route.
        NavigationManager.Error simulationResult = mNavigationManager.simulate(mRoute, 1);
        Log.d(TAG, "Start simulation result: " + simulationResult);

		startForegroundService();

		// Voice setup runs after navigation has started, so a missing voice delays only audio
		// guidance.
		downloadVoiceIfNecessary();
    }

	private void downloadVoiceIfNecessary() {

		// A stored ID of -1, or no stored ID, means no voice has been chosen yet, which triggers
		// the catalog download; otherwise the saved local voice is applied.
		long selectedVoiceSkinId = AppGeneralDataUtil.getSettingsPref().getLong("KEY_SELECTED_NAVIGATION_VOICE_ID", -1);

		if (selectedVoiceSkinId == -1) {
			final String language = Locale.getDefault().getDisplayLanguage();
			Log.d(TAG, "User's language " + language);
			final VoiceCatalog voiceCatalog = VoiceCatalog.getInstance();
			Log.d(TAG, "Downloading voice catalog...");
			showDownloadVoiceProgressDialog();
			setDownloadVoiceProgressListener(voiceCatalog, R.string.downloading_voice_catalog);
			voiceCatalog.downloadCatalog(new VoiceCatalog.OnDownloadDoneListener() {

				@Override
				public void onDownloadDone(VoiceCatalog.Error error) {
					if (error == VoiceCatalog.Error.NONE) {
						Log.d(TAG, "Voice catalog downloaded.");
						long packageIdToDownload = -1;
						List<VoicePackage> voicePackages = VoiceCatalog.getInstance().getCatalogList();

						// First choice is the first recorded (non-TTS) package whose name contains
						// the device's display language name, ignoring case.
						for (VoicePackage voicePackage : voicePackages) {
							if (voicePackage.getName().toLowerCase().contains(language.toLowerCase())) {
								if (!voicePackage.isTts()) {
									Log.d(TAG, "Selected voice:" + voicePackage.getName());
									packageIdToDownload = voicePackage.getId();
									break;
								}
							}
						}
						// If nothing matches, it falls back to a recorded package whose name
						// contains both "english" and "surfer".
						if (packageIdToDownload == -1) {
							for (VoicePackage voicePackage : voicePackages) {
								if (voicePackage.getName().toLowerCase().contains("english")
										&& voicePackage.getName().toLowerCase().contains("surfer")) {
									if (!voicePackage.isTts()) {
										Log.d(TAG, "Selected voice:" + voicePackage.getName());
										packageIdToDownload = voicePackage.getId();
										break;
									}
								}
							}
						}

						if (packageIdToDownload != -1) {
							Log.d(TAG, "Downloading selected voice");
							dismissDownloadVoiceProgressDialog();
							final long selectedVoicePackageId = packageIdToDownload;
							// The dialog is dismissed and shown again so the voice download gets
							// its own progress display.
							showDownloadVoiceProgressDialog();
							voiceCatalog.downloadVoice(packageIdToDownload, new VoiceCatalog.OnDownloadDoneListener() {
								@Override
								public void onDownloadDone(VoiceCatalog.Error error) {
									if (error == VoiceCatalog.Error.NONE) {
										Log.d(TAG, "Selected voice downloaded successfully.");


										VoiceGuidanceOptions voiceGuidanceOptions = mNavigationManager.getVoiceGuidanceOptions();
										VoiceSkin voiceSkin = voiceCatalog.getLocalVoiceSkin(selectedVoicePackageId);
										voiceGuidanceOptions.setVoiceSkin(voiceSkin);

										// Saving the ID makes later sessions take the local-skin
										// branch and skip the catalog download.
										AppGeneralDataUtil.getSettingsPref().putLong("KEY_SELECTED_NAVIGATION_VOICE_ID", selectedVoicePackageId);
									} else {
										Log.w(TAG, "Downloading selected voice failed.");
									}
									dismissDownloadVoiceProgressDialog();
								}
							});
							setDownloadVoiceProgressListener(voiceCatalog, R.string.downloading_voice_data);
							// Returning here leaves dismissing the dialog to the voice-download
							// callback, which runs whether the download succeeds or fails.
							return;
						} else {
							Log.d(TAG, "No voice selected");
						}
					} else {
						Log.w(TAG, "Voice catalog download failed: " + error);
					}
					// Reached on catalog failure or when no voice matched, so the dialog is closed
					// on every path.
					dismissDownloadVoiceProgressDialog();
				}
			});
		} else {
			VoiceGuidanceOptions voiceGuidanceOptions = mNavigationManager.getVoiceGuidanceOptions();
			VoiceSkin localVoiceSkin = VoiceCatalog.getInstance().getLocalVoiceSkin(selectedVoiceSkinId);
			// If the saved voice is no longer stored locally, the current voice settings stay in
			// place.
			if (localVoiceSkin != null) {
				voiceGuidanceOptions.setVoiceSkin(localVoiceSkin);
			}
		}
	}

	private void showDownloadVoiceProgressDialog() {
	}

	private void dismissDownloadVoiceProgressDialog() {
	}

	private void setDownloadVoiceProgressListener(final VoiceCatalog voiceCatalog, final int messageResId) {
	}

	public boolean isFinalDestinationReached() {
		return finalDestinationReached;
	}

	/**
	 * Turns map following back on after a gesture has turned it off.
	 */
	public void onCurrentLocationClicked(){
		if (mNavigationManager != null) {
			mNavigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
		}
	}

	final void showDirectionsLoadProgressDialog() {
		// Construct dialog to show progress of file download
		try {
			loadingDirectionsProgressDialog = new ProgressDialog(mHereComNavigationActivity);
			loadingDirectionsProgressDialog.setCancelable(true);
			loadingDirectionsProgressDialog.setMessage(mHereComNavigationActivity.getString(R.string.ksMsgLoadingDirections));
			DataProvider dataProvider = DataProvider.getInstance();
			com.velteza.alvevik.data.Route currentRoute = dataProvider.getCurrentRoute();
			if(currentRoute != null){
				// The dialog object is always created, but shown only for routes with more than
				// the threshold number of addresses; any exception is logged and swallowed.
				if(currentRoute.getNumberOfAddresses() > BIG_ROUTE_NR_STOPS_THRESHOLD){
					loadingDirectionsProgressDialog.show();
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "Show download directions progress dialog", e);
		}

	}

	/**
	 * Safe to call whether or not the dialog was shown.
	 */
	final void dismissDirectionsProgressDialog() {
		try {
			if (loadingDirectionsProgressDialog != null) {
				loadingDirectionsProgressDialog.dismiss();
			}
		} catch (Exception e) {
			Log.w(TAG, "Dismiss download directions progress dialog", e);
		}
	}

	/**
	 * Both intents target ForegroundService and differ only in their action; the flag makes
	 * repeated calls do nothing.
	 */
	private void startForegroundService(){
		if (!m_foregroundServiceStarted) {
			m_foregroundServiceStarted = true;
			Intent startIntent = new Intent(mHereComNavigationActivity, ForegroundService.class);
			startIntent.setAction(ForegroundService.START_ACTION);
			mHereComNavigationActivity.getApplicationContext().startService(startIntent);
		}
	}

	private void stopForegroundService(){
		if (m_foregroundServiceStarted) {
			m_foregroundServiceStarted = false;
			Intent stopIntent = new Intent(mHereComNavigationActivity, ForegroundService.class);
			stopIntent.setAction(ForegroundService.STOP_ACTION);
			mHereComNavigationActivity.getApplicationContext().startService(stopIntent);
		}
	}

	/**
	 * Returns the first address in addressList order that lies within the threshold distance of
	 * the last fix, not necessarily the nearest. It returns null before the first fix or when no
	 * stop is within range.
	 */
	private Address getClosestAddressToLastLocation() {

        if(lastLocation != null) {

            if(addressList != null && !addressList.isEmpty()){
                for(Address address : addressList){
                    Location destinationLocation = new Location("");
                    destinationLocation.setLatitude(address.getLatitude());
                    destinationLocation.setLongitude(address.getLongtitude());
                    double distance = VLLocationManager.getDistanceBetweenLocations(lastLocation, destinationLocation);
                    // With a 70 m threshold, a stop 65 m away matches and one 75 m away does not.
                    if(distance < DESTINATION_REACHED_THRESHOLD_IN_METERS){
                        return address;
                    }
                }
            }
        }

        return null;
    }

	/**
	 * Posts to the UI thread because it is called from navigation callbacks. A null address, or
	 * one already reached in this route, is skipped.
	 */
	private void markAddressAsReached(final Address address) {
		mHereComNavigationActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (address != null) {
					if (!address.didUserReachAddressByNavigationInCurrentRoute()) {
						Log.d(TAG, "Mark " + address.getName() + " as reached");
						address.markAddressAsReachedByNavigation(mHereComNavigationActivity);
					}
				}
			}
		});
	}

	/**
	 * noStopsLeft selects the message; OK closes the activity. Nothing is shown if the activity is
	 * already finishing.
	 */
	public void showAllDestinationsVisitedWarning(boolean noStopsLeft) {

		if(mHereComNavigationActivity != null && ! mHereComNavigationActivity.isFinishing()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					mHereComNavigationActivity);
			builder.setTitle(R.string.warning);
			int messageId = noStopsLeft ? R.string.no_stops_left_after_selected : R.string.all_destinations_visited_warning;
			builder.setMessage(messageId);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mHereComNavigationActivity.finish();
				}
			});
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
