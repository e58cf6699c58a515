/*
 * Sends order operations to two remote APIs. Listing, custom-data updates and member assignment go
 * through the endpoint interface, while route creation and order insertion use the general API.
 * Suspend methods switch to the IO dispatcher and wrap their call in apiRequest to return a
 * Result, whereas the Legacy methods enqueue a Retrofit call and report through the caller's
 * callback. Order listing builds one of two request shapes depending on account type, drawing on
 * account preferences and custom data in one case and on device location in the other. Inserting
 * orders first stores the given route as the current route and saves it to the local database
 * before making the network call.
 */
package com.velteza.alvevik.repositories.orders

import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.interceptor.DeviceContextProvider
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.GeneralAPIInterface
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.InsertOrdersRequestBody
import com.velteza.alvevik.retrofit.model.order.OrderListFilters
import com.velteza.alvevik.retrofit.model.order.OrderListRequest
import com.velteza.alvevik.retrofit.model.order.OrderListResponse
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppDeviceContext
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.extensions.toAddressList
import com.velteza.alvevik.ws.request.CustomDataBulkRequestField
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.UpdateBulkOrderFilter
import com.velteza.alvevik.ws.request.UpdateBulkOrderRequest
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.RawRouteData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback
import kotlin.Result

/**
 * V5 [OrderRepository]: [EndpointInterface] for listing, updating and assigning orders;
 * [GeneralAPIInterface] for [createRawRoute] and [insertOrdersIntoRoute].
 */
