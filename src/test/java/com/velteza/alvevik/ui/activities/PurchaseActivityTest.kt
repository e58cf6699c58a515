package com.velteza.alvevik.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.fragments.purchase.PurchaseFragmentBase
import com.velteza.alvevik.utils.Settings
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The yearly-discount link (a browser or mail hands it to the system) opens the purchase screen on the
 * yearly plan for a signed-in driver; its tracking events go through the AppsFlyer SDK. Billing stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @After
    fun releaseProcessWideState() {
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
            val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name

            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, link).setup().get()
            Screen.settle(1000)

            assertFalse(activity.isFinishing)
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Upgrade my account now"))
            assertTrue(PurchaseFragmentBase.shouldOpenYearlySubscription)
        }
    }
}
