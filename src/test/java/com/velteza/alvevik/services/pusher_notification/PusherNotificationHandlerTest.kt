package com.velteza.alvevik.services.pusher_notification

import androidx.test.core.app.ApplicationProvider
import com.pusher.client.channel.PusherEvent
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import java.time.LocalDate
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Real-time events of another device change the current route stored on this one. */
@RunWith(RobolectricTestRunner::class)
class PusherNotificationHandlerTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val standIn = SignedInStandIn(app)

    @After
    fun closeAll() {
        standIn.close()
        BackgroundJobs.reset(app)
    }

    @Test
    fun routeUpdateEventReloadsTheCurrentRouteFromTheServer() {
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        BackgroundJobs.openAsCurrentRoute(app, routeId)
        // Another device renames the route.
        OkHttpClientProvider.get().newCall(
            Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/route.php?route_id=$routeId")
                .header("Authorization", "Bearer ${AuthToken.legacyApiKey()}")
                .put("""{"parameters":{"route_name":"Renamed"}}""".toRequestBody("application/json".toMediaType()))
                .build(),
        ).execute().close()

        // Started as the stops screens start it (MainActivity.initPusher); the event as Pusher hands it on.
        val handler = PusherNotificationHandler(app.applicationContext)
        handler.performAction()
        handler.onEvent(PusherEvent("route-update", "channel", null, """{"route_id":"$routeId","user_info":"Route updated"}"""))
        Screen.settle(4000)
        handler.onDestroy()

        assertEquals("Renamed", DBAdapter.getInstance(app).currentRoute.routeName)
    }

    @Test
    fun noteInsertEventLoadsTheNewNotesIntoTheCurrentRoute() {
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        val stops = BackgroundJobs.openAsCurrentRoute(app, routeId).addresses
        // Another device adds a note to each stop.
        for (stop in stops) {
            OkHttpClientProvider.get().newCall(
                Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/note_add.php")
                    .header("Authorization", "Bearer ${AuthToken.legacyApiKey()}")
                    .post(FormBody.Builder().add("route_id", routeId).add("address_id", stop.addressID.toString())
                        .add("strNoteContents", "Gate open").build())
                    .build(),
            ).execute().close()
        }

        val handler = PusherNotificationHandler(app.applicationContext)
        handler.performAction()
        handler.onEvent(PusherEvent("note-insert", "channel", null, """{"route_id":"$routeId","user_info":"Note added"}"""))
        Screen.settle(4000)
        handler.onDestroy()

        assertEquals(listOf(1, 1), DBAdapter.getInstance(app).currentRoute.addresses.map { it.numberOfNotes })
    }
}
