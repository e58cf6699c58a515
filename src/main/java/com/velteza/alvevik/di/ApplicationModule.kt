/*
 * Supplies app-wide dependencies to Hilt's singleton graph, each built from the application
 * Context or taken from a class's own getInstance accessor. Every binding is @Singleton, so each
 * provider runs at most once per component and its result is reused. Qualifiers keep same-typed
 * bindings apart: the two Settings stores differ by qualifier and store name. The location manager
 * is created here and then handed to ObserveCurrentLocation through the graph.
 */
package com.velteza.alvevik.di

import android.content.Context
import android.content.SharedPreferences
import com.velteza.alvevik.R
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.core.utils.ApplicationScope
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider
import com.velteza.alvevik.repositories.OptimizationRepository
import com.velteza.alvevik.utils.ObserveCurrentLocationImpl
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.SharedPreferencesSecurity
import com.velteza.alvevik.utils.location.VLLocationManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Wires application-scoped dependencies.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {

	/**
	 * The qualifier is required at injection sites, because the value comes from
	 * SharedPreferencesSecurity rather than a plain Context lookup.
	 */
	@Provides
	@Singleton
	@DefaultSharedPreferences
	fun provideDefaultSharedPreferences(
		@ApplicationContext context: Context,
	): SharedPreferences = SharedPreferencesSecurity.getDefaultSharedPreferences(context)

	/**
	 * Whatever DataProvider.getInstance returns first is cached by the singleton scope.
	 */
	@Provides
	@Singleton
	fun provideDataProvider(): DataProvider = DataProvider.getInstance()

	@Provides
	@Singleton
	fun provideDateTimeFormatter(
		@ApplicationContext context: Context,
	): DateTimeFormatter = DateTimeFormatter(context)

	/**
	 * An anonymous implementation reads string resources on every call instead of caching them.
	 */
	@Provides
	@Singleton
	fun provideAuthConfigProvider(
		@ApplicationContext context: Context,
	): AuthConfigProvider = object : AuthConfigProvider {
		override fun clientParam(): String = context.getString(R.string.client_key)
		// A blank resource such as "" or "  " becomes null, so callers see a missing id rather
		// than an empty string.
		override fun serverClientId(): String? = context.getString(R.string.default_web_client_id).takeIf { it.isNotBlank() }
	}

	/**
	 * Provides the singleton location manager.
	 */
	@Provides
	@Singleton
	fun provideLocationManager(
		@ApplicationContext context: Context,
	): VLLocationManager {
		// createInstance must run before getInstance so that the returned manager exists and is
		// built with the application context.
		VLLocationManager.createInstance(context)
		return VLLocationManager.getInstance()
	}

	/**
	 * Provides [ObserveCurrentLocation] backed by the app's location manager.
	 */
	@Provides
	@Singleton
	fun provideObserveCurrentLocation(
		@ApplicationContext context: Context,
		locationManager: VLLocationManager,
	): ObserveCurrentLocation = ObserveCurrentLocationImpl(context, locationManager)

	/**
	 * Both Settings bindings share one type, so the qualifier and the distinct store name are what
	 * keep account data apart from preference data.
	 */
	@Provides
	@Singleton
	@UserAccountSettings
	fun provideUserAccountSettings(
		@ApplicationContext context: Context,
	): Settings = Settings(context, "settingsUserAccount")

	@Provides
	@Singleton
	@UserPreferences
	fun provideUserPreferences(
		@ApplicationContext context: Context,
	): Settings = Settings(context, "settingsUserPreferences")

	/**
	 * Reuses the database adapter's own per-process accessor, so graph and non-graph callers can
	 * reach one adapter.
	 */
	@Provides
	@Singleton
	fun provideDbAdapter(
		@ApplicationContext context: Context,
	): DBAdapter = DBAdapter.getInstance(context)

	@Provides
	@Singleton
	fun provideOptimizationRepository(
		@ApplicationContext context: Context,
	): OptimizationRepository = OptimizationRepository(context)

	/**
	 * Provides the app-wide [CoroutineScope].
	 */
	@Provides
	@Singleton
	@ApplicationCoroutineScope
	fun provideApplicationScope(): CoroutineScope = ApplicationScope()
}
