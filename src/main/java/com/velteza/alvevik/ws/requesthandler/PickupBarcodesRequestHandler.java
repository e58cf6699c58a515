/*
 * Uploads pending pickup barcodes to the server, and separately the other pending scanned label
 * codes. sendRemainingPendingBarcodes runs a paged loop: a background read of up to PAGE_SIZE
 * items, then a SEND_PICKUP_BARCODES request. After that, handleServerResponse updates the sent
 * rows and starts the next page while the pending count stays above zero; otherwise a pending-data
 * broadcast tells the UI. sendRemainingPendingScannedLabelCodes instead groups every pending
 * non-pickup barcode by route and route destination. It sends one scanLabelCodes call per group
 * through the Retrofit client and updates a group's rows only when the reply reports success.
 */
package com.velteza.alvevik.ws.requesthandler;

import android.os.AsyncTask;

import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.PickupBarcodeItem;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.AddBarcodeStatus;
import com.velteza.alvevik.retrofit.model.ScanLabelCode;
import com.velteza.alvevik.retrofit.model.ScanLabelCodeRequest;
import com.velteza.alvevik.ws.request.PickupBarcodeRequestData;
import com.velteza.alvevik.ws.response.ServerRejection;
import com.velteza.alvevik.ws.work.Request;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.AppLogger;
public class PickupBarcodesRequestHandler {

    private static final String TAG = PickupBarcodesRequestHandler.class.getSimpleName();
    /**
     * Item limit passed to getFirstPickupBarcodes for each page.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Joins route id and destination id into one grouping key and later splits the key back apart,
     * so both steps must use this same separator.
     */
    public static final String ROUTE_ADDRESS_SEPARATOR = "_";

    static String getTag() {
        return TAG;
    }

    static void handleSentPage(final PickupBarcodeRequestData pickupBarcodeItems) {
        handleServerResponse(pickupBarcodeItems);
    }

    /**
     * Copies each item's fields into a ScanLabelCode, keeping the list order.
     */
    private static List<ScanLabelCode> getScannedLabelCodeList(List<PickupBarcodeItem> scannedBarcodeList) {
        return scannedBarcodeList.stream()
                .map(barcode -> new ScanLabelCode(
                        barcode.getTimestamp_date(),
                        barcode.getBarcode(), barcode.getLabelCodeType(),
                        barcode.getLat(),
                        barcode.getLng(),
                        barcode.getScan_type(),
                        barcode.getScanned_at(),
                        barcode.getWorkflowId(),
                        barcode.getActionName(),
                        barcode.getActionUuid()
                ))
                .collect(Collectors.toList());
    }

    /**
     * A key is route id, separator, destination id, so route 42 and destination 7 give 42_7. Items
     * with equal keys go into one list, in their original order.
     */
    private static Map<String, List<PickupBarcodeItem>> groupBarcodeListByRouteAndDestination(
            List<PickupBarcodeItem> scannedBarcodeList) {

        return scannedBarcodeList.stream()
                .collect(Collectors.groupingBy(r -> r.getRoute_id() + ROUTE_ADDRESS_SEPARATOR + r.getRoute_destination_id()));
    }

