/*
 * Uploads notes held in the local database one at a time as a background job and schedules retries
 * through an alarm. performAction calls sendNote. When the note service is down or read-only,
 * sendNote only schedules a retry. Otherwise it takes the first stored note, records its database
 * id and image path in instance fields, and sends an ADD_LOST_NOTE request asynchronously. The
 * result comes back through onOkHandle or onErrorHandle, which read those fields, so the fields
 * always describe the most recent send. On success the row gets the server id and upload data;
 * after a permanent rejection or 60 counted failures the row is deleted.
 */
package com.velteza.alvevik.services.notes;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.Note;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.PendingDataActivity;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.BitmapUtils;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.NoteAddedResponseData;
import com.velteza.alvevik.ws.response.ServerRejection;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;

import logging.AppLogger;

public class SendNoteServiceDeferred extends BackgroundThreadJobService
{
    private static final String TAG = "SendNoteServiceDeferred";
    //
    private static final long NOTE_SENDING_PERIOD = 45 * 1000;
    /**
     * Static and volatile, so every instance in the process shares one failure count and each
     * thread sees its latest value; it returns to zero on success or when a row is deleted.
     */
    private static volatile int errorCounter = 0;
    //
    private long currentNoteTableId = -1;
    private String currentNoteImageFilePath;

