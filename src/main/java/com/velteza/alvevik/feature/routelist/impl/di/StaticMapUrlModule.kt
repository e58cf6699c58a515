/*
 * Binds StaticMapUrlBuilder to StaticMapUrlBuilderImpl in the application-level Hilt graph.
 */
package com.velteza.alvevik.feature.routelist.impl.di

import com.velteza.alvevik.feature.routelist.impl.data.StaticMapUrlBuilder
import com.velteza.alvevik.feature.routelist.impl.data.StaticMapUrlBuilderImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface StaticMapUrlModule {
    @Binds
    fun bindStaticMapUrlBuilder(impl: StaticMapUrlBuilderImpl): StaticMapUrlBuilder
}
