/*
 * Lets the user create a new route or change the name, start date and time and routing settings of
 * the current one. onCreate reads the launch extras, builds or loads the route and keeps a
 * snapshot of its starting values in a RouteInitDataHolder, then wires the views. Popup menu
 * choices and the date-then-time pickers write straight into that one shared route object. Leaving
 * by back, the up arrow or the save button runs saveRouteAndClose. When the route was built from
 * an address list, it may first send the user to pick a departure address, then it saves on an
 * AsyncTask, with new routes stored through DataProvider and edits sending server requests chosen
 * by which values differ from the snapshot.
 */
package com.velteza.alvevik.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.ui.dialogs.WebViewDialogFragment;
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState;
import com.velteza.alvevik.ui.helpers.RouteMenuHelper;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.CalendarEventUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.ws.request.EditRouteRequestData;
import com.velteza.alvevik.ws.request.EditRouteStartEndTimeRequestData;
import com.velteza.alvevik.ws.request.FindAddressRequestData;
import com.velteza.alvevik.ws.request.RenameRouteRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Relies on BaseActivity's doWork to send requests and on its onOkHandler, onErrorHandler and
 * onNoInetHandler callbacks to get the answers, matched by the work id given to doWork.
 */
public class CreateOrEditRouteActivity extends BaseActivity {
    /**
     * Used only as the key of the result extra that tells the caller whether the route was built
     * from a passed address list.
     */
    public static final String INTENT_KEY_ROUTE_CREATED_WITH_PREDEFINED_ADDRESSES = "INTENT_KEY_ROUTE_CREATED_WITH_PREDEFINED_ADDRESSES";
    /**
     * Both ids are read in readExtras and count only when each is above zero; they are then logged
     * on open and, for a new route, stored and logged again on save.
     */
    public static final String INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID = "INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID";
    public static final String INTENT_KEY_NO_ROUTE_CREATED_ALTERNATE_ID = "INTENT_KEY_NO_ROUTE_CREATED_ALTERNATE_ID";
    /**
     * Only a present extra with the value true selects edit mode; a missing extra or false creates
     * a new route.
     */
    public static final String INTENT_KEY_IS_EDIT_ROUTE = "INTENT_KEY_IS_EDIT_ROUTE";
    public static final String INTENT_KEY_IS_ROUTE_SETTINGS_READ_ONLY = "INTENT_KEY_IS_ROUTE_SETTINGS_READ_ONLY";
    /**
     * A serializable ArrayList of Address; its presence in create mode turns on the
     * departure-address flow.
     */
    public static final String INTENT_KEY_ADDRESS_LIST = "INTENT_KEY_ADDRESS_LIST";

    /**
     * Shorter text clears the results instead of searching, e.g. "Ma" clears while "Mai" schedules
     * a search.
     */
    public static final int MIN_SEARCH_QUERY_LENGTH = 3;
    /**
     * Ties the depot picker started by setDepotAddress to its result in onActivityResult.
     */
    public static final int SET_DEPOT_ADDRESS_REQUEST_CODE = 199;
    private static final String TIME_PICKER_TAG = "TIME_PICKER_TAG";

    /**
     * Bounds in sp for the route name text: shrinking stops at 12 and growing at 22.
     */
    private static final float MIN_TEXT_SIZE_SP = 12f;
    private static final float MAX_TEXT_SIZE_SP = 22f;
    /**
     * Horizontal margins of the route name input in dp, subtracted from the screen width in
     * fitText.
     */
    private static final float TEXT_INPUT_MARGINS = 55f;

    /**
     * True only when a new route was opened with an address list; then back leaves without saving
     * and saving asks for a departure address first.
     */
    private boolean isRouteCreatedWithPredefinedAddresses = false;
    private long noRouteCreatedNotificationId;
    private long noRouteCreatedAlternateId;
    /**
     * Snapshot of the route taken at the end of initializeCurrentRoute; the three shouldUpdate
     * flags are computed against it.
     */
    private RouteInitDataHolder initValuesHolder = new RouteInitDataHolder();

    private boolean isEditRoute;
    private boolean isRouteSettingsReadOnly;
    /**
     * Decide in edit mode which requests the save task sends; when all three are false, saving
     * just finishes the screen.
     */
    private boolean shouldUpdateRouteData = false, shouldUpdateRouteName = false, shouldUpdateRouteTime = false;
    /**
     * Set just before a picked result's name is written to the field, so the text watcher skips
     * that one change instead of clearing departureAddress and searching again.
     */
    private boolean searchResultWasJustSelected;

    /**
     * In edit mode this is the object returned by DataProvider.getCurrentRoute(); in create mode a
     * new Route filled with defaults. Pickers and popups change it in place.
     */
    private Route currentRoute;

    private MaterialButton proceedButton;
    private TextInputLayout routeNameInput;
    private FrameLayout routeSettingsMainContainer;

    private DBAdapter dbAdapter;
    private Settings settings;

    private MaterialTextView startTimeTitle,
            startTimePlaceholder,
            routeTypeTitle,
            routeTypePlaceholder,
            optimizeForTitle,
            optimizeForPlaceholder,
            highwaysTitle,
            highwaysPlaceholder,
            travelModeTitle,
            travelModePlaceholder;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    /**
     * searchHandler and searchRunnable hold at most one pending address search; scheduleSearch
     * replaces it and onDestroy removes it.
     */
    private Handler searchHandler;
    private Runnable searchRunnable;
    /**
     * Kept so that opening a new popup dismisses the one still showing.
     */
    private PopupMenu currentPopupMenu;

    private LinearLayout addDepartureAddressLinearLayout;
    private EditText departureAddressEditText;
    private ListView departureAddressResultsListView;
    private TextView noDepartureAddressResultsTextView;
    private ArrayAdapter<Address> searchAddressArrayAdapter;
    private ProgressBar searchDepartureAddressProgressBar;
    /**
     * Reset to null whenever the user types into the field, so only a picked search result or the
     * depot picker result ends up here.
     */
    private Address departureAddress;

