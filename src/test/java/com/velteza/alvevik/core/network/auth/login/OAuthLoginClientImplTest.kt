package com.velteza.alvevik.core.network.auth.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthConfigEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthCredentialUsedEvent
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.di.AuthTokenModule
import com.velteza.alvevik.core.network.auth.model.OAuthLoginParams
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

/** The OAuth password grant of sign-in with the app's configured client id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OAuthLoginClientImplTest {

    /**
     * The context is used only to read the configured client id through AuthTokenModule.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 takes any free port; the URL below reads it back.
     */
    private val server = StandInServer.start(0).also {
        it.store().addMember("driver@example.com", "password", "Demo", "Driver")
    }

    @After
    fun stop() = server.close()

    @Test
    fun wrongPasswordIsInvalidCredentialsWithTheServersMessage() = runBlocking {
        val api = RetrofitProvider.get(
            "http://127.0.0.1:${server.port()}/",
            OkHttpClientProvider.get(),
            setOf(GsonConverterFactory.create()),
        ).create(OAuthTokenApi::class.java)
        // The second provider throws if the login asks it for a token, which fails the test.
        val client = OAuthLoginClientImpl(
            { api },
            { error("no token expected") },
            AuthTokenModule.providesOAuthClientId(app),
            object : AuthAnalyticsReporter {
                // The reporter ignores every event, so analytics have no part in the result.
                override fun report(event: AuthAnalyticsEvent) {}
                override fun reportAnomaly(event: AuthAnomalyEvent) {}
                override fun reportConfig(event: AuthConfigEvent, oauthClientId: String) {}
                override fun reportCredentialUse(event: AuthCredentialUsedEvent) {}
                override fun setRefreshInFlight(inFlight: Boolean) {}
            },
        )

        // The member exists but the password is wrong, so the result's text is the server's
        // message; the remaining login parameters are null.
        assertEquals(
            OAuthLoginResult.InvalidCredentials("The user credentials were incorrect."),
            client.login(OAuthLoginParams("driver@example.com", "wrong", null, null, null, null, null)),
        )
    }
}
