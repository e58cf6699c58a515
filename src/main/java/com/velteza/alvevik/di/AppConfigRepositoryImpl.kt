package com.velteza.alvevik.di

import com.velteza.alvevik.feature.auth.api.config.AppConfigRepository
import com.velteza.alvevik.ws.Parser
import javax.inject.Inject

/**
 * App-side implementation of [AppConfigRepository] delegating to
 * [Parser.saveGlobalAppConfigJson]. Bound in [AuthBindingsModule].
 */
class AppConfigRepositoryImpl @Inject constructor() : AppConfigRepository {
	override fun save(json: String) {
		// A fresh Parser is built on every save; the repository holds no Parser.
		Parser().saveGlobalAppConfigJson(json)
	}
}
