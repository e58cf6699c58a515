package com.velteza.alvevik.di

import com.velteza.alvevik.analytics.AnalyticsIdentityPublisher
import com.velteza.alvevik.core.network.auth.analytics.SessionEndAnalytics
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt [EntryPoint] giving code outside the graph access to singleton analytics components.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AnalyticsEntryPoint {
	fun analyticsIdentityPublisher(): AnalyticsIdentityPublisher
	fun sessionEndAnalytics(): SessionEndAnalytics
}
