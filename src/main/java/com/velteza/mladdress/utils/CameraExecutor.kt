package com.velteza.mladdress.utils

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs camera analysis work on [executor] until [shutdown]; tasks handed over or still queued
 * after that are dropped, so no frame is analysed once the view that owned them is gone.
 */
class CameraExecutor(private val executor: ExecutorService) : Executor {

    private val isShutdown = AtomicBoolean(false)

    override fun execute(command: Runnable) {
        if (isShutdown.get()) return
        executor.execute {
            if (!isShutdown.get()) command.run()
        }
    }

    fun shutdown() {
        isShutdown.set(true)
        executor.shutdown()
    }
}
