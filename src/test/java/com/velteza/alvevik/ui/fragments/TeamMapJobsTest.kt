/*
 * Robolectric tests for the team map and for one member's track screen. Each test first sets up
 * the team on the server that `standIn` runs, using HTTP calls: `team` adds members, `signIn` gets
 * a member's key, and `track` posts positions. It then opens the screen and polls the shown map
 * until the expected number of markers is there. `team` must run before `signIn` for that member,
 * because `user_add` is what creates the password `signIn` uses. `stop` tears down everything a
 * test started, so that the next test begins from nothing.
 */
package com.velteza.alvevik.ui.fragments

import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.User
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.testing.Maps
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.UserMapActivity
import com.velteza.standin.maps.StandInMap
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.converter.gson.GsonConverterFactory

/** Team map (drawer "Team map") and one member's track (drawer "Users" → a member's row): the members' positions on the map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TeamMapJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and signed-in
     * driver, which `stop` closes.
     */
    private val standIn = SignedInStandIn(app)
    /**
     * Ends with a slash, so paths are appended without one, e.g. "api.v4/track_set.php".
     */
    private val url = "http://127.0.0.1:${standIn.server.port()}/"

    @After
    fun stop() {
        // Order of teardown: the server goes first, then the Koin container and the static
        // WorkManager delegate, so neither carries over into the next test.
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Uses the driver's token unless a member's key is passed. A non-null body turns the request
     * into a JSON POST; otherwise it is a GET. `use` closes the response after reading, and a
     * missing body fails the test.
     */
    private fun call(path: String, key: String = AuthToken.get(), body: String? = null): String {
        val request = Request.Builder().url(url + path).header("Authorization", "Bearer $key")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
        return OkHttpClientProvider.get().newCall(request).execute().use { it.body!!.string() }
    }

    /** A plan with a team, granted on the server, and a member added to the driver's team. */
    private fun team(email: String, first: String, last: String) {
        // The expiry is in epoch seconds: now/1000 plus 30 × 86400 = 2,592,000 seconds, i.e.
        // thirty days ahead.
        standIn.server.store().grantSubscription("driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86400)
        // Sent with the driver's token, since no key is passed; "secret123" here must match the
        // password `signIn` sends.
        call("api.v4/user_add.php", body = """{"member_email":"$email","password":"secret123","member_first_name":"$first","member_last_name":"$last"}""")
    }

    /**
     * Blocks the test thread on the login call and returns the member's API key. A missing body or
     * key fails with a null-pointer exception.
     */
    private fun signIn(email: String): String = runBlocking {
        RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create())).create(PasswordAuthApi::class.java)
            .authenticate(PasswordAuthRequest(email, "secret123", true, "app", "1", "1", "d", "ANDROID_PHONE", null)).body()!!.apiKey!!
    }

    /** The member's device sends where it is, [secondsAgo] before now, as the app's location sender does. */
    private fun track(key: String, lat: Double, lng: Double, secondsAgo: Long = 0) {
        // Which member the position belongs to is decided by `key`. The timestamp is in seconds:
        // `secondsAgo` = 60 sends now − 60.
        call("api.v4/track_set.php?lat=$lat&lng=$lng&speed=10&device_timestamp=${System.currentTimeMillis() / 1000 - secondsAgo}", key)
    }

    private fun markersOn(map: StandInMap, count: Int): List<LatLng> {
        var waited = 0
        // Polls every 250 ms for at most 10,000 ms, i.e. 40 rounds.
        while (map.markers().size != count && waited < 10000) { Screen.settle(250); waited += 250 }
        // Returns whatever is shown even when `count` was never reached, so the caller's assertion
        // reports the mismatch.
        return map.markers().map { it.position }
    }

    @Test
    fun theTeamMapHoldsAMarkerPerMemberWithAPosition() {
        team("nora@example.com", "Nora", "Helper")
        team("otto@example.com", "Otto", "Idle")
        // The driver's own position, sent with the driver's token.
        track(AuthToken.get(), 40.71, -74.0)
        track(signIn("nora@example.com"), 40.75, -73.98)
        val activity = Screen.openMain(app, 14)
        Screen.settle(2000)
        // `single()` fails unless exactly one map is shown.
        val map = Maps.shown(activity).single()

        // Otto has sent no position: no marker.
        markersOn(map, 2)
        // Compared as sets, so marker order does not matter; each marker's tag holds the member's
        // `User`.
        assertEquals(setOf("Demo Driver" to LatLng(40.71, -74.0), "Nora Helper" to LatLng(40.75, -73.98)),
            map.markers().map { (it.tag as User).name to it.position }.toSet())

        // A tap on a member's marker opens that member's track.
        Maps.tap(map, map.markers().single { (it.tag as User).name == "Nora Helper" })
        // Robolectric only records the start; `nextStartedActivity` hands that intent over once.
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(UserMapActivity::class.java.name, intent.component!!.className)
        assertEquals("Nora Helper", (intent.getSerializableExtra(UserMapActivity.INTENT_KEY_USER) as User).name)
    }

    @Test
    fun aMembersTrackShowsItsLastPositionAndTheDaysPath() {
        team("nora@example.com", "Nora", "Helper")
        // Yesterday at noon UTC in epoch seconds. Passing now − yesterdayNoon as `secondsAgo`
        // makes `track` send exactly yesterdayNoon.
        val yesterdayNoon = LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(12, 0).toEpochSecond(ZoneOffset.UTC)
        track(AuthToken.get(), 40.69, -74.03, System.currentTimeMillis() / 1000 - yesterdayNoon)
        // Three positions today, at 120 s and 60 s ago and now; the last one is the newest.
        track(AuthToken.get(), 40.70, -74.02, 120)
        track(AuthToken.get(), 40.71, -74.01, 60)
        track(AuthToken.get(), 40.72, -74.0)
        val activity = Screen.openMain(app, 4)
        Screen.waitFor(activity, "Demo Driver")
        val list = activity.findViewById<ListView>(R.id.users_list)!!
        // The same index is used as adapter position and as child view, which holds only while the
        // list shows its first row at the top.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as User).firstName == "Demo" }
        list.performItemClick(list.getChildAt(row), row, 0)
        // The started intent is not launched by Robolectric, so it is built and taken through
        // `setup` here.
        val track = Robolectric.buildActivity(UserMapActivity::class.java, shadowOf(app).nextStartedActivity!!).setup().get()
        Screen.settle(2000)
        assertTrue(Screen.texts(track).toString(), "Demo Driver" in Screen.texts(track))
        val map = Maps.shown(track).single()

        // At first the member's last known position: the member's pin.
        assertEquals(listOf(LatLng(40.72, -74.0)), markersOn(map, 1))

        // Today's period: a dot for each earlier position and the pin at the last, which the camera shows.
        choosePeriod(track, "Today")
        // Order matters: the dots in time order, then the pin at the newest position.
        assertEquals(listOf(LatLng(40.70, -74.02), LatLng(40.71, -74.01), LatLng(40.72, -74.0)), markersOn(map, 3))
        assertEquals(LatLng(40.72, -74.0), map.camera().target)

        // Yesterday's period: only yesterday's position.
        choosePeriod(track, "Yesterday")
        // Today's three positions are gone; the single remaining marker is the one sent for
        // yesterday noon.
        assertEquals(listOf(LatLng(40.69, -74.03)), markersOn(map, 1))
        track.finish()
    }

    private fun choosePeriod(track: UserMapActivity, title: String) {
        track.findViewById<View>(R.id.image_view_user_map_tracking_end_date)!!.performClick()
        Screen.settle(500)
        // The cast fails unless the latest dialog is an `android.app.AlertDialog`.
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val period = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == title }
        // The click is found by position alone, so no row view is passed.
        menu.performItemClick(null, period, period.toLong())
    }
}
