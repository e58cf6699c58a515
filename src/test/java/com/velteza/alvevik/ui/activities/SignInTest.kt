package com.velteza.alvevik.ui.activities

import android.app.Activity
import com.google.gson.JsonParser
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.R
import com.velteza.alvevik.testing.DeviceCredentialManager
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.utils.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Sign-in: a new user signs in from the launcher through the sign-in screens. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val device = SignInDevice(app)
    private val memberId = device.server.store().addMember("driver@example.com", "password", "Demo", "Driver")

    @After
    fun release() = device.close()

    private fun launcher(): Activity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
            .setup().get()
    }

    @Test
    fun signInStoresTheSessionAndOpensTheMainScreen() {
        val main = device.signIn(launcher(), "driver@example.com", "password")!!
        assertEquals(MainTabActivity::class.java.name, main.component!!.className)

        // The session is stored sealed by the device's keystore, and the server takes it.
        val account = Settings(app, "settingsUserAccount")
        assertTrue(app.getSharedPreferences("settingsUserAccount", 0).getString("keyUserAccountApiKey", "")!!.startsWith("v1:"))
        assertEquals(memberId, account.getLong("keyUserAccountMemberId", -1))
        val validation = Request.Builder().url("http://127.0.0.1:${device.server.port()}/api.v4/validate_session.php")
            .header("Authorization", "Bearer " + account.getString("keyUserAccountApiKey", null)).build()
        OkHttpClientProvider.get().newCall(validation).execute().use {
            assertEquals(memberId, JsonParser.parseString(it.body!!.string()).asJsonObject["member_id"].asLong)
        }
    }

    /** A device the driver signed in on before opens the main screen from the launcher: its device sign-in carries the device's id, which the server knows. */
    @Test
    fun aDeviceTheServerKnowsSignsInFromTheLauncher() {
        val deviceId = android.provider.Settings.Secure.getString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
        // The driver signed in on this device before, and the server keeps its id.
        val earlier = Request.Builder().url("http://127.0.0.1:${device.server.port()}/modules/api/v5.0/iam/authenticate")
            .post("""{"email":"driver@example.com","password":"password","device_id":"$deviceId"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClientProvider.get().newCall(earlier).execute().close()

        launcher()
        val started = shadowOf(app)
        for (i in 0 until 80) {
            if (started.peekNextStartedActivity() != null) break
            Screen.settle(250)
        }
        assertEquals(MainTabActivity::class.java.name, started.nextStartedActivity?.component?.className)
    }

    @Test
    fun emptyEmailKeepsContinueInactiveAndAWrongPasswordShowsTheServersMessage() {
        val auth = launcher()
        assertTrue(Screen.waitFor(auth, "Other sign-in options"))
        // The welcome's terms line reads as a sentence around the terms' address.
        assertTrue(Screen.texts(auth).toString(), "By continuing, you agree to our Terms of Service at http://127.0.0.1:8080/terms." in Screen.texts(auth))
        Screen.click(auth, "Other sign-in options")
        assertTrue(Screen.waitFor(auth, "Enter your email"))
        assertThrows(AssertionError::class.java) { Screen.click(auth, "Continue") }
        assertFalse(Screen.texts(auth).contains("Password"))

        assertNull(device.signIn(auth, "driver@example.com", "wrong"))
        assertTrue(Screen.texts(auth).contains("The user credentials were incorrect."))
    }

    /** Continue with Google asks the device's Credential Manager for an account with the app's client id; this device has none to offer, and the welcome offers Google again. */
    @Test
    fun googleSignInAsksTheDevicesCredentialManager() {
        // The button's progress animates on frames, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
        try {
            val auth = launcher()
            assertTrue(Screen.waitFor(auth, "Continue with Google"))
            DeviceCredentialManager.lastRequest = null
            Screen.click(auth, "Continue with Google")
            Screen.settle(1000)

            val asked = DeviceCredentialManager.lastRequest!!.credentialOptions.single().credentialRetrievalData
            assertTrue(asked.keySet().any { asked.get(it) == app.getString(R.string.default_web_client_id) })
            assertFalse(Screen.texts(auth).toString(), Screen.texts(auth).contains("Google sign-in isn't set up for this app."))
            var google = Screen.nodes(auth).first { Screen.label(it) == "Continue with Google" }
            while (google.config.getOrNull(SemanticsActions.OnClick) == null) google = google.parent!!
            assertNull(google.config.getOrNull(SemanticsProperties.Disabled))
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }
}
