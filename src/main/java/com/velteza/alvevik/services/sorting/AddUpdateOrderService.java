/*
 * Sends locally queued orders to the server one at a time, as add or edit requests, and handles
 * the replies that arrive through LocalBroadcastManager. performAction calls
 * sendUpdateOrderRequest, which reads the last pending record. An edit record with no order UUID
 * but with a barcode first triggers a barcode lookup; that reply is merged with the local record
 * and written back before another send. A successful send deletes the record and immediately moves
 * on to the next. Failures not caused by lost connectivity raise a counter, and at 60 the record
 * is dropped. setAlarm keeps the loop going while pending orders remain.
 */
package com.velteza.alvevik.services.sorting;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.retrofit.model.order.OrderListFilters;
import com.velteza.alvevik.retrofit.model.order.OrderListRequest;
import com.velteza.alvevik.retrofit.model.order.OrderListResponse;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ui.activities.PendingDataActivity;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.TextUtil;
import com.velteza.alvevik.ws.request.OrderRequestResponseData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.ServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import logging.AppLogger;

public class AddUpdateOrderService extends BackgroundThreadJobService {

    private static final String TAG = AddUpdateOrderService.class.getSimpleName();

    private static final long ORDER_SENDING_PERIOD = 15000;

    /**
     * Local id of the record being handled; -1 until a record is picked. Success and the 60-error
     * drop both delete by this id.
     */
    private Long currentPendingOrderLocalId = -1L;

    /**
     * Counts failed add/edit replies that were not no-internet errors; set back to 0 on success
     * and when the record is dropped.
     */
    private int errorCounter;

    /**
     * Static, so every instance shares it: local ids whose add/edit request has been sent without
     * a reply yet, used to skip sending the same record twice.
     */
    private static List<Long> orderIdsInProgress = new ArrayList<>();

    /**
     * Record last read by sendUpdateOrderRequest; the barcode-lookup reply copies its status and
     * custom data onto the server's order.
     */
    private OrderRequestResponseData currentLocalOrderRequestResponseData;

