/*
 * Shows turn-by-turn directions and route totals for the current route held by the DataProvider
 * singleton. On each resume, when that route is synced, loadDirections fills the list from the
 * route's own directions. If none are usable, sendGetRouteByIdRequest asks the host activity to
 * run work 6, and onOkResponseResult copies the returned directions and totals into the shared
 * route and loads again. A spinner dialog covers the request and is dismissed on success, error or
 * no-connection replies. initViews must run before any load, because every load step writes to the
 * views it finds.
 */
package com.velteza.alvevik.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.DirectionsAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Direction;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.Calendar;
import com.velteza.alvevik.adapters.AlphaInAnimationAdapter;


public class DirectionsFragment extends MainFragment {

    /**
     * Host activity, cast to BaseActivity in onCreateView. It runs server work and sends replies
     * back to this fragment once the fragment is registered as an observer.
     */
    private BaseActivity mActivity;

    private final String TAG = this.getClass().getSimpleName();
    private ListView listView;
    private DirectionsAdapter adapter;
    private TextView planRouteMessage;
    private TextView totalDistanceTextView, totalTimeTextView, totalDistanceTitle, totalTimeTitle;
    /**
     * Preference store opened in onCreateView. Its "keySettingsDisntnceUnit" value 1 means
     * kilometers, and any other value means miles.
     */
    private Settings settings;
    private ProgressDialog progressDialog;
    private LinearLayout totalDistanceLinearLayout, totalTimeLinearLayout;

    /**
     * Rebuilds the list adapter from the current route and returns true only when directions exist
     * and at least one entry is not a title; onResume uses a false result to fetch directions from
     * the server. The adapter is replaced on every call, with an empty list when nothing usable is
     * found, so rows from an earlier route are cleared.
     */
    private boolean loadDirections() {
        checkForOptimization();
        int measurment = settings.getInt("keySettingsDisntnceUnit", 0);
        boolean isKilometers = measurment == 1;
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        boolean isDirectionsLoaed = true;
        ArrayList<Direction> directions = currentRoute.getDirections();

        boolean isDirectionAvailable = false;
        if (directions != null) {
            isDirectionAvailable = false;
            // A list holding only title entries counts as having no directions, e.g. [title,
            // title] leaves the flag false.
            for (int i = 0; i < directions.size(); i++) {
                if (!directions.get(i).isTitle()) {
                    isDirectionAvailable = true;
                }
            }

            if (isDirectionAvailable) {
                adapter = new DirectionsAdapter(getActivity(), directions, isKilometers);
            } else {
                adapter = new DirectionsAdapter(getActivity(), new ArrayList<Direction>(), isKilometers);
                isDirectionsLoaed = false;
            }
        } else {
            adapter = new DirectionsAdapter(getActivity(), new ArrayList<Direction>(), isKilometers);
            isDirectionsLoaed = false;
        }

        // Wrapped so rows fade in as they appear; the plain adapter stays in the field.
        final AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
        listView.setAdapter(animAdapter);
        fillTotalAndEmptyTextView(isKilometers, currentRoute, directions, isDirectionAvailable);


        return isDirectionsLoaed;
    }

