package com.velteza.alvevik.di

import com.velteza.alvevik.feature.push.api.PushSessionCleaner
import com.velteza.alvevik.feature.push.api.PushTokenSyncer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code outside the graph reach the Hilt-provided push collaborators.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PushEntryPoint {
	/**
	 * Both collaborators come from SingletonComponent, the same bindings that injected classes
	 * receive.
	 */
	fun pushTokenSyncer(): PushTokenSyncer
	fun pushSessionCleaner(): PushSessionCleaner
}
