/*
 * Qualifier for the host-scoped device headers interceptor from NetworkModule.
 */
package com.velteza.alvevik.core.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DeviceHeaders