    /**
     * Raw scanned value kept for updatePendingOrderByBarcode, while the lookup filter uses the
     * barcode extracted from it.
     */
    private String lastBarcode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each registration subscribes the shared receiver to one work type's done action, so add,
        // edit and lookup replies all reach this service.
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_ADD_ORDER)));
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_EDIT_ORDER)));
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(Work.WORK_GET_ORDER_BY_BARCODE)));
    }

    private void requestOrderSearchByBarcode(String barcode) {
        lastBarcode = barcode;
        OrderListFilters orderListFilters = new OrderListFilters(TextUtil.extractBarcodeFromScannedValue(lastBarcode));
        // Only the first order of the reply is used later, through getFirstOrder.
        OrderListRequest orderListRequest = new OrderListRequest(1, 1, orderListFilters);
        RequestHandler.sendRequestAsync(new Request.GET_ORDER_BY_BARCODE(orderListRequest));
    }

    /**
     * Runs the delete on the calling thread, unlike the success path, which deletes inside an
     * AsyncTask.
     */
    private void resetCounterAndDeleteRecord() {
        DBAdapter.getInstance(AddUpdateOrderService.this).removePendingOrderByLocalId(currentPendingOrderLocalId);
        errorCounter = 0;
    }

    /**
     * Clears every id, not only the failed one, so any pending record can be sent again on the
     * next pass.
     */
    public static void resetOrdersInProgress() {
        if (orderIdsInProgress != null && !orderIdsInProgress.isEmpty()) {
            orderIdsInProgress.clear();
        }
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse response) {
        // Errors from the barcode lookup return here without counting, clearing ids or scheduling
        // a retry.
        if (response.getWorkID() != Work.WORK_EDIT_ORDER && response.getWorkID() != Work.WORK_ADD_ORDER) {
            return;
        }

        showToastMessage("Order update failed", false);
        resetOrdersInProgress();
        if (!isNoInternetConnectionError(response)) {
            errorCounter++;
            showToastMessage("Error counter increased to " + errorCounter, false);
        }

        showToastMessage("Add/Update order failed", false);

        // Checked on every add/edit error: with 59 earlier counted failures, one more makes 60 and
        // the current record is deleted.
        if (errorCounter >= 60) {
            showToastMessage("After 60 trials, order sending failed. Remove temporary record from database", false);
            resetCounterAndDeleteRecord();
            sendPendingDataUpdateBoroadcast();
        }

        // Passing is_error makes the delayed retry wait 120000 ms instead of 15000 ms.
        setAlarm(false, true);
        sendNoInternetConnectionBroadcastIfNecessary(response);
    }

    @Override
    protected void onOkHandle(AbstractServerResponse response) {
        // Shared success path: delete on a worker thread, then on the main thread reset the
        // counter, release the id, try the next record at once and broadcast the pending-data
        // change.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DBAdapter.getInstance(AddUpdateOrderService.this).removePendingOrderByLocalId(currentPendingOrderLocalId);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                errorCounter = 0;
                if (orderIdsInProgress.contains(currentPendingOrderLocalId)) {
                    orderIdsInProgress.remove(currentPendingOrderLocalId);
                }

                setAlarm(true, false);
                sendPendingDataUpdateBoroadcast();
            }
        };

        switch (response.getWorkID()) {
            case Work.WORK_EDIT_ORDER:
            case Work.WORK_ADD_ORDER:
                asyncTask.execute();
                break;
            case Work.WORK_GET_ORDER_BY_BARCODE:
                ServerResponse serverResponse = (ServerResponse) response;
                OrderListResponse orderListResponse = (OrderListResponse) serverResponse.getData();

                OrderRequestResponseData serverOrderResponseData = orderListResponse.getFirstOrder();

                // No server order matches the barcode, so the local record is handled like a sent
                // order and deleted.
                if (serverOrderResponseData == null) {
                    asyncTask.execute();
                    return;
                }

                // Local status and custom data take priority: local entries are put into the map
                // from updateCustomDataMap, replacing values under the same keys.
                serverOrderResponseData.setLastStatus(currentLocalOrderRequestResponseData.getLastStatus());

                Map<String, String> updatedCachedCustomDataMap = serverOrderResponseData.updateCustomDataMap();
                Map<String, String> updatedCustomDataMap = currentLocalOrderRequestResponseData.getCustomDataMap();

                if (updatedCustomDataMap != null) {
                    updatedCachedCustomDataMap.putAll(updatedCustomDataMap);
                }

                // After the rewrite, setAlarm(true, false) calls performAction, which reads the
                // pending record again in its updated form.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        DBAdapter.getInstance(AddUpdateOrderService.this).
                                updatePendingOrderByBarcode(
                                        lastBarcode,
                                        serverOrderResponseData,
                                        true);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        setAlarm(true, false);
                    }
                }.execute();

                break;
        }
    }

    @Override
    protected void performAction() {
        sendUpdateOrderRequest();
    }

    private void sendUpdateOrderRequest() {
        // When offline, nothing is sent and a 15000 ms alarm is set if orders remain.
        if (!InternetUtils.isOnline()) {
            showToastMessage("No internet connection => no order will be sent", false);
            setAlarm(false, false);
            sendNoInternetConnectionBroadcast();
            return;
        }

        OrderRequestResponseData dbPendingOrderRequest = DBAdapter.getInstance(this).getLastPendingOrderRequest();

        // Nothing pending: no alarm is set, so the loop stops until performAction is called again.
        if (dbPendingOrderRequest == null) {
            showToastMessage("No order remained => no custom data will be sent and stopping the service", false);
            return;
        }

        showToastMessage("Sending order ...", false);

        Long orderLocalId = dbPendingOrderRequest.getLocalOrderId();
        currentLocalOrderRequestResponseData = dbPendingOrderRequest;

        // Operation type 0 means edit; any other value sends an add request.
        boolean isEditOrder = currentLocalOrderRequestResponseData.getOperationType() == 0;
        String orderUuid = currentLocalOrderRequestResponseData.getOrderUuid();
        String barcode = currentLocalOrderRequestResponseData.getBarcode();

        // The lookup path comes before the in-progress guard and does not add the id to
        // orderIdsInProgress.
        if (isEditOrder && (orderUuid == null || orderUuid.isEmpty())
                && !TextUtils.isEmpty(barcode)) {
            AppLogger.tag(TAG).log("Requesting order search by barcode %s", barcode);
            currentPendingOrderLocalId = orderLocalId;
            requestOrderSearchByBarcode(barcode);
            return;
        } else if (orderIdsInProgress.contains(orderLocalId)) {
            AppLogger.tag(TAG).log("Sending data for order " + orderLocalId + " already in progress");
            return;
        }

        AppLogger.tag(TAG).log("Sending order " + orderLocalId + " to the server ...");
        // Added before the request goes out; removed on success in onOkHandle or cleared on any
        // add/edit error.
        orderIdsInProgress.add(orderLocalId);
        currentPendingOrderLocalId = orderLocalId;

        RequestHandler.sendRequestAsync(
                isEditOrder ? new Request.EDIT_ORDER(currentLocalOrderRequestResponseData)
                        : new Request.ADD_ORDER(currentLocalOrderRequestResponseData));

        AppLogger.tag(TAG).log("Order " + orderLocalId + "is on its way to the server ...");
    }

    /**
     * Returns early when no orders are pending. Sends again at once when alarmImmediately is set,
     * or when a sync of all pending data is running and the device is online; otherwise schedules
     * the alarm.
     */
    private void setAlarm(boolean alarmImmediately, boolean is_error) {
        int numberOfPendingOrders = DBAdapter.getInstance(this).getNumberOfPendingOrders();
        if (numberOfPendingOrders <= 0) {
            return;
        }

        if (alarmImmediately || (PendingDataActivity.isAllPendingDataSynchronizing && InternetUtils.isOnline())) {
            performAction();
        } else {
            // Retry later, waiting longer after an error
            AlarmReceiver.setAlarm(is_error ? 120000L : ORDER_SENDING_PERIOD, 7);
        }
    }
}
