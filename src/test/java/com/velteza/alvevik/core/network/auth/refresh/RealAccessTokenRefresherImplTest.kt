/*
 * Checks token refresh end to end against a StandInServer on a free port. A seeded member logs in
 * with the password grant through OAuthTokenApi, and RealAccessTokenRefresherImpl then spends the
 * resulting refresh token twice. The first refresh must return a new access token. The second,
 * with the same token, must come back as RefreshResult.InvalidGrant, so a refresh token renews the
 * session only once.
 */
package com.velteza.alvevik.core.network.auth.refresh

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthConfigEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthCredentialUsedEvent
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.di.AuthTokenModule
import com.velteza.alvevik.core.network.auth.model.RefreshResult
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

/** Session renewal: a refresh token renews the session once; a used one ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealAccessTokenRefresherImplTest {

    /**
     * The Robolectric application context, used here only to read the OAuth client id.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the OS pick a free port, which server.port() reads back when the base URL is
     * built.
     */
    private val server = StandInServer.start(0)

    /**
     * Runs after each test so the server's port is released; JUnit makes a new instance, and so a
     * new server, for every test.
     */
    @After
    fun stop() = server.close()

    @Test
    fun aRefreshTokenRenewsTheSessionOnceAndIsThenRefused() = runBlocking {
        // The member must exist before login, or the password grant fails, body() is null and the
        // !! below throws.
        server.store().addMember("driver@example.com", "password", "Demo", "Driver")
        val api = RetrofitProvider.get("http://127.0.0.1:${server.port()}/", OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
            .create(OAuthTokenApi::class.java)
        // The same client id is sent on the login and on both refreshes.
        val clientId = AuthTokenModule.providesOAuthClientId(app)
        val signIn = api.login("native_password", clientId.value, "driver@example.com", "password", null, null, null, null, null).body()!!
        // The api factory lambda hands back the one client built above, and the reporter ignores
        // every event, since only the refresh results are checked.
        val refresher = RealAccessTokenRefresherImpl({ api }, clientId, object : AuthAnalyticsReporter {
            override fun report(event: AuthAnalyticsEvent) {}
            override fun reportAnomaly(event: AuthAnomalyEvent) {}
            override fun reportConfig(event: AuthConfigEvent, oauthClientId: String) {}
            override fun reportCredentialUse(event: AuthCredentialUsedEvent) {}
            override fun setRefreshInFlight(inFlight: Boolean) {}
        })

        // The cast throws, failing the test, if the first refresh is anything but Success.
        val renewed = refresher.refresh(signIn.refreshToken!!) as RefreshResult.Success
        assertNotEquals(signIn.accessToken, renewed.tokens.accessToken)
        // The refresh token is now spent, so reusing it must give InvalidGrant rather than a
        // second Success.
        assertEquals(RefreshResult.InvalidGrant, refresher.refresh(signIn.refreshToken!!))
    }
}
