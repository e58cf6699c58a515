package com.velteza.alvevik.core.analytics.impl.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velteza.alvevik.core.analytics.impl.AnalyticsSink
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsParam
import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty
import com.velteza.alvevik.core.analytics.model.BoolParam
import com.velteza.alvevik.core.analytics.model.DoubleParam
import com.velteza.alvevik.core.analytics.model.LongParam
import com.velteza.alvevik.core.analytics.model.StringParam
import dagger.Lazy
import javax.inject.Inject

/**
 * Fans events and user identity out to GA4 through [FirebaseAnalytics].
 */
class FirebaseAnalyticsSink @Inject constructor(
    // Lazy, so the SDK instance is only resolved when a call is actually forwarded.
    private val firebase: Lazy<FirebaseAnalytics>,
) : AnalyticsSink {

    // Encodes one param into Firebase's bundle by its value type.
    private fun putParam(bundle: Bundle, param: AnalyticsParam) {
        when (param) {
            is StringParam -> bundle.putString(param.key, param.value)
            is LongParam -> bundle.putLong(param.key, param.value)
            is DoubleParam -> bundle.putDouble(param.key, param.value)
            // Booleans are sent as strings.
            is BoolParam -> bundle.putString(param.key, param.value.toString())
        }
    }

    override fun track(event: AnalyticsEvent) {
        val params = event.params
        // The size is only a capacity hint. An empty params list yields an empty bundle, and the
        // event is still logged.
        val bundle = Bundle(params.size)
        // Params are written in list order, so when two share a key, the later value replaces the
        // earlier one in the bundle.
        params.forEach { param -> putParam(bundle, param) }
        // The provider is queried on every call. Nothing is validated here, so the event name and
        // params are sent exactly as given.
        firebase.get().logEvent(event.name, bundle)
    }

    override fun setUserId(userId: AnalyticsUserId?) {
        // Clearing (null) resets the GA4 user-id.
        firebase.get().setUserId(userId?.memberId?.toString())
    }

    override fun setUserProperty(property: AnalyticsUserProperty) {
        firebase.get().setUserProperty(property.name, property.value)
    }
}
