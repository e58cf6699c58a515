package com.velteza.alvevik.ui.fragments.stopscreen

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.MainTabActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The current route's stops screen as the driver reaches it: the main screen's drawer position 7. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CurrentRouteJobsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIn: SignedInStandIn

    @Before
    fun signIn() {
        // Earlier tests leave a current route in memory and in the local database, which outlive their Application.
        DataProvider.getInstance().currentRoute = Route()
        DBAdapter.getInstance(app).clearData()
        Screen.online(app)
        standIn = SignedInStandIn(app)
    }

    @After
    fun release() {
        standIn.close()
        DataProvider.getInstance().currentRoute = null
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /** A driver who opens Stops before choosing any route gets the empty stops screen. */
    @Test
    fun theStopsScreenOpensEmptyBeforeAnyRouteIsChosen() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        Screen.settle(2000)

        main.selectItem(7)
        Screen.settle(2000)

        assertTrue(main.fragment is StopScreenFragment)
        assertTrue(Screen.texts(main).none { it.contains("Depot") })
    }
}
