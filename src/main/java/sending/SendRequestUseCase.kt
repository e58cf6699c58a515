/*
 * Builds a zero-attempt Request and submits it; with no saved row, submitRequest's update after a
 * retryable failure changes no row.
 */
package sending

import app.request.RequestApi
import http.Request2
import model.Request
import result.CoroutineResult

/**
 * Sends a request once, without storing it.
 */
class SendRequestUseCase(private val requestApi: RequestApi) {
    suspend operator fun invoke(request: Request2): CoroutineResult<Any> =
        requestApi.submitRequest(Request(request.url, request.type, request.body, request.id, 0, request.headers))
}
