/*
 * Lets the user pick or change the map location of an address-book contact: the Google map view is
 * embedded in a custom layout with a top bar, a search box and a result list. A query of at least
 * four characters goes to one of two paths. While the premium geocoder flag is on, it goes to
 * Google Places autocomplete, merged with matching recent addresses. Otherwise it goes to the
 * app's server through a debounced Rx stream. Both paths fill one shared list behind the ListView.
 * Picking a result moves the marker and camera and writes the name and coordinates into the parent
 * activity's current contact. A Places failure turns the premium flag off for the rest of the
 * fragment's life.
 */
package com.velteza.alvevik.ui.fragments;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.subjects.PublishSubject;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.GsonBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.PremiumGeocoderConfig;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.SearchResponse;
import com.velteza.alvevik.ui.activities.AddressBookDetailsActivity;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.utils.ServerMessageToast;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.MapUtils;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.FindAddressRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.AddressHint;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.FindAddressResponseDataV4;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddressBookDetailsMapFragment extends SupportMapFragment implements
        AdapterView.OnItemClickListener, BaseActivity.FragmentObserver {

    public static final String TAG = "AddressBookDetailsMapFragment";
    /**
     * Matches "lat,lng" with an optional sign on each part and optional spaces after the comma.
     * Latitude runs 0–90 and longitude 0–180. "-33.86, 151.2" matches, but "91,10" fails (latitude
     * over 90) and "52.3 4.8" fails (no comma).
     */
    private static final String LAT_LNG_REGEX = "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$";
    /**
     * Debounce delay used by findAddresses; each new call cancels the pending run, so only a query
     * left unchanged for 500 ms is searched.
     */
    private static final int SEARCH_DELAY_IN_MS = 500;
    /**
     * Queries shorter than this are never sent to either geocoder; 1–3 characters leave the result
     * list as it was.
     */
    private static final int MIN_LENGTH_OF_SEARCH_TEXT = 4;
    protected String premiumGeocoderApiKey;
    private RelativeLayout relativeTopBar;
    private View btnBack, btnNext;
    private TextView headerTextView;
    private SearchView addressSearchView;
    private ListView searchResultsListView;
    private TextView searchNoResults;
    private LinearLayout noInetContainer;
    private FrameLayout noInetRefresh;
    private ArrayAdapter<Address> searchResultArrayAdapter;
    private List<Address> searchResultAddressList;
    private MarkerOptions currentMarker;
    private GoogleMap googleMap;
    /**
     * Created lazily by findAddressesAsync and reset to null when its stream ends with an error,
     * so the next search builds a fresh stream.
     */
    private PublishSubject searchSubject;
    private CompositeDisposable searchDisposable;
    /**
     * One token covers every autocomplete request of a session and the following place fetch; it
     * is cleared after a fetch returns a location or fails.
     */
    private AutocompleteSessionToken autocompleteSessionToken;
    private Pattern latLngPattern;
    private Handler searchHandler;
    private Runnable searchRunnable;
    private PremiumGeocoderConfig premiumGeocoderConfig;
    /**
     * Set once in initPremiumGeocoder and only ever switched off afterwards, by Places failures,
     * which routes all later searches to the server.
     */
    private boolean isPremiumGeocoderActive;
    private LatLng premiumGeocoderOrigin;
    private RectangularBounds premiumGeocoderBounds;
    private PlacesClient placesClient;
    private AddressBookDetailsActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_set_location, container, false);

        View v = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup mapLayout = view.findViewById(R.id.map_container);
        mapLayout.addView(v);

        relativeTopBar = view.findViewById(R.id.relativeTopBar);
        btnBack = view.findViewById(R.id.btnBack);
        btnNext = view.findViewById(R.id.btnDone);
        headerTextView = view.findViewById(R.id.textTitle);
        addressSearchView = view.findViewById(R.id.simpleSearchView);
        searchResultsListView = view.findViewById(R.id.search_results_list);
        searchNoResults = view.findViewById(R.id.screen_failure_search_items_not_found);
        noInetContainer = view.findViewById(R.id.screen_no_inet_container);
        noInetRefresh = view.findViewById(R.id.no_inet_refresh_button);

        // The cast ties this fragment to AddressBookDetailsActivity; hosting it in any other
        // activity throws ClassCastException here.
        parentActivity = (AddressBookDetailsActivity) getActivity();
        // initPAK must run before getPAK, and the key must be stored before initPremiumGeocoder,
        // which rejects an empty key.
        parentActivity.initPAK();
        premiumGeocoderApiKey = parentActivity.getPAK();
        initPremiumGeocoder();


        // Everything that touches googleMap, and the setup of the search box, the top bar and the
        // result list, waits for the map. Until then the search listeners are not registered and
        // searchDisposable does not exist.
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // Must follow the googleMap assignment, since it clears the map and adds the
                // contact marker.
                initMarkerLocation();
                initTopBar();
                // Creates searchDisposable, which findAddressesAsync adds its stream to, before
                // any query listener can fire.
                initSearchView();
                // Creates the list and adapter that every result path fills.
                initAddressSelectorListView();
            }
        });

        trackScreen();
        return view;
    }


    private void findAddresses(String fastQuery, boolean needSpinner) {
        // Drops any run still waiting, so rapid typing results in a single search after the last
        // change.
        searchHandler.removeCallbacks(searchRunnable);
        // The premium flag is read when the runnable runs, not when it is posted, so a Places
        // failure in between sends the query to the server.
        searchRunnable = () -> {
            if (isPremiumGeocoderActive) {
                premiumGeocoderSearch(fastQuery);
            } else {
                ourServerSearch(fastQuery, needSpinner);
            }
        };
        searchHandler.postDelayed(searchRunnable, SEARCH_DELAY_IN_MS);
    }


    private void findAddressesAsync(String text) {
        if (searchSubject == null) {
            searchSubject = PublishSubject.create();
            // The outer chain is built only once per subject, and every later call just pushes
            // text into it.
            searchDisposable.add(
                    searchSubject
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .switchMap(item -> {
                                String query = (String) item;
                                // An empty emission falls back to the text of the call that built
                                // the stream, not the latest call.
                                String q = (query != null && !query.isEmpty()) ? query : text;
                                String deviceId = AccountUtils.getDeviceId();
                                boolean isTablet = ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance());
                                return WHApiClient
                                        .Companion
                                        .getInstance()
                                        .findAddress(
                                                /*query=*/q
                                        )
                                        .subscribeOn(Schedulers.io())
                                        .flatMap(resp -> Observable.just(new SearchResponse(resp, null)))
                                        .onErrorReturn(err -> new SearchResponse(null, err));
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                if (!(resp instanceof SearchResponse)) { return; }
                                SearchResponse searchResponse = (SearchResponse) resp;
                                if (searchResponse.getFailure() != null) {
                                    // Only an unknown host shows the no-internet panel; other
                                    // failures leave the screen unchanged.
                                    if (searchResponse.getFailure() instanceof UnknownHostException){
                                        searchNoResults.setVisibility(View.GONE);
                                        searchResultsListView.setVisibility(View.GONE);
                                        noInetContainer.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    FindAddressResponseDataV4 result = searchResponse.getSuccessResponse();

                                    if (result != null){
                                        // A non-empty status is shown as the message in place of
                                        // results, and the list is hidden even if addresses came
                                        // back.
                                        if (result.getStatus() != null && !result.getStatus().isEmpty()) {
                                            searchNoResults.setVisibility(View.VISIBLE);
                                            searchNoResults.setText(result.getStatus());
                                            searchResultsListView.setVisibility(View.GONE);
                                            noInetContainer.setVisibility(View.GONE);
                                            return;
                                        }

                                        // An empty address list leaves the previous results on
                                        // screen.
                                        if (result.getAddresses().size() > 0) {
                                            List<Address> addresses = new ArrayList<>();
                                            for (AddressHint address : result.getAddresses()) {
                                                Address addr = new Address(address.getAddressHintName(), address.getLat(), address.getLng());
                                                // Curbside coordinates are optional per hint and
                                                // copied only when present.
                                                if (address.getCurbsideCoordinates() != null){
                                                    addr.setCurbsideLatitude(address.getCurbsideCoordinates().getLatitude());
                                                    addr.setCurbsideLongitude(address.getCurbsideCoordinates().getLongtitude());
                                                }
                                                addresses.add(addr);
                                            }

                                            searchNoResults.setVisibility(View.GONE);
                                            noInetContainer.setVisibility(View.GONE);
                                            searchResultsListView.setVisibility(View.VISIBLE);
                                            // The adapter was built on this list instance, so
                                            // results must be copied into it rather than assigning
                                            // a new list.
                                            searchResultAddressList.clear();
                                            searchResultAddressList.addAll(addresses);
                                            searchResultArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }, err -> {
                                // The stream has ended; the next search builds a new one.
                                searchSubject = null;
                            })
            );
        }

        searchSubject.onNext(text);
    }

    private boolean isPremiumGeocodingEnabledOnServerSide() {
        // The stored config may be null when no settings were saved; the null is passed on to
        // AccountUtils as is.
        return AccountUtils.isPremiumGeocoderEnabled(premiumGeocoderConfig);
    }

    private boolean isLatLngQuery(String query) {
        // The pattern is compiled on first use and reused for every later query.
        if (latLngPattern == null) {
            latLngPattern = Pattern.compile(LAT_LNG_REGEX);
        }
        Matcher matcher = latLngPattern.matcher(query);
        return matcher.matches();
    }

    private void premiumGeocoderSearch(final String query) {
        // Coordinate input bypasses Places and goes straight to the server stream.
        if (isLatLngQuery(query)) {
            findAddressesAsync(query);
            return;
        }

        // The token is kept across keystrokes so that all predictions of one search share a
        // session.
        if (autocompleteSessionToken == null) {
            autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        }

        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(premiumGeocoderBounds)
                .setOrigin(premiumGeocoderOrigin)
                .setSessionToken(autocompleteSessionToken)
                .setQuery(query)
                .build();
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener((FindAutocompletePredictionsResponse response) -> {
                    // The recent-address lookup reads the local database, so the merge runs off
                    // the main thread and the list is updated in onPostExecute.
                    new AsyncTask<Void, Void, Void>() {

                        private List<Address> resultAddresses;

                        @Override
                        protected Void doInBackground(Void... voids) {
                            resultAddresses = new ArrayList<>();

                            //recent
                            final List<Address> recentAddresses = DBAdapter.getInstance(parentActivity).searchRecentAddresses(query);
                            // Recent matches always come first in the result list, before any
                            // Places prediction.
                            resultAddresses.addAll(recentAddresses);
                            final String concatenatedRecentAddresses = getConcatenatedRecentAddresses(recentAddresses);


                            //new search
                            List<AutocompletePrediction> predictions = response.getAutocompletePredictions();
                            for (AutocompletePrediction prediction : predictions) {
                                String fullText = prediction.getFullText(/*styleSpan=*/null).toString();
                                // A prediction is dropped when its text, ignoring case, occurs
                                // anywhere in the joined recent names. With the recent name "Main
                                // St 5", the joined text is "Main St 5;" and both "main st 5" and
                                // "Main St" are dropped.
                                if (!TextUtils.isEmpty(fullText) && !concatenatedRecentAddresses.toLowerCase().contains(fullText.toLowerCase())) {
                                    // Places entries carry only a place id and a name; their
                                    // coordinates are filled in by onItemClick.
                                    Address address = new Address();
                                    address.setGoogleGeocodePlaceId(prediction.getPlaceId());
                                    address.setName(fullText);
                                    resultAddresses.add(address);
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void process) {
                            super.onPostExecute(process);
                            showGeocodedAddresses(resultAddresses);
                        }
                    }.execute();
                })
                .addOnFailureListener((exception) -> {
                    // Only an ApiException triggers the switch to the server, and the switch is
                    // permanent. The current query is then re-sent to the server stream.
                    if (exception instanceof ApiException) {
                        ((ApiException) exception).getStatusCode();
                        isPremiumGeocoderActive = false;

                        findAddressesAsync(query);
                    }
                });
    }

    private void initPremiumGeocoder() {
        // The config is kept as JSON in settings; a missing key yields "" and leaves
        // premiumGeocoderConfig null.
        final String premiumGeocodingSettings = AppGeneralDataUtil.getSettingsPref().getString("KEY_PREMIUM_GEOCODER_CONFIG", "");
        if (!TextUtils.isEmpty(premiumGeocodingSettings)) {
            premiumGeocoderConfig = new GsonBuilder().create().fromJson(premiumGeocodingSettings, PremiumGeocoderConfig.class);
        }
        // The premium path needs three things: no marketplace subscription, AccountUtils agreeing
        // with the server-side flag, and a non-empty key. The flag is set before the Places client
        // exists, so the catch below must clear it again.
        if (!AccountUtils.hasMarketplaceSubscription() && AccountUtils.isPremiumGeocoderActive(isPremiumGeocodingEnabledOnServerSide()) && !TextUtils.isEmpty(premiumGeocoderApiKey)) {
            isPremiumGeocoderActive = true;
            try {
                Places.initializeWithNewPlacesApiEnabled(parentActivity, premiumGeocoderApiKey);
                placesClient = Places.createClient(parentActivity);

                Location currentLoc = VLLocationManager.getInstance().getCurLocation();
                // The bias bounds and origin need both a config and a known device location.
                // Otherwise they stay null and are passed to the request builder as such.
                if (premiumGeocoderConfig != null && currentLoc != null) {
                    // The radius comes from the config in kilometres and is turned into bounds by
                    // MapUtils around the current position.
                    premiumGeocoderBounds = MapUtils.toCircleBounds(new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude()), premiumGeocoderConfig.getLocationBiasRadiusInKm());
                    premiumGeocoderOrigin = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
                }
            } catch (Exception e) {
                // Any failure while starting Places leaves the server as the only search path.
                isPremiumGeocoderActive = false;
            }
        }
    }

    private void initTopBar() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in edit mode returns to the info screen and keeps the activity. Otherwise
                // it closes the activity.
                if (parentActivity.isEditing()) {
                    parentActivity.setEditing(false);
                    parentActivity.showInfoFragment();
                } else {
                    parentActivity.finish();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on requires an address chosen on this screen; without one the user only
                // gets a toast.
                if (parentActivity.getCurrentAddress() == null) {
                    Toast.makeText(parentActivity, R.string.pick_location_toast, Toast.LENGTH_LONG).show();
                } else {
                    parentActivity.showInfoFragment();
                }
            }
        });

        // Applies the mode-dependent visibility once the buttons have listeners.
        refreshTopBar();
    }

    private void initSearchView() {
        searchDisposable = new CompositeDisposable();
        noInetContainer.setVisibility(View.GONE);
        noInetRefresh.setOnClickListener(v -> {
            String query = addressSearchView.getQuery().toString();
            // Retry reruns the current query under the same minimum-length rule as typing.
            if (query != null && query.length() >= MIN_LENGTH_OF_SEARCH_TEXT) {
                searchAddresses(query);
            }

        });

        addressSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query != null && query.length() >= MIN_LENGTH_OF_SEARCH_TEXT) {
                    searchAddresses(query);
                }
                // Returning false leaves the default submit handling to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (query != null && query.length() >= MIN_LENGTH_OF_SEARCH_TEXT) {
                    searchAddresses(query);
                } else if (query != null && query.isEmpty()) {
                    searchResultsListView.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    private void initMarkerLocation() {
        // A new contact has no stored position, so the camera just goes to the device location,
        // and only when one is known.
        if (parentActivity.isContactNew()) {
            animateToCurrentLocation();
        } else {
            currentMarker = new MarkerOptions();
            currentMarker.title(parentActivity.getCurrentContact().getAlias());
            LatLng ll = new LatLng(parentActivity.getCurrentContact().getLat(), parentActivity.getCurrentContact().getLng());
            currentMarker.position(ll);
            // marker hue of 210 degrees
            currentMarker.icon(BitmapDescriptorFactory.defaultMarker(210));

            // Clearing first keeps only one marker on the map.
            googleMap.clear();
            googleMap.addMarker(currentMarker);
            animateToLocation(parentActivity.getCurrentContact().getLat(), parentActivity.getCurrentContact().getLng());
        }
    }


    /**
     * Public so the activity can reapply the layout when the new or editing state changes. The
     * search box and Next button are shown only for a new contact or while editing.
     */
    public void refreshTopBar() {
        if (parentActivity.isContactNew() || parentActivity.isEditing()) {
            relativeTopBar.setVisibility(View.VISIBLE);
            headerTextView.setText(parentActivity.isContactNew()
                    ? R.string.address_map_header
                    : R.string.address_details_map_header);

            addressSearchView.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        } else {
            // In view mode the top bar keeps its current visibility; only the search box, the Next
            // button and the title change.
            btnNext.setVisibility(View.GONE);
            addressSearchView.setVisibility(View.GONE);
            headerTextView.setText(R.string.address_details_header);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // Guards against a click arriving after the list shrank.
        if (searchResultAddressList != null && searchResultAddressList.size() > position) {
            final Address address = searchResultAddressList.get(position);
            // Passed before a Places entry has coordinates; they are filled into the same object
            // when the fetch returns.
            parentActivity.setCurrentAddress(address);
            // Only Places entries carry a place id. Server and recent entries already have
            // coordinates and go straight to the map.
            if (isPremiumGeocoderActive && address.getGoogleGeocodePlaceId() != null) {
                final List<Place.Field> placeFields = Arrays.asList(Place.Field.DISPLAY_NAME, Place.Field.LOCATION);
                FetchPlaceRequest.Builder placeRequestBuilder = FetchPlaceRequest.builder(address.getGoogleGeocodePlaceId(), placeFields);
                // Reusing the autocomplete token ties this fetch to the same session; the token is
                // cleared afterwards so the next search starts a new one.
                placeRequestBuilder.setSessionToken(autocompleteSessionToken);
                final FetchPlaceRequest placeRequest = placeRequestBuilder.build();
                Task<FetchPlaceResponse> task = placesClient.fetchPlace(placeRequest);

                // Listeners registered with the activity are removed when it stops, so a late
                // result does not run against a stopped screen.
                task.addOnCompleteListener(parentActivity, (taskFetchPlaceResponse) -> {
                    try {
                        // getResult throws when the task failed, which lands in the catch below
                        // and switches Places off.
                        FetchPlaceResponse fetchPlaceResponse = taskFetchPlaceResponse.getResult();
                        if (fetchPlaceResponse != null) {
                            Place place = fetchPlaceResponse.getPlace();
                            if (place != null) {
                                LatLng latLng = place.getLocation();
                                // Without a location the marker and contact stay unchanged, but
                                // the address stays set as current.
                                if (latLng != null) {
                                    address.setLat(latLng.latitude);
                                    address.setLng(latLng.longitude);
                                    autocompleteSessionToken = null;

                                    navigateToSelectedAddressMap(address);
                                }
                            }
                        }
                    } catch (Exception e) {
                        isPremiumGeocoderActive = false;
                        autocompleteSessionToken = null;
                    }
                });
                task.addOnCanceledListener(parentActivity, () -> {
                });

                // Any fetch failure disables Places for later searches; the clicked address is
                // left without coordinates.
                task.addOnFailureListener(parentActivity, e -> {
                    isPremiumGeocoderActive = false;
                    autocompleteSessionToken = null;
                });
            } else {
                navigateToSelectedAddressMap(address);
            }
        }
    }

    private void navigateToSelectedAddressMap(Address address) {

        currentMarker = new MarkerOptions();
        currentMarker.title(address.getName());
        currentMarker.position(address.getLatLng());

        // marker hue of 210 degrees
        currentMarker.icon(BitmapDescriptorFactory.defaultMarker(210));

        // Replaces the previous marker, whether it was the contact's or an earlier pick.
        googleMap.clear();
        googleMap.addMarker(currentMarker);

        animateToLocation(address.getLatitude(), address.getLongtitude());

        searchResultsListView.setVisibility(View.GONE);
        addressSearchView.clearFocus();

        // Updates the activity's contact object in place; nothing is saved here.
        AddressBookContact updatedContact = parentActivity.getCurrentContact();
        updatedContact.setAddressFirst(address.getName());
        updatedContact.setLat(address.getLatitude());
        updatedContact.setLng(address.getLongtitude());
    }

    private void searchAddresses(String text) {
        // The route is chosen on each query, so a flag cleared by a failure takes effect on the
        // next keystroke.
        if (isPremiumGeocoderActive) {
            premiumGeocoderSearch(text);
        } else {
            findAddressesAsync(text);
        }
    }

    private void ourServerSearch(String query, boolean spinner) {
        // The observer must be registered before the request, because each response callback below
        // unregisters it.
        parentActivity.registerFragmentObserver(this);

        FindAddressRequestData data = new FindAddressRequestData();
        data.setAddress(query);

        // Work id 4 is the case the response callbacks handle; the spinner flag is passed through
        // unchanged.
        parentActivity.doWork(4, data, spinner);
    }


    public void animateToCurrentLocation() {
        final Location curLocation = VLLocationManager.getInstance().getCurLocation();
        // Without a known device location the camera is left where it is.
        if (curLocation != null) {
            animateToLocation(curLocation.getLatitude(), curLocation.getLongitude());
        }
    }

    public void animateToLocation(double latitude, double longitude) {
        CameraPosition cameraPosition =
                new CameraPosition.Builder()
                        .target(new LatLng(latitude, longitude)) // Sets the latitude, longitude as center
                        .tilt(50)
                        .bearing(300)
                        .zoom(18)
                        .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, so posted searches run on the main thread.
        searchHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fetches the map again when it is missing; the marker and listener setup from
        // onCreateView is not repeated.
        if (googleMap == null) {
            getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                }
            });
        }
    }

    private void showGeocodedAddresses(List<Address> addresses) {
        // An empty result keeps the previous list visible.
        if (addresses != null && !addresses.isEmpty()) {
            searchResultsListView.setVisibility(View.VISIBLE);
            searchResultAddressList.clear();
            searchResultAddressList.addAll(addresses);
            searchResultArrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the names with ";" after each one, so ["A","B"] becomes "A;B;" and an empty or null
     * list gives "".
     */
    private String getConcatenatedRecentAddresses(List<Address> recentAddresses) {
        StringBuilder stringBuilder = new StringBuilder();
        if (recentAddresses != null && !recentAddresses.isEmpty()) {
            for (Address recentAddress : recentAddresses) {
                stringBuilder.append(recentAddress.getName());
                stringBuilder.append(";");
            }
        }

        return stringBuilder.toString();
    }


    private void initAddressSelectorListView() {
        // Keeps the result list drawn above the map view in the shared layout.
        searchResultsListView.bringToFront();

        searchResultAddressList = new ArrayList<>();

        // The adapter shows searchResultAddressList itself, so every result path must mutate this
        // same list and then notify.
        searchResultArrayAdapter = new ArrayAdapter<>(parentActivity, R.layout.address_selector_item, searchResultAddressList);
        searchResultsListView.setAdapter(searchResultArrayAdapter);
        // Clicks reach this fragment's onItemClick.
        searchResultsListView.setOnItemClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the observer in case a server request is still outstanding when the view goes.
        parentActivity.unregisterFragmentObserver(this);
    }


    @Override
    public void onNoInetResponseResult(AbstractServerResponse abstractServerResponse) {
        // Each server callback unregisters first, so one request yields at most one handled
        // response.
        parentActivity.unregisterFragmentObserver(this);
        Toast.makeText(parentActivity, R.string.connection_required_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse abstractServerResponse) {
        parentActivity.unregisterFragmentObserver(this);
        // Only work id 4, the address search sent by ourServerSearch, is handled; other ids are
        // ignored.
        switch (abstractServerResponse.getWorkID()) {
            case 4:
                ServerMessageToast.show(parentActivity, abstractServerResponse.getMessage(), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {
        parentActivity.unregisterFragmentObserver(this);
        switch (serverResponse.getWorkID()) {
            case 4:
                // For work id 4 the response data is a FindAddressResponseData; an empty address
                // list leaves the list as it was.
                final FindAddressResponseData response = (FindAddressResponseData) serverResponse.getData();
                List<Address> addresses = response.getAddresses();
                if (addresses != null && !addresses.isEmpty()) {
                    searchResultsListView.setVisibility(View.VISIBLE);
                    searchResultAddressList.clear();
                    searchResultAddressList.addAll(addresses);
                    searchResultArrayAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // the disposable is only created once the map is ready
        if (searchDisposable != null) {
            // Null when the map never became ready, since initSearchView creates it. Disposing
            // ends any pending debounced search.
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    private void trackScreen() {

    }
}
