/*
 * Runs Workable jobs off the main thread and reports each outcome back inside the app. A caller
 * puts a Workable under the DATA extra and calls enqueueWork. onHandleWork then executes it and
 * maps failures to error responses. It broadcasts the result through LocalBroadcastManager on an
 * Intent whose action is the work's action, with the response stored under the same DATA key.
 */
package com.velteza.alvevik.ws;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.work.Workable;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Android service for tasks that must be run in a background thread
 *
 */
public class WorkService extends JobIntentService {
    
    /**
     * JobIntentService expects one stable job ID per service class, so every Intent enqueued here
     * shares this value.
     */
    private static final int WORK_SERVICE_JOB_ID = 1000;
    
    public static final String DATA = "DATA";
    
    public static final String TAG = WorkService.class.getSimpleName();
    
    
    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, WorkService.class, WORK_SERVICE_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        
        Serializable data = intent.getSerializableExtra(DATA);
        Serializable response;
        Intent notifyIntent = new Intent();
        if (data != null) {
            Workable work = (Workable) data;
            Log.d(TAG, "onHandleWork invoked " + work.getAction());
            // The work's action becomes the broadcast action, so only receivers whose filter names
            // that action get this result.
            notifyIntent = new Intent(work.getAction());
            try {
                response = work.execute();
            } catch (UnknownHostException e) {
                response = AbstractServerResponse.buildNoInternetResponse();
            } catch (TimeoutException e) {
                // A null exception message still concatenates, giving "Connection timeout null".
                response = AbstractServerResponse.buildServerErrorResponse(
                        "Connection timeout " + e.getMessage());
            } catch (Exception e) {
                AbstractServerResponse errorResponse = AbstractServerResponse.buildServerErrorResponse(e.getMessage());
                Log.e(TAG, "Work service error:", e);
                // Only this catch copies the action onto the error response; the two branches
                // above return their built responses unchanged.
                errorResponse.setAction(work.getAction());
                response = errorResponse;
            }
        } else {
            // With no payload there is no action to use, so the error goes out on the action-less
            // Intent created earlier.
            response = AbstractServerResponse.buildServerErrorResponse("Work object not found");
        }
        notifyIntent.putExtra(DATA, response);    
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(notifyIntent);
    }
}
