/*
 * Sends team requests through RequestHandler to a StandInServer while signed in as one owner
 * member. Construction runs in a fixed order: the server starts, the owner is added to its store,
 * a password login through Retrofit yields the API key that AuthToken keeps, and the owner's
 * member id goes into the account settings. Each test sends a request and then reads the user list
 * back to see what the server stored. After each test the server, token, Koin and WorkManager are
 * torn down so the next test's Application can set them up again.
 */
package com.velteza.alvevik.ws

import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.ws.request.AbstractRequestData
import com.velteza.alvevik.ws.request.AddEditSubUserRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.AbstractServerResponse.Statuses
import com.velteza.alvevik.ws.response.GetUsersResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Team: the users list (request 52, as UsersFragment loads it) and a new sub-user (request
 * 53, as AddUserActivity sends it), against the server stand-in on the port the app's base_url names.
 */
@RunWith(RobolectricTestRunner::class)
class DataGateTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh store; close() in
     * stop() frees the fixed port before the next instance binds it.
     */
    private val server = StandInServer.start(StandInServer.DEFAULT_PORT)
    /**
     * This must run before the login below, which signs in with these credentials.
     */
    private val ownerId = server.store().addMember("owner@example.com", "password", "Olga", "Owner")

    init {
        // A separate Retrofit client on the server's port is built only to log in.
        val auth = RetrofitProvider.get("http://127.0.0.1:${server.port()}/", OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
            .create(PasswordAuthApi::class.java)
        AuthToken.initAuthToken(runBlocking {
            auth.authenticate(PasswordAuthRequest("owner@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
        }.body()!!.apiKey!!)
        // Records the owner's id in the account settings, next to the token set just above.
        Settings(app, "settingsUserAccount").putLong("keyUserAccountMemberId", ownerId)
    }

    /** The Application starts Koin and WorkManager, both process-wide; each test's Application starts them anew. */
    @After
    fun stop() {
        server.close()
        // Clears the process-wide token so the next test's login starts from none.
        AuthToken.resetForTest()
        stopKoin()
        // A null delegate lets the next Application initialize WorkManager again.
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * The same data goes into Request.of and into the second argument; request 52 passes null for
     * both.
     */
    private fun send(id: Int, data: AbstractRequestData?) = runBlocking { RequestHandler.sendRequest(Request.of(id, data), data) }

    /**
     * The casts expect a successful response, and any other response or data type throws
     * ClassCastException.
     */
    private fun users() = ((send(52, null) as ServerResponse).data as GetUsersResponseData).userList

    /** The form's fields as AddUserActivity gathers them, for a sub-user of the listed owner. */
    private fun newDriver(email: String) = AddEditSubUserRequestData().apply {
        setFirstName("Ann")
        setLastName("Lee")
        setEmail(email)
        setPhone("")
        setPassword("secret1")
        setReadOnlyUser("false")
        setUserRole("SUB_ACCOUNT_DRIVER")
        // The owner id is read back from the server's list, and single() fails unless exactly one
        // user is listed, so the form must be built before any sub-user is added.
        setOwnerMemberId(users().single().memberId)
    }

    @Test
    fun aDriverAddedByTheOwnerJoinsTheTeamList() {
        assertEquals(Statuses.OK, send(53, newDriver("ann@example.com")).status)

        val added = users().single { it.email == "ann@example.com" }
        // ownerMemberId comes back as a string, so the Long id is compared through toString().
        assertEquals(listOf("Lee", "SUB_ACCOUNT_DRIVER", ownerId.toString()), listOf(added.lastName, added.memberType, added.ownerMemberId))
    }

    @Test
    fun aTakenEmailIsRefusedWithTheServersMessage() {
        val refused = send(53, newDriver("owner@example.com"))
        // Pairing status and message lets one assertion report both on a mismatch.
        assertEquals(Statuses.ERROR to "The email has already been taken.", refused.status to refused.message)
        // Only the owner is listed, so the refused request stored nothing.
        assertEquals(1, users().size)
    }
}
