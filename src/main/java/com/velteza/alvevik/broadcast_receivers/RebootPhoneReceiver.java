/*
 * When this receiver fires, it restarts background work based on account settings, each piece with
 * zero delay. The orders/territories service starts if package sorting is enabled. The inbound
 * scan job starts if inbound scanning is enabled.
 */
package com.velteza.alvevik.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.utils.AccountUtils;

public class RebootPhoneReceiver extends BroadcastReceiver {
    private static final String TAG = "RebootPhoneReceiver";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (AccountUtils.isPackageSorterEnabled()) {
            JobManager.startOrdersTerritoriesService(0L, true, false);
        }
        if (AccountUtils.isInboundScanEnabled()) {
            JobManager.startInboundScanJobService(0L);
        }
    }
}
