/*
 * Gives the app's job services shared plumbing. Subclasses supply performAction and the two result
 * handlers. onWorkDoneReceiver turns a broadcast carrying a server response into a call to
 * onOkHandle or onErrorHandle, and onDestroy tries to unregister it from LocalBroadcastManager. A
 * main-thread Handler created in onCreate is used to post work back to that thread.
 */
package com.velteza.alvevik.services;

import android.Manifest;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velteza.alvevik.ws.response.AbstractServerResponse;

public abstract class JobServiceBase extends JobService {

    private static final String TAG = "JobServiceBase";

    protected Handler handler;
    /**
     * Each intent must carry an AbstractServerResponse under the "DATA" extra. The intent's action
     * is copied into the response so handlers can tell which request finished. Only status OK goes
     * to onOkHandle; every other status goes to onErrorHandle.
     */
    protected BroadcastReceiver onWorkDoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AbstractServerResponse response = (AbstractServerResponse) intent.getSerializableExtra("DATA");
            response.setAction(intent.getAction());

            if (response.getStatus() == AbstractServerResponse.Statuses.OK)
                onOkHandle(response);
            else
                onErrorHandle(response);
        }
    };

    public static final boolean SHOW_TOAST_LOGS = false;
    static String getTag() {
        return TAG;
    }

    /**
     * Returns true only when both the write and the read external-storage permissions are granted.
     */
    public boolean checkReadWriteExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            }
        }

        return false;
    }

    protected boolean isNoInternetConnectionError(AbstractServerResponse response) {
        // A null response is never treated as a no-internet error.
        return response != null && response.getStatus() == AbstractServerResponse.Statuses.NO_INET;
    }

    protected abstract void performAction();
    protected abstract void onOkHandle(AbstractServerResponse response);
    protected abstract void onErrorHandle(AbstractServerResponse response);

    @Override
    public void onCreate() {
        // A Handler built with no argument binds to the current thread's looper. Service onCreate
        // runs on the main thread, so posts go there. showToastMessage needs this handler to exist
        // first.
        handler = new Handler();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is ignored here so that destruction can still finish.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(onWorkDoneReceiver);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    /**
     * Sends the broadcast that reports a missing internet connection.
     */
    protected void sendNoInternetConnectionBroadcast() {
        Intent intent = new Intent("ACTION_HANDLE_NO_INTERNET_CONNECTION");
        // Sent with Context.sendBroadcast, unlike the pending-data update, which uses
        // LocalBroadcastManager. Receivers must register through the matching mechanism to get
        // each one.
        sendBroadcast(intent);
    }

    protected void sendNoInternetConnectionBroadcastIfNecessary(AbstractServerResponse response) {
        if (isNoInternetConnectionError(response))
            sendNoInternetConnectionBroadcast();
    }

    protected void sendPendingDataUpdateBoroadcast() {
        Intent intent = new Intent("ACTION_UPDATE_PENDING_DATA");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void showToastMessage(final String toastMessage, final boolean showToast) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                if (showToast)
                    return;

                getTag();
            }
        });
    }
}
