/*
 * Adapts any signal flow into a stream of consent replies: each upstream emission, whatever its
 * value, is replaced by the engine's consent state read at that moment.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.consent.Consent
import com.here.sdk.consent.ConsentEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentFlow(
    private val subscription: Flow<Any?>,
    private val consentEngine: ConsentEngine
) : Flow<Consent.UserReply> {
    override suspend fun collect(collector: FlowCollector<Consent.UserReply>) {
        subscription.collect {
            collector.emit(consentEngine.userConsentState)
        }
    }

}
