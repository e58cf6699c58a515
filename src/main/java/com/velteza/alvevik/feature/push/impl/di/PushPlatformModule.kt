/*
 * Provides platform pieces for push: a private SharedPreferences file under the @PushPrefs
 * qualifier and an Executor for background work.
 */
package com.velteza.alvevik.feature.push.impl.di

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Executor

@Module
class PushPlatformModule {

    /**
     * MODE_PRIVATE lets only this app read the file.
     */
    @Provides
    @PushPrefs
    fun providePushPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(PUSH_PREFS_FILE, Context.MODE_PRIVATE)

    // Executor backed by a shared coroutine dispatcher.
    @Provides
    @PushBackgroundExecutor
    fun providePushBackgroundExecutor(): Executor = Dispatchers.IO.asExecutor()

    private companion object {
        // Renaming this opens a different file, and values stored under the old name are no longer
        // read.
        const val PUSH_PREFS_FILE = "push_prefs"
    }
}
