/*
 * Downloads territories and orders from the server into the local database as a background job, at
 * most once every 30 minutes. performAction starts a run and sets the static isLoading flag.
 * Territories are fetched first unless an account preference skips them, then orders are paged in
 * two passes: first by created timestamp, then by updated timestamp. onCreate subscribes to the
 * orders and territories work actions, and results are handled in onOkHandle or onErrorHandle.
 * Each save runs on an AsyncTask whose onPostExecute asks for the next page or pass;
 * currentOrderOffset, orderLoadingState and the cached timestamps carry progress between these
 * calls.
 */
package com.velteza.alvevik.services.sorting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.retrofit.model.order.OrderListFilters;
import com.velteza.alvevik.retrofit.model.order.OrderListRequest;
import com.velteza.alvevik.retrofit.model.order.OrderListResponse;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.UnitConversion;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.TerritoriesResponseData;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;
import java.util.Arrays;

import logging.AppLogger;

public class OrderTerritoryDataService extends BackgroundThreadJobService {

    public static final String TAG = "OrderTerritoryDataService";

    /**
     * A page counts as the last one when the total order count is at most (currentOrderOffset - 1) *
     * ORDER_PAGE_SIZE, checked after the offset has already been advanced.
     */
    private static final int ORDER_PAGE_SIZE = 10000;
    /**
     * Values of orderLoadingState. The created pass always runs first (performAction and
     * saveTerritories set it), and the updated pass follows once the created pass reaches its last
     * page.
     */
    private static final int ORDER_LOADING_CREATED = 0;
    private static final int ORDER_LOADING_UPDATED = 1;

    /**
     * Only these columns are asked for; requestOrders copies them into a new ArrayList for every
     * request.
     */
    private static final String[] ORDER_FIELDS = new String[]{
            "order_uuid", "cached_lat", "cached_lng", "custom_data", "day_scheduled_for_YYMMDD",
            "address_1", "created_timestamp", "updated_timestamp", "scheduled_date"};

    /**
     * Static, so it is shared by every instance of the service. It is set when a run starts and
     * cleared when the updated pass finishes, on any error, or when the sorter checks skip the
     * request, so overlapping runs are refused.
     */
    public static boolean isLoading;
    public static boolean isLoadingTerritories;

    /**
     * One-based page number sent as the request offset. It is reset to 1 at the start of a run and
     * at the start of the updated pass, and raised by one each time a request is built.
     */
    private int currentOrderOffset;
    private int orderLoadingState;
    /**
     * Both are read from the database only on the first page of the created pass, so the lower
     * bounds stay fixed while this run's own saves change the stored data.
     */
    private long mostRecentOrderUpdatedTimestamp;
    private long mostRecentOrderCreatedTimestamp;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.withTag(TAG).info("Service created");

