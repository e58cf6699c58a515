/*
 * Holds the single string constant TASK_TAG for the delivery-task data layer.
 */
package com.velteza.deliverytask.data.utils

object Const {
    const val TASK_TAG = "DeliveryTask"
}
