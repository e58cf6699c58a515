package com.velteza.alvevik.ui.fragments

import android.app.Application
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.R
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Invite others (drawer 1) and the activity stream (drawer 5), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InviteAndActivityStreamTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)
    /**
     * Holds every controller that open builds, so stop can close each one even when a test fails
     * partway.
     */
    private val screens = ArrayList<ActivityController<MainTabActivity>>()

    @After
    fun stop() {
        // The main screen stays open after an invitation: its frames would run on into the next test's.
        screens.forEach { runCatching { BackgroundJobs.close(it) } }
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * The first settle lets the main screen finish loading before the drawer position is selected.
     * Without it, the page may open over a screen that is still starting. The second settle lets
     * the chosen page show.
     */
    private fun open(position: Int): MainTabActivity {
        Screen.online(app)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().also { screens.add(it) }.get()
        Screen.settle(3000)
        activity.selectItem(position)
        Screen.settle(1000)
        return activity
    }

    @Test
    fun anInvitationToAnAddedEmailIsSent() {
        val activity = open(1)
        activity.findViewById<EditText>(R.id.newInviteeEmailEditText)!!.setText("friend@example.com")
        Screen.click(activity, "Add email")
        Screen.click(activity, "Invite all")
        Screen.settle(2000)
        // ShadowToast keeps the latest toast, so this line checks the message shown after "Invite
        // all".
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast())
        // The page closes itself onto the main screen.
        assertFalse(activity.isFinishing)
        // Seeing the "my routes" tab title shows the invite page has given way to the main screen.
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, app.getString(R.string.tab_my_routes)))
    }

    /** A team member's message, kept by the server. */
    private fun addActivity(message: String) {
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/api.v4/activity_add.php")
            .header("Authorization", "Bearer ${AuthToken.get()}")
            .post("""{"activity_type":"user_message","activity_message":"$message"}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClientProvider.get().newCall(request).execute().close()
    }

    @Test
    fun theStreamListsTheAccountsActivitiesWithNoCurrentRoute() {
        addActivity("Gate code is 4411")
        val activity = open(5)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Gate code is 4411", 10000))
        // The row is dated today, when the server kept it, and so is the line for a new message.
        val today = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date())
        val dates = Screen.roots(activity).flatMap { Screen.views(it) }
            .filter { it.id == R.id.activityTimeTextView || it.id == R.id.customActivityTimeTextView }.map { (it as TextView).text.toString() }
        // At least two dates are needed, the stored row's and the new-message line's. Each one
        // must begin with today in MM/dd/yyyy form.
        assertTrue(dates.toString(), dates.size >= 2 && dates.all { it.startsWith(today) })
    }

    @Test
    fun aSearchTypedWhileTheLastOneLoadsListsItsOwnActivities() {
        addActivity("Gate code is 4411")
        addActivity("Dock door 7")
        val activity = open(5)
        assertTrue(Screen.texts(activity).toString(), Screen.waitFor(activity, "Dock door 7", 10000))
        // The server is slow: it answers the search for "Dock" only after "Gate" has been typed and its pause has passed.
        val busy = CountDownLatch(1)
        // The thread holds the store's lock for 1500 ms. busy.await makes sure the lock is taken
        // before either query is typed, so a server request that needs the same lock waits.
        thread { synchronized(standIn.server.store()) { busy.countDown(); Thread.sleep(1500) } }
        busy.await()
        val search = activity.findViewById<SearchView>(R.id.searchView)!!
        search.setQuery("Dock", false)
        Screen.settle(200)
        search.setQuery("Gate", false)
        // 3500 ms covers the 1500 ms hold and the search's pause. The assertion then requires only
        // "Gate" results, so the late answer for "Dock" must not replace them.
        Screen.settle(3500)
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("Gate code is 4411") } && texts.none { it.contains("Dock door 7") })
    }
}
