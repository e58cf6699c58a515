/*
 * Shows the server's orders in a paged, searchable, multi-select list and turns selected orders
 * into a route. Order loads, searches, deletes and single-address inserts go through the parent
 * activity's doWork with a numeric work ID. Their results come back to the onOk, onError and
 * onNoInet handlers, which update the adapter and reset the loading state. The list grows by
 * PAGE_SIZE pages as the user scrolls to its end, tracked by currentOffset, and a typed query is
 * debounced before it is sent as a search. The plan button opens route creation, starts a server
 * optimization for a new route, or inserts the orders into one of today's routes, which are
 * fetched in the background after the first page loads.
 */
package com.velteza.alvevik.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.OrderAdapter;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.dialogs.OrdersToRouteCreationDialog;
import com.velteza.alvevik.dialogs.RouteSelectorDialog;
import com.velteza.alvevik.retrofit.GeneralRouteApiClient;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.InsertOrdersRequestBody;
import com.velteza.alvevik.retrofit.model.route.RouteListRequest;
import com.velteza.alvevik.retrofit.model.route.RouteListResponse;
import com.velteza.alvevik.ui.activities.CreateOrEditRouteActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.activities.OrderInfoActivity;
import com.velteza.alvevik.ui.listeners.OrderMenuListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.PhoneUtils;
import com.velteza.alvevik.utils.extensions.MappersKt;
import com.velteza.alvevik.ws.request.DeleteOrderRequestData;
import com.velteza.alvevik.ws.request.GetOrdersRequestData;
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.request.SearchOrderRequestData;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.OptimizationProblemOptimizeData;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.Parameters;
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.ProblemDataAddress;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.DeleteOrderResponseData;
import com.velteza.alvevik.ws.response.FindAddressResponseData;
import com.velteza.alvevik.ws.response.GetOrdersResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import tasks.TaskExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment that displays the list of orders from server.
 */
public class OrdersFragment extends MainFragment implements OrderMenuListener {
    private static final String TAG = OrdersFragment.class.getSimpleName();

    /**
     * Number of orders asked for per request; currentOffset advances by this after each loaded
     * page unless route creation from orders is enabled.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Values of selectUnselectAllButtonState; the footer button flips between them on each click.
     */
    private static final int SELECT_ALL_STATE = 0;
    private static final int UNSELECT_ALL_STATE = 1;

    /**
     * Menu labels indexed by the CONTEXT_MENU_ITEM constants below, so each constant must stay
     * equal to its label's position in this array.
     */
    private static final int[] CONTEXT_MENU_ITEM_STRING_IDS = {
            R.string.address_book_options_add_to_route, R.string.address_book_options_delete
    };

    private static final int CONTEXT_MENU_ITEM_ADD_TO_ROUTE = 0;
    private static final int CONTEXT_MENU_ITEM_DELETE = 1;
    /**
     * Loop bound in setupOrderMenuItemsAndIds; it must match the length of
     * CONTEXT_MENU_ITEM_STRING_IDS.
     */
    private static final int MAX_NUMBER_OF_MENU_ITEMS = 2;

    /**
     * Debounce delay: a search is sent only when this long passes after the last change to the
     * query.
     */
    private static final int SEARCH_DELAY_IN_MS = 2000;
    /**
     * Starts as select all, so the first click selects every loaded order.
     */
    private int selectUnselectAllButtonState = SELECT_ALL_STATE;
    /**
     * Static, so it is shared by every instance; set when orders are inserted into an existing
     * route and cleared in onResume.
     */
    public static boolean isOptimizationInProgress = false;

    /**
     * Shows how many of the loaded orders are selected.
     */
    private TextView numberOfSelectedOrdersTextView;

    /**
     * The SwipeRefreshLayout instance used to implement pull-to-refresh functionality.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Used for visually indicating the behavior when the list view data is paged.
     */
    private ProgressBar paginationProgressBar;

    /**
     * True when we are waiting for the response to be able to get the next page data, false otherwise.
     */
    private boolean isPaginationInProgress;

    /**
     * True if there are more items on the server side to be loaded, false otherwise.
     */
    private boolean hasMoreOrderItemsToLoad;

    /**
     * Keeps the last selected phone number from an order. Used after the phone call permission is granted.
     */
    private String selectedPhoneNumber;

    /**
     * Used for multi select feature.
     */
    private Button selectUnselectAllButton;

    /**
     * Used for multi select feature.
     */
    private Button planRouteWithSelectedButton;

    /**
     * Used for showing a no elements message if there are no orders to be displayed
     */
    private TextView emptyTextView;

    /**
     * Holds the footer button views.
     */
    private LinearLayout footerLinearLayout;

    /**
     * Used for displaying order data.
     */
    private ListView orderListView;

    /**
     * Adapter holding the orders to be displayed.
     */
    private OrderAdapter orderAdapter;

    /**
     * The request data offset for the get order request, advanced by the page size after each loaded page.
     */
    private int currentOffset;

    /**
     * True when we are refreshing the order list, false otherwise.
     */
    private boolean isOrderListRefreshing;

    /**
     * Used for search functionality.
     */
    private SearchView searchView;

