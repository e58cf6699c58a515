/*
 * Watches the process for a compromised environment and, once one is found, shows a warning,
 * finishes the current task and kills the process. start registers lifecycle callbacks that keep
 * currentActivity on the latest started or resumed activity. It then launches a main-thread
 * coroutine that runs one full check and, if that passes, polls for runtime instrumentation every
 * two seconds. Both checks run on a background dispatcher and lead to handleCompromisedRuntime,
 * which the atomic flag lets act once. stop cancels the poll and unregisters the callbacks.
 */
package com.velteza.alvevik.security

import android.app.Activity
import android.app.Application
import android.widget.Toast

import com.velteza.alvevik.R
import com.velteza.alvevik.core.utils.SecurityEnvironmentDetector

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecurityEnvironmentMonitor(private val application: Application) {

    /**
     * Cleared only when the activity it holds is destroyed, so a stopped but living activity can
     * remain here.
     */
    @Volatile private var currentActivity: Activity? = null
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Set by the first handleCompromisedRuntime call; it also ends the polling loop.
     */
    private val environmentHandled = AtomicBoolean(false)
    private var monitoringJob: Job? = null
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {
            // Only fills an empty slot; a newly created activity takes over once it starts.
            if (currentActivity == null) {
                currentActivity = activity
            }
        }

        override fun onActivityStarted(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity === activity) {
                currentActivity = null
            }
        }
    }

    fun start() {
        // Ignored while the job runs, so callbacks are not registered twice.
        if (monitoringJob?.isActive == true) return

        application.registerActivityLifecycleCallbacks(activityCallbacks)
        monitoringJob = scope.launch {
            if (isCompromisedEnvironment()) {
                handleCompromisedRuntime(currentActivity)
                return@launch
            }
            // Poll for instrumentation until the scope ends or the environment was handled
            while (isActive && !environmentHandled.get()) {
                if (hasRuntimeInstrumentation()) {
                    handleCompromisedRuntime(currentActivity)
                    break
                }
                delay(CHECK_INTERVAL_MS)
            }
        }
    }

    fun stop() {
        monitoringJob?.cancel()
        monitoringJob = null
        application.unregisterActivityLifecycleCallbacks(activityCallbacks)
    }

    private suspend fun hasRuntimeInstrumentation(): Boolean = withContext(Dispatchers.Default) {
        // A throwing detector counts as no instrumentation, so polling continues.
        runCatching { SecurityEnvironmentDetector.hasRuntimeInstrumentation(application) }.getOrDefault(false)
    }

    private suspend fun isCompromisedEnvironment(): Boolean = withContext(Dispatchers.Default) {
        runCatching { SecurityEnvironmentDetector.isCompromisedRuntime(application) }.getOrDefault(false)
    }

    private suspend fun handleCompromisedRuntime(activity: Activity?) {
        if (!environmentHandled.compareAndSet(false, true)) {
            return
        }

        // NonCancellable lets the warning, delay and kill complete even if stop cancels the job
        // meanwhile; the delay gives the toast time to show, and halt runs if killProcess returns.
        withContext(NonCancellable) {
            Toast.makeText(activity ?: application, R.string.security_environment_warning, Toast.LENGTH_LONG)
                .show()
            activity?.finishAndRemoveTask()
            delay(TERMINATION_DELAY_MS)
            android.os.Process.killProcess(android.os.Process.myPid())
            Runtime.getRuntime().halt(0)
        }
    }

    private companion object {
        const val CHECK_INTERVAL_MS = 2_000L
        const val TERMINATION_DELAY_MS = 750L
    }
}
