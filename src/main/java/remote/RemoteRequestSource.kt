package remote

import model.Request
import result.CoroutineResult

/**
 * Sends one request to the server it names.
 */
interface RemoteRequestSource {
    suspend fun sendRequest(request: Request): CoroutineResult<Any>
}
