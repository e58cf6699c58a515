/*
 * Adds a navigation entry installer to a Hilt multibound set through @IntoSet, so it is collected
 * with other installers into one set instead of being referenced directly. The installer binds
 * SettingsNavKeys.Main to MainSettingsScreen. It routes most screen callbacks to the hosting
 * activity when that activity implements SettingsShellActions, and routes the change-password
 * callback to the shared AppNavigator.
 */
package com.velteza.alvevik.feature.settings.di

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.core.navigation.extensions.findActivity
import com.velteza.alvevik.feature.changepassword.api.ChangePasswordNavKeys
import com.velteza.alvevik.feature.settings.SettingsNavKeys
import com.velteza.alvevik.feature.settings.SettingsBackPressHandler
import com.velteza.alvevik.feature.settings.SettingsShellActions
import com.velteza.alvevik.feature.settings.presentation.settings.MainSettingsScreen

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object SettingsNavEntryProviderModule {

    @Provides
    @IntoSet
    fun provideNavEntryProviderInstaller(
        navigator: AppNavigator,
    ): EntryProviderScope<NavKey>.() -> Unit = {
        entry<SettingsNavKeys.Main> {
            // If the activity reached through the composition's context does not implement
            // SettingsShellActions, the safe cast yields null and every shell callback below
            // becomes a no-op instead of throwing.
            val settingsAction = LocalContext.current.findActivity() as? SettingsShellActions
            // Each callback is remembered with its target as the key, so recomposition hands the
            // screen the same lambdas and rebuilds them only when the activity or navigator
            // changes. The change-password flow goes through AppNavigator, so it still works when
            // the activity cast fails.
            MainSettingsScreen(
                onBackClick = remember(settingsAction) { { settingsAction?.navigateBackFromSettings() } },
                onMenuClick = remember(settingsAction) { { settingsAction?.openDrawer() } },
                onHelpClick = remember(settingsAction) { { settingsAction?.openHelp() } },
                onAccountDeleted = remember(settingsAction) { { settingsAction?.onAccountDeleted() } },
                onSignOut = remember(settingsAction) { { settingsAction?.onSignOut() } },
                onOpenChangePasswordFlow = remember(navigator) {
                    { navigator.goTo(ChangePasswordNavKeys.Main) }
                },
                onOpenSubscription = remember(settingsAction) { { settingsAction?.openSubscription() } },
                onRegisterBackHandler = remember(settingsAction) {
                    { handler ->
                        // The shell receives a wrapper around the screen's handler
                        settingsAction?.setSettingsBackPressHandler(
                            SettingsBackPressHandler { handler() },
                        )
                    }
                },
            )
        }
    }
}
