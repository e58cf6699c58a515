/*
 * Hilt qualifier that selects the latency AnalyticsBucket among the same-type bucket bindings.
 */
package com.velteza.alvevik.core.network.auth.analytics.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class LatencyBucket
