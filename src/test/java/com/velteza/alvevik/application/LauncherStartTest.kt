package com.velteza.alvevik.application

import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.feature.auth.impl.presentation.splash.SplashViewModel
import com.velteza.alvevik.ui.activities.AuthActivity
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The program's start: the manifest's Application and launcher, with the Hilt graph behind them. */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {

    /**
     * The Application starts the request sender's Koin context and WorkManager, both process-wide;
     * each test's Application starts them anew.
     */
    @After
    fun releaseProcessWideSingletons() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun launcherStartsTheSignInHostOnTheApplicationsComponent() {
        val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
        assertNotNull((app as GeneratedComponentManager<*>).generatedComponent())

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertTrue(launch.component!!.className == AuthActivity::class.java.name)

        val activity = Robolectric.buildActivity(AuthActivity::class.java, launch).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // Members injected from the application's component.
        assertNotNull(activity.settingsApi)
        assertNotNull(activity.authActivityProvider)
        // A @HiltViewModel built by the activity's Hilt factory with its constructor dependencies.
        assertNotNull(ViewModelProvider(activity)[SplashViewModel::class.java])
    }
}
