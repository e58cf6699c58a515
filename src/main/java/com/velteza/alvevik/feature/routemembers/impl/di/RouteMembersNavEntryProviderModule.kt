/*
 * Contributes, for each activity, a Navigation 3 entry that renders the route members screen for
 * RouteMembersNavKeys.Main. The installer lambda joins a set multibinding and runs only when
 * something applies it to an EntryProviderScope. The key's route id feeds view model creation and
 * both host callbacks, and back navigation goes through the navigator.
 */
package com.velteza.alvevik.feature.routemembers.impl.di

import androidx.compose.runtime.DisposableEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.feature.routemembers.api.RouteMembersHostCallbacks
import com.velteza.alvevik.feature.routemembers.api.RouteMembersNavKeys
import com.velteza.alvevik.feature.routemembers.impl.presentation.RouteMembersScreen
import com.velteza.alvevik.feature.routemembers.impl.presentation.RouteMembersViewModel
import com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(ActivityComponent::class)
object RouteMembersNavEntryProviderModule {
    @Provides
    @IntoSet
    fun provideNavEntryProviderInstaller(
        navigator: AppNavigator,
        hostCallbacks: RouteMembersHostCallbacks,
    ): EntryProviderScope<NavKey>.() -> Unit =
        {
            entry<RouteMembersNavKeys.Main> { key ->
                // Notifies the host once the screen leaves the composition
                DisposableEffect(Unit) {
                    onDispose {
                        // The effect is keyed on Unit, so it starts once. onDispose fires only
                        // when the entry leaves composition, not on recomposition.
                        hostCallbacks.onClosed(key.routeId)
                    }
                }
                // The assisted factory passes routeId and primaryMemberId from the key, values the
                // injection graph cannot supply. The factory runs only when no view model exists
                // yet for this owner.
                val viewModel = hiltViewModel<RouteMembersViewModel, RouteMembersViewModel.Factory> { factory ->
                    factory.create(key.routeId, key.primaryMemberId)
                }
                val memberSearchViewModel = hiltViewModel<MemberSearchViewModel>()
                RouteMembersScreen(
                    viewModel,
                    memberSearchViewModel,
                    key.openAddCrewSheet,
                    { navigator.goBack() },
                    { hostCallbacks.onMembersChanged(key.routeId) },
                )
            }
        }
}
