package com.velteza.alvevik.core.analytics.impl.dispatch

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsEventValidator
import com.velteza.alvevik.core.analytics.AnalyticsIdentityValidator
import com.velteza.alvevik.core.analytics.AnalyticsTracker
import com.velteza.alvevik.core.analytics.impl.AnalyticsSink
import com.velteza.alvevik.core.analytics.impl.validator.AnalyticsEventSanitizer
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty
import logging.AppLogger

/**
 * Validation / fan-out orchestrator behind [AnalyticsTracker]: does nothing while collection is
 * disabled, validates (and sanitises) before fan-out, and isolates each sink (one failure never
 * stops delivery to the others).
 *
 * Failure modes:
 *  - default — an invalid user id / property is dropped and a contract-error event is emitted;
 *    an invalid event is sanitised and still emitted unless a violation cannot be repaired, and a
 *    contract-error event is emitted as well;
 *  - fail-fast — any invalid identifier, property or event throws [IllegalStateException].
 *
 * The three validators are injected:
 *  - [AnalyticsEventValidator] — structural event validation;
 *  - [AnalyticsIdentityValidator] — identifier and user property validation;
 *  - [AnalyticsEventSanitizer] — repair + unrepairable-violation classification.
 */
class AnalyticsDispatcher @Inject constructor(
    private val sinks: List<@JvmSuppressWildcards AnalyticsSink>,
    private val eventValidator: AnalyticsEventValidator,
    private val identityValidator: AnalyticsIdentityValidator,
    private val sanitizer: AnalyticsEventSanitizer,
    // Builds the contract-error event and owns its rate cap.
    private val contractErrors: ContractErrorReporter,
    private val config: AnalyticsConfig,
) : AnalyticsTracker {

    // Each sink is isolated individually: a sink that throws is logged and the remaining sinks
    // still receive the call.
    private fun forEachSink(action: String, block: (AnalyticsSink) -> Unit) {
        // Sinks run in list order, and an empty list makes every call a no-op. runCatching catches
        // any Throwable, so a failing sink is logged and skipped while the rest still run.
        sinks.forEach { sink ->
            runCatching { block(sink) }.onFailure { error ->
                AppLogger.logger.error(error, "Analytics sink %s failed to %s.", sink, action)
            }
        }
    }

    private fun forwardUserId(userId: AnalyticsUserId?) =
        forEachSink("set user id") { it.setUserId(userId) }

    private fun forwardUserProperty(property: AnalyticsUserProperty) =
        forEachSink("set user property '${property.name}'") { it.setUserProperty(property) }

    // Event-name label for fan-out failures (same isolation model as identity calls).
    private fun record(event: AnalyticsEvent) =
        forEachSink("track '${event.name}'") { it.track(event) }

    override fun setUserId(userId: AnalyticsUserId?) {
        // While collection is disabled neither a set nor a clear is forwarded.
        if (!config.isCollectionEnabled) return
        // Clearing the id (logout) is always valid.
        if (userId == null) {
            forwardUserId(null)
            return
        }
        // The validator returns human-readable violation strings (empty ⇒ valid).
        val violations = identityValidator.validate(userId)
        if (violations.isEmpty()) {
            forwardUserId(userId); return
        }
        // Fail-fast throws here, before the warning or any contract-error event, so no sink sees
        // the invalid id.
        if (config.failFast) error("Invalid analytics user id '${userId.memberId}': $violations")
        AppLogger.logger.warn("Analytics user id %d failed validation: %s; dropping.", userId.memberId, violations)
        // Only the first violation is reported. The error event goes through record(), not
        // track(), so it is never validated and cannot raise another contract error. A null result
        // means the cap was reached, and then nothing is sent.
        contractErrors.errorEvent("set_user_id", violations.first())?.let { record(it) }
    }

    override fun setUserProperty(property: AnalyticsUserProperty) {
        // Nothing is forwarded while collection is disabled.
        if (!config.isCollectionEnabled) return
        val violations = identityValidator.validate(property)
        if (violations.isEmpty()) {
            forwardUserProperty(property); return
        }
        if (config.failFast) error("Invalid analytics user property '${property.name}': $violations")
        AppLogger.logger.warn("Analytics user property '%s' failed validation: %s; dropping.", property.name, violations)
        contractErrors.errorEvent("set_user_property", violations.first())?.let { record(it) }
    }

    override fun track(event: AnalyticsEvent) {
        // Nothing is forwarded while collection is disabled.
        if (!config.isCollectionEnabled) return
        // Validation runs only after the enabled check, so while collection is disabled even
        // fail-fast mode never throws.
        val violations = eventValidator.validate(event)
        if (violations.isEmpty()) {
            record(event); return
        }
        if (config.failFast) error("Invalid analytics event '${event.name}': $violations")
        // Default mode: best-effort repair; emit the sanitised event, never crash.
        AppLogger.logger.warn("Analytics event '%s' failed validation: %s; sanitizing.", event.name, violations)
        // Sanitising comes before the repairability check because the contract-error event reports
        // the sanitised name, even when the event itself is suppressed.
        val sanitized = sanitizer.sanitize(event)
        // When a violation cannot be repaired by sanitisation the event is suppressed entirely;
        // the contract-error event below still fires.
        if (!sanitizer.hasUnrepairableViolation(violations)) {
            record(sanitized)
        }
        // Fires whether or not the sanitised event was recorded, limited only by the reporter's
        // cap.
        contractErrors.errorEvent(sanitized.name, violations.first())?.let { record(it) }
    }

    private companion object {
        // Labels reported as the offending name of identity contract errors.
        const val SET_USER_ID_LABEL = "set_user_id"
        const val SET_USER_PROPERTY_LABEL = "set_user_property"
    }
}
