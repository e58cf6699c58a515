/*
 * Checks that the custom note types of an account are fetched and stored in the local repository.
 * The test builds its own server, sign-in, authenticated client, notes API and repository rather
 * than using a shared fixture, runs SaveNoteCustomTypesUseCase once, and reads the stored types
 * back. After each test the server is closed and the token reset.
 */
package com.velteza.legacynotes.data.usecase.notes

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.utils.AppHosts
import com.velteza.legacynotes.di.DataModule
import com.velteza.legacynotes.di.NetworkModule
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import com.velteza.alvevik.core.network.di.NetworkModule as CoreNetworkModule

/** Note value types: the account's custom note types are fetched and stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveNoteCustomTypesUseCaseTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer.start(0)
    private val url = "http://127.0.0.1:${server.port()}/"

    @After
    fun stop() {
        server.close()
        AuthToken.resetForTest()
    }

    @Test
    fun theAccountsCustomNoteTypesAreStored() = runBlocking {
        // The member must exist before a custom type can be added for that account and before the
        // sign-in below.
        server.store().addMember("driver@example.com", "password", "Demo", "Driver")
        // One type with two values, so the expected result is a single pair whose value list keeps
        // this order.
        server.store().addCustomNoteType("driver@example.com", "Gate code", listOf("1234", "none"))
        val signIn = RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
            .create(PasswordAuthApi::class.java)
            .authenticate(PasswordAuthRequest("driver@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
        // The token is installed before any notes API call, so the client built below can
        // authenticate them.
        AuthToken.initAuthToken(signIn.body()!!.apiKey!!)
        R4MEndpoints.init(app)
        val core = CoreNetworkModule()
        val client = core.provideOkHttpClient(setOf(core.provideCredentialAuthInterceptor(AppHosts.credentialHosts(app))), emptySet())
        val api = NetworkModule().provideLegacyNotesApiClient(core.provideWhRetrofit(url, client, core.provideConverterFactory()))
        val data = DataModule()
        val repository = data.provideLegacyNotesRepository(
            data.provideLegacyNotesDao(app), data.provideNoteCustomTypeDao(app), data.provideSignatureDao(app),
        )

        // The use case takes no arguments: it fetches the types through the API and writes them
        // through the repository.
        SaveNoteCustomTypesUseCase(api, repository)()

        // A whole-list comparison, so a missing or duplicated type fails as well as a wrong value
        // list.
        assertEquals(listOf("Gate code" to listOf("1234", "none")), repository.getCustomTypes().map { it.type to it.values })
    }
}
