/*
 * Sends queued destination operations (visited, departed, or additional status), stored as
 * temporary address records, one at a time with retries. Operations 0 and 1 go through
 * RequestHandler, whose results come back as work-done broadcasts to onOkHandle and onErrorHandle.
 * Those broadcasts are subscribed in onCreate. Operation 2 goes through a Retrofit callback
 * instead. Both paths end in handleSuccessResponse or handleResponseFailure. A static list of
 * encoded request data blocks resending an item already in flight, a static counter counts
 * failures, and currentTableID names the record to delete.
 */
package com.velteza.alvevik.services.markaddress;

import android.content.Intent;
import android.content.IntentFilter;

import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.AdditionalStatus;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ui.activities.PendingDataActivity;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.ws.request.MarkDestinationRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerRejection;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.AppLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
public class MarkAddressAsVisitedDepartedService extends BackgroundThreadJobService {
    private static final String TAG = MarkAddressAsVisitedDepartedService.class.getSimpleName();

    /**
     * Static, so every instance shares it. It is keyed by each request's encoded data.
     */
    private static List<String> encodedRequestDataInProgress = new ArrayList<>();
    public static void resetEncodedRequestDataInProgress() {
        if (encodedRequestDataInProgress != null) {
            encodedRequestDataInProgress.clear();
        }
    }
    /**
     * Static and volatile, so the failure count is shared across instances. A success, a permanent
     * rejection, or reaching 60 resets it to 0.
     */
    private static volatile int counter;
    /**
     * Set just before each send so the result handlers delete the record that was actually sent.
     */
    private long currentTableID;

    private static final int SERVICE_REPEAT_TIME_IN_MS = 30000;

    /**
     * Deletes by currentTableID, not by the table ID inside requestData. It then starts the next
     * send at once through setAlarm(true, false).
     */
    private void handleSuccessResponse(MarkDestinationRequestData requestData) {
        counter = 0;
        // The request succeeded - the temp address is removed from DB
        DBAdapter.getInstance(this).removeTempAddressByID(currentTableID);
        String encodedData = requestData.getEncodedData();
        if (encodedRequestDataInProgress.contains(encodedData)) {
            encodedRequestDataInProgress.remove(encodedData);
        }
        setAlarm(true, false);
        sendPendingDataUpdateBoroadcast();
        // Only a visited value of 1 asks the destinations screen to reload the route.
        if (requestData.getVisited() == 1) {
            sendRefreshRouteBroadcast();
        }
    }

    private void handleResponseFailure(AbstractServerResponse response) {
        resetEncodedRequestDataInProgress();
        // Failures caused by a missing internet connection are not counted
        if (!(response != null && isNoInternetConnectionError(response))) {
            counter++;
            showToastMessage("Error counter increased to " + counter, false);
        }

        showToastMessage("Mark as visited/departed failed", false);
        // A permanent rejection deletes the record at once, whatever the counter is, and moves on
        // to the next record without delay.
        if (ServerRejection.isPermanent(response)) {
            AppLogger.d("Server error: " + response.getHttpCode() + " for tempAddressID: " + currentTableID + " - removing pending data");
            resetCounterAndDeleteRecord();
            resetEncodedRequestDataInProgress();
            sendPendingDataUpdateBoroadcast();
            setAlarm(true, false);
            return;
        }
        // After 60 counted failures the record is dropped, so the next attempt works on another
        // record.
        if (counter >= 60) {
            showToastMessage("After 60 trials, mark as visited/departed failed. Remove temporary record from database", false);
            resetCounterAndDeleteRecord();
            sendPendingDataUpdateBoroadcast();
        }
        // Retries after 30000 * 4 = 120000 ms, unless a bulk sync is running online, in which case
        // it retries immediately.
        setAlarm(false, true);
        // A null response skips the no-internet broadcast check.
        if (response != null) {
            sendNoInternetConnectionBroadcastIfNecessary(response);
        }
    }

    private void resetCounterAndDeleteRecord() {
        DBAdapter.getInstance(this).removeTempAddressByID(currentTableID);
        counter = 0;
    }

