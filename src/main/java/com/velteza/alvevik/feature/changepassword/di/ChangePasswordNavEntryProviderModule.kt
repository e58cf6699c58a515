/*
 * Registers the change-password destination with Navigation 3. A Hilt-provided installer lambda,
 * when run inside an EntryProviderScope, maps ChangePasswordNavKeys.Main to a full-screen column
 * that shows a toolbar above the screen. The lambda captures the injected AppNavigator, which
 * handles both ways out of the screen.
 */
package com.velteza.alvevik.feature.changepassword.di

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.feature.changepassword.api.ChangePasswordNavKeys
import com.velteza.alvevik.feature.changepassword.presentation.ChangePasswordScreen
import com.velteza.alvevik.feature.changepassword.presentation.components.ChangePasswordToolbar

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object ChangePasswordNavEntryProviderModule {

    @Provides
    @IntoSet
    fun provideNavEntryProviderInstaller(
        navigator: AppNavigator,
    ): EntryProviderScope<NavKey>.() -> Unit = {

        entry<ChangePasswordNavKeys.Main> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VelteZaTheme.colors.backgroundUnderlay2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ChangePasswordToolbar(
                    onBackClick = { navigator.goBack() },
                )
                // A successful change leaves the screen the same way as the toolbar's back button,
                // by calling navigator.goBack().
                ChangePasswordScreen(
                    modifier = Modifier.fillMaxSize(),
                    onPasswordChanged = { navigator.goBack() },
                )
            }
        }
    }
}
