package api

import http.Request2
import result.CoroutineResult

/**
 * Sends requests that survive the process: each is stored until the server has taken it.
 */
interface RequestSenderApi {
    fun sendRequest(request: Request2, callback: (CoroutineResult<Any>) -> Unit)

    fun stop()
}
