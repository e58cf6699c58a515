/*
 * Declares the suspend entry point for post-authentication steps, returning an optional
 * subscription result.
 */
package com.velteza.alvevik.feature.auth.impl.domain.usecase

import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionResult

interface RunPostAuthStepsUseCase {
    suspend operator fun invoke(): LastSubscriptionResult?
}
