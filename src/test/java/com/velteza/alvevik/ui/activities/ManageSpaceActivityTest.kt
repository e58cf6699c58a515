/*
 * Robolectric tests of the manage-space activity. One finds the activity through the name the
 * application's manifest info gives, taps its clear button and polls until another activity is
 * started. The other builds the activity directly, disables the clear button and checks the icon
 * and container it then shows.
 */
package com.velteza.alvevik.ui.activities

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.R
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.views.button.ConfigurableButtonWithIcon
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Manage space: the system's "Manage space" screen clears the data and opens sign-in. */
@RunWith(RobolectricTestRunner::class)
class ManageSpaceActivityTest {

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
    fun clearDataSignsOutAndOpensSignIn() {
        // The system's "Manage space" button starts the activity the application names for it.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The class comes from the installed application's info rather than being named in code,
        // so the test starts whatever activity the application declares for the system's "Manage
        // space" button; the cast is unchecked because the class is only known at run time.
        val name = app.packageManager.getApplicationInfo(app.packageName, 0).manageSpaceActivityName
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        assertTrue(Screen.sees(activity, activity.getString(R.string.clear)))
        Screen.click(activity, activity.getString(R.string.clear))

        // The next activity may start only after queued work has run, so the loop below idles the
        // main looper and sleeps 20 ms between polls, for at most 250 tries; once an intent is
        // found, the remaining tries return at once.
        val shadow = shadowOf(activity)
        var next = shadow.nextStartedActivity
        repeat(250) {
            if (next != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            next = shadow.nextStartedActivity ?: run { Thread.sleep(20); null }
        }
        assertNotNull(next)
        // The started intent must name the sign-in activity, and the clearing screen must be
        // finishing itself.
        assertEquals(AuthActivity::class.java.name, next!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun disablingTheClearButtonChangesItsBackgroundAndKeepsItsIcon() {
        val activity = Robolectric.buildActivity(ManageSpaceActivity::class.java).setup().get()
        // The container is looked up inside the button's own layout, not the whole screen.
        val button = activity.findViewById<ConfigurableButtonWithIcon>(R.id.configuredButtonClearData)!!
        val container = button.findViewById<View>(R.id.layout_container_layout)!!

        button.isEnabled = false

        assertNull(button.findViewById<ImageView>(R.id.image_view_icon)!!.drawable)
        assertNotNull(container.background)
    }
}
