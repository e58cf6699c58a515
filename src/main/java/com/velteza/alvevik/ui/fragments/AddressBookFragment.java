/*
 * Shows the user's address book contacts as a paged, searchable list loaded from the server, and
 * offers actions on each contact through a dialog. onCreateView builds the views and shows a
 * progress dialog, and the first onResume after that starts the first page load. Each server call
 * goes through the host activity's doWork with this fragment registered as observer, and replies
 * come back to onOkResponseResult keyed by the same work id. Paging, search and pull-to-refresh
 * share currentPageOffset, searchQuery and a few in-flight flags, which
 * resetAllViewsAndFlagsAfterLoadIsFinished clears after every reply or error. Search typing is
 * debounced first by a Handler and then by a Timer before any request is sent.
 */
package com.velteza.alvevik.ui.fragments;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.AddressBookContactsAdapter;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.AddressBookContact;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.ui.activities.AddressBookContactMapActivity;
import com.velteza.alvevik.ui.activities.AddressBookDetailsActivity;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.activities.MainActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment;
import com.velteza.alvevik.ui.listeners.AddressBookListItemMenuListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.UIUtils;
import com.velteza.alvevik.views.button.ButtonWithIcon;
import com.velteza.alvevik.ws.request.AddAddressBookContactToRouteRequestData;
import com.velteza.alvevik.ws.request.GetAddressBookContactsRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.AddressBookContactsResponseData;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import logging.AppLogger;

/**
 * Also receives list item callbacks (expiration indicator, recover route) through
 * AddressBookListItemMenuListener, with the adapter calling back into this instance.
 */
public class AddressBookFragment extends MainFragment implements AddressBookListItemMenuListener {

    /**
     * Receiving this action reloads the first page. The receiver is registered with
     * RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach it.
     */
    public static final String ACTION_REFRESH_CONTACT_BOOK = "actionRefreshContctBook";

    /**
     * Both request codes are passed to the host activity's startActivityForResult, so the result
     * goes to the activity's onActivityResult and not to this fragment's.
     */
    public static final int REQUEST_ADD_CONTACT = 300;
    public static final int REQUEST_EDIT_CONTACT = 301;

    public static final String EXTRAS_ADDRESS_BOOK_CONTACT = "addressBookContact";
    public static final String EXTRAS_ADDRESS_EDIT = "extrasAddressEdit";

    /**
     * These ids double as indexes into CONTEXT_MENU_ITEM_STRING_IDS, so the array order must
     * follow them. The loop in setupAddressMenuItemsAndIds runs from 0 to MAX_NUMBER_OF_MENU_ITEMS
     * - 1, which is 5 entries.
     */
    private static final int CONTEXT_MENU_ITEM_VIEW_CONTACT = 0;
    private static final int CONTEXT_MENU_ITEM_EDIT = 1;
    private static final int CONTEXT_MENU_ITEM_ADD_TO_CURRENT_ROUTE = 2;
    private static final int CONTEXT_MENU_ITEM_GENERATE_ORDER = 3;
    private static final int CONTEXT_MENU_ITEM_DELETE = 4;
    private static final int MAX_NUMBER_OF_MENU_ITEMS = 5;
    private static final int[] CONTEXT_MENU_ITEM_STRING_IDS = {R.string.address_book_options_view, R.string.address_book_options_edit,
        R.string.address_book_options_add_to_route, R.string.generate_order, R.string.address_book_options_delete};
    /**
     * Page size sent with each contacts request, and the number of rows each scroll-triggered load
     * asks for.
     */
    private static final long PAGE_LIMIT = 20L;
    /**
     * Search timing: 300 ms debounce per keystroke, at least 2000 ms between accepted submits, and
     * a 1200 ms window (300 * 4) used both as the typing-gap threshold and as the Timer delay.
     */
    private static final int SEARCH_DELAY_IN_MS = 300;
    private static final int MIN_TIME_ELAPSED_BeTWEEN_SEARCH_QUERY_SUBMITS_IN_MS = 2_000;
    private static final int MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS = SEARCH_DELAY_IN_MS * 4;
    /**
     * A non-empty query shorter than this, for example "abc", sends no request and leaves the
     * current list in place.
     */
    private static final int MIN_NUMBER_OF_SEARCH_CHARACTERS = 4;
    private ListView listView;
    private TextView emptyListView;
    private ButtonWithIcon btnMap;
    private ButtonWithIcon btnNew;
    private SearchView searchView;

