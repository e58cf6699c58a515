/*
 * Picks the HttpApi call by the request's method and folds the response or a thrown exception into
 * a CoroutineResult; only coroutine cancellation escapes to the caller.
 */
package remote

import http.HttpMethod
import java.io.IOException
import kotlinx.coroutines.CancellationException
import model.Request
import network.api.HttpApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import result.CoroutineResult
import result.Failure

/**
 * Sends requests through [HttpApi]. A server error or an unreachable server is a ServerProblem,
 * any other refusal a ClientSideProblem with the response's message and code.
 */
class RemoteRequestSourceImpl(private val httpApi: HttpApi) : RemoteRequestSource {

    override suspend fun sendRequest(request: Request): CoroutineResult<Any> = try {
        val response = when (request.type) {
            HttpMethod.GET -> httpApi.get(request.url, request.headers)
            HttpMethod.POST -> httpApi.post(request.url, request.body(), request.headers)
            HttpMethod.PUT -> httpApi.put(request.url, request.body(), request.headers)
            HttpMethod.DELETE -> httpApi.delete(request.url, request.headers)
        }
        when {
            // Any 2xx counts as sent, even with no body, in which case the value is Unit.
            response.isSuccessful -> CoroutineResult.Success(response.body() ?: Unit)
            // Only this branch and IOException give ServerProblem, the one failure RetryPolicy
            // retries.
            response.code() >= 500 -> CoroutineResult.Failure(Failure.Problem.ServerProblem(HttpException(response)))
            else -> CoroutineResult.Failure(Failure.Problem.ClientSideProblem(response.message(), response.code()))
        }
    } catch (e: CancellationException) {
        // Caught ahead of Exception, which would otherwise swallow the cancellation and report it
        // as a failed send.
        throw e
    } catch (e: IOException) {
        CoroutineResult.Failure(Failure.Problem.ServerProblem(e))
    } catch (e: Exception) {
        CoroutineResult.Failure(Failure.Fault.Unexpected(e))
    }

    /**
     * Missing content is sent as an empty JSON body.
     */
    private fun Request.body(): RequestBody = content.orEmpty().toRequestBody("application/json".toMediaType())
}