    /**
     * Deletes the image on a new thread, away from the caller. The path field is read before that
     * thread starts. A null path does nothing.
     */
    private void eraseImageFile()
    {
        final String imageFilePath = currentNoteImageFilePath;
        if (imageFilePath != null)
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    BitmapUtils.eraseImageFile(imageFilePath);
                }
            }).start();
        }
    }

    /**
     * Deletes the row of the note last sent and clears the failure count, so the next note starts
     * again from zero failures.
     */
    private void resetCounterAndDeleteRecord()
    {
        DBAdapter.getInstance(this).deleteNote(currentNoteTableId);
        errorCounter = 0;
    }

    /**
     * At most one note is sent per call; the next one is sent only when setAlarm calls
     * performAction again after a response, or when the alarm fires.
     */
    private void sendNote()
    {
        // A read-only note service is handled the same way as a service that is down.
        boolean isNoteServerDown = ServerMaintenanceCheckerService.isNoteServiceDown() || ServerMaintenanceCheckerService.isNoteServiceUpButReadOnly();

        if (!isNoteServerDown)
        {
            ArrayList<Note> lostNotes = DBAdapter.getInstance(this).getTempNotes();
            // An empty list ends the job here with no alarm set.
            if (lostNotes.size() > 0)
            {
                showToastMessage("Sending lost note ...", false);

                Note note = lostNotes.get(0);
                currentNoteTableId = note.getDataBaseId();
                currentNoteImageFilePath = note.getFileUrl();

                // Runs before the request is built, so the request carries the note as updated by
                // this call.
                BitmapUtils.updateNoteImageWithFile(note, this);
                RequestHandler.sendRequestAsync(new Request.ADD_LOST_NOTE(note));
            }
            else
            {
                showToastMessage("No lost note remained => no note will be sent and stopping the service", false);
            }
        }
        else
        {
            // While the service is unavailable, a retry after 120000 ms (2 minutes) is scheduled
            // only if notes are still pending; with none pending, no alarm is set.
            if (DBAdapter.getInstance(this).getNumberOfPendingNotes() > 0)
            {
                AlarmReceiver.setAlarm(120000L, 4);
            }
        }
    }

    /**
     * isReset, or a running sync of all pending data, sends the next note at once; otherwise an
     * alarm is set with the argument 4, e.g. 120000 ms when hasError is true and 45000 ms when it
     * is false.
     */
    private void setAlarm(boolean isReset, boolean hasError)
    {
        if (isReset || PendingDataActivity.isAllPendingDataSynchronizing)
        {
            performAction();
        }
        else
        {
            AlarmReceiver.setAlarm(hasError ? 120000L : NOTE_SENDING_PERIOD, 4);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Registers for broadcasts under the action mapped to WORK_ADD_LOST_NOTE, which is the
        // work of the request sendNote sends.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_ADD_LOST_NOTE)));
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse errorResponse)
    {
        // Errors for any other work id are ignored.
        if (errorResponse.getWorkID() == Work.WORK_ADD_LOST_NOTE)
        {
            // Retrying cannot help after a permanent rejection, so the row is dropped and
            // setAlarm(true, false) sends the next note immediately.
            if (ServerRejection.isPermanent(errorResponse))
            {
                AppLogger.d("Server returned " + errorResponse.getHttpCode() + " for currentNoteTableId: " + currentNoteTableId + " - removing pending data for this note");
                resetCounterAndDeleteRecord();
                sendPendingDataUpdateBoroadcast();
                setAlarm(true, false );
            }
            else
            {
                // Failures caused by a missing internet connection do not count, so being offline
                // cannot by itself cause a note to be dropped.
                if (!isNoInternetConnectionError(errorResponse))
                {
                    errorCounter++;
                    showToastMessage("Error counter increased to " + errorCounter, false);
                }

                // Example: the 60th counted failure brings the counter to 60, so the row is
                // deleted and the count reset; setAlarm below still schedules the next attempt
                // after 120000 ms for any remaining notes.
                if (errorCounter >= 60)
                {
                    showToastMessage("After 60 trials, send note failed. Remove temporary record from database", false);
                    resetCounterAndDeleteRecord();

                    sendPendingDataUpdateBoroadcast();
                }

                setAlarm(false, true);
                sendNoInternetConnectionBroadcastIfNecessary(errorResponse);
            }
        }
    }

    @Override
    protected void onOkHandle(AbstractServerResponse okResponse)
    {
        if (okResponse.getWorkID() == Work.WORK_ADD_LOST_NOTE)
        {
            showToastMessage("Lost note sent successfully ", false);
            errorCounter = 0;

            // The cast relies on a successful ADD_LOST_NOTE response being a ServerResponse that
            // carries NoteAddedResponseData.
            final NoteAddedResponseData responseData = (NoteAddedResponseData) ((ServerResponse) okResponse).getData();
            new AsyncTask<Void, Void, Integer>()
            {
                @Override
                protected Integer doInBackground(Void... params)
                {
                    // Stores the server id and upload data on the row for currentNoteTableId, then
                    // reads the pending count in the same background call so that onPostExecute
                    // can decide whether to continue.
                    DBAdapter.getInstance(SendNoteServiceDeferred.this).changeNoteServerIdAndUploadUrl(currentNoteTableId,
                                                      responseData.getNoteServerId(),
                                                      responseData.getUploadUrl(),
                                                      responseData.getUploadExtension());

                    return DBAdapter.getInstance(SendNoteServiceDeferred.this).getNumberOfPendingNotes();
                }

                @Override
                protected void onPostExecute(Integer integer)
                {
                    super.onPostExecute(integer);

                    // reload note list if user stays on Destination screen
                    RouteForMeApplication.getInstance().sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD"));

                    sendPendingDataUpdateBoroadcast();

                    final boolean isFeatureHiddenForMarketPlaceSubscription = AccountUtils.isFeatureHiddenForMarketPlaceSubscription("15463b50f38199a5dfb8bcd92009c89c");
                    // The local image file is erased only when both checks hold.
                    if (checkReadWriteExternalStoragePermission() && isFeatureHiddenForMarketPlaceSubscription)
                    {
                        eraseImageFile();
                    }

                    // If notes remain, the next one is sent at once; at zero, no alarm is set and
                    // sending stops until the job is started again.
                    if (integer > 0)
                    {
                        setAlarm(true, false);
                    }
                }
            }.execute();
        }
    }

    @Override
    protected void performAction()
    {
        sendNote();
    }
}
