/*
 * Uploads locally stored custom data records to the server one at a time. Each performAction run
 * reads the first pending record from DBAdapter, skips it if its encoded data is already in
 * flight, remembers its table id and sends it asynchronously; the reply comes back through
 * onWorkDoneReceiver, registered in onCreate. A success deletes the record and schedules the next
 * send. A permanent rejection or the sixtieth failure drops the record, and other failures
 * reschedule with a longer delay. When offline or when the server is down or read-only, nothing is
 * sent, and an alarm is set if records remain.
 */
package com.velteza.alvevik.services.customdata;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.ui.activities.PendingDataActivity;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.ws.request.EditCustomDataRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerRejection;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

public class SendCustomDataService extends BackgroundThreadJobService
{
	private static final String TAG = "SendCustomDataService";
	private static final long CUSTOM_DATA_SENDING_PERIOD = 30000;      // milliseconds

	/**
	 * Encoded payloads that have been sent and await a reply. The list is static, so it is shared
	 * across service instances. It stops the same record being sent twice when runs overlap, and
	 * it is cleared as a whole on any error or when offline.
	 */
	private static List<String> encodedRequestDataInProgress = new ArrayList<>();

	private int errorCounter;
	/**
	 * Table id of the record most recently sent; -1 until the first send. The success and error
	 * paths delete by this id, not by an id taken from the response.
	 */
	private long currentCustomDataTableId = -1;

	private void resetCounterAndDeleteRecord()
	{
		DBAdapter.getInstance(this).removeTemporaryCustomDataById(currentCustomDataTableId);
		errorCounter = 0;
	}

	public static void resetEncodedRequestDataInProgress()
	{
		if (encodedRequestDataInProgress != null) {
			encodedRequestDataInProgress.clear();
		}
	}

	private void sendCustomData()
	{
		if (InternetUtils.isOnline()) {

			if (ServerMaintenanceCheckerService.isRouteServiceDown() ||
					ServerMaintenanceCheckerService.isRouteServiceUpButReadOnly()) {
				if (DBAdapter.getInstance(this).getNumberOfPendingCustomData() > 0) {
					// Retries after 120000 ms, four times the normal period, and only when records
					// remain.
					AlarmReceiver.setAlarm(CUSTOM_DATA_SENDING_PERIOD * 4, 2);
				}
				return;
			}

			EditCustomDataRequestData editCustomDataRequestData = DBAdapter.getInstance(this).getFirstTemporaryCustomData();

			if (editCustomDataRequestData != null)
			{
				showToastMessage("Sending custom data ...", false);

				String encodedData = editCustomDataRequestData.getEncodedData();

				if (encodedRequestDataInProgress.contains(encodedData)) {
					return;
				}

				encodedRequestDataInProgress.add(encodedData);

				currentCustomDataTableId = editCustomDataRequestData.getCustomDataTableId();
				RequestHandler.sendRequestAsync(new Request.EDIT_CUSTOM_DATA(editCustomDataRequestData));

				return;
			}

			showToastMessage("No custom data remained => no custom data will be sent and stopping the service", false);
		}
		else
		{
			resetEncodedRequestDataInProgress();
			showToastMessage("No internet connection => no custom data will be sent", false);

			setAlarm(false, true);

			sendNoInternetConnectionBroadcast();
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_EDIT_CUSTOM_DATA)));
	}

	/**
	 * With executeNow, or while the pending-data screen is synchronizing everything and the device
	 * is online, the next record is sent at once. Otherwise an alarm is set for 30000 ms, or
	 * 120000 ms when increseTimer is true. Nothing is scheduled when no records remain, which is
	 * how the send loop ends.
	 */
	private void setAlarm(boolean executeNow, boolean increseTimer)
	{
		int count = DBAdapter.getInstance(this).getNumberOfPendingCustomData();

		if (count > 0) {

			if (executeNow || (PendingDataActivity.isAllPendingDataSynchronizing && InternetUtils.isOnline())) {
				performAction();
			}
			else {
				AlarmReceiver.setAlarm(increseTimer ? CUSTOM_DATA_SENDING_PERIOD * 4 : CUSTOM_DATA_SENDING_PERIOD, 2);
			}
		}
	}

	@Override
	protected void performAction()
	{
		sendCustomData();
	}

	@Override
	protected void onOkHandle(final AbstractServerResponse data)
	{
		if (data.getWorkID() == Work.WORK_EDIT_CUSTOM_DATA)
		{
			showToastMessage("Custom data sent successfully ", false);
			errorCounter = 0;

			AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					// Deletion runs off the main thread. The in-flight marker is removed only
					// afterwards in onPostExecute, so the same record cannot be picked up and
					// resent before it is gone.
					DBAdapter.getInstance(SendCustomDataService.this).removeTemporaryCustomDataById(currentCustomDataTableId);
					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {

					super.onPostExecute(aVoid);

					EditCustomDataRequestData editCustomDataRequestData = (EditCustomDataRequestData) data.getAbstractRequestData();
					String encodedData = editCustomDataRequestData.getEncodedData();

					if (encodedRequestDataInProgress.contains(encodedData)) {
						encodedRequestDataInProgress.remove(encodedData);
					}

					setAlarm(false, false);

					RouteForMeApplication.getInstance().sendBroadcast(new Intent("com.velteza.alvevik.DestinationsActivity.RELOAD"));

					sendPendingDataUpdateBoroadcast();
				}
			};

			asyncTask.execute();
		}
	}

	@Override
	protected void onErrorHandle(AbstractServerResponse data)
	{
		if (data.getWorkID() == Work.WORK_EDIT_CUSTOM_DATA)
		{
			showToastMessage("Custom data sending failed", false);

			resetEncodedRequestDataInProgress();
			// A permanent rejection drops the record at once and sends the next one immediately
			// instead of waiting.
			if (ServerRejection.isPermanent(data)) {
				AppLogger.d("Server returned " + data.getHttpCode() + " for currentCustomDataTableId: " + currentCustomDataTableId + " - removing pending data");
				resetCounterAndDeleteRecord();
				sendPendingDataUpdateBoroadcast();
				setAlarm(true, false);
				return;
			}

			errorCounter++;

			// The counter resets when a record is sent or dropped here; at 120 s per retry, 60
			// failures span about two hours.
			if (errorCounter >= 60) {
				showToastMessage("After " + errorCounter + " trials, custom data sending failed. Remove temporary record from database", false);
				resetCounterAndDeleteRecord();
			}

			setAlarm(false, true);

			sendNoInternetConnectionBroadcastIfNecessary(data);
		}
	}
}