    /**
     * Used for search functionality. Holds the timestamp of the last character typed into text view.
     */
    private long lastSearchCharacterTypedTimestamp;

    /**
     * True if the user is in search mode, false otherwise.
     */
    private boolean isInSearchMode;

    /**
     * Used for search functionality.
     */
    private Handler searchHandler;

    /**
     * Used for search functionality.
     */
    private Runnable searchRunnable;

    /**
     * Labels of the long-press menu as built for the last order, holding only the actions the user
     * may take.
     */
    private CharSequence[] selectedOrderMenuItems;

    /**
     * Maps a position in selectedOrderMenuItems to its CONTEXT_MENU_ITEM constant, because
     * disabled items are left out and later items shift up.
     */
    private Map<Integer, Integer> selectedOrderMenuIdMap;

    /**
     * Address of the order being added to the current route, kept so the add-address response can
     * put it into the recents list.
     */
    private Address addressToBeAddedToCurrentRoute;

    /**
     * Group filter built once in onCreateView, or null when no filter applies; the same object is
     * reused by order and search requests, and each of them sets its query.
     */
    private GetOrdersRequestData.Filter orderFilter;

    /**
     * True if the current user is read-only, which hides the footer buttons.
     */
    private boolean isReadOnlyUser;

    /**
     * Loading dialog for order requests; a new one is built only when none is showing.
     */
    private ProgressDialog progressDialog;

    /**
     * First visible list item at the previous scroll event, used to detect scrolling down.
     */
    private int firstVisibleItemBeforeScroll;

    /**
     * Set when the plan button starts a new route and read by openStopsScreen; onResume clears it.
     */
    private boolean isCreatingNewRoute;
    /**
     * Routes scheduled for today, filled asynchronously after the first order page; while this is
     * null or empty, planning always creates a new route.
     */
    private ArrayList<Route> routesScheduledForToday;
    /**
     * Holds the text query to be used in search mode.
     */
    private String lastSearchQuery;

