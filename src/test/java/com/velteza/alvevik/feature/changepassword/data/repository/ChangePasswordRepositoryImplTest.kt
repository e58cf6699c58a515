/*
 * Checks ChangePasswordRepositoryImpl against a StandInServer with a seeded member. The repository
 * is built lazily on first use: endpoints are initialised, the member signs in to set the
 * AuthToken credential, and the change-password client gets the credential interceptor for the
 * app's hosts. Two tests go through the server. One checks that the new password then signs in;
 * the other checks that a wrong current password surfaces the server's message as ApiError.Http. A
 * third uses a local ChangePasswordApi that answers status false and never touches the lazy
 * repository.
 */
package com.velteza.alvevik.feature.changepassword.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.auth.storage.KeystoreSensitivePreferenceCodec
import com.velteza.alvevik.core.network.di.NetworkModule
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsEditorImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences
import com.velteza.alvevik.feature.changepassword.data.model.ChangePasswordRequest
import com.velteza.alvevik.feature.changepassword.data.model.ChangePasswordResponse
import com.velteza.alvevik.feature.changepassword.data.network.ChangePasswordApi
import com.velteza.alvevik.utils.AppHosts
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory

/** Change password for the signed-in member, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordRepositoryImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The member is seeded at construction, with the password that the lazy sign-in and the tests
     * use as the current one.
     */
    private val server = StandInServer.start(0).also {
        it.store().addMember("driver@example.com", "password", "Demo", "Driver")
    }
    private val url = "http://127.0.0.1:${server.port()}/"
    /**
     * The sign-in client has no interceptor, since signing in needs no session credential.
     */
    private val auth = RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
        .create(PasswordAuthApi::class.java)

    /**
     * Wraps the suspend call in runBlocking so it can run from the lazy initialiser as well as
     * inside the tests.
     */
    private fun signIn(password: String) = runBlocking {
        auth.authenticate(PasswordAuthRequest("driver@example.com", password, true, "app", "1", "1", "d", "ANDROID_PHONE", null))
    }

    /**
     * Lazy, so the sign-in and AuthToken setup happen only in tests that read the repository.
     */
    private val repository by lazy {
        // Endpoints are initialised first, then the credential is set, and only then is the
        // interceptor built from the app's credential hosts.
        R4MEndpoints.init(app)
        AuthToken.initAuthToken(signIn("password").body()!!.apiKey!!)
        val credentials = NetworkModule().provideCredentialAuthInterceptor(AppHosts.credentialHosts(app))
        ChangePasswordRepositoryImpl(
            RetrofitProvider.get(url, OkHttpClientProvider.get(setOf(credentials)), setOf(GsonConverterFactory.create()))
                .create(ChangePasswordApi::class.java),
            AuthCredentialsEditorImpl(UserAccountPreferences(app, KeystoreSensitivePreferenceCodec())),
        )
    }

    @After
    fun stop() {
        server.close()
        // Clears the credential set by the lazy initialiser, if it ran.
        AuthToken.resetForTest()
    }

    @Test
    fun theNewPasswordSignsIn() = runBlocking {
        // The new password and its confirmation are the same value.
        assertTrue(repository.changePassword("password", "secret-2", "secret-2").isSuccess)
        // A fresh sign-in with the new password returning status true shows the server stored it.
        // ?. gives null on a failed response, which fails assertEquals.
        assertEquals(true, signIn("secret-2").body()?.status)
    }

    @Test
    fun aWrongCurrentPasswordFailsWithTheServersMessage() = runBlocking {
        // The cast throws, failing the test, unless the result holds an ApiError.Http.
        val failure = repository.changePassword("nope", "secret-2", "secret-2").exceptionOrNull() as ApiError.Http
        assertEquals("The current password is incorrect.", failure.errorMessage)
    }

    @Test
    fun aChangeTheServerAnswersWithAFalseStatusFails() = runBlocking {
        // An HTTP success whose body says status false, so the repository must check the body flag
        // and not only the response code.
        val rejecting = object : ChangePasswordApi {
            override suspend fun changePassword(request: ChangePasswordRequest) = Response.success(ChangePasswordResponse(status = false))
        }
        // A new editor is built here, so the lazy repository and its sign-in never run in this
        // test.
        val credentials = AuthCredentialsEditorImpl(UserAccountPreferences(app, KeystoreSensitivePreferenceCodec()))

        // This API never contacts the server, so the arguments matter only as inputs to the
        // repository.
        assertTrue(ChangePasswordRepositoryImpl(rejecting, credentials).changePassword("password", "secret-2", "secret-2").isFailure)
    }
}
