package com.velteza.alvevik.testing

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.utils.Settings
import com.velteza.standin.server.StandInServer
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server stand-in on the port the app's base_url names, with a driver signed in the way the app
 * keeps a session (the API key in AuthToken, the member id in the account settings).
 */
class SignedInStandIn(app: Context) : AutoCloseable {

    /**
     * Started first, because the member below and the sign-in both need it running.
     */
    val server: StandInServer = StandInServer.start(StandInServer.DEFAULT_PORT)
    val memberId = server.store().addMember("driver@example.com", "password", "Demo", "Driver")
    private val url = "http://127.0.0.1:${server.port()}/"
    /**
     * runBlocking waits for the suspending call. A missing body or key throws here and fails the
     * test's setup.
     */
    private val apiKey: String = runBlocking {
        RetrofitProvider.get(url, OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
            .create(PasswordAuthApi::class.java)
            .authenticate(PasswordAuthRequest("driver@example.com", "password", true, "app", "1", "1", "d", "ANDROID_PHONE", null))
            .body()!!.apiKey!!
    }

    init {
        // init runs after the properties above, so apiKey already holds the signed-in key.
        AuthToken.initAuthToken(apiKey)
        Settings(app, "settingsUserAccount").putLong("keyUserAccountMemberId", memberId)
    }

    /** Plans a two-stop route on the server for the driver (the stop at an address-book contact, if given); returns its id. */
    fun addRoute(name: String, date: LocalDate, secondOfDay: Int = 12 * 3600, stopContactId: Long = 0): String {
        // The depot goes first, then the stop. A contact_id is sent only for positive ids, so the
        // default 0 leaves the stop unlinked.
        val stops = JsonArray().apply {
            add(JsonObject().apply { addProperty("address", "Depot"); addProperty("lat", 40.71); addProperty("lng", -74.0) })
            add(JsonObject().apply {
                addProperty("address", "Stop"); addProperty("lat", 40.73); addProperty("lng", -73.99)
                if (stopContactId > 0) addProperty("contact_id", stopContactId)
            })
        }
        val body = JsonObject().apply {
            add("parameters", JsonObject().apply {
                addProperty("route_name", name)
                addProperty("route_date", date.toString())
                // Seconds since midnight: the default 12 * 3600 = 43200 is noon.
                addProperty("route_time", secondOfDay)
            })
            add("addresses", stops)
        }
        val request = Request.Builder().url(url + "api.v4/routes/create-raw.php")
            .header("Authorization", "Bearer $apiKey")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().use {
            // use closes the response once the body is read. The returned id is route_id from the
            // JSON answer.
            return JsonParser.parseString(it.body!!.string()).asJsonObject["route_id"].asString
        }
    }

    override fun close() {
        server.close()
        // Clears the key so the next test's sign-in does not inherit it.
        AuthToken.resetForTest()
    }
}
