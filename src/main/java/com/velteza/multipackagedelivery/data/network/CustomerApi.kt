/*
 * Declares the Retrofit calls that read customer data from the v5.0 customer and address-book
 * endpoints. Each call suspends until the body has been converted into its response type, and it
 * throws on HTTP or conversion failure.
 */
package com.velteza.multipackagedelivery.data.network

import com.velteza.multipackagedelivery.data.network.data.GetCustomerIdsByContactIdBody
import com.velteza.multipackagedelivery.data.network.data.GetCustomerIdsByContactIdResponse
import com.velteza.multipackagedelivery.data.network.data.GetCustomerInfoResponse
import com.velteza.multipackagedelivery.data.network.data.GetCustomersInfoBody
import com.velteza.multipackagedelivery.data.network.data.GetCustomersListDataResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomerApi {

    @POST("modules/api/v5.0/customers/list")
    suspend fun getCustomersInfo(
        @Body body: GetCustomersInfoBody
    ): GetCustomersListDataResponse

    @GET("modules/api/v5.0/customers/{customer_id}")
    suspend fun getCustomerInfo(
        @Path(value = "customer_id", encoded = true) customerId: String
    ): GetCustomerInfoResponse

    @POST("modules/api/v5.0/address-book/addresses/show")
    suspend fun getCustomerIdsByContactId(
        @Body body: GetCustomerIdsByContactIdBody
    ): GetCustomerIdsByContactIdResponse

}
