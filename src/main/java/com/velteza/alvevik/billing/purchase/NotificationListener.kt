/*
 * Callback pair reporting whether a notification attempt succeeded or failed.
 */
package com.velteza.alvevik.billing.purchase

interface NotificationListener {
    fun onNotificationSuccess()

    fun onNotificationError()
}
