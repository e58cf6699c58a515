package com.velteza.alvevik.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.core.utils.SecurePreferenceValue
import com.velteza.alvevik.testing.Screen
import com.velteza.standin.keystore.AndroidKeyStoreProvider
import com.velteza.standin.server.StandInServer
import java.security.Security
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * A user's device for the sign-in and registration jobs: online, with its Android Keystore (the
 * stand-in under stubs/), and the server stand-in on the port the app's base_url names.
 */
class SignInDevice(app: Context) : AutoCloseable {

    val server: StandInServer

    init {
        Security.addProvider(AndroidKeyStoreProvider())
        Screen.online(app)
        server = StandInServer.start(StandInServer.DEFAULT_PORT)
    }

    /**
     * Signs in on the sign-in screens of [auth] (welcome, other options, email, password) and
     * returns the screen the app opens then, or null.
     */
    fun signIn(auth: Activity, email: String, password: String): Intent? {
        if (Screen.texts(auth).none { it.contains("Enter your email") }) {
            assertTrue(Screen.texts(auth).toString(), Screen.waitFor(auth, "Other sign-in options"))
            Screen.click(auth, "Other sign-in options")
            assertTrue(Screen.waitFor(auth, "Enter your email"))
        }
        Screen.type(auth, "Enter your email", email)
        Screen.click(auth, "Continue")
        assertTrue(Screen.waitFor(auth, "Password"))
        // The password field is the last text field; its label stands beside it.
        Screen.nodes(auth).last { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))
        Screen.settle(200)
        Screen.click(auth, "Sign in")
        val app = shadowOf(auth.application)
        for (i in 0 until 80) {
            if (app.peekNextStartedActivity() != null || Screen.texts(auth).any { it.contains("error", true) }) break
            Screen.settle(250)
        }
        return app.nextStartedActivity
    }

    /** Releases what the device and the signed-in app leave process-wide. */
    override fun close() {
        server.close()
        Security.removeProvider(AndroidKeyStoreProvider.NAME)
        SecurePreferenceValue.clearDecryptedCache()
        SecurePreferenceValue::class.java.getDeclaredField("cachedKey").apply { isAccessible = true }.set(null, null)
        AuthToken.resetForTest()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }
}
