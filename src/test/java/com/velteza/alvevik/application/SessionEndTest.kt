package com.velteza.alvevik.application

import android.content.Intent
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.auth.model.AuthTokens
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.services.LogoutSchedulerService
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AuthActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sessions that end while the main screen is open lead the driver back to sign-in. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val standIn = SignedInStandIn(app)
    private val url = "http://127.0.0.1:${standIn.server.port()}/"

    @After
    fun closeAll() {
        standIn.close()
        BackgroundJobs.reset(app)
    }

    private fun post(path: String, form: FormBody) =
        OkHttpClientProvider.get().newCall(Request.Builder().url(url + path).post(form).build()).execute().use { it.body!!.string() }

    /**
     * Reads the application's started intents in order and stops at the first one for AuthActivity
     * with EXTRA_SIGN_IN true. Intents before it are consumed, and an empty queue gives false.
     */
    private fun signInOpened(): Boolean {
        var started: Intent? = shadowOf(app).nextStartedActivity
        while (started != null) {
            if (started.component?.className == AuthActivity::class.java.name && started.getBooleanExtra("EXTRA_SIGN_IN", false)) return true
            started = shadowOf(app).nextStartedActivity
        }
        return false
    }

    @Test
    fun serverDroppingTheTokensEndsTheSessionOnTheMainScreen() {
        Screen.online(app)
        // The driver's token session, stored as the sign-in's token exchange stores it.
        val tokens = JsonParser.parseString(post("oauth/token", FormBody.Builder().add("grant_type", "native_password")
            .add("client_id", app.getString(R.string.r4m_oauth_client_id)).add("username", "driver@example.com")
            .add("password", "password").build())).asJsonObject
        // The expiry is an elapsedRealtime time one hour ahead, so the tokens look valid on the
        // device and only the server's revocation ends the session.
        app.authTokenRepository.save(AuthTokens(tokens["access_token"].asString, tokens["refresh_token"].asString,
            SystemClock.elapsedRealtime() + 3_600_000))
        // The server drops them.
        listOf("access_token", "refresh_token").forEach { post("oauth/revoke", FormBody.Builder().add("token", tokens[it].asString).build()) }

        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Screen.settle(5000)

        assertTrue(signInOpened())
    }

    @Test
    fun scheduledLogoutClosesTheMainScreenForSignIn() {
        Screen.online(app)
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        Screen.settle(2000)
        // Drops the intents started while the main screen opened, so signInOpened sees only what
        // the logout starts.
        shadowOf(app).clearNextStartedActivities()

        // The alarm ScheduleManager keeps starts the service with its action.
        Robolectric.buildIntentService(LogoutSchedulerService::class.java,
            Intent(app, LogoutSchedulerService::class.java).setAction(LogoutSchedulerService.ACTION_SCHEDULED_LOGOUT))
            .create().handleIntent()
        Screen.settle(1000)

        // Both effects are required: the main screen finishes itself and a sign-in intent follows.
        assertTrue(main.isFinishing)
        assertTrue(signInOpened())
    }
}
