package com.velteza.alvevik.di

import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Application-graph entry point exposing [SessionRevoker] for components constructed outside Hilt injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AuthTokenEntryPoint {
	/**
	 * Resolved from SingletonComponent, for objects created without constructor injection that
	 * still need session revocation.
	 */
	fun sessionRevoker(): SessionRevoker
}
