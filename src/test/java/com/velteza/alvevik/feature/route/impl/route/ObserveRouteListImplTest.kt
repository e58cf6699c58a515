package com.velteza.alvevik.feature.route.impl.route

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.feature.route.impl.di.RouteModuleSingletonEntryPoint
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.testing.SignedInStandIn
import dagger.hilt.android.EntryPointAccessors
import java.time.YearMonth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The route calendar's data: a month of routes as the route list screen loads it. */
@RunWith(RobolectricTestRunner::class)
class ObserveRouteListImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = SignedInStandIn(app)
    /**
     * The entry point hands out the module's use cases straight from the application's Hilt graph,
     * so no activity or view model is needed.
     */
    private val routes = EntryPointAccessors.fromApplication(app, RouteModuleSingletonEntryPoint::class.java)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aMonthListsItsRoutesByDayAndADaysRouteLoadsItsStops() = runBlocking {
        val march = YearMonth.of(2030, 3)
        // March 10 gets two routes, added late first, at 13 × 3600 = 46800 s and 11 × 3600 = 39600
        // s into the day.
        val late = standIn.addRoute("Late north", march.atDay(10), 13 * 3600)
        val early = standIn.addRoute("Early north", march.atDay(10), 11 * 3600)
        val other = standIn.addRoute("Other day", march.atDay(21))
        // April 2 lies outside the March filter, so this route must not be counted.
        standIn.addRoute("April run", march.plusMonths(1).atDay(2))

        // The screen's month filter: first to last day, page 1 of 50, summaries only.
        val month = routes.getObserveRouteList()(
            ObserveRouteList.Filter(march.atDay(1), march.atEndOfMonth(), 1, 50), false,
        ).first()

        // Only the three March routes count, and the April route is left out.
        assertEquals(3, month.total)
        // Early comes before late even though it was added second, so each day is ordered by time
        // of day (39600 s before 46800 s), not by insertion.
        assertEquals(listOf(early, late), month.routesByDate[march.atDay(10)]?.map { it.id })
        assertEquals(listOf(other), month.routesByDate[march.atDay(21)]?.map { it.id })
        // Exactly two days have routes, the 10th and the 21st.
        assertEquals(2, month.routesByDate.size)
        // The selected day's cards then load each route's details.
        assertEquals(listOf("Depot", "Stop"), routes.getRouteById()(late).getOrThrow().addresses.map { it.address })
    }

    @Test
    fun aMonthLongerThanOnePageIsFetchedWhole() = runBlocking {
        val march = YearMonth.of(2030, 3)
        // Routes fall on March 2, 3 and 4, since it + 1 runs from 2 to 4.
        val ids = (1..3).map { standIn.addRoute("Route $it", march.atDay(it + 1)) }

        // A page size of 2 against three routes forces a second page.
        val month = routes.getObserveRouteList()(
            ObserveRouteList.Filter(march.atDay(1), march.atEndOfMonth(), 1, 2), false,
        ).first()

        // Compared as sets because order across pages is not what this test checks.
        assertEquals(ids.toSet(), month.routesByDate.values.flatten().map { it.id }.toSet())
        // Three routes at two per page gives 2 pages.
        assertEquals(2, month.lastPage)
    }
}