    /**
     * Fills the total distance and time and chooses between the totals block and the empty-state
     * message. Without a route ID both totals read as unknown. Distance is held in miles and
     * multiplied by 1.60934 for kilometers, so 10.0 miles becomes "16.09" followed by the
     * lowercased kilometer string. A distance of zero or less shows "0.00" with no unit.
     */
    private void fillTotalAndEmptyTextView(boolean isKilometers, Route currentRoute, ArrayList<Direction> directions, boolean isDirectionAvailable) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentRoute.getTotalTravelTime());
        if (currentRoute.getRouteId() != null) {

            totalDistanceTextView.setVisibility(View.VISIBLE);
            totalTimeTextView.setVisibility(View.VISIBLE);

            if (currentRoute.getDistance() > 0) {
                if (isKilometers) {
                    totalDistanceTextView.setText(String.format("%.2f", currentRoute.getDistance() * 1.60934) + " " + getString(R.string.directions_fragment_kilometers).toLowerCase());
                } else {
                    totalDistanceTextView.setText(String.format("%.2f", currentRoute.getDistance()) + " " + getString(R.string.directions_fragment_miles).toLowerCase());
                }
            } else {
                totalDistanceTextView.setText("0.00");
            }
            if (currentRoute.getTotalTravelTime() > 0) {
                totalTimeTextView.setText(AppUtils.formatTravelTime(getContext(), currentRoute.getTotalTravelTime()));
            } else {
                totalTimeTextView.setText(R.string.directions_fragment_unknown);
            }
        } else {
            totalDistanceTextView.setText(R.string.directions_fragment_unknown);
            totalTimeTextView.setText(R.string.directions_fragment_unknown);
        }

        // Three outcomes: usable directions show the totals; a non-empty list of only titles shows
        // the distance-not-available message; a null or empty list shows the message with whatever
        // text it already holds.
        if (directions != null && directions.size() > 0) {
            if (isDirectionAvailable) {
                setTotalLayoutVisibility(true);
                planRouteMessage.setVisibility(View.INVISIBLE);
            } else {
                setTotalLayoutVisibility(false);
                planRouteMessage.setVisibility(View.VISIBLE);
                planRouteMessage.setText(R.string.directions_fragment_distance_not_available);
            }
        } else {
            setTotalLayoutVisibility(false);
            planRouteMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the spinner, hides the empty message and sends work 6 for the current route's ID with
     * directions requested. Travel mode is sent as 0 for "Driving" in any letter case, and as 1
     * for any other value, including null.
     */
    private void sendGetRouteByIdRequest() {
        showLoadingProgressDialog();
        boolean measurment = !"Driving".equalsIgnoreCase(DataProvider.getInstance().getCurrentRoute().getTravelMode());
        Route route = DataProvider.getInstance().getCurrentRoute();

        planRouteMessage.setVisibility(View.GONE);
        // Registration comes before the request so the reply is delivered to onOkResponseResult.
        mActivity.registerFragmentObserver(this);
        GetRouteByIdRequestData data = new GetRouteByIdRequestData();
        data.setTravelMode(measurment ? 1 : 0);
        data.setRouteID(route.getRouteId());
        data.setAreDirectionsNeeded(true);
        mActivity.doWork(6, data, false);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden total rows give up their space in the layout.
     */
    private void setTotalLayoutVisibility(boolean visible) {
        totalDistanceLinearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        totalTimeLinearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews(View view) {
        // The action bar may be absent, so the title is set only when it exists.
        if (mParentActivity.getSupportActionBar() != null) {
            mParentActivity.getSupportActionBar().setTitle(R.string.ksTabDirections);
        }
        listView = (ListView) view.findViewById(R.id.listDirections);

        planRouteMessage = (TextView) view.findViewById(R.id.textDirectionsEmpty);
        totalTimeTextView = (TextView) view.findViewById(R.id.directions_fragment_total_time);
        totalDistanceTextView = (TextView) view.findViewById(R.id.directions_fragment_total_distance);
        totalTimeTitle = (TextView) view.findViewById(R.id.directions_fragment_total_time_title);
        totalDistanceTitle = (TextView) view.findViewById(R.id.directions_fragment_total_distance_title);
        totalDistanceLinearLayout = (LinearLayout) view.findViewById(R.id.directions_total_distance_linear_layout);
        totalTimeLinearLayout = (LinearLayout) view.findViewById(R.id.directions_total_time_linear_layout);
        // Gives the list an empty adapter until loadDirections has data.
        setupListView();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called, where the menu is emptied.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // settings and mActivity are assigned before initViews, because setupListView reads
        // settings.
        settings = new Settings(getActivity(), "settingsUserPreferences");
        mActivity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.directions, container, false);
        initViews(view);
        trackScreen();
        return view;
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse responseObj) {
        super.onErrorResponseResult(responseObj);
        dismissLoadingProgressDialog();
    }

    @Override
    public void onNoInetResponseResult(AbstractServerResponse responseObj) {
        super.onNoInetResponseResult(responseObj);
        dismissLoadingProgressDialog();
    }

    @Override
    public void onOkResponseResult(ServerResponse responseObj) {
        // Work 6 carries the route directions requested by sendGetRouteByIdRequest, and work 82 is
        // passed on to the host MainTabActivity. The dialog is dismissed after any successful
        // reply, whatever its work ID.
        if (responseObj.getWorkID().intValue() == 6) {
            Log.i(TAG, "Directions received from the server");
            FindRouteByIdResponseData find = (FindRouteByIdResponseData) responseObj.getData();
            updateRoute(find);
            // The result of loadDirections is ignored here, so an empty server reply does not
            // trigger another request.
            loadDirections();
        } else if (responseObj.getWorkID().intValue() == 82) {
            ((MainTabActivity) getActivity()).onOkHandler(responseObj);
        }
        dismissLoadingProgressDialog();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears every item, so this tab shows no options menu entries.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Directions load only for a synced route; otherwise the list keeps the adapter it already
        // has.
        if (DataProvider.getInstance().isCurrentRouteSynced()) {
            if (!loadDirections()) {
                sendGetRouteByIdRequest();
            }
        }

        checkMultipleDevicesWithSameSubscription();
    }

    /**
     * Shows "Please wait" message.
     */
    private void showLoadingProgressDialog() {
        // Returns early when the activity is gone or finishing, since it can no longer host a
        // dialog. It also returns early when a dialog is already up, so repeated requests do not
        // stack spinners.
        if (mParentActivity == null || mParentActivity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.ksTtlPleaseWait));
        progressDialog.setMessage(getString(R.string.ksMsgLoadingDirections));
        // Cancelable, so the user can dismiss the spinner with Back.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Shows the list, the total values and their titles only when a current route with an ID
     * exists, and hides them otherwise.
     */
    private void checkForOptimization() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        boolean visibility = currentRoute != null && currentRoute.getRouteId() != null;
        listView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        totalTimeTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        totalDistanceTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        totalTimeTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
        totalDistanceTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);

    }

    /**
     * Hides "Please wait" message and progress bar.
     */
    private void dismissLoadingProgressDialog() {
        // Same guards as showLoadingProgressDialog. A reply that arrives with no dialog open, or
        // after the activity finishes, changes nothing.
        if (mParentActivity == null || mParentActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    /**
     * Copies directions, distance, path savings and travel time from the server route onto the
     * shared current route object. Its other fields, such as the route ID, are left as they were.
     */
    private void updateRoute(FindRouteByIdResponseData responseData) {
        Route routeCurrent = responseData.getRoute();
        Route route = DataProvider.getInstance().getCurrentRoute();
        route.setDirections(routeCurrent.getDirections());
        route.setDistance(routeCurrent.getDistance());
        route.setPathSavings(routeCurrent.getPathSavings());
        route.setTotalTravelTime(routeCurrent.getTotalTravelTime());
    }

    /**
     * Reads the unit preference the same way as loadDirections, so even the empty adapter uses the
     * chosen unit.
     */
    private void setupListView() {
        int measurment = settings.getInt("keySettingsDisntnceUnit", 0);
        boolean kilometers = measurment == 1;
        adapter = new DirectionsAdapter(getActivity(), new ArrayList<Direction>(), kilometers);
        final AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
        listView.setAdapter(animAdapter);
    }
}