class V5ApiOrderRepositoryImpl(
    private val generalAPI: GeneralAPIInterface = GeneralRouteApiClient.instance,
    private val endpointInterface: EndpointInterface = WHApiClient.instance,
    private val deviceContext: DeviceContextProvider = AppDeviceContext,
) : OrderRepository {

    /**
     * Builds the special order filter for Delivery-IT accounts; other accounts get no filter.
     */
    private fun getOrderFilter(searchQuery: String? = null): OrderListFilters? {
        // Returns null for every other account type; getOrders only calls this inside its
        // Delivery-IT branch.
        if (!AccountUtils.isDeliveryItAccountType()) return null
        // The custom field key comes from account preferences, and value is null when user custom
        // data is absent or has no entry for that key.
        val key = AppGeneralDataUtil.getUserAccountPref().getString(
            "KEY_ORDER_FILTER_CUSTOM_KEY_FIELD", null,
        )
        val value = AccountUtils.getUserCustomData()?.getOrDefault(key, null)
        // These statuses are fixed and replace whatever statuses the caller passed to getOrders.
        val statuses = arrayListOf(1, 15, 8)
        // Both entries are today's formatted date, so the day filter is limited to today.
        val days = arrayListOf(Formatters.getFormattedToday(), Formatters.getFormattedToday())
        return OrderListFilters(
            dayScheduledForYYMMDD = days,
            statuses = statuses,
            searchQuery = searchQuery,
            customField = value,
        )
    }

    override suspend fun getOrders(
        page: Int,
        perPage: Int,
        days: ArrayList<String>?,
        searchQuery: String?,
        statuses: ArrayList<Int>,
        distanceToOrder: Int?,
        facilityIds: List<String>?,
    ): Result<OrderListResponse> = withContext(Dispatchers.IO) {
        // An empty query becomes null, so "" and null produce the same request.
        val normalizedQuery = searchQuery?.takeIf { it.isNotEmpty() }

        // The Delivery-IT request ignores days, statuses, distanceToOrder and facilityIds and
        // sends no coordinates.
        val requestBody = if (AccountUtils.isDeliveryItAccountType()) {
            OrderListRequest(
                filters = getOrderFilter(normalizedQuery),
                searchQuery = normalizedQuery,
                orderBy = null
            )
        } else {
            // The resolver supplies both the distance filter and the latitude and longitude sent
            // with the request, based on the requested distance and the device context.
            val location = OrderListDistanceFilterResolver.resolve(distanceToOrder, deviceContext)

            // setInRoute follows the account's Bloomnet order filter setting, and the query is
            // sent both inside the filters and at the top level.
            OrderListRequest(
                filters = OrderListFilters(
                    dayScheduledForYYMMDD = days,
                    statuses = statuses,
                    setInRoute = AccountUtils.isBloomnetOrderFilterEnabled(),
                    searchQuery = normalizedQuery,
                    distanceToOrder = location.distanceToOrder,
                    facilityIds = facilityIds
                ),
                searchQuery = normalizedQuery,
                latitude = location.latitude,
                longitude = location.longitude,
                orderBy = null
            )
        }

        // apiRequest turns the suspend call's outcome into the returned Result.
        apiRequest {
            endpointInterface.getOrdersSuspend(page, perPage, requestBody)
        }
    }

    override fun bulkUpdateOrdersCustomDataLegacy(
        lastStatusIndex: Int,
        customData: Map<String, String>,
        updateBulkOrderFilter: UpdateBulkOrderFilter?,
        callback: Callback<ResponseBody>
    ) {
        // A null filter is replaced by one built from an empty list, so the request always carries
        // a filters object.
        val requestParam = UpdateBulkOrderRequest(
            data = CustomDataBulkRequestField(customData, lastStatusIndex),
            filters = updateBulkOrderFilter ?: UpdateBulkOrderFilter(emptyList())
        )
        endpointInterface.updateOrders(requestParam)
            .enqueue(callback)
    }

    override suspend fun updateOrderCustomData(
        orderUid: String,
        customData: Map<String, String>,
        lastStatus: Int,
    ): Result<OrderRequestResponseData> = withContext(Dispatchers.IO) {
        val updateData = JSONArray().apply {
            put(orderUid)
        }
        // For customData {"a":"1"} and lastStatus 3, the body holds custom_data {"a":"1"},
        // last_status 3 and merge_custom_fields true.
        val jsonData = JSONObject().apply {
            put(V5_CUSTOM_DATA_PARAM, JSONObject(customData))
            put("last_status", lastStatus)
            put("merge_custom_fields", true)
        }
        // The JSON text is sent as a UTF-8 application/json body.
        val request: RequestBody = jsonData.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        apiRequest {
            endpointInterface.updateOrderSuspend(orderUid, request)
        }
    }

    override fun updateOrderCustomDataLegacy(
        orderUid: String,
        customData: Map<String, String>,
        lastStatus: Int,
        callback: Callback<ResponseBody>,
    ) {
        val updateData = JSONArray().apply {
            put(orderUid)
        }
        // Builds the same body as updateOrderCustomData, but the result goes to the callback
        // instead of a Result.
        val jsonData = JSONObject().apply {
            put(V5_CUSTOM_DATA_PARAM, JSONObject(customData))
            put("last_status", lastStatus)
            put("merge_custom_fields", true)
        }
        val request: RequestBody = jsonData.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        // enqueue returns at once; Retrofit reports success or failure later through the callback.
        val call = endpointInterface.updateOrder(orderUid, request)

        call.enqueue(callback)
    }

    override suspend fun assignMemberToOrder(
        memberId: String,
        orderUuid: String,
    ): Result<ResponseBody> = withContext(Dispatchers.IO) {
        // Sends memberId and orderUuid as given, with no local checks.
        apiRequest {
            endpointInterface.assignOrder(memberId, orderUuid)
        }
    }

    override suspend fun insertOrdersIntoRoute(
        route: Route,
        orders: List<OrderRequestResponseData>,
    ): Result<ResponseBody> = withContext(Dispatchers.IO) {
        // The route is stored and saved before the request, so the local copy changes even if the
        // insertion fails.
        DataProvider.getInstance().currentRoute = route
        DataProvider.getInstance().saveCurrentRoute(
            DBAdapter.getInstance(RouteForMeApplication.getInstance().applicationContext)
        )

        // Converts the orders into the address list sent in the insertion body.
        val addresses = orders.toAddressList(true)

        // Asks the server to insert the addresses with insertInto "optimal" and optimalPosition
        // set to true.
        val requestBody = InsertOrdersRequestBody(
            insertInto = "optimal",
            addresses = addresses,
            optimalPosition = true
        )

        apiRequest {
            generalAPI.insertOrdersIntoRoute(route.routeId, requestBody)
        }
    }

    /**
     * The return type is inferred from apiRequest wrapping the general API's raw route call.
     */
    override suspend fun createRawRoute(rawRouteData: RawRouteData) =
        withContext(Dispatchers.IO) {
            apiRequest {
                generalAPI.createRawRoute(rawRouteData)
            }
        }

    companion object {
        /**
         * JSON key for the custom data object, shared by both single-order update methods.
         */
        private const val V5_CUSTOM_DATA_PARAM = "custom_data"
    }

}
