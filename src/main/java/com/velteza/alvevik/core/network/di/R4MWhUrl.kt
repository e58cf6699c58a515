package com.velteza.alvevik.core.network.di

import javax.inject.Qualifier

/**
 * Qualifies both the WH base URL string and the Retrofit built on it.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class R4MWhUrl
