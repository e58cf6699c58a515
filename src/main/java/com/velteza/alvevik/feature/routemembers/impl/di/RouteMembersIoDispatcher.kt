/*
 * Qualifier that selects the IO CoroutineDispatcher binding among injected dispatchers.
 */
package com.velteza.alvevik.feature.routemembers.impl.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RouteMembersIoDispatcher
