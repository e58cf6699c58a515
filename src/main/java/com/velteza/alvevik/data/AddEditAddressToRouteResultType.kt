/*
 * Results of adding or editing a route address: success, an exceeded stop limit carrying that
 * limit, or request data to send.
 */
package com.velteza.alvevik.data

import com.velteza.alvevik.ws.request.AbstractRequestData

sealed class AddEditAddressToRouteResultType {
    object Success : AddEditAddressToRouteResultType()
    data class ExceededStopsLimit(val stopsLimit: Int) : AddEditAddressToRouteResultType()
    data class SendRequestWork(val data: AbstractRequestData) : AddEditAddressToRouteResultType()
}
