package com.velteza.alvevik.di

import com.google.gson.Gson
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt [EntryPoint] so components outside the graph (receivers, services) can reach the shared [Gson].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface GsonEntryPoint {
	/**
	 * Returns whichever Gson binding SingletonComponent holds, so configure Gson there.
	 */
	fun gson(): Gson
}
