package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.AuthActivity
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search routes: the search screen's view model, built by Hilt, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RouteSearchScreenViewModelTest {

    private val standIn = SignedInStandIn(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun stop() {
        standIn.close()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aSubmittedQueryListsTheMatchingRoutes() {
        val north = standIn.addRoute("North loop", LocalDate.of(2030, 3, 10))
        standIn.addRoute("South loop", LocalDate.of(2030, 3, 11))
        // The activity serves only as the view model's store owner and Hilt factory.
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[RouteSearchScreenViewModel::class.java]

        // The query has to be set before the submit, since the submit carries no text of its own.
        viewModel.onUiEvent(RouteSearchScreenUiEvent.OnQueryChanged("north"))
        viewModel.onUiEvent(RouteSearchScreenUiEvent.OnSearchSubmitted)
        // Waits at most about 250 × 20 ms = 5 s. return@repeat skips only the current round, so
        // once loading ends the remaining rounds just idle the looper without sleeping.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!viewModel.uiState.value.isLoading) return@repeat
            Thread.sleep(20)
        }

        val state = viewModel.uiState.value
        assertFalse(state.isLoading)
        assertFalse(state.isRecentRoutesVisible)
        // The lowercase query "north" must match "North loop", and only that route.
        assertEquals(listOf(north to "North loop"), state.routes.map { it.routeId to it.routeName })
    }
}
