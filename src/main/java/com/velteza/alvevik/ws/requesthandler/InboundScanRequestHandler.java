/*
 * Uploads pending inbound scan items to the server in pages of up to PAGE_SIZE and keeps going
 * until none remain. sendRemainingPendingInboundScanItems reads the first page on a background
 * thread and sends it through RequestHandler. On success or a permanent rejection it hands the
 * page to handleServerResponse, which deletes those rows and counts what is left. A nonzero count
 * starts the next page, while zero, or an empty first page, sends the pending data update
 * broadcast instead. A failure that is not classed as permanent ends the chain with the page still
 * stored.
 */
package com.velteza.alvevik.ws.requesthandler;

import android.os.AsyncTask;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.ws.request.InboundScanItemsRequestData;
import com.velteza.alvevik.ws.response.ServerRejection;
import com.velteza.alvevik.ws.work.Request;

import logging.AppLogger;
public class InboundScanRequestHandler {

	private static final String TAG = InboundScanRequestHandler.class.getSimpleName();
	/**
	 * Row limit passed to getFirstInboundScanItems for each page.
	 */
	public static final int PAGE_SIZE = 30;

	static String getTag() {
		return TAG;
	}

	static void handleSentPage(final InboundScanItemsRequestData inboundScanItems) {
		handleServerResponse(inboundScanItems);
	}

	private static void handleServerResponse(final InboundScanItemsRequestData inboundScanItemsRequestData) {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
				db.removeInboundScanItems(inboundScanItemsRequestData);
				int size = db.getNumberOfPendingInboundScans();
				return size;
			}

			@Override
			protected void onPostExecute(Integer size) {
				super.onPostExecute(size);
				// Runs on the main thread once the recount is done; calling back into
				// sendRemainingPendingInboundScanItems is what forms the loop.
				if (size > 0) {
					// more items pending, send the next page
					sendRemainingPendingInboundScanItems();
				} else {
					// notify ui
					RequestHandler.sendPendingDataUpdateBroadcast();
				}
			}
		}.execute();
	}

	public static synchronized void sendRemainingPendingInboundScanItems() {
		new AsyncTask<Void, Void, InboundScanItemsRequestData>() {
			@Override
			protected InboundScanItemsRequestData doInBackground(Void... params) {
				DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
				InboundScanItemsRequestData items = db.getFirstInboundScanItems(PAGE_SIZE);
				return items;
			}

			@Override
			protected void onPostExecute(final InboundScanItemsRequestData inboundScanItemsRequestData) {
				super.onPostExecute(inboundScanItemsRequestData);
				if (!inboundScanItemsRequestData.isEmpty()) {
					RequestHandler.sendRequestAsync(new Request.SEND_INBOUND_SCAN(inboundScanItemsRequestData), new ResponseRunnable() {
						@Override
						public void run() {
							if (abstractServerResponse.isSuccessful()) {
								handleSentPage(inboundScanItemsRequestData);
							} else if (ServerRejection.isPermanent(abstractServerResponse)) {
								// A permanently rejected page is removed just like a sent one, so
								// the pages after it can still go out.
								AppLogger.w("Server rejected %d inbound scans with %d - retiring the page", inboundScanItemsRequestData.getSize(), abstractServerResponse.getHttpCode());
								handleSentPage(inboundScanItemsRequestData);
							}
						}
					});
				} else {
					RequestHandler.sendPendingDataUpdateBroadcast();
				}
			}
		}.execute();
	}

}
