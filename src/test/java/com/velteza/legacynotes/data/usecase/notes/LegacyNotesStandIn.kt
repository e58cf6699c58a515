/*
 * Builds a shared test fixture: a local server with one member, a sign-in through Retrofit whose
 * API key is installed in AuthToken, an OkHttp client with the credential interceptor, the notes
 * API and the Room-backed repository, then a planned route whose single non-depot stop the tests
 * use. Property initializers run in declaration order, so the server exists before the URL, the
 * token before the route request, and the client before the API and the plan. After each test,
 * closeAll shuts the server, clears the token and drops both notes database singletons. addNote
 * wraps the add use case with a fixed device position and empty workflow fields.
 */
package com.velteza.legacynotes.data.usecase.notes

import android.app.Application
import androidx.room.RoomDatabase
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.utils.AppHosts
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.data.db.LegacyNotesDatabase
import com.velteza.legacynotes.data.db.signature.SignatureDatabase
import com.velteza.legacynotes.data.network.model.NotesFilterParams
import com.velteza.legacynotes.data.network.model.NotesFilterRequest
import com.velteza.legacynotes.di.DataModule
import com.velteza.legacynotes.di.NetworkModule
import com.velteza.standin.server.StandInServer
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import retrofit2.converter.gson.GsonConverterFactory
import com.velteza.alvevik.core.network.di.NetworkModule as CoreNetworkModule

/**
 * Signs a driver in to the server stand-in, builds the notes API and the Room-backed repository from
 * the app's own modules, and plans a route with one stop; the notes tests run on top of it.
 */
abstract class LegacyNotesStandIn {

    protected val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The member is added before any request, and its credentials must match the ones sent in the
     * sign-in below.
     */
    protected val server = StandInServer.start(0).also {
        it.store().addMember("driver@example.com", "password", "Demo", "Driver")
    }
    protected val url = "http://127.0.0.1:${server.port()}/"
    /**
     * The sign-in uses a plain provider client because no token exists yet; the value this block
     * yields is the authenticated client from its last line.
     */
    protected val client = run {
        val signIn = runBlocking {
            RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
                .create(PasswordAuthApi::class.java)
                .authenticate(PasswordAuthRequest("driver@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
        }
        // If sign-in fails, the non-null assertions throw here, so the fixture is never built and
        // no test runs against an unsigned client.
        AuthToken.initAuthToken(signIn.body()!!.apiKey!!)
        R4MEndpoints.init(app)
        val core = CoreNetworkModule()
        // The client gets only the credential interceptor for the app's credential hosts, and no
        // other interceptors.
        core.provideOkHttpClient(setOf(core.provideCredentialAuthInterceptor(AppHosts.credentialHosts(app))), emptySet())
    }
    /**
     * The notes API goes through the same base URL and authenticated client, so its calls reach
     * this test's server.
     */
    protected val api = NetworkModule().provideLegacyNotesApiClient(
        CoreNetworkModule().provideWhRetrofit(url, client, CoreNetworkModule().provideConverterFactory()),
    )
    /**
     * The DAOs come from the app context, so the repository uses the database singletons that
     * closeAll later closes and clears.
     */
    protected val repository = DataModule().run {
        provideLegacyNotesRepository(provideLegacyNotesDao(app), provideNoteCustomTypeDao(app), provideSignatureDao(app))
    }
    /** A planned route on the server with one stop besides the depot: route id and stop id. */
    protected val stop: Pair<String, Long> = run {
        // Two addresses, one flagged as depot, so the planned route has exactly one stop that can
        // take notes.
        val plan = """{"addresses":[{"address":"Depot","lat":40.70,"lng":-74,"is_depot":true},
            {"address":"12 Elm St","lat":40.71,"lng":-74}],"parameters":{"route_name":"Notes"}}"""
        // The authenticated client is used, so the plan request carries the driver's credentials.
        val answer = client.newCall(
            Request.Builder().url(url + "api.v4/optimization_problem.php")
                .post(plan.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val route = answer.getAsJsonArray("routes")[0].asJsonObject
        // first throws if the answer has no non-depot address, which fails the fixture instead of
        // yielding a missing stop.
        val address = route.getAsJsonArray("addresses").map { it.asJsonObject }.first { !it["is_depot"].asBoolean }
        // Yields (route id, route destination id), read from the first route of the answer.
        route["route_id"].asString to address["route_destination_id"].asLong
    }

    @After
    fun closeAll() {
        // The server is closed first, then the token is reset, so the next test signs in again
        // with a fresh one.
        server.close()
        AuthToken.resetForTest()
        // The notes databases are process-wide; each test's Application gets fresh ones.
        listOf(LegacyNotesDatabase::class.java, SignatureDatabase::class.java).forEach { type ->
            val instance = type.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (instance.get(null) as RoomDatabase?)?.close()
            // Each instance is closed before its field is nulled, so the next access builds a new
            // database rather than reusing a closed one.
            instance.set(null, null)
        }
    }

    /**
     * stopId defaults to the planned stop; passing another id lets a test add a note for a stop
     * the server lacks. The tests treat the result as the local note id for getNote and the send
     * use cases.
     */
    protected suspend fun addNote(text: String, stopId: Long = stop.second) = AddLegacyNoteUseCase(repository, app)(
        noteType = WorkflowNoteType.TEXT, routeId = stop.first, addressId = stopId, strNoteContents = text,
        deviceLat = 40.71, deviceLng = -74.0, displayText = "", workflowGuid = "", actionUuid = "",
        noteCompletionType = NoteCompletionType.UNKNOWN,
    )
}
