/*
 * Runs submitted route-save tasks one at a time, in submission order, on one background thread
 * named RouteSaveThread.
 */
package com.velteza.alvevik.data

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic

object RouteSaveExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "RouteSaveThread") }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