    private AddressBookContactsAdapter addressBookAdapter;

    /**
     * An empty string means no filter. This is set in onCreate, so it is never null here.
     */
    private String searchQuery;
    /**
     * Offset sent to the server. It grows by each page's raw size and is reset to 0 for every
     * fresh (non-pagination) load, and 0 is what tells the reply handler to clear the list.
     */
    private long currentPageOffset;

    private ProgressBar paginationProgressBar;
    private TextView numberOfLoadedAddressesTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog loadingFromDBProgressDialog;
    /**
     * Set only by the reply handler. An empty page or a list that has reached the server total
     * stops further scroll loads.
     */
    private boolean hasMoreItemsToLoad;
    private boolean isPaginationInProgress;
    private boolean isAddressBookRefreshing;
    /**
     * The previous onScroll's first visible row, compared with the current one to detect downward
     * scrolling.
     */
    private int firstVisibleItemBeforeScroll;
    /**
     * Both timestamps start at 0, so the first comparison gives a huge interval and the first
     * search or submit is not throttled.
     */
    private long lastTypedSearchCharacterTs;
    private long lastSearchQuerySubmitTs;
    /**
     * Dialog labels and a map from dialog position to menu id. Both are rebuilt on every tap
     * because the set of visible items depends on account and route state.
     */
    private CharSequence[] selectedAddressBookItemMenuItems;
    private Map<Integer, Integer> selectedAddressBookItemMenuIdMap;
    private MainTabActivity parentActivity;
    /**
     * The adapter is built over this same instance, so clearing or adding here changes what the
     * list shows once notifyDataSetChanged is called.
     */
    private List<AddressBookContact> addressBookContactList = new ArrayList<>();
    /**
     * A cancelled Timer cannot schedule again, which is why startNewTimer replaces it after
     * cancelling.
     */
    private Timer searchTimer = new Timer();
    private Handler searchHandler;
    private Runnable searchRunnable;
    /**
     * Makes only the first onResume per created view trigger a load. onDestroyView resets it.
     */
    private boolean init = false;
    /**
     * Kept until the reply for work 36 arrives, so that the contact can then be added to recents.
     */
    private Address addressToBeAddedToRoute;

