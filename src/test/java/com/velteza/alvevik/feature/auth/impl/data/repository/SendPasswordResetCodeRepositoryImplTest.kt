/*
 * Checks SendPasswordResetCodeRepositoryImpl against a StandInServer. The repository sends a reset
 * code request through SendPasswordResetCodeApi, with the language from LanguageProviderImpl, and
 * maps the answer to SendResetCodeResult. No member is seeded, so Success here does not depend on
 * the address belonging to an account. A well-formed address must give Success, and a malformed
 * one Failure.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import android.app.Application
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.feature.auth.impl.data.api.SendPasswordResetCodeApi
import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeResult
import com.velteza.alvevik.feature.auth.impl.data.storage.LanguageProviderImpl
import com.velteza.alvevik.feature.auth.impl.di.AuthNetworkModule
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

/** Forgot password: the reset code request against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendPasswordResetCodeRepositoryImplTest {

    /**
     * A free port and an empty member store.
     */
    private val server = StandInServer.start(0)

    /**
     * Built at construction, bound to this instance's server port, with the Gson that
     * AuthNetworkModule provides.
     */
    private val repository = SendPasswordResetCodeRepositoryImpl(
        RetrofitProvider.get(
            "http://127.0.0.1:${server.port()}/",
            OkHttpClientProvider.get(),
            setOf(GsonConverterFactory.create(AuthNetworkModule.provideGson())),
        ).create(SendPasswordResetCodeApi::class.java),
        LanguageProviderImpl(),
    )

    /**
     * Closes the server after the test.
     */
    @After
    fun stop() = server.close()

    @Test
    fun aValidEmailGetsAResetCodeAndAMalformedOneFails() = runBlocking {
        // Both calls go through the same repository and server, one after the other.
        assertEquals(SendResetCodeResult.Success, repository.sendResetCode("driver@example.com"))
        assertEquals(SendResetCodeResult.Failure, repository.sendResetCode("not-an-email"))
    }
}
