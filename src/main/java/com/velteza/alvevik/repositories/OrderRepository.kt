/*
 * Fetches orders and inserts orders into routes through the general API, running every call on the
 * IO dispatcher and wrapping it in apiRequest so callers get a Result. getOrders builds its
 * request from the filter that getOrderFilter returns, and whether that filter exists decides
 * which endpoint is called. The insert overload that takes a Route first makes it the current
 * route in DataProvider and saves it to the database, then converts the orders to addresses and
 * sends them.
 */
package com.velteza.alvevik.repositories

import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.retrofit.GeneralAPIInterface
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.model.InsertOrdersRequestBody
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.utils.extensions.toAddressList
import com.velteza.alvevik.ws.request.GetOrdersRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.GetOrdersResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class OrderRepository(private val generalAPI: GeneralAPIInterface = GeneralRouteApiClient.instance) {

    /**
     * Returns null when the route-creation-from-orders feature is off or when the user's custom
     * data has no non-empty value under the key name stored in account preferences; otherwise
     * returns a filter limited to that one group, with the search query added when one is given.
     */
    private fun getOrderFilter(searchQuery: String? = null): GetOrdersRequestData.Filter? {
        if(!AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
            return null
        }

        val filterKeyName =
            AppGeneralDataUtil.getUserAccountPref().getString("KEY_ORDER_FILTER_CUSTOM_KEY_FIELD", null)


        val filterKeyValue =  AccountUtils.getUserCustomData()?.getOrDefault(filterKeyName, null)

        if(filterKeyValue.isNullOrEmpty()) {
            return null
        }

        // Only orders in the group matching the user's custom key value are requested.

        val filter = GetOrdersRequestData.Filter().apply {
            groups = listOf(filterKeyValue)
            filterOrdersForRouteCreationFlow()
        }

        // getOrders passes null for empty search text, so from there the query is set only for
        // non-empty text.
        if (searchQuery != null) {
            filter.query = searchQuery
        }

        return filter
    }



    suspend fun getOrders(
        currentOffset: Int = 0,
        limit: Int = 20,
        searchQuery: String? = null
    ): Result<GetOrdersResponseData> {
        return withContext(Dispatchers.IO) {
            apiRequest {
                // Empty search text counts as no query, so the GET call omits it and the filter
                // gets no query.
                val q = if (searchQuery.isNullOrEmpty()) null else searchQuery
                val filter: GetOrdersRequestData.Filter? = getOrderFilter(q)

                val requestData = GetOrdersRequestData(currentOffset, limit).apply {
                    filter?.let {
                        this.filter = it
                    }

                    // When routes can be created from orders, all of today's orders
                    // are requested at once, without pagination.

                    if (AccountUtils.routeCreationFromOrdersFeatureEnabled()) {
                        // Both calls read requestData.limit, so while the feature is on they
                        // receive 0 and the caller's limit is ignored, even on the GET path; the
                        // caller's offset is still sent.
                        scheduledDate = Formatters.getFormattedToday()
                        this.display = "all"
                        this.limit = 0
                    }
                }

                val apiKey = AppGeneralDataUtil.getApiKey()

                // Only the POST variant carries requestData with its filter, scheduled date and
                // display setting; the GET sends just the offset, limit and query.
                if (filter != null) {
                    generalAPI.getOrdersPostRequest(
                        apiKey,
                        requestData.offset,
                        requestData.limit,
                        q,
                        requestData
                    )
                } else {
                    generalAPI.getOrders(
                        apiKey,
                        requestData.offset,
                        requestData.limit,
                        q
                    )
                }
            }
        }
    }

    suspend fun insertOrdersIntoRoute(
        route: Route,
        orders: List<OrderRequestResponseData>
    ): Result<ResponseBody> {
        return withContext(Dispatchers.IO) {
            // The route is made current and saved before the request is sent, so this local state
            // has already changed even if the insert fails.
            DataProvider.getInstance().currentRoute = route

            DataProvider.getInstance().saveCurrentRoute(
                DBAdapter.getInstance(RouteForMeApplication.getInstance().applicationContext)
            )

            val addresses = orders.toAddressList(true)

            // Orders are always sent with the "optimal" parameters value and flagged as orders.
            val requestBody = InsertOrdersRequestBody(
                parameters = "optimal",
                addresses = addresses,
                areOrders = true
            )

            apiRequest {
                val apiKey = AppGeneralDataUtil.getApiKey()
                generalAPI.insertOrdersIntoRoute(
                    apiKey,
                    route.routeId,
                    requestBody
                )
            }
        }
    }

    /**
     * This overload is for callers that have already built the request body; it sends that body
     * unchanged and does not touch the current route or the database.
     */
    suspend fun insertOrdersIntoRoute(
        routeId: String,
        insertOrdersRequestBody: InsertOrdersRequestBody
    ): Result<ResponseBody> {
        return withContext(Dispatchers.IO) {
            apiRequest {
                val apiKey = AppGeneralDataUtil.getApiKey()
                generalAPI.insertOrdersIntoRoute(
                    apiKey,
                    routeId,
                    insertOrdersRequestBody
                )
            }
        }
    }
}
