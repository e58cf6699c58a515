/*
 * Runs the steps that follow sign-in: an optional last-subscription lookup, then four repository
 * fetches in a fixed order. The subscription lookup runs first, gated by the delegate, and only
 * its result is returned. The capability, geocoding, marketplace and workflow fetches each run
 * inside their own labelled safely block, and their results are not used here.
 */
package com.velteza.alvevik.feature.auth.impl.domain.usecase

import javax.inject.Inject
import com.velteza.alvevik.core.utils.ext.safely
import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionRepository
import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionResult
import com.velteza.alvevik.feature.auth.impl.domain.LastSubscriptionCheckDelegate
import com.velteza.alvevik.feature.auth.impl.domain.repository.GeocodingServiceRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MarketplaceFeaturesRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MemberCapabilitiesRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.WorkflowsRepository

class RunPostAuthStepsUseCaseImpl @Inject constructor(
    private val lastSubscriptionRepository: LastSubscriptionRepository,
    private val lastSubscriptionCheckDelegate: LastSubscriptionCheckDelegate,
    private val memberCapabilitiesRepository: MemberCapabilitiesRepository,
    private val geocodingServiceRepository: GeocodingServiceRepository,
    private val marketplaceFeaturesRepository: MarketplaceFeaturesRepository,
    private val workflowsRepository: WorkflowsRepository,
) : RunPostAuthStepsUseCase {

    /**
     * Returns null when the delegate skips the check or when safely yields null for that call; in
     * both cases the four fetches below still run.
     */
    override suspend operator fun invoke(): LastSubscriptionResult? {
        val subscription = fetchSubscriptionIfNeeded()

        safely("memberCapabilities") { memberCapabilitiesRepository.fetch() }
        safely("geocodingService") { geocodingServiceRepository.fetch() }
        safely("marketplaceFeatures") { marketplaceFeaturesRepository.fetch() }
        safely("workflows") { workflowsRepository.fetch() }

        return subscription
    }

    private suspend fun fetchSubscriptionIfNeeded(): LastSubscriptionResult? {
        // When the delegate declines, the repository is never called and null goes straight back
        // to invoke.
        if (!lastSubscriptionCheckDelegate.shouldCheckLastSubscription()) return null
        // This call also passes null to safely after the label, while the calls in invoke pass
        // only a label.
        return safely("lastSubscription", null) {
            lastSubscriptionRepository.getLastSubscription()
        }
    }
}
