package com.velteza.alvevik.di

import android.content.Context
import com.velteza.alvevik.core.network.di.CredentialHosts
import com.velteza.alvevik.core.network.interceptor.DeviceContextProvider
import com.velteza.alvevik.utils.AppDeviceContext
import com.velteza.alvevik.utils.AppHosts
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Device-context concerns the network layer needs: the app-level [DeviceContextProvider] singleton and the app-owned [CredentialHosts] set.
 */
@Module
@InstallIn(SingletonComponent::class)
object DeviceContextModule {

	/**
	 * Exposes the [AppDeviceContext] singleton as the [DeviceContextProvider].
	 */
	@Provides
	fun provideDeviceContext(): DeviceContextProvider = AppDeviceContext

	/**
	 * Supplies the app-owned set of hosts allowed to carry credentials.
	 */
	@Provides
	@CredentialHosts
	fun provideCredentialHosts(
		@ApplicationContext context: Context,
	): Set<String> = AppHosts.credentialHosts(context)
}
