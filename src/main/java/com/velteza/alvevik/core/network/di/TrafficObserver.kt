package com.velteza.alvevik.core.network.di

import javax.inject.Qualifier

/** Qualifier for the observer interceptors passed to the OkHttp client. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TrafficObserver
