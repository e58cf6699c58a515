/*
 * Runs a Request's network call on the IO dispatcher and turns every outcome into an
 * AbstractServerResponse: offline, missing request, refused status or thrown exception.
 * sendRequestAsync launches on a new main scope and awaits sendRequest. It then broadcasts the
 * response locally under the request's action with the extra DATA, and finally hands it to an
 * optional ResponseRunnable. The HTTP status is not returned by DataGate.sendRequest but read from
 * DataGate.lastHttpCode. That holder is cleared before the call and read-then-cleared after it.
 */
package com.velteza.alvevik.ws.requesthandler

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.ws.DataGate
import com.velteza.alvevik.ws.Parser
import com.velteza.alvevik.ws.request.AbstractRequestData
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.work.Request

import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.AppLogger
object RequestHandler {

    @JvmStatic
    @JvmOverloads
    fun sendRequestAsync(request: Request?, responseRunnable: ResponseRunnable? = null) {
        val requestData = request?.data
        // A fresh MainScope is made per call and not kept, so nothing cancels the job when a
        // caller goes away; the broadcast and callback run on the main dispatcher while
        // sendRequest switches to IO.
        applicationMainScope.launch {
            // A null request yields an empty action, yet the broadcast still goes out, carrying a
            // work-not-found error.
            val action = request?.action ?: ""
            val intent = Intent(action)

            val response: AbstractServerResponse = sendRequest(request, requestData)

            intent.putExtra(DATA, response)
            LocalBroadcastManager.getInstance(RouteForMeApplication.getInstance()).sendBroadcast(intent)

            if (responseRunnable != null) {
                responseRunnable.abstractServerResponse = response
                responseRunnable.run()
            }
        }
    }

    suspend fun sendRequest(request: Request?, requestData: AbstractRequestData?): AbstractServerResponse {
        return withContext(Dispatchers.IO) {
                // Connectivity is checked first, so when offline even a null request gets the
                // no-internet response.
                when {
                    isOffline() -> noInternetResponse()
                    request != null -> executeRequestAndGetResponse(request, requestData)
                    else -> workNotFoundResponse()
                }
        }
    }

    private val applicationMainScope: CoroutineScope
        get() =
            MainScope()

    private fun executeRequestAndGetResponse(request: Request, requestData: AbstractRequestData?): AbstractServerResponse {
        AppLogger.d("executeRequestAndGetResponse invoked " + request.action)
        // Drops any leftover code so a stale status from an earlier call is not attached to this
        // response.
        DataGate.lastHttpCode.remove()
        return try {
            val stream = DataGate.getInstance().sendRequest(request.id, requestData)
            val httpCode = takePublishedHttpCode()

            var responseObject: AbstractServerResponse
            // A missing status counts as success: for example, 204 goes to parseServerResponse,
            // while 401 or 500 goes to parseRefusedResponse.
            responseObject = if (httpCode == null || httpCode in SUCCESS_STATUSES) {
                if (stream == null) {
                    AbstractServerResponse.buildServerErrorResponse("Server error - No input stream")
                } else {
                    Parser().parseServerResponse(request.id, stream, requestData)
                }
            }
            else {
                Parser().parseRefusedResponse(request.id, stream).apply {
                    setAbstractRequestData(requestData)
                }
            }

            publishHttpCode(responseObject, httpCode)
        } catch (e: UnknownHostException) {
            noInternetResponse()
        } catch (e: TimeoutException) {
            timeoutErrorResponse(e)
        } catch (e: Exception) {
            // Coroutine cancellation must propagate
            if (e is CancellationException) {
                throw e
            }
            val responseObject = unknownErrorResponse(e)
            responseObject.setAction(request.action)

            // A status published before the exception is still attached to the error response and
            // cleared from the holder.
            val httpCode = takePublishedHttpCode()
            publishHttpCode(responseObject, httpCode)
        }
    }

    private fun isOffline(): Boolean {
        return !InternetUtils.isOnline()
    }

    private fun noInternetResponse(): AbstractServerResponse {
        return AbstractServerResponse.buildNoInternetResponse()
    }

    private fun publishHttpCode(response: AbstractServerResponse, httpCode: Int?): AbstractServerResponse {
        // Keeps a status the parser already set on the response; only fills one in when it is
        // absent.
        if (httpCode != null && response.httpCode == null) {
            response.setHttpCode(httpCode)
        }
        return response
    }

    @JvmStatic
    fun sendPendingDataUpdateBroadcast() {
        val intent = Intent("ACTION_UPDATE_PENDING_DATA")
        // Uses the application context's global sendBroadcast, not LocalBroadcastManager as in
        // sendRequestAsync.
        RouteForMeApplication.getInstance().sendBroadcast(intent)
    }

    private fun takePublishedHttpCode(): Int? {
        val lastHttpCode = DataGate.lastHttpCode
        val httpCode = lastHttpCode.get()
        lastHttpCode.remove()
        return httpCode
    }

    private fun timeoutErrorResponse(e: TimeoutException): AbstractServerResponse {
        return AbstractServerResponse.buildServerErrorResponse("Connection timeout ${e.message}")
    }

    private fun unknownErrorResponse(e: Exception): AbstractServerResponse {
        AppLogger.e(e, "Work service unknown error: $e")
        return AbstractServerResponse.buildServerErrorResponse(e.message ?: "Unknown exception")
    }

    private fun workNotFoundResponse(): AbstractServerResponse {
        return AbstractServerResponse.buildServerErrorResponse("Work object not found")
    }

    const val DATA = "DATA"
    /**
     * Inclusive range, so every 2xx status is treated as success.
     */
    private val SUCCESS_STATUSES = 200..299
}
