/*
 * Callback base for sendRequestAsync, which sets the response field just before calling run().
 */
package com.velteza.alvevik.ws.requesthandler

import com.velteza.alvevik.ws.response.AbstractServerResponse

import kotlin.jvm.JvmField

abstract class ResponseRunnable : Runnable {
    @JvmField
    var abstractServerResponse: AbstractServerResponse? = null
}
