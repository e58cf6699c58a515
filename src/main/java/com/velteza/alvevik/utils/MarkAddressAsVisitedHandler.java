/*
 * Sends an address's visited flag to the route server, singly through mark or for a group through
 * markBundledIds. Both need a route id, a valid address id and a current location, and they skip
 * the request when DataProvider's visited map already holds the same flag. When online, the map is
 * updated and a setVisited request is queued. On an error response or a failure, the addresses go
 * to the DBAdapter temp store, a pending-data broadcast is sent and an alarm is set through
 * AlarmReceiver. When offline, only the map-update broadcast and the alarm run.
 */
package com.velteza.alvevik.utils;

import android.content.Intent;
import android.location.Location;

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
public class MarkAddressAsVisitedHandler {

	/**
	 * Holds the last address passed to mark, returned by getAddress; markBundledIds leaves it
	 * unchanged.
	 */
	private Address address;

	/**
	 * True only when the address id is positive, the visited map has an entry for it, and that
	 * entry equals the address's flag; for example, an entry 42→true with visited address 42 gives
	 * true, and no entry gives false.
	 */
	private boolean checkSameVisitedState(Address address) {
		boolean isVisited = address.isVisited();
		Boolean updatedVisitedStatus = DataProvider.getInstance().getVisitedMap().get(address.getAddressID());
		return address.getAddressID() > 0 && (updatedVisitedStatus != null) && (updatedVisitedStatus == isVisited);
	}

	/**
	 * Flips the in-memory visited flag and stores the new value through DBAdapter under both the
	 * local id and the address id; the result is always true.
	 */
	private boolean markAddressVisited(Address address) {
		String stopName = address.getName();
		boolean markAsVisited = !address.isVisited();
		address.setVisited(markAsVisited);
		DBAdapter dbAdapter = DBAdapter.getInstance(RouteForMeApplication.getInstance());
		dbAdapter.setAddressVisited(address.getId(), address.getAddressID(), markAsVisited);
		return true;
	}

	/**
	 * Schedules work through AlarmReceiver; called on every path where the server did not confirm
	 * the change.
	 */
	private void startMarkAsVisitedDepartedService() {
		AlarmReceiver.setAlarm(0, 1);
	}

	public Address getAddress() {
		return address;
	}

