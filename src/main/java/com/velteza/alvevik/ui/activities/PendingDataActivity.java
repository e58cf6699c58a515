/*
 * Lists the app's locally stored pending data, newest change first, and lets the user send all of
 * it at once. The list is read from DBAdapter in loadPendingDataList, which runs on create and
 * again whenever a local ACTION_UPDATE_PENDING_DATA broadcast arrives; both receivers are
 * registered only between onResume and onPause. Pressing the synchronize button while online sets
 * the shared static isAllPendingDataSynchronizing flag, shows a blocking progress dialog and
 * schedules the sync alarms. The dialog and the flag are cleared when a reload finds the list
 * empty, when an ACTION_HANDLE_NO_INTERNET_CONNECTION broadcast arrives during a sync-all run, or
 * when the screen pauses.
 */
package com.velteza.alvevik.ui.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.AlphaInAnimationAdapter;
import com.velteza.alvevik.adapters.PendingDataAdapter;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.PendingDataItem;
import com.velteza.alvevik.services.markaddress.MarkAddressAsVisitedDepartedService;
import com.velteza.alvevik.services.routestatus.UpdateRouteStatusService;
import com.velteza.alvevik.services.sorting.AddUpdateOrderService;
import com.velteza.alvevik.utils.InternetUtils;

import java.util.ArrayList;
import java.util.List;

public class PendingDataActivity extends BaseActivity {

    public static final String ACTION_UPDATE_PENDING_DATA = "ACTION_UPDATE_PENDING_DATA";
    public static final String ACTION_HANDLE_NO_INTERNET_CONNECTION = "ACTION_HANDLE_NO_INTERNET_CONNECTION";
    /**
     * Static, so its value is shared beyond this instance. It is true only from an online button
     * press until the list empties, the connection-loss broadcast arrives during a run, or the
     * activity pauses.
     */
    public static boolean isAllPendingDataSynchronizing;
    private static final String TAG = PendingDataActivity.class.getSimpleName();
    private List<PendingDataItem> pendingDataList;
    private PendingDataAdapter pendingDataAdapter;
    /**
     * Re-entry guard for loadPendingDataList; it is also cleared in onPause, so a reload is never
     * blocked after the screen returns.
     */
    private boolean isPendingDataUpdating = false;
    private ListView pendingDataListView;
    private Button synchronizeAllButton;
    private TextView emptyListTextView;
    private ProgressDialog synchronizeAllProgressDialog;

