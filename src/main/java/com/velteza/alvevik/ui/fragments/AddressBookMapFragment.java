/*
 * Shows address-book contacts on a Google map, either as server-computed clusters or as individual
 * markers, and lets the user search contacts, open a contact, or long-press to add an address.
 * Once the child map fragment reports its activity, the map is set up and every camera-idle event
 * sends a clustering request for the visible bounds. The response handler then either draws the
 * clusters or requests all items, whose contacts become markers. Search text is debounced through
 * a timer and a main-thread handler, and its results fill a list instead of the map. Two one-shot
 * fields, newAddressBookContact and selectedSearchContact, tell the next camera animation where to
 * go.
 */
package com.velteza.alvevik.ui.fragments;

import com.google.android.gms.common.GooglePlayServicesUtil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.AddressBookContactsAdapter;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.ui.activities.AddressBookDetailsActivity;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.map.AddressBookClusterRenderer;
import com.velteza.alvevik.ui.map.SafeMarkerManager;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.GpsStatusListener;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.extensions.FragmentExtensionsKt;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.views.MapAddressBookContactDialogFragment;
import com.velteza.alvevik.ws.request.AddressBookClusteringRequestData;
import com.velteza.alvevik.ws.request.GetAddressBookContactsRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.AddressBookClustersResponseData;
import com.velteza.alvevik.ws.response.AddressBookContactsResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.maps.android.clustering.ClusterManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;

public class AddressBookMapFragment extends MapFragmentBase {

	/**
	 * Backing list of the search result adapter; it is cleared and refilled in place so the
	 * adapter keeps seeing the same list object.
	 */
	private List<AddressBookContact> searchResultList;

	private GoogleMap googleMap;

	/**
	 * Contacts from the latest full load (empty search query); it is emptied whenever a clustering
	 * response arrives.
	 */
	private List<AddressBookContact> loadedContactList;

	/**
	 * Holds individual contacts as markers; created in initMap, so any method that uses it needs
	 * the map to be ready first.
	 */
	private ClusterManager<AddressBookContact> itemClusterManager;
	/**
	 * Holds server-side clusters; a separate manager so clearing one kind of marker leaves the
	 * other alone.
	 */
	private ClusterManager<AddressBookClustersResponseData.AddressBookCluster> clusterManager;

	private CustomMapFragment mapFragment;

	private RelativeLayout bottomBarRelativeLayout;
	private RelativeLayout mapTopBarRelativeLayout;
	private SearchView searchView;
	private Button showAllPinsButton;
	/**
	 * Set just before the code itself empties the search box, so the resulting empty-text callback
	 * only resets this flag instead of reloading every contact.
	 */
	private boolean isSearchQueryDeletedAutomatically;
	private String searchQuery = "";
	private AddressBookContactsAdapter searchResultAdapter;
	/**
	 * Time of the previous query-text change, used to decide whether to debounce or send the
	 * search at once.
	 */
	private long lastTypedSearchCharacterTs;

	/**
	 * Zoom saved when the user confirms adding a long-pressed address; reused when the camera
	 * flies to the new contact.
	 */
	private float lastZoomLevel;

	/**
	 * One-shot camera target; animateGoogleMapCamera consumes it and sets it back to null.
	 */
	private AddressBookContact newAddressBookContact;

