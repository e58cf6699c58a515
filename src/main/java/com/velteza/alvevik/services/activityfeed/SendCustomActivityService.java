/*
 * Uploads locally queued custom activities to the server one at a time and schedules later
 * attempts while any remain queued. performAction checks connectivity and the cached maintenance
 * status, takes the first queued activity, stores its table id in currentActivityTableId and sends
 * it asynchronously. onOkHandle and onErrorHandle then act on that same id, so only one activity
 * can be in flight at a time. A success deletes the row and sends the next one at once; failures
 * and offline runs go through setAlarm to retry later.
 */
package com.velteza.alvevik.services.activityfeed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.IntentFilter;

import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.PendingDataActivity;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.ws.request.AddCustomActivityRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

public class SendCustomActivityService extends BackgroundThreadJobService {

    private static final String TAG = SendCustomActivityService.class.getSimpleName();
    /**
     * Table id of the activity in flight, -1 until one is taken; resetCounterAndDeleteRecord
     * deletes the row with this id.
     */
    private long currentActivityTableId = -1;
    private long CUSTOM_ACITVITY_SENDING_PERIOD = 20000;
    /**
     * Consecutive failures for the current activity, reset when it is sent or discarded.
     */
    private int errorCounter;

    private void resetCounterAndDeleteRecord() {
        DBAdapter.getInstance(this).removeTemporaryCustomActivityById(currentActivityTableId);
        errorCounter = 0;
    }

    private void sendCustomActivity() {
        if (InternetUtils.isOnline()) {
            if (!ServerMaintenanceCheckerService.isActivityFeedServiceDown()
                    && !ServerMaintenanceCheckerService.isActivityFeedServiceUpButReadOnly()) {

                AddCustomActivityRequestData activity = DBAdapter.getInstance(this).getFirstTemporaryActivity();

                if (activity != null) {

                    showToastMessage("Sending custom activity ...", false);
                    // The id must be stored before sending, because the result handlers delete the
                    // row by this id.
                    currentActivityTableId = activity.getTableId();
                    RequestHandler.sendRequestAsync(new Request.ADD_CUSTOM_ACTIVITY(activity));

                } else {
                    showToastMessage("No custom activity remained => no custom activity will be sent and stopping the service", false);
                }
            } else if (DBAdapter.getInstance(this).getNumberOfPendingActivities() > 0) {
                // Activity feed down or read-only: retry in 2 minutes (60 × 1000 × 2 = 120000 ms),
                // but only if activities are queued; otherwise nothing is rescheduled.
                AlarmReceiver.setAlarm(60L * 1000L * 2L, 3);
            }
        } else {
            showToastMessage("No internet connection => no custom data will be sent", false);
            // Being offline makes the immediate-send branch in setAlarm false, so with queued rows
            // this schedules the regular 20000 ms (20 s) alarm.
            setAlarm(false, false);
            sendNoInternetConnectionBroadcast();
        }
    }

    /**
     * Sets the alarm to run the service.
     * it only sets when there is a pending data in the local database
     */

    private void setAlarm(boolean isSuccessful, boolean isErrorRetryTime) {
        // With no queued rows nothing is scheduled, and the sending chain ends here.
        if (DBAdapter.getInstance(this).getNumberOfPendingActivities() > 0) {
            /* on success, or while all pending data is being synchronized, the next pending activity is sent immediately */
            if (isSuccessful || (PendingDataActivity.isAllPendingDataSynchronizing && InternetUtils.isOnline())) {
                // Each success calls performAction directly, so a queue of N rows is sent back to
                // back without waiting for an alarm.
                performAction();
            } else {
                /* on errors it retries after 2 minutes, otherwise after the regular sending period */
                long requestDelayTime = isErrorRetryTime ? (60L * 1000L * 2L) : CUSTOM_ACITVITY_SENDING_PERIOD;
                AlarmReceiver.setAlarm(requestDelayTime, 3);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Listen for the results of custom activity requests.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                onWorkDoneReceiver,
                new IntentFilter(Work.workActionMap.get(Work.WORK_ADD_CUSTOM_ACTIVITY)));
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse response) {
        switch (response.getWorkID()) {
            case Work.WORK_ADD_CUSTOM_ACTIVITY:
                showToastMessage("Custom activity sending failed", false);
                errorCounter++;
                // On the 60th consecutive failure the in-flight row is deleted and the counter
                // reset, so the next attempt moves on to the following activity.
                if (errorCounter >= 60) {
                    showToastMessage("After 5 trials, custom activity sending failed. Remove temporary record from database", false);
                    resetCounterAndDeleteRecord();
                }
                setAlarm(false, true);
                sendNoInternetConnectionBroadcastIfNecessary(response);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onOkHandle(AbstractServerResponse response) {
        switch (response.getWorkID()) {
            case Work.WORK_ADD_CUSTOM_ACTIVITY:

                showToastMessage("Custom activity sent successfully ", false);
                // Deleting before setAlarm keeps the pending count and getFirstTemporaryActivity
                // from seeing the row that was just sent.
                resetCounterAndDeleteRecord();
                setAlarm(true, false);

                sendPendingDataUpdateBoroadcast();
                break;
            default:
                break;
        }
    }

    @Override
    protected void performAction() {
        sendCustomActivity();
    }
}
