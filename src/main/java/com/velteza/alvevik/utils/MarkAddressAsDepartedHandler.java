/*
 * Sends a departed or not-departed flag for one address, or for a bundle of addresses, to the
 * route API. When online, each method first updates DataProvider's departed map. It then enqueues
 * setDeparted with the route id, the id text, the flag as 1 or 0, the current location and the
 * device and app version data. A failed call or a rejected reply puts the addresses into the
 * DBAdapter temp store, sends the pending-data broadcast and sets an alarm. The runnable given to
 * setFinishedRunnable runs when an online request ends.
 */
package com.velteza.alvevik.utils;

import android.content.Intent;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.core.utils.ApplicationUtils;
import com.velteza.alvevik.data.Address;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.retrofit.GeneralRouteApiClient;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarkAddressAsDepartedHandler {
    private final static String TAG = MarkAddressAsDepartedHandler.class.getSimpleName();

    /**
     * The callbacks read this field when they run, not when mark is called, so setting it after
     * mark but before the reply still takes effect. When it is null, nothing is run.
     */
    private Runnable finishedRunnable;

    private void startMarkAsVisitedDepartedService() {
        AlarmReceiver.setAlarm(0, 1);
    }

    /**
     * Returns true as soon as the request is enqueued or the offline path runs. Returns false,
     * with nothing sent or stored, when there is no route id, the address id is 0 or less, or
     * there is no current location.
     */
    public boolean mark(final Address address) {
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() != null && address.getAddressID() > 0 && VLLocationManager.getInstance().getCurLocation() != null) {
            if (InternetUtils.isOnline()) {
                // The address's own isDeparted value is what gets stored in the departed map and
                // sent, as 1 or 0.
                final boolean departed = address.isDeparted();
                DataProvider.getInstance().updateDepartedMap(address.getAddressID(), departed);
                // The id is sent as text, the same parameter that markBundledIds fills with a
                // comma-separated list.
                Call<ResponseBody> call = GeneralRouteApiClient.Companion.getInstance().setDeparted(
                        DataProvider.getInstance().getCurrentRoute().getRouteId(),
                        address.getAddressID() + "",
                        departed ? 1 : 0,
                        VLLocationManager.getInstance().getCurLocation().getLatitude(),
                        VLLocationManager.getInstance().getCurLocation().getLongitude(),
                        ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance()) ? "android_tablet" : "android_phone",
                        "json",
                        Formatters.getCurrentTimeInSeconds(),
                        AppUtils.getUnderscoredApplicationVersion(RouteForMeApplication.getInstance()),
                        AppUtils.getApplicationVersionCode(RouteForMeApplication.getInstance()),
                        VLLocationManager.getInstance().getCurLocation().getAltitude()
                );
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the address is stored, the pending-data broadcast
                        // is sent and the alarm is set, and finishedRunnable still runs.
                        DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(address, 1, true);
                        RequestHandler.sendPendingDataUpdateBroadcast();
                        startMarkAsVisitedDepartedService();
                        if (finishedRunnable != null) {
                            finishedRunnable.run();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit gives a body only for a 2xx reply and an errorBody only for
                        // other codes. A 2xx reply with no body, such as 204, is not stored but
                        // still runs finishedRunnable.
                        if (response.body() != null) {
                            if (finishedRunnable != null) {
                                finishedRunnable.run();
                            }
                        } else {
                            // Non-2xx replies are stored for a later send. Like onFailure, this
                            // branch runs finishedRunnable.
                            if (response.errorBody() != null) {
                                DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(address, 1, true);
                                RequestHandler.sendPendingDataUpdateBroadcast();
                                startMarkAsVisitedDepartedService();
                            }
                            if (finishedRunnable != null) {
                                finishedRunnable.run();
                            }
                        }
                    }
                });
            } else {
                // Offline, the departed map is not updated and nothing goes to the temp store
                // here. The method only sends the refresh broadcasts and sets the alarm, and
                // finishedRunnable does not run.
                success();
                startMarkAsVisitedDepartedService();
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the departed status for a bundle of addresses
     */
    public boolean markBundledIds(final List<Long> ids, final List<Address> addresses) {
        // Only ids is checked for null or empty; addresses is used as given. When online, its
        // first element supplies the flag for every id, so it needs at least one entry.
        if (DataProvider.getInstance().getCurrentRoute().getRouteId() != null && ids != null &&
                !ids.isEmpty() && VLLocationManager.getInstance().getCurLocation() != null) {
            if (InternetUtils.isOnline()) {
                final boolean departed = addresses.get(0).isDeparted();
                // Every id gets the same departed value in the departed map.
                ids.forEach(id -> DataProvider.getInstance().updateDepartedMap(id, departed));
                RouteForMeApplication app = RouteForMeApplication.getInstance();
                // List.toString gives "[12, 34]"; stripping the brackets and spaces leaves
                // "12,34", which is sent in place of a single address id.
                String routeDestinationIdsText = ids.toString().replace("[", "")
                        .replace("]", "").replace(" ", "");
                Call<ResponseBody> call = GeneralRouteApiClient.Companion.getInstance().setDeparted(
                        DataProvider.getInstance().getCurrentRoute().getRouteId(),
                        routeDestinationIdsText,
                        departed ? 1 : 0,
                        VLLocationManager.getInstance().getCurLocation().getLatitude(),
                        VLLocationManager.getInstance().getCurLocation().getLongitude(),
                        ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance()) ? "android_tablet" : "android_phone",
                        "json",
                        Formatters.getCurrentTimeInSeconds(),
                        AppUtils.getUnderscoredApplicationVersion(app),
                        AppUtils.getApplicationVersionCode(app),
                        VLLocationManager.getInstance().getCurLocation().getAltitude()
                );
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The temp store gets one entry for each object in addresses, whatever ids
                        // held.
                        addresses.forEach(address -> DBAdapter.getInstance(RouteForMeApplication.getInstance())
                                .addAddressToTemp(address, 1, true));
                        RequestHandler.sendPendingDataUpdateBroadcast();
                        startMarkAsVisitedDepartedService();
                        if (finishedRunnable != null) {
                            finishedRunnable.run();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        // Like mark, this callback runs finishedRunnable on every reply and on
                        // failure.
                        if (response.isSuccessful()) {
                            if (finishedRunnable != null) {
                                finishedRunnable.run();
                            }
                        } else {
                            // A non-2xx reply stores every address, just like a network failure.
                            addresses.forEach(address -> DBAdapter.getInstance(RouteForMeApplication.getInstance())
                                    .addAddressToTemp(address, 1, true));
                            RequestHandler.sendPendingDataUpdateBroadcast();
                            startMarkAsVisitedDepartedService();
                            if (finishedRunnable != null) {
                                finishedRunnable.run();
                            }
                        }
                    }
                });
            } else {
                success();
                startMarkAsVisitedDepartedService();
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier runnable. The handler holds one runnable for all its requests,
     * including those already in flight.
     */
    public void setFinishedRunnable(Runnable finishedRunnable) {
        this.finishedRunnable = finishedRunnable;
    }

    /**
     * Broadcasts two intents with no extras: the map update action and the destinations reload
     * action. In this class it is called only from the offline paths.
     */
    public void success() {
        RouteForMeApplication.getInstance().sendBroadcast(new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
        RouteForMeApplication.getInstance().sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD"));
    }
}