	/**
	 * At or below this server-reported total, the map asks for all items instead of drawing
	 * clusters.
	 */
	private static final int LOAD_ADDRESSES_LIMIT = 500;
	private static final long TOTAL_ADDRESS_LIMIT = 2000L;
	/**
	 * Also decides whether the item renderer disables marker clustering in showMarkers (below 1500
	 * loaded contacts).
	 */
	private static final int SHOW_ALL_PINS_BUTTON_ADDRESS_LIMIT = 1500;
	private static final long SEARCH_ADDRESS_LIMIT = 100L;
	private static final float INDIVIDUAL_MARKER_ZOOM_LEVEL = 18;
	private static final long SHOW_MARKER_POPUP_AFTER_SEARCH_RESULT_CLICK_IN_MS = 3000L;
	/**
	 * Queries of 1 to 3 characters never reach the server; an empty query means load everything.
	 */
	private static final int MIN_NUMBER_OF_SEARCH_CHARACTERS = 4;
	/**
	 * Used both as the gap that counts as fast typing and as the debounce delay of the search
	 * timer.
	 */
	private static final int MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS = 1200;
	private Handler handler;
	private AddressBookClusterRenderer<AddressBookContact> addressBookClusterRenderer;
	private AddressBookContact selectedSearchContact;
	/**
	 * Replaced on every debounce, because a cancelled Timer can't schedule again.
	 */
	private Timer searchTimer = new Timer();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The no-argument Handler binds to the creating thread's looper, here the main thread, so
		// timer callbacks posted to it run on the UI thread.
		handler = new Handler();
		View view = inflater.inflate(R.layout.fragment_address_book_map, container, false);
		initViews(view);
		initFragments();
		trackScreen();

		return view;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops a pending debounced search so it can't fire after the view is gone.
        cancelTimer();

        // The map may never have become ready (e.g. Play Services unavailable)
        if (googleMap != null) {
            googleMap.setOnMapClickListener(null);
            googleMap.setOnCameraIdleListener(null);
            googleMap.setOnMapLongClickListener(null);
        }

