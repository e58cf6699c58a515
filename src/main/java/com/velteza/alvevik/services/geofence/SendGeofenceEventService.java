/*
 * Sends queued geofence enter and exit events from the database to the server one at a time, and
 * retries on failure. Each performAction call runs sendGeofenceRequest, which takes the last
 * pending record and records its id in a static in-progress list so the same event is not sent
 * twice. It then hands the record to GeofenceProcessor along with success and error runnables. On
 * success the record is deleted and setAlarm starts the next send right away. On failure, setAlarm
 * schedules a retry with a longer delay, and a record is dropped after 60 failures that happen
 * while online.
 */
package com.velteza.alvevik.services.geofence;

import android.os.AsyncTask;

import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ui.activities.PendingDataActivity;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.ws.request.GeofenceRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;

import java.util.ArrayList;
import java.util.List;

public class SendGeofenceEventService extends BackgroundThreadJobService {
    private static final String TAG = SendGeofenceEventService.class.getSimpleName();

    private int errorCounter;
    private static List<Long> geofenceIdsInProgress = new ArrayList<>();
    /**
     * Clears the in-progress ids so the next send can pick any pending record again, including one
     * whose earlier send never finished.
     */
    public static void resetGeofencesInProgress() {
        if (!(geofenceIdsInProgress == null || geofenceIdsInProgress.isEmpty())) {
            geofenceIdsInProgress.clear();
        }
    }
    /**
     * Holds -1 until a record is picked, and later holds the id of the most recently picked
     * record.
     */
    private Long currentPendingGeofenceLocalId = -1L;

    /**
     * Deletes the record named by currentPendingGeofenceLocalId, which is the last record this
     * instance picked.
     */
    private void resetCounterAndDeleteRecord() {
        DBAdapter.getInstance(this).removePendingGeofenceByLocalId(currentPendingGeofenceLocalId);
        errorCounter =0;
    }

    private static final long GEOFENCE_SENDING_PERIOD = 15000;

    private void sendGeofenceRequest() {
        // When offline, nothing is sent: setAlarm(false, false) schedules a retry at the normal
        // 15000 ms period if records remain.
        if(!InternetUtils.isOnline()){
            showToastMessage("No internet connection => no order will be sent", false);
            setAlarm(false, false);
            sendNoInternetConnectionBroadcast();
            return;
        }
        GeofenceRequestData requestData = DBAdapter.getInstance(this).getLastPendingGeofenceRequest();
        if(requestData == null){
            showToastMessage("No order remained => no custom data will be sent and stopping the service", false);
            return;
        }

        showToastMessage("Sending geofence ...", false);
        Long localGeofenceEventId = requestData.getLocalGeofenceEventId();
        // A duplicate returns without scheduling anything, so the chain continues only through the
        // send already in flight.
        if (geofenceIdsInProgress.contains(localGeofenceEventId)){
            return;
        }
        geofenceIdsInProgress.add(localGeofenceEventId);
        currentPendingGeofenceLocalId = localGeofenceEventId;

        Runnable onSuccess = new Runnable() {
            @Override
            public void run(){
                // The database delete runs off the main thread, and onPostExecute then updates the
                // counter and starts the next step on the main thread.
                new AsyncTask<Void, Void, Void>(){
                    @Override
                    protected Void doInBackground(Void... params) {
                        DBAdapter.getInstance(SendGeofenceEventService.this).removePendingGeofenceByLocalId(currentPendingGeofenceLocalId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        errorCounter = 0;
                        if(geofenceIdsInProgress.contains(currentPendingGeofenceLocalId)) {
                            // Because currentPendingGeofenceLocalId is a Long, this calls
                            // remove(Object), so the id is removed by value rather than by index.
                            geofenceIdsInProgress.remove(currentPendingGeofenceLocalId);

                        }
                        // Passing true sends the next pending record at once, or does nothing when
                        // the queue is empty.
                        setAlarm(true, false);
                        sendPendingDataUpdateBoroadcast();
                    }
                }.execute();
            }
        };

        Runnable onError = new Runnable() {
            @Override
            public void run() {
                showToastMessage("Geofence sending failed", false);
                // Clears every in-progress id, not only the failed one, so the retry can pick the
                // same record again.
                resetGeofencesInProgress();
                // The counter grows only when the failure happens while online.
                if (InternetUtils.isOnline()) {
                    errorCounter++;
                    showToastMessage("Error counter increased to " + errorCounter, false);
                }
                // Once 60 counted failures are reached, the record is deleted and the counter goes
                // back to 0, so the next record starts fresh.
                if (errorCounter >= 60) {
                    showToastMessage("After 60 trials, geofence sending failed. Remove temporary record from database", false);
                    resetCounterAndDeleteRecord();
                    sendPendingDataUpdateBoroadcast();
                }
                // With the longer delay the retry comes after 15000 * 8 = 120000 ms, unless a bulk
                // sync is active and the device is online, in which case it runs immediately.
                setAlarm(false, true);
                if (!InternetUtils.isOnline())
                    sendNoInternetConnectionBroadcast();
            }
        };
        // Only the values "enter" and "exit" start a send; for any other value neither runnable
        // runs.
        switch (requestData.getEventType()) {
            case "enter":
                GeofenceProcessor.getInstance().sendGeofenceEnteredEvent(requestData, onSuccess, onError);
                break;
            case "exit":
                GeofenceProcessor.getInstance().sendGeofenceExitEvent(requestData, onSuccess, onError);
                break;
        }
    }

    /**
     * If no records remain, nothing is scheduled and the send chain stops here. Otherwise it
     * either calls performAction directly or schedules AlarmReceiver, using a period eight times
     * longer when needToIncreaseDelay is set.
     */
    private void setAlarm(boolean doNotWaitAlarm, boolean needToIncreaseDelay) {
        int remainedGeofenceQueueSize = DBAdapter.getInstance(this).getNumberOfPendingGeofences();
        if (!(remainedGeofenceQueueSize <= 0)) {
            if (doNotWaitAlarm || (PendingDataActivity.isAllPendingDataSynchronizing && InternetUtils.isOnline())) {
                performAction();
            } else {
                AlarmReceiver.setAlarm(needToIncreaseDelay ? GEOFENCE_SENDING_PERIOD * 8 : GEOFENCE_SENDING_PERIOD, 10);
            }
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onOkHandle(AbstractServerResponse result) {

    }

    @Override
    protected void onErrorHandle(AbstractServerResponse result) {

    }

    @Override
    protected void performAction() {
        sendGeofenceRequest();
    }
}
