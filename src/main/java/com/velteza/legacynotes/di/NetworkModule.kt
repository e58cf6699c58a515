package com.velteza.legacynotes.di

import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi
import com.velteza.alvevik.core.network.di.R4MWhUrl
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class NetworkModule {

    @Provides
    fun provideLegacyNotesApiClient(
        @R4MWhUrl retrofit: Retrofit
    ): LegacyNotesNetworkApi {
        // The R4MWhUrl qualifier selects which Retrofit instance creates this interface.
        return retrofit.create(LegacyNotesNetworkApi::class.java)
    }
}