        googleMap = null;
    }

    private void initFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Reuses a map fragment kept by the child manager under its class-name tag instead of
        // adding a second one.
        mapFragment = (CustomMapFragment) getChildFragmentManager().findFragmentByTag(CustomMapFragment.class.getSimpleName());

        if (mapFragment != null && mapFragment.isAdded()) {
            ft.show(mapFragment);
        } else {
            mapFragment = new CustomMapFragment();
            // The map is only set up after the child fragment reports its activity as created.
            mapFragment.setOnActivityCreatedListener(new CustomMapFragment.OnActivityCreatedListener() {
                @Override
                public void onCreated() {
                    setUpMapIfNeeded();
                }
            });

            // commitAllowingStateLoss avoids an exception if the commit happens after state has
            // been saved, at the cost of the commit being lost on restore.
            fragmentManager.beginTransaction().replace(R.id.addressBookMapFragmentContainerLayout, mapFragment, CustomMapFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }

        ft.commitAllowingStateLoss();
    }

    private void setMapType() {
        if (googleMap != null) {
            // Maps the stored preference to GoogleMap constants: 0 normal (1), 1 satellite (2), 2
            // hybrid (4), 3 terrain (3); any other value leaves the current map type unchanged.
            int mapType = AppGeneralDataUtil.getRoutePreviewMapTypeId();

            if (mapType == 0) {
                googleMap.setMapType(1);
            } else if (mapType == 1) {
                googleMap.setMapType(2);
            } else if (mapType == 2) {
                googleMap.setMapType(4);
            } else if (mapType == 3) {
                googleMap.setMapType(3);
            }
        }
    }

    private void initMap() {
        // clear() removes leftover markers before new cluster managers are built on this map.
        googleMap.clear();
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        // Without the permission, the my-location layer stays off until onRequestPermissionsResult
        // turns it on.
        if (VLLocationManager.checkLocationPermission(getActivity())) {
            googleMap.setMyLocationEnabled(true);
        } else {
            requestLocationPermission();
        }

        setMapType();
        setupItemClusterManager(false);
        setupClusterManager();

        googleMap.setOnMapLongClickListener(this);
        // The map allows one camera-idle listener, so this lambda forwards the event to
        // itemClusterManager itself after asking the server for clusters in the new bounds.
        googleMap.setOnCameraIdleListener(() -> {
			requestItemsOnVisibleArea(false);
            if(itemClusterManager != null) {
                itemClusterManager.onCameraIdle();
            }
		});
    }

	private void setShowAllPinsButtonListener() {
		showAllPinsButton.setOnTouchListener(new AlphaTouchListener());
		showAllPinsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips clustering and asks for every item in the visible bounds.
				requestItemsOnVisibleArea(true);
			}
		});
	}

	private void requestAddressBookContactsFromServer() {

		// An empty query loads the whole address book (up to 2000 contacts); a non-empty one
		// searches with a filter (up to 100 results).
		boolean loadAll = TextUtils.isEmpty(searchQuery);
		boolean enoughLettersTyped = !loadAll && searchQuery.length() >= MIN_NUMBER_OF_SEARCH_CHARACTERS;

		//If the search query is 1, or 2, or 3 characters long,
		//then don't send an API request.
		if (!loadAll && !enoughLettersTyped) {
			return;
		}

		long limit = loadAll ? TOTAL_ADDRESS_LIMIT : SEARCH_ADDRESS_LIMIT;
		String filter = loadAll ? "" : searchQuery;
		long offset = 0;
		GetAddressBookContactsRequestData requestData = new GetAddressBookContactsRequestData(limit, offset, filter);
		// The fragment registers itself as observer so that onOkResponseResult receives the
		// answer.
		mParentActivity.registerFragmentObserver(this);
		// Work id 21 is answered in onOkResponseResult, which routes it to
		// handleAddressBookContactsResponse.
		mParentActivity.doWork(21, requestData, false);
	}

	private void requestItemsOnVisibleArea(boolean toLoadAll) {
		mParentActivity.registerFragmentObserver(this);

		LatLngBounds latLngBounds = getLatLngBoundsOfVisibleArea();

		float currentZoomLevel = googleMap.getCameraPosition().zoom;

		// Truncates the zoom, then maps it to the server's clustering level: zoom 9.7 becomes 9
		// and sends 8, zoom 15 falls to the default and sends 12. Zoom values below 1 also reach
		// the default.
		int shortenedZoomLevelFloat = (int) currentZoomLevel;
		int metricforzoom;

		switch (shortenedZoomLevelFloat) {
			case 1:
			case 2:
				metricforzoom = 2;
				break;
			case 3:
			case 4:
				metricforzoom = 3;
				break;
			case 5:
			case 6:
				metricforzoom = 4;
				break;
			case 7:
				metricforzoom = 5;
				break;
			case 8:
				metricforzoom = 6;
				break;
			case 9:
				metricforzoom = 8;
				break;
			case 10:
				metricforzoom = 9;
				break;
			case 11:
				metricforzoom = 10;
				break;
			case 12:
				metricforzoom = 11;
				break;
			default:
				metricforzoom = 12;
				break;
		}

		if (toLoadAll) {
			// The "all" request always uses level 12, whatever the current zoom.
			AddressBookClusteringRequestData allItemsRequestData = new AddressBookClusteringRequestData("all", 12, latLngBounds);
			mParentActivity.sendRequest(new Request.ADDRESS_BOOK_MAP_ITEMS(allItemsRequestData));
			return;
		}

		AddressBookClusteringRequestData clusterRequestData = new AddressBookClusteringRequestData("clustering", metricforzoom, latLngBounds);
		mParentActivity.sendRequest(new Request.ADDRESS_BOOK_MAP_CLUSTERING(clusterRequestData));
	}

	private LatLngBounds getLatLngBoundsOfVisibleArea() {
		return googleMap.getProjection().getVisibleRegion().latLngBounds;
	}

	@Override
	public void getAddressFromMapPoint(LatLng latLng) {
		double latitude = latLng.latitude;
		double longitude = latLng.longitude;
		// Reverse geocoding runs in an AsyncTask so the lookup stays off the main thread.
		GetAddressTask getAddressTask = new GetAddressTask(latitude, longitude);
		getAddressTask.execute();
	}

	@Override
	public void initViews(View view) {
		mapTopBarRelativeLayout = (RelativeLayout) view.findViewById(R.id.mapTopBarLayout);
		mapTopBarRelativeLayout.setVisibility(View.GONE);

		bottomBarRelativeLayout = (RelativeLayout) view.findViewById(R.id.addressBookMapBottomBarLayout);
		showAllPinsButton = (Button) view.findViewById(R.id.addresBookShowAllPinsButton);

		bottomBarRelativeLayout.setVisibility(View.GONE);

		initSearchView(view);

		initSearchListView(view);

		setShowAllPinsButtonListener();

		// The first callback shows the location-permission dialog and the second the GPS-enable
		// dialog; tying the listener to the view lifecycle limits it to the time the view exists.
		GpsStatusListener gpsStatusListener = new GpsStatusListener(
				getContext(),
				() -> {
					handleLocationPermissionNotGrantedDialog(true);
					return null;
				},
				() -> {
					FragmentExtensionsKt.showGpsEnableDialogIFNeeded(this);
					return null;
				}
		);

		getViewLifecycleOwner().getLifecycle().addObserver(gpsStatusListener);
	}

	private void initSearchListView(View view) {
		final ListView searchListView = (ListView) view.findViewById(R.id.addressBookSearchResultListView);
		searchResultList = new ArrayList<>();
		searchResultAdapter = new AddressBookContactsAdapter(getContext(), searchResultList, null);
		searchListView.setAdapter(searchResultAdapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final AddressBookContact addressBookContact = searchResultList.get(position);

				// The query is cleared first, so resetSearchResultListIfNecessary finds it empty
				// and hides the results list.
				selectedSearchContact = searchResultList.get(position);
				searchQuery = "";
				isSearchQueryDeletedAutomatically = true;
				searchView.setQuery("", false);
				searchView.clearFocus();

				resetSearchResultListIfNecessary();

				// The chosen contact is added as a marker even if no full load has run, so the
				// camera has something to land on.
				itemClusterManager.addItem(selectedSearchContact);
				itemClusterManager.cluster();

				// selectedSearchContact is set, so the camera flies to it at zoom 18 and the field
				// is then cleared.
				animateGoogleMapCamera();

				// After 3 seconds, which gives the camera animation time to finish, the contact's
				// info dialog opens; openMarkerInfoWindow checks isAdded because the fragment may
				// be gone by then.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						openMarkerInfoWindow(addressBookContact);
					}
				}, SHOW_MARKER_POPUP_AFTER_SEARCH_RESULT_CLICK_IN_MS);
			}
		});
	}

	private void initSearchView(View view) {
		searchView = (SearchView) view.findViewById(R.id.addressBookSearchBookView);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting sends the search at once, with no debounce; too-short queries still
				// stop inside requestAddressBookContactsFromServer.
				searchQuery = query;
				resetSearchResultListIfNecessary();
				requestAddressBookContactsFromServer();
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				searchQuery = newText;

				// Measured before the timestamp is updated, so this is the gap since the previous
				// key; on the first key after creation the gap is huge and the request goes out at
				// once.
				long timeElapsedBetweenTwoKeys = System.currentTimeMillis() - lastTypedSearchCharacterTs;
				lastTypedSearchCharacterTs = System.currentTimeMillis();

				// A user-cleared box reloads all contacts; a box emptied by code only resets the
				// flag.
				if (TextUtils.isEmpty(newText)) {
					if (!isSearchQueryDeletedAutomatically) {
						searchView.clearFocus();
						resetSearchResultListIfNecessary();
						requestAddressBookContactsFromServer();
					} else {
						isSearchQueryDeletedAutomatically = false;
					}

					return true;
				}

				// Fast typing keeps pushing the search back: typing "main" in quick keystrokes
				// restarts the timer each time, and one request goes out 1200 ms after the last
				// key. A key after a pause of 1200 ms or more sends the request immediately and
				// drops any pending one.
				if (timeElapsedBetweenTwoKeys < MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS) {
					startNewTimer();
				} else {
					cancelTimer();
					requestAddressBookContactsFromServer();
				}

				return false;
			}
		});
	}

	/**
	 * Only clears when the query is empty, so results for a typed query stay until new ones
	 * arrive.
	 */
	private void resetSearchResultListIfNecessary() {
		if (TextUtils.isEmpty(searchQuery)) {
			searchResultList.clear();
			searchResultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onErrorResponseResult(AbstractServerResponse response) {
		super.onErrorResponseResult(response);
	}

	@Override
	public void onNoInetResponseResult(AbstractServerResponse response) {
		super.onNoInetResponseResult(response);
	}

	@Override
	public void onOkResponseResult(ServerResponse response) {
		int workId = response.getWorkID();

		switch (workId) {
			// Both work ids carry a contact list; handleAddressBookContactsResponse decides
			// whether it feeds the map or the search list by checking the current query.
			case 21:
			case 87:
				handleAddressBookContactsResponse((AddressBookContactsResponseData) response.getData());
				break;

			// Clustering response: with 300 addresses all items are requested and the bottom bar
			// shows; with 800 clusters are drawn and the bar shows; with 2000 clusters are drawn
			// and the bar is hidden.
			case 86:
				if (loadedContactList != null) {
					loadedContactList.clear();
				}

				AddressBookClustersResponseData data = (AddressBookClustersResponseData) response.getData();
				long totalAddressesCount = data.getTotal();

				if (totalAddressesCount <= LOAD_ADDRESSES_LIMIT) {
					requestItemsOnVisibleArea(true);
				} else {
					showClustersOnTheMap(data);
				}

				if (totalAddressesCount <= SHOW_ALL_PINS_BUTTON_ADDRESS_LIMIT) {
					bottomBarRelativeLayout.setVisibility(View.VISIBLE);
				} else {
					bottomBarRelativeLayout.setVisibility(View.GONE);
				}

				break;
		}
	}

    private void configureItemRenderer(boolean renderAll) {
        // A new renderer is built each time so the clustering flag can change between loads.
        addressBookClusterRenderer = new AddressBookClusterRenderer<>(getContext(), googleMap, itemClusterManager);
        addressBookClusterRenderer.setMapMarkerClusteringEnabled(!renderAll);
        addressBookClusterRenderer.setItemClusterer(true);

        itemClusterManager.setRenderer(addressBookClusterRenderer);
        itemClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<AddressBookContact>() {

            @Override
            public boolean onClusterItemClick(AddressBookContact item) {
                openMarkerInfoWindow(item);
                // Returning false keeps the map's default marker-click behavior after the dialog
                // is opened.
                return false;
            }
        });
        itemClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<AddressBookContact>() {

            @Override
            public boolean onClusterClick(Cluster<AddressBookContact> cluster) {
                MapUtils.centerAndZoomIn(googleMap, cluster.getPosition());
                return false;
            }
        });

        // Only the item manager receives marker clicks; markers from clusterManager get no click
        // handling here.
        googleMap.setOnMarkerClickListener(itemClusterManager);
    }

	private void configureClusterRenderer() {
		AddressBookClusterRenderer<AddressBookClustersResponseData.AddressBookCluster> clusterRenderer =
				new AddressBookClusterRenderer<AddressBookClustersResponseData.AddressBookCluster>(getContext(), googleMap, clusterManager);
		clusterRenderer.setItemClusterer(false);
		clusterRenderer.setMapMarkerClusteringEnabled(true);

		clusterManager.setRenderer(clusterRenderer);
	}

	private void setupClusterManager() {
		// Each cluster manager gets its own SafeMarkerManager on the same map.
		clusterManager = new ClusterManager<>(mParentActivity, googleMap, new SafeMarkerManager(googleMap));
		configureClusterRenderer();
	}

	private void setupItemClusterManager(boolean renderAll) {
		itemClusterManager = new ClusterManager<AddressBookContact>(mParentActivity, googleMap, new SafeMarkerManager(googleMap));
		configureItemRenderer(renderAll);
	}


    private void animateGoogleMapCamera() {
        CameraUpdate cameraUpdate;
        // A newly added contact takes priority over a search selection. Each target is used once
        // and then cleared, so later loads don't move the camera again.
        if (newAddressBookContact != null) {
            // The saved lastZoomLevel keeps the zoom the user had when adding the address.
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(newAddressBookContact.getLat(), newAddressBookContact.getLng()), lastZoomLevel);
            googleMap.animateCamera(cameraUpdate);
            newAddressBookContact = null;
        } else if (selectedSearchContact != null) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(selectedSearchContact.getLat(), selectedSearchContact.getLng()), INDIVIDUAL_MARKER_ZOOM_LEVEL);
            googleMap.animateCamera(cameraUpdate);
            selectedSearchContact = null;
        }
    }

    private void setUpMapIfNeeded() {
        // 0 is ConnectionResult.SUCCESS; for any other status the error dialog is shown and the
        // map is not set up.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getBaseContext());
        if (status != 0) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 10);
            dialog.show();
        } else {
            // The first call sets up the map asynchronously in onMapReady; once a map is held, it
            // is reinitialized directly.
            if (googleMap == null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        if (map != null) {
                            initMap();
                        }
                    }
                });
                return;
            }

            if (googleMap != null) {
                initMap();
            }
        }
    }

	private void showMarkers() {
		// Markers change only while the fragment is resumed and the map exists, but the pending
		// camera move is still tried.
		if (isResumed() && googleMap != null) {
			itemClusterManager.clearItems();
			clusterManager.clearItems();

			// During a search the item markers stay cleared, so search results appear only in the
			// list.
			if (TextUtils.isEmpty(searchQuery)) {
				itemClusterManager.addItems(loadedContactList);
				// With fewer than 1500 contacts the renderer disables marker grouping and shows
				// every pin; larger sets stay grouped on the client.
				configureItemRenderer(loadedContactList.size() < SHOW_ALL_PINS_BUTTON_ADDRESS_LIMIT);
			}

			itemClusterManager.cluster();
			clusterManager.cluster();
		}

		animateGoogleMapCamera();
	}

	private void showClustersOnTheMap(AddressBookClustersResponseData clustersResponseData) {
		if (clustersResponseData == null) return;

		// clear() also removes markers the cluster managers drew, so both managers are emptied and
		// re-clustered from their own items.
		googleMap.clear();

		itemClusterManager.clearItems();
		clusterManager.clearItems();

		configureClusterRenderer();

		List<AddressBookClustersResponseData.AddressBookCluster> clusterItems = clustersResponseData.getClusterItems();

		if (clusterItems != null && !clusterItems.isEmpty()) {
			for (AddressBookClustersResponseData.AddressBookCluster cluster : clusterItems) {
				// Each server cluster is added once per address it stands for, so clusterManager
				// holds one entry per address and its own grouping counts addresses rather than
				// clusters.
				for (int i = 0; i < cluster.getAddressCount(); i++) {
					clusterManager.addItem(cluster);
				}
			}
		}

		itemClusterManager.cluster();
		clusterManager.cluster();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 12: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again because setMyLocationEnabled requires it.
                    if (VLLocationManager.checkLocationPermission(getActivity())) {
                        googleMap.setMyLocationEnabled(true);
                    }
                }
            }


        }
    }

	public void setNewAddressBookContact(AddressBookContact newAddressBookContact) {
		this.newAddressBookContact = newAddressBookContact;
		// Needs initMap to have run, since itemClusterManager is created there; the camera moves
		// on the next animateGoogleMapCamera call.
		itemClusterManager.addItem(newAddressBookContact);
		itemClusterManager.cluster();
	}

	private void handleAddressBookContactsResponse(AddressBookContactsResponseData responseData) {
		if (responseData == null) return;

		List<AddressBookContact> contactItems = responseData.getAddressBookContactList();

		if (contactItems == null) return;

		// An empty query means this was a full load, which replaces the map's contacts; otherwise
		// the list holds search results.
		if (TextUtils.isEmpty(searchQuery)) {
			loadedContactList = contactItems;
			showMarkers();
			return;
		}

		searchResultList.clear();
		searchResultList.addAll(contactItems);
		searchResultAdapter.notifyDataSetChanged();
	}

	private void showAddToAddressBookAlertDialog(final Address adr) {
		new MaterialAlertDialogBuilder(getActivity())
				.setCancelable(true)
				.setTitle(adr.getName())
				.setMessage(R.string.do_you_want_to_add_this_address_to_the_address_book)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The zoom is kept so the camera can return to the same level when the new
						// contact is placed.
						lastZoomLevel = googleMap.getCameraPosition().zoom;
						Intent intent = new Intent(getActivity(), AddressBookDetailsActivity.class);
						intent.putExtra("INTENT_KEY_FOUND_ADDRESS", adr);
						// Started through the activity with request code 300, so any result goes
						// to the activity rather than to this fragment.
						getActivity().startActivityForResult(intent, 300);
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create()
				.show();
	}

    private void openMarkerInfoWindow(final AddressBookContact addressContact) {
        // Guards delayed calls, such as the 3-second search popup, that can arrive after the
        // fragment is detached.
        if (!isAdded()) return;

        MapAddressBookContactDialogFragment dialogFragment = new MapAddressBookContactDialogFragment();
        dialogFragment.setInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactDetails(addressContact);
            }
        });
        dialogFragment.setAddressContact(addressContact);
        dialogFragment.setCancelable(true);
        dialogFragment.show(getChildFragmentManager(), "MarkerInfoDialog");
    }

    private void openContactDetails(AddressBookContact addressContact) {
        AppUsageStatisticsUtils.recordEvent("View Address Book Contact");

        Intent intent = new Intent(getActivity(), AddressBookDetailsActivity.class);
        intent.putExtra("addressBookContact", addressContact);
        // Request code 301 marks viewing an existing contact, as opposed to 300 for adding one.
        getActivity().startActivityForResult(intent, 301);
    }

    private class GetAddressTask extends AsyncTask<Object, Object, Address> {
        private double lat;
        private double lng;

        public GetAddressTask(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showGetAddressProgressDialog();
        }

        @Override
        protected void onPostExecute(Address result) {
            super.onPostExecute(result);
            dismissGetAddressProgressDialog();

            // A failed lookup (null) only dismisses the progress dialog. Otherwise the address
            // gets the exact tapped coordinates before the add prompt.
            if (result != null) {
                result.setLat(lat);
                result.setLng(lng);
                showAddToAddressBookAlertDialog(result);
            }
        }

        @Override
        protected Address doInBackground(Object... params) {
            return MapUtils.getLocation(lat, lng);
        }

    }

	private void startNewTimer() {
		cancelTimer();

		searchTimer = new Timer();
		searchTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				int requestCode = MainFragment.REQUEST_CODE_PHONE_CALL_PERMISSION;
				// TimerTask runs on the timer's own thread, so the request is posted to the
				// main-thread handler and skipped if the fragment is no longer added.
				handler.post(() -> {
					if (isAdded()) {
						requestAddressBookContactsFromServer();
					}
				});
			}
		}, MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS
		);
	}

	private void cancelTimer() {
		// cancel stops any scheduled task and purge drops it from the queue; the dead timer is
		// replaced in startNewTimer.
		if (searchTimer != null) {
			searchTimer.cancel();
			searchTimer.purge();
		}
	}
}