    private BroadcastReceiver contactsRefresher = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing true for resetContactsOnSuccess reloads from offset 0, and the reply handler
            // then clears the old rows.
            requestAddressBookContactsFromServer(false, true);
        }

    };

    private Runnable expirationUpgradeButtonClickRunnable = new Runnable() {
        @Override
        public void run() {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Button Click on Expired Address Book Item Upselling Popup");
        }
    };

    @Override
    public void initViews(View view) {
        // The cast requires the host to be a MainTabActivity. Any other host throws here.
        parentActivity = (MainTabActivity) getActivity();

        listView = view.findViewById(R.id.listView);
        btnNew = (ButtonWithIcon) view.findViewById(R.id.btn_new);
        btnMap = (ButtonWithIcon) view.findViewById(R.id.btn_map);
        searchView = view.findViewById(R.id.svSearch);
        numberOfLoadedAddressesTextView = view.findViewById(R.id.tvNumberOfContacts);
        paginationProgressBar = view.findViewById(R.id.pbPaginationProgress);

        // Must run before the empty view and scroll listener are attached, because it sets the
        // adapter on listView.
        setupAddressBookListView();

        // Paired with unregisterReceiver in onDestroyView, so the registration follows the view's
        // lifetime and not the fragment's.
        getActivity().registerReceiver(contactsRefresher, new IntentFilter(ACTION_REFRESH_CONTACT_BOOK), Context.RECEIVER_NOT_EXPORTED);

        btnNew.setVisibility(
                (AccountUtils.isReadOnlyUser() || AccountUtils.isFeatureHiddenForMarketPlaceSubscription("37013e5c0fa63dd4fac0aeb0d5b8e44d")) ? View.GONE : View.VISIBLE);
        btnNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent contactsIntent = new Intent(getActivity(), AddressBookDetailsActivity.class);
                // Started through the activity with REQUEST_ADD_CONTACT, so the activity handles
                // the result.
                getActivity().startActivityForResult(contactsIntent, REQUEST_ADD_CONTACT);
            }
        });

        btnMap.setVisibility(View.VISIBLE);
        btnMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressBookContactMapActivity.class);
                startActivity(intent);
                AppUsageStatisticsUtils.recordEvent("Show Address Book Map");
            }
        });

        // For read-only users btnNew is gone, so the map button's right margin is set to match its
        // left margin.
        if (AccountUtils.isReadOnlyUser()) {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) btnMap.getLayoutParams();
            l.rightMargin = l.leftMargin;
            btnMap.setLayoutParams(l);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Dropping the pending runnable means only a keystroke followed by 300 ms of quiet
                // actually runs the search logic.
                searchHandler.removeCallbacks(searchRunnable);
                // The timestamp is updated when this runnable runs, not on each keystroke. If the
                // last run was under 1200 ms ago the request is deferred by a fresh 1200 ms timer;
                // otherwise it is sent at once. For example, a run at t=0 (first ever) requests
                // immediately, and a run at t=500 schedules a request for t=1700.
                searchRunnable = () -> {
                    searchQuery = s;
                    long elapsedTimeSinceLastTypedCharacter = System.currentTimeMillis() - lastTypedSearchCharacterTs;
                    lastTypedSearchCharacterTs = System.currentTimeMillis();
                    // Clearing the box cancels any deferred search and reloads the unfiltered list
                    // right away.
                    if (TextUtils.isEmpty(s)) {
                        searchView.clearFocus();
                        cancelTimer();
                        requestAddressBookContactsFromServer(false, true);
                    } else if (elapsedTimeSinceLastTypedCharacter < MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS) {
                        startNewTimer();
                    } else {
                        cancelTimer();
                        requestAddressBookContactsFromServer(false, true);
                    }
                };
                searchHandler.postDelayed(searchRunnable, SEARCH_DELAY_IN_MS);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The timestamp is updated even for rejected submits, so repeated submits less
                // than 2000 ms apart keep being ignored.
                long submitInterval = System.currentTimeMillis() - lastSearchQuerySubmitTs;
                lastSearchQuerySubmitTs = System.currentTimeMillis();
                if (submitInterval > MIN_TIME_ELAPSED_BeTWEEN_SEARCH_QUERY_SUBMITS_IN_MS) {
                    // Setting the query here and cancelling the timer makes the submit replace any
                    // deferred typing search.
                    searchQuery = query;
                    cancelTimer();
                    requestAddressBookContactsFromServer(false, true);
                }
                return true;
            }
        });
        searchView.clearFocus();

        emptyListView = view.findViewById(R.id.emptyListView);
        listView.setEmptyView(emptyListView);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);

        setSwipeRefreshLayout();

        // This dialog stays up until the contacts reply, an error reply, or onPause dismisses it.
        showLoadingProgressDialog();

        setListViewScrollListener();
        UIUtils.applyMaxHeightOnButtons(btnNew, btnMap, null);
    }

    private void cancelTimer() {
        // cancel drops scheduled tasks and purge removes them from the queue. The cancelled Timer
        // is kept in the field until startNewTimer replaces it.
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer.purge();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.address_book_fragment, container, false);
        // The views are wired here, before onResume sends the first request that needs them.
        initViews(v);
        trackScreen();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State set here lives across view recreation, unlike the views and the list built in
        // initViews.
        currentPageOffset = 0L;
        searchQuery = "";
        // A no-argument Handler binds to the Looper of the thread running onCreate, so posted
        // searches run on that thread.
        searchHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropping focus and the keyboard keeps the search box from opening the keyboard whenever
        // the screen returns.
        searchView.clearFocus();
        parentActivity.hideKeyboard();
        // The first server load runs once per created view. Later resumes only redraw the
        // adapter.
        if (!init) {
            init = true;
            requestAddressBookContactsFromServer(false, true);
        }
        // Redraws rows on later resumes without refetching, so row state derived from account data
        // can refresh.
        if (addressBookAdapter != null) {
            addressBookAdapter.notifyDataSetChanged();
        }
        checkMultipleDevicesWithSameSubscription();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only views are hidden here. isPaginationInProgress keeps its value until a reply or
        // error resets it.
        dismissLoadingProgressDialog();
        setPaginationPorgressBarVisibility(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registerReceiver in initViews.
        getActivity().unregisterReceiver(contactsRefresher);
        cancelTimer();
        // Lets the next created view trigger its own first load.
        init = false;
        addressBookContactList.clear();
        addressBookAdapter.clear();
    }

    private void setupAddressBookListView() {
        // A new list instance per view. The field and the adapter point at it from here on.
        addressBookContactList = new ArrayList<>();
        addressBookAdapter = new AddressBookContactsAdapter(mParentActivity, addressBookContactList, this);
        listView.setAdapter(addressBookAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AddressBookContact addressBookContact = (AddressBookContact) addressBookAdapter.getItem(position);
            // On the mobile free plan a tap on an expired contact does nothing. The row's own
            // expiration callbacks handle those contacts.
            if (AccountUtils.hasMobileFreePlan() && addressBookContact != null && addressBookContact.isExpired()) {
                return;
            }
            // Rebuilt before each use so the dialog reflects the current route and plan.
            setupAddressMenuItemsAndIds();
            // Read-only users skip the action dialog and go straight to the details screen.
            if (AccountUtils.isReadOnlyUser()) {
                viewContactInfo(addressBookContact);
            } else {
                showContactDialog(addressBookContact);
            }
        });
    }

    @Override
    public void onErrorResponseResult(AbstractServerResponse response) {
        // Any failed work, not only a contacts load, sets this message, and the flag reset lets
        // refresh and paging retry.
        setEmptyMessage(R.string.address_book_load_error);
        resetAllViewsAndFlagsAfterLoadIsFinished();
        super.onErrorResponseResult(response);
    }

    @Override
    public void onExpirationIndicatorClicked(boolean isExpired) {
        // Free-plan users get the plan comparison popup, and the statistics event is skipped.
        if (AccountUtils.hasMobileFreePlan()) {
            parentActivity.showPlanComparisonPopup();
            return;
        }
        AppUsageStatisticsUtils.recordEventWithUserDetails("Expiration Indicator Clicked on Address Book List Item");
    }

    @Override
    public void onRecoverRouteClicked() {
        // Unlike the expiration callback, this one has no return, so the event is recorded whether
        // or not the popup is shown.
        if (AccountUtils.hasMobileFreePlan()) {
            parentActivity.showPlanComparisonPopup();
        }
        AppUsageStatisticsUtils.recordEventWithUserDetails("Recovery Button Clicked on Expired Address Book List Item");
    }

    @Override
    public void onNoInetResponseResult(AbstractServerResponse response) {
        setEmptyMessage(R.string.address_book_load_error);
        resetAllViewsAndFlagsAfterLoadIsFinished();
        super.onNoInetResponseResult(response);
    }

    @Override
    public void onOkResponseResult(ServerResponse response) {
        // Work ids match those passed to doWork in this class: 21 contacts page, 24 delete, 75
        // order, 36 add to route. Id 82 is forwarded to the host activity.
        switch (response.getWorkID()) {

        case 21:
            dismissLoadingProgressDialog();
            handleAddressBookContactsResponse((AddressBookContactsResponseData) response.getData());
            break;
        case 24:
            // After a delete the first page is reloaded, so the deleted contact drops out and the
            // offset restarts at 0.
            requestAddressBookContactsFromServer(false, true);
            Toast.makeText(parentActivity, R.string.address_book_contact_deleted, Toast.LENGTH_LONG).show();
            break;
        case 82:
            ((MainTabActivity) getActivity()).onOkHandler(response);
            break;
        case 75:
            Toast.makeText(parentActivity, R.string.order_generated_from_contact, Toast.LENGTH_LONG).show();
            AppUsageStatisticsUtils.recordEventWithUserDetails("Generate Order From Address Book Contact");
            break;
        case 36:
            FindAddressResponseData addressesResponseData = (FindAddressResponseData) response.getData();
            Route currentRoute = DataProvider.getInstance().getCurrentRoute();
            // The server's address list replaces the route's addresses, and invalidate is called
            // after the change.
            currentRoute.setAddresses(addressesResponseData.getAddresses());
            currentRoute.invalidate();

            MapFragment.isPanNeeded = true;
            // The reload broadcast and isPanNeeded let the destinations and map screens pick up
            // the changed route.
            parentActivity.sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD"));
            if (addressToBeAddedToRoute != null) {
                DataProvider.getInstance().addAddressToRecents(addressToBeAddedToRoute, getContext());
            }
            Toast.makeText(getActivity(), R.string.address_added_to_current_route, Toast.LENGTH_LONG).show();
            // Flags the stop screen to offer reoptimization, since the route now has a new stop.
            StopScreenFragment.Companion.setTriggerReoptimizationPopup(true);
            break;
        default:
            break;
        }
    }

    private void dismissLoadingProgressDialog() {
        // Skipped while the activity is finishing, so no dismiss is attempted on a window that is
        // going away.
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            if (loadingFromDBProgressDialog != null && loadingFromDBProgressDialog.isShowing()) {
                loadingFromDBProgressDialog.dismiss();
            }
        }
    }

    private void setEmptyMessage(int messageId) {
        if (emptyListView != null) {
            emptyListView.setText(messageId);
        }
    }

    /**
     * isRefreshInitiatedByUser only hides the blocking wait dialog. resetContactsOnSuccess
     * restarts from offset 0, and pagination passes false to continue from the current offset.
     */
    private void requestAddressBookContactsFromServer(boolean isRefreshInitiatedByUser, boolean resetContactsOnSuccess) {
        // This check comes before the offset reset, so a too-short query leaves both the list and
        // the offset unchanged.
        if (!TextUtils.isEmpty(searchQuery) && searchQuery.length() < MIN_NUMBER_OF_SEARCH_CHARACTERS) {
            return;
        }

        if (!TextUtils.isEmpty(searchQuery)) {
            AppUsageStatisticsUtils.recordEvent("Search Address Book Contact");
        }

        // The reset happens before the attach checks, so an early return below can still leave the
        // offset at 0.
        if (resetContactsOnSuccess) {
            currentPageOffset = 0L;
        }

        if (!isAdded()) {
            AppLogger.log(TAG, "requestAddressBookContactsFromServer: Fragment is not attached");
            return;
        }

        // Reads the inherited field once into a local, so the checks and doWork below use the same
        // instance.
        BaseActivity mParentActivity = this.mParentActivity;
        if (mParentActivity == null || mParentActivity.isFinishing() || mParentActivity.isDestroyed()) {
            AppLogger.log(TAG, "requestAddressBookContactsFromServer: Activity is null or invalid");
            return;
        }

        GetAddressBookContactsRequestData requestData = new GetAddressBookContactsRequestData(PAGE_LIMIT, currentPageOffset, searchQuery);
        // Registering makes the activity route the reply for work 21 back to onOkResponseResult
        // here.
        mParentActivity.registerFragmentObserver(this);
        // The blocking dialog is shown only for plain loads: not swipe refresh, not pagination,
        // and no search text.
        boolean showWaitDialog = !isRefreshInitiatedByUser && !isPaginationInProgress && TextUtils.isEmpty(searchQuery);
        mParentActivity.doWork(21, requestData, showWaitDialog);
    }

    private void handleAddressBookContactsResponse(AddressBookContactsResponseData addressBookContactsData) {
        setEmptyMessage(R.string.address_book_empty);
        // An offset of 0 means a fresh load, so the old rows are cleared before the new page is
        // added. A paginated page is appended instead.
        if (currentPageOffset == 0L) {
            addressBookContactList.clear();
        }

        if (addressBookContactsData != null) {
            List<AddressBookContact> loadedContacts = addressBookContactsData.getAddressBookContactList();
            loadedContacts = loadedContacts == null ? Collections.emptyList() : loadedContacts;
            // Duplicates are removed only within this page, using AddressBookContact's equals and
            // hashCode. The page's rows then follow HashSet iteration order, not the server's
            // order.
            addressBookContactList.addAll(getUniqueContacts(loadedContacts));
            addressBookAdapter.notifyDataSetChanged();
            // The offset grows by the raw page size, duplicates included, so the next request
            // starts right after what the server sent.
            currentPageOffset += loadedContacts.size();

            updateNumberOfLoadedAddresses(addressBookContactsData.getTotal());
            // Example with total 45 and page size 20: the offset goes 20, 40, 45 and the list size
            // goes 20, 40, 45. After the third page 45 < 45 is false, so loading stops. An empty
            // page also stops it even below the total.
            hasMoreItemsToLoad = !loadedContacts.isEmpty()
                    && addressBookContactList.size() < addressBookContactsData.getTotal();
        }

        resetAllViewsAndFlagsAfterLoadIsFinished();
    }

    private void resetAllViewsAndFlagsAfterLoadIsFinished() {
        // Runs after every contacts reply and every error, so each loading indicator and in-flight
        // flag is cleared in one place.
        isPaginationInProgress = false;
        setPaginationPorgressBarVisibility(false);
        swipeRefreshLayout.setRefreshing(false);
        isAddressBookRefreshing = false;
        dismissLoadingProgressDialog();
    }

    private List<AddressBookContact> getUniqueContacts(List<AddressBookContact> addressBookContactList) {
        // Depends on AddressBookContact's equals and hashCode. Without them no rows would be
        // treated as duplicates.
        Set<AddressBookContact> contactSet = new HashSet<>(addressBookContactList);
        return new ArrayList<>(contactSet);
    }

    private void setPaginationPorgressBarVisibility(boolean isVisible) {
        paginationProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Ignores a second pull while one is in flight. The flag is cleared only in
                // resetAllViewsAndFlagsAfterLoadIsFinished.
                if (!isAddressBookRefreshing) {
                    isAddressBookRefreshing = true;
                    MyLog.info(TAG, "Address listView refresh - start refreshing ...");
                    requestAddressBookContactsFromServer(true, true);
                } else {
                    MyLog.info(TAG, "Address listView refresh - another refresh in downloadingProgressDialog ...");
                }
            }
        });
        swipeRefreshLayout.setColorScheme(R.color.blue_dark2, R.color.gray_10, R.color.blue_dark2, R.color.gray_20);
    }

    private void setListViewScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // do nothing
            }

            @Override
            public void onScroll(
                AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount
            ) {
                // Paging is considered only when the list overflows the screen.
                if (totalItemCount > 0 && visibleItemCount < totalItemCount) {
                    // Example: totalItemCount 20, visibleItemCount 8, firstVisibleItem moving from
                    // 11 to 12: 8 + 12 == 20 and the scroll went down, so the next page is
                    // requested if more exist and none is loading.
                    if (!isPaginationInProgress
                            && firstVisibleItemBeforeScroll < firstVisibleItem
                            && visibleItemCount + firstVisibleItem == totalItemCount
                            && hasMoreItemsToLoad) {
                        isPaginationInProgress = true;
                        setPaginationPorgressBarVisibility(true);
                        // resetContactsOnSuccess is false so the offset is kept, and the reply
                        // appends instead of replacing.
                        requestAddressBookContactsFromServer(false, false);
                    }
                }
                // Updated on every callback, including ones that request nothing, so the
                // comparison always uses the previous position.
                firstVisibleItemBeforeScroll = firstVisibleItem;
            }
        });
    }

    private void showConfirmDeleteDialog(AddressBookContact addressBookContact) {
        // The themed wrapper styles this dialog with AddressBookDialogTheme instead of the
        // activity's default theme.
        ContextThemeWrapper ctx = new ContextThemeWrapper(getActivity(), R.style.AddressBookDialogTheme);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx);
        builder.setMessage(R.string.confirm_delete_contact);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> deleteAddressBookContact(addressBookContact));
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void deleteAddressBookContact(AddressBookContact addressBookContact) {
        parentActivity.registerFragmentObserver(this);
        // The reply for work 24 reloads the list and shows the deletion toast.
        parentActivity.doWork(24, addressBookContact, true);
    }

    private void viewContactInfo(AddressBookContact addressBookContact) {
        AppUsageStatisticsUtils.recordEvent("View Address Book Contact");
        Intent contactsIntent = new Intent(getActivity(), AddressBookDetailsActivity.class);
        contactsIntent.putExtra(EXTRAS_ADDRESS_BOOK_CONTACT, addressBookContact);
        parentActivity.startActivityForResult(contactsIntent, REQUEST_EDIT_CONTACT);
    }

    private void editContact(AddressBookContact addressBookContact) {
        Intent contactsIntent = new Intent(getActivity(), AddressBookDetailsActivity.class);
        contactsIntent.putExtra(EXTRAS_ADDRESS_EDIT, true);
        contactsIntent.putExtra(EXTRAS_ADDRESS_BOOK_CONTACT, addressBookContact);
        parentActivity.startActivityForResult(contactsIntent, REQUEST_EDIT_CONTACT);
    }

    private void addAddressToRoute(AddressBookContact addressBookContact) {
        Route route = DataProvider.getInstance().getCurrentRoute();
        if (route != null) {
            int previousSize = route.getNumberOfStops();
            // A true result from checkStopsLimit for one more stop aborts the add. When there is
            // no current route this check is skipped.
            if (parentActivity.checkStopsLimit(previousSize + 1)) {
                return;
            }
        }

        Runnable upgradeButtonClickRunnable = new Runnable() {
            @Override
            public void run() {
                AppUsageStatisticsUtils.recordEventWithUserDetails("Upselling Popup Upgrade Button Click after Expired Route Add Stop from Address Book Menu");
            }
        };

        // The cast requires the host to be a MainActivity. When the upsell popup is shown, nothing
        // is added.
        if (((MainActivity) mParentActivity).showExpiredRouteUpsellingPopup(upgradeButtonClickRunnable, "Show Upselling Popup on Expired Route Add Stop from Address Book Menu")) {
            return;
        }

        ArrayList<AddressBookContact> contactList = new ArrayList<>();
        contactList.add(addressBookContact);
        if (addressBookContact != null) {
            // Kept so that the reply for work 36 can add it to recents after the server has
            // updated the route.
            addressToBeAddedToRoute = addressBookContact.toAddress();
        }

        // A route with a server id is updated on the server, and the reply replaces the local
        // addresses. Without an id the stop is added locally at once.
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() != null) {
            AddAddressBookContactToRouteRequestData addAddressBookContactToRouteRequestData = new AddAddressBookContactToRouteRequestData();
            addAddressBookContactToRouteRequestData.setContacts(contactList);
            parentActivity.registerFragmentObserver(this);
            parentActivity.doWork(36, addAddressBookContactToRouteRequestData, true);
        } else {
            for (AddressBookContact contact : contactList) {
                Address address = contact.toAddress();
                DataProvider.getInstance().getCurrentRoute().addAddressToRoute(address);
                DataProvider.getInstance().addAddressToRecents(address, getContext());
            }
            // The local path shows the toast right away, while the server path shows it in the
            // work 36 handler.
            Toast.makeText(getActivity(), R.string.address_added_to_current_route, Toast.LENGTH_LONG).show();
        }
        AppUsageStatisticsUtils.recordEvent("Add Destination from Address Book");
    }

    private void generateOrder(AddressBookContact addressBookContact, int orderDay, int orderHour, int orderMinute) {
        // A null contact sends no order request.
        if (addressBookContact != null) {
            OrderRequestResponseData orderRequestData = addressBookContact.toAddOrderRequestData(orderDay, orderHour, orderMinute);
            sendAddOrderRequest(orderRequestData);
        }
    }

    private void sendAddOrderRequest(OrderRequestResponseData orderRequestData) {
        parentActivity.registerFragmentObserver(this);
        parentActivity.doWork(75, orderRequestData, true);
    }

    @Override
    public void onDaySelected(
        int resId, Object data, int wday, int hour,
        int minute
    ) {
        super.onDaySelected(resId, data, wday, hour, minute);
        // data is the contact passed to showDaySelectorPopup from the contact dialog.
        generateOrder((AddressBookContact) data, wday, hour, minute);
    }

    private void updateNumberOfLoadedAddresses(long total) {
        // Shows currentPageOffset as the loaded count, so it counts every row the server sent,
        // including duplicates removed from the list.
        String contactsNumberMessage = getString(R.string.address_book_loaded_contacts, currentPageOffset, total);
        numberOfLoadedAddressesTextView.setText(contactsNumberMessage);
        // The counter is hidden when the server reports a total of 0.
        numberOfLoadedAddressesTextView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
    }

    private void showContactDialog(AddressBookContact addressBookContact) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.address_book_contact_actions_title));
        // Relies on setupAddressMenuItemsAndIds having just filled both fields. The tap handler
        // calls it right before this.
        builder.setItems(selectedAddressBookItemMenuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps the dialog position back to a menu id. For example, with no current route
                // and no order plan, positions 0, 1 and 2 map to ids 0, 1 and 4.
                int selectedMenuItemId = selectedAddressBookItemMenuIdMap.get(which);
                switch (selectedMenuItemId) {
                case CONTEXT_MENU_ITEM_VIEW_CONTACT:
                    viewContactInfo(addressBookContact);
                    break;
                case CONTEXT_MENU_ITEM_EDIT:
                    editContact(addressBookContact);
                    break;
                case CONTEXT_MENU_ITEM_ADD_TO_CURRENT_ROUTE:
                    addAddressToRoute(addressBookContact);
                    break;
                case CONTEXT_MENU_ITEM_GENERATE_ORDER:
                    // The chosen day and time return through onDaySelected, which builds and sends
                    // the order.
                    showDaySelectorPopup(R.string.order_select_day, 0, addressBookContact);
                    break;
                case CONTEXT_MENU_ITEM_DELETE:
                    showConfirmDeleteDialog(addressBookContact);
                    break;
                default:
                    break;
                }
            }
        });
        builder.show();
    }

    private void setupAddressMenuItemsAndIds() {
        // Hidden items are skipped without leaving gaps, so menuItemIndex stays dense while the
        // stored ids keep their fixed values.
        List<CharSequence> menuItemList = new ArrayList<>();
        selectedAddressBookItemMenuIdMap = new HashMap<>();
        int menuItemIndex = 0;
        for (int i = 0; i < MAX_NUMBER_OF_MENU_ITEMS; i++) {
            boolean isItemAvailableForCurrentUser = true;
            switch (i) {
            case CONTEXT_MENU_ITEM_VIEW_CONTACT:
                break;
            case CONTEXT_MENU_ITEM_EDIT:
                isItemAvailableForCurrentUser = !AccountUtils.isReadOnlyUser() && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("018343c87f939952b3c1b7963cce1f66");
                break;
            case CONTEXT_MENU_ITEM_ADD_TO_CURRENT_ROUTE:
                // Adding to the route is offered only while thereExistsUnfinishedCurrentRoute is
                // true.
                isItemAvailableForCurrentUser = thereExistsUnfinishedCurrentRoute();
                break;
            case CONTEXT_MENU_ITEM_GENERATE_ORDER:
                isItemAvailableForCurrentUser = AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("488a24aca08a36d9b637211e5a06658b");
                break;
            case CONTEXT_MENU_ITEM_DELETE:
                isItemAvailableForCurrentUser = !AccountUtils.isReadOnlyUser() && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription("bb30c3bdea7c0fa4accd764de41fce06");
                break;
            default:
                isItemAvailableForCurrentUser = false;
            }
            if (isItemAvailableForCurrentUser) {
                menuItemList.add(getString(CONTEXT_MENU_ITEM_STRING_IDS[i]));
                selectedAddressBookItemMenuIdMap.put(menuItemIndex, i);
                menuItemIndex++;
            }
        }
        selectedAddressBookItemMenuItems = menuItemList.toArray(new CharSequence[0]);
    }

    /**
     * Skipped while the activity is finishing. In that case no dialog exists for
     * dismissLoadingProgressDialog to close.
     */
    private void showLoadingProgressDialog() {
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            loadingFromDBProgressDialog = new ProgressDialog(mParentActivity);
            loadingFromDBProgressDialog.setTitle(getString(R.string.loading_contacts_title));
            loadingFromDBProgressDialog.setMessage(getString(R.string.please_wait));
            loadingFromDBProgressDialog.setCancelable(true);
            // The back button can close it, but touches outside cannot.
            loadingFromDBProgressDialog.setCanceledOnTouchOutside(false);
            loadingFromDBProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingFromDBProgressDialog.show();
        }
    }

    /**
     * Each call drops any pending timer, so only the last deferred search in a burst of typing
     * fires, 1200 ms after it was scheduled.
     */
    private void startNewTimer() {
        cancelTimer();
        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the request is posted to
                // searchHandler and runs on the thread the Handler was created on.
                searchHandler.post(() -> requestAddressBookContactsFromServer(false, true));
            }
        }, MAX_TIME_ELAPSED_BETWEEN_SEARCH_KEY_CHARACTERS);
    }

}
