/*
 * Checks whether the app is exempt from battery optimizations and opens the system screen where
 * the user can change that. If the device has no such screen, it shows a short toast instead.
 */
package com.velteza.alvevik.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast

object BatteryOptimizationUtil {

    fun isOptimizationDisabled(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(
            context.packageName
        )
    }

    /**
     * The intent carries only an action, so the system picks the settings activity; if none
     * resolves, startActivity throws ActivityNotFoundException and the catch below stops a crash.
     */
    fun goToOptimizationSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        try {
            context.startActivity(intent)
        } catch (anf: ActivityNotFoundException) {
            // alert user that their device doesn't have system settings activity for battery optimizations
            Toast.makeText(
                context,
                "Couldn't navigate to settings screen",
                Toast.LENGTH_SHORT,
            )
                .show()
        }
    }
}
