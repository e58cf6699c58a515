/*
 * Drives the purchase screen two ways under Robolectric at a fixed screen size. The first test
 * resolves the yearly-discount link through the package manager and launches whatever activity
 * handles it. The second opens the plans from the main shell's drawer and subscribes. Both tests
 * go online and stay signed in through SignedInStandIn for their whole body. Both read the plan
 * list through planListShows, which scrolls and polls until a price appears. The @After step
 * resets the static yearly flag, Koin and the WorkManager delegate.
 */
package com.velteza.alvevik.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.dialogs.ProgressDialogFragment
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.fragments.purchase.PurchaseFragmentBase
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.standin.billing.PlayStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Buy subscription: the plans (drawer "Plans", and the yearly-discount link, which a browser
 * or mail hands to the system) at the store's prices (the store stand-in's, which the test sets); its
 * tracking events go through the AppsFlyer SDK. The store holds no purchase and ends a purchase unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PurchaseActivityTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    /**
     * The store is stocked at construction, before any test body, so the plan screen finds both
     * offers when it first asks for prices; the amount beside "$12.49" is that price times one
     * million (12.49 × 1,000,000 = 12,490,000).
     */
    private val store = PlayStoreStandIn.current().apply {
        offerSubscription("sub_monthly_localized", "P1M", "$12.49", 12_490_000, "USD")
        offerSubscription("sub_yearly_localized", "P1Y", "$99.49", 99_490_000, "USD")
    }

    @After
    fun releaseProcessWideState() {
        // The flag is static, so a value left by the deep-link test would carry into the next
        // test's purchase screen.
        PurchaseFragmentBase.shouldOpenYearlySubscription = false
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun yearlyDiscountLinkOpensThePurchaseScreen() {
        Screen.online(app)
        SignedInStandIn(app).use {
            Settings(app, "settingsUserAccount").putBoolean("keyUserAccountLoginStatus", true)
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(PurchaseActivity.YEARLY_DISCOUNT_DEEP_LINK))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            // The link is resolved as the system would resolve it, so the test follows whichever
            // activity the manifest declares for it; the !! fails the test if nothing handles the
            // link.
            val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name

            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, link).setup().get()
            Screen.settle(1000)

            assertFalse(activity.isFinishing)
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Upgrade now"))
            // The link must leave the static flag set; @After clears it again.
            assertTrue(PurchaseFragmentBase.shouldOpenYearlySubscription)
            // The monthly price still shows, even though the link asks for the yearly plan.
            assertTrue(planListShows(activity, "$12.49"))
        }
    }

    @Test
    fun thePlansListTheStoresPricesAndASubscriptionEndsUnpaid() {
        Screen.online(app)
        SignedInStandIn(app).use {
            val shell = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            Screen.settle(3000)
            Screen.tapDrawerItem(shell, "Plans")
            assertTrue(planListShows(shell, "$12.49"))
            // The plan cards have a size: a user sees them and can tap them.
            assertTrue(Screen.sees(shell, "$12.49") && Screen.sees(shell, "MOBILE UNLIMITED"))
            // No progress dialog is left up once the prices are listed.
            assertNull(shell.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG))

            // The test chooses the plan card, skips the step offered next, and confirms with the
            // button that carries the monthly price.
            Screen.click(shell, "MOBILE UNLIMITED")
            Screen.click(shell, "Skip")
            Screen.click(shell, "SUBSCRIBE FOR $12.49")
            Screen.settle(2000)

            // Exactly one purchase flow was started, and it was for the monthly product.
            assertEquals(listOf("sub_monthly_localized"), store.purchaseFlows())
            // The store ends the purchase unpaid, so nothing is saved as the last purchase and the
            // subscribe button stays on screen.
            assertNull(AccountUtils.getLastPurchase())
            assertTrue(Screen.texts(shell).toString(), Screen.texts(shell).any { it.startsWith("SUBSCRIBE FOR $12.49") })
        }
    }

    /** Scrolls the plan list to the monthly plan, as a user does, until [text] shows there. */
    private fun planListShows(activity: Activity, text: String): Boolean = (0 until 40).any {
        // This runs at most 40 rounds of 250 ms each, about 10 s, and any stops at the first round
        // that finds the text; the ?. lets a round pass while the list is not yet there.
        activity.findViewById<RecyclerView>(R.id.mobile_plans_summary_recycle_view)?.scrollToPosition(1)
        Screen.settle(250)
        Screen.texts(activity).contains(text)
    }
}
