/*
 * Implements ObservePendingRequestsUseCase on top of the RequestApi held in requestRepository.
 */
package app.route.request

import app.request.RequestApi

internal class RequestRepositoryImpl(
    private val requestRepository: RequestApi
) : ObservePendingRequestsUseCase
