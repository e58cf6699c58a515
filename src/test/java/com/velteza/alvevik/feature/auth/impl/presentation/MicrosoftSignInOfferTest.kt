/*
 * Launches the app's own launch activity under Robolectric with the real RouteForMeApplication,
 * then opens the other sign-in options and expects a Microsoft button. It then asks the
 * application to set up Microsoft sign-in and waits for the success or error callback, pumping the
 * main looper between short sleeps until one runs.
 */
package com.velteza.alvevik.feature.auth.impl.presentation

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in offers Microsoft when the bundled MSAL configuration is this package's, and the Microsoft
 * client that LoginActivity and the splash set up accepts that configuration.
 */
@RunWith(RobolectricTestRunner::class)
class MicrosoftSignInOfferTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @After
    fun releaseProcessWideSingletons() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun signInOffersMicrosoft() {
        Screen.online(app)
        // The launch intent is resolved from the manifest, so the test starts whichever activity
        // the app launches with.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Class.forName returns Class<*>, hence the unchecked cast to Class<Activity>.
        @Suppress("UNCHECKED_CAST")
        val welcome = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        assertTrue(Screen.waitFor(welcome, "Other sign-in options"))
        Screen.click(welcome, "Other sign-in options")
        // The on-screen texts serve as the failure message, and the wait allows up to 5000 ms.
        assertTrue(Screen.texts(welcome).toString(), Screen.waitFor(welcome, "Continue with Microsoft", 5000))

        // Stays null until a callback runs: true for success, false for error.
        var created: Boolean? = null
        app.initializeMicrosoftSignInIfNecessary({ created = true }, { created = false })
        // Up to 250 rounds of 20 ms, about five seconds. return@repeat skips only the current
        // round, so once a callback has run the remaining rounds do nothing.
        repeat(250) {
            if (created != null) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // null here means neither callback ran within the wait.
        assertEquals(true, created)
    }
}
