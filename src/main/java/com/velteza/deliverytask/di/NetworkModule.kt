/*
 * Turns the Retrofit instance qualified by @R4MWhUrl into two service clients, so both share its
 * base URL and configuration.
 */
package com.velteza.deliverytask.di

import com.velteza.deliverytask.data.network.LabelCodesApi
import com.velteza.deliverytask.data.network.NotesApi
import com.velteza.alvevik.core.network.di.R4MWhUrl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    fun provideCodesApiClient(@R4MWhUrl retrofit: Retrofit): LabelCodesApi {
        // Each call builds a new client proxy because the provider is unscoped.
        return retrofit.create(LabelCodesApi::class.java)
    }

    @Provides
    fun provideNotesApiClient(@R4MWhUrl retrofit: Retrofit): NotesApi {
        return retrofit.create(NotesApi::class.java)
    }
}