    private void sendMarkDestinationAsVisitedDepartedRequest() {
        if (InternetUtils.isOnline()) {
            boolean isTempAddressesNotEmpty = DBAdapter.getInstance(this).isTempAddressesNotEmpty();
            if (isTempAddressesNotEmpty) {
                // Always takes the first temporary record, so a failing record blocks the ones
                // behind it until it is deleted.
                final MarkDestinationRequestData requestData = DBAdapter.getInstance(this).getFirstOfTempAddress();
                if (requestData == null) {
                    return;
                }

                String encodedData = requestData.getEncodedData();
                // If the same encoded request is already in flight, it returns without sending or
                // scheduling.
                if (encodedRequestDataInProgress.contains(encodedData)) {
                    return;
                }
                encodedRequestDataInProgress.add(encodedData);
                currentTableID = requestData.getTableID();
                // Operation ids other than 0, 1 and 2 send nothing, and their encoded data stays
                // in the in-progress list until a reset.
                switch (requestData.getOperationId()) {

                    case 0:
                        RequestHandler.sendRequestAsync(new Request.MARK_DESTINATION_VISITED_DEFERRED(requestData));
                        break;
                    case 1:
                        RequestHandler.sendRequestAsync(new Request.MARK_ADDRESS_DEPARTED_DEFERRED(requestData));
                        break;
                    case 2:
                        WHApiClient.Companion.getInstance().setAdditionalStatus(
                                requestData.getAdditionalStatus(),
                                requestData.getDataModificationTimestamp(),
                                requestData.getAddressID()
                        ).enqueue(new Callback<AdditionalStatus>() {
                            @Override
                            public void onFailure(Call<AdditionalStatus> request, Throwable error) {
                                Objects.toString(request.request().url());
                                request.request().body().toString();
                                Objects.toString(error);
                                // A transport failure reaches handleResponseFailure with null, so
                                // it is counted as an error whether or not the device is online.
                                handleResponseFailure(null);
                            }

                            @Override
                            public void onResponse(Call<AdditionalStatus> request, Response<AdditionalStatus> result) {
                                Objects.toString(request.request().url());
                                Objects.toString(result);
                                // When result.isSuccessful() is false, it builds an ERROR response carrying
                                // result.code() as HTTP code, so ServerRejection.isPermanent can
                                // judge it like the other paths.
                                if (!result.isSuccessful()) {
                                    int status = result.code();
                                    AbstractServerResponse rawResponse = AbstractServerResponse.buildResponse(AbstractServerResponse.Statuses.ERROR, "Address status change refused");
                                    rawResponse.setHttpCode(status);
                                    handleResponseFailure(rawResponse);
                                    return;
                                }
                                handleSuccessResponse(requestData);
                            }
                        });
                        break;
                }
            }
        } else {
            // When offline, it schedules a retry at the normal 30000 ms period, broadcasts the
            // lost connection, and clears the in-progress list.
            setAlarm(false, false);
            sendNoInternetConnectionBroadcast();
            resetEncodedRequestDataInProgress();
        }
    }

    private void sendRefreshRouteBroadcast() {
        // The extra asks the receiving screen to fetch route info again.
        Intent relatedIntent = new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD");
        relatedIntent.putExtra("INTENT_KEY_GET_ROUTE_INFO", true);
        sendBroadcast(relatedIntent);
    }

    private void setAlarm(boolean doNotWaitAlarm, boolean needToIncreaseDelay) {
        int remainedVisitedDepartedDataQueueSize = DBAdapter.getInstance(this).getNumberOfPendingVisitedDepartedData();
        if (remainedVisitedDepartedDataQueueSize <= 0) {
            return;
        }
        if (doNotWaitAlarm || (PendingDataActivity.isAllPendingDataSynchronizing && InternetUtils.isOnline())) {
            performAction();
        } else {
            // The second argument to AlarmReceiver.setAlarm is 1 here, while the geofence service
            // passes 10.
            AlarmReceiver.setAlarm(needToIncreaseDelay ? SERVICE_REPEAT_TIME_IN_MS * 4 : SERVICE_REPEAT_TIME_IN_MS, 1);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribes to the work-done actions of both deferred requests so their results reach
        // onOkHandle and onErrorHandle.
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_MARK_DESTINATION_VISITED_DEFERRED)));
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_MARK_ADDRESS_DEPARTED_DEFERRED)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onOkHandle(AbstractServerResponse result) {
        // Results for any other work id are ignored.
        if (result.getWorkID().intValue() != Work.WORK_MARK_DESTINATION_VISITED_DEFERRED && result.getWorkID().intValue() != Work.WORK_MARK_ADDRESS_DEPARTED_DEFERRED) {
            return;
        }
        // The cast assumes the response for these works is a ServerResponse that carries the
        // original MarkDestinationRequestData.
        ServerResponse serverResponse = (ServerResponse) result;
        handleSuccessResponse((MarkDestinationRequestData) serverResponse.getRequestData());
        
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse result) {
        if (result.getWorkID().intValue() != Work.WORK_MARK_DESTINATION_VISITED_DEFERRED && result.getWorkID().intValue() != Work.WORK_MARK_ADDRESS_DEPARTED_DEFERRED) {
            return;
        }
        handleResponseFailure(result);
    }

    @Override
    protected void performAction() {
        sendMarkDestinationAsVisitedDepartedRequest();
    }
}
