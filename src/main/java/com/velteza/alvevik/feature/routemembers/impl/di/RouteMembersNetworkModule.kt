/*
 * Creates the two Retrofit service interfaces for this feature from the Retrofit instance
 * qualified as R4MWhUrl, so both share its base URL and client configuration.
 */
package com.velteza.alvevik.feature.routemembers.impl.di

import com.velteza.alvevik.core.network.di.R4MWhUrl
import com.velteza.alvevik.feature.routemembers.impl.data.network.RouteMembersApi
import com.velteza.alvevik.feature.routemembers.impl.data.network.TeamUsersApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object RouteMembersNetworkModule {
    /**
     * Singleton scope means retrofit.create builds each service proxy once per process rather than
     * once per injection.
     */
    @Provides
    @Singleton
    fun provideRouteMembersApi(
        @R4MWhUrl retrofit: Retrofit,
    ): RouteMembersApi = retrofit.create(RouteMembersApi::class.java)

    @Provides
    @Singleton
    fun provideTeamUsersApi(
        @R4MWhUrl retrofit: Retrofit,
    ): TeamUsersApi = retrofit.create(TeamUsersApi::class.java)
}