    /**
     * Binds the layout's views and wires them up. The adapter is set before the listeners that
     * read it, and isReadOnlyUser must already be set because both the adapter and the footer
     * visibility use it.
     */
    @Override
    public void initViews(View view) {
        orderListView = (ListView) view.findViewById(R.id.order_list_view);
        emptyTextView = (TextView) view.findViewById(R.id.empty_order_list_text_view);
        searchView = (SearchView) view.findViewById(R.id.order_search_view);
        selectUnselectAllButton = (Button) view.findViewById(R.id.select_unselect_all_button);
        planRouteWithSelectedButton = (Button) view.findViewById(R.id.plan_route_with_selected_button);
        footerLinearLayout = (LinearLayout) view.findViewById(R.id.footer_linear_layout);
        paginationProgressBar = (ProgressBar) view.findViewById(R.id.pagination_progress_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        numberOfSelectedOrdersTextView = (TextView) view.findViewById(R.id.number_of_selected_orders_text_view);

        setupListAdapter();
        setupListViewScrollListener();
        setupSearchView();
        setupFooterButtonClickListeners();
        setSwipeRefreshLayout();
        setFooterButtonsVisibility();
        initializePlanProgressDialog();
    }

    /**
     * Read-only status and the filter are read before initViews because the adapter and footer
     * depend on them. searchHandler must exist before the first query change, and the first page
     * is loaded from offset 0 with the loading dialog shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        isReadOnlyUser = AccountUtils.isReadOnlyUser();
        orderFilter = getOrderFilter();

        initViews(view);

        searchHandler = new Handler();
        currentOffset = 0;
        sendGetOrdersRequest(true);

        trackScreen();
        return view;
    }

    /**
     * Failed work results: order and search loads only reset the loading UI, works 8 and 11 show
     * the server message and close the plan dialog, work 17 only shows the message, and any other
     * ID goes to the parent class.
     */
    @Override
    public void onErrorResponseResult(AbstractServerResponse response) {
        switch (response.getWorkID()) {
            case 76:
            case 78:
                // even when an error has been returned, we should manually turn off the swipe-refresh UI
                resetFlagsAndProgressBarsAfterListLoaded();
                break;
            case 8:
            case 11:
                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                dismissPlanProgressDialog();
                break;
            case 17:
                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                break;
            default:
                super.onErrorResponseResult(response);
        }
    }

    /**
     * The parent handles the no-connection case first; this then resets the list loading UI for
     * works 76 and 78 and closes the plan dialog for work 11.
     */
    @Override
    public void onNoInetResponseResult(AbstractServerResponse response) {
        super.onNoInetResponseResult(response);
        switch (response.getWorkID()) {
            case 76:
            case 78:
                // even when an error has been returned, we should manually turn off the swipe-refresh UI
                resetFlagsAndProgressBarsAfterListLoaded();
                break;
            case 11:
                dismissPlanProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Successful work results, dispatched by the work ID the request was sent with.
     */
    @Override
    public void onOkResponseResult(ServerResponse response) {
        switch (response.getWorkID()) {
            case 76:
                // the first page also triggers loading of today's routes for the route creation flow
                if (currentOffset == 0) {
                    requestAssignedRoutes();
                }
                updateListView((GetOrdersResponseData) response.getData());
                resetFlagsAndProgressBarsAfterListLoaded();
                break;
            case 78:
                // The first search page replaces the list and later pages are appended.
                updateListView((GetOrdersResponseData) response.getData());
                resetFlagsAndProgressBarsAfterListLoaded();
                break;
            // Results of works 88 and 90 are forwarded unchanged to MainTabActivity.
            case 88:
            case 90:
                ((MainTabActivity) getActivity()).onOkHandler(response);
                break;
            case 77:
                // A confirmed delete reloads the list from offset 0 with the loading dialog; a
                // false status leaves the list as it is.
                DeleteOrderResponseData deleteOrderResponseData = (DeleteOrderResponseData) response.getData();
                boolean isOrderDeleted = deleteOrderResponseData.getStatus();
                if (isOrderDeleted) {
                    Toast.makeText(getContext(), R.string.order_deleted_successfully, Toast.LENGTH_LONG).show();
                    currentOffset = 0;
                    sendGetOrdersRequest(true);
                }
                break;
            case 11:
                Log.d(TAG, " WORK_OPTIMIZE_ADDRESS_V4 request finished");
                break;
            case 17:
                // The returned address list is applied to the current route before the toast is
                // shown.
                handleAddAddressResponse(response);
                Toast.makeText(getContext(), R.string.order_address_added_to_current_route, Toast.LENGTH_LONG).show();
                break;
            // Work 8 success closes both progress indicators, marks the current route as planned
            // and switches to the stops screen.
            case 8:
                Log.d(TAG, "WORK_GET_ROUTE_BY_ID_PUSHER finished");
                dismissPlanProgressDialog();
                DataProvider.getInstance().getCurrentRoute().setStatus("planned");
                mParentActivity.dismissProgress();

                openStopsScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Tells DestinationsFragment whether this route came from the new-route flow, then selects the
     * stops tab: index 6 on tablets where the feature with the given key is not hidden, 5
     * otherwise.
     */
    private void openStopsScreen() {
        DestinationsFragment.isRouteCreatedFromOrders = isCreatingNewRoute;
        ((MainTabActivity) mParentActivity).selectItem(
                AppUtils.isTablet(mParentActivity) && !AccountUtils.isFeatureHiddenForMarketPlaceSubscription(
                        "8631f8bfc10d8bcc8bc9883bc47bb8a4"
                ) ? 6 : 5);
    }

    /**
     * Send a general search query for keyword-based search.
     *
     * @param searchQuery search query entered
     */
    private void sendSearchRequest(final String searchQuery) {
        mParentActivity.registerFragmentObserver(this);
        SearchOrderRequestData searchRequestData = new SearchOrderRequestData(searchQuery, currentOffset, PAGE_SIZE);
        // With a filter the query travels inside it and the limit is overridden to 0; without one
        // the query, offset and PAGE_SIZE go in the request itself.
        if (orderFilter != null) {
            orderFilter.setQuery(searchQuery);
            searchRequestData.setFilter(orderFilter);
            searchRequestData.setLimit(0);
        }
        // With route creation from orders enabled, results are restricted to today's scheduled
        // date and display is set to all.
        if (AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
            searchRequestData.setScheduledDate(Formatters.getFormattedToday());
            searchRequestData.setDisplay("all");
        }
        // The result arrives in the work 78 handlers, which reach this fragment through the
        // observer registration above.
        mParentActivity.doWork(78, searchRequestData, false);
    }

    /**
     * Runs after every order or search response, successful or not, so the refresh spinner, the
     * pagination bar, the loading dialog and both in-progress flags are cleared and a new refresh
     * or page can start.
     */
    private void resetFlagsAndProgressBarsAfterListLoaded() {
        swipeRefreshLayout.setRefreshing(false);
        isPaginationInProgress = false;
        isOrderListRefreshing = false;
        dismissLoadingProgressDialog();
        paginationProgressBar.setVisibility(View.GONE);
    }

    /**
     * Offset 0 replaces the adapter contents and any other offset appends; a null list counts as
     * empty. Example: with the feature off, pages at offset 0 and then 20 leave 40 orders in the
     * adapter and currentOffset at 40.
     */
    private void updateListView(GetOrdersResponseData getOrdersResponseData) {
        List<OrderRequestResponseData> orderList = getOrdersResponseData.getOrderList();
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        if (currentOffset == 0) {
            orderAdapter.setOrderList(orderList);
        } else {
            orderAdapter.addOrderList(orderList);
        }
        // With route creation from orders enabled the offset stays at 0, so every later response
        // replaces the list instead of appending to it.
        if (!AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
            currentOffset += PAGE_SIZE;
        }

        orderAdapter.notifyDataSetChanged();
        // The empty message appears only when nothing is loaded at all.
        emptyTextView.setVisibility(orderAdapter.getCount() == 0 && orderList.isEmpty() ? View.VISIBLE : View.GONE);
        // More pages exist while fewer orders are loaded than the server reports in total; for
        // example 40 loaded of 55 keeps pagination on, and 55 of 55 stops it.
        hasMoreOrderItemsToLoad = orderAdapter.getCount() < getOrdersResponseData.getTotalNumberOfOrders();
    }

    /**
     * The count argument is ignored; the footer state is recomputed from the adapter.
     */
    @Override
    public void onOrderSelected(int selectedOrderCount) {
        updatePlanRouteFromSelectedButtonState();
    }

    /**
     * The number is kept in a field so the permission result for request code 15 can still call it
     * later.
     */
    @Override
    public void onPhoneMenuClicked(OrderRequestResponseData order) {
        selectedPhoneNumber = order.getContactPhone();
        if (checkPhoneCallPermission(true)) {
            PhoneUtils.callPhoneNumber(selectedPhoneNumber, getContext());
            AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Call From Order List");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 15 is handled as the phone call permission result; the number saved by
            // onPhoneMenuClicked is called only if the check now passes.
            case 15:
                if (checkPhoneCallPermission(false)) {
                    PhoneUtils.callPhoneNumber(selectedPhoneNumber, getContext());
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Call From Order List");
                }
                break;
        }
    }

    /**
     * The adapter starts empty and the first response fills it.
     */
    private void setupListAdapter() {
        orderAdapter = new OrderAdapter(new ArrayList<>(), getContext(), this, isReadOnlyUser);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order is handed over through the static OrderInfoActivity.order field rather
                // than the intent, after its custom data map is refreshed.
                OrderRequestResponseData selectedOrder = orderAdapter.getItem(position);
                selectedOrder.updateCustomDataMap();
                Intent intent = new Intent(getContext(), OrderInfoActivity.class);
                OrderInfoActivity.order = selectedOrder;
                startActivity(intent);
            }
        });

        orderListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final OrderRequestResponseData order = orderAdapter.getItem(position);
                showContextMenu(order);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * Rebuilds the allowed actions on each long press because read-only state and the current
     * route can change; when no action is allowed, no dialog is shown.
     */
    private void showContextMenu(final OrderRequestResponseData order) {
        setupOrderMenuItemsAndIds();
        if (selectedOrderMenuItems.length > 0) {
            String title = getString(R.string.ksTtlChooseAction);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
            builder.setTitle(title);
            builder.setItems(selectedOrderMenuItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The tapped position is turned back into its menu constant through the map,
                    // so positions stay correct when Add to route is hidden.
                    switch (selectedOrderMenuIdMap.get(item)) {
                        case CONTEXT_MENU_ITEM_ADD_TO_ROUTE:
                            addOrderToRoute(order);
                            break;
                        case CONTEXT_MENU_ITEM_DELETE:
                            sendDeleteOrderRequest(order.getOrderId());
                            break;
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * The work 77 result is handled in onOkResponseResult, which reloads the list when the server
     * confirms the delete.
     */
    private void sendDeleteOrderRequest(Long orderId) {
        DeleteOrderRequestData orderRequestData = new DeleteOrderRequestData(orderId);
        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(77, orderRequestData, true);
    }

    /**
     * Example: a user who is not read-only and has no unfinished current route gets only Delete,
     * so position 0 maps to CONTEXT_MENU_ITEM_DELETE; a read-only user gets an empty array.
     */
    private void setupOrderMenuItemsAndIds() {
        List<CharSequence> rankedItems = new ArrayList<>();
        int rankedItemIndex = 0;
        selectedOrderMenuIdMap = new HashMap<>();

        for (int i = 0; i < MAX_NUMBER_OF_MENU_ITEMS; i++) {
            boolean itemEnabled = true;
            switch (i) {
                case CONTEXT_MENU_ITEM_ADD_TO_ROUTE:
                    if (AccountUtils.isReadOnlyUser() || !thereExistsUnfinishedCurrentRoute()) {
                        itemEnabled = false;
                    }
                    break;
                case CONTEXT_MENU_ITEM_DELETE:
                    if (AccountUtils.isReadOnlyUser()) {
                        itemEnabled = false;
                    }
                    break;
                default:
                    itemEnabled = false;
            }

            if (itemEnabled) {
                String item = getString(CONTEXT_MENU_ITEM_STRING_IDS[i]);
                rankedItems.add(item);
                selectedOrderMenuIdMap.put(rankedItemIndex++, i);
            }
        }
        selectedOrderMenuItems = rankedItems.toArray(new CharSequence[0]);
    }

    /**
     * A current route with a server ID gets the address through work 17, whose response replaces
     * the route's stops; a route without an ID is changed locally and the address goes to recents
     * at once.
     */
    private void addOrderToRoute(OrderRequestResponseData order) {
        List<OrderRequestResponseData> orderList = new ArrayList<>();

        orderList.add(order);
        addressToBeAddedToCurrentRoute = order.toAddress();

        if (DataProvider.getInstance().getCurrentRoute().getRouteId() != null) {
            OptimizeAddressRequestData optimizeAddressRequestData = new OptimizeAddressRequestData();
            List<Address> toBeOptimized = new ArrayList<>();

            toBeOptimized.add(addressToBeAddedToCurrentRoute);
            optimizeAddressRequestData.setAddresses((ArrayList<Address>) toBeOptimized);
            mParentActivity.registerFragmentObserver(this);
            mParentActivity.doWork(17, optimizeAddressRequestData, true);
        } else {
            DataProvider.getInstance().getCurrentRoute().addAddressToRoute(addressToBeAddedToCurrentRoute);
            DataProvider.getInstance().addAddressToRecents(addressToBeAddedToCurrentRoute, getContext());
            Toast.makeText(getActivity(), R.string.order_address_added_to_current_route, Toast.LENGTH_LONG).show();
        }
        AppUsageStatisticsUtils.recordEventWithUserDetails(
                "Add Order To Route"
        );
    }

    /**
     * The server's address list replaces every stop of the current route; then the route is
     * invalidated, the map is marked for panning, the destinations screen is told to reload and,
     * on tablets, the map is told to update.
     */
    private void handleAddAddressResponse(ServerResponse response) {
        FindAddressResponseData addressResponseData = (FindAddressResponseData) response.getData();
        Route route = DataProvider.getInstance().getCurrentRoute();
        ArrayList<Address> addressList = addressResponseData.getAddresses();
        route.setAddresses(addressList);
        route.invalidate();
        MapFragment.isPanNeeded = true;
        mParentActivity.sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD"));
        if (AppUtils.isTablet(mParentActivity)) {
            mParentActivity.sendBroadcast(new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
        }
        // The recents entry comes from the stored order address, not from the server response.
        if (addressToBeAddedToCurrentRoute != null) {
            DataProvider.getInstance().addAddressToRecents(addressToBeAddedToCurrentRoute, getContext());
        }
    }

    /**
     * Requests the next page when the user scrolls downward to the last item, the list is longer
     * than the screen, no page is loading and more orders exist. Example: 20 items with 8 visible
     * starting at 12 give lastItem 20, which triggers a load.
     */
    private void setupListViewScrollListener() {
        orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && visibleItemCount < totalItemCount) {
                    // Comparing with the previous first item lets only downward scrolling trigger
                    // a load; the flag set below blocks repeats until the response resets it.
                    if (!isPaginationInProgress && firstVisibleItemBeforeScroll < firstVisibleItem) {
                        final int lastItem = firstVisibleItem + visibleItemCount;
                        if (lastItem == totalItemCount && hasMoreOrderItemsToLoad) {
                            isPaginationInProgress = true;
                            paginationProgressBar.setVisibility(View.VISIBLE);
                            // Search mode pages through the last query instead of the full order
                            // list.
                            if (isInSearchMode) {
                                sendSearchRequest(lastSearchQuery);
                            } else {
                                sendGetOrdersRequest(false);
                            }
                        }
                    }
                }
                // Updated on every event so the next event can tell the scroll direction.
                firstVisibleItemBeforeScroll = firstVisibleItem;
            }
        });
    }

    /**
     * Typing and submitting both go through the same debounced handler.
     */
    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                handleSearchExecution(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                handleSearchExecution(query);
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing a non-empty text fires onQueryTextChange with an empty string,
                        // which leaves search mode through handleSearchExecution; the view is then
                        // collapsed and the keyboard hidden.
                        EditText et = (EditText) searchView.findViewById(R.id.search_src_text);
                        et.setText("");
                        searchView.setQuery("", false);
                        searchView.onActionViewCollapsed();
                        searchView.clearFocus();
                        hideKeyboard();
                    }
                });
            }
        }
    }

    /**
     * Every change restarts paging at offset 0. An empty query cancels any pending search, leaves
     * search mode and reloads the full list without a dialog; a non-empty one schedules a search
     * after SEARCH_DELAY_IN_MS and hides the footer.
     */
    private void handleSearchExecution(final String searchQuery) {
        currentOffset = 0;
        if (TextUtils.isEmpty(searchQuery)) {
            if (searchRunnable != null) {
                searchHandler.removeCallbacks(searchRunnable);
            }
            isInSearchMode = false;
            sendGetOrdersRequest(false);
            footerLinearLayout.setVisibility(isReadOnlyUser ? View.GONE : View.VISIBLE);
            searchView.clearFocus();
            hideKeyboard();
        } else {
            isInSearchMode = true;
            lastSearchQuery = searchQuery;

            // If the last change came less than the delay ago, the pending search is cancelled so
            // only the newest query is sent. Example: changes at 0 ms and 500 ms leave a single
            // search, for the second query, at 2500 ms.
            long duration = System.currentTimeMillis() - lastSearchCharacterTypedTimestamp;
            lastSearchCharacterTypedTimestamp = System.currentTimeMillis();
            if (duration < SEARCH_DELAY_IN_MS) {
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
            }

            // The runnable captures this call's query, so a search that fires uses the text as it
            // was at this change.
            searchRunnable = new Runnable() {
                @Override
                public void run() {
                    sendSearchRequest(searchQuery);
                }
            };
            searchHandler.postDelayed(searchRunnable, SEARCH_DELAY_IN_MS);
            footerLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The select-all button toggles between selecting and clearing every loaded order, relabels
     * itself, then redraws the list and updates the plan button state.
     */
    private void setupFooterButtonClickListeners() {
        selectUnselectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (selectUnselectAllButtonState) {
                    case SELECT_ALL_STATE:
                        orderAdapter.selectAll();
                        selectUnselectAllButtonState = UNSELECT_ALL_STATE;
                        selectUnselectAllButton.setText(R.string.unselect_all);
                        break;
                    case UNSELECT_ALL_STATE:
                        orderAdapter.unselectAll();
                        selectUnselectAllButtonState = SELECT_ALL_STATE;
                        selectUnselectAllButton.setText(R.string.select_all);
                        break;
                }
                orderAdapter.notifyDataSetChanged();
                updatePlanRouteFromSelectedButtonState();
            }
        });

        // The keyboard is hidden before any route dialog or activity opens.
        planRouteWithSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                handleRouteCreationFlow();
            }
        });
    }

    /**
     * A pull starts a reload from offset 0 of either the search results or the full list; a pull
     * during a running refresh only logs, and the flag is cleared when the response arrives.
     */
    private void setSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isOrderListRefreshing) {
                    Log.d(TAG, "Order list refresh - start refreshing ...");
                    isOrderListRefreshing = true;
                    currentOffset = 0;
                    if (isInSearchMode) {
                        sendSearchRequest(lastSearchQuery);
                    } else {
                        sendGetOrdersRequest(false);
                    }
                } else {
                    Log.d(TAG, "Order list refresh - another refresh in progress ...");
                }
            }
        });
        swipeRefreshLayout.setColorScheme(R.color.blue_dark2, R.color.gray_10, R.color.blue_dark2, R.color.gray_20);
    }

    /**
     * Loads one page of orders at currentOffset under work 76, so callers set currentOffset first.
     * Only the initial load and a confirmed delete show the loading dialog.
     */
    private void sendGetOrdersRequest(boolean showProgress) {
        if (showProgress) {
            showLoadingProgressDialog();
        }

        GetOrdersRequestData getOrdersRequestData = new GetOrdersRequestData(currentOffset, PAGE_SIZE);
        if (orderFilter != null) {
            // The filter is shared with search requests, so any query a search stored in it is
            // cleared here.
            orderFilter.setQuery(null);
            getOrdersRequestData.setFilter(orderFilter);
        }
        if (AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
            getOrdersRequestData.setScheduledDate(Formatters.getFormattedToday());
            getOrdersRequestData.setDisplay("all");
            // With route creation from orders enabled, the request asks for today's scheduled
            // orders with display set to all and limit 0.
            getOrdersRequestData.setLimit(0);
        }
        mParentActivity.registerFragmentObserver(this);
        mParentActivity.doWork(76, getOrdersRequestData, false);
    }

    /**
     * Shows the selected count out of the loaded count when orders are loaded, and hides the
     * counter otherwise. The plan button needs two selected orders, or one when route creation
     * from orders is enabled.
     */
    private void updatePlanRouteFromSelectedButtonState() {
        int orderCount = orderAdapter.getCount();
        if (orderCount > 0) {
            int numberOfSelectedOrders = orderAdapter.getNumberOfSelectedOrders();
            numberOfSelectedOrdersTextView.setText(
                    getString(
                            R.string.number_of_selected_items,
                            numberOfSelectedOrders,
                            orderCount
                    )
            );
            numberOfSelectedOrdersTextView.setVisibility(View.VISIBLE);
        } else {
            numberOfSelectedOrdersTextView.setVisibility(View.GONE);
        }
        boolean stateShouldBeDisabled = !orderAdapter.areAtLeastTwoOrdersSelected();
        if (AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
            stateShouldBeDisabled = !orderAdapter.isAtLeastOneOrderSelected();
        }
        planRouteWithSelectedButton.setEnabled(!stateShouldBeDisabled);
    }

    /**
     * Read-only users never see the footer.
     */
    private void setFooterButtonsVisibility() {
        footerLinearLayout.setVisibility(isReadOnlyUser ? View.GONE : View.VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    /**
     * When today's routes are known, the user may choose between a new route and an existing one;
     * otherwise a new route is created directly.
     */
    private void handleRouteCreationFlow() {
        if (routesScheduledForToday != null && !routesScheduledForToday.isEmpty()) {
            showRouteCreationOptions();
        } else {
            createRouteFromSelectedOrders();
        }
    }

    /**
     * The dialog's answer leads either to the route selector or to the new-route flow.
     */
    private void showRouteCreationOptions() {
        OrdersToRouteCreationDialog ordersToRouteCreationDialog = new OrdersToRouteCreationDialog();
        ordersToRouteCreationDialog.setOrderHandlingSelectorListener(new OrdersToRouteCreationDialog.OrderHandlingSelectorListener() {
            @Override
            public void onOrderHandlingSelected(boolean addToExistingRoute) {
                if (addToExistingRoute) {
                    showRouteSelector();
                } else {
                    createRouteFromSelectedOrders();
                }
            }
        });
        ordersToRouteCreationDialog.show(mParentActivity.getSupportFragmentManager(), OrdersToRouteCreationDialog.TAG);
    }

    /**
     * The selector reads its routes from a static field, so that field is set before the dialog is
     * shown; RouteSelectorCallback inserts the selected orders into the chosen route.
     */
    private void showRouteSelector() {
        RouteSelectorDialog routeSelectorDialog = new RouteSelectorDialog();
        routeSelectorDialog.setRouteSelectorListener(new RouteSelectorCallback(this));
        RouteSelectorDialog.routeList = routesScheduledForToday;
        routeSelectorDialog.show(mParentActivity.getSupportFragmentManager(), RouteSelectorDialog.TAG);
    }

    /**
     * Marks the new-route flow for openStopsScreen. A stored optimization profile together with
     * the enabled marketplace feature sends the orders straight to server optimization; otherwise
     * the create route screen opens with the addresses.
     */
    private void createRouteFromSelectedOrders() {
        isCreatingNewRoute = true;
        String optimizationProfileName = AppGeneralDataUtil.getUserAccountPref().getString("KEY_OPTIMIZATION_PROFILE_ID", null);
        if (optimizationProfileName != null
                && AccountUtils.isMarketPlaceFeatureEnabled("75210AEC24F8B3EC39A11DCE70974890")) {
            planInitialRoute(optimizationProfileName);
        } else {
            openCreateRouteActivityWithSelectedAddresses();
        }
    }

    /**
     * Builds the optimization data on a background thread, then sends work 11 from onPostExecute
     * on the UI thread; work 11 failures close the plan dialog in the error handlers.
     */
    @SuppressLint("StaticFieldLeak")
    private void planInitialRoute(final String optimizationProfileId) {
        TaskExecutor.execute(new AsyncTask<Void, Void, OptimizationProblemOptimizeData>() {
            @Override
            protected OptimizationProblemOptimizeData doInBackground(Void... voids) {
                try {
                    return getOptimizationData(optimizationProfileId);
                } catch (RuntimeException exception) {
                    Log.e(TAG, "Failed to prepare the optimization data: " + exception);
                    mParentActivity.runOnUiThread(new DismissPlanProgressRunnable(OrdersFragment.this));
                    return null;
                }
            }

            @Override
            protected void onPostExecute(OptimizationProblemOptimizeData optimizationData) {
                if (optimizationData != null) {
                    mParentActivity.registerFragmentObserver(OrdersFragment.this);
                    mParentActivity.doWork(11, optimizationData, false);
                }
            }
        }, new Void[0]);
    }

    /**
     * Creates a new route starting now, converts every selected order into a problem address that
     * carries its order ID, and copies the route's start time and date into the parameters. The
     * new route is set and saved as the current route before the data is returned, so it stays
     * current even if the optimization request later fails.
     */
    final OptimizationProblemOptimizeData getOptimizationData(String optimizationProfileId) {
        Route route = new Route();
        route.setRouteName(getString(R.string.title_new_route));
        Calendar initialRouteDate = Calendar.getInstance();
        long routeDate = initialRouteDate.getTimeInMillis();
        route.setStartDateAndTime(routeDate);

        OptimizationProblemOptimizeData optimizationProblemOptimizeData = new OptimizationProblemOptimizeData();
        ArrayList<ProblemDataAddress> selectedAddresses = new ArrayList<>();
        List<Address> addressesFromSelectedOrders = getAddressesFromSelectedOrders(false);
        if (addressesFromSelectedOrders != null && !addressesFromSelectedOrders.isEmpty()) {
            for (Address address : addressesFromSelectedOrders) {
                selectedAddresses.add(address.toProblemDataAddressWithOrderId());
            }
        }

        Parameters parameters = new Parameters();
        parameters.setRoute_time(route.getTimeStart());
        parameters.setRoute_date(String.valueOf(route.getDateStart()));
        optimizationProblemOptimizeData.setParameters(parameters);
        optimizationProblemOptimizeData.setAddresses(selectedAddresses);
        optimizationProblemOptimizeData.setOptimizationProfileId(optimizationProfileId);

        DataProvider.getInstance().setCurrentRoute(route);
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(getContext()));

        return optimizationProblemOptimizeData;
    }

    /**
     * Passes full addresses of the selected orders; request code 110 is started through the
     * activity, so the result is delivered to the activity's onActivityResult.
     */
    private void openCreateRouteActivityWithSelectedAddresses() {
        ArrayList<Address> addressList = getAddressesFromSelectedOrders(false);

        AppUsageStatisticsUtils.recordEventWithUserDetails("Plan Route With Selected Orders", addressList.size());
        Intent intent = new Intent(getActivity(), CreateOrEditRouteActivity.class);
        intent.putExtra("INTENT_KEY_ADDRESS_LIST", addressList);
        getActivity().startActivityForResult(intent, 110);
    }

    /**
     * Returns an empty list, never null, when nothing is selected. True keeps only the order ID in
     * each address, as the insert into an existing route uses; false converts the full order.
     */
    private ArrayList<Address> getAddressesFromSelectedOrders(boolean onlyIncludeOrderIdInAddressObject) {
        ArrayList<Address> addressList = new ArrayList<>();
        List<OrderRequestResponseData> selectedOrders = orderAdapter.getSelectedOrders();
        if (selectedOrders != null && !selectedOrders.isEmpty()) {
            for (OrderRequestResponseData selectedOrder : selectedOrders) {
                addressList.add(onlyIncludeOrderIdInAddressObject ? selectedOrder.toAddressOnlyWithOrderId() : selectedOrder.toAddress());
            }
        }

        return addressList;
    }

    /**
     * Returning to this screen ends any optimization or new-route flow started from it and redraws
     * the list from the adapter's current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOptimizationInProgress = false;
        isCreatingNewRoute = false;
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The plan dialog is closed whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissPlanProgressDialog();
    }

    /**
     * Skipped while the activity is finishing; a dialog that is already showing is reused, so
     * repeated calls never stack dialogs.
     */
    private void showLoadingProgressDialog() {
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle(getString(R.string.ksTtlPleaseWait));
                progressDialog.setMessage(getString(R.string.loading_orders));
                progressDialog.setCancelable(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
        }
    }

    private void dismissLoadingProgressDialog() {
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns a filter only when route creation from orders is enabled, a custom key column is
     * stored, and the user's custom data has a non-empty value for that column; the filter then
     * holds that single value as its group. If any of these is missing it returns null and
     * requests go out unfiltered.
     */
    private GetOrdersRequestData.Filter getOrderFilter() {
        GetOrdersRequestData.Filter orderFilter = null;
        if (AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
            SharedPreferences userAccountPreferences = AppGeneralDataUtil.getUserAccountPref();
            String filterColumn = userAccountPreferences.getString(
                    "KEY_ORDER_FILTER_CUSTOM_KEY_FIELD", null
            );
            Map<String, String> orderFields = AccountUtils.getUserCustomData();
            if (!TextUtils.isEmpty(filterColumn) && orderFields != null && orderFields.containsKey(filterColumn)) {
                String column_value = orderFields.get(filterColumn);
                if (!TextUtils.isEmpty(column_value)) {
                    orderFilter = new GetOrdersRequestData.Filter();
                    List<String> groups = new ArrayList<>();
                    groups.add(column_value);
                    orderFilter.setGroups(groups);
                    orderFilter.filterOrdersForRouteCreationFlow();
                }
            }
        }
        return orderFilter;
    }

    /**
     * Fetches today's routes for the current member: server time in seconds is turned into
     * milliseconds, formatted as yyyy-MM-dd and used as both the start and end of the date filter.
     */
    private void requestAssignedRoutes() {
        if (AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
            long currentTimeStampInMilliseconds = AccountUtils.getCurrentServerTimeInSeconds() * 1000L;
            String todayDate = Formatters.getCurrentDateFormat(
                    currentTimeStampInMilliseconds, "yyyy-MM-dd"
            );
            RouteListRequest.Companion.Filters filter = RouteListRequest.Companion.getFilter(todayDate,
                    todayDate, String.valueOf(AccountUtils.getMemberID()));
            RouteListRequest mRouteListRequestData = new RouteListRequest(1, 50,
                    null, filter, TimeZone.getDefault().getID()
            );
            // The call runs on the IO scheduler and delivers on the main thread, so the route list
            // field is only written on the UI thread.
            Observable<RouteListResponse> observable =
                    WHApiClient.Companion.getInstance().getRoutes(
                            AppGeneralDataUtil.getApiKey(), mRouteListRequestData
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
            CompositeDisposable disposable = new CompositeDisposable();
            // On error only a log is written, and routesScheduledForToday keeps its previous
            // value.
            disposable.add(observable.subscribe(response -> {
                        Log.d(TAG, "Get filtered routes success: " + response);
                        setRoutesScheduledForToday(MappersKt.asRouteObjectList(response.getRouteResponseList()));
                    },
                    throwable -> Log.e(TAG, "Error has been occurred while trying to get my routes: " + throwable)));
        }
    }

    /**
     * Copies into a new list, so later changes to the given list do not reach this field.
     */
    private void setRoutesScheduledForToday(List<Route> routes) {
        routesScheduledForToday = new ArrayList<>();
        routesScheduledForToday.addAll(routes);
    }

    /**
     * Sets the shared optimization flag, then inserts the selected orders, sent with only their
     * order IDs, into the given route with mode optimal through an asynchronous Retrofit call.
     * RouteSelectorCallback calls it from a background thread; enqueue returns at once, and
     * Retrofit on Android delivers the callbacks on the main thread, where the toast is shown.
     */
    final void addOrdersToExistingRoute(String routeId) {
        isOptimizationInProgress = true;
        InsertOrdersRequestBody insertOrdersRequestBody = new InsertOrdersRequestBody(
                "optimal",
                getAddressesFromSelectedOrders(true),
                true
        );
        GeneralRouteApiClient.Companion.getInstance().insertOrdersIntoRoute(
                AppGeneralDataUtil.getApiKey(), routeId, insertOrdersRequestBody
        )
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d(TAG, "Insert orders response: " + response.body());
                        if (!response.isSuccessful()) {
                            Log.d(TAG, "Insert orders error status: " + response.code());
                            Toast.makeText(mParentActivity, response.code() + " " + response.message(), Toast.LENGTH_LONG).show();
                            mParentActivity.dismissProgress();
                            return;
                        }
                        Log.d(TAG, "Insert orders success request: " + call.request());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        Log.d(TAG, "Insert orders request: " + call.request());
                        Log.d(TAG, "Insert orders error: " + throwable);
                        // Failures and error statuses dismiss the parent's progress; the success
                        // path just logs.
                        mParentActivity.dismissProgress();
                    }
                });
    }
}
