package com.velteza.alvevik.ui.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.utils.Settings
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Single sign-on (SAML) from the launcher's sign-in screens, for an account set up for it. */
@RunWith(RobolectricTestRunner::class)
class SsoSignInTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val device = SignInDevice(app)
    private val memberId = device.server.store().addMember("ann@sso.example", "unused", "Ann", "Sso")

    private var screen: ActivityController<AuthActivity>? = null

    @After
    fun release() {
        // The sign-in screen's window would stay over the next tests' screens, its animations running.
        screen?.let { runCatching { BackgroundJobs.close(it) } }
        device.close()
    }

    @Test
    fun ssoSignInOpensTheIdentityProviderAndItsCallbackSignsIn() {
        device.server.store().enableSso("ann@sso.example")
        // The host's part: the device has a browser for https links.
        val browser = ComponentName("org.browser", "org.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https")
        })
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = Robolectric.buildActivity(AuthActivity::class.java, launch).setup()
        this.screen = screen
        val auth = screen.get()
        assertTrue(Screen.waitFor(auth, "Other sign-in options"))
        Screen.click(auth, "Other sign-in options")
        Screen.click(auth, "Continue with SSO")
        Screen.nodes(auth).last { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ann@sso.example"))
        Screen.settle(200)
        Screen.nodes(auth).first { Screen.label(it) == "Sign in" }.parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The host's part: the browser the app opens comes to the front, and the sign-in screen goes to the
        // background (its waiting animation stops there; Robolectric keeps both in front).
        screen.pause().stop()

        assertTrue(BackgroundJobs.settleUntil { shadowOf(app).peekNextStartedActivity() != null })
        val idp = shadowOf(app).nextStartedActivity.data!!
        assertEquals("idp.standin.test", idp.host)
        // The browser's leg: the user signs in at the identity provider, which posts its answer to the
        // server and follows the server's redirect back to the app.
        val answer = Request.Builder().url("http://127.0.0.1:${device.server.port()}/saml/acs")
            .post(FormBody.Builder().add("RelayState", idp.getQueryParameter("RelayState")!!).build()).build()
        val callback = OkHttpClient.Builder().followRedirects(false).build().newCall(answer).execute().use { it.header("Location")!! }
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(callback)))
        screen.restart().resume()

        assertTrue(Screen.texts(auth).toString(), BackgroundJobs.settleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(MainTabActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(memberId, Settings(app, "settingsUserAccount").getLong("keyUserAccountMemberId", -1))
    }
}