    private static void handleServerResponse(final PickupBarcodeRequestData pickupBarcodeItemsRequestData) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
                // Runs off the main thread; the recount after the update decides whether another
                // page is sent.
                db.updatePickupBarcodeItems(pickupBarcodeItemsRequestData);
                int size = db.getNumberOfPendingPickupBarcodes();
                return size;
            }

            @Override
            protected void onPostExecute(Integer size) {
                super.onPostExecute(size);
                // A count above zero calls back into sendRemainingPendingBarcodes from the main
                // thread, which continues the loop.
                if (size > 0) {
                    // more items pending, send the next page
                    sendRemainingPendingBarcodes();
                } else {
                    // notify ui
                    RequestHandler.sendPendingDataUpdateBroadcast();
                }
            }
        }.execute();
    }

    public static synchronized void sendRemainingPendingBarcodes() {
        new AsyncTask<Void, Void, PickupBarcodeRequestData>() {
            @Override
            protected PickupBarcodeRequestData doInBackground(Void... params) {
                DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
                PickupBarcodeRequestData items = db.getFirstPickupBarcodes(PAGE_SIZE);
                return items;
            }

            @Override
            protected void onPostExecute(final PickupBarcodeRequestData pickupBarcodesRequestData) {
                super.onPostExecute(pickupBarcodesRequestData);
                if (!pickupBarcodesRequestData.isEmpty()) {
                    RequestHandler.sendRequestAsync(new Request.SEND_PICKUP_BARCODES(pickupBarcodesRequestData), new ResponseRunnable() {
                        @Override
                        public void run() {
                            // A failure that ServerRejection does not class as permanent leaves
                            // the page pending, with no retry from here. A permanent one is logged
                            // and retired like a success so that later pages can still be sent.
                            if (abstractServerResponse.isSuccessful()) {
                                handleSentPage(pickupBarcodesRequestData);
                            } else if (ServerRejection.isPermanent(abstractServerResponse)) {
                                AppLogger.w("Server rejected %d barcodes with %d - retiring the page", pickupBarcodesRequestData.getSize(), abstractServerResponse.getHttpCode());
                                handleSentPage(pickupBarcodesRequestData);
                            }
                        }
                    });
                } else {
                    RequestHandler.sendPendingDataUpdateBroadcast();
                }
            }
        }.execute();
    }

    public static synchronized void sendRemainingPendingScannedLabelCodes() {
        // The database read happens on the calling thread, before any request is made.
        Map<String, List<PickupBarcodeItem>> groupedBarcodeList = groupBarcodeListByRouteAndDestination(
                DBAdapter.getInstance(RouteForMeApplication.getInstance()).getAllPendingBarcodesExceptPickup());

        // Each group is sent on its own, so a failing group does not stop the others.
        groupedBarcodeList.forEach((routeAndDestinationId, barcodesList) -> {
            List<ScanLabelCode> scannedLabels = getScannedLabelCodeList(barcodesList);

            String[] destinationIdAndAddressId = routeAndDestinationId.split(ROUTE_ADDRESS_SEPARATOR);

            long routeDestinationId;
            try {
                // A key with no second part, or a non-numeric one, is logged and only that group
                // is skipped; the return leaves this lambda, not the method.
                routeDestinationId = Long.parseLong(destinationIdAndAddressId[1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                AppLogger.w(e, "Invalid route-address key format: %s", routeAndDestinationId);
                return;
            }

            // The route id stays a string, taken from the part before the separator.
            String routeId = destinationIdAndAddressId[0];

            ScanLabelCodeRequest scanLabelCodeRequest = new ScanLabelCodeRequest(
                    scannedLabels,
                    routeDestinationId,
                    routeId);

            WHApiClient.getInstance().scanLabelCodes(scanLabelCodeRequest)
                    .enqueue(new Callback<AddBarcodeStatus>() {
                        @Override
                        public void onFailure(Call<AddBarcodeStatus> call, Throwable t) {
                            // items stay pending
                        }

                        @Override
                        public void onResponse(Call<AddBarcodeStatus> call, Response<AddBarcodeStatus> response) {
                            // Retrofit gives a null body for a non-2xx reply, so such replies
                            // leave the group pending, just as a false status does.
                            AddBarcodeStatus resp = response.body();

                            if (resp != null && resp.getStatus()) {
                                // Only this group's items are passed to updateBarcodeItems, and
                                // each successful group sends its own broadcast.
                                DBAdapter.getInstance(RouteForMeApplication.getInstance()).updateBarcodeItems(barcodesList);
                                RequestHandler.sendPendingDataUpdateBroadcast();
                            }
                        }
                    });
        });
    }

}
