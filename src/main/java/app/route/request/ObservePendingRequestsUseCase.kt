package app.route.request

/**
 * Gives access to the requests still waiting to be sent; the request repository implements it.
 */
interface ObservePendingRequestsUseCase
