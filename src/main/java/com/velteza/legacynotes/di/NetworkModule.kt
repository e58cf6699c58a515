package com.velteza.legacynotes.di

import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi
import com.velteza.alvevik.core.network.di.R4MWhUrl
import dagger.Module
import dagger.Provides
import uk.y_2

@Module
class NetworkModule {

    @Provides
    fun provideLegacyNotesApiClient(
        @R4MWhUrl retrofit: y_2
    ): LegacyNotesNetworkApi {
        // The R4MWhUrl qualifier selects which y_2 instance creates this interface.
        return retrofit.b(LegacyNotesNetworkApi::class.java)
    }
}
