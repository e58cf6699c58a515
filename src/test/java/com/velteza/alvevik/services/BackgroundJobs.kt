package com.velteza.alvevik.services

import android.app.Activity
import android.app.AlarmManager
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.ContextWrapper
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.PersistableBundle
import android.view.View
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.settings.access.SettingsApiImpl
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo

/** The host's side of background work: connectivity, the job scheduler running a job, clean-up. */
object BackgroundJobs {

    /** The device's network as the legacy senders read it (the active network info). */
    fun connected(app: RouteForMeApplication, on: Boolean) {
        val state = if (on) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detail = if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(app.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state))
        Screen.online(app)
    }

    /** The device tells the apps that wait for a network (WorkManager's constraints) that it has one. */
    fun reportNetwork(app: RouteForMeApplication) {
        Screen.settle(200)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)!!
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, capabilities) }
    }

    /**
     * Loads the route from the server the way the shell opens one (request 6) and makes it the
     * current route.
     */
    fun openAsCurrentRoute(app: RouteForMeApplication, routeId: String): Route {
        // The route observers of earlier tests' apps stay listening on the process-wide
        // DataProvider and would write their own database's route back as the current one.
        dropRouteListeners()
        dropDatabase()
        val data = GetRouteByIdRequestData().apply { setRouteID(routeId) }
        val answer = runBlocking { RequestHandler.sendRequest(Request.GET_ROUTE_BY_ID(data), data) }
        val route = ((answer as ServerResponse).data as FindRouteByIdResponseData).route
        DataProvider.getInstance().setCurrentRoute(route)
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(app))
        return DataProvider.getInstance().currentRoute
    }

    /** Runs the pending job of [service] as the system does when its time comes: onStartJob. */
    fun runPendingJob(app: RouteForMeApplication, service: Class<out JobService>) {
        // Screens schedule the job off the main thread, after storing what it sends.
        check(settleUntil { app.jobScheduler.allPendingJobs.any { it.service.className == service.name } }) { "${service.simpleName} not scheduled" }
        val info = app.jobScheduler.allPendingJobs.first { it.service.className == service.name }
        app.jobScheduler.cancel(info.id)
        // JobParameters has no public constructor: the system's one takes the job id first among
        // its ints and the extras as its PersistableBundle.
        val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }
        constructor.isAccessible = true
        var idGiven = false
        val args = constructor.parameterTypes.map { type ->
            when (type) {
                Int::class.javaPrimitiveType -> if (idGiven) 0 else info.id.also { idGiven = true }
                Boolean::class.javaPrimitiveType -> false
                Long::class.javaPrimitiveType -> 0L
                PersistableBundle::class.java -> info.extras
                else -> null
            }
        }
        Robolectric.buildService(service).create().get()
            .onStartJob(constructor.newInstance(*args.toTypedArray()) as JobParameters)
    }

    /** The device's GPS fix at [latitude], [longitude], as the host reports it. */
    fun gpsFix(app: Context, latitude: Double, longitude: Double) {
        val locations = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.accuracy = 5f; it.time = System.currentTimeMillis()
        })
    }

    /**
     * DataProvider keeps the visited, departed and status marks it sent, by stop id, and puts them on
     * every route it loads: the next test's stand-in gives its stops the same ids.
     */
    fun forgetStopStates() = DataProvider.getInstance().run { visitedMap?.clear(); departedMap?.clear(); statusMap?.clear() }

    /** Waits for the app's alarm [alarmId] and hands its intent to AlarmReceiver, as the system does when it goes off. */
    fun fireAlarm(app: RouteForMeApplication, alarmId: Int) {
        val manager = app.getSystemService(AlarmManager::class.java)!!
        val alarm = { shadowOf(manager).scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.getIntExtra("intent_key_alarm_id", -1) == alarmId } }
        check(settleUntil { alarm() != null }) { "alarm $alarmId not set" }
        val intent = shadowOf(alarm()!!.operation).savedIntent
        manager.cancel(alarm()!!.operation!!)
        AlarmReceiver().onReceive(app, intent)
    }

    /**
     * Closes a screen as the driver leaves it, and the windows it left open (the Play services
     * notices the main screen opens) as the system does for a destroyed activity: they would stay
     * over the next test's screens.
     */
    fun close(screen: ActivityController<out Activity>) {
        screen.pause().stop().destroy()
        val windows = Class.forName("android.view.WindowManagerGlobal")
        val global = windows.getMethod("getInstance").invoke(null)
        val views = windows.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        val remove = windows.getMethod("removeView", View::class.java, Boolean::class.javaPrimitiveType)
        fun Context.isOf(activity: Activity): Boolean =
            this === activity || (this is ContextWrapper && baseContext?.isOf(activity) == true)
        views.toList().filter { (it as View).context.isOf(screen.get()) }.forEach { remove.invoke(global, it, true) }
        Screen.settle(200)
    }

    /** Settles until [done] holds, or [maxMs] passes; says whether it held. */
    fun settleUntil(maxMs: Long = 10_000, done: () -> Boolean): Boolean {
        var waited = 0L
        while (!done() && waited < maxMs) {
            Screen.settle(250)
            waited += 250
        }
        return done()
    }

    /** DataProvider is process-wide and keeps the route listeners of every earlier test's screens. */
    fun dropRouteListeners() =
        (DataProvider::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(DataProvider.getInstance()) as MutableList<*>).clear()

    /** The local database is a process-wide singleton: the next use opens this test's own. */
    private fun dropDatabase() =
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /**
     * The driver's route view setting as it is now; the call returned puts it back. Writing the
     * setting marks it chosen, which would outlive the test: one not chosen before is cleared.
     */
    fun keepRouteView(app: RouteForMeApplication): () -> Unit {
        val set = app.settingsApi.isImmersiveRouteViewSet()
        val enabled = app.settingsApi.isImmersiveRouteViewEnabled()
        return {
            if (set) app.settingsApi.setImmersiveRouteViewEnabled(enabled)
            else (SettingsApiImpl::class.java.getDeclaredField("repository").apply { isAccessible = true }.get(app.settingsApi) as SettingsRepository)
                .clearSettings(listOf(SettingsPreferenceKeys.IMMERSIVE_ROUTE_VIEW_ENABLED))
        }
    }

    /** Process-wide state the app's start and these jobs leave behind. */
    fun reset(app: RouteForMeApplication) {
        app.jobScheduler.cancelAll()
        DataProvider.getInstance().setCurrentRoute(null)
        dropRouteListeners()
        dropDatabase()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }
}
