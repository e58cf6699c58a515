package com.velteza.alvevik.repositories.orders

import com.velteza.alvevik.data.Route
import com.velteza.alvevik.retrofit.model.RouteData
import com.velteza.alvevik.retrofit.model.order.OrderListResponse
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.UpdateBulkOrderFilter
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.RawRouteData
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.Callback
/**
 * Orders data source whose implementation OrderRepositoryFactory chooses. Suspend methods report
 * failures through Result, while the legacy methods return nothing and answer through an
 * Callback; updateOrderCustomDataLegacy may also throw JSONException. By default getOrders asks
 * for page 1 with 10 orders, no status filter and no distance filter.
 */
interface OrderRepository {

    /**
     * Get orders from the server with pagination and filtering.
     * When [distanceToOrder] is not null, the order list displays only orders
     * within that distance around the user position.
     * [facilityIds] filters by one or more facility ids.
     */
    suspend fun getOrders(
        page: Int = 1,
        perPage: Int = 10,
        days: java.util.ArrayList<String>? = null,
        searchQuery: String? = null,
        statuses: java.util.ArrayList<Int> = arrayListOf(),
        distanceToOrder: Int? = null,
        facilityIds: List<String>? = null
    ): Result<OrderListResponse>

    /**
     * Insert orders into an existing route
     */
    suspend fun insertOrdersIntoRoute(
        route: Route,
        orders: List<OrderRequestResponseData>
    ): Result<ResponseBody>

    /**
     * Create a new route from raw route data
     */
    suspend fun createRawRoute(rawRouteData: RawRouteData): Result<RouteData>

    /**
     * Assign a member to an order
     */
    suspend fun assignMemberToOrder(
        memberId: String,
        orderUuid: String
    ): Result<ResponseBody>

    /**
     * Update order custom data
     */
    suspend fun updateOrderCustomData(
        orderUid: String,
        customData: Map<String, String>,
        lastStatus: Int
    ): Result<OrderRequestResponseData>

    /**
     * Update order custom data via the legacy endpoint
     */
    @Throws(JSONException::class)
    fun updateOrderCustomDataLegacy(
        orderUid: String,
        customData: Map<String, String>,
        lastStatus: Int,
        callback: Callback<ResponseBody>
    )

    /**
     * Updates the custom data of multiple orders via the legacy endpoint.
     */
    fun bulkUpdateOrdersCustomDataLegacy(
        lastStatusIndex: Int,
        customDataMap: Map<String, String>,
        updateBulkOrderFilter: UpdateBulkOrderFilter?,
        callback: Callback<ResponseBody>
    )

    /**
     * These values are sent as request parameter names, so they must match what the endpoint
     * expects; changing one changes the request itself.
     */
    companion object {
        /** Request parameter to merge the provided custom fields with the existing ones. */
        const val MERGE_CUSTOM_FIELDS_PARAM = "merge_custom_fields"

        /** Request parameter for the last status. */
        const val LAST_STATUS_PARAM = "last_status"
    }
}
