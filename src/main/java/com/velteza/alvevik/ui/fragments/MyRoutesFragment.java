/*
 * Shows the user's routes in three tabs: local drafts read from the database through a loader,
 * server-synced routes fetched page by page, and server search results. From each route row the
 * user can open, reschedule, duplicate, export, assign, calendar or delete that route through an
 * action dialog. Server calls go through the host activity's doWork with a numeric work id, after
 * this fragment registers itself as observer. The results come back in onOkResponseResult,
 * onErrorResponseResult or onNoInetResponseResult, which branch on the same id. The route lists,
 * selected routes, search key, current tab, filter and refresh flags are static, so they outlive a
 * fragment instance and the public static helpers act on them. Opening a route marks it current in
 * every list, in the database and in DataProvider, then fetches its details before switching to
 * the destinations screen.
 */
package com.velteza.alvevik.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.ui.dialogs.DateTimePicker;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.RouteAdapter;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.constants.RMConstants;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.PickupBarcodeItem;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.User;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.repositories.OptimizationRepository;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.SearchBarcodeResponseData;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.activities.CreateOrEditRouteActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.SelectUserActivity;
import com.velteza.alvevik.ui.activities.UpdateUIListener;
import com.velteza.alvevik.ui.dialogs.ReadOnlyDialogFragment;
import com.velteza.alvevik.ui.fragments.purchase.PurchaseFragmentBase;
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.RouteListItemMenuListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.AsyncLoader;
import com.velteza.alvevik.utils.CalendarEventUtils;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.utils.WorkflowStorage;
import com.velteza.alvevik.views.DateTimeDialog;
import com.velteza.alvevik.views.DragDropListView;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.request.AssignUserToRouteRequestData;
import com.velteza.alvevik.ws.request.DeleteRouteRequestData;
import com.velteza.alvevik.ws.request.DuplicateRouteRequestData;
import com.velteza.alvevik.ws.request.EditRouteStartEndTimeRequestData;
import com.velteza.alvevik.ws.request.ExportRouteRequestData;
import com.velteza.alvevik.ws.request.GetMyRoutesRequestData;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.request.GetRouteMapPictureRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.DuplicateRouteResponseData;
import com.velteza.alvevik.ws.response.ExportRouteMapPictureResponseData;
import com.velteza.alvevik.ws.response.GetCustomNoteTypesResponseData;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.WorkflowConfigResponseData;
import com.velteza.alvevik.ws.response.v4.optimization_problems.ProblemsData;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tasks.TaskExecutor;
import com.velteza.alvevik.adapters.AlphaInAnimationAdapter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The loader callbacks fill the local tab from the database. The RouteListItemMenuListener
 * callbacks (export, expiration indicator, recover, assign) come from the three RouteAdapter
 * instances, each of which is constructed with this fragment as its listener.
 */