	/**
	 * Sends the flag the address already carries and does not flip it, so the caller sets
	 * isVisited first. Returns false only when a precondition fails; otherwise it returns true
	 * before the request completes.
	 */
	public boolean mark(Address address, Runnable afterSuccessRefreshRunnable) {
		this.address = address;

		if ( DataProvider.getInstance().getCurrentRoute().getRouteId() == null ||
				address.getAddressID() <= 0 ||
				VLLocationManager.getInstance().getCurLocation() == null) {
			return false;
		}

		if (checkSameVisitedState(address)) {
			if (afterSuccessRefreshRunnable != null) afterSuccessRefreshRunnable.run();
			return true;
		}

		if (InternetUtils.isOnline()) {
			// The map is written before the request, so a repeated call with the same flag is
			// short-circuited by checkSameVisitedState even if this request later fails.
			int visited = address.isVisited() ? 1 : 0;
			DataProvider.getInstance().updateVisitedMap(address.getAddressID(), visited != 0);
			Location location = VLLocationManager.getInstance().getCurLocation();

			Call<ResponseBody> call2 = GeneralRouteApiClient.Companion.getInstance().setVisited(
					DataProvider.getInstance().getCurrentRoute().getRouteId(),
					address.getAddressID() + "",
					visited,
					location.getLatitude(),
					location.getLongitude(),
					location.getSpeed(),
					ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance()) ? "android_tablet" : "android_phone",
					"json",
					Formatters.getCurrentTimeInSeconds(),
					AppUtils.getUnderscoredApplicationVersion(RouteForMeApplication.getInstance()),
					AppUtils.getApplicationVersionCode(RouteForMeApplication.getInstance())
			);
			call2.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					// A non-null body counts as success; an error body queues the address in the
					// temp store so it can be sent later.
					if (response.body() != null) {
						MyLog.info(TAG, "status: " + call.request().url());
						MyLog.info(TAG, "safe response: " + response.toString());
						if (afterSuccessRefreshRunnable != null) {
							afterSuccessRefreshRunnable.run();
						}
					} else if (response.errorBody() != null) {
						MyLog.info(TAG, "status: " + call.request().url());
						MyLog.info(TAG, "safe response: " + response.toString());
						DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(address, 0, true);
						RequestHandler.sendPendingDataUpdateBroadcast();
						startMarkAsVisitedDepartedService();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					MyLog.info(TAG, "status: " + call.request().url());
					MyLog.info(TAG, "unsafe response: " + t);
					DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(address, 0, true);
					RequestHandler.sendPendingDataUpdateBroadcast();
					startMarkAsVisitedDepartedService();
				}
			});
		} else {
			success();

			startMarkAsVisitedDepartedService();
		}

		return true;
	}

	/**
	 * bundledAddresses must hold at least one element, because its first element alone decides
	 * both the skip check and the visited value sent for every id.
	 */
	public boolean markBundledIds(List<Long> bundledIds, List<Address> bundledAddresses, Runnable afterSuccessRefreshRunnable) {
		if ( DataProvider.getInstance().getCurrentRoute().getRouteId() == null ||
				bundledIds == null || bundledIds.isEmpty() ||
				VLLocationManager.getInstance().getCurLocation() == null) {
			return false;
		}


		if(checkSameVisitedState(bundledAddresses.get(0))) {
			if (afterSuccessRefreshRunnable != null) afterSuccessRefreshRunnable.run();
			return true;
		}

		if (InternetUtils.isOnline()) {
			int visited = bundledAddresses.get(0).isVisited() ? 1 : 0;
			bundledIds.forEach(item -> DataProvider.getInstance().updateVisitedMap(item, visited != 0));

			// Joins the ids into one request parameter, for example [12, 34] becomes 12,34.
			String markedUnvisitedAddressIds = bundledIds.toString().replace("[", "").replace("]", "").replace(" ", "");

			Location location = VLLocationManager.getInstance().getCurLocation();


			Call<ResponseBody> call = GeneralRouteApiClient.Companion.getInstance().setVisited(
					DataProvider.getInstance().getCurrentRoute().getRouteId(),
					markedUnvisitedAddressIds,
					visited,
					location.getLatitude(),
					location.getLongitude(),
					location.getSpeed(),
					ApplicationUtils.INSTANCE.isTablet(RouteForMeApplication.getInstance()) ? "android_tablet" : "android_phone",
					"json",
					Formatters.getCurrentTimeInSeconds(),
					AppUtils.getUnderscoredApplicationVersion(RouteForMeApplication.getInstance()),
					AppUtils.getApplicationVersionCode(RouteForMeApplication.getInstance())
			);
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					MyLog.info(TAG, "status: " + call.request().url());
					MyLog.info(TAG, "response: " + response);

					// Any 2xx response counts as success here, whereas mark tests for a body;
					// otherwise every bundled address is queued in the temp store.
					if (response.isSuccessful()) {
						if (afterSuccessRefreshRunnable != null) {
							afterSuccessRefreshRunnable.run();
						}
						return;
					}
					MyLog.info(TAG, "safe response: " + response.toString());
					bundledAddresses.forEach(item -> DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(item, 0, true));
					RequestHandler.sendPendingDataUpdateBroadcast();
					startMarkAsVisitedDepartedService();
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable throwable) {
					MyLog.info(TAG, "status: " + call.request().url());
					MyLog.info(TAG, "unsafe response: " + throwable);

					bundledAddresses.forEach(item -> DBAdapter.getInstance(RouteForMeApplication.getInstance()).addAddressToTemp(item, 0, true));
					RequestHandler.sendPendingDataUpdateBroadcast();
					startMarkAsVisitedDepartedService();
				}
			});
		} else {
			success();

			startMarkAsVisitedDepartedService();
		}

		return true;
	}

	public void success() {
		// Asks the map screen to refresh by broadcasting its update action through the application
		// context.
		RouteForMeApplication.getInstance().sendBroadcast(new Intent("com.velteza.alvevik.ui.fragments.MapFragment.UPDATE_MAP_BROADCAST"));
	}

	private static final String TAG = "MarkAddressAsVisitedHandler";
}
