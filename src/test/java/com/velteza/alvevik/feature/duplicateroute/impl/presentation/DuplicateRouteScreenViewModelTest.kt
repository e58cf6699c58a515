/*
 * Checks DuplicateRouteScreenViewModel as Hilt builds it, through an AuthActivity's view model
 * store with the assisted Factory given the source route id, against a SignedInStandIn that seeds
 * routes. Each test seeds a route, builds the view model, keeps its uiState collected, and polls
 * the state while idling the main looper. One test duplicates to a new day and time, then reads
 * that month's route list and expects exactly the copy on that day. The other chooses the source's
 * own day and expects a DuplicateAnyway button with an error alert.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.core.compose.components.InlineAlertSeverity
import com.velteza.alvevik.feature.route.impl.di.RouteModuleSingletonEntryPoint
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AuthActivity
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.lifecycle.withCreationCallback
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Duplicate route: the screen's view model, built as its nav entry builds it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DuplicateRouteScreenViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Made per test instance and closed after each test.
     */
    private val standIn = SignedInStandIn(app)

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Idles the main looper so posted work runs, then checks the state, up to 250 times with 20 ms
     * sleeps (about five seconds). If the condition never holds it returns the last state, leaving
     * the caller's assertion to fail.
     */
    private fun DuplicateRouteScreenViewModel.awaitState(done: (DuplicateRouteScreenUiState) -> Boolean): DuplicateRouteScreenUiState {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(uiState.value)) return uiState.value
            Thread.sleep(20)
        }
        return uiState.value
    }

    /** Built as the nav entry builds it, with the state collected as the screen collects it. */
    private fun viewModelFor(source: String): DuplicateRouteScreenViewModel {
        // setup() drives the activity through creation to resumed, so its view model store and
        // default factory are ready.
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val viewModel = ViewModelProvider.create(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<DuplicateRouteScreenViewModel.Factory> {
                it.create(source)
            },
        )[DuplicateRouteScreenViewModel::class.java]
        // The empty collector keeps a subscriber on uiState, as the screen has one while shown.
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        return viewModel
    }

    @Test
    fun theCopyIsPlannedOnTheChosenDayUnderItsNewName() {
        // addRoute returns the id that is passed to the view model as its source.
        val viewModel = viewModelFor(standIn.addRoute("Tuesday north", LocalDate.of(2030, 3, 10)))

        val loaded = viewModel.awaitState { !it.isLoading }
        assertEquals("Tuesday north", loaded.sourceRoute?.originalName)
        // Before any edit, the proposed name is the source's name with the copy prefix.
        assertEquals("Copy of Tuesday north", loaded.routeName)

        val day = LocalDate.of(2030, 4, 2)
        // Date, then time, then duplicate, in the order a user would confirm them.
        viewModel.onUiEvent(DuplicateRouteScreenUiEvent.OnDateConfirmed(day))
        viewModel.onUiEvent(DuplicateRouteScreenUiEvent.OnTimeConfirmed(LocalTime.NOON))
        viewModel.onUiEvent(DuplicateRouteScreenUiEvent.OnDuplicateClick)
        // shouldClose turning true is the screen's signal that the copy was made.
        assertTrue(viewModel.awaitState { it.shouldClose }.shouldClose)

        val april = YearMonth.from(day)
        // The route list comes from the same application's Hilt graph as the view model.
        val list = EntryPointAccessors.fromApplication(app, RouteModuleSingletonEntryPoint::class.java).getObserveRouteList()
        val copies = runBlocking {
            // For April 2030 the range runs from 2030-04-01 to 2030-04-30. first() takes the
            // list's first emission.
            list(ObserveRouteList.Filter(april.atDay(1), april.atEndOfMonth(), 1, 50), false).first()
        }.routesByDate[day].orEmpty()
        // Exactly one route on that day, and it is the copy.
        assertEquals(listOf("Copy of Tuesday north"), copies.map { it.name })
    }

    @Test
    fun aRouteAlreadyAtTheChosenDayAndTimeAsksToDuplicateAnyway() {
        val day = LocalDate.of(2030, 3, 10)
        val viewModel = viewModelFor(standIn.addRoute("Tuesday north", day))
        // The route must be loaded before events are sent.
        viewModel.awaitState { !it.isLoading }

        // The source keeps its start time, so the same day holds a route at the chosen time.
        viewModel.onUiEvent(DuplicateRouteScreenUiEvent.OnCalendarMonthChange(YearMonth.from(day)))
        viewModel.onUiEvent(DuplicateRouteScreenUiEvent.OnDateConfirmed(day))
        // Waits until the button is no longer the plain Duplicate one, which is the sign that the
        // clash check has finished.
        val state = viewModel.awaitState { it.ctaButton != CtaButtonUiState.Duplicate }

        assertEquals(CtaButtonUiState.DuplicateAnyway, state.ctaButton)
        assertEquals(InlineAlertSeverity.ERROR, state.validation?.severity)
    }
}