    /**
     * One listener for every settings row and the save button; handleRouteSettingsClick tells them
     * apart by view id.
     */
    private final View.OnClickListener clickListener = this::handleRouteSettingsClick;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_edit_route);

        dbAdapter = DBAdapter.getInstance(this);
        searchHandler = new Handler();
        // Must exist before initializeCurrentRoute, which reads the new route's defaults from it.
        settings = new Settings(this, "settingsUserPreferences");

        // readExtras sets the read-only flag and notification ids; initializeCurrentRoute then
        // sets currentRoute, which every step of initUi reads.
        readExtras();
        initializeCurrentRoute();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initUi();
        trackScreen();

        // Needs the travel mode and option views that initUi found.
        handleRouteOptionsVisibilityBySubscription();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after onCreate, so it overrides initUi: in edit mode the name field shows the
        // stored name with its cursor hidden until tapped, and the save button made visible
        // earlier is hidden, leaving back as the way out. Setting the text also fires the watcher
        // that fits its size.
        if (isEditRoute) {
            routeNameInput.getEditText().setCursorVisible(false);
            routeNameInput.getEditText().setOnClickListener(this::handleRouteNameClick);
            routeNameInput.getEditText().setText(currentRoute.getRouteName());
            proceedButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A route opened with an address list is left without saving; every other back press
        // saves, or just finishes for an edit with nothing changed.
        if (isRouteCreatedWithPredefinedAddresses) {
            super.onBackPressed();
        } else {
            saveRouteAndClose();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu_new_route_wizard_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus and hiding the keyboard keeps it from staying up while another screen or
        // dialog covers this one.
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow behaves like back, so it also saves.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (menuItem.getItemId() == R.id.menu_help_button) {
            // Opens the help page in a dialog fragment, passing the page address under the key
            // HELP_WEB_URL.
            WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("HELP_WEB_URL", "https://support.vendor.example/planning-a-new-route-on-android/");
            webViewDialogFragment.setArguments(bundle);
            webViewDialogFragment.show(getSupportFragmentManager(), "WebViewDialogFragmentTag");
            return true;

        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a search still waiting out its 500 ms delay so it does not run after the screen is
        // gone.
        if (searchHandler != null && searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        // removes listener for layout changes
        if (layoutListener != null) {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the depot picker counts; a cancel leaves the screen open
        // with no departure address, and the next save opens the picker again.
        if (requestCode == SET_DEPOT_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Saving resumes with previouslyOpenedSetADepot true, so this pass saves even if no
            // address came back instead of opening the picker once more.
            departureAddress = (Address) data.getSerializableExtra("address");
            saveCurrentRouteInBackground(true);
        }
    }

    @Override
    public void onErrorHandler(AbstractServerResponse abstractServerResponse) {
        // Any failed request, not only a search, also empties the result list and hides the
        // spinner.
        super.onErrorHandler(abstractServerResponse);
        clearSearchResults();
    }

    @Override
    public void onNoInetHandler(AbstractServerResponse abstractServerResponse) {
        super.onNoInetHandler(abstractServerResponse);
        clearSearchResults();
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        super.onOkHandler(response);

        // The work id is the number given to doWork: 4 is the address search sent by findAddresses
        // and 40 the start date and time request from synchronizeDateTime; other ids get only the
        // base handling.
        int methodId = response.getWorkID();

        if (methodId == 4) {
            // Handle find address method
            handleFindAddressServerResponse(response);

        } else if (methodId == 40) {
            // For a synced route the new start is stored locally only once the server has accepted
            // it.
            DBAdapter.getInstance(this).updateRouteStartDateTime(currentRoute);

            // Update the calendar event if necessary
            CalendarEventUtils.updateRouteCalendarEventIfNecessaryInBackground(currentRoute, RouteForMeApplication.getInstance());

            AppUsageStatisticsUtils.recordEvent("Chagne Route Start Time");
        }
    }

    /**
     * Each step reads currentRoute, so it must be set before this runs; the departure address
     * views come last and show only for a route built from an address list.
     */
    public void initUi() {
        initializeHeader();
        initializeButtonClickListeners();
        initializeRouteSettingsViews();
        initializeRouteSettingsFunctionality();
        initializeAddDepartureAddressViews();
    }

    /**
     * Replaces the list contents with the addresses in the response; an empty answer shows the
     * no-results text, and the spinner is hidden either way.
     */
    private void handleFindAddressServerResponse(ServerResponse response) {
        departureAddressResultsListView.setVisibility(View.VISIBLE);

        FindAddressResponseData findAddressResponseData = (FindAddressResponseData) response.getData();

        List<Address> addresses = findAddressResponseData.getAddresses();

        searchAddressArrayAdapter.clear();
        searchAddressArrayAdapter.addAll(addresses);
        searchAddressArrayAdapter.notifyDataSetChanged();

        final boolean hasSearchResults = !searchAddressArrayAdapter.isEmpty();

        noDepartureAddressResultsTextView.setVisibility(hasSearchResults ? View.GONE : View.VISIBLE);
        searchDepartureAddressProgressBar.setVisibility(View.GONE);
    }

    /**
     * A row is worth showing only when it offers a choice: each of the three rows is visible when
     * its menu has more than one item. Because this runs after the account check in
     * handleRouteOptionsVisibilityBySubscription, the item count decides the final visibility of
     * the travel mode row.
     */
    private void handleOptionsMenuVisibilityBySubscription() {
        final Map<Integer, List<RouteMenuHelper.MenuDataItem>> menuDataItemMap = RouteMenuHelper.getInstance().handleMenuDataItemBySubscription();

        final List<RouteMenuHelper.MenuDataItem> optimizeMenuDataItems = menuDataItemMap.get(R.menu.optimize_for_menu);
        optimizeForTitle.setVisibility(optimizeMenuDataItems.size() > 1 ? View.VISIBLE : View.GONE);
        optimizeForPlaceholder.setVisibility(optimizeMenuDataItems.size() > 1 ? View.VISIBLE : View.GONE);

        final List<RouteMenuHelper.MenuDataItem> highWayMenuDataItems = menuDataItemMap.get(R.menu.highways_and_tolls_menu);
        highwaysTitle.setVisibility(highWayMenuDataItems.size() > 1 ? View.VISIBLE : View.GONE);
        highwaysPlaceholder.setVisibility(highWayMenuDataItems.size() > 1 ? View.VISIBLE : View.GONE);

        final List<RouteMenuHelper.MenuDataItem> travelModeMenuDataItems = menuDataItemMap.get(R.menu.travel_mode_menu);
        travelModeTitle.setVisibility(travelModeMenuDataItems.size() > 1 ? View.VISIBLE : View.GONE);
        travelModePlaceholder.setVisibility(travelModeMenuDataItems.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void handleRouteOptionsVisibilityBySubscription() {
        // Visibility from the account check; handleOptionsMenuVisibilityBySubscription then sets
        // these same two views again.
        final int visibility = AccountUtils.isDrivingAndWalkingTravelModeEnabled()
                ? View.VISIBLE
                : View.GONE;

         travelModeTitle.setVisibility(visibility);
         travelModePlaceholder.setVisibility(visibility);

        handleOptionsMenuVisibilityBySubscription();
    }

    /**
     * Builds the popup from the item list for the given menu resource, adding each with its group,
     * id, order and string; these ids are the ones popupMenuClickListener matches.
     */
    private void handleMenuItemsBySubscription(final PopupMenu popupMenu, final int menuResId) {
        final Map<Integer, List<RouteMenuHelper.MenuDataItem>> menuDataItemMap = RouteMenuHelper.getInstance().handleMenuDataItemBySubscription();

        final List<RouteMenuHelper.MenuDataItem> menuDataItems = menuDataItemMap.get(menuResId);

        for (RouteMenuHelper.MenuDataItem item : menuDataItems) {
            popupMenu.getMenu().add(item.getMenuGroupId(), item.getMenuId(), item.getMenuPosition(), getString(item.getMenuStringId()));
        }
    }

    private void initializeAddDepartureAddressViews() {
        addDepartureAddressLinearLayout = (LinearLayout) findViewById(R.id.add_departure_address_linear_layout);
        // Shown only for a new route built from an address list, the one case where saving asks
        // for a departure address.
        addDepartureAddressLinearLayout.setVisibility(isRouteCreatedWithPredefinedAddresses ? View.VISIBLE : View.GONE);

        departureAddressEditText = (EditText) findViewById(R.id.departure_address_edit_text);
        noDepartureAddressResultsTextView = (TextView) findViewById(R.id.no_departure_address_results_text_view);
        departureAddressResultsListView = (ListView) findViewById(R.id.departure_address_results_list_view);
        searchDepartureAddressProgressBar = (ProgressBar) findViewById(R.id.search_departure_address_progress_bar);

        departureAddressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOP
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // NOP
            }

            @Override
            public void afterTextChanged(Editable s) {

                noDepartureAddressResultsTextView.setVisibility(View.GONE);

                // Text written after picking a result only consumes the flag once; typed text
                // clears the chosen address and then either schedules a search or, under three
                // characters, clears the results.
                if (!searchResultWasJustSelected) {
                    departureAddress = null;

                    String query = s.toString();

                    if (query.length() >= MIN_SEARCH_QUERY_LENGTH) {
                        scheduleSearch(query);
                    } else {
                        clearSearchResults();
                    }

                } else {
                    searchResultWasJustSelected = false;
                }
            }
        });

        List<Address> searchResults = new ArrayList<>();
        // Starts empty and is refilled by each search response; each Address is shown through
        // ArrayAdapter's default toString text.
        searchAddressArrayAdapter = new ArrayAdapter<>(this, R.layout.layout_address_list_item, searchResults);
        departureAddressResultsListView.setAdapter(searchAddressArrayAdapter);

        departureAddressResultsListView.setOnItemClickListener(this::handleDepartureAddressSelected);

        departureAddressEditText.setOnClickListener(this::handleDepartureAddressClick);
    }

    private void initializeRouteSettingsViews() {
        View container = findViewById(R.id.route_settings_container_inner);
        routeSettingsMainContainer = (FrameLayout) container;

        routeTypeTitle = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.route_type_title_text_view);
        routeTypePlaceholder = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.route_type_placeholder_text_view);
        optimizeForTitle = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.optimize_for_title_text_view);
        optimizeForPlaceholder = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.optimize_for_placeholder_text_view);
        highwaysTitle = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.highways_title_text_view);
        highwaysPlaceholder = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.highways_placeholder_text_view);
        travelModeTitle = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.travel_mode_title_text_view);
        travelModePlaceholder = (MaterialTextView) routeSettingsMainContainer.findViewById(R.id.travel_mode_placeholder_text_view);

        // Title and value texts of each row share the same listener, so tapping either opens the
        // same popup.
        routeTypeTitle.setOnClickListener(clickListener);
        optimizeForTitle.setOnClickListener(clickListener);
        highwaysTitle.setOnClickListener(clickListener);
        travelModeTitle.setOnClickListener(clickListener);

        routeTypePlaceholder.setOnClickListener(clickListener);
        optimizeForPlaceholder.setOnClickListener(clickListener);
        highwaysPlaceholder.setOnClickListener(clickListener);
        travelModePlaceholder.setOnClickListener(clickListener);
    }

    // Shows the current route settings in the placeholders
    private void initializeRouteSettingsFunctionality() {
        // The first matching case wins: round, unlocked and optimized shows round trip; open and
        // locked with optimization shows open locked; any other open optimized route shows open
        // trip; open, unlocked and unoptimized shows open without optimization; anything left,
        // such as a round trip with optimization off, shows round without optimization.
        boolean isRoundTrip = currentRoute.isRoundTrip();
        boolean isLockLast = currentRoute.isLockLast();
        boolean isOptimizationDisabled = currentRoute.isOptimizationDisabled();
        boolean isOpenTrip = !isOptimizationDisabled && !currentRoute.isRoundTrip();
        boolean isRoundTripOptimizationDisabled = isOptimizationDisabled && currentRoute.isRoundTrip();

        if (isRoundTrip && !isLockLast && !isOptimizationDisabled) {
            routeTypePlaceholder.setText(getString(R.string.round_trip));
        } else if (!isRoundTrip && isLockLast && !isOptimizationDisabled) {
            routeTypePlaceholder.setText(getString(R.string.open_locked_trip));
        } else if (isOpenTrip) {
            routeTypePlaceholder.setText(getString(R.string.open_trip));
        } else if (!isRoundTrip && !isLockLast && isOptimizationDisabled) {
            routeTypePlaceholder.setText(getString(R.string.open_optimization_disabled_trip));
        } else {
            routeTypePlaceholder.setText(getString(R.string.round_optimization_disabled_trip));
        }

        // A null travel mode keeps the layout's text; "driving" in any letter case shows the car
        // label, other values are shown as stored.
        String travelMode = currentRoute.getTravelMode();
        if (travelMode != null) {
            travelModePlaceholder.setText(travelMode);
            if ("driving".equalsIgnoreCase(travelMode)) {
                travelModePlaceholder.setText(getResources().getString(R.string.travel_mode_title_option_car));
            }
        }

        // Only timeWithTraffic and Time are translated; other stored values, such as Distance, are
        // shown as stored.
        String optimize = currentRoute.getOptimize();
        if (optimize != null) {
            if (optimize.equals("timeWithTraffic")) {
                optimize = getString(R.string.optimize_for_title_option_time_with_traffic_enabled);
            } else if (optimize.equals("Time")) {
                optimize = getString(R.string.time);
            }
            optimizeForPlaceholder.setText(optimize);
        }

        // An empty avoid value means nothing is avoided and shows that label; values not listed
        // are shown as stored.
        String avoid = currentRoute.getAvoid();
        if (avoid != null) {
            if (avoid.equals("minimizeHighways")) {
                avoid = getString(R.string.minimize_highways);
            } else if (avoid.equals("minimizeTolls")) {
                avoid = getString(R.string.minimize_tolls);
            } else if (avoid.equals("highways,tolls")) {
                avoid = getString(R.string.highways_option_highways_and_tolls);
            } else if (avoid.equals("Highways")) {
                avoid = getString(R.string.highways_option_highways);
            } else if (avoid.equals("Tolls")) {
                avoid = getString(R.string.highways_option_tolls);
            }
            highwaysPlaceholder.setText(avoid.isEmpty() ? getString(R.string.highways_option_nothing) : avoid);
        }
    }

    private void initializeButtonClickListeners() {
        // Besides the listeners, this finds the start time, name and save views that later methods
        // and onAttachedToWindow use.
        startTimeTitle = (MaterialTextView) findViewById(R.id.start_time_title_text_view);
        startTimePlaceholder = (MaterialTextView) findViewById(R.id.start_time_placeholder_text_view);
        routeNameInput = (TextInputLayout) findViewById(R.id.routeNameTitle);
        proceedButton = (MaterialButton) findViewById(R.id.save_route_wizard_button);

        proceedButton.setVisibility(View.VISIBLE);

        startTimeTitle.setOnClickListener(clickListener);
        startTimePlaceholder.setOnClickListener(clickListener);
        proceedButton.setOnClickListener(clickListener);
        // Shows the route's start, which for a new route is the moment it was built.
        startTimePlaceholder.setText(formatDate(currentRoute.getStartTimeStampInMs()));

        routeNameInput.getEditText().setOnFocusChangeListener(this::handleRouteNameFocusChange);

        // In read-only mode the name field takes neither taps nor focus.
        routeNameInput.getEditText().setClickable(!isRouteSettingsReadOnly);
        routeNameInput.getEditText().setFocusable(!isRouteSettingsReadOnly);
        routeNameInput.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Resizes the name text on every change, shrinking or growing it through
                // autoFitTextSize.
                fitText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void handleRouteSettingsClick(View view) {
        // Route settings can't be changed in read-only mode.
        if (isRouteSettingsReadOnly) {
            return;
        }

        // The date picker comes first; confirming a date then opens the time picker.
        if (view.getId() == R.id.start_time_title_text_view || view.getId() == R.id.start_time_placeholder_text_view) {
            openStartDateDialog();
        } else if (view.getId() == R.id.route_type_title_text_view || view.getId() == R.id.route_type_placeholder_text_view) {
            showPopup(view, R.menu.route_type_popup_menu);
        } else if (view.getId() == R.id.optimize_for_title_text_view || view.getId() == R.id.optimize_for_placeholder_text_view) {
            showPopup(view, R.menu.optimized_for_popup_menu);
        } else if (view.getId() == R.id.highways_title_text_view || view.getId() == R.id.highways_placeholder_text_view) {
            showPopup(view, R.menu.highways_popup_menu);
        } else if (view.getId() == R.id.travel_mode_title_text_view || view.getId() == R.id.travel_mode_placeholder_text_view) {
            showPopup(view, R.menu.travel_mode_popup_menu);
        } else if (view.getId() == R.id.save_route_wizard_button) {
            // Reached only when not read-only, so in read-only mode the save button does nothing
            // and back is what saves.
            saveRouteAndClose();
        }
    }

    /**
     * The picker returns midnight UTC of the chosen day in ms. In edit mode getTimeStart() times
     * 1000 is added, then the default zone's current offset is subtracted. Example: in a zone at
     * UTC+2, a selection of 00:00 UTC becomes 22:00 UTC the day before, which is 00:00 local, plus
     * any added time.
     */
    private void handleStartDateSelected(Long selection) {

        long timeStamp = selection + (isEditRoute ? currentRoute.getTimeStart() * 1000L : 0L);
        currentRoute.setStartDateAndTime(timeStamp - TimeZone.getDefault().getOffset(new Date().getTime()));
        startTimePlaceholder.setText(formatDate(currentRoute.getStartTimeStampInMs()));

        // Compared against the snapshot, so picking the starting value again clears the flag; the
        // time picker that follows can only set it.
        shouldUpdateRouteTime = initValuesHolder.isRouteTimeChanged(currentRoute);
        hideKeyboard();
        openStartTimeDialog(); // start time dialog
    }

    private void handleStartDateDismissed(DialogInterface dialog) {
        hideKeyboard();
    }

    private void handleStartDateCanceled(DialogInterface dialog) {
        hideKeyboard();
    }

    private void handleStartTimeConfirmed(MaterialTimePicker picker, View view) {
        // Only the positive button applies the time; dismiss and cancel just hide the keyboard.
        onTimeSet(picker.getHour(), picker.getMinute());
        hideKeyboard();
    }

    private void handleStartTimeDismissed(DialogInterface dialog) {
        hideKeyboard();
    }

    private void handleStartTimeCanceled(DialogInterface dialog) {
        hideKeyboard();
    }

    /**
     * Runs 500 ms after the last scheduled edit. The field is read again because shortening the
     * text does not cancel a pending search: typing "Main" then deleting to "Ma" within the delay
     * skips the search, while the query captured when scheduling is what gets sent.
     */
    private void handleDepartureSearch(String query) {
        String queryString = departureAddressEditText.getText().toString();

        if (!TextUtils.isEmpty(queryString) && queryString.length() >= MIN_SEARCH_QUERY_LENGTH) {
            searchDepartureAddressProgressBar.setVisibility(View.VISIBLE);
            // No alias, and false as doWork's third argument, unlike the route update requests,
            // which pass true.
            findAddresses(query, null, false);
        }
    }

    private void handleDepartureAddressSelected(AdapterView parent, View view, int position, long id) {
        // Set before setText so the watcher ignores the text change that follows.
        searchResultWasJustSelected = true;

        departureAddress = searchAddressArrayAdapter.getItem(position);
        departureAddressEditText.setText(departureAddress.getName());
        // Moves the cursor to the end and hides it until the field is tapped again.
        departureAddressEditText.setSelection(departureAddressEditText.getText().length());
        departureAddressEditText.setCursorVisible(false);

        clearSearchResults();
        hideKeyboard();
    }

    private void handleDepartureAddressClick(View view) {
        departureAddressEditText.setCursorVisible(true);
    }

    private void handleRouteNameFocusChange(View v, boolean onFocus) {
        // Checks the field's focus directly; losing focus leaves the cursor as it is, and
        // onTextEditStateChanged hides it.
        if (routeNameInput.getEditText().hasFocus()) {
            routeNameInput.getEditText().setCursorVisible(true);
        }
    }

    private void handleRouteNameClick(View view) {
        if (isEditRoute && !isRouteSettingsReadOnly) {
            routeNameInput.getEditText().setCursorVisible(true);
        }
    }

    /**
     * Keeps the date part of the route's start and replaces hour and minute, e.g. a start at local
     * midnight with 14 and 30 becomes 14:30 that day. The flag is OR'd, so a date change already
     * flagged stays flagged even if this time brings the timestamp back to the snapshot.
     */
    private void onTimeSet(int hourOfDay, int minute) {
        Calendar c = getCalendar();
        c.setTimeInMillis(currentRoute.getStartTimeStampInMs());
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        currentRoute.setStartDateAndTime(c.getTimeInMillis());
        startTimePlaceholder.setText(formatDate(currentRoute.getStartTimeStampInMs()));
        shouldUpdateRouteTime = shouldUpdateRouteTime || initValuesHolder.isRouteTimeChanged(currentRoute);
    }

    private void initializeHeader() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(isEditRoute ? R.string.title_activity_edit_route : R.string.title_activity_add_route);
    }

    // Formats a timestamp in milliseconds as a readable date and time
    private String formatDate(long startTimeStampInMs) {
        // Gives the full month name, a two-digit day and the year, a wide gap, then a 12-hour time
        // with AM or PM, in the default locale and zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy        hh:mm a");
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(startTimeStampInMs);
        Date date = calendar.getTime();
        return formatter.format(date);
    }

    // Shows the popup menu
    private void showPopup(View view, int menuResId) {

        // Closes the keyboard and takes focus from the name field before the popup opens.
        hideKeyboard();
        onTextEditStateChanged(false);
        if (currentPopupMenu != null) {
            currentPopupMenu.dismiss();
        }
        currentPopupMenu = new PopupMenu(this, view);
        MenuInflater inflater = currentPopupMenu.getMenuInflater();

        // The route type menu comes from resources, the others depend on the subscription
        if (menuResId == R.menu.route_type_popup_menu) {
            inflater.inflate(menuResId, currentPopupMenu.getMenu());
        } else {
            handleMenuItemsBySubscription(currentPopupMenu, menuResId);
        }

        // Registering popup with OnMenuItemClickListener
        currentPopupMenu.setOnMenuItemClickListener(popupMenuClickListener);
        currentPopupMenu.show();
    }

    /**
     * Each choice writes one value into currentRoute and the matching placeholder text, and every
     * branch also passes false to setOptimization. Route type choices set round trip, lock last
     * and optimization-disabled together, so each type is one fixed combination; for example open
     * locked means not round, locked, optimization on.
     */
    private final PopupMenu.OnMenuItemClickListener popupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.avoid_nothing) {
                currentRoute.setAvoid("");
                currentRoute.setOptimization(false);
                highwaysPlaceholder.setText(getResources().getString(R.string.highways_option_nothing));

            } else if (item.getItemId() == R.id.avoid_highways) {
                currentRoute.setAvoid("Highways");
                currentRoute.setOptimization(false);
                highwaysPlaceholder.setText(getResources().getString(R.string.highways_option_highways));

            } else if (item.getItemId() == R.id.avoid_tolls) {
                currentRoute.setAvoid("Tolls");
                currentRoute.setOptimization(false);
                highwaysPlaceholder.setText(getResources().getString(R.string.highways_option_tolls));

            } else if (item.getItemId() == R.id.avoid_highways_and_tolls) {
                currentRoute.setAvoid("highways,tolls");
                currentRoute.setOptimization(false);
                highwaysPlaceholder.setText(getResources().getString(R.string.highways_option_highways_and_tolls));

            } else if (item.getItemId() == R.id.avoid_minimize_highways) {
                currentRoute.setAvoid("minimizeHighways");
                currentRoute.setOptimization(false);
                highwaysPlaceholder.setText(getResources().getString(R.string.minimize_highways));

            } else if (item.getItemId() == R.id.avoid_minimize_tolls) {
                currentRoute.setAvoid("minimizeTolls");
                currentRoute.setOptimization(false);
                highwaysPlaceholder.setText(getResources().getString(R.string.minimize_tolls));

            } else if (item.getItemId() == R.id.optimized_for_time_with_traffic) {
                currentRoute.setOptimize("timeWithTraffic");
                currentRoute.setOptimization(false);
                optimizeForPlaceholder.setText(getResources().getString(R.string.optimize_for_title_option_time_with_traffic_enabled));

            } else if (item.getItemId() == R.id.optimized_for_distance) {
                currentRoute.setOptimize("Distance");
                currentRoute.setOptimization(false);
                optimizeForPlaceholder.setText(getResources().getString(R.string.distance));

            } else if (item.getItemId() == R.id.optimized_for_time) {
                currentRoute.setOptimize("Time");
                currentRoute.setOptimization(false);
                optimizeForPlaceholder.setText(getResources().getString(R.string.time));

            } else if (item.getItemId() == R.id.route_type_round) {
                currentRoute.setRoundTrip(true);
                currentRoute.setLockLast(false);
                currentRoute.setOptimization(false);
                currentRoute.setOptimizationAsDisabled(false);
                routeTypePlaceholder.setText(getResources().getString(R.string.round_trip));

            } else if (item.getItemId() == R.id.route_type_open) {
                currentRoute.setRoundTrip(false);
                currentRoute.setLockLast(false);
                currentRoute.setOptimization(false);
                currentRoute.setOptimizationAsDisabled(false);
                routeTypePlaceholder.setText(getResources().getString(R.string.open_trip));

            } else if (item.getItemId() == R.id.route_type_open_locked) {
                currentRoute.setRoundTrip(false);
                currentRoute.setLockLast(true);
                currentRoute.setOptimization(false);
                currentRoute.setOptimizationAsDisabled(false);
                routeTypePlaceholder.setText(getResources().getString(R.string.open_locked_trip));

            } else if (item.getItemId() == R.id.route_type_open_optimization_disabled) {
                currentRoute.setRoundTrip(false);
                currentRoute.setLockLast(false);
                currentRoute.setOptimization(false);
                currentRoute.setOptimizationAsDisabled(true);
                routeTypePlaceholder.setText(getResources().getString(R.string.open_optimization_disabled_trip));

            } else if (item.getItemId() == R.id.route_type_round_optimization_disabled) {
                currentRoute.setRoundTrip(true);
                currentRoute.setLockLast(false);
                currentRoute.setOptimization(false);
                currentRoute.setOptimizationAsDisabled(true);
                routeTypePlaceholder.setText(getResources().getString(R.string.round_optimization_disabled_trip));

            } else if (item.getItemId() == R.id.travel_mode_car) {
                currentRoute.setTravelMode("Driving");
                currentRoute.setOptimization(false);
                travelModePlaceholder.setText(getResources().getString(R.string.travel_mode_title_option_car));

            } else if (item.getItemId() == R.id.travel_mode_walk) {
                currentRoute.setTravelMode("Walking");
                currentRoute.setOptimization(false);
                travelModePlaceholder.setText(getResources().getString(R.string.travel_mode_title_option_walk));

            } else if (item.getItemId() == R.id.travel_mode_truck) {
                currentRoute.setTravelMode("Trucking");
                currentRoute.setOptimization(false);
                travelModePlaceholder.setText(getResources().getString(R.string.travel_mode_title_option_truck));

            } else if (item.getItemId() == R.id.travel_mode_bicycle) {
                currentRoute.setTravelMode("Bicycling");
                currentRoute.setOptimization(false);
                travelModePlaceholder.setText(getResources().getString(R.string.travel_mode_title_option_bicycle));
            }

            // In edit mode every popup choice is persisted at once. shouldUpdateRouteData is then recomputed
            // against the initial snapshot, so choosing the original value again clears the flag.
            if (isEditRoute) {
                invalidateCurrentRoute();
                changeCurrentRouteSettings();
            }
            shouldUpdateRouteData = initValuesHolder.isRouteParamsChanged(currentRoute);

            return false;
        }
    };

    /**
     * Marks the route invalid in the database, then saves it: a route with a server id goes
     * through addOrUpdateRoute, one without through updateRoute by its table id.
     */
    private void invalidateCurrentRoute() {
        dbAdapter.invalidateRoute(currentRoute);
        if (currentRoute.getRouteId() != null) {
            dbAdapter.addOrUpdateRoute(currentRoute);
        } else {
            dbAdapter.updateRoute(currentRoute, currentRoute.getTableId());
        }
    }

    private void changeCurrentRouteSettings() {
        // Works on the route DataProvider holds as current, which in edit mode is the object
        // loaded into currentRoute.
        DataProvider.getInstance().getCurrentRoute().invalidate();
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(this));
    }

    /**
     * A synced route sends its start date and time under work id 40 and is stored locally in
     * onOkHandler once the server answers; an unsynced route is stored locally at once.
     */
    private void synchronizeDateTime() {
        if (currentRoute.isSynced()) {
            EditRouteStartEndTimeRequestData editRouteStartEndTimeRequestData = new EditRouteStartEndTimeRequestData();
            editRouteStartEndTimeRequestData.setRouteId(currentRoute.getRouteId());
            editRouteStartEndTimeRequestData.setStartTime(currentRoute.getTimeStart());
            editRouteStartEndTimeRequestData.setStartDate(currentRoute.getDateStart());

            doWork(40, editRouteStartEndTimeRequestData, true);
        } else {
            DBAdapter.getInstance(this).updateRouteStartDateTime(currentRoute);
            AppUsageStatisticsUtils.recordEvent("Chagne Route Start Time");
        }
    }

    /**
     * Sends the new name under work id 34; the save task calls this only when no full data update
     * is sent.
     */
    private void updateRouteNameRequest() {
        RenameRouteRequestData updateRouteRequestData = new RenameRouteRequestData();
        updateRouteRequestData.setRouteId(currentRoute.getRouteId());
        updateRouteRequestData.setRouteName(currentRoute.getRouteName());

        doWork(34, updateRouteRequestData, true);
    }

    /**
     * Sends every route setting plus name, start date and start time under work id 95.
     */
    private void updateRouteDataRequest() {
        final EditRouteRequestData updateRouteRequestData = new EditRouteRequestData();
        updateRouteRequestData.setRouteId(currentRoute.getRouteId());
        updateRouteRequestData.setStartTime(currentRoute.getTimeStart());
        updateRouteRequestData.setStartDate(currentRoute.getDateStart());
        updateRouteRequestData.setAvoid(currentRoute.getAvoid());
        updateRouteRequestData.setOptimizeType(currentRoute.getOptimize());
        updateRouteRequestData.setTravelMode(currentRoute.getTravelMode());
        updateRouteRequestData.setRouteName(currentRoute.getRouteName());
        updateRouteRequestData.setLockLastEnabled(currentRoute.isLockLast());
        updateRouteRequestData.setRoundTripEnabled(currentRoute.isRoundTrip());
        updateRouteRequestData.setOptimizationDisabled(currentRoute.isOptimizationDisabled());

        doWork(95, updateRouteRequestData, true);
    }

    /**
     * Opens on the route's current hour and minute, shown on a 12-hour clock.
     */
    private void openStartTimeDialog() {
        Calendar c = getCalendar();
        c.setTimeInMillis(currentRoute.getStartTimeStampInMs());

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        MaterialTimePicker materialTimePicker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(hour)
                .setMinute(minute)
                .setTitleText(R.string.timePickerTitle)
                .build();

        materialTimePicker.show(getSupportFragmentManager(), TIME_PICKER_TAG);

        // The positive listener reads the picker's hour and minute and hands them to onTimeSet.
        materialTimePicker.addOnDismissListener(this::handleStartTimeDismissed);
        materialTimePicker.addOnCancelListener(this::handleStartTimeCanceled);
        materialTimePicker.addOnPositiveButtonClickListener(view -> handleStartTimeConfirmed(materialTimePicker, view));
    }

    /**
     * A new route opens on today at midnight UTC, an edited one on its stored start. The
     * selectable range runs from one year before to one year after that day: rolling the year by
     * +1 gives the later bound, kept in startDate and used as the end, and rolling the same
     * calendar by −2 gives the earlier one. Example: a selection in year Y allows the same day in
     * Y−1 through Y+1.
     */
    private void openStartDateDialog() {
        hideKeyboard();
        onTextEditStateChanged(false);

        final long selectedDate = isEditRoute ? currentRoute.getStartTimeStampInMs() : MaterialDatePicker.todayInUtcMilliseconds();

        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(selectedDate);
        calendar.roll(Calendar.YEAR, 1);
        long startDate = calendar.getTimeInMillis();
        calendar.roll(Calendar.YEAR, -2);
        long endDate = calendar.getTimeInMillis();

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setSelection(selectedDate);
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        calendar.setTimeInMillis(selectedDate);
        calendar.roll(Calendar.YEAR, 1);

        constraintsBuilder.setStart(endDate);
        constraintsBuilder.setEnd(startDate);
        constraintsBuilder.setOpenAt(selectedDate);
        builder.setCalendarConstraints(constraintsBuilder.build());
        builder.setTitleText(R.string.startDatePickerTitle);

        MaterialDatePicker<Long> materialDatePicker = builder.build();

        addDatePickerListeners(materialDatePicker);

        // The picker's own toString value serves as its fragment tag.
        materialDatePicker.show(getSupportFragmentManager(), materialDatePicker.toString());
    }

    /**
     * clear() resets every field, so callers set the time with setTimeInMillis before reading
     * anything; the zone is the device default.
     */
    private static Calendar getCalendar() {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.clear();

        return c;
    }

    private void addDatePickerListeners(MaterialDatePicker<Long> materialDatePicker) {
        materialDatePicker.addOnPositiveButtonClickListener(this::handleStartDateSelected);
        materialDatePicker.addOnDismissListener(this::handleStartDateDismissed);
        materialDatePicker.addOnCancelListener(this::handleStartDateCanceled);
    }

    /**
     * Logged only when the account has the mobile free plan and the stored FMA_Sign_In flag is
     * true; it runs on every save, edits included.
     */
    private void recordCreateRouteEventOnFirebase() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RouteForMeApplication.getInstance());
        boolean isUserSignedIn = preferences.getBoolean("FMA_Sign_In", false);

        if (AccountUtils.hasMobileFreePlan() && isUserSignedIn) { // Mobile Free

            AppUsageStatisticsUtils.recordEvent("FMA_Create_Route", true);
        }
    }

    /**
     * Shared by back, the up arrow and the save button. For a new route opened from the
     * no-route-created notification, both ids are stored and logged and those notifications are
     * cancelled before saving. The name is put on the route before the name-changed check so the
     * check sees it.
     */
    private void saveRouteAndClose() {
        recordCreateRouteEventOnFirebase();

        String routeName = getRouteName();

        AppUsageStatisticsUtils.recordEvent("Create New Route");

        if (!isEditRoute) {
            // Both ids must be above zero, matching the check in readExtras.
            if (noRouteCreatedNotificationId > 0 && noRouteCreatedAlternateId > 0) {
                AppGeneralDataUtil.getSettingsPref().putLong(
                        "KEY_NO_ROUTE_CREATED_CLICKED_NOTIFICATION_ID", noRouteCreatedNotificationId);
                AppGeneralDataUtil.getSettingsPref().putLong(
                        "KEY_NO_ROUTE_CREATED_CLICKED_ALTERNATE_ID", noRouteCreatedAlternateId);
                AppUsageStatisticsUtils.recordFirebaseEvent("CR_A_NRCN_" + noRouteCreatedNotificationId + "_" +
                        noRouteCreatedAlternateId);

                JobManager.cancelNoRouteCreatedNotifications();
            }
        }

        currentRoute.setRouteName(routeName);
        shouldUpdateRouteName = initValuesHolder.isRouteNameChanged(currentRoute);
        // False means the depot picker has not been opened during this save yet.
        saveCurrentRouteInBackground(false);
    }

    private String getRouteName() {
        String routeName = routeNameInput.getEditText().getText().toString();

        // An empty field saves the route under the unnamed-route string.
        if (TextUtils.isEmpty(routeName)) {
            routeName = getString(R.string.unnamed_route_text);
        }

        return routeName;
    }

    /**
     * For a route built from an address list, a picked departure address is inserted into the
     * route; with none, the first pass opens the depot picker and stops, and the pass after a
     * successful picker result goes on either way. An edit with no changed name, time or settings
     * then just finishes without setting a result; anything else is saved on a background task.
     */
    private void saveCurrentRouteInBackground(boolean previouslyOpenedSetADepot) {
        if (isRouteCreatedWithPredefinedAddresses) {
            if (departureAddress != null) {
                currentRoute.insertDepartureAddress(departureAddress);
            } else if (!previouslyOpenedSetADepot) { // No departure address yet: let the user pick one first.
                setDepotAddress();
                return;
            }
        }

        if (isEditRoute && !shouldUpdateRouteTime && !shouldUpdateRouteName && !shouldUpdateRouteData) {
            finish();
        } else {
            SaveCurrentRouteAsyncTask saveCurrentRouteAsyncTask = new SaveCurrentRouteAsyncTask();
            saveCurrentRouteAsyncTask.execute();
        }
    }

    private void setDepotAddress() {
        // Asks AddressInputActivity for a single destination with import hidden from search and a
        // preview state built with false; the answer comes back to onActivityResult.
        Intent intent = new Intent(this, AddressInputActivity.class);
        intent.putExtra("INTENT_KEY_ADD_SINGLE_DESTINATION", true);
        intent.putExtra("KEY_IMPORT_ADDRESS_VISIBLE_IN_SEARCH", false);
        intent.putExtra("addressPreviewState", new AddressPreviewState.Preview(false));
        startActivityForResult(intent, SET_DEPOT_ADDRESS_REQUEST_CODE);
    }

    /**
     * Empties the results and hides the no-results text and spinner; the list view itself keeps
     * its visibility.
     */
    private void clearSearchResults() {
        searchAddressArrayAdapter.clear();
        searchAddressArrayAdapter.notifyDataSetChanged();
        noDepartureAddressResultsTextView.setVisibility(View.GONE);
        searchDepartureAddressProgressBar.setVisibility(View.GONE);
    }

    /**
     * Converts the current text size from px to sp with scaledDensity and measures against the
     * screen width minus 55 dp of margins. Example: on a 1080 px wide screen with density 2.625
     * the margins come to about 144 px, leaving about 936 px.
     */
    private void fitText(String text) {
        TextView routeNameTextView = routeNameInput.getEditText();
        if (routeNameTextView != null) {

            float currentSizeInSP = routeNameTextView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
            float expectedSumOfRightAndLeftMargins = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_INPUT_MARGINS, getResources().getDisplayMetrics());

            // Calculate the maximum possible length of EditText in pixels:
            // the screen width minus the horizontal margins of the input.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float maxSize = displayMetrics.widthPixels - expectedSumOfRightAndLeftMargins;

            float adjustedSizeInSP = autoFitTextSize(maxSize, currentSizeInSP, text);
            routeNameTextView.setTextSize(adjustedSizeInSP);
        }
    }

    /**
     * The second parameter holds the current size. Text wider than maxSize shrinks one sp at a
     * time until it fits, and the result is held at no less than 12 sp. Text that fits tries one
     * sp larger: that size is kept while it fits and stays under 22 sp; if it fits but reaches 22
     * the result is 22; otherwise the current size stays.
     */
    private float autoFitTextSize(float maxSize, float minTextSizeInSP, String text) {
        Paint paint = new Paint();

        Typeface robotoFont = ResourcesCompat.getFont(this, R.font.ubuntu_regular);

        paint.setTypeface(robotoFont);
        // This first measurement uses the size cast to int, so 18.7 sp is measured as 18 sp.
        float minTextSizeInPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (int) minTextSizeInSP, getResources().getDisplayMetrics());
        paint.setTextSize(minTextSizeInPX);

        float textWidth = paint.measureText(text);

        if (textWidth > maxSize) {

            // Try decreasing the font size until it fits the view
            float candidateTextSize = minTextSizeInSP;

            // Example: at 18 sp a too-wide text is measured at 17, 16 and so on until it fits, and
            // a result below 12 becomes 12.
            do {
                candidateTextSize -= 1;
                float candidateSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, candidateTextSize, getResources().getDisplayMetrics());
                paint.setTextSize(candidateSizePx);
                textWidth = paint.measureText(text);
            }
            while (textWidth > maxSize);

            return candidateTextSize < MIN_TEXT_SIZE_SP ? MIN_TEXT_SIZE_SP : candidateTextSize;

        } else { // Try increasing the font size by one step

            float candidateTextSize = minTextSizeInSP + 1;
            float candidateSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, candidateTextSize, getResources().getDisplayMetrics());
            paint.setTextSize(candidateSizePx);
            textWidth = paint.measureText(text);

            // Examples: at 21 sp a fitting 22 returns 22; at 25 sp a fitting 26 returns 22; at 18
            // sp a 19 that no longer fits keeps 18.
            if (textWidth < maxSize && candidateTextSize < MAX_TEXT_SIZE_SP) {
                return candidateTextSize;
            }

            return textWidth < maxSize ? MAX_TEXT_SIZE_SP : candidateTextSize - 1;
        }
    }

    /**
     * Saves off the main thread, then closes the screen with RESULT_OK.
     */
    private class SaveCurrentRouteAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Makes this route DataProvider's current route in both modes, so later screens read
            // the saved one.
            DataProvider.getInstance().setCurrentRoute(currentRoute);

            if (isEditRoute) {
                // In edit mode the name is always written to the local table first, changed or
                // not.
                DBAdapter.getInstance(CreateOrEditRouteActivity.this).updateRouteName(currentRoute.getTableId(),
                        currentRoute.getRouteName());
                // The full edit request also carries the start date, start time and name, so it
                // covers time and name changes. When no parameters changed, the time-only request
                // and the rename are each sent if their value changed.
                if (shouldUpdateRouteData) {
                    updateRouteDataRequest();
                } else if (shouldUpdateRouteTime) {
                    synchronizeDateTime();
                }
                if (!shouldUpdateRouteData && shouldUpdateRouteName) {
                    updateRouteNameRequest();
                }

            } else {
                // A new route is stored through DataProvider with the database adapter.
                DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(CreateOrEditRouteActivity.this));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            JobManager.scheduleOptimizeRouteNotification();

            // Set after every save, edits included.
            AppGeneralDataUtil.getUserAccountPref().putBoolean("KEY_HAS_CREATED_A_ROUTE", true);

            Intent returnIntent = new Intent();
            // Tells the caller whether the route was built from an address list.
            returnIntent.putExtra(
                    INTENT_KEY_ROUTE_CREATED_WITH_PREDEFINED_ADDRESSES,
                    isRouteCreatedWithPredefinedAddresses);

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        // Missing extras leave the fields at their defaults: both ids 0 and not read-only.
        if (intent.hasExtra(INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID)) {
            noRouteCreatedNotificationId = intent.getLongExtra(
                    INTENT_KEY_NO_ROUTE_CREATED_NOTIFICATION_ID, 0);
        }

        if (intent.hasExtra(INTENT_KEY_NO_ROUTE_CREATED_ALTERNATE_ID)) {
            noRouteCreatedAlternateId = intent.getLongExtra(
                    INTENT_KEY_NO_ROUTE_CREATED_ALTERNATE_ID, 0);
        }

        // Logged once per launch, only when both ids are above zero.
        if (noRouteCreatedNotificationId > 0 && noRouteCreatedAlternateId > 0) {
            AppUsageStatisticsUtils.recordFirebaseEvent("NRC_Notif_Clicked_" + noRouteCreatedNotificationId + "_" + noRouteCreatedAlternateId);
        }

        if (intent.hasExtra(INTENT_KEY_IS_ROUTE_SETTINGS_READ_ONLY)) {
            isRouteSettingsReadOnly = intent.getBooleanExtra(INTENT_KEY_IS_ROUTE_SETTINGS_READ_ONLY, false);
        }
    }

    private void initializeCurrentRoute() {
        isEditRoute = getIntent().hasExtra(INTENT_KEY_IS_EDIT_ROUTE) && getIntent().getBooleanExtra(INTENT_KEY_IS_EDIT_ROUTE, false);
        if (isEditRoute) {
            currentRoute = DataProvider.getInstance().getCurrentRoute();
        } else {
            // A new route starts at the current time, takes its round trip, lock last and
            // optimization flags from the user's settings, with optimization on unless turned off,
            // and its travel mode, optimize target and avoid value from AppGeneralDataUtil.
            currentRoute = new Route();
            currentRoute.setFavorite(false);
            currentRoute.setStartDateAndTime(Calendar.getInstance().getTimeInMillis());
            currentRoute.setRoundTrip(settings.getBoolean("keySettingsRountrip", false));
            currentRoute.setLockLast(settings.getBoolean("keySettingsLastStop", false));
            currentRoute.setOptimizationAsDisabled(!(settings.getBoolean("keySettingsOptimizationEnabled", true)));
            currentRoute.setTravelMode(AppGeneralDataUtil.getTravelMode());
            currentRoute.setOptimize(AppGeneralDataUtil.getOptimizedFor());
            currentRoute.setAvoid(AppGeneralDataUtil.getAvoid());
            // Creation time comes from AccountUtils' server time in seconds.
            currentRoute.setCreatedTimestamp(AccountUtils.getCurrentServerTimeInSeconds());

            Intent intent = getIntent();
            // Only this extra marks the route as built from an address list; edit mode never sets
            // the flag.
            if (intent.hasExtra(INTENT_KEY_ADDRESS_LIST)) {
                ArrayList<Address> addresses = (ArrayList<Address>) intent.getSerializableExtra(INTENT_KEY_ADDRESS_LIST);
                currentRoute.setAddresses(addresses);
                isRouteCreatedWithPredefinedAddresses = true;
            } else {
                isRouteCreatedWithPredefinedAddresses = false;
            }
        }

        // Taken after the defaults or the loaded route are in place, so the snapshot is the state
        // the user started from.
        initValuesHolder.init(currentRoute);
    }

    private void onTextEditStateChanged(boolean hasFocus) {
        // Acts only when focus is lost while the name field still has it; a true argument does
        // nothing.
        if (!hasFocus && routeNameInput.getEditText().hasFocus()) {
            routeNameInput.getEditText().clearFocus();
            routeNameInput.getEditText().setCursorVisible(false);
        }
    }

    /**
     * Each call cancels the pending search and posts a new one 500 ms later, so quickly typing
     * "Mai", "Main", "Main S" sends one search, for "Main S".
     */
    private void scheduleSearch(String query) {
        searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = () -> handleDepartureSearch(query);
        searchHandler.postDelayed(searchRunnable, 500);
    }

    /**
     * Builds the find-address request and sends it under work id 4; the answer comes back through
     * onOkHandler.
     */
    private void findAddresses(String address, String alias, boolean preLoadAddress) {
        Log.i(TAG, "Searching after " + address);

        FindAddressRequestData findAddressRequestData = new FindAddressRequestData();
        findAddressRequestData.setAddress(address);
        findAddressRequestData.setAlias(alias);

        doWork(4, findAddressRequestData, preLoadAddress);
    }

    /**
     * Holds the route's values from when the screen opened so a save can tell which parts changed;
     * comparisons check equality only, so changing a value and changing it back counts as
     * unchanged.
     */
    private static class RouteInitDataHolder {
        private String routeInitName;
        private long routeInitDateTime;
        private boolean routeInitRoundTrip;
        private boolean routeInitLockLast;
        private boolean routeInitOptimizationDisabled;
        private String routeInitTravelMode;
        private String routeInitAvoid;
        private String routeInitOptimize;

        void init(Route route) {
            routeInitName = route.getRouteName();
            routeInitDateTime = route.getStartTimeStampInMs();
            routeInitRoundTrip = route.isRoundTrip();
            routeInitLockLast = route.isLockLast();
            routeInitOptimizationDisabled = route.isOptimizationDisabled();

            routeInitTravelMode = route.getTravelMode();
            // A missing travel mode is recorded as "driving".
            if (routeInitTravelMode == null) {
                routeInitTravelMode = "driving";
            }

            routeInitAvoid = route.getAvoid();
            routeInitOptimize = route.getOptimize();
        }

        boolean isRouteNameChanged(Route route) {
            return !routeInitName.equals(route.getRouteName());
        }

        boolean isRouteTimeChanged(Route route) {
            return routeInitDateTime != route.getStartTimeStampInMs();
        }

        /**
         * Covers the settings sent in the full edit request other than name and time; strings
         * compare with TextUtils.equals, which treats two nulls as equal.
         */
        boolean isRouteParamsChanged(Route route) {
            return routeInitRoundTrip != route.isRoundTrip()
                    || routeInitLockLast != route.isLockLast()
                    || routeInitOptimizationDisabled != route.isOptimizationDisabled()
                    || !TextUtils.equals(routeInitTravelMode, route.getTravelMode())
                    || !TextUtils.equals(routeInitAvoid, route.getAvoid())
                    || !TextUtils.equals(routeInitOptimize, route.getOptimize());
        }
    }
}
