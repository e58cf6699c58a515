/*
 * Sends an address's additional status to the server and tells the map to refresh. mark first
 * records the status name in DataProvider's status map. It then either enqueues a
 * setAdditionalStatus call or, when offline, broadcasts the map update directly. A failed call or
 * a non-success reply puts the address into the DBAdapter temp store, sends the pending-data
 * broadcast and sets an alarm through AlarmReceiver.
 */
package com.velteza.alvevik.utils;

import android.content.Intent;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.AdditionalStatus;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;

import logging.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarkAddressAdditionalStatusHandler {
    private final static String TAG = MarkAddressAdditionalStatusHandler.class.getSimpleName();

    /**
     * Set on every mark call, even one that returns false. The callbacks read this field when the
     * reply arrives, so a later mark on the same handler changes which address they store.
     */
    private Address address;

    public Address getAddress() {
        return address;
    }

    private void startMarkAsVisitedDepartedService() {
        AlarmReceiver.setAlarm(0, 1);
    }

    /**
     * Returns true once the request is enqueued or the offline path runs, not when the server
     * replies. Returns false and sends nothing when there is no route id, the address id is 0 or
     * less, or no current location is known.
     */
    public boolean mark(Address addr, final Runnable finishedRunnable) {
        this.address = addr;
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() != null && address.getAddressID() > 0 && VLLocationManager.getInstance().getCurLocation() != null) {
            Address.AdditionalStatus additionalStatus = address.getAdditionalStatus();
            // Runs before the online check, so the local status changes on both paths and before
            // any reply.
            DataProvider.getInstance().updateStatusMap(address.getAddressID(), additionalStatus.getStatusName());
            if (InternetUtils.isOnline()) {
                AppLogger.forTag(TAG).debug("Device is online, send set status request.");
                Call<AdditionalStatus> callStatus = WHApiClient.Companion.getInstance().setAdditionalStatus(
                        additionalStatus.getStatusName(),
                        Formatters.getCurrentTimeInSeconds(),
                        address.getAddressID()
                );
                callStatus.enqueue(new Callback<AdditionalStatus>() {
                    @Override
                    public void onResponse(Call<AdditionalStatus> call, Response<AdditionalStatus> response) {
                        AppLogger.forTag(TAG).debug("Additional status request url: " + call.request().url());
                        AppLogger.forTag(TAG).debug("Additional status response: " + response.body());
                        // A non-2xx reply is stored just like a network failure. finishedRunnable
                        // then runs for every reply, but never from onFailure or the offline path.
                        if (!response.isSuccessful()) {
                            DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(address, 2, false);
                            RequestHandler.sendPendingDataUpdateBroadcast();
                            startMarkAsVisitedDepartedService();
                        }
                        if (finishedRunnable != null) {
                            finishedRunnable.run();
                        }
                    }

                    @Override
                    public void onFailure(Call<AdditionalStatus> call, Throwable t) {
                        AppLogger.forTag(TAG).debug("Additional status request url: " + call.request().url());
                        AppLogger.forTag(TAG).debug("setAdditionalStatus onFailure: " + t);
                        // A network failure stores the address for a later send, followed by
                        // the pending-data broadcast and the alarm.
                        DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(address, 2, false);
                        RequestHandler.sendPendingDataUpdateBroadcast();
                        startMarkAsVisitedDepartedService();
                    }
                });
            } else {
                AppLogger.forTag(TAG).debug("Device is offline, add set status request to the pending queue.");
                // Offline, no request is built and nothing goes to the temp store here; only the
                // map refresh broadcast and the alarm happen.
                success();
                startMarkAsVisitedDepartedService();
            }
            return true;
        }
        return false;
    }

    public void success() {
        RouteForMeApplication.getInstance().sendBroadcast(new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
    }
}
