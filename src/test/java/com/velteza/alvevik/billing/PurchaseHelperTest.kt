package com.velteza.alvevik.billing

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.Purchase
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.billing.purchase.NotificationListener
import com.velteza.alvevik.billing.purchase.PurchaseNotificationRepositoryImpl
import com.velteza.alvevik.billing.purchase.network.PurchaseNotificationApi
import com.velteza.alvevik.core.network.di.NetworkModule
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.utils.AppHosts
import com.velteza.alvevik.utils.Settings
import com.velteza.standin.server.StandInServer
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Subscription validation: the shell checks the account's store purchases (the store
 * stand-in's) on start before it validates the session; a store purchase the app reports is checked by
 * the server, which verifies only a plan it holds for the account. The billing client is the graph's own.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseHelperTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    /**
     * Port 0 makes the server take any free port, which port() reads back. Each test gets a new
     * server with this single member.
     */
    private val server = StandInServer.start(0).also {
        it.store().addMember("driver@example.com", "password", "Demo", "Driver")
    }
    private val url = "http://127.0.0.1:${server.port()}/"

    @After
    fun stop() {
        server.close()
        AuthToken.resetForTest()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /** Signs in, reports a monthly store purchase as the validation screen does; returns whether it was verified. */
    private fun reportMonthlyPurchase(): Boolean? {
        val signIn = runBlocking {
            RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
                .create(PasswordAuthApi::class.java)
                .authenticate(PasswordAuthRequest("driver@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
                .body()!!
        }
        // Keeps the sign-in's API key in AuthToken; stop() clears it after the test.
        AuthToken.initAuthToken(signIn.apiKey!!)
        // Unlike the plain client used for sign-in, this client carries the credential interceptor
        // for the app's credential hosts.
        val api = RetrofitProvider.get(
            url,
            OkHttpClientProvider.get(setOf(NetworkModule().provideCredentialAuthInterceptor(AppHosts.credentialHosts(app)))),
            setOf(GsonConverterFactory.create()),
        ).create(PurchaseNotificationApi::class.java)
        // Stays null until the listener fires: true on a successful notification, false on an
        // error.
        var verified: Boolean? = null
        val purchaseHelper = PurchaseHelper(
            EntryPoints.get(app, BillingDependencies.BillingEntryPoint::class.java).billingClientWrapper(),
            null,
            PurchaseNotificationRepositoryImpl(api, AppPurchaseNotificationDeviceInfoProvider()),
            object : NotificationListener {
                override fun onNotificationSuccess() { verified = true }
                override fun onNotificationError() { verified = false }
            },
            AccountUtilsSubscriptionStateStore(),
        )
        // A store purchase built from its JSON for this app's package and the android_monthly
        // product.
        val purchase = Purchase(
            """{"orderId":"GPA.1234-5678","packageName":"${app.packageName}","productId":"android_monthly",""" +
                """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"store-token","autoRenewing":true}""",
            "signature",
        )

        purchaseHelper.sendServerNotification(purchase, "ANDROID_MONTHLY")
        // Polls at most 250 times, idling the main looper and then sleeping 20 ms, so about five
        // seconds in all. return@repeat only ends the current round, so once a verdict is set the
        // remaining rounds idle without sleeping.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (verified != null) return@repeat
            Thread.sleep(20)
        }
        // Releases the helper, then returns whichever verdict arrived, or null if none came in
        // time.
        purchaseHelper.release()
        return verified
    }

    @Test
    fun aFreeAccountsStartUpValidationFinishesWithNoStorePurchase() {
        Screen.online(app)
        SignedInStandIn(app).use {
            val account = Settings(app, "settingsUserAccount")
            account.putInt("keyUserAccountTypeId", 30) // the mobile free plan, whose store purchases are checked
            Robolectric.buildActivity(MainTabActivity::class.java).setup()
            // Waits up to 40 rounds of 250 ms for the server's account type. -1 means nothing is
            // stored yet, and return@repeat again skips only the current round.
            repeat(40) {
                if (account.getInt("keyServerAccountTypeId", -1) != -1) return@repeat
                Screen.settle(250)
            }
            // The server's answer to the validation: the account is still on the free plan.
            assertEquals(30, account.getInt("keyServerAccountTypeId", -1))
        }
    }

    @Test
    fun aFreeAccountsReportedPurchaseIsNotVerified() {
        // The server holds no plan for this member, so the listener is told of an error.
        assertEquals(false, reportMonthlyPurchase())
    }

    @Test
    fun aPlanTheServerHoldsForTheAccountIsVerified() {
        // The expiry is 30 days from now in epoch seconds (30 × 86 400 s), so the plan is still
        // current when the purchase is reported.
        server.store().grantSubscription(
            "driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400,
        )
        assertEquals(true, reportMonthlyPurchase())
    }
}
