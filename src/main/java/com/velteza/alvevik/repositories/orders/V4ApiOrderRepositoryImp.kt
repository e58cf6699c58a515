/*
 * Builds and sends order requests through two Retrofit clients: listing orders, writing custom
 * data to one or many orders, inserting orders into a route, creating a raw route and assigning a
 * member to an order. The suspend methods switch to the IO dispatcher and wrap the call in
 * apiRequest, which returns a Result. The legacy methods instead enqueue the call with the
 * caller's Callback. getOrders chooses its filter by account type: accounts matching
 * isDeliveryItAccountType use getOrderFilter, and all others use a filter built from the caller's
 * arguments and the resolved distance. insertOrdersIntoRoute stores the route locally before it
 * sends its request.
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
import com.velteza.alvevik.retrofit.model.RouteData
import com.velteza.alvevik.retrofit.model.order.OrderListFilters
import com.velteza.alvevik.retrofit.model.order.OrderListRequest
import com.velteza.alvevik.retrofit.model.order.OrderListResponse
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppDeviceContext
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.extensions.toAddressList
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.UpdateBulkOrderFilter
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.RawRouteData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Callback

/**
 * Each dependency defaults to a shared singleton, and passing another value replaces it for this
 * instance only.
 */
class V4ApiOrderRepositoryImp(
    private val generalAPI: GeneralAPIInterface = GeneralRouteApiClient.instance,
    private val endpointInterface: EndpointInterface = WHApiClient.instance,
    private val deviceContext: DeviceContextProvider = AppDeviceContext
) : OrderRepository {

    override suspend fun getOrders(
        page: Int,
        perPage: Int,
        days: ArrayList<String>?,
        searchQuery: String?,
        statuses: ArrayList<Int>,
        distanceToOrder: Int?,
        facilityIds: List<String>?
    ): Result<OrderListResponse> {
        return withContext(Dispatchers.IO) {
            apiRequest {
                // A blank query becomes null, so "" and null both send no search text, in the
                // request and in the filters alike.
                val normalizedSearchQuery = searchQuery?.takeIf { it.isNotEmpty() }

                // On this branch, days, statuses, distanceToOrder and facilityIds are ignored, and
                // the filter comes only from stored account data and today's date.
                if (AccountUtils.isDeliveryItAccountType()) {
                    val request = OrderListRequest(
                        searchQuery = normalizedSearchQuery,
                        filters = getOrderFilter(normalizedSearchQuery)
                    )
                    endpointInterface.getOrdersSuspend(page, perPage, request)
                } else {
                    // The resolved latitude and longitude go into the request, and the resolved
                    // distance goes into the filter, so all three come from the same resolution.
                    val distanceFilter =
                        OrderListDistanceFilterResolver.resolve(distanceToOrder, deviceContext)
                    val request = OrderListRequest(
                        searchQuery = normalizedSearchQuery,
                        latitude = distanceFilter.latitude,
                        longitude = distanceFilter.longitude,
                        filters = OrderListFilters(
                            dayScheduledForYYMMDD = days,
                            statuses = statuses,
                            assignedToRoute = false,
                            searchQuery = normalizedSearchQuery,
                            distanceToOrder = distanceFilter.distanceToOrder,
                            facilityIds = facilityIds
                        )
                    )
                    endpointInterface.getOrdersSuspend(page, perPage, request)
                }
            }
        }
    }

    override fun bulkUpdateOrdersCustomDataLegacy(
        lastStatusIndex: Int,
        customDataMap: Map<String, String>,
        updateBulkOrderFilter: UpdateBulkOrderFilter?,
        callback: Callback<ResponseBody>
    ) {
        // If the filter or its orderUuids is null, an empty order_ids array is sent and the
        // request still goes out.
        val orderIDsArray = JSONArray()
        for (id in updateBulkOrderFilter?.orderUuids.orEmpty())
            orderIDsArray.put(id)

        // Has the same body shape as updateOrderCustomDataLegacy, except that it sends an
        // order_ids array in place of a single order_uuid. With {"a":"1"}, status 3 and ids [x],
        // it yields
        // {"EXT_FIELD_custom_data":{"a":"1"},"last_status":3,"order_ids":["x"],"merge_custom_fields":true}.
        val bodyContent = JSONObject()
            .put(V4_CUSTOM_DATA_PARAM, JSONObject(customDataMap))
            .put("last_status", lastStatusIndex)
            .put(ORDER_IDS_PARAM, orderIDsArray)
            .put("merge_custom_fields", true)
            .toString()
        val requestBody: RequestBody = bodyContent.toRequestBody("application/json; charset=utf-8".toMediaType())

        // enqueue runs the call asynchronously and reports the result only through the callback,
        // so this method returns before any response arrives.
        generalAPI.updateOrderCustomDataLegacy(AppGeneralDataUtil.getDeviceType(), requestBody).enqueue(callback)
    }

    @Throws(JSONException::class)
    override fun updateOrderCustomDataLegacy(
        orderUid: String,
        customData: Map<String, String>,
        lastStatus: Int,
        callback: Callback<ResponseBody>
    ) {
        // Sends the single-order form of the body, with the uuid under order_uuid and
        // merge_custom_fields always true.
        val jsonObject = JSONObject()
        jsonObject.put(V4_CUSTOM_DATA_PARAM, JSONObject(customData))
        jsonObject.put("last_status", lastStatus)
        jsonObject.put(ORDER_UUID_PARAM, orderUid)
        jsonObject.put("merge_custom_fields", true)

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = jsonObject.toString().toRequestBody(mediaType)

        // Uses the same endpoint and device type header value as the bulk variant, and only the
        // body tells the two apart.
        generalAPI.updateOrderCustomDataLegacy(AppGeneralDataUtil.getDeviceType(), requestBody).enqueue(callback)
    }

    override suspend fun updateOrderCustomData(
        orderUid: String,
        customData: Map<String, String>,
        lastStatus: Int
    ): Result<OrderRequestResponseData> {
        // Has the same body as updateOrderCustomDataLegacy, but returns a Result and does not use
        // a callback. The JSON is built outside apiRequest, and only the network call runs inside
        // it.
        return withContext(Dispatchers.IO) {
            val jsonObject = JSONObject()
            jsonObject.put(V4_CUSTOM_DATA_PARAM, JSONObject(customData))
            jsonObject.put("last_status", lastStatus)
            jsonObject.put(ORDER_UUID_PARAM, orderUid)
            jsonObject.put("merge_custom_fields", true)

            val mediaType = "application/json; charset=utf-8".toMediaType()
            val requestBody: RequestBody = jsonObject.toString().toRequestBody(mediaType)

            apiRequest { generalAPI.updateOrderCustomData(requestBody) }
        }
    }

    override suspend fun insertOrdersIntoRoute(
        route: Route,
        orders: List<OrderRequestResponseData>
    ): Result<ResponseBody> {
        return withContext(Dispatchers.IO) {
            // The route becomes the current route and is saved to the database before the request
            // is sent. A failed request therefore still leaves the local current route changed.
            val dataProvider = DataProvider.getInstance()
            dataProvider.setCurrentRoute(route)
            dataProvider.saveCurrentRoute(
                DBAdapter.getInstance(
                    RouteForMeApplication.getInstance().applicationContext
                )
            )

            // The orders are converted to an address list for the request body, and the route is
            // identified only by route.routeId in the call.
            val insertOrdersRequestBody =
                InsertOrdersRequestBody("optimal", orders.toAddressList(true), true)

            apiRequest { generalAPI.insertOrdersIntoRoute(route.routeId, insertOrdersRequestBody) }
        }
    }

    override suspend fun createRawRoute(rawRouteData: RawRouteData): Result<RouteData> {
        return withContext(Dispatchers.IO) {
            apiRequest { generalAPI.createRawRoute(rawRouteData) }
        }
    }

    override suspend fun assignMemberToOrder(
        memberId: String,
        orderUuid: String
    ): Result<ResponseBody> {
        return withContext(Dispatchers.IO) {
            apiRequest { generalAPI.assignMemberToOrder(memberId, orderUuid) }
        }
    }

    /**
     * Returns null for other account types, which only matters if this is called from outside the
     * account branch in getOrders.
     */
    private fun getOrderFilter(searchQuery: String? = null): OrderListFilters? {
        if (!AccountUtils.isDeliveryItAccountType()) return null

        // The key may be null if the preference is unset, and customValue is null when no matching
        // custom data exists. In that case the filter carries no custom field.
        val customKey =
            AppGeneralDataUtil.getUserAccountPref().getString("KEY_ORDER_FILTER_CUSTOM_KEY_FIELD", null)
        val customValue = AccountUtils.getUserCustomData()?.getOrDefault(customKey, null)

        // A fixed status list is used here, and the caller's statuses never reach this filter.
        val status = arrayListOf(1, 15, 8)
        // Today's date is used as both the start and the end of the range
        val days = arrayListOf(Formatters.getFormattedToday(), Formatters.getFormattedToday())

        return OrderListFilters(
            dayScheduledForYYMMDD = days,
            statuses = status,
            searchQuery = searchQuery,
            customField = customValue
        )
    }

    /**
     * These JSON keys are shared by all three custom-data bodies, so renaming one changes every
     * request that uses it.
     */
    companion object {
        private const val V4_CUSTOM_DATA_PARAM = "EXT_FIELD_custom_data"
        private const val ORDER_UUID_PARAM = "order_uuid"
        private const val ORDER_IDS_PARAM = "order_ids"
    }
}
