/*
 * Declares the Retrofit calls for the inventory module. They search items, read destination
 * inventories, bulk-store unloaded items, fetch a receipt id for a route destination and read
 * price lists. Search runs either by GET query parameters or by a POSTed filter body, and both
 * return the same SearchItemsResponse. The companion supplies an implementation that makes no
 * network calls.
 */
package com.velteza.multipackagedelivery.data.network

import com.velteza.multipackagedelivery.data.network.data.GetCompletedItemsBody
import com.velteza.multipackagedelivery.data.network.data.GetCompletedItemsResponse
import com.velteza.multipackagedelivery.data.network.data.GetInvoiceIdResponse
import com.velteza.multipackagedelivery.data.network.data.GetPricesRequestBody
import com.velteza.multipackagedelivery.data.network.data.GetPricesResponse
import com.velteza.multipackagedelivery.data.network.data.SearchItemsFilteredBody
import com.velteza.multipackagedelivery.data.network.data.SearchItemsResponse
import com.velteza.multipackagedelivery.data.network.data.SendUnloadedItemsBody
import com.velteza.multipackagedelivery.data.network.data.SendUnloadedItemsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InventoryApi {

    /**
     * A null searchTerm leaves the search parameter out of the URL, so a call with no arguments
     * asks for page 0 with 100 items per page.
     */
    @GET("modules/api/v5.0/erp/items")
    suspend fun searchItems(
        @Query("search") searchTerm: String? = null,
        @Query("per_page") pageSize: Int = 100,
        @Query("page") page: Int = 0
    ): SearchItemsResponse

    @POST("modules/api/v5.0/erp/destination-inventories/list")
    suspend fun getCompletedItems(
        @Body body: GetCompletedItemsBody
    ): GetCompletedItemsResponse

    @POST("modules/api/v5.0/erp/items/list")
    suspend fun searchItemsFiltered(
        @Body body: SearchItemsFilteredBody
    ): SearchItemsResponse

    /**
     * Posts unloaded items in a single bulk request to the destination-inventories store endpoint,
     * rather than one request per item.
     */
    @POST("modules/api/v5.0/erp/destination-inventories/bulk-store")
    suspend fun sendUnloadedItems(
        @Body body: SendUnloadedItemsBody
    ): SendUnloadedItemsResponse

    /**
     * Both values go into the query string, so with routeId "R1" and routeDestinationId 5 the
     * request ends in ?route_id=R1&route_destination_id=5.
     */
    @GET("modules/api/v5.0/erp/destination-inventories/receipt/id")
    suspend fun getInvoiceId(
        @Query("route_id") routeId: String,
        @Query("route_destination_id") routeDestinationId: Long
    ): GetInvoiceIdResponse

    @POST("modules/api/v5.0/erp/price-lists/list")
    suspend fun getPrices(
        @Body body: GetPricesRequestBody
    ): GetPricesResponse

    companion object {
        val STUB: InventoryApi = object : InventoryApi {
            override suspend fun searchItems(
                searchTerm: String?,
                pageSize: Int,
                page: Int
            ): SearchItemsResponse = TODO("Not yet implemented")

            override suspend fun getCompletedItems(
                body: GetCompletedItemsBody
            ): GetCompletedItemsResponse = TODO("Not yet implemented")

            override suspend fun searchItemsFiltered(body: SearchItemsFilteredBody): SearchItemsResponse {
                TODO("Not yet implemented")
            }

            override suspend fun sendUnloadedItems(body: SendUnloadedItemsBody): SendUnloadedItemsResponse {
                TODO("Not yet implemented")
            }

            override suspend fun getInvoiceId(routeId: String, routeDestinationId: Long): GetInvoiceIdResponse {
                TODO("Not yet implemented")
            }

            override suspend fun getPrices(body: GetPricesRequestBody): GetPricesResponse {
                TODO("Not yet implemented")
            }
        }
    }
}
