package com.velteza.alvevik.feature.routemembers.impl.data.repository

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.di.NetworkModule
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMemberIdEntity
import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDatabase
import com.velteza.alvevik.feature.routemembers.impl.data.network.RouteMembersApi
import com.velteza.alvevik.feature.routemembers.impl.data.network.TeamUsersApi
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMemberIdsRequest
import com.velteza.alvevik.feature.routemembers.impl.data.network.model.RouteMembersWriteResponse
import com.velteza.alvevik.feature.routemembers.impl.data.network.toRouteMembersMessage
import com.velteza.alvevik.utils.AppHosts
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory

/** Route crew: search the team, add and remove a route's members, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteMembersRepositoryImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the system choose a free port, and the URL below is built from the port actually
     * bound.
     */
    private val server = StandInServer.start(0).also {
        it.store().addMember("owner@example.com", "password", "Olga", "Owner")
    }
    private val url = "http://127.0.0.1:${server.port()}/"
    /**
     * Main-thread queries are allowed because tests call the DAOs directly, such as the insert in
     * the last test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, RouteMembersDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Lazy, so the first use of client, post() or repository triggers the sign-in. Endpoints are
     * initialised before any provider is built, and the token is stored before the authenticated
     * client is made.
     */
    private val client by lazy {
        R4MEndpoints.init(app)
        val auth = RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
            .create(PasswordAuthApi::class.java)
        val apiKey = runBlocking {
            // Each !! fails the test at first use if the sign-in gives no body or no API key.
            auth.authenticate(PasswordAuthRequest("owner@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
        }.body()!!.apiKey!!
        AuthToken.initAuthToken(apiKey)
        // The client returned here is the one post() and the repository both share.
        OkHttpClientProvider.get(setOf(NetworkModule().provideCredentialAuthInterceptor(AppHosts.credentialHosts(app))))
    }

    private val repository by lazy {
        // Built on the authenticated client, so the repository's calls carry the owner's
        // credential.
        val retrofit = RetrofitProvider.get(url, client, setOf(GsonConverterFactory.create()))
        RouteMembersRepositoryImpl(
            db.routeMembersDao(), db.teamMembersDao(),
            retrofit.create(RouteMembersApi::class.java), retrofit.create(TeamUsersApi::class.java), Dispatchers.IO,
        )
    }

    /** Sets up the account on the server as the web dashboard would: a posted JSON body, its answer. */
    private fun post(path: String, body: String): JsonObject {
        val request = Request.Builder().url(url + path).post(body.toRequestBody("application/json".toMediaType())).build()
        // Fails if the answer has no body or is not a JSON object.
        return client.newCall(request).execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
    }

    /**
     * A route with only a depot is enough, since crew changes only need its route_id.
     */
    private fun newRoute() =
        post("api.v4/routes/create-raw.php", """{"addresses":[{"address":"Depot","lat":40.7,"lng":-74.0}]}""")
            .get("route_id").asString

    @After
    fun stop() {
        // Closes the database and server and resets the stored token so the next test signs in
        // afresh.
        db.close()
        server.close()
        AuthToken.resetForTest()
    }

    @Test
    fun aDriverFoundInTheTeamIsAddedToTheCrewAndRemovedAgain() = runBlocking {
        // Added through the owner's account, so Ann belongs to the owner's team.
        val driverId = post(
            "api.v4/user_add.php",
            """{"member_email":"ann@example.com","password":"secret1","member_first_name":"Ann","member_last_name":"Lee"}""",
        ).get("member_id").asLong
        val routeId = newRoute()

        // With no facility filter, "ann" must find Ann and nobody else.
        val found = repository.refreshTeamMembers(query = "ann", facilityIds = null).getOrThrow()
        assertEquals(listOf(driverId to "Lee"), found.map { it.memberId to it.lastName })
        assertEquals(true, found.single().isDriver)

        // Add, then read the cache, so success means the member ID was also written locally.
        assertEquals(true, repository.addMembers(routeId, listOf(driverId), refresh = true).isSuccess)
        assertEquals(listOf(driverId), repository.subscribeMemberIds(routeId).first())

        assertEquals(true, repository.removeMembers(routeId, listOf(driverId), refresh = true).isSuccess)
        assertEquals(emptyList<Long>(), repository.subscribeMemberIds(routeId).first())
    }

    @Test
    fun addingSomeoneOffTheTeamFailsWithTheServersMessageAndCachesNothing() = runBlocking {
        // Added straight into the store, not through user_add, so this member is not on the
        // owner's team.
        val outsider = server.store().addMember("other@example.com", "password", "Otto", "Other")
        val routeId = newRoute()

        // The cast fails the test if the failure is anything but an HTTP error.
        val failure = repository.addMembers(routeId, listOf(outsider), refresh = true).exceptionOrNull() as ApiError.Http
        // The server's own message must come through, not the "generic" text passed alongside.
        assertEquals("Member $outsider is not on your team.", failure.toRouteMembersMessage(Gson(), "generic"))
        assertEquals(emptyList<Long>(), repository.subscribeMemberIds(routeId).first())
    }

    @Test
    fun aChangeTheServerAnswersWithAFalseStatusFailsAndKeepsTheCachedCrew() = runBlocking {
        // Delegation keeps every API call real except add and remove, which return HTTP success
        // with a false status.
        val rejecting = object : RouteMembersApi by repository.routeMembersApi {
            override suspend fun addMembers(routeId: String, request: RouteMemberIdsRequest) = Response.success(RouteMembersWriteResponse(false))
            override suspend fun removeMembers(routeId: String, request: RouteMemberIdsRequest) = Response.success(RouteMembersWriteResponse(false))
        }
        // Team lookups still go to the real API, and only crew writes are faked.
        val rejected = RouteMembersRepositoryImpl(db.routeMembersDao(), db.teamMembersDao(), rejecting, repository.teamUsersApi, Dispatchers.IO)
        // Seeds the cache with member 7 on route "r1". No such route exists on the server, which
        // works because both writes are faked.
        db.routeMembersDao().insertAll(listOf(RouteMemberIdEntity(routeId = "r1", memberId = 7, fetchedAtMillis = 0)))

        // With refresh off, the false status alone must make each call fail.
        assertEquals(true, rejected.removeMembers("r1", listOf(7), refresh = false).isFailure)
        assertEquals(true, rejected.addMembers("r1", listOf(8), refresh = false).isFailure)
        // Member 7 stays and member 8 was never cached.
        assertEquals(listOf(7L), rejected.subscribeMemberIds("r1").first())
    }
}