    /**
     * Reached only through LocalBroadcastManager, so senders must use that same manager rather
     * than Context.sendBroadcast.
     */
    private BroadcastReceiver updatePendingDataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPendingDataList();
        }
    };

    private BroadcastReceiver noInternetConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The in-progress state of the three services is cleared on every such broadcast,
            // whether or not a sync-all run is active; the toast and the dialog dismissal follow
            // only during a run.
            UpdateRouteStatusService.resetEncodedRequestDataInProgress();
            AddUpdateOrderService.resetOrdersInProgress();
            MarkAddressAsVisitedDepartedService.resetEncodedRequestDataInProgress();

            if (isAllPendingDataSynchronizing) {
                showNoInternetConnectionToast();
                dismissSynchronizeAllProgressDialog();
                PendingDataActivity.isAllPendingDataSynchronizing = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_data);
        initializeUI();
        setSynchronizeAllButtonClickListener();
        initializePendingDataListViewData();
        // The list is loaded once here because the update receiver is not registered until
        // onResume, so broadcasts sent before then are not seen.
        loadPendingDataList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Receivers are removed here and added again in onResume, so each register has a matching
        // unregister. Updates sent while paused are missed, and onResume does not reload the list.
        unregisterReceivers();
        dismissSynchronizeAllProgressDialog();
        isPendingDataUpdating = false;
        // Because the static flag is cleared here, a connection-loss broadcast received after the
        // user returns will not show the toast.
        isAllPendingDataSynchronizing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceivers();
    }

    private void dismissSynchronizeAllProgressDialog() {
        if (synchronizeAllProgressDialog != null && synchronizeAllProgressDialog.isShowing()) {
            synchronizeAllProgressDialog.dismiss();
        }
    }

    private void initializePendingDataListViewData() {
        pendingDataList = new ArrayList<>();
        pendingDataAdapter = new PendingDataAdapter(this, pendingDataList);
        // The ListView holds the animation wrapper, but loadPendingDataList changes
        // pendingDataList in place and notifies pendingDataAdapter rather than replacing either
        // object.
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(pendingDataAdapter);
        pendingDataListView.setAdapter(alphaInAnimationAdapter);
        // When there are no items, the ListView shows the android.R.id.empty text instead.
        pendingDataListView.setEmptyView(emptyListTextView);
    }

    private void initializeUI() {
        pendingDataListView = (ListView) findViewById(R.id.pending_data_list_view);
        synchronizeAllButton = (Button) findViewById(R.id.pending_data_activity_synchronize_button);
        emptyListTextView = (TextView) findViewById(android.R.id.empty);
    }

    private void loadPendingDataList() {

        if (isPendingDataUpdating) {
            return;
        }

        isPendingDataUpdating = true;

        // The read is synchronous on the calling thread, which is the main thread both for
        // onCreate and for the receiver callbacks.
        final List<PendingDataItem> currentPendingDataList = DBAdapter.getInstance(this).getPendingDataList();

        // The list is cleared and refilled in place so the adapter keeps the same object; the sort
        // then orders timestamps 100, 300, 200 as 300, 200, 100.
        pendingDataList.clear();
        pendingDataList.addAll(currentPendingDataList);

        // Newest modifications first
        pendingDataList.sort((leftPendingItem, rightPendingItem) -> Long.compare(rightPendingItem.getDataModificationTimestamp(), leftPendingItem.getDataModificationTimestamp()));

        // An empty list ends any sync-all run. This is the only path in this class that closes the
        // dialog without a connection-loss broadcast or a pause.
        if (pendingDataList.isEmpty()) {
            isAllPendingDataSynchronizing = false;
            dismissSynchronizeAllProgressDialog();
        }

        pendingDataAdapter.notifyDataSetChanged();
        // The synchronize button is hidden while there is nothing to send.
        synchronizeAllButton.setVisibility((pendingDataList == null || pendingDataList.isEmpty()) ? View.GONE : View.VISIBLE);

        isPendingDataUpdating = false;
    }


    private void registerNoInternetConnectionReceiver() {
        IntentFilter noInternetConnectionIntentFilter = new IntentFilter(ACTION_HANDLE_NO_INTERNET_CONNECTION);
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app. Unlike the
        // update receiver, it is registered on the context, so it needs a regular Context
        // broadcast and not a LocalBroadcastManager one.
        registerReceiver(noInternetConnectionReceiver, noInternetConnectionIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void registerReceivers() {
        registerUpdatePendingDataReceiver();
        registerNoInternetConnectionReceiver();
    }

    private void registerUpdatePendingDataReceiver() {
        IntentFilter uploadRouteStatusIntentFilter = new IntentFilter(ACTION_UPDATE_PENDING_DATA);
        LocalBroadcastManager.getInstance(this).registerReceiver(updatePendingDataBroadcastReceiver, uploadRouteStatusIntentFilter);
    }

    private void setSynchronizeAllButtonClickListener() {
        synchronizeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline press only shows a toast; it touches no flag, dialog or alarm.
                if (InternetUtils.isOnline()) {
                    PendingDataActivity.isAllPendingDataSynchronizing = true;
                    showSynchronizeAllProgressDialog();
                    startSynchronizationServices();
                } else {
                    Toast.makeText(PendingDataActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showNoInternetConnectionToast() {
        Toast.makeText(PendingDataActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
    }

    private void showSynchronizeAllProgressDialog() {
        synchronizeAllProgressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.RouteFactorDialogStyle));
        synchronizeAllProgressDialog.setTitle(getString(R.string.synchronize_all_progress_dialog_text));
        synchronizeAllProgressDialog.setMessage(getString(R.string.synchronize_all_progress_dialog_description));
        // The dialog is not cancelable, so the user cannot close it; it closes only on an empty
        // reload, on the connection-loss broadcast, or in onPause.
        synchronizeAllProgressDialog.setCancelable(false);
        synchronizeAllProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        synchronizeAllProgressDialog.show();
    }

    private void startSynchronizationServices() {
        // Only this service's in-progress state is reset before scheduling; the other two services
        // are reset only by the connection-loss receiver.
        MarkAddressAsVisitedDepartedService.resetEncodedRequestDataInProgress();

        // Each call passes 0L and one id, in a fixed order: 4, then 1 to 3, then 6 to 10.
        AlarmReceiver.setAlarm(0L, 4);

        AlarmReceiver.setAlarm(0L, 1);
        AlarmReceiver.setAlarm(0L, 2);
        AlarmReceiver.setAlarm(0L, 3);

        AlarmReceiver.setAlarm(0L, 6);
        AlarmReceiver.setAlarm(0L, 7);
        AlarmReceiver.setAlarm(0L, 8);
        AlarmReceiver.setAlarm(0L, 9);
        AlarmReceiver.setAlarm(0L, 10);
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updatePendingDataBroadcastReceiver);
        // Each receiver is removed through the same mechanism it was registered with.
        // Context.unregisterReceiver throws for a receiver that is not registered, so this must
        // stay paired with registerReceivers in onResume.
        unregisterReceiver(noInternetConnectionReceiver);
    }
}
