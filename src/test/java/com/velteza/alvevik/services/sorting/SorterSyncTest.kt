package com.velteza.alvevik.services.sorting

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.broadcast_receivers.RebootPhoneReceiver
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.utils.Settings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sorter's data sync that the phone's boot starts: the account's territories, then its orders, stored for the sorter. */
@RunWith(RobolectricTestRunner::class)
class SorterSyncTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val standIn = SignedInStandIn(app)

    @After
    fun release() {
        standIn.close()
        Settings(app, "settingsUserAccount").putBoolean(TERRITORY_SORTER, false)
        DBAdapter.getInstance(app).clearData()
        BackgroundJobs.reset(app)
    }

    /**
     * Each seed goes through the app's own OkHttp client with the bearer token AuthToken currently
     * holds; the response is closed unread.
     */
    private fun post(path: String, body: String) = OkHttpClientProvider.get().newCall(
        Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/$path").header("Authorization", "Bearer " + AuthToken.get())
            .post(body.toRequestBody("application/json".toMediaType())).build(),
    ).execute().close()

    @Test
    fun afterABootTheTerritorySorterStoresTheAccountsTerritoriesAndOrders() {
        // The circle's centre is 40.71,-74.0. The first order at 40.72 is 0.01° of latitude from
        // it, the second at 41.5 is 0.79° away, and the two lookups below expect inside and
        // outside.
        post("api.v4/territories.php", """{"territory_name":"Downtown","territory_color":"ff0000","territory":{"type":"circle","data":["40.71,-74.0","3000"]}}""")
        post("api.v4/order.php", """{"address_1":"12 Bakery Lane","cached_lat":40.72,"cached_lng":-74.0}""")
        post("api.v4/order.php", """{"address_1":"9 Far Road","cached_lat":41.5,"cached_lng":-74.0}""")
        // The account's territory sorter, as its settings were stored at sign-in.
        Settings(app, "settingsUserAccount").putBoolean(TERRITORY_SORTER, true)
        BackgroundJobs.connected(app, true)

        RebootPhoneReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Runs the job the boot left pending, so no scheduler delay has to pass.
        BackgroundJobs.runPendingJob(app, OrderTerritoryDataService::class.java)

        val db = DBAdapter.getInstance(app)
        // The wait's result is asserted, so a timeout fails here rather than on the counts that
        // follow.
        assertTrue(BackgroundJobs.settleUntil { db.numberOfOrders == 2 })
        assertEquals(1, db.numberOfTerritories)
        assertEquals(listOf("Downtown"), db.getTerritoriesByLatLng(40.72, -74.0).map { it.name })
        // A point outside every stored territory gets an empty list.
        assertTrue(db.getTerritoriesByLatLng(41.5, -74.0).isEmpty())
    }

    @Test
    fun aSyncOfMoreOrdersThanOnePageStoresThemAll() {
        // One order past the job's page of 10000 orders.
        repeat(10_001) { post("api.v4/order.php", """{"address_1":"$it Bakery Lane","cached_lat":40.72,"cached_lng":-74.0}""") }
        Settings(app, "settingsUserAccount").putBoolean(TERRITORY_SORTER, true)
        BackgroundJobs.connected(app, true)

        RebootPhoneReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        BackgroundJobs.runPendingJob(app, OrderTerritoryDataService::class.java)

        // The job notes its download time once both order phases are stored.
        assertTrue(BackgroundJobs.settleUntil(120_000) { Settings(app, "settingsUserAccount").getLong(LAST_DOWNLOAD, 0L) > 0 })
        // All 10,001 orders are stored, so the order past the first page of 10,000 was fetched
        // too.
        assertEquals(10_001, DBAdapter.getInstance(app).numberOfOrders)
    }

    private companion object {
        /**
         * These strings have to match the keys the app reads from the settingsUserAccount
         * settings. Otherwise the sorter stays off and the waits time out.
         */
        const val TERRITORY_SORTER = "KEY_PACKAGE_SORTER_TERRITORY_ENABLED"
        const val LAST_DOWNLOAD = "KEY_LAST_ORDER_TERRITORY_DOWNLOAD_TS"
    }
}
