/*
 * Builds the route settings view model the way its nav entry does: Hilt's assisted factory,
 * reached through withCreationCallback, receives a RouteSettingsNavKey and creates the model in an
 * AuthActivity's store. The test waits for loading to end, checks that a new, unedited form came
 * up without error, then changes the name and checks that the change is tracked.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction
import com.velteza.alvevik.ui.activities.AuthActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Route settings for a new route, built as its nav entry builds it: Hilt's factory with the nav key. */
@RunWith(RobolectricTestRunner::class)
class RouteSettingsViewModelTest {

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
    fun newRouteSettingsLoadTheFormAndTrackEdits() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // The creation callback is the only way the nav key reaches the factory, so a plain
        // ViewModelProvider lookup would not do here.
        val viewModel = ViewModelProvider.create(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<RouteSettingsViewModelFactory> {
                // A default nav key stands for a new route, which is why isEdit is expected to be
                // false.
                it.create(RouteSettingsNavKey())
            },
        )[RouteSettingsViewModel::class.java]

        // Up to about 5 s of 20 ms pauses. A finished round returns from that round only, and
        // later rounds just idle the looper.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!viewModel.uiState.value.isLoading) return@repeat
            Thread.sleep(20)
        }
        val loaded = viewModel.uiState.value
        assertFalse(loaded.isLoading)
        assertNull(loaded.errorMessageRes)
        assertFalse(loaded.isEdit)
        assertFalse(loaded.hasUnsavedChanges)

        viewModel.onAction(RouteSettingsAction.RouteNameChanged("Tuesday north"))
        // One idle lets any main-thread work from the action run before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tuesday north", viewModel.uiState.value.form.routeName)
        assertTrue(viewModel.uiState.value.hasUnsavedChanges)
    }
}
