/*
 * Checks PasswordSignInRepositoryImpl against a StandInServer, with Gson from AuthNetworkModule,
 * the device type and device info providers, and a token repository backed by the keystore codec.
 * A seeded member signing in with the right password must give Success carrying that member's id
 * and a non-blank api key. A wrong password must give PasswordSignInResult.Failure holding the
 * server's message word for word. The repository is built with the instance, so each test talks to
 * its own server port.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthConfigEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthCredentialUsedEvent
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepositoryImpl
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignalImpl
import com.velteza.alvevik.core.network.auth.storage.KeystoreSensitivePreferenceCodec
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProviderImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProviderImpl
import com.velteza.alvevik.feature.auth.impl.di.AuthNetworkModule
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

/** Sign-in with email and password against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordSignInRepositoryImplTest {

    /**
     * Context for the device providers and the token repository.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer.start(0)
    /**
     * addMember returns the new member's id, which is kept to compare with the id in the sign-in
     * result.
     */
    private val memberId = server.store().addMember("driver@example.com", "password", "Demo", "Driver")

    /**
     * Built when the test instance is constructed, after the server has started and the member
     * exists.
     */
    private val repository = PasswordSignInRepositoryImpl(
        RetrofitProvider.get(
            "http://127.0.0.1:${server.port()}/",
            OkHttpClientProvider.get(),
            setOf(GsonConverterFactory.create(AuthNetworkModule.provideGson())),
        ).create(PasswordAuthApi::class.java),
        DeviceTypeProviderImpl(app),
        DeviceInfoProviderImpl(app),
        AuthTokenRepositoryImpl(app, KeystoreSensitivePreferenceCodec(), SessionExpiredSignalImpl(), object : AuthAnalyticsReporter {
            override fun report(event: AuthAnalyticsEvent) {}
            override fun reportAnomaly(event: AuthAnomalyEvent) {}
            override fun reportConfig(event: AuthConfigEvent, oauthClientId: String) {}
            override fun reportCredentialUse(event: AuthCredentialUsedEvent) {}
            override fun setRefreshInFlight(inFlight: Boolean) {}
        }),
    )

    /**
     * Closes the server after each test.
     */
    @After
    fun stop() = server.close()

    @Test
    fun signInWithTheAccountsPasswordGivesItsMemberAndApiKey() = runBlocking {
        // The cast throws, failing the test, unless sign-in succeeds.
        val result = repository.signIn("driver@example.com", "password") as PasswordSignInResult.Success

        assertEquals(memberId, result.authResult.memberId)
        // isNullOrBlank covers both a missing key and an empty one.
        assertTrue(!result.authenticationResponse.apiKey.isNullOrBlank())
    }

    @Test
    fun wrongPasswordFailsWithTheServersMessage() = runBlocking {
        // assertEquals relies on Failure's equality, so both the result type and the exact message
        // text must match.
        assertEquals(
            PasswordSignInResult.Failure("Invalid email or password."),
            repository.signIn("driver@example.com", "wrong"),
        )
    }
}
