/*
 * Uploads locally queued route status changes to the server one row at a time, as a background
 * job. performAction picks a pending row from DBAdapter, preferring a route that has failed fewer
 * times than the last one sent. It sends the row asynchronously, as a rollback when the status is
 * "resumed" and as an update otherwise. onOkHandle and onErrorHandle use currentRouteId and
 * currentStatusRowID to delete rows and count failures per route, then call setAlarm to send the
 * next row, schedule a later run, or let the job finish. Failure counts and in-flight payloads are
 * static, so they outlive a single job run.
 */
package com.velteza.alvevik.services.routestatus;

import android.app.job.JobParameters;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ui.activities.PendingDataActivity;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.ws.request.UpdateRouteStatusRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerRejection;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.response.UpdateRouteStatusResponseData;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.AppLogger;

public class UpdateRouteStatusService extends BackgroundThreadJobService {
    private static final String TAG = "UpdateRouteStatusService";
    /**
     * Delay in milliseconds before the next run when rows remain and nothing forces an immediate
     * send; retries after an error wait 2 minutes instead (see setAlarm).
     */
    private static final int SERVICE_REPEAT_TIME = 15000;

    /**
     * Counts failed sends per route id; static, so counts survive between job runs in the same
     * process. A route's count is cleared on success, on a permanent rejection and after 60
     * failures.
     */
    private static final HashMap<String, Integer> failedRequestCountMap = new HashMap<>();
    /**
     * True between onStartJob and onStopJob or onDestroy; read through isStarted().
     */
    private static final AtomicBoolean isStarted = new AtomicBoolean(false);
    /**
     * Route id and table row of the last request sent; the response handlers delete rows and count
     * failures through these, so they take the answer to belong to the most recent send.
     */
    private String currentRouteId;
    private long currentStatusRowID;

    public static boolean isStarted() {
        return isStarted.get();
    }

    // A routeStatus request is sent only if there is no other identical request is in progress
    private static List<String> encodedRequestDataInProgress = new ArrayList<>();

    /**
     * Returns the first pending row whose route has failed fewer times than currentRouteId, or has
     * never failed, else null. Example: route A (current) has 3 failures, B has 1, C none; rows
     * for A are skipped and the first row for B or C is returned, while if every route had 3 or
     * more failures the result would be null. Rows with a null route id are skipped. If
     * currentRouteId has no count, failedCount is 0, so only routes absent from the map qualify,
     * which can include the current route itself.
     */
    private UpdateRouteStatusRequestData findPendingRequestWithDifferentRouteId(){
        final int failedCount = failedRequestCountMap.getOrDefault(currentRouteId, 0);
        final List<UpdateRouteStatusRequestData> requests = DBAdapter.getInstance(this).getPendingRouteStatusesV2();
        for (UpdateRouteStatusRequestData requestData : requests){
            final String routeId = requestData.getRouteId();
            if(routeId != null) {
                if(failedRequestCountMap.containsKey(routeId) &&
                        failedRequestCountMap.getOrDefault(routeId, 0) >= failedCount){
                    continue;
                }
                return requestData; // request found with different routeId
            }
        }
        return null;
    }

    /**
     * Deletes only the row last sent, not other rows of the same route.
     */
    private void removeCurrentPendingRequestFromDB() {
        DBAdapter.getInstance(this).removeRouteStatusByID(currentStatusRowID);
    }

