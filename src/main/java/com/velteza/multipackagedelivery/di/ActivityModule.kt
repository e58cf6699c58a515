/*
 * Dagger module that supplies the current Activity wherever an unqualified Context is injected.
 */
package com.velteza.multipackagedelivery.di

import android.app.Activity
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
object ActivityModule {
    @Provides
    fun provideActivityContext(activity: Activity): Context {
        return activity
    }
}
