/*
 * Turns each AuthAnalyticsEvent subtype into an AnalyticsEvent whose name comes from
 * AuthAnalyticsEventNames and whose params are an ordered list of typed key/value pairs. Events
 * with only required fields are built inline in map. Events with nullable fields go through a
 * private helper using buildList, so a null field drops its key entirely rather than sending an
 * empty value. Waiter counts and token ages leave only as bucket labels. Login and refresh latency
 * go out both raw and bucketed.
 */
package com.velteza.alvevik.core.network.auth.analytics

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsBucket
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsParam
import com.velteza.alvevik.core.analytics.model.BoolParam
import com.velteza.alvevik.core.analytics.model.LongParam
import com.velteza.alvevik.core.analytics.model.StringParam
import com.velteza.alvevik.core.network.auth.analytics.di.AgeHoursBucket
import com.velteza.alvevik.core.network.auth.analytics.di.LatencyBucket
import com.velteza.alvevik.core.network.auth.analytics.di.WaitersBucket

/**
 * Builds each event's vendor wire shape by passing the domain fields into
 * [AnalyticsEvent.params] as typed [AnalyticsParam]s, folding latency/age numbers through
 * [AnalyticsBucket].
 *
 * The `when` is exhaustive over every subtype, so adding a subtype to [AuthAnalyticsEvent] without
 * covering it here is a compile error.
 */
