package com.velteza.alvevik.core.analytics.impl.dispatch

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.StringParam
import java.util.concurrent.atomic.AtomicInteger

/**
 * Owns the contract-error event shape and caps the number of contract-error events emitted by
 * this instance at [MAX_CONTRACT_ERRORS].
 */
class ContractErrorReporterImpl @Inject constructor() : ContractErrorReporter {

    /**
     * The counter is never reset, so the cap covers the whole lifetime of the instance rather than
     * a time window.
     */
    private val emittedCount = AtomicInteger(0)

    /**
     * For example, the first ten calls see counts 0 to 9 and each gets an event. From the eleventh
     * call on, the count is at least 10 and null is returned.
     */
    override fun errorEvent(sanitizedName: String, violation: String): AnalyticsEvent? {
        // Atomic check-then-increment so concurrent track() failures can't overshoot the cap.
        if (emittedCount.getAndIncrement() >= MAX_CONTRACT_ERRORS) return null
        return AnalyticsEvent(
            name = EVENT_NAME,
            params = listOf(
                StringParam(SANITIZED_EVENT_NAME_KEY, sanitizedName),
                StringParam(VIOLATION_KEY, violation),
            ),
        )
    }

    private companion object {
        /** Max contract-error events emitted by one instance. */
        const val MAX_CONTRACT_ERRORS: Int = 10

        const val EVENT_NAME: String = "analytics_contract_error"
        const val SANITIZED_EVENT_NAME_KEY: String = "offending_event"
        const val VIOLATION_KEY: String = "violation_code"
    }
}