public class MyRoutesFragment extends MainFragment implements
        LoaderManager.LoaderCallbacks<ArrayList<Route>>, RouteListItemMenuListener {

    public static final String TAG = MyRoutesFragment.class.getSimpleName();
    /**
     * REQUEST_CREATE_ROUTE is passed to the activity's startActivityForResult, so its result is
     * delivered to the host activity, not to this fragment. REQUEST_SELECT_USER and
     * REQUEST_ADD_TO_CALENDAR are started from the fragment itself and handled in onActivityResult
     * below.
     */
    public static final int REQUEST_CREATE_ROUTE = 110;
    private static final int REQUEST_SELECT_USER = 111;
    private static final int REQUEST_ADD_TO_CALENDAR = 112;

    private static final int EXPORT_ROUTE_TO_CSV_MENU_ITEM = 0;
    private static final int EXPORT_ROUTE_TO_KML_MENU_ITEM = 1;
    private static final int EXPORT_ROUTE_TO_GPX_MENU_ITEM = 2;
    private static final int EXPORT_ROUTE_TO_TOM_TOM_MENU_ITEM = 3;
    private static final int EXPORT_ROUTE_MAP_PICTURE_MENU_ITEM = 4;

    private static final String EXTRAS_ROUTE_TIME_TYPE = "routeTimeType";
    private static final String EXTRAS_POSITION = "position";

    private static final int TIME_TYPE_START = 1;

    /**
     * These ids are the loop counter in showDialog and also the indexes into
     * contextMenuItemStringIds. Each id must therefore equal the position of its label in that
     * array, and MAX_NUMBER_OF_CONTEXT_MENU_ITEMS must equal the array length, which is eight.
     */
    private static final int OPEN_ROUTE = 0;
    private static final int SET_START_TIME = 1;
    private static final int DUPLICATE_ROUTE_ITEM = 2;
    private static final int ADD_TO_CALENDAR_ITEM = 3;
    private static final int EDIT_CALENDAR_ITEM = 4;
    private static final int EXPORT_ROUTE_MENU_ITEM = 5;
    private static final int ASSIGN_USER_MENU_ITEM = 6;
    private static final int DELETE_ITEM = 7;

    private static final int MAX_NUMBER_OF_CONTEXT_MENU_ITEMS = 8;

    private static int[] contextMenuItemStringIds = new int[]{
            R.string.set_current_route,
            R.string.ksBtnChangeStartTime,
            R.string.duplicate_route,
            R.string.add_to_calendar,
            R.string.edit_calendar_event,
            R.string.export_route,
            R.string.assign_user,
            R.string.ksBtnDelete
    };

    private static final int LOADER_ID = 1;
    private static final String POSITION = "POSITION";
    public static final String ACTION_REFRESH = "com.r4me.shared.refresh";
    public static final String ACTION_REFRESH_NAVIGATE_BUTTON = "ACTION_REFRESH_NAVIGATE_BUTTON";
    /**
     * PAGE_SIZE is both the limit of each synced request and the amount the offset advances per
     * page. A page with fewer routes than this ends pagination. Search asks once, at offset 0, for
     * up to MAX_NUMBER_OF_SEARCH_RESULTS routes and never pages further.
     */
    private static final int PAGE_SIZE = 15;
    private static final int MAX_NUMBER_OF_SEARCH_RESULTS = 30;

    /**
     * Milliseconds. A search-key change that comes less than this long after the previous one is
     * deferred to searchTimer, and the timer fires this long after the latest such change.
     */
    private static final int MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS = 1000;

    /**
     * These static selections keep their value across fragment instances. Each is replaced only
     * when an update method reads a valid position from the current tab's list; an out-of-range
     * position leaves the old route in place.
     */
    static Route selectedRoute;

    private static Route selectedRouteToDelete;

    private static Route selectedRouteToDuplicate;

    /**
     * The code only clears and refills these lists in place, never reassigns them, and then
     * notifies the adapter that was built over the same list object. clearListData empties all
     * three.
     */
    private static ArrayList<Route> localRouteList = new ArrayList<>();
    private static ArrayList<Route> syncedRouteList = new ArrayList<>();
    private static ArrayList<Route> searchRouteList = new ArrayList<>();

    /**
     * Holds one of the TAB_* values and starts at 1, which is TAB_SYNCED; clearListData resets it
     * to 1. Every per-tab lookup switches on it: list, adapter, view, delete and refresh.
     */
    private static int currentTabId = 1;
    private TextView localEmptyTextView;
    private TextView syncEmptyTextView;
    private TextView searchEmptyTextView;

    private RouteAdapter syncedListAdapter;
    private DragDropListView syncedListView;
    RouteAdapter localListAdatper;
    private DragDropListView localListView;
    private RouteAdapter searchListAdapter;
    private DragDropListView searchListView;

    /**
     * Time of the last list-item click. It is updated on every click, including ignored ones, and
     * drives the 1000 ms guard in ListItemClickListener.
     */
    private long clickRouteItemTimestamp;
    private int listViewPosition = 0;
    /**
     * Maps a row index of the action dialog to a menu id. It is rebuilt on every showDialog call
     * because hidden items shift the later rows up.
     */
    private Map<Integer, Integer> selectedRouteMenuIdMap;

    private AlertDialog routeItemMenuAlert;
    /**
     * currentSyncPageOffset is the offset of the next synced page and is reset to 0 by
     * refreshSyncedRoutes. isSyncPaginationInProgress stops scroll-triggered loads until the page
     * arrives, or an error or onPause clears it. hasMoreSyncItemsToLoad turns false after a page
     * shorter than PAGE_SIZE.
     */
    private int currentSyncPageOffset = 0;
    private boolean isSyncPaginationInProgress = false;
    private boolean hasMoreSyncItemsToLoad = true;

    /**
     * isRouteListRefreshing rejects a second swipe refresh while one runs.
     * isRouteListLoadingFromServerInProgress rejects a second synced request while one runs. Both
     * are cleared in onListLoadingFinishedFromServer and resetFlagsInCaseOfError; the loader
     * callbacks clear only the first.
     */
    private boolean isRouteListRefreshing;
    private boolean isRouteListLoadingFromServerInProgress;
    private TextView localTabTextView;
    private TextView syncedTabTextView;
    private TextView searchTabTextView;
    private SearchView searchView;
    /**
     * Static, so it survives recreation. onCreateOptionsMenu writes it back into a new SearchView
     * that has an empty query.
     */
    private static String lastSearchKey;

    private RelativeLayout localTabRelativeLayout;
    private RelativeLayout syncedTabRelativeLayout;
    private RelativeLayout searchTabRelativeLayout;

    private View localTabActiveIndicatorView;
    private View syncedTabActiveIndicatorView;
    private View searchTabActiveIndicatorView;

    private ButtonWithIcon addRouteButtonWithIcon;
    private ButtonWithIcon navigateButtonWithIcon;

    private ProgressBar paginationProgressBar;
    /**
     * The user picked in SelectUserActivity and the route being assigned are kept until work 58
     * succeeds. At that point onUserAssignedToRouteSuccessfully copies the user's details into the
     * route.
     */
    private static User lastSelectedUser;
    private static Route selectedRouteToAssignUser;
    private static final int TAB_LOCAL = 0;
    private static final int TAB_SYNCED = 1;
    private static final int TAB_SEARCH = 2;

    private ProgressDialog exportingRouteProgressDialog;
    /**
     * The position is stored when the storage permission check defers an export, and request code
     * 13 replays it. The route itself is read later by sendExportRequest, including the request
     * code 14 path.
     */
    private static Route selectedRouteToBeExported;
    private int selectedRouteToBeExportedPosition;
    private SwipeRefreshLayout swipeRefreshLayout;
    DBAdapter mDbAdapter;
    private MainTabActivity parentActivity;

    /**
     * Set when a duplicate succeeds, before the refresh it starts. It makes that synced request
     * pass true as doWork's flag, and makes onListLoadingFinishedFromServer scroll to the top
     * once.
     */
    private boolean isListRefreshingAfterDuplicatingRoute;
    private LinearLayout routeFilterMenuLinearLayout;
    /**
     * Static. False sends onlyMyRoutes = true in both synced and search requests; the filter
     * buttons in setupRouteFilter toggle it.
     */
    private static boolean isAllRoutesFilterActive;
    private int selectedRouteToBeOpenedPosition;
    private int selectedRouteToBeAddedToCalendarPosition;
    private Settings settings;
    Route routeToBeAddedToCalendar;
    /**
     * The highest calendar event id read just before the calendar app is opened, or -1 until then.
     * onActivityResult passes it along with the route id so that a newly created event can be
     * recognised.
     */
    long lastEventIdBeforeOpeningCalendarScreen = -1;
    /**
     * Set when a tab's list is known to be stale while another tab is shown. selectTab refetches
     * that list when its tab becomes current, and the request methods clear the flag again.
     */
    private static boolean forceRefreshSearchRoutes;
    private static boolean forceRefreshSyncedRoutes;
    private static final String WORKFLOWS_ASSET_FILE_NAME = "workflows.json";

    private OptimizationRepository optimizationRepository;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Used by the search-key debounce. searchTimer is replaced on every restart because a
     * cancelled java.util.Timer cannot schedule further tasks.
     */
    private long lastTypedSearchCharacterTime;
    private Timer searchTimer = new Timer();

    long currentTableID;

    /**
     * Set in startOpeningRoute. The navigate button ignores clicks for 5000 ms after it, and the
     * timestamp starts at 0, so the first click is never blocked.
     */
    long loadingNewRouteTimestamp;

    /**
     * Passed to every upselling popup about expired routes. When run, it records an event and sets
     * a static flag on PurchaseFragmentBase.
     */
    private Runnable expirationUpgradeButtonClickRunnable = new Runnable() {
        @Override
        public void run() {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Button Click on Route Expiration Upselling Popup");
            PurchaseFragmentBase.wasPurchaseInitiatedFromRouteExpiration = true;
        }
    };

    /**
     * Registered with LocalBroadcastManager for ACTION_REFRESH, so only in-process local
     * broadcasts reach it. It reloads the current tab's list, then casts getActivity() to
     * MainTabActivity to update its UI, which requires the fragment to be attached to that
     * activity.
     */
    private BroadcastReceiver mSharedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.info(TAG, "Start loading route (shared broadcast receiver) ...");

            refreshListUnderCurrentTab();

            ((MainTabActivity) getActivity()).updateUI();
        }
    };

    /**
     * On the local tab the list is simply reloaded from the database. Otherwise both server lists
     * are renamed in memory, the visible adapter redraws, and the other tab is marked stale. For
     * example, on the synced tab the synced rows update at once, and the search list is refetched
     * the next time the search tab is selected.
     */
    private BroadcastReceiver routeNameRefresher = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentTabId == TAB_LOCAL) {
                refreshListUnderCurrentTab();
            } else {
                updateCurrentRouteNameInAllRouteLists();

                if (currentTabId == TAB_SYNCED) {
                    syncedListAdapter.notifyDataSetChanged();
                    forceRefreshSearchRoutes = true;
                } else {
                    searchListAdapter.notifyDataSetChanged();
                    forceRefreshSyncedRoutes = true;
                }
            }
        }
    };

    /**
     * Paired with unregisterSharedReceiver in onDestroy. LocalBroadcastManager.getInstance returns
     * one manager per application, so the same registration is found again.
     */
    private void registerSharedReceiver() {
        MyLog.info(TAG, "Shared receiver registered");
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH);
        bManager.registerReceiver(mSharedBroadcastReceiver, intentFilter);
    }

    private void unregisterSharedReceiver() {
        MyLog.info(TAG, "Shared receiver unregistered");
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(getActivity());
        bManager.unregisterReceiver(mSharedBroadcastReceiver);
    }

    /**
     * This receiver and navigateButtonRefreshReceiver are registered on the activity through
     * Context.registerReceiver rather than the local manager. They must be unregistered on the
     * same activity, which onDestroy does.
     */
    private void registerRouteNameRefresher() {
        getActivity().registerReceiver(routeNameRefresher,
                new IntentFilter("com.velteza.alvevik.DestinationsActivity.ACTION_REFRESH_ROUTE_NAME"));
    }

    private void unregisterRouteNameRefresher() {
        getActivity().unregisterReceiver(routeNameRefresher);
    }

    private BroadcastReceiver navigateButtonRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setNavigateButtonVisibility();
        }
    };

    private void registerNavigateButtonReceiver() {
        getActivity().registerReceiver(navigateButtonRefreshReceiver,
                new IntentFilter(ACTION_REFRESH_NAVIGATE_BUTTON));
    }

    private void unregisterNavigateButtonReceiver() {
        getActivity().unregisterReceiver(navigateButtonRefreshReceiver);
    }

    public MyRoutesFragment() {
    }

    /**
     * The receivers are registered here, not in onCreateView, so they stay active until onDestroy
     * even while the view is gone. The search clock starts now, so the first typed character is
     * measured against the time the fragment was created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDbAdapter = DBAdapter.getInstance(getActivity());

        lastTypedSearchCharacterTime = System.currentTimeMillis();

        registerSharedReceiver();
        registerRouteNameRefresher();
        registerNavigateButtonReceiver();
    }

    /**
     * The search timer is cancelled first so that no queued search request runs after the fragment
     * is destroyed. The receivers are then removed in the reverse order of their registration.
     */
    @Override
    public void onDestroy() {
        cancelTimer();
        unregisterSharedReceiver();
        unregisterRouteNameRefresher();
        unregisterNavigateButtonReceiver();
        super.onDestroy();
    }

    /**
     * Loading flags are reset first so a failed page or refresh does not block later requests. For
     * ids 12, 13 and 66, a route-service maintenance state shows the maintenance toast and returns
     * early, skipping the inherited error handling. A failed export (66) also shows its own toast
     * and closes the export spinner. For 90 and 101, a built-in workflow configuration is stored.
     */
    @Override
    public void onErrorResponseResult(AbstractServerResponse response) {
        resetFlagsInCaseOfError();
        int workerId = response.getWorkID();

        switch (workerId) {
            case 12:
            case 13:
                if (ServerMaintenanceCheckerService.isRouteServiceDown()) {
                    ToastUtil.showServerMaintenanceToast(getContext(), true, false);
                    return;
                }
                break;
            case 66: {
                if (ServerMaintenanceCheckerService.isRouteServiceDown()) {
                    ToastUtil.showServerMaintenanceToast(getContext(), true, false);
                    return;
                }
                Toast.makeText(mParentActivity, getString(R.string.route_exporting_failed), Toast.LENGTH_LONG).show();
                dismissExportingRouteProgressDialog();
                break;
            }
            case 90:
            case 101: {
                // Built-in JSON with six workflow definitions and nine action definitions. The
                // same text is stored in onNoInetResponseResult for id 101 and in
                // updateRouteListAfterUserAssignment.
                WorkflowStorage.Companion.getInstance(getContext()).setWorkflow("{\n" +
                        "  \"workflow_defs\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"name\": \"R4M_WKFLW_STANDARD\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"name\": \"R4M_WKFLW_SIGNATURE_VALID_ID\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"name\": \"R4M_WKFLW_CUSTOMER_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 4,\n" +
                        "      \"name\": \"R4M_WKFLW_DIRECT_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 5,\n" +
                        "      \"name\": \"R4M_WKFLW_ADULT_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 6,\n" +
                        "      \"name\": \"R4M_WKFLW_PICKUP\"\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"action_defs\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"name\": \"DeliveryScan\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"name\": \"Signature\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"name\": \"Photo\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 4,\n" +
                        "      \"name\": \"ID_Checked\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 5,\n" +
                        "      \"name\": \"DOB\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 6,\n" +
                        "      \"name\": \"DriverReleaseCode\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 7,\n" +
                        "      \"name\": \"DeliverySignatureName\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 8,\n" +
                        "      \"name\": \"PickupScan\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 9,\n" +
                        "      \"name\": \"MessageForDriver\"\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}");
                break;
            }
        }
        super.onErrorResponseResult(response);
    }

    /**
     * Unlike the error path, this calls the inherited handler first and never checks for
     * maintenance. Only id 101 stores the built-in workflow here, not 90.
     */
    @Override
    public void onNoInetResponseResult(AbstractServerResponse response) {
        super.onNoInetResponseResult(response);
        resetFlagsInCaseOfError();

        int workerId = response.getWorkID();

        switch (workerId) {
            case 66:
                dismissExportingRouteProgressDialog();
                break;
            case 101:
                WorkflowStorage.Companion.getInstance(getContext()).setWorkflow("{\n" +
                        "  \"workflow_defs\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"name\": \"R4M_WKFLW_STANDARD\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"name\": \"R4M_WKFLW_SIGNATURE_VALID_ID\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"name\": \"R4M_WKFLW_CUSTOMER_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 4,\n" +
                        "      \"name\": \"R4M_WKFLW_DIRECT_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 5,\n" +
                        "      \"name\": \"R4M_WKFLW_ADULT_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 6,\n" +
                        "      \"name\": \"R4M_WKFLW_PICKUP\"\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"action_defs\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"name\": \"DeliveryScan\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"name\": \"Signature\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"name\": \"Photo\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 4,\n" +
                        "      \"name\": \"ID_Checked\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 5,\n" +
                        "      \"name\": \"DOB\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 6,\n" +
                        "      \"name\": \"DriverReleaseCode\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 7,\n" +
                        "      \"name\": \"DeliverySignatureName\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 8,\n" +
                        "      \"name\": \"PickupScan\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 9,\n" +
                        "      \"name\": \"MessageForDriver\"\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}");
                break;
        }
    }

    /**
     * Runs from initViews before selectTab. If the remembered tab is local but the current route
     * is now optimized, the fragment opens on the synced tab instead.
     */
    private void setCurrentTabIfDraftRouteWasOptimized() {
        if (currentTabId == TAB_LOCAL) {
            Route currentRoute = DataProvider.getInstance().getCurrentRoute();

            if (currentRoute != null && currentRoute.isOptimized()) {
                currentTabId = TAB_SYNCED;
            }
        }
    }

    /**
     * While a synced request is running, another call only logs, so scroll events and swipes
     * cannot stack requests. The flag is cleared on success, error, offline and onPause.
     */
    private void requestSyncedRoutes() {
        if (!isRouteListLoadingFromServerInProgress) {
            Log.d(TAG, "Request synced routes");

            isRouteListLoadingFromServerInProgress = true;

            GetMyRoutesRequestData requestData = new GetMyRoutesRequestData();
            requestData.setLimit(PAGE_SIZE);
            requestData.setOffset(currentSyncPageOffset);
            requestData.setOnlyMyRoutes(!isAllRoutesFilterActive);

            mParentActivity.registerFragmentObserver(this);

            // The blocking progress is shown for the first page load or after duplicating a route
            boolean showProgressDialog = (isSyncPaginationInProgress || (syncedRouteList != null && !syncedRouteList.isEmpty())) && !isListRefreshingAfterDuplicatingRoute;
            // Value example: with an empty list and no pagination, showProgressDialog is false and
            // true is passed. A scroll-triggered page or a non-empty list passes false. Right
            // after a duplication, true is passed either way.
            mParentActivity.doWork(12, requestData, !showProgressDialog);
        } else {
            Log.d(TAG, "Request synced routes loading already in progress");
        }
    }

    /**
     * This may run on searchTimer's background thread, so clearing the results is posted to the UI
     * thread. An empty key clears the results without a request and leaves
     * forceRefreshSearchRoutes unchanged. Any other key clears that flag and requests the first
     * MAX_NUMBER_OF_SEARCH_RESULTS matches as work 38, which populateSearchRouteList handles.
     */
    private void requestSearchedRoutes() {
        if (mParentActivity == null) {
            return;
        }

        if (TextUtils.isEmpty(lastSearchKey)) {
            Log.d(TAG, "Search key is empty ");
            mParentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    searchRouteList.clear();
                    searchListAdapter.notifyDataSetChanged();
                }
            });
        } else {
            Log.d(TAG, lastSearchKey != null ? "Request route search by key " + lastSearchKey : "Request route search by null key");

            forceRefreshSearchRoutes = false;

            GetMyRoutesRequestData requestData = new GetMyRoutesRequestData();
            requestData.setLimit(MAX_NUMBER_OF_SEARCH_RESULTS);
            requestData.setOffset(0);
            requestData.setSearchKey(lastSearchKey);
            requestData.setOnlyMyRoutes(!isAllRoutesFilterActive);

            mParentActivity.registerFragmentObserver(this);
            mParentActivity.doWork(38, requestData, false);
        }
    }

    private void requestWorkflowConfig() {
        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(101, null, false);
    }

    /**
     * Requested only for accounts that support custom notes. The work 69 response is written to
     * the database on a separate thread by saveCustomNoteTypes.
     */
    private void requestCustomNoteTypes() {
        if (AccountUtils.doesAccountTypeSupportCustomNotes()) {
            mParentActivity.registerFragmentObserver(this);
            mParentActivity.doWork(69, false);
        }
    }

    /**
     * Called after each synced page (work 12). Its work 88 response is forwarded to the activity's
     * onOkHandler.
     */
    private void requestGlobalAppConfig() {
        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(88, null, false);
    }

    private void requestCapabilities() {
        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(89, false);
    }

    /**
     * Nothing is sent when no route is remembered or the route has no server id. The request
     * carries the picked user's member id, and the outcome arrives as work 58.
     */
    private void sendUserAssignmentRequest(User lastSelectedAgent) {
        if (selectedRouteToAssignUser != null) {
            String routeId = selectedRouteToAssignUser.getRouteId();

            if (!TextUtils.isEmpty(routeId)) {
                mParentActivity.registerFragmentObserver(this);

                AssignUserToRouteRequestData requestData = new AssignUserToRouteRequestData(routeId, lastSelectedAgent.getMemberId());
                mParentActivity.doWork(58, requestData, true);
            }
        }
    }

    /**
     * Clearing the stale flag and rewinding the offset to 0 makes populateSyncedRouteList replace
     * the list instead of appending to it. A request already in flight still blocks this call.
     */
    private void refreshSyncedRoutes() {
        forceRefreshSyncedRoutes = false;
        currentSyncPageOffset = 0;
        requestSyncedRoutes();
    }

    /**
     * Each code resumes an action deferred earlier. The permission is re-checked with false, and
     * on success the position saved when the first check failed is used. 13 resumes an export, 14
     * sends the csv export with action 1, 17 opens the calendar flow, and 18 opens a route.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 13:
                if (checkReadWriteExternalStoragePermission(false)) {
                    exportRoute(selectedRouteToBeExportedPosition);
                }
                break;
            case 14:
                if (checkGetAccountPermission(false)) {
                    showExportingRouteProgressDialog();
                    sendExportRequest("csv", 1);
                }
                break;
            case 17:
                if (checkCalendarPermission(false)) {
                    addOrEditRouteCalendarEvent(selectedRouteToBeAddedToCalendarPosition);
                }
                break;
            case 18:
                if (checkLocationAndMediaPermission(false)) {
                    startOpeningRoute(selectedRouteToBeOpenedPosition);
                }
                break;
        }
    }

    /**
     * Anonymous users and free mobile plans get a popup instead of an export. Otherwise the route
     * at the position is remembered, and a csv export with action 0 is sent only if that route has
     * a server id.
     */
    private void exportRoute(int position) {
        if (AccountUtils.isAnonymousAuthentication()) {
            parentActivity.showExportNotAvailableForAnonymousUsers();
        } else if (AccountUtils.hasMobileFreePlan()) {
            parentActivity.showExportRouteUpsellingPopup();
        } else {
            updateSelectedRouteToBeExported(position);

            String routeId = selectedRouteToBeExported.getRouteId();

            if (!TextUtils.isEmpty(routeId)) {
                showExportingRouteProgressDialog();
                sendExportRequest("csv", 0);
            }
        }
    }

    /**
     * An out-of-range position is logged and leaves the previously remembered route in place, so
     * the export then targets that route.
     */
    private void updateSelectedRouteToBeExported(int position) {
        try {
            selectedRouteToBeExported = getCurrentTabRouteList().get(position);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "updateSelectedRouteToBeExported - IndexOutOfBoundsException");
        }
    }

    /**
     * Does nothing when no route is remembered. The route id and name go out as work 66; the
     * response is handled in onOkResponseResult, and a failure closes the spinner through the
     * error and offline handlers.
     */
    private void sendExportRequest(String type, int action) {
        if (selectedRouteToBeExported != null) {
            showExportingRouteProgressDialog();

            ExportRouteRequestData requestData = new ExportRouteRequestData(type, selectedRouteToBeExported.getRouteId(), selectedRouteToBeExported.getRouteName(), action);
            mParentActivity.registerFragmentObserver(this);
            mParentActivity.doWork(66, requestData, false);
        }
    }

    /**
     * The map size requested is the default display's width and height in pixels from
     * Display.getSize. The response arrives as work 80.
     */
    private void sendExportRouteMapPictureRequest() {
        if (selectedRouteToBeExported != null) {
            showExportingRouteProgressDialog();

            Display display = mParentActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            GetRouteMapPictureRequestData requestData = new GetRouteMapPictureRequestData(
                    selectedRouteToBeExported.getRouteId(),
                    selectedRouteToBeExported.getRouteName(),
                    width,
                    height);

            mParentActivity.registerFragmentObserver(this);
            mParentActivity.doWork(80, requestData, false);
        }
    }

    /**
     * The server-loading flag is cleared first because a new view must be able to start its own
     * synced request. The list views are built before the tabs, and paginationProgressBar before
     * selectTab, since selectTab and the request paths use them.
     */
    @Override
    public void initViews(View view) {
        isRouteListLoadingFromServerInProgress = false;

        addRouteButtonWithIcon = (ButtonWithIcon) view.findViewById(R.id.my_routes_fragment_add_route);
        navigateButtonWithIcon = (ButtonWithIcon) view.findViewById(R.id.my_routes_fragment_navigate_button);

        initListViews(view);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        setSwipeRefreshLayout();

        addRouteButtonWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under experiment 1, a user without remaining routes gets an upgrade dialog. The
                // one-draft popup can also stop the flow when showOneDraftUpsellingPopup returns
                // true. In every other case both server lists are marked stale before the create
                // flow starts.
                if (AccountUtils.getExperimentId() == 1) {
                    if (!AccountUtils.doesUserHaveRoutes()) {
                        parentActivity.showUpgradeDialogForNoMoreOptimizationCreateDraftRoute();
                        return;
                    } else if (parentActivity.showOneDraftUpsellingPopup()) {
                        return;
                    }
                }

                markListsToRefreshNextTime();
                onClickAddNewRoute();
            }
        });

        navigateButtonWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a route opened at t = 0 makes a click at t = 3000 ms only log, while a
                // click at t = 5001 ms records the event and calls selectItem(9).
                long timeSinceRouteSelection = System.currentTimeMillis() - loadingNewRouteTimestamp;
                Log.d(TAG, "Time elapsed since route selection:" + timeSinceRouteSelection + " ms");

                if (timeSinceRouteSelection > 5000) {
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Start Nav From My Routes");
                    parentActivity.selectItem(9);
                } else {
                    Log.d(TAG, "Not enough time passed since route selection");
                }
            }
        });

        initTabs(view);

        setAddRouteButtonVisibility();
        setNavigateButtonVisibility();

        addSyncedListViewScrollListener();
        paginationProgressBar = (ProgressBar) view.findViewById(R.id.pagination_progress_bar);

        // The optimized-draft check must run before selectTab, which shows the chosen tab. Passing
        // true forces the synced tab to refetch on every new view, and the filter is built last.
        setCurrentTabIfDraftRouteWasOptimized();
        selectTab(currentTabId, true);

        setupRouteFilter(view);
    }

    /**
     * The two filter rows show which filter is active from the static flag, so a recreated view
     * keeps the earlier choice. Each click sets the flag and refetches the current tab with the
     * new onlyMyRoutes value.
     */
    private void setupRouteFilter(View view) {

        routeFilterMenuLinearLayout = (LinearLayout) view.findViewById(R.id.route_filter_menu_linear_layout);

        refreshRouteFilterVisibility();

        final RelativeLayout myRoutesMenuRelativeLayout = (RelativeLayout) routeFilterMenuLinearLayout.findViewById(R.id.my_routes_filter_relative_layout);
        final RelativeLayout allRoutesMenuRelativeLayout = (RelativeLayout) routeFilterMenuLinearLayout.findViewById(R.id.all_routes_filter_relative_layout);

        AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

        myRoutesMenuRelativeLayout.setOnTouchListener(alphaTouchListener);
        allRoutesMenuRelativeLayout.setOnTouchListener(alphaTouchListener);

        myRoutesMenuRelativeLayout.setBackgroundResource(isAllRoutesFilterActive ? android.R.color.transparent : R.drawable.route_filter_selected);
        allRoutesMenuRelativeLayout.setBackgroundResource(isAllRoutesFilterActive ? R.drawable.route_filter_selected : android.R.color.transparent);

        myRoutesMenuRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllRoutesFilterActive = false;
                myRoutesMenuRelativeLayout.setBackgroundResource(R.drawable.route_filter_selected);
                allRoutesMenuRelativeLayout.setBackgroundResource(android.R.color.transparent);

                refreshListUnderCurrentTab();
            }
        });

        allRoutesMenuRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllRoutesFilterActive = true;
                allRoutesMenuRelativeLayout.setBackgroundResource(R.drawable.route_filter_selected);
                myRoutesMenuRelativeLayout.setBackgroundResource(android.R.color.transparent);

                refreshListUnderCurrentTab();
            }
        });
    }

    /**
     * A swipe while a refresh runs only logs. Otherwise it always refetches the synced list from
     * offset 0; the swipe layout is shown only on the synced tab.
     */
    private void setSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRouteListRefreshing) {
                    isRouteListRefreshing = true;
                    MyLog.info(TAG, "Route list refresh - start refreshing ...");
                    refreshSyncedRoutes();
                } else {
                    MyLog.info(TAG, "Route list refresh - another refresh in progress ...");
                }
            }
        });
        swipeRefreshLayout.setColorScheme(R.color.blue_dark2, R.color.gray_10,
                R.color.blue_dark2, R.color.gray_20);
    }

    private void initTabs(View view) {
        localTabRelativeLayout = (RelativeLayout) view.findViewById(R.id.local_routes_tab_relative_layout);
        syncedTabRelativeLayout = (RelativeLayout) view.findViewById(R.id.synced_routes_tab_relative_layout);
        searchTabRelativeLayout = (RelativeLayout) view.findViewById(R.id.searched_routes_tab_relative_layout);

        localTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TAB_LOCAL, false);
            }
        });
        syncedTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TAB_SYNCED, false);
            }
        });
        searchTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(TAB_SEARCH, false);
                AppUsageStatisticsUtils.recordEvent("Search Route");
            }
        });

        initTabTextViews(view);
        initTabActiveIndicatorViews(view);
    }

    private void initTabActiveIndicatorViews(View view) {
        localTabActiveIndicatorView = view.findViewById(R.id.local_routes_active_tab_indicator_view);
        syncedTabActiveIndicatorView = view.findViewById(R.id.synced_routes_active_tab_indicator_view);
        searchTabActiveIndicatorView = view.findViewById(R.id.searched_routes_active_tab_indicator_view);
    }

    private void initTabTextViews(View view) {
        localTabTextView = (TextView) view.findViewById(R.id.local_routes_tab_text_view);
        syncedTabTextView = (TextView) view.findViewById(R.id.synced_routes_tab_text_view);
        searchTabTextView = (TextView) view.findViewById(R.id.searched_routes_tab_text_view);
    }

    /**
     * A next page loads only when the last row is visible, the list holds more rows than fit on
     * screen, no page is loading, and more may exist. Example: 15 rows with 8 visible from row 7
     * gives 7 + 8 = 15, so the page at offset 15 is requested. A list of 5 rows that all fit never
     * pages.
     */
    private void addSyncedListViewScrollListener() {
        syncedListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                boolean isLoadMoreTriggered =
                        totalItemCount > 0 &&
                                visibleItemCount < totalItemCount &&
                                !isSyncPaginationInProgress &&
                                (firstVisibleItem + visibleItemCount == totalItemCount) &&
                                hasMoreSyncItemsToLoad;

                if (isLoadMoreTriggered) {
                    isSyncPaginationInProgress = true;
                    setPaginationProgressBarVisibility(true);

                    requestSyncedRoutes();
                }
            }
        });
    }

    private void initListViews(View view) {
        initLocalListView(view);
        initSyncedListView(view);
        initSearchListView(view);
    }

    /**
     * The local adapter has assign and export turned off. Each list is wrapped in
     * AlphaInAnimationAdapter before being set on its view, and dragging is disabled on all three
     * lists.
     */
    private void initLocalListView(View view) {
        localEmptyTextView = (TextView) view.findViewById(R.id.textLocalEmpty);
        localListAdatper = new RouteAdapter(getActivity(), localRouteList, this);
        localListAdatper.enableAssignRouteMenu(false);
        localListAdatper.enableExportRoute(false);

        localListView = (DragDropListView) view.findViewById(R.id.listLocalRoutes);
        AlphaInAnimationAdapter localListTouchController = new AlphaInAnimationAdapter(localListAdatper);
        localListView.setOnItemLongClickListener(new ListItemLongListener());
        localListView.setOnItemClickListener(new ListItemClickListener());
        localListView.setDropListener(new OnDropListener());
        localListView.setAdapter(localListTouchController);
        localListView.setEmptyView(localEmptyTextView);
        localListView.setDraggable(false);
    }

    private void initSyncedListView(View view) {
        syncEmptyTextView = (TextView) view.findViewById(R.id.textSyncEmpty);
        syncedListAdapter = new RouteAdapter(getActivity(), syncedRouteList, this);
        // The assign menu is enabled unless the feature key is hidden for the marketplace
        // subscription. Export is always enabled for the synced and search lists.
        syncedListAdapter.enableAssignRouteMenu(!AccountUtils.isFeatureHiddenForMarketPlaceSubscription("4b50f4fcb22b1d50b7c20dfb78d644fd"));
        syncedListAdapter.enableExportRoute(true);

        syncedListView = (DragDropListView) view.findViewById(R.id.listSyncedRoutes);
        AlphaInAnimationAdapter syncedListTouchController = new AlphaInAnimationAdapter(syncedListAdapter);
        syncedListView.setOnItemLongClickListener(new ListItemLongListener());
        syncedListView.setOnItemClickListener(new ListItemClickListener());
        syncedListView.setDropListener(new OnDropListener());
        syncedListView.setAdapter(syncedListTouchController);
        syncedListView.setEmptyView(syncEmptyTextView);
        syncedListView.setDraggable(false);
    }

    private void initSearchListView(View view) {
        searchEmptyTextView = (TextView) view.findViewById(R.id.textSearchEmpty);

        searchListView = (DragDropListView) view.findViewById(R.id.listSearchedRoutes);
        searchListAdapter = new RouteAdapter(getActivity(), searchRouteList, this);
        searchListAdapter.enableAssignRouteMenu(!AccountUtils.isFeatureHiddenForMarketPlaceSubscription("4b50f4fcb22b1d50b7c20dfb78d644fd"));
        searchListAdapter.enableExportRoute(true);
        AlphaInAnimationAdapter searchListTouchController = new AlphaInAnimationAdapter(searchListAdapter);
        searchListView.setOnItemLongClickListener(new ListItemLongListener());
        searchListView.setOnItemClickListener(new ListItemClickListener());
        searchListView.setDropListener(new OnDropListener());
        searchListView.setAdapter(searchListTouchController);
        searchListView.setEmptyView(searchEmptyTextView);
        searchListView.setDraggable(false);
    }

    /**
     * Stores the synced list's first visible row. onCreateView reads it back into
     * listViewPosition, which onLoadFinished passes to setSelection on the local list.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (syncedListView != null) {
            int position = syncedListView.getFirstVisiblePosition();
            outState.putInt(POSITION, position);
        }
    }

    /**
     * The SearchView searches through MainTabActivity's searchable configuration. Key changes are
     * handled by the listener below rather than by a submit.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.my_routes_menu, menu);

        SearchManager searchManager = (SearchManager) parentActivity.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search_route);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(parentActivity, MainTabActivity.class)));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The listener consumes every change by returning true. Changes are ignored off
                // the search tab, when the fragment is detached, and when an empty key turns into
                // another empty key, so clearing an already empty field sends nothing.
                if (currentTabId != TAB_SEARCH) {
                    return true;
                }

                if (!isAdded()) {
                    return true;
                }

                if (TextUtils.isEmpty(lastSearchKey) && newText.isEmpty()) {
                    return true;
                }

                lastSearchKey = newText;

                // Example: characters typed 300 ms apart each restart the 1000 ms timer, so one
                // request goes out 1000 ms after the last character. A character typed after a
                // pause of 1000 ms or more cancels the timer and requests at once.
                long elapsedTime = System.currentTimeMillis() - lastTypedSearchCharacterTime;
                lastTypedSearchCharacterTime = System.currentTimeMillis();

                Log.d(TAG, "New search key = " + newText + "; Time elapsed since last typed character " + elapsedTime);

                if (elapsedTime < MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS) {
                    startNewTimer();
                } else {
                    cancelTimer();
                    MyLog.info(TAG, "Start loading route (query = " + lastSearchKey + ") ...");
                    requestSearchedRoutes();
                }

                return true;
            }
        });

        // A new SearchView starts empty, so the static key is restored without submitting. On the
        // search tab this setQuery can reach the listener above.
        if (TextUtils.isEmpty(searchView.getQuery()) && !TextUtils.isEmpty(lastSearchKey)) {
            searchView.setQuery(lastSearchKey, false);
        }
    }

    /**
     * Timer.cancel stops the timer permanently and purge drops its cancelled tasks. Any later
     * schedule needs a new Timer, which startNewTimer creates.
     */
    private void cancelTimer() {
        if (searchTimer != null) {
            Log.d(TAG, "Cancel search timer");
            searchTimer.cancel();
            searchTimer.purge();
        }
    }

    /**
     * The task runs on the Timer's own background thread, not the UI thread. It reads
     * lastSearchKey at firing time, so it always searches the latest key.
     */
    private void startNewTimer() {
        cancelTimer();

        Log.d(TAG, "Start search timer");

        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "Start loading route from timer (query = " + lastSearchKey + ") ...");
                requestSearchedRoutes();
            }
        }, MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS);
    }

    /**
     * selectTab calls invalidateOptionsMenu, which brings this method back, so the search item and
     * view track the current tab. On the search tab the view is expanded for typing; on the others
     * the keyboard is hidden. The invite item is hidden for anonymous users.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        boolean searchTabSelected = currentTabId == TAB_SEARCH;
        MenuItem searchItem = menu.findItem(R.id.search_route);
        if (searchItem != null) {
            searchItem.setVisible(searchTabSelected);
        }
        searchView.setVisibility(searchTabSelected ? View.VISIBLE : View.GONE);

        if (searchTabSelected) {
            searchView.setIconified(false);
            searchView.setIconifiedByDefault(false);
        } else {
            hideKeyboard();
        }

        UIUtils.applyWhiteTintOnImageView(getContext(), searchView);
        UIUtils.removeHintIconsFromEditTextsAndMakeItWhite(getContext(), searchView);

        MenuItem inviteItem = menu.findItem(R.id.invite_others);
        inviteItem.setVisible(!AccountUtils.isAnonymousAuthentication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_route:
                return true;
            case R.id.invite_others:
                openInvitationFragment();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The platform's search plate and text field are looked up by name through getIdentifier. Each
     * step is null-checked, so if a lookup finds nothing the method just returns without hiding
     * the keyboard.
     */
    private void hideKeyboard() {
        if (searchView != null) {
            int searchEditorId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
            View searchEditorView = searchView.findViewById(searchEditorId);
            if (searchEditorView != null) {
                int searchEditViewId = searchEditorView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                EditText searchEdit = (EditText) searchEditorView.findViewById(searchEditViewId);
                if (searchEdit != null && mParentActivity != null) {
                    InputMethodManager imm = (InputMethodManager) mParentActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Clicks are dropped while the action dialog is showing, within 1000 ms of the previous click,
     * or when the feature key is hidden. Free mobile plans get an upselling popup for an expired
     * route. Clicking the current route opens its destinations, and any other route opens the
     * action dialog.
     */
    private final class ListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
            long clickIntervalInMs = System.currentTimeMillis() - clickRouteItemTimestamp;
            clickRouteItemTimestamp = System.currentTimeMillis();

            if (routeItemMenuAlert != null && routeItemMenuAlert.isShowing()) {
                return;
            }

            // Example: clicks at 0, 600 and 1300 ms give intervals of 600 and 700 ms, so only the
            // first click acts. The timestamp moves on every click, so steady tapping stays
            // blocked until there is a pause of at least 1000 ms.
            if (clickIntervalInMs < 1000) {
                return;
            }

            if (AccountUtils.isFeatureHiddenForMarketPlaceSubscription("62a4afb6c96de7ebc0f1c49e3d38ae30")) {
                return;
            }

            if (AccountUtils.hasMobileFreePlan() && isClickedRouteExpired(position)) {
                if (AccountUtils.isFreeTrialModelActive()) {
                    parentActivity.showPlanComparisonPopup();
                } else {
                    mParentActivity.showUpsellingPopup(1,
                            R.string.upselling_popup_expiring_routes_description_route_expired,
                            expirationUpgradeButtonClickRunnable);
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Show Upselling Popup nn Route List Item Click for Expired Route");
                }

                return;
            }

            // This compares against DataProvider's current route by table id or server id, so an
            // already opened route skips the dialog and the reopening.
            boolean isClickedRouteSelectedRoute = isClickedRouteTheSelectedRoute(position);

            if (isClickedRouteSelectedRoute) {
                goToDestinations();
                return;
            }

            showDialog(position);
        }
    }

    /**
     * The expiry popup is shown only off the local tab. Read-only users get the read-only dialog
     * and the long press returns false, not consumed. Everyone else gets the action dialog and the
     * press is consumed.
     */
    private final class ListItemLongListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (currentTabId != TAB_LOCAL && AccountUtils.hasMobileFreePlan() && isClickedRouteExpired(position)) {
                if (AccountUtils.isFreeTrialModelActive()) {
                    parentActivity.showPlanComparisonPopup();
                } else {
                    mParentActivity.showUpsellingPopup(1,
                            R.string.upselling_popup_expiring_routes_description_route_expired,
                            expirationUpgradeButtonClickRunnable);
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Show Upselling Popup nn Route List Item Long Press for Expired Route");
                }

                return true;
            }

            if (AccountUtils.isReadOnlyUser()) {
                ReadOnlyDialogFragment dialogFragment = new ReadOnlyDialogFragment();
                dialogFragment.show(getChildFragmentManager(), "OfflineDialog");
                return false;
            } else {
                showDialog(position);
                return true;
            }
        }
    }

    /**
     * This works on syncedRouteList whichever list it is attached to. Example: moving from 2 to 5
     * removes the route at 2 and inserts it at 5. In the database, position 2 goes to the route
     * that was at 5 and position 5 goes to the moved route.
     */
    private final class OnDropListener implements DragDropListView.DropListener {

        @Override
        public void drop(int from, int to) {

            if (from == to)
                return;

            Route itemFrom = syncedRouteList.get(from);
            Route itemTo = syncedRouteList.get(to);

            syncedRouteList.remove(from);
            syncedRouteList.add(to, itemFrom);

            DBAdapter dbAdatper = DBAdapter.getInstance(getActivity().getApplicationContext());
            dbAdatper.updateRoutePositions(from, itemTo.getTableId());
            dbAdatper.updateRoutePositions(to, itemFrom.getTableId());

            syncedListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, which is why onResume
     * replaces it before new subscriptions are made.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.dispose();
    }

    /**
     * The pagination and loading flags are cleared here so that a request answered while paused
     * cannot leave them stuck. The export spinner and the action dialog are closed because both
     * belong to the paused screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        isSyncPaginationInProgress = false;

        onListLoadingFinishedFromServer();
        hideKeyboard();

        dismissExportingRouteProgressDialog();

        closeRouteItemMenuAlert();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The disposable set is recreated after onDestroyView so that opening a route or adding
        // one can subscribe again. The child back-stack listener in onCreateView also calls
        // onResume.
        checkMultipleDevicesWithSameSubscription();
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The row saved by onSaveInstanceState is restored before initViews, because selectTab may
        // restart the loader, and onLoadFinished reads listViewPosition.
        if (savedInstanceState != null) {
            listViewPosition = savedInstanceState.getInt(POSITION, 0);
        }

        // optimizationRepository, parentActivity and settings are set before initViews, whose
        // click handlers and button setup use parentActivity.
        optimizationRepository = new OptimizationRepository(requireContext());

        parentActivity = (MainTabActivity) getActivity();
        settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");

        View view = inflater.inflate(R.layout.myroutes, container, false);

        initViews(view);

        // When the last child fragment is popped, onResume is called directly to redo the resume
        // work for this fragment.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Log.d(TAG, "Back stack changed");
                if (getChildFragmentManager() != null && getChildFragmentManager().getBackStackEntryCount() == 0) {
                    onResume();
                }
            }
        });

        setHasOptionsMenu(true);

        initializeProgressDialogs();

        requestCustomNoteTypes();
        requestCapabilities();

        trackScreen();
        return view;
    }

    /**
     * The export spinner is not cancelable, so only dismissExportingRouteProgressDialog closes it.
     * That happens on the export response, on error, when offline and in onPause.
     */
    private void initializeProgressDialogs() {
        exportingRouteProgressDialog = new ProgressDialog(getActivity());
        exportingRouteProgressDialog.setTitle(R.string.ksTtlPleaseWait);
        exportingRouteProgressDialog.setMessage(getString(R.string.exporting_route));
        exportingRouteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        exportingRouteProgressDialog.setCancelable(false);
    }

    /**
     * The dismiss is posted to the UI thread so that response callbacks on any thread can call it.
     * It is skipped when the fragment is detached, because getActivity would then be null.
     */
    public void dismissExportingRouteProgressDialog() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (exportingRouteProgressDialog != null && exportingRouteProgressDialog.isShowing()) {
                        exportingRouteProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Only the local tab reloads; on other tabs the call just logs.
     */
    public void updateData() {
        MyLog.info(TAG, "Start loading route (updateData) ...");

        if (currentTabId == TAB_LOCAL) {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    /**
     * isShowing makes a repeated call harmless, which matters because exportRoute and
     * sendExportRequest both call it for the same export.
     */
    public void showExportingRouteProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (exportingRouteProgressDialog != null && !exportingRouteProgressDialog.isShowing()) {
                    exportingRouteProgressDialog.show();
                }
            }
        });
    }

    /**
     * A free mobile plan under the free-trial model gets the plan comparison instead. When the
     * storage check fails, the position is saved for request code 13 in
     * onRequestPermissionsResult.
     */
    @Override
    public void onExportRouteClicked(int position) {
        if (AccountUtils.isFreeTrialModelActive() && AccountUtils.hasMobileFreePlan()) {
            parentActivity.showPlanComparisonPopup();
            return;
        }

        if (checkReadWriteExternalStoragePermission(true)) {
            exportRoute(position);
        } else {
            selectedRouteToBeExportedPosition = position;
        }
    }

    /**
     * Static, so it can run before any view exists. The lists are refetched the next time their
     * tab is selected.
     */
    public static void markListsToRefreshNextTime() {
        forceRefreshSyncedRoutes = true;
        forceRefreshSearchRoutes = true;
    }

    /**
     * Resets every static list, the search key and the tab (1 is TAB_SYNCED), and marks both
     * server lists stale. The selected-route fields and the filter flag are not touched.
     */
    public static void clearListData() {
        lastSearchKey = null;
        localRouteList.clear();
        syncedRouteList.clear();
        searchRouteList.clear();
        currentTabId = 1;

        forceRefreshSearchRoutes = true;
        forceRefreshSyncedRoutes = true;
    }

    /**
     * AsyncLoader runs loadInBackground off the UI thread, and each restartLoader with LOADER_ID
     * replaces the previous load.
     */
    @Override
    public Loader<ArrayList<Route>> onCreateLoader(int id, Bundle args) {

        return new AsyncLoader<ArrayList<Route>>(getActivity()) {
            @Override
            public ArrayList<Route> loadInBackground() {
                return DBAdapter.getInstance(getContext()).getLocalRoutesList();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Route>> loader, ArrayList<Route> data) {
        // The list is replaced only while the fragment is resumed, so a result that arrives in the
        // background is dropped. The refresh state below is cleared either way, so the spinner
        // stops.
        if (isResumed()) {
            localListAdatper.clear();
            localRouteList.clear();
            localRouteList.addAll(data);

            localListAdatper.notifyDataSetChanged();

            // setSelection is applied only when the count is at least the saved row. Example: 4
            // routes and a saved row of 6 skip it.
            if (localListAdatper.getCount() >= listViewPosition) {

                localListView.setSelection(listViewPosition);
            }

            localListView.invalidateViews();
        }

        mParentActivity.dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        isRouteListRefreshing = false;
        MyLog.info(TAG, "Route list refresh - Route loaded from the DB ...");
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Route>> loader) {
        swipeRefreshLayout.setRefreshing(false);
        isRouteListRefreshing = false;
    }

    @Override
    public void onOkResponseResult(final ServerResponse response) {
        // Branches on work id. Most branches return early. Only work 12, and work 90 when
        // driverSeeAllRoutes is true, fall through to refreshRouteFilterVisibility at the end.
        if (response.getWorkID() == 13) {
            handleGetRouteInfoResponse(response);

        } else if (response.getWorkID() == 20) {
            deleteRouteFromDb();

            if (selectedRouteToDelete != null) {
                CalendarEventUtils.deleteRouteFromCalendarIfNecessary(selectedRouteToDelete.getRouteId(),
                        RouteForMeApplication.getInstance());
            }
            return;
        } else if (response.getWorkID() == 12) {
            // After the synced page is applied, global config (work 88) is requested, and an app
            // that is not up to date logs the user out.
            ProblemsData optimizerData = (ProblemsData) response.getData();
            MyLog.info(TAG, "Synced route list loaded from the server");

            populateSyncedRouteList(optimizerData);
            onListLoadingFinishedFromServer();

            requestGlobalAppConfig();
            if (!AppUtils.isAppUpToDate(getContext())) {
                parentActivity.logout();
            }

            if (!AccountUtils.driverSeeAllRoutes()) {
                return;
            }

        } else if (response.getWorkID() == 38) {
            ProblemsData optimizerData = (ProblemsData) response.getData();
            MyLog.info(TAG, "Search route list loaded from the server");

            populateSearchRouteList(optimizerData);
            onListLoadingFinishedFromServer();

            return;
        } else if (response.getWorkID() == 40) {
            DBAdapter.getInstance(getActivity()).updateRouteStartDateTime(selectedRoute);
            getCurrentTabListAdapter().notifyDataSetChanged();

            CalendarEventUtils.updateRouteCalendarEventIfNecessaryInBackground(selectedRoute,
                    RouteForMeApplication.getInstance());

            AppUsageStatisticsUtils.recordEvent("Chagne Route Start Time");
            return;
        } else if (response.getWorkID() == 48) {

            // No scheduler is given, so the callable runs on the calling thread as soon as it is
            // subscribed. On success it shows a toast, flags the list to scroll to the top, and
            // refetches the current tab. The validation request is sent whether or not the
            // duplicate succeeded.
            compositeDisposable.add(Observable.<Void>fromCallable(() -> {
                DuplicateRouteResponseData responseData = (DuplicateRouteResponseData) response.getData();

                if (responseData.isSuccess()) {
                    Toast.makeText(getActivity(), R.string.duplicate_route_success, Toast.LENGTH_SHORT).show();
                    isListRefreshingAfterDuplicatingRoute = true;
                    refreshListUnderCurrentTab();
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Duplicate Route");
                } else {
                    Toast.makeText(getActivity(), R.string.duplicate_route_failed, Toast.LENGTH_SHORT).show();
                }
                sendValidationRequest();
                return null;
            }).subscribeWith(new DisposableObserver<Void>() {
                @Override
                public void onNext(Void unused) {
                    Log.d(TAG, "onNext: duplication finished");
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            }));
            return;
        } else if (response.getWorkID() == 58) {
            onUserAssignedToRouteSuccessfully();
            return;
        } else if (response.getWorkID() == 6) {
            // Only responses for a shared-route request are forwarded to the activity; others are
            // ignored.
            GetRouteByIdRequestData requestData = (GetRouteByIdRequestData) response.getAbstractRequestData();
            if (requestData != null && requestData.isSharedRouteRequested()) {
                ((MainTabActivity) getActivity()).onOkHandler(response);
            }
            return;
        } else if (response.getWorkID() == 1 || response.getWorkID() == 85) {
            ((MainTabActivity) getActivity()).refreshRemainingRouteCounter();
            return;
        } else if (response.getWorkID() == 66) {
            dismissExportingRouteProgressDialog();
            handleExportRouteServerResponse(response);
            return;
        } else if (response.getWorkID() == 69) {
            GetCustomNoteTypesResponseData responseData = (GetCustomNoteTypesResponseData) response.getData();
            saveCustomNoteTypes(responseData);
            return;
        } else if (response.getWorkID() == 80) {
            handleExportRouteMapPictureServerResponse(response);
            return;
        } else if (response.getWorkID() == 82) {
            ((MainTabActivity) getActivity()).onOkHandler(response);
            return;
        } else if (response.getWorkID() == 88 || response.getWorkID() == 90 || response.getWorkID() == 98) {
            ((MainTabActivity) getActivity()).onOkHandler(response);

            // Ids 88 and 98 always return after forwarding. Id 90 returns unless
            // driverSeeAllRoutes is true, in which case the filter visibility is refreshed below.
            if (response.getWorkID() != 90 || !AccountUtils.driverSeeAllRoutes()) {
                return;
            }
        } else if (response.getWorkID() == 89) {
            ((MainTabActivity) getActivity()).onOkHandler(response);
            return;
        } else if (response.getWorkID() == 90) {
            requestGlobalAppConfig();
            return;
        } else if (response.getWorkID() == 101) {
            // The server's workflow configuration replaces the stored one, serialized back to JSON
            // with Gson.
            WorkflowConfigResponseData data = (WorkflowConfigResponseData) response.getData();
            WorkflowStorage.Companion.getInstance(requireActivity()).setWorkflow(new Gson().toJson(data));
            parentActivity.onOkHandler(response);
            return;
        } else if (response.getWorkID() == 5) {
            parentActivity.onOkHandler(response);
            return;
        } else {
            return;
        }

        refreshRouteFilterVisibility();
    }

    private void refreshRouteFilterVisibility() {
        if (routeFilterMenuLinearLayout != null) {
            // && binds tighter than ||, so the filter is shown for business, enterprise or
            // marketplace plans that are not sub-user drivers, or whenever driverSeeAllRoutes is
            // true.
            routeFilterMenuLinearLayout.setVisibility(AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() && !AccountUtils.isAccountSubUserDriver() || AccountUtils.driverSeeAllRoutes() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows where the picture was written, closes the spinner and opens the file with type 5.
     */
    private void handleExportRouteMapPictureServerResponse(ServerResponse response) {
        ExportRouteMapPictureResponseData exportRouteMapPictureResponseData = (ExportRouteMapPictureResponseData) response.getData();

        String routeMapPictureFilePath = exportRouteMapPictureResponseData.getRouteMapPictureFilePath();

        String pictureExportedToString = getString(R.string.route_exported_successfully_to, routeMapPictureFilePath);
        Toast.makeText(mParentActivity, pictureExportedToString, Toast.LENGTH_LONG).show();
        dismissExportingRouteProgressDialog();

        openExportedFile(routeMapPictureFilePath, 5);
        AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route Map Picture");
    }

    /**
     * A null response is ignored. Otherwise the questions are saved on a separate thread, so the
     * response callback does not wait for the database write.
     */
    private void saveCustomNoteTypes(final GetCustomNoteTypesResponseData responseData) {
        if (responseData == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                DBAdapter.getInstance(getContext()).saveCustomNoteQuestions(responseData);
            }
        }).start();
    }

    /**
     * Shared end of every successful synced or search load, and also called from onPause. It
     * clears the spinners and the loading flag, and scrolls to the top once after a duplication.
     * It then refreshes both buttons and sets their texts once UIUtils.applyMaxHeightOnButtons
     * runs the callback, provided the fragment is still attached.
     */
    private void onListLoadingFinishedFromServer() {
        mParentActivity.dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        isRouteListRefreshing = false;

        setPaginationProgressBarVisibility(false);

        isRouteListLoadingFromServerInProgress = false;

        if (isListRefreshingAfterDuplicatingRoute) {
            scrollCurrentListViewToPosition(0);
            isListRefreshingAfterDuplicatingRoute = false;
        }

        setAddRouteButtonVisibility();
        setNavigateButtonVisibility();
        UIUtils.applyMaxHeightOnButtons(addRouteButtonWithIcon, navigateButtonWithIcon, new Runnable() {
            public void run() {
                if (isAdded()) {
                    setButtonTexts();
                }
            }
        }, 1000);
    }

    /**
     * Scrolls only when the list has more rows than position; for example, an empty list does not
     * scroll to 0.
     */
    private void scrollCurrentListViewToPosition(int position) {
        ListView listView = getCurrentTabListView();
        if (listView.getCount() > position) {
            listView.smoothScrollToPosition(position);
        }
    }

    /**
     * The work 13 response is merged into selectedRoute on a background task, and that task's
     * onPostExecute moves on to the destinations.
     */
    private void handleGetRouteInfoResponse(final ServerResponse response) {
        TaskExecutor.execute(new RouteAsync(response), new Void[0]);
    }

    /**
     * Both branches first make the selected route current. For server tabs the route's barcodes
     * are also loaded, and onNext then requests the route details (work 13) when the route has a
     * server id, or goes straight to the destinations. The local tab goes straight to the
     * destinations. The subscription is added to compositeDisposable, so onDestroyView cancels it.
     */
    private void executeOpenRouteAsyncTask() {
        Disposable disposable = null;
        if (currentTabId != TAB_LOCAL) {
            // just() receives a value that is already computed, so openRouteTask runs at once on
            // the calling thread. subscribeOn moves only the barcode request.
            // onErrorReturnItem(false) lets a failed barcode load still reach onNext.
            disposable = Observable.just(openRouteTask())
                    .flatMap(aBoolean -> {
                        return loadBarcodesDataObservable(selectedRoute.getRouteId()).onErrorReturnItem(false);
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "error happens " + e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (getActivity() != null) ((UpdateUIListener) getActivity()).updateUI();

                            getCurrentTabListAdapter().notifyDataSetChanged();

                            if (selectedRoute.getRouteId() != null) {
                                Log.d(TAG, "Route is not local. Requesting route info ...");
                                getRouteInfo(selectedRoute);
                            } else {
                                Log.d(TAG, "Route is local. Going directly to the destination screen ...");
                                goToDestinations();
                            }

                            if (mParentActivity != null) {
                                mParentActivity.dismissProgress();
                            }
                        }
                    });
        } else {
            disposable = Observable.just(openRouteTask())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "error happens " + e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (getActivity() != null) ((UpdateUIListener) getActivity()).updateUI();

                            getCurrentTabListAdapter().notifyDataSetChanged();

                            goToDestinations();

                            if (mParentActivity != null) {
                                mParentActivity.dismissProgress();
                            }
                        }
                    });
        }

        compositeDisposable.add(disposable);
    }

    /**
     * The barcode table is cleared and refilled only when the response has at least one item; an
     * empty response keeps the old rows and yields false. Otherwise the result is the response
     * status, and each item is saved with 1 as the second argument.
     */
    private Observable<Boolean> loadBarcodesDataObservable(String routeId) {
        return WHApiClient.Companion.getInstance().getRouteBarcodes(routeId).map(it -> {
            Boolean flag = false;
            if (it != null && it.getData().isEmpty() == false) {

                flag = it.getStatus();

                mDbAdapter.clearBarcodeTable();
                for (int i = 0; i < it.getData().size(); ++i) {
                    SearchBarcodeResponseData data = it.getData().get(i);
                    PickupBarcodeItem savingData = new PickupBarcodeItem(
                            data.getBarcode(),
                            data.getLat(),
                            data.getLng(),
                            data.getOrder_id(),
                            data.getRoute_destination_id(),
                            data.getRoute_id(),
                            data.getScan_type(),
                            data.getScanned_at(),
                            data.getTimestamp_date(),
                            data.getTimestamp_utc());
                    mDbAdapter.savePikcupBarcode(savingData, 1);
                }
            }

            return flag;
        });
    }

    /**
     * Geofence address ids are reset, then the route is made current in every list, in the
     * database and in DataProvider. It always returns true, which only feeds the Observable.
     */
    private Boolean openRouteTask() {
        GeofenceProcessor.getInstance().resetGeofenceAddressIds();

        if (mParentActivity != null) {
            mParentActivity.showProgress();
        }

        Log.d(TAG, "Start opening route ...");
        currentTableID = selectedRoute.getTableId();
        Log.d(TAG, "###! Start opening route ..." + currentTableID);
        updateCurrentRoute(currentTableID);
        return true;
    }

    private void setPaginationProgressBarVisibility(boolean isPaginationInProgress) {
        paginationProgressBar.setVisibility(isPaginationInProgress ? View.VISIBLE : View.GONE);
    }

    private void setAddRouteButtonVisibility() {
        final Settings userAccountSettings = AppGeneralDataUtil.getUserAccountPref();

        // The add button is visible only for users who are not read-only, whose feature key is not
        // hidden, whose account setting does not disable new routes, and who are not
        // hidePlanRoute. Grab-and-go users always see it, whatever those checks say.
        if (!AccountUtils.isReadOnlyUser() && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("5cd3642d8fc58ab5208954753f18b48d")
                && !userAccountSettings.getBoolean("KEY_DISABLE_NEW_ROUTE_CREATION", false)
                && !AccountUtils.hidePlanRoute()) {
            addRouteButtonWithIcon.setVisibility(View.VISIBLE);
        } else {
            addRouteButtonWithIcon.setVisibility(View.GONE);
        }

        if (AccountUtils.isGrabAndGoUser()) {
            addRouteButtonWithIcon.setVisibility(View.VISIBLE);
        }

        parentActivity.refreshRouteListInNavigation();
    }

    private void setNavigateButtonVisibility() {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        if (currentRoute != null) {
            currentRoute.isStarted();
        }

        // The navigate button is always hidden
        navigateButtonWithIcon.setVisibility(View.GONE);
    }

    private void setButtonTexts() {
        Log.d(TAG, "Set add and navigation button texts");

        addRouteButtonWithIcon.setText(getString(R.string.add_route));
        navigateButtonWithIcon.setText(getString(R.string.tab_name_navigate));
    }

    /**
     * Called from the error and offline handlers. It clears every loading and pagination flag and
     * the duplication scroll flag, so the next swipe or scroll can request again.
     */
    private void resetFlagsInCaseOfError() {
        swipeRefreshLayout.setRefreshing(false);
        isRouteListRefreshing = false;

        isSyncPaginationInProgress = false;
        setPaginationProgressBarVisibility(false);
        isRouteListLoadingFromServerInProgress = false;

        isListRefreshingAfterDuplicatingRoute = false;
    }

    /**
     * The list is cleared first. If the key was emptied while the request was in flight, the
     * result is discarded and the list stays empty. The adapter is notified only on the search
     * tab; selectTab notifies it when that tab is next shown.
     */
    private void populateSearchRouteList(ProblemsData optimizerData) {
        searchRouteList.clear();
        if (!TextUtils.isEmpty(lastSearchKey)) {
            List<Route> remoteRouteList = optimizerData.getRouteList();
            searchRouteList.addAll(remoteRouteList);

            CalendarEventUtils.updateMultipleRouteCalendarEventsIfNecessaryInBackground(remoteRouteList,
                    RouteForMeApplication.getInstance());
        }

        if (currentTabId == TAB_SEARCH) {
            searchListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: a refresh starts at offset 0, clears the list, appends 15 routes and moves the
     * offset to 15. A following page of 7 routes is appended, moves the offset to 22 and sets
     * hasMoreSyncItemsToLoad to false. Calendar events are updated only for the routes on the new
     * page.
     */
    private void populateSyncedRouteList(ProblemsData optimizerData) {
        if (currentSyncPageOffset == 0) {
            syncedRouteList.clear();
        }

        List<Route> remoteRouteList = optimizerData.getRouteList();

        syncedRouteList.addAll(remoteRouteList);

        if (currentTabId == TAB_SYNCED) {
            syncedListAdapter.notifyDataSetChanged();
        }

        currentSyncPageOffset += PAGE_SIZE;
        isSyncPaginationInProgress = false;

        hasMoreSyncItemsToLoad = remoteRouteList != null && remoteRouteList.size() == PAGE_SIZE;

        CalendarEventUtils.updateMultipleRouteCalendarEventsIfNecessaryInBackground(remoteRouteList,
                RouteForMeApplication.getInstance());
    }

    /**
     * Grab-and-go users get the last optimization opened as the selected route, with no create
     * screen. Other users get the create screen through the activity, so its result goes to the
     * host activity's onActivityResult.
     */
    private void onClickAddNewRoute() {
        if (AccountUtils.isGrabAndGoUser()) {
            parentActivity.showProgress();
            compositeDisposable.add(optimizationRepository.getLastOptimization()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            optimizedRoute -> {
                                parentActivity.setSelectedRouteToBeOpened(optimizedRoute);
                                Log.d(TAG, "onClickAddNewRoute: " + optimizedRoute.toString());
                                parentActivity.dismissProgress();
                                parentActivity.refreshRouteListInNavigation();
                                goToDestinations();
                            },
                            throwable -> {
                                Log.e(TAG, "onClickAddNewRoute: " + throwable.getMessage());
                                parentActivity.dismissProgress();
                            }
                    )
            );
        } else {
            Intent intent = new Intent(getActivity(), CreateOrEditRouteActivity.class);
            getActivity().startActivityForResult(intent, REQUEST_CREATE_ROUTE);
        }
    }

    /**
     * The current tab is set before anything else, because the options menu, colours, visibility
     * and every lookup below read it. The synced tab refetches when stale, forced or empty. The
     * local tab always reloads from the database. The search tab refetches only when it is stale.
     */
    private void selectTab(int tabId, boolean needToForceRefresh) {
        currentTabId = tabId;

        hideKeyboard();
        mParentActivity.invalidateOptionsMenu();

        final int selectedTabTextColor = ContextCompat.getColor(getContext(), R.color.tab_selected_text_color);
        final int inactiveTabTextColor = ContextCompat.getColor(getContext(), R.color.tab_normal_text_color);

        localTabTextView.setTextColor(currentTabId == TAB_LOCAL ? selectedTabTextColor : inactiveTabTextColor);
        syncedTabTextView.setTextColor(currentTabId == TAB_SYNCED ? selectedTabTextColor : inactiveTabTextColor);
        searchTabTextView.setTextColor(currentTabId == TAB_SEARCH ? selectedTabTextColor : inactiveTabTextColor);

        localListView.setVisibility(currentTabId == TAB_LOCAL ? View.VISIBLE : View.GONE);
        // The synced tab shows and hides swipeRefreshLayout rather than syncedListView.
        swipeRefreshLayout.setVisibility(currentTabId == TAB_SYNCED ? View.VISIBLE : View.GONE);
        searchListView.setVisibility(currentTabId == TAB_SEARCH ? View.VISIBLE : View.GONE);

        localTabActiveIndicatorView.setVisibility(currentTabId == TAB_LOCAL ? View.VISIBLE : View.INVISIBLE);
        syncedTabActiveIndicatorView.setVisibility(currentTabId == TAB_SYNCED ? View.VISIBLE : View.INVISIBLE);
        searchTabActiveIndicatorView.setVisibility(currentTabId == TAB_SEARCH ? View.VISIBLE : View.INVISIBLE);

        localEmptyTextView.setVisibility(currentTabId == TAB_LOCAL && localRouteList.isEmpty() ? View.VISIBLE : View.GONE);
        syncEmptyTextView.setVisibility(currentTabId == TAB_SYNCED && syncedRouteList.isEmpty() ? View.VISIBLE : View.GONE);
        searchEmptyTextView.setVisibility(currentTabId == TAB_SEARCH && searchRouteList.isEmpty() ? View.VISIBLE : View.GONE);

        if (currentTabId == TAB_SYNCED) {
            if (forceRefreshSyncedRoutes || needToForceRefresh || syncedRouteList == null || syncedRouteList.isEmpty()) {
                refreshSyncedRoutes();
            }

            syncedListAdapter.notifyDataSetChanged();
        }

        if (currentTabId == TAB_LOCAL) {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }

        if (currentTabId == TAB_SEARCH) {
            if (forceRefreshSearchRoutes) {
                requestSearchedRoutes();
            }

            searchListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only one route per list ends up current. In the server lists a route matches by identity or
     * by server id, so a copy of the same route in the other list is marked too. Local routes
     * match by identity only. Nothing changes when no route is selected.
     */
    private void updateCurrentStateOfAllRoutes() {
        if (selectedRoute != null) {
            if (syncedRouteList != null) {
                for (Route route : syncedRouteList) {
                    route.setCurrent(route == selectedRoute || (route.getRouteId() != null && route.getRouteId().equals(selectedRoute.getRouteId())));
                }
            }

            if (searchRouteList != null) {
                for (Route route : searchRouteList) {
                    route.setCurrent(route == selectedRoute || (route.getRouteId() != null && route.getRouteId().equals(selectedRoute.getRouteId())));
                }
            }

            if (localRouteList != null && !localRouteList.isEmpty()) {
                for (Route route : localRouteList) {
                    route.setCurrent(route == selectedRoute);
                }
            }
        }
    }

    /**
     * Static, so it can run without a fragment view. Each list gets the current route's name on
     * the first route with the same server id.
     */
    public static void updateCurrentRouteNameInAllRouteLists() {
        updateCurrentRouteNameInRouteList(syncedRouteList);
        updateCurrentRouteNameInRouteList(searchRouteList);
    }

    private static void updateCurrentRouteNameInRouteList(ArrayList<Route> routeList) {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        for (Route route : routeList) {
            if (route.getRouteId().equals(currentRoute.getRouteId())) {
                route.setRouteName(currentRoute.getRouteName());
                break;
            }
        }
    }

    /**
     * The list flags come first. The database then clears every current mark before setting one,
     * so exactly one row is marked, and DataProvider gets the same route. The map's address
     * position is reset to -1.
     */
    private void updateCurrentRoute(long currentRouteId) {
        updateCurrentStateOfAllRoutes();

        mDbAdapter.disableCurrentRouteForAllRoutes();
        mDbAdapter.enableCurrentRoute(currentRouteId);

        DataProvider.getInstance().setCurrentRoute(selectedRoute);

        MapFragment.setCurrentAddressPosition(-1);
    }

    /**
     * mParentActivity may be null here, so it falls back to the attached activity. The request is
     * skipped when there is none, and then the destinations screen is never reached.
     */
    private void getRouteInfo(Route route) {
        GetRouteByIdRequestData params = new GetRouteByIdRequestData();
        params.setRouteID(route.getRouteId());
        params.setTravelMode(RMConstants.convertTravelMode(route.getTravelMode()));

        if (mParentActivity == null) {
            mParentActivity = (BaseActivity) getActivity();
        }

        if (mParentActivity != null) {
            mParentActivity.registerFragmentObserver(this);
            mParentActivity.doWork(13, params, true);
        }
    }

    /**
     * Returns false when there is no current route or the position is outside the current tab's
     * list. Otherwise the routes match when their table ids are equal and not -1, or when their
     * server ids are equal.
     */
    private boolean isClickedRouteTheSelectedRoute(int position) {
        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        if (currentRoute == null) {
            return false;
        }

        ArrayList<Route> currentTabRouteList = getCurrentTabRouteList();

        if (currentTabRouteList == null || currentTabRouteList.isEmpty() || currentTabRouteList.size() <= position) {
            return false;
        }

        Route clickedRoute = currentTabRouteList.get(position);

        if (clickedRoute == null) {
            return false;
        }

        return clickedRoute.getTableId() == currentRoute.getTableId() && currentRoute.getTableId() != -1 || (clickedRoute.getRouteId() != null && clickedRoute.getRouteId().equals(currentRoute.getRouteId()));
    }

    /**
     * An out-of-range position counts as not expired, so the click goes on as usual.
     */
    private boolean isClickedRouteExpired(int position) {
        boolean isRouteExpired = false;

        try {
            isRouteExpired = getCurrentTabRouteList().get(position).isExpired();
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "isClickedRouteExpired - IndexOutOfBoundsException");
        }

        return isRouteExpired;
    }

    /**
     * Both times are formatted as MM/dd/yyyy in the device's default time zone and compared as
     * strings; the server clock is in seconds and is scaled to milliseconds. Example: a route
     * starting at 23:30 checked by a server clock at 00:10 the next day gives different strings,
     * so the warning appears.
     */
    private boolean isRouteScheduledForToday(Route route) {
        Format dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        long currentServerTimeInMs = AccountUtils.getCurrentServerTimeInSeconds() * 1000L;
        long startTimeStampInMs = route.getStartTimeStampInMs();

        String todayDate = dateFormat.format(currentServerTimeInMs);
        String routeStartDate = dateFormat.format(startTimeStampInMs);

        return todayDate != null && todayDate.equalsIgnoreCase(routeStartDate);
    }

    /**
     * For a current route that has not started, a map pan is requested and the destinations area
     * is set to open. Item 8 is chosen in landscape when the feature key is not hidden, and 7
     * otherwise.
     */
    final void goToDestinations() {
        if (parentActivity != null) {
            hideKeyboard();

            Route currentRoute = DataProvider.getInstance().getCurrentRoute();

            if (currentRoute != null && !currentRoute.isStarted()) {
                MapFragment.isPanNeeded = true;
                StopScreenFragment.Companion.setTriggerShowingDestinationsArea(true);
            }

            parentActivity.selectItem(AppUtils.isLandscape(getContext()) && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("8631f8bfc10d8bcc8bc9883bc47bb8a4") ? 8 : 7);
        }
    }

    protected void sendValidationRequest() {
        parentActivity.registerFragmentObserver(this);
        parentActivity.sendValidationRequest(false);
    }

    /**
     * Any unexpected tab id falls back to the local list. The same holds for the adapter below,
     * while getCurrentTabListView falls back to the synced view.
     */
    private ArrayList<Route> getCurrentTabRouteList() {
        ArrayList<Route> currentTabRouteList;
        switch (currentTabId) {
            case TAB_SYNCED:
                currentTabRouteList = syncedRouteList;
                break;
            case TAB_SEARCH:
                currentTabRouteList = searchRouteList;
                break;
            case TAB_LOCAL:
            default:
                currentTabRouteList = localRouteList;
                break;
        }

        return currentTabRouteList;
    }

    private RouteAdapter getCurrentTabListAdapter() {
        RouteAdapter currentListAdapter;
        switch (currentTabId) {
            case TAB_SYNCED:
                currentListAdapter = syncedListAdapter;
                break;
            case TAB_SEARCH:
                currentListAdapter = searchListAdapter;
                break;
            case TAB_LOCAL:
            default:
                currentListAdapter = localListAdatper;
                break;
        }

        return currentListAdapter;
    }

    private ListView getCurrentTabListView() {
        DragDropListView currentListView;
        switch (currentTabId) {
            case TAB_LOCAL:
                currentListView = localListView;
                break;
            case TAB_SEARCH:
                currentListView = searchListView;
                break;
            case TAB_SYNCED:
            default:
                currentListView = syncedListView;
                break;
        }

        return currentListView;
    }

    /**
     * Positions outside the current list are rejected first. A route with a server id is deleted
     * on the server first (work 20), and its success response removes it from the database and the
     * calendar. A route without one is removed from the database at once. The event is recorded in
     * both cases.
     */
    private void deleteSavedRoute(int position) {
        if (position < 0 || position >= getCurrentTabRouteList().size()) {
            Log.w(TAG, "deleteSavedRoute - position out of range");
            return;
        }
        updateSelectedRouteToDelete(position);

        if (mParentActivity == null) {
            return;
        }

        String routeId = selectedRouteToDelete.getRouteId();

        if (routeId != null && routeId.length() > 0) {
            mParentActivity.registerFragmentObserver(this);

            DeleteRouteRequestData requestData = new DeleteRouteRequestData();
            requestData.setRouteID(routeId);
            mParentActivity.doWork(20, requestData, true);
        } else {
            deleteRouteFromDb();
        }

        AppUsageStatisticsUtils.recordEvent("Delete Route");
    }

    private void updateSelectedRouteToDelete(int position) {
        try {
            selectedRouteToDelete = getCurrentTabRouteList().get(position);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "updateSelectedRouteToDelete - IndexOutOfBoundsException");
        }
    }

    /**
     * Both the route row and its stored details are removed. The current route is replaced by an
     * empty Route when none was set, or when it matches the deleted one by identity, server id, or
     * table id for a route with no server id. The UI, the list and the current flags are then
     * refreshed.
     */
    private void deleteRouteFromDb() {
        long tableId = selectedRouteToDelete.getTableId();
        DBAdapter dbAdapter = DBAdapter.getInstance(getActivity());

        dbAdapter.deleteRoute(tableId);
        dbAdapter.clearRouteInfo(tableId);

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();

        if (currentRoute == null || currentRoute == selectedRouteToDelete
                || (selectedRouteToDelete.getRouteId() != null && selectedRouteToDelete.getRouteId().equals(currentRoute.getRouteId()))
                || (selectedRouteToDelete.getRouteId() == null && selectedRouteToDelete.getTableId() != -1 && selectedRouteToDelete.getTableId() == currentRoute.getTableId())) {
            DataProvider.getInstance().setCurrentRoute(new Route());
        }

        if (getActivity() != null) {
            ((UpdateUIListener) getActivity()).updateUI();
        }

        updateRouteListAfterDelete();

        updateCurrentStateOfAllRoutes();
    }

    /**
     * Skipped when detached, since the loader and adapters need an attached fragment. The local
     * tab reloads from the database, while the server tabs remove the route object from the
     * visible adapter.
     */
    private void updateRouteListAfterDelete() {
        if (!isAdded()) {
            return;
        }

        switch (currentTabId) {
            case TAB_LOCAL:
                getLoaderManager().restartLoader(LOADER_ID, null, this);
                break;
            case TAB_SYNCED:
                syncedListAdapter.remove(selectedRouteToDelete);
                syncedListAdapter.notifyDataSetChanged();
                break;
            case TAB_SEARCH:
                searchListAdapter.remove(selectedRouteToDelete);
                searchListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Only routes with a server id open the user picker. That is started from the fragment, so the
     * choice arrives in this fragment's onActivityResult.
     */
    private void assignUserToRoute(int position) {
        updateSelectedRouteToAssignUser(position);

        String routeId = selectedRouteToAssignUser.getRouteId();

        if (!TextUtils.isEmpty(routeId)) {
            openSelectUserActivity();
        }
    }

    private void openSelectUserActivity() {
        Intent intent = new Intent(getContext(), SelectUserActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_USER);
    }

    private void updateSelectedRouteToAssignUser(int position) {
        try {
            selectedRouteToAssignUser = getCurrentTabRouteList().get(position);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "updateSelectedRouteToDuplicate - IndexOutOfBoundsException");
        }
    }

    /**
     * Runs on work 58 success. It copies the picked user into the route in memory without
     * refetching, so lastSelectedUser.getMemberId must parse as a long. A toast names the user and
     * the route.
     */
    private void onUserAssignedToRouteSuccessfully() {
        if (selectedRouteToAssignUser == null || lastSelectedUser == null) {
            return;
        }

        selectedRouteToAssignUser.setMemberId(Long.parseLong(lastSelectedUser.getMemberId()));
        selectedRouteToAssignUser.setMemberFirstName(lastSelectedUser.getFirstName());
        selectedRouteToAssignUser.setMemberLastName(lastSelectedUser.getLastName());
        selectedRouteToAssignUser.setMemberEmail(lastSelectedUser.getEmail());

        String message = getString(R.string.user_assigned_successfully, lastSelectedUser.getName(), selectedRouteToAssignUser.getRouteName());
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

        updateRouteListAfterUserAssignment();

        AppUsageStatisticsUtils.recordEvent("Assign User to Route");
    }

    private void updateRouteListAfterUserAssignment() {
        switch (currentTabId) {
            case TAB_SYNCED:
                syncedListAdapter.notifyDataSetChanged();
                break;
            case TAB_SEARCH:
                searchListAdapter.notifyDataSetChanged();
                break;
            case 101:
                WorkflowStorage.Companion.getInstance(getContext()).setWorkflow("{\n" +
                        "  \"workflow_defs\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"name\": \"R4M_WKFLW_STANDARD\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"name\": \"R4M_WKFLW_SIGNATURE_VALID_ID\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"name\": \"R4M_WKFLW_CUSTOMER_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 4,\n" +
                        "      \"name\": \"R4M_WKFLW_DIRECT_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 5,\n" +
                        "      \"name\": \"R4M_WKFLW_ADULT_SIGNATURE\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 6,\n" +
                        "      \"name\": \"R4M_WKFLW_PICKUP\"\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"action_defs\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"name\": \"DeliveryScan\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"name\": \"Signature\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"name\": \"Photo\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 4,\n" +
                        "      \"name\": \"ID_Checked\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 5,\n" +
                        "      \"name\": \"DOB\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 6,\n" +
                        "      \"name\": \"DriverReleaseCode\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 7,\n" +
                        "      \"name\": \"DeliverySignatureName\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 8,\n" +
                        "      \"name\": \"PickupScan\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 9,\n" +
                        "      \"name\": \"MessageForDriver\"\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}");
                break;

            default:
                break;
        }
    }

    private void updateSelectedRouteToDuplicate(int position) {
        try {
            selectedRouteToDuplicate = getCurrentTabRouteList().get(position);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "updateSelectedRouteToDuplicate - IndexOutOfBoundsException");
        }
    }

    /**
     * Users without remaining routes get the upgrade dialog. Only a route with a server id is sent
     * as work 48, and that response refreshes the list.
     */
    private void duplicateRoute(int position) {
        if (!AccountUtils.doesUserHaveRoutes()) {
            parentActivity.showUpgradeDialog();
            return;
        }

        updateSelectedRouteToDuplicate(position);

        String routeId = selectedRouteToDuplicate.getRouteId();

        if (!TextUtils.isEmpty(routeId)) {
            mParentActivity.registerFragmentObserver(this);
            DuplicateRouteRequestData requestData = new DuplicateRouteRequestData(routeId);
            mParentActivity.doWork(48, requestData, true);
        }
    }

    /**
     * Any exception thrown by dismiss is ignored.
     */
    private void closeRouteItemMenuAlert() {
        try {
            if (routeItemMenuAlert != null) {
                routeItemMenuAlert.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the dialog rows for this route and the row-to-id map together, so the row a user taps
     * can be turned back into a menu id. ADD_TO_CALENDAR_ITEM falls through to the default branch
     * and is never listed.
     */
    private void showDialog(final int position) {
        if (!isAdded()) {
            return;
        }

        selectedRouteMenuIdMap = new HashMap<>();
        List<String> menuItems = new ArrayList<>();
        ArrayList<Route> currentTabRouteList = getCurrentTabRouteList();

        if (currentTabRouteList == null || currentTabRouteList.isEmpty()) {
            return;
        }

        Route route = currentTabRouteList.get(position);
        Settings userAccountSettings = AppGeneralDataUtil.getUserAccountPref();

        // Example: on the local tab, for a user who is not read-only and with the delete key not
        // hidden, only OPEN_ROUTE, SET_START_TIME and DELETE_ITEM pass. The rows are 0, 1 and 2,
        // and the map is {0: 0, 1: 1, 2: 7}, so tapping row 2 deletes.
        int menuPosition = 0;
        for (int menuItemId = 0; menuItemId < MAX_NUMBER_OF_CONTEXT_MENU_ITEMS; menuItemId++) {
            boolean isMenuItemVisible;

            switch (menuItemId) {
                case OPEN_ROUTE:
                    isMenuItemVisible = true;
                    break;
                case SET_START_TIME:
                    isMenuItemVisible = !AccountUtils.isReadOnlyUser();
                    break;
                case DUPLICATE_ROUTE_ITEM:
                    isMenuItemVisible = currentTabId != TAB_LOCAL
                            && !userAccountSettings.getBoolean("KEY_HIDE_DUPLICATE_ROUTE_MENU", false)
                            && !AccountUtils.isReadOnlyUser();
                    break;
                case EDIT_CALENDAR_ITEM:
                    isMenuItemVisible = currentTabId != TAB_LOCAL && AccountUtils.hasRouteCalendarEvent(route);
                    break;
                case EXPORT_ROUTE_MENU_ITEM:
                    isMenuItemVisible = currentTabId != TAB_LOCAL
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("3bb550e99484f582339d3d4cd20c0c8f")
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("e4560b556e0d625d4c9454d7130124bd");
                    break;
                case ASSIGN_USER_MENU_ITEM:
                    isMenuItemVisible = currentTabId != TAB_LOCAL
                            && AccountUtils.isUserAllowedToAddTeamMembers()
                            && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("4b50f4fcb22b1d50b7c20dfb78d644fd")
                            && !AccountUtils.hasPlanBelowPro()
                            && !userAccountSettings.getBoolean("KEY_HIDE_ASSIGN_USER_MENU", false);
                    break;
                case DELETE_ITEM:
                    isMenuItemVisible = !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("b925d3e05af74bed38f3c1d8cc761e80");
                    break;
                case ADD_TO_CALENDAR_ITEM:
                default:
                    isMenuItemVisible = false;
                    break;
            }

            if (isMenuItemVisible) {
                menuItems.add(getString(contextMenuItemStringIds[menuItemId]));
                // Maps the shown item position to its menu item id
                selectedRouteMenuIdMap.put(menuPosition, menuItemId);
                menuPosition++;
            }
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.ksTtlChooseAction));
        builder.setItems(menuItems.toArray(new String[menuItems.size()]), new DialogInterface.OnClickListener() {

            // Both plan branches open the route. Business, enterprise and marketplace plans also
            // save the position that request code 18 replays.
            private void handleOpenRoute(int routePosition) {
                if (AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()) {
                    startOpeningRoute(routePosition);
                    selectedRouteToBeOpenedPosition = routePosition;
                } else {
                    startOpeningRoute(routePosition);
                }
            }

            // The position and the time type travel in the dialog's arguments and are read back in
            // CustomTimeChangeListener.onPressedOK. The dialog is preset only when the route has a
            // start time above 0.
            private void showStartTimeDialog(int routePosition) {
                if (isAdded()) {
                    Bundle extras = new Bundle();
                    extras.putInt(EXTRAS_POSITION, routePosition);
                    extras.putInt(EXTRAS_ROUTE_TIME_TYPE, TIME_TYPE_START);

                    Adapter adapter = getCurrentTabListAdapter();
                    if (adapter.getCount() > routePosition) {
                        long startTimeStampInMs = ((Route) adapter.getItem(routePosition)).getStartTimeStampInMs();

                        DateTimeDialog dateTimeDialog = new DateTimeDialog();
                        if (startTimeStampInMs > 0) {
                            dateTimeDialog.setTime(startTimeStampInMs);
                        }
                        dateTimeDialog.setDateTimeChangeListener(new CustomTimeChangeListener());
                        dateTimeDialog.setArguments(extras);
                        dateTimeDialog.show(getChildFragmentManager(), "DateTimePickerDialog");
                    }
                }
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (selectedRouteMenuIdMap == null) {
                    return;
                }

                // The row index goes back to a menu id through the map built above. Both calendar
                // ids lead to the same handler.
                switch (selectedRouteMenuIdMap.get(which)) {
                    case OPEN_ROUTE:
                        handleOpenRoute(position);
                        break;
                    case SET_START_TIME:
                        showStartTimeDialog(position);
                        break;
                    case DUPLICATE_ROUTE_ITEM:
                        duplicateRoute(position);
                        break;
                    case ADD_TO_CALENDAR_ITEM:
                    case EDIT_CALENDAR_ITEM:
                        addOrEditRouteCalendarEvent(position);
                        break;
                    case EXPORT_ROUTE_MENU_ITEM:
                        onExportRouteClicked(position);
                        AppUsageStatisticsUtils.recordEventWithUserDetails("Export Route Context Menu Clicked");
                        break;
                    case ASSIGN_USER_MENU_ITEM:
                        assignUserToRoute(position);
                        break;
                    case DELETE_ITEM:
                        showConfirmDeleteDialog(position);
                        break;
                    default:
                        break;
                }
            }
        });

        routeItemMenuAlert = builder.show();
    }

    /**
     * The themed builder uses MainTheme. Only the positive button deletes; the negative button
     * just closes the dialog.
     */
    private void showConfirmDeleteDialog(final int position) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.MainTheme);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(themeWrapper);
        builder.setMessage(R.string.delete_route_dialog_title);
        builder.setPositiveButton(R.string.ksBtnYes, (dialogInterface, which) -> deleteSavedRoute(position));
        builder.setNegativeButton(R.string.ksBtnNo, (dialogInterface, which) -> dialogInterface.dismiss());
        builder.show();
    }

    private void showExportRouteUpsellingPopup() {
        if (isAdded() && AccountUtils.hasMobileFreePlan()) {
            if (AccountUtils.isFreeTrialModelActive()) {
                parentActivity.showPlanComparisonPopup();
            } else {
                mParentActivity.showUpsellingPopup(1, R.string.export_route,
                        getString(R.string.upselling_popup_export_route_pro_description), new Runnable() {
                            @Override
                            public void run() {
                                PurchaseFragmentBase.wasPurchaseInitiatedAfterRouteExportUpsellingPopupClick = true;
                                AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Button Click on Export Route Upselling Popup");
                            }
                        });
                AppUsageStatisticsUtils.recordEventWithUserDetails("Show Upselling Popup on Export Route Clicked");
            }
        }
    }

    /**
     * The timestamp is set before opening, so the navigate button's 5000 ms guard also covers
     * opens that stop at the offline or schedule checks.
     */
    private void startOpeningRoute(int position) {
        loadingNewRouteTimestamp = System.currentTimeMillis();

        updateSelectedRoute(position);
        openSelectedRoute();
    }

    private void updateSelectedRoute(int position) {
        try {
            selectedRoute = getCurrentTabRouteList().get(position);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "updateSelectedRoute - IndexOutOfBoundsException");
        }
    }

    /**
     * Server tabs need a connection. A route not dated today, by the server clock, asks for
     * confirmation before opening.
     */
    private void openSelectedRoute() {
        if (currentTabId != TAB_LOCAL && !InternetUtils.isOnline()) {
            Toast.makeText(getContext(), R.string.internet_error_message, Toast.LENGTH_LONG).show();
            return;
        }

        if (selectedRoute != null) {
            if (isRouteScheduledForToday(selectedRoute)) {
                executeOpenRouteAsyncTask();
            } else {
                showNotScheduledForTodayWarning();
            }
        }
    }

    /**
     * Proceed opens the route just as a route dated today would be opened. No, or cancelling,
     * leaves the current route unchanged.
     */
    private void showNotScheduledForTodayWarning() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(parentActivity);

        builder.setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.route_not_scheduled_for_today_warning))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.proceed), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        executeOpenRouteAsyncTask();
                    }
                })
                .setNegativeButton(getString(R.string.ksBtnNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * When the calendar permission check fails, the position is saved for request code 17.
     * Otherwise a background task waits for the route's event before opening the calendar app.
     */
    private void addOrEditRouteCalendarEvent(int position) {
        if (checkCalendarPermission(true)) {
            Route route = getCurrentTabRouteList().get(position);
            TaskExecutor.execute(new CalendarStateTask(route), new Void[0]);
        } else {
            selectedRouteToBeAddedToCalendarPosition = position;
        }
    }

    /**
     * Handles the start-time dialog's buttons. Cancel only dismisses, reset clears the picker, and
     * OK applies the picked time to the route at the saved position.
     */
    class CustomTimeChangeListener implements DateTimeDialog.DateTimeChangeListener {
        private CustomTimeChangeListener() {
        }

        @Override
        public void onPressedCancel(DateTimePicker v, DateTimeDialog dateTimeDialog, Bundle extras) {
            dateTimeDialog.dismiss();
        }

        @Override
        public void onPressedOK(DateTimePicker v, DateTimeDialog dateTimeDialog, Bundle extras) {
            dateTimeDialog.dismiss();

            // A missing type reads as 0 and does nothing. A missing position reads as -1, and
            // updateSelectedRoute then keeps the previous route. Server routes send the new start
            // date and time as work 40; draft routes are written to the database.
            int routeTime = extras.getInt(EXTRAS_ROUTE_TIME_TYPE, 0);
            int position = extras.getInt(EXTRAS_POSITION, -1);

            updateSelectedRoute(position);

            if (selectedRoute == null) return;
            if (routeTime == TIME_TYPE_START) {
                selectedRoute.setStartDateAndTime(v.getDateTimeMillis());

                if (currentTabId != TAB_LOCAL) {
                    EditRouteStartEndTimeRequestData requestParams = new EditRouteStartEndTimeRequestData();
                    requestParams.setRouteId(selectedRoute.getRouteId());
                    requestParams.setStartTime(selectedRoute.getTimeStart());
                    requestParams.setStartDate(selectedRoute.getDateStart());

                    mParentActivity.doWork(40, requestParams, true);
                } else {
                    updateDraftRouteStartTime();
                }
            }
        }

        private void updateDraftRouteStartTime() {
            TaskExecutor.execute(new UpdateDraftRouteStartTimeTask(), new Void[0]);
        }

        /**
         * The database write runs off the UI thread, and the list redraws only afterwards in
         * onPostExecute.
         */
        private class UpdateDraftRouteStartTimeTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... unused) {
                DBAdapter.getInstance(getActivity()).updateRouteStartDateTime(selectedRoute);
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                getCurrentTabListAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onPressedReset(DateTimePicker v, DateTimeDialog dateTimeDialog, Bundle extras) {
            v.reset();
        }
    }

    /**
     * A picked user is kept in lastSelectedUser and sent as work 58. The calendar branch runs for
     * any result code, so cancelling the calendar app still passes the earlier event id along with
     * the route's id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_USER) {
            if (data != null && data.hasExtra("INTENT_KEY_SELECTED_USER")) {
                lastSelectedUser = (User) data.getSerializableExtra("INTENT_KEY_SELECTED_USER");
                sendUserAssignmentRequest(lastSelectedUser);
            }
        }

        if (requestCode == REQUEST_ADD_TO_CALENDAR) {
            if (routeToBeAddedToCalendar != null) {
                CalendarEventUtils.saveNewCalendarEventIdIfNecesary(lastEventIdBeforeOpeningCalendarScreen, routeToBeAddedToCalendar.getRouteId(), getContext());
            }
        }
    }

    /**
     * Free-trial free plans see the plan comparison. Other free mobile plans see the expiration
     * popup, with text depending on whether the route has expired. The click itself is recorded
     * for every plan.
     */
    @Override
    public void onExpirationIndicatorClicked(Route route) {
        if (AccountUtils.hasMobileFreePlan() && AccountUtils.isFreeTrialModelActive()) {
            parentActivity.showPlanComparisonPopup();
            return;
        }

        if (AccountUtils.hasMobileFreePlan()) {
            int upsellingTextId = route.isExpired() ?
                    R.string.upselling_popup_expiring_routes_description_route_expired :
                    R.string.upselling_popup_expiring_routes_description_route_not_expired;

            mParentActivity.showUpsellingPopup(1, upsellingTextId, expirationUpgradeButtonClickRunnable);
            AppUsageStatisticsUtils.recordEventWithUserDetails("Show Upselling Popup from Expiration Indicator for Expired Route");
        }

        AppUsageStatisticsUtils.recordEventWithUserDetails("Expiration Button Clicked On Route List Item");
    }

    /**
     * Same plan gating as the expiration indicator, but the text always says the route expired.
     * The click is recorded for every plan.
     */
    @Override
    public void onRecoverRouteClicked(Route route) {
        if (AccountUtils.hasMobileFreePlan() && AccountUtils.isFreeTrialModelActive()) {
            parentActivity.showPlanComparisonPopup();
            return;
        }

        if (AccountUtils.hasMobileFreePlan()) {
            mParentActivity.showUpsellingPopup(1,
                    R.string.upselling_popup_expiring_routes_description_route_expired,
                    expirationUpgradeButtonClickRunnable);
            AppUsageStatisticsUtils.recordEventWithUserDetails("Show Upselling Popup from Recovery Button for Expired Route");
        }

        AppUsageStatisticsUtils.recordEventWithUserDetails("Expired Route Recover Button Clicked");
    }

    /**
     * Multi-user plans go to the user picker for this position; others see the team upselling
     * popup.
     */
    @Override
    public void onAssignUserClicked(int position, Route route) {
        if (AccountUtils.hasMultiUserPlan()) {
            assignUserToRoute(position);
        } else {
            mParentActivity.showUpsellingPopup(6, R.string.upselling_popup_team_assign_user_description);
        }
    }

    /**
     * User types are refreshed in all three adapters first. The current tab is then refetched and
     * the others marked stale. Example: on the local tab with key "abc", the database is reloaded
     * and both server lists are refetched when next selected. With no key, the search list is not
     * marked.
     */
    private void refreshListUnderCurrentTab() {
        searchListAdapter.refreshUserType();
        localListAdatper.refreshUserType();
        syncedListAdapter.refreshUserType();

        switch (currentTabId) {
            case TAB_LOCAL:
                forceRefreshSyncedRoutes = true;
                String seachKey = lastSearchKey;
                if (seachKey != null && !"".equals(seachKey)) {
                    forceRefreshSearchRoutes = true;
                }
                getLoaderManager().restartLoader(LOADER_ID, null, this);
                break;

            case TAB_SYNCED:
                seachKey = lastSearchKey;
                if (seachKey != null && ! "".equals(seachKey)) {
                    forceRefreshSearchRoutes = true;
                }

                refreshSyncedRoutes();
                break;

            case TAB_SEARCH:
                forceRefreshSyncedRoutes = true;
                requestSearchedRoutes();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the calendar app on the route's event: the stored event when it still exists in the
     * calendar, a new event with the route's name, start and duration otherwise. The highest event
     * id from before is kept so onActivityResult can store the id of a newly created event.
     */
    private void onAddOrEditCalenderEventClickFinished(Route route) {
        if (!isAdded()) {
            return;
        }
        routeToBeAddedToCalendar = route;
        lastEventIdBeforeOpeningCalendarScreen = CalendarEventUtils.getLastCalendarEventId(getContext());

        long calendarEventId = AccountUtils.getCalendarEventIdByRouteId(route.getRouteId());
        Intent intent;
        if (calendarEventId >= 0 && CalendarEventUtils.doesEventIdExistInCalendarDB(calendarEventId, getContext())) {
            intent = new Intent(Intent.ACTION_EDIT, android.content.ContentUris.withAppendedId(
                    android.provider.CalendarContract.Events.CONTENT_URI, calendarEventId));
        } else {
            // The end time is the start plus the duration in milliseconds. Example: a start of
            // 1,000,000 ms and 3,600 s gives 1,000,000 + 3,600,000 = 4,600,000 ms. A null duration
            // makes a zero-length event.
            long startTimestamp = route.getStartTimeStampInMs();
            Long durationInSeconds = route.getRouteDurationInSeconds();
            intent = new Intent(Intent.ACTION_INSERT, android.provider.CalendarContract.Events.CONTENT_URI)
                    .putExtra(android.provider.CalendarContract.Events.TITLE, route.getRouteName())
                    .putExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimestamp)
                    .putExtra(android.provider.CalendarContract.EXTRA_EVENT_END_TIME,
                            startTimestamp + 1000L * (durationInSeconds == null ? 0L : durationInSeconds));
        }
        // Without an app to handle the intent, only an error is logged and nothing opens.
        try {
            startActivityForResult(intent, REQUEST_ADD_TO_CALENDAR);
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(TAG, "No calendar app", e);
        }
    }

    /**
     * Polls the calendar for the route's event on a background thread, then opens the add-or-edit
     * screen in onPostExecute whatever it found. The count returned is always 0 and is not used.
     */
    class CalendarStateTask extends AsyncTask<Void, Integer, Integer> {

        private Route route;

        CalendarStateTask(Route route) {
            this.route = route;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            String calendarId = route.getRouteId();

            Log.d(TAG, "Ready to check calendar ... Route id = " + calendarId);

            int counter = 0;
            // Up to 10 reads with a 1500 ms sleep after each miss, so a route with no event waits
            // about 15 s before the calendar opens. A read that returns something other than -1
            // stops the loop at once.
            while (counter < 10) {
                ++counter;
                long eventId = CalendarEventUtils.readEventIdfromCalendar(calendarId, RouteForMeApplication.getInstance());
                Log.d(TAG, "Check calendar, id = " + calendarId + ", state = " + eventId + ", round= " + counter);
                if (eventId != -1) {
                    break;
                }
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Log.d(TAG, "Finished calendar check");
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            onAddOrEditCalenderEventClickFinished(route);
        }
    }

    /**
     * Merges the work 13 details into selectedRoute and saves it in the database off the UI
     * thread. On the UI thread it then redraws, rebuilds the menu and goes to the destinations.
     */
    class RouteAsync extends AsyncTask<Void, Void, Route> {

        private ServerResponse response;

        RouteAsync(ServerResponse response) {
            this.response = response;
        }

        @Override
        protected Route doInBackground(Void... voids) {
            Route route = ((FindRouteByIdResponseData) response.getData()).getRoute();
            selectedRoute.updateRouteWithBriefRoute(route);
            DBAdapter.getInstance(getActivity()).updateRouteInfo(selectedRoute);
            return route;
        }

        @Override
        protected void onPostExecute(Route route) {
            getCurrentTabListAdapter().notifyDataSetChanged();
            mParentActivity.invalidateOptionsMenu();

            goToDestinations();

            // A route locked for mobile optimization still opens, then the upselling popup is
            // shown on top of it.
            if (selectedRoute != null && selectedRoute.isLockedForMobileOptimization()) {
                AppUsageStatisticsUtils.recordEventWithUserDetails("Locked for Mobile Optimization Route Opened");

                mParentActivity.showUpsellingPopup(6,
                        R.string.upselling_popup_locked_for_mobile_optimization_description);
            }
        }
    }

}