class AuthAnalyticsEventMapperImpl @Inject constructor(
    @LatencyBucket private val latencyBucket: AnalyticsBucket,
    @AgeHoursBucket private val ageHoursBucket: AnalyticsBucket,
    @WaitersBucket private val waitersBucket: AnalyticsBucket,
) : AuthAnalyticsEventMapper {

    /**
     * Every integer value is sent as a LongParam, so http_status is widened first; a 401 becomes
     * LongParam("http_status", 401).
     */
    override fun map(event: AuthAnalyticsEvent): AnalyticsEvent = when (event) {
        is AuthLoginStartEvent -> AnalyticsEvent(
            name = AuthAnalyticsEventNames.LOGIN_START,
            params = listOf(
                StringParam("method", event.method.value),
                StringParam("trigger", event.trigger.value),
            ),
        )

        is AuthLoginResultEvent -> mapLoginResult(event)
        is AuthRefreshStartEvent -> AnalyticsEvent(
            name = AuthAnalyticsEventNames.REFRESH_START,
            params = listOf(StringParam("trigger", event.trigger.value)),
        )

        is AuthRefreshPausedEvent -> AnalyticsEvent(
            name = AuthAnalyticsEventNames.REFRESH_PAUSED,
            params = listOf(StringParam("trigger", event.trigger.value)),
        )

        is AuthRefreshResultEvent -> mapRefreshResult(event)
        is AuthSessionRestoreEvent -> mapSessionRestore(event)
        is AuthSessionEndEvent -> mapSessionEnd(event)
        is AuthApiUnauthorizedEvent -> AnalyticsEvent(
            name = AuthAnalyticsEventNames.API_UNAUTHORIZED,
            params = listOf(
                StringParam("api_version", event.apiVersion.value),
                LongParam("http_status", event.httpStatus.toLong()),
                StringParam("http_client", event.httpClient.value),
                StringParam("endpoint_group", event.endpointGroup),
            ),
        )

        is AuthCredentialUsedEvent -> AnalyticsEvent(
            name = AuthAnalyticsEventNames.CREDENTIAL_USED,
            params = listOf(
                StringParam("credential", event.credential.value),
                StringParam("http_client", event.httpClient.value),
            ),
        )

        is AuthTokenStoreEvent -> mapTokenStore(event)
        is AuthConfigEvent -> AnalyticsEvent(
            name = AuthAnalyticsEventNames.CONFIG,
            params = listOf(
                StringParam("auth_mode", event.authMode),
                BoolParam("jwt_enabled", event.jwtEnabled),
                BoolParam("client_configured", event.clientConfigured),
                StringParam("refresher_impl", event.refresherImpl),
            ),
        )

        is AuthAnomalyEvent -> mapAnomaly(event)
    }

    /**
     * With errorCode, httpStatus and fallback all null, the list holds just outcome, method,
     * latency_ms and latency_bucket; each non-null one adds its key in the order shown.
     */
    private fun mapLoginResult(event: AuthLoginResultEvent): AnalyticsEvent =
        AnalyticsEvent(
            name = AuthAnalyticsEventNames.LOGIN_RESULT,
            params = buildList {
                add(StringParam("outcome", event.outcome.value))
                add(StringParam("method", event.method.value))
                event.errorCode?.let { add(StringParam("error_code", it)) }
                event.httpStatus?.let { add(LongParam("http_status", it.toLong())) }
                add(LongParam("latency_ms", event.latencyMs))
                // The same latencyMs feeds both the raw param and its bucket label, so the two
                // always agree.
                add(StringParam("latency_bucket", latencyBucket.labelOf(event.latencyMs)))
                event.fallback?.let { add(BoolParam("fallback", it)) }
            },
        )

    /**
     * waiters_bucket is always added, but the raw waiter count never is. Latency is optional here,
     * unlike on login, and when present latency_ms and latency_bucket are added together, so
     * neither appears without the other.
     */
    private fun mapRefreshResult(event: AuthRefreshResultEvent): AnalyticsEvent =
        AnalyticsEvent(
            name = AuthAnalyticsEventNames.REFRESH_RESULT,
            params = buildList {
                add(StringParam("outcome", event.outcome.value))
                add(StringParam("trigger", event.trigger.value))
                event.errorCode?.let { add(StringParam("error_code", it)) }
                event.rotated?.let { add(BoolParam("rotated", it)) }
                // labelOf is called with a Long throughout this class, so waiters is widened
                // before bucketing.
                add(StringParam("waiters_bucket", waitersBucket.labelOf(event.waiters.toLong())))
                event.latencyMs?.let { ms ->
                    add(LongParam("latency_ms", ms.toLong()))
                    add(StringParam("latency_bucket", latencyBucket.labelOf(ms.toLong())))
                }
            },
        )

    /**
     * Only the bucketed token age is sent, never the raw hours; with tokenAgeHours null the event
     * carries outcome alone.
     */
    private fun mapSessionRestore(event: AuthSessionRestoreEvent): AnalyticsEvent =
        AnalyticsEvent(
            name = AuthAnalyticsEventNames.SESSION_RESTORE,
            params = buildList {
                add(StringParam("outcome", event.outcome.value))
                event.tokenAgeHours?.let {
                    add(StringParam("token_age_bucket", ageHoursBucket.labelOf(it.toLong())))
                }
            },
        )

    /**
     * refreshAgeHours is bucketed by the same ageHoursBucket as the restore event's token age, so
     * both age params share one label set.
     */
    private fun mapSessionEnd(event: AuthSessionEndEvent): AnalyticsEvent =
        AnalyticsEvent(
            name = AuthAnalyticsEventNames.SESSION_END,
            params = buildList {
                add(StringParam("reason", event.reason.value))
                event.refreshAgeHours?.let {
                    add(StringParam("refresh_age_bucket", ageHoursBucket.labelOf(it.toLong())))
                }
            },
        )

    /**
     * store is always sent; error_code only when non-null.
     */
    private fun mapTokenStore(event: AuthTokenStoreEvent): AnalyticsEvent =
        AnalyticsEvent(
            name = AuthAnalyticsEventNames.TOKEN_STORE,
            params = buildList {
                add(StringParam("outcome", event.outcome.value))
                add(StringParam("store", event.store))
                event.errorCode?.let { add(StringParam("error_code", it)) }
            },
        )

    /**
     * Every field but kind is optional. AuthAnalyticsReporterImpl joins these params in list order
     * into the non-fatal message, for example "auth_anomaly: kind=<kind>, http_status=401". It
     * also replaces error_code or store values that are not short lowercase identifiers with
     * "redacted". Renaming those keys or reordering these adds therefore changes that message.
     */
    private fun mapAnomaly(event: AuthAnomalyEvent): AnalyticsEvent =
        AnalyticsEvent(
            name = AuthAnalyticsEventNames.ANOMALY,
            params = buildList {
                add(StringParam("kind", event.kind.value))
                event.httpClient?.let { add(StringParam("http_client", it.value)) }
                event.apiVersion?.let { add(StringParam("api_version", it.value)) }
                event.httpStatus?.let { add(LongParam("http_status", it.toLong())) }
                event.store?.let { add(StringParam("store", it)) }
                event.errorCode?.let { add(StringParam("error_code", it)) }
                event.credential?.let { add(StringParam("credential", it.value)) }
            },
        )
}
