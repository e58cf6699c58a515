/*
 * Supplies Dispatchers.IO under the RouteMembersIoDispatcher qualifier, so injected code asks for
 * it by qualifier instead of naming Dispatchers.IO directly.
 */
package com.velteza.alvevik.feature.routemembers.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object RouteMembersDispatcherModule {
    @RouteMembersIoDispatcher
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher =
        Dispatchers.IO
}
