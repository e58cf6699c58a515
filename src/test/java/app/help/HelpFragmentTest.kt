package app.help

import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.livechatinc.inappchat.ChatWindowActivity
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help's Live chat (the settings' help entry of the main screen) opens the chat window. */
@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @After
    fun releaseProcessWideSingletons() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun liveChatOpensTheChatWindow() {
        Screen.online(app)
        SignedInStandIn(app).use {
            val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            Screen.settle(1000)
            // As on a device, starting an activity the manifest does not declare fails.
            shadowOf(app).checkActivities(true)

            main.openHelp()
            Screen.settle(1000)
            Screen.click(main, "Live chat")

            // Takes the next intent the main activity started, which must be the one for the chat
            // window.
            val chat = shadowOf(main).nextStartedActivity
            assertEquals(ChatWindowActivity::class.java.name, chat.component!!.className)
            // Setting up the chat activity from that same intent shows it does not finish itself
            // straight away.
            assertFalse(Robolectric.buildActivity(ChatWindowActivity::class.java, chat).setup().get().isFinishing)
        }
    }
}
