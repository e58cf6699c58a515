/*
 * Checks that CredentialAuthInterceptor attaches the session credential only for hosts in
 * AppHosts.credentialHosts. The test signs in through PasswordAuthApi to get an api key, makes it
 * the AuthToken credential and initialises R4MEndpoints. It then calls the profile endpoint of the
 * one loopback server under two host names: the listed address must get 200 and the other name
 * 401.
 */
package com.velteza.alvevik.core.network.interceptor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.utils.AppHosts
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

/** The session credential goes only to the hosts of the app's server URLs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CredentialAuthInterceptorTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A free port chosen by the OS.
     */
    private val server = StandInServer.start(0)

    @After
    fun stop() {
        server.close()
        // Undoes AuthToken.initAuthToken so later tests start without a credential.
        AuthToken.resetForTest()
    }

    @Test
    fun theCredentialIsSentToTheServersHostOnly() = runBlocking {
        server.store().addMember("driver@example.com", "password", "Demo", "Driver")
        val signIn = RetrofitProvider.get("http://127.0.0.1:${server.port()}/", OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
            .create(PasswordAuthApi::class.java)
            .authenticate(PasswordAuthRequest("driver@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
        // Sets the credential the interceptor is expected to send. The !! calls throw if sign-in
        // failed or returned no key.
        AuthToken.initAuthToken(signIn.body()!!.apiKey!!)
        // Runs before the host list is read on the next line.
        R4MEndpoints.init(app)
        // The client has only this interceptor, so any credential on a request comes from it.
        val client = OkHttpClientProvider.get(setOf(CredentialAuthInterceptor(AppHosts.credentialHosts(app))))
        // use closes the response once its status code is read.
        fun profileStatus(host: String) =
            client.newCall(Request.Builder().url("http://$host:${server.port()}/modules/api/v5.0/profile-api").build())
                .execute().use { it.code }

        assertEquals(200, profileStatus("127.0.0.1"))
        // localhost reaches the same server but is not a listed host, so the request goes out
        // without the credential and the server answers 401.
        assertEquals(401, profileStatus("localhost"))
    }
}
