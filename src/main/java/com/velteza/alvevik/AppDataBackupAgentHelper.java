/*
 * Backs up and restores the app's statistics shared preferences through Android's backup
 * framework. onCreate registers one SharedPreferencesBackupHelper, and the inherited onBackup and
 * onRestore then drive it. Each override first lets the superclass finish the transfer, then
 * records a usage event and writes a debug log line.
 */
package com.velteza.alvevik;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.velteza.alvevik.utils.AppUsageStatisticsUtils;

import java.io.IOException;

public class AppDataBackupAgentHelper extends BackupAgentHelper {

    private static final String TAG = AppDataBackupAgentHelper.class.getSimpleName();

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        // The superclass runs every registered helper, so the event is recorded only after it
        // returns without throwing.
        super.onBackup(oldState, data, newState);
        AppUsageStatisticsUtils.recordEvent("Backup User Data");
        Log.d(TAG, "Backup statistics file");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Create backup agent helper");

        // The helper key and the preferences file name are the same string. The key must stay
        // stable so that data backed up earlier still routes to this helper on restore.
        addHelper("statisticsPreferences", new SharedPreferencesBackupHelper(this, "statisticsPreferences"));
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        super.onRestore(data, appVersionCode, newState);
        AppUsageStatisticsUtils.recordEvent("Restore User Data");
        Log.d(TAG, "Restoring statistics file");
    }
}
