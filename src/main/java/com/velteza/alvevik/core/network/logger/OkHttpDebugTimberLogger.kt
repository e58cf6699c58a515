/*
 * Provides one HttpLoggingInterceptor.Logger instance for OkHttp's logging interceptor to pass
 * messages to.
 */
package com.velteza.alvevik.core.network.logger

import okhttp3.logging.HttpLoggingInterceptor

object OkHttpDebugTimberLogger : HttpLoggingInterceptor.Logger {
	override fun log(message: String) {
	}
}
