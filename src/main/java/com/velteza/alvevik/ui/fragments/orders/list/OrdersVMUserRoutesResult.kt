/*
 * Requests the first page of up to 50 routes for a member within a date range. The outcome comes
 * back wrapped in a Result instead of being thrown.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.route.RouteListRequest
import com.velteza.alvevik.retrofit.model.route.RouteListResponse
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import java.util.TimeZone

internal suspend fun userRoutesResult(memberId: Long): Result<RouteListResponse> {
    // The server time comes in seconds and is scaled to milliseconds for the date formatter.
    val currentTimeMillis = AccountUtils.getCurrentServerTimeInSeconds() * 1000
    val endDate = Formatters.getCurrentDateFormat(currentTimeMillis, "yyyy-MM-dd")
    // When isDeliveryItAccountType is true, the range covers only today; otherwise it starts from
    // the formatted date of epoch time 0.
    val startDate = if (AccountUtils.isDeliveryItAccountType()) {
        endDate
    } else {
        Formatters.getCurrentDateFormat(0L, "yyyy-MM-dd")
    }
    val filter = RouteListRequest.getFilter(startDate, endDate, memberId)
    val request = RouteListRequest(
        1,
        50,
        null,
        filter,
        TimeZone.getDefault().id,
    )
    // runCatching turns request failures into a failed Result.
    return kotlin.runCatching {
        WHApiClient.instance.getRoutesSuspend(request)
    }
}
