/*
 * Downloads routes dated from today through the route sorter end date, page by page, and saves
 * their full details locally. It only runs for accounts with a marketplace subscription that also
 * have the package sorter or a given marketplace feature enabled. Each date-range page reply
 * yields route ids, which may be narrowed to unsaved ones, followed by one multiple-route details
 * request. Details are saved on RouteSaveExecutor, and the route matching the stored current route
 * is marked current. The page counter and areThereMoreRoutesToDownload link these steps: the next
 * page is requested after saving, or right away when no ids are left to fetch.
 */
package com.velteza.alvevik.services.sorting;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.data.RouteSaveExecutor;
import com.velteza.alvevik.retrofit.model.route.RouteDataTableFilter;
import com.velteza.alvevik.retrofit.model.route.RouteDataTableRequestBody;
import com.velteza.alvevik.retrofit.model.route.RouteListResponse;
import com.velteza.alvevik.retrofit.model.route.RouteResponse;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.ws.request.DateRangeRequestData;
import com.velteza.alvevik.ws.request.MultipleRoutesRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractResponseData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseDataList;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GetMultipleRoutesDataService extends BackgroundThreadJobService {

    private static final String TAG = GetMultipleRoutesDataService.class.getSimpleName();

    /**
     * 1-based page number sent with each date-range request; it is only incremented, and
     * performAction does not reset it.
     */
    private int page = 1;
    private int PAGE_SIZE = 10;
    /**
     * Set from each page's meta; if meta is missing, the previous value stays.
     */
    private boolean areThereMoreRoutesToDownload;

    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribes the shared receiver to the date-range and details replies, the two work types
        // handled in onOkHandle.
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_GET_MULTIPLE_ROUTES_DETAILS)));
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_GET_ROUTES_BY_DATE_RANGE)));
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse response) {
        // Errors do not request another page, so a failed request ends the paging chain.
        response.getMessage();
    }

    @Override
    protected void onOkHandle(AbstractServerResponse response) {

        ServerResponse serverResponse = (ServerResponse) response;

        switch (response.getWorkID()) {
            case Work.WORK_GET_ROUTES_BY_DATE_RANGE:
                RouteListResponse routeListResponse = (RouteListResponse) serverResponse.getData();
                if (routeListResponse != null) {
                    List<String> routeIdList = getRouteIdListFromRouteListResponse(routeListResponse);
                    routeIdList.size();
                    routeIdList.toString();
                    RouteListResponse.Meta meta = routeListResponse.getMeta();
                    if (meta != null) {
                        // Example: current page 2 of 5 gives true, 5 of 5 gives false, and a
                        // current page of 0 gives false whatever the last page is.
                        areThereMoreRoutesToDownload = meta.getCurrentPage() > 0
                                && (meta.getLastPage() != meta.getCurrentPage());
                    }
                    requestMultipleRouteDetailsForPackageSorter(routeIdList);
                }
                break;

            case Work.WORK_GET_MULTIPLE_ROUTES_DETAILS:
                handleGetRouteInfoResponse(serverResponse);
                break;
        }
    }

    private List<String> getRouteIdListFromRouteListResponse(RouteListResponse routeListResponse) {
        List<String> routeIdList = new ArrayList<>();
        // Ids keep the reply's order and are added as given, without removing duplicates or nulls.
        for (RouteResponse routeResponse : routeListResponse.getRouteResponseList()) {
            String routeId = routeResponse.getRouteId();
            routeIdList.add(routeId);
        }
        return routeIdList;
    }

    private void handleGetRouteInfoResponse(ServerResponse serverResponse) {
        // Database writes run on RouteSaveExecutor; only the follow-up request is posted back to
        // the main thread.
        RouteSaveExecutor.execute(() -> {
            AbstractResponseData fullRoutesData = serverResponse.getData();
            Route currentRouteFromPrefs = DBAdapter.getInstance(GetMultipleRoutesDataService.this).getCurrentRoute();
            // The payload may be one route or a list; any other type saves nothing but still
            // reaches the paging step below.
            if (fullRoutesData instanceof FindRouteByIdResponseData) {
                FindRouteByIdResponseData findRouteByIdResponseData = (FindRouteByIdResponseData) fullRoutesData;
                // The current flag is only overwritten when a current route with an id exists;
                // otherwise each route keeps the flag it arrived with.
                if (currentRouteFromPrefs != null && currentRouteFromPrefs.getRouteId() != null) {
                    findRouteByIdResponseData.getRoute().setCurrent(currentRouteFromPrefs.getRouteId().equals(findRouteByIdResponseData.getRoute().getRouteId()));
                }
                saveOrUpdateRoute(findRouteByIdResponseData);
            }
            if (fullRoutesData instanceof FindRouteByIdResponseDataList) {
                FindRouteByIdResponseDataList fullRouteInfoList = (FindRouteByIdResponseDataList) fullRoutesData;
                for (FindRouteByIdResponseData routeData : fullRouteInfoList
                ) {

                    if (currentRouteFromPrefs != null && currentRouteFromPrefs.getRouteId() != null) {
                        routeData.getRoute().setCurrent(currentRouteFromPrefs.getRouteId().equals(routeData.getRoute().getRouteId()));
                    }
                    saveOrUpdateRoute(routeData);
                }
            }
            // Posting to the main looper keeps page++ and the next request on the main thread, the
            // same thread as the onPostExecute path that also advances the page.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (areThereMoreRoutesToDownload) {
                    page++;
                    requestRoutesForPackageSorter();
                }
            });
        });
    }


    @Override
    protected void performAction() {
        // Cleared so that only a new page's meta can enable further paging.
        areThereMoreRoutesToDownload = false;
        requestRoutesForPackageSorter();
    }

    private void requestMultipleRouteDetailsForPackageSorter(List<String> routeIdList) {
        // This if controls the whole AsyncTask statement; when it fails or no ids were given,
        // nothing more is requested and paging stops.
        if (shouldRequestPackageSorterData() && !routeIdList.isEmpty())

            new AsyncTask<Void, Void, List<String>>() {
                @Override
                protected List<String> doInBackground(Void... voids) {
                    // Read from the user account preferences; the default false sends every id
                    // from the page.
                    boolean downloadOnlyNewRoutes = AppGeneralDataUtil.getUserAccountPref().getBoolean("KEY_DOWNLOAD_ONLY_NEW_ROUTES_FOR_ROUTE_SORTER", Boolean.FALSE);
                    if (downloadOnlyNewRoutes)
                        return DBAdapter.getInstance(GetMultipleRoutesDataService.this).filterNotSavedRouteIds(routeIdList);
                    else
                        return routeIdList;
                }

                @Override
                protected void onPostExecute(List<String> notSavedRouteOidList) {
                    super.onPostExecute(notSavedRouteOidList);
                    Objects.toString(notSavedRouteOidList);
                    // When every id is filtered out, no details request is sent. The page counter
                    // advances and the next page is requested here if more pages remain.
                    if (!notSavedRouteOidList.isEmpty()) {
                        notSavedRouteOidList.size();
                        MultipleRoutesRequestData request = new MultipleRoutesRequestData(notSavedRouteOidList);
                        RequestHandler.sendRequestAsync(new Request.GET_MULTIPLE_ROUTES_DETAILS(request));
                        return;
                    }

                    if (areThereMoreRoutesToDownload){
                        page++;
                        requestRoutesForPackageSorter();
                    }
                }
            }.execute();
    }

    private void requestRoutesForPackageSorter() {
        // Start date is today in EST and the end date is the route sorter end date; the zone "EST"
        // is sent with page and PAGE_SIZE.
        if (shouldRequestPackageSorterData()) {
            ArrayList<String> dateRange = new ArrayList<>();
            dateRange.add(Formatters.getFormattedTodayEST());
            dateRange.add(Formatters.getFormattedEndDateESTForRouteSorter());
            RouteDataTableFilter filter = new RouteDataTableFilter(dateRange);
            RouteDataTableRequestBody routeDataTableRequestBody = new RouteDataTableRequestBody(page, PAGE_SIZE, filter, "EST");
            DateRangeRequestData request = new DateRangeRequestData(routeDataTableRequestBody);
            RequestHandler.sendRequestAsync(new Request.GET_ROUTES_BY_DATE_RANGE(request));
        }
    }


    /**
     * The table id returned by addOrUpdateRoute is stored on the Route, and the addresses are set
     * on it only after that write call returns.
     */
    private void saveOrUpdateRoute(FindRouteByIdResponseData routeData) {
        Route route = routeData.getRoute();
        long routeTableId = DBAdapter.getInstance(GetMultipleRoutesDataService.this).addOrUpdateRoute(route);
        route.setTableId(routeTableId);
        route.setAddresses(routeData.getAddresses());
    }

    /**
     * True when the account has a marketplace subscription and either the package sorter or the
     * marketplace feature with this key is enabled.
     */
    private boolean shouldRequestPackageSorterData() {
        return AccountUtils.hasMarketplaceSubscription() && (
                AccountUtils.isPackageSorterEnabled() || AccountUtils.isMarketPlaceFeatureEnabled("CF1A453F0237F524B5474D5D7DAA3C9B")
        );
    }


}
