/*
 * Answers the notes module's feature-flag queries by checking marketplace features on the account.
 */
package com.velteza.alvevik.di

import com.velteza.legacynotes.api.LegacyNotesFeatureProvider
import com.velteza.alvevik.utils.AccountUtils
import javax.inject.Inject

/**
 * Legacy implementation of [LegacyNotesFeatureProvider] feature flags.
 */
class LegacyNotesFeatureProviderImpl @Inject constructor() : LegacyNotesFeatureProvider {
	/**
	 * Each flag passes its own fixed key to AccountUtils.isMarketPlaceFeatureEnabled and returns
	 * that result unchanged, with no caching.
	 */
	override fun deleteNoteEnabled(): Boolean {
		return AccountUtils.isMarketPlaceFeatureEnabled("29118EA9383926895964122381A54C41")
	}

	override fun editNoteEnabled(): Boolean {
		return AccountUtils.isMarketPlaceFeatureEnabled("441274EF902B469A7BBFF6E8D3D25898")
	}
}
