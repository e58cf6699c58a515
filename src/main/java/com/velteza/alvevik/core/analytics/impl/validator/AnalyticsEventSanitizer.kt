package com.velteza.alvevik.core.analytics.impl.validator

import com.velteza.alvevik.core.analytics.model.AnalyticsEvent

/**
 * Sanitizer that repairs an event into a deliverable form. Params whose repaired key is banned
 * are dropped; email-shaped string values are redacted.
 */
interface AnalyticsEventSanitizer {

    /**
     * Sanitizes [event]: lowercases `name` and `param.key`, replaces characters outside `[a-z0-9_]`
     * with `_`, collapses repeated underscores, strips reserved prefixes, prepends `n` when the result
     * does not start with a letter and clamps to 40 chars (falling back to a fixed name when only
     * underscores remain); drops params with banned keys; dedupes keys and keeps the first 25 in
     * declaration order; clamps `String` values to 100 and replaces email-shaped values with
     * `redacted_email`; non-`String` values are passed through.
     */
    fun sanitize(event: AnalyticsEvent): AnalyticsEvent

    /**
     * Whether [violations] (from the validator) contain one the sanitizer cannot repair and the event
     * must be dropped: the only such case is `event_name_unregistered_domain`.
     */
    fun hasUnrepairableViolation(violations: List<String>): Boolean
}
