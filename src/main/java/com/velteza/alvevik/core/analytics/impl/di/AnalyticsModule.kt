/*
 * Provides the Firebase SDK entry points and the ordered list of analytics sinks. These providers
 * are unscoped, so each injection calls getInstance again.
 */
package com.velteza.alvevik.core.analytics.impl.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velteza.alvevik.core.analytics.impl.AnalyticsSink
import com.velteza.alvevik.core.analytics.impl.firebase.FirebaseAnalyticsSink
import com.velteza.alvevik.core.analytics.impl.log.LoggingAnalyticsSink
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object AnalyticsModule {
    @Provides
    fun provideFirebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Provides
    fun provideFirebaseCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * JvmSuppressWildcards keeps the Java type as List<AnalyticsSink> rather than List<? extends
     * AnalyticsSink>, so it matches injection sites; the order is Firebase, then logging.
     */
    @Provides
    @kotlin.jvm.JvmSuppressWildcards
    fun provideSinks(
        firebase: FirebaseAnalyticsSink,
        logging: LoggingAnalyticsSink,
    ): List<@JvmSuppressWildcards AnalyticsSink> = listOf(firebase, logging)
}
