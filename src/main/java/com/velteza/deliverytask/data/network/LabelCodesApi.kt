/*
 * Declares two Retrofit POST endpoints that send address barcodes to the server, a plain add and a
 * bulk store under a sub-path.
 */
package com.velteza.deliverytask.data.network

import com.velteza.deliverytask.data.network.model.AddBarcodeRequestBody
import com.velteza.deliverytask.data.network.model.AddBarcodesResponse
import com.velteza.deliverytask.data.network.model.StoreBulkLabelCodesRequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface LabelCodesApi {

    @POST("modules/api/v5.0/address-barcodes")
    suspend fun addBarcodes(@Body body: AddBarcodeRequestBody): AddBarcodesResponse

    /**
     * Uses the same response type as addBarcodes, so both results are read the same way.
     */
    @POST("modules/api/v5.0/address-barcodes/store/bulk")
    suspend fun storeBulkLabelCodes(@Body body: StoreBulkLabelCodesRequestBody): AddBarcodesResponse
}