        // Register broadcast receiver for the orders (76) and territories (98) work results.
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(
                Work.workActionMap.get(Work.WORK_GET_ORDERS)));
        // The same receiver is registered a second time for the territories action, so one
        // receiver gets both kinds of result.
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(
                Work.workActionMap.get(Work.WORK_GET_TERRITORIES)));
    }

    /**
     * Orders need the territory sorter; when it is off, requestOrders sends nothing and only
     * clears isLoading.
     */
    private boolean shouldRequestOrders() {
        return AccountUtils.isTerritorySorterEnabled();
    }

    private boolean skipTerritories() {
        return AppGeneralDataUtil.getUserAccountPref().getBoolean("KEY_SKIP_TERRITORIES_DOWNLOAD", Boolean.FALSE);
    }

    @Override
    protected void performAction() {
        if (!isLoading) {
            if (isTimeToDownloadNewData()) {
                AppLogger.withTag(TAG).info("Downloading latest territory and order data.");

                // Set before any request is sent, so a performAction call while responses are
                // still pending only logs and returns.
                isLoading = true;
                currentOrderOffset = 1;
                orderLoadingState = ORDER_LOADING_CREATED;

                // When territories are skipped the created pass starts at once; otherwise
                // saveTerritories starts it after the territories are stored.
                if (skipTerritories()) {
                    AppLogger.withTag(TAG).info("Skipping territories download");
                    requestOrders();
                } else {
                    requestTerritories();
                }
            } else {
                AppLogger.withTag(TAG).info("Orders were downloaded recently, no need to download new data now.");
            }
        } else {
            AppLogger.withTag(TAG).info("Loading already in progress");
        }
    }

    private boolean isTimeToDownloadNewData() {
        // The default 0 makes the first run always due. The timestamp is written only when the
        // updated pass completes, so a failed run is retried on the next call. The comparison is
        // strict, so exactly 1800000 ms (30 minutes) later is not yet due.
        long lastDownloadTs = AppGeneralDataUtil.getUserAccountPref().getLong("KEY_LAST_ORDER_TERRITORY_DOWNLOAD_TS", 0L);

        // Download at most every 30 minutes
        return System.currentTimeMillis() - lastDownloadTs > 1800000L;
    }

    private void requestOrders() {
        if (shouldRequestOrders()) {
            AppLogger.withTag(TAG).info("Sending orders request...");
            OrderListRequest requestData;
            OrderListFilters filters = new OrderListFilters();
            // When this flag is true, both windows stay at the last two weeks up to the current
            // server time, in seconds.
            boolean organizationCreated = AccountUtils.getUserAccountBooleanByKey("KEY_USER_FIRST_SIGN_IN", false);
            long createdToTimestamp = AccountUtils.getCurrentServerTimeInSeconds();
            long createdFromTimestamp = createdToTimestamp - UnitConversion.WEEK_IN_SECONDS * 2L;
            long updatedToTimestamp = AccountUtils.getCurrentServerTimeInSeconds();
            long updatedFromTimestamp = updatedToTimestamp - UnitConversion.WEEK_IN_SECONDS * 2L;

            ArrayList<Integer> statusOptions = new ArrayList<>();
            // The status filter stays empty unless only-inbound-scan is enabled, in which case
            // only status 0 is asked for.
            if (AccountUtils.isOnlyInboundScanEnabled()) statusOptions.add(0);

            switch (orderLoadingState) {
                case ORDER_LOADING_CREATED:

                    if (currentOrderOffset == 1) {
                        mostRecentOrderUpdatedTimestamp = DBAdapter.getInstance(this).getMostRecentOrderUpdatedTs();
                        mostRecentOrderCreatedTimestamp = DBAdapter.getInstance(this).getMostRecentOrderCreatedTs();
                    }
                    long mostRecentOrderCreatedTs = mostRecentOrderCreatedTimestamp;
                    // Load new orders; on first sign in the last 2 weeks, otherwise since the most recent stored one
                    if (!organizationCreated) {
                        // The upper bound is moved one day (86400 s) past the server time. For
                        // example, with a stored newest created time T the window is [T, now +
                        // 86400].
                        createdToTimestamp += 86400L;
                        createdFromTimestamp = mostRecentOrderCreatedTs;
                    }

                    // The created range goes in the eighth constructor argument and the updated
                    // range in the ninth; the other pass leaves its slot null.
                    filters = new OrderListFilters(null, statusOptions, false, null, null, null, null,
                            TwoItemListFactory.of(createdFromTimestamp, createdToTimestamp), null, null);

                    break;
                case ORDER_LOADING_UPDATED:

                    // Load updated orders; on first sign in the last 2 weeks, otherwise since the most recent stored one
                    if (!organizationCreated) {
                        updatedFromTimestamp = mostRecentOrderUpdatedTimestamp;
                        updatedToTimestamp += 86400L;
                    }

                    filters = new OrderListFilters(null, statusOptions, false, null, null, null, null,
                            null, TwoItemListMaker.of(updatedFromTimestamp, updatedToTimestamp), null);
                    break;
            }

            // The offset is a page index and not an item index: page 2 covers items 10001 to
            // 20000.
            requestData =
                    new OrderListRequest(currentOrderOffset, ORDER_PAGE_SIZE, filters);

            requestData.setFields(new ArrayList<>(Arrays.asList(ORDER_FIELDS)));

            // Advanced after the request is built, so saveOrders compares against the page just
            // asked for. Example: total 5000 after page 1 gives 5000 <= 1 * 10000, so that page
            // is the last.
            currentOrderOffset++;
            AppLogger.debug("requestOrders");
            RequestHandler.sendRequestAsync(new Request.GET_ORDERS(requestData));
        } else {
            // This path clears isLoading but sends no finish broadcast and does not call
            // jobFinished.
            isLoading = false;
        }
    }

    private void requestTerritories() {
        // Territories are fetched when either sorter is enabled, but orders only with the
        // territory sorter. With only the assist sorter enabled, the run stores territories and
        // then ends in requestOrders.
        if (AccountUtils.isTerritorySorterEnabled() || AccountUtils.isAssistSorterEnabled()) {
            AppLogger.withTag(TAG).info("Sending territories request...");
            isLoadingTerritories = true;
            RequestHandler.sendRequestAsync(new Request.GET_TERRITORIES(null));
        } else {
            isLoading = false;
        }
    }

    @Override
    protected void onOkHandle(AbstractServerResponse response) {
        // Dispatches on the work id; each save runs asynchronously, so the "received" log can
        // appear before the database write.
        ServerResponse serverResponse = (ServerResponse) response;

        switch (response.getWorkID()) {
            case Work.WORK_GET_ORDERS:
                saveOrders((OrderListResponse) serverResponse.getData());
                AppLogger.withTag(TAG).info("Orders received");
                break;
            case Work.WORK_GET_TERRITORIES:
                saveTerritories((TerritoriesResponseData) serverResponse.getData());
                AppLogger.withTag(TAG).info("Territories received");
                break;
        }
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse response) {
        AppLogger.withTag(TAG).info("Get orders/territories error: %s", response.getMessage());

        // An error in either request ends the whole run. No further pass is started and the
        // download timestamp is not written, so the next performAction starts over.
        isLoading = false;
        isLoadingTerritories = false;
        switch (response.getWorkID()) {
            case Work.WORK_GET_ORDERS:
                // Sent with the context's sendBroadcast, not through LocalBroadcastManager.
                sendBroadcast(new Intent("ACTION_ORDER_LOADING_FINISHED"));
                break;
            case Work.WORK_GET_TERRITORIES:
                isLoadingTerritories = false;
                sendBroadcast(new Intent("ACTION_TERRITORY_LOADING_FINISHED"));
                break;
        }
    }

    private void saveOrders(final OrderListResponse orderListResponse) {
        new AsyncTask<Object, Void, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The database write runs off the main thread; onPostExecute runs on the main
                // thread, which is where the progress fields are changed.
                DBAdapter.getInstance(OrderTerritoryDataService.this)
                        .saveOrders(orderListResponse.getData());
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                // currentOrderOffset - 1 is the page just received. With a total of 25000: page 1
                // gives 25000 > 10000, page 2 gives 25000 > 20000, and page 3 gives 25000 <=
                // 30000, so page 3 is the last.
                if (orderListResponse.getTotalOrderCount() <= (currentOrderOffset - 1) * ORDER_PAGE_SIZE) {
                    /*
                    response last page
                    */
                    if (orderLoadingState != ORDER_LOADING_UPDATED) {
                        // continue with updated orders from the first page
                        orderLoadingState = ORDER_LOADING_UPDATED;
                        // The updated pass starts again from page 1 and uses the updated timestamp
                        // cached on the first created page.
                        currentOrderOffset = 1;
                        requestOrders();
                    } else {
                        // Only a completed updated pass records the download time that
                        // isTimeToDownloadNewData checks.
                        AppGeneralDataUtil.getUserAccountPref().putLong(
                                "KEY_LAST_ORDER_TERRITORY_DOWNLOAD_TS",
                                System.currentTimeMillis());

                        sendBroadcast(new Intent("ACTION_ORDER_LOADING_FINISHED"));
                        isLoading = false;
                        // Passing false asks the scheduler not to reschedule this job.
                        jobFinished(jobParameters, false);
                    }

                } else {
                    // Not the last page yet, so the next page of the same pass is requested.
                    requestOrders();
                }
            }
        }.execute();
    }

    private void saveTerritories(final TerritoriesResponseData territoriesResponseData) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                DBAdapter.getInstance(OrderTerritoryDataService.this).saveTerritories(
                        territoriesResponseData.getTerritories());
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                // Territory completion is broadcast before orders start, so listeners learn of it
                // without waiting for the order passes.
                isLoadingTerritories = false;
                sendBroadcast(new Intent("ACTION_TERRITORY_LOADING_FINISHED"));

                // currentOrderOffset was already set to 1 by performAction, so the created pass
                // starts from the first page.
                orderLoadingState = ORDER_LOADING_CREATED;
                requestOrders();
            }
        }.execute();
    }

}
