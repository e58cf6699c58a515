package com.velteza.alvevik.ui.activities

import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.utils.Settings
import com.velteza.standin.billing.PlayStoreStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Plan prompts: what a free-plan account may not do shows the plan comparison, with the basic
 * and enhanced plans at the store's prices (the store stand-in's, which the test sets).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlanPromptsTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @After
    fun releaseProcessWideState() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun splittingANewRouteOnTheFreePlanShowsThePlansAtTheStoresPrices() {
        PlayStoreStandIn.current().apply {
            // Each offer is the product id, its billing period, the price as shown and the same
            // price in millionths of the currency unit (7.99 × 1,000,000 = 7,990,000).
            offerSubscription("basic_monthly", "P1M", "$7.99", 7_990_000, "USD")
            offerSubscription("basic_yearly", "P1Y", "$69.99", 69_990_000, "USD")
            offerSubscription("enhanced_monthly", "P1M", "$14.99", 14_990_000, "USD")
            offerSubscription("enhanced_yearly", "P1Y", "$139.99", 139_990_000, "USD")
        }
        Screen.online(app)
        SignedInStandIn(app).use {
            // The account type is written before the shell is built, so the shell starts as a
            // free-plan account.
            Settings(app, "settingsUserAccount").putInt("keyUserAccountTypeId", FREE_PLAN)
            val shell = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            Screen.settle(3000)
            // The drawer's "Add new route".
            shell.createNewRouteWithGrabAndGoSupport()
            // Screen.waitFor returns whether the text appeared; the texts on screen serve as the
            // failure message.
            assertTrue(Screen.texts(shell).toString(), Screen.waitFor(shell, "Split into routes"))

            Screen.click(shell, "Split into routes")

            // Only the two monthly prices are checked, the basic one by waiting and the enhanced
            // one straight after.
            assertTrue(Screen.texts(shell).toString(), Screen.waitFor(shell, "$7.99"))
            assertTrue(Screen.texts(shell).toString(), Screen.texts(shell).contains("$14.99"))
        }
    }

    private companion object {
        /** The mobile free plan's account type. */
        const val FREE_PLAN = 30
    }
}
