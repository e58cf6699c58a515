/*
 * Binds UiEffectHandler to a DefaultUiEffectHandler inside Hilt's activity-retained component,
 * which outlives configuration changes.
 */
package com.velteza.alvevik.core.ui.di

import com.velteza.alvevik.core.ui.DefaultUiEffectHandler
import com.velteza.alvevik.core.ui.UiEffectHandler
import dagger.Provides
import dagger.hilt.android.scopes.ActivityRetainedScoped

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent::class)
object CoreUiModuleActivityRetained {
    @Provides
    @ActivityRetainedScoped
    fun provideUiEffectHandler(): UiEffectHandler = DefaultUiEffectHandler()
}