    /**
     * Handles at most one pending row per call. It ends the job on the offline and empty-queue
     * paths; once a request is sent, the response handlers decide when the job finishes.
     */
    private void sendUpdateRouteStatusRequest() {
        UpdateRouteStatusRequestData requestData;
        if (!InternetUtils.isOnline()) {
            AppLogger.d("No internet connection => no status data will be sent to server");
            // Offline: schedule the normal 15 s retry while rows are pending, then finish the job.
            if (DBAdapter.getInstance(this).getNumberOfPendingRouteStatusData() > 0) {
                AlarmReceiver.setAlarm(SERVICE_REPEAT_TIME, 6);
            }
            sendNoInternetConnectionBroadcast();
            jobFinished(jobParameters, false);
        } else {
            List<UpdateRouteStatusRequestData> requests =
                    DBAdapter.getInstance(this).getPendingRouteStatusesV2();
            if(requests.isEmpty()) {
                AppLogger.d("No pending route status data remained => stopping route status service");
                jobFinished(jobParameters, false);
            } else {
                // Falls back to the first row when every route has failed at least as often as the
                // current one, so rows are still sent while all routes are failing.
                requestData = findPendingRequestWithDifferentRouteId();
                if (requestData == null) {
                    AppLogger.d("All routes have same try count - take first one");
                    requestData = requests.get(0);
                }
                if (requestData == null) {
                    AppLogger.d("No pending route status data");
                } else {
                    String routeId = requestData.getRouteId();
                    if(routeId != null) {
                        String encodedRequestData = requestData.getEncodedData();
                        // Same encoded payload already sent and unanswered: skip it so the status
                        // is not posted twice. Entries leave the list on success or on an error
                        // for work 93 or 94.
                        boolean containsRequestData = encodedRequestDataInProgress.contains(encodedRequestData);
                        if (containsRequestData) {
                            AppLogger.d("Sending data for " + encodedRequestData + " already in progress");
                        } else {
                            AppLogger.d("Sending data " + encodedRequestData + "...");
                            encodedRequestDataInProgress.add(encodedRequestData);
                            // Recorded before the async send so onOkHandle and onErrorHandle know
                            // which row and route the answer refers to.
                            currentStatusRowID = requestData.getTableId();
                            currentRouteId = requestData.getRouteId();
                            // A status of "resumed", in any letter case, is sent as a rollback
                            // request; every other status is sent as an update.
                            if ("resumed".equalsIgnoreCase(requestData.getStatus())) {
                                RequestHandler.sendRequestAsync(new Request.ROUTE_STATUS_ROLLBACK(requestData));
                            }
                            else
                                RequestHandler.sendRequestAsync(new Request.UPDATE_ROUTE_STATUS(requestData));
                        }
                    } else {
                        AppLogger.d("routeId for updateRouteStatus is null. Removing the request");
                        // A row without a route id cannot be sent, so it is deleted and
                        // setAlarm(true, false) moves straight on to the next row; jobFinished is
                        // called only when setAlarm did not rerun performAction.
                        int requestId = requestData.getTableId();
                        DBAdapter.getInstance(this).removeRouteStatusByID(requestId);
                        failedRequestCountMap.remove(routeId);
                        boolean result = setAlarm(true, false);
                        if (result) {
                            jobFinished(jobParameters, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * With rows pending, it either reruns performAction right away (sendNextImmediately set, or
     * PendingDataActivity synchronizing all data) and returns false, or schedules an alarm 120000
     * ms (retry) or 15000 ms later and returns true. With nothing pending it returns true. Callers
     * call jobFinished only on true, because on false the rerun has taken over the job.
     */
    private boolean setAlarm(boolean sendNextImmediately, final boolean isRetry) {
        AppLogger.d("UpdateRouteStatusService: setAlarm sendNextImmediately:" + sendNextImmediately
                + ", isRetry: " + isRetry);
        if (DBAdapter.getInstance(this).getNumberOfPendingRouteStatusData() > 0) {
            if (sendNextImmediately || PendingDataActivity.isAllPendingDataSynchronizing) {
                performAction();
                return false;
            } else {
                final long timeToSetAlarm = isRetry ? 2 * 60 * 1000L : SERVICE_REPEAT_TIME;
                AlarmReceiver.setAlarm(timeToSetAlarm, 6);
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Listens for completion of both the update and the rollback work, the two request kinds
        // sendUpdateRouteStatusRequest can send.
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver,
                new IntentFilter(Work.workActionMap.get(Work.WORK_UPDATE_ROUTE_STATUS)));
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver,
                new IntentFilter(Work.workActionMap.get(Work.WORK_ROUTE_STATUS_ROLLBACK)));
        AppLogger.d("UpdateRouteStatusService. On create - receivers are ready");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted.set(false);
        AppLogger.d("UpdateRouteStatusService onDestroy");
    }

    @Override
    protected void onErrorHandle(final AbstractServerResponse data) {
        AppLogger.d("onErrorHandle workId: " + data.getWorkID() + ", data: " + data.toString()
                + ", errorCode:" + data.getErrorCode() + ", msg:" + data.getMessage()
                + ", status:" + data.getStatus());

        // Any failure of either work clears the whole in-progress list, so the same payload can be
        // sent again on a later run.
        if (data.getWorkID().intValue() == Work.WORK_UPDATE_ROUTE_STATUS || data.getWorkID().intValue() == Work.WORK_ROUTE_STATUS_ROLLBACK) {
            resetEncodedRequestDataInProgress();
            // A permanent rejection drops every pending row of currentRouteId, not just the one
            // sent, and moves on to the next row immediately.
            if (ServerRejection.isPermanent(data)) {
                AppLogger.d("Server returned " + data.getHttpCode() + " for routeId: "
                        + currentRouteId + ". Removing all pending data for this route.");
                DBAdapter.getInstance(this).removeRouteStatusesForRoute(currentRouteId);
                failedRequestCountMap.remove(currentRouteId);
                sendPendingDataUpdateBoroadcast();
                boolean result = setAlarm(true, false);
                if (result) {
                    jobFinished(jobParameters, false);
                }
            } else {
                int failedCount = failedRequestCountMap.getOrDefault(currentRouteId, 0);
                // No-internet errors do not count toward the 60-attempt limit, so a row is not
                // discarded merely for being offline.
                if (!isNoInternetConnectionError(data)) {
                    failedCount++;
                    failedRequestCountMap.put(currentRouteId, failedCount);
                    AppLogger.d("Error counter increased to " + failedCount);
                }

                AppLogger.d("Update route status failed for routeId: " + currentRouteId);
                // we try sending previous data 60 times. After that we remove them from database.
                if (failedCount >= 60) {
                    AppLogger.d("After 60 trials, update route status failed failed. Remove temporary " +
                            "record from database");
                    removeCurrentPendingRequestFromDB();
                    failedRequestCountMap.remove(currentRouteId);
                    sendPendingDataUpdateBoroadcast();
                }
                // Example: route A fails for the 5th time while route B has no failures, so B is
                // sent at once; if only A is pending, A is skipped, the result is null and the
                // retry alarm fires in 120000 ms.
                boolean sendNextRequestImmediately = (findPendingRequestWithDifferentRouteId() != null);
                boolean result = setAlarm(sendNextRequestImmediately, true);
                sendNoInternetConnectionBroadcastIfNecessary(data);
                if (result) {
                    jobFinished(jobParameters, false);
                }
            }
        }
    }

    @Override
    protected void onOkHandle(AbstractServerResponse data) {

        AppLogger.d("onOkHandle data: " + data.toString() + ", errorCode:" +
                data.getErrorCode() + ", msg:" + data.getMessage() + ", status:" + data.getStatus());
        int workId = data.getWorkID();
        if (workId == Work.WORK_UPDATE_ROUTE_STATUS || workId == Work.WORK_ROUTE_STATUS_ROLLBACK) {
            ServerResponse response = (ServerResponse) data;
            UpdateRouteStatusRequestData requestData = (UpdateRouteStatusRequestData) response.getRequestData();
            UpdateRouteStatusResponseData responseData = (UpdateRouteStatusResponseData) response.getData();

            AppLogger.d("Route status updated successfully");
            // The row is found through currentStatusRowID, while the in-progress entry below is
            // removed using the payload carried in the response.
            DBAdapter.getInstance(this).removeRouteStatusByID(currentStatusRowID);
            failedRequestCountMap.remove(currentRouteId);
            // When the server returns a route id, its status is written to the local route before
            // the reload broadcasts below.
            if(responseData !=null) {
                String status = responseData.getStatus();
                String routeId = responseData.getRouteId();
                if(routeId != null && !TextUtils.isEmpty(routeId)){
                    DBAdapter.getInstance(this).updateRouteStatus(routeId, status);
                }
            }
            String encodedRequestData = requestData.getEncodedData();
            encodedRequestDataInProgress.remove(encodedRequestData);

            // Issues the next pending request before the screens are told to reload.
            boolean result = setAlarm(true, false);

            // RELOAD goes through LocalBroadcastManager, ACTION_UPDATE_ADAPTER through an app-wide
            // broadcast, so receivers must register the matching way.
            Intent i = new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);

            i = new Intent("com.velteza.alvevik.DestinationsActivity.ACTION_UPDATE_ADAPTER");
            RouteForMeApplication.getInstance().sendBroadcast(i);
            sendPendingDataUpdateBoroadcast();
            if (result) {
                jobFinished(jobParameters, false);
            }

        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        isStarted.set(true);
        AppLogger.d("UpdateRouteStatusService onStartJob id:" + params.getJobId());
        return super.onStartJob(params);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        isStarted.set(false);
        // getStopReason exists only from Android 12 (API 31), so older versions log without it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppLogger.d("UpdateRouteStatusService onStopJob id:" + params.getJobId()
                    + " reason" + params.getStopReason());
        } else {
            AppLogger.d("UpdateRouteStatusService onStopJob id:" + params.getJobId());
        }
        return super.onStopJob(params);
    }

    @Override
    protected void performAction() {
        AppLogger.d("performAction");
        sendUpdateRouteStatusRequest();
    }

    /**
     * Clears every in-flight payload, not just one; onErrorHandle calls it after any failure of
     * either work.
     */
    public static void resetEncodedRequestDataInProgress(){
        if(encodedRequestDataInProgress !=null)
            encodedRequestDataInProgress.clear();
    }
}
