/*
 * Builds the screen state for one order's info view and runs the actions the screen offers for
 * that order. On creation it reads the order held by OrderInfoActivity and formats its fields into
 * one immutable State, published through a StateFlow. When history is visible, it then fetches the
 * order history and folds it into day headers and time rows in that same State. Later calls from
 * the screen (assigning a member, creating a route, returning to sender) go through the
 * OrderRepository. Their results are copied into State or reported through one-shot channels and
 * LiveData, and errors become toast messages and log entries.
 */
package com.velteza.alvevik.ui.activities.new_order_info

import android.graphics.Color
import android.text.SpannableStringBuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName
import com.velteza.alvevik.core.ui.utils.formatting.formattedDurationUiText
import com.velteza.alvevik.repositories.orders.OrderRepository
import com.velteza.alvevik.repositories.orders.OrderRepositoryFactory
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.RouteData
import com.velteza.alvevik.ui.activities.OrderInfoActivity
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.DateUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.TextUtil
import com.velteza.alvevik.utils.TimeUtil
import com.velteza.alvevik.utils.extensions.ensurePrefix
import com.velteza.alvevik.utils.extensions.barcode as extractBarcodeFromCustomData
import com.velteza.alvevik.utils.extensions.formatCompact
import com.velteza.alvevik.utils.extensions.highlightSubstrings
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.FacilityResponse
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.RawRouteData
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.RawRouteDataAddress
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.RawRouteDataParameters
import com.velteza.alvevik.ws.response.OrderHistoryItem
import com.velteza.alvevik.ws.response.OrderHistoryResponseData

import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import logging.AppLogger

/**
 * Takes the repository as a constructor argument so that Factory decides which implementation
 * backs it. All work is launched on viewModelScope and ends when the view model is cleared.
 */
class OrderInfoViewModel(
    private val ordersRepository: OrderRepository,
) : ViewModel() {

    companion object {

        const val CUSTOM_DATA_KEY_BARCODE = "BARCODE"

        /**
         * Picks the repository implementation from the account's gradual-release flag once, when
         * the view model is created; the flag is not read again afterwards.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                OrderInfoViewModel(
                    OrderRepositoryFactory.create(
                        AccountUtils.getGradualReleaseData()
                            .featureEnabled(
                                GradualReleaseFeatureName.SWITCH_TO_ORDERS_PLATFORM_API
                            )
                    )
                )
            }
        }
    }

    /**
     * Immutable snapshot of everything the screen shows, with text already formatted for display.
     * The defaults stand for an order not yet loaded: the history section counts as visible and
     * both action buttons are hidden until loadOrderInfo replaces them.
     */
    data class State(
        val isOrderHistoryVisible: Boolean = true,
        val bubbleText: String? = null,
        val markerLatLng: LatLng? = null,
        val markerColor: Int? = null,
        val orderStatus: String = "",
        val orderStatusInfo: String? = null,
        val failedAttemptsCount: Int? = null,
        val destinationAddress: String? = null,
        val route: String? = null,
        val assignedUser: String? = null,
        val assignedVehicle: String? = null,
        val barcode: String? = null,
        val alias: String? = null,
        val group: String? = null,
        val name: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val poNumber: String? = null,
        val scheduledForDate: String? = null,
        val timeWindow: String? = null,
        val timeWindow2: String? = null,
        val visitDuration: String? = null,
        val timeZone: String? = null,
        val orderType: String? = null,
        val cube: String? = null,
        val pieces: String? = null,
        val weight: String? = null,
        val priority: String? = null,
        val revenue: Float? = null,
        val orderInfoCustomData: List<Pair<String, String>> = emptyList(),
        val historyLoading: Boolean = false,
        val historyListItems: List<OrderHistoryFragment.ListItem> = emptyList(),
        val isSetStatusButtonVisible: Boolean = false,
        val isAcceptButtonVisible: Boolean = false,
        val orderUuid: String? = null,
        val externalConnectionObjectId: String? = null,
        val facilities: List<FacilityResponse> = emptyList(),
        val facilityName: String? = null,
        val facilityAddress: String? = null,
        val orderNumber: String? = null,
    )

    /**
     * Every change goes through copy or a full replacement, so collectors always see a complete
     * snapshot. update is used where coroutines on the IO and main dispatchers may write at the
     * same time.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Created with default capacity, so trySend hands a message over only while a collector is
     * waiting for it. receiveAsFlow gives each message to a single collector.
     */
    private val _toastEventChannel = Channel<String>()
    val toastEvent: Flow<String> = _toastEventChannel.receiveAsFlow()

    /**
     * Receives true once a return-to-sender request succeeds; failures go to the toast channel
     * instead.
     */
    private val _returnToSenderResultChannel = Channel<Boolean>()
    val returnToSenderResultChannel: Flow<Boolean> = _returnToSenderResultChannel.receiveAsFlow()

    /**
     * Set through value, which requires the main thread; createRawRoute's coroutine runs on
     * viewModelScope's default main dispatcher, which meets that requirement.
     */
    private val _createRouteLiveData = MutableLiveData<RouteData?>()
    val createRouteLiveData: LiveData<RouteData?> = _createRouteLiveData

    /**
     * Becomes true when assignment fails with an HTTP 409 conflict; other failures become toasts
     * instead.
     */
    private val _assignMemberErrorLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    val assignMemberErrorLiveData: LiveData<Boolean?> = _assignMemberErrorLiveData

    /**
     * Parses the order's year-month-day scheduled date so that dateFormatter can reformat it.
     */
    private val dateParser: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    private val dateFormatter: SimpleDateFormat by lazy {
        DateUtils.getPreferredDeviceDateTimeFormat()
    }

    /**
     * Besides labelling history rows, this format decides which history updates merge into one
     * row, because rows are grouped by its output text.
     */
    private val timeFormatter: SimpleDateFormat by lazy {
        DateUtils.getPreferredDeviceTimeFormat()
    }

    /**
     * Resolved lazily from the application, so the string is read only when a history request
     * fails.
     */
    private val noInternetToastMessage: String by lazy {
        RouteForMeApplication.getInstance().getString(R.string.sync_toast_internet_connection)
    }

    /**
     * lastStatus values for which the accept button is offered, checked in both loadOrderInfo and
     * assignMemberToOrder.
     */
    private val acceptButtonVisibleStatuses: ArrayList<Int> =
        arrayListOf(
            0,
            1,
            2,
            15,
            16,
            19
        )

    /**
     * Loading starts during construction, before ctx below is assigned. The coroutine is
     * dispatched to Main rather than run inline, so ctx is set by the time the history code reads
     * it.
     */
    init {
        loadOrderInfo()
    }

    private val ctx: RouteForMeApplication = RouteForMeApplication.getInstance()

    /**
     * Does nothing when OrderInfoActivity has no order, leaving State at its defaults. Otherwise
     * it replaces the whole State in one assignment, then requests the history only if that
     * section is visible.
     */
    private fun loadOrderInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            val order = OrderInfoActivity.order ?: return@launch

            // With this setting enabled, history is hidden and the accept and set-status buttons
            // may appear; with it disabled, both buttons stay hidden.
            val accountSettingSetOrderStatusFlow =
                AccountUtils.isAccountSettingsEnabled(
                    "SET_ORDER_STATUS_FLOW_ENABLED",
                    false
                )
            val isOrderHistoryVisible =
                AccountUtils.isMarketPlaceFeatureEnabled("B9B37F7A0F0E4AAE01E8C9ACA7CA611C") && !accountSettingSetOrderStatusFlow
            // The barcode from custom data serves as both the map bubble text and the barcode row.
            val barcode = order.extractBarcodeFromCustomData

            // A marker position exists only when both coordinates are present; otherwise the map
            // has no marker.
            val latLng = if (order.latitude != null && order.longitude != null) {
                order.latitude?.let { latitude ->
                    order.longitude?.let { longitude ->
                        LatLng(latitude, longitude)
                    }
                }
            } else {
                null
            }

            // The contact name shows only when both parts are non-blank; a single part yields no
            // name at all.
            val contactName = if (order.contactFirstName.isNotNullOrBlank() &&
                order.contactLastName.isNotNullOrBlank()
            ) {
                "${order.contactFirstName} ${order.contactLastName}"
            } else {
                null
            }

            // A scheduledDate is reformatted from year-month-day into the device date format;
            // without it, scheduledDateNew is shown as it stands.
            val scheduledForDate = if (order.scheduledDate != null) {
                DateUtils.changeDateFormat(order.scheduledDate, dateParser, dateFormatter)
            } else {
                order.scheduledDateNew
            }

            // Both bounds must be non-blank. Each is converted with converStringToLong and
            // formatted, and the two are joined with " - ". The !! requires that conversion to
            // return non-null, so a bound it cannot convert throws.
            val timeWindow1: String? =
                if (order.timeWindowStart1.isNotNullOrBlank() &&
                    order.timeWindowEnd1.isNotNullOrBlank()
                ) {
                    val timeWindowStart1 =
                        Formatters.timeWindowFormatFromSecondsForOrderInfo(
                            TextUtil.converStringToLong(order.timeWindowStart1)!!
                        )
                    val timeWindowEnd1 = Formatters.timeWindowFormatFromSecondsForOrderInfo(
                        TextUtil.converStringToLong(order.timeWindowEnd1)!!
                    )
                    "$timeWindowStart1 - $timeWindowEnd1"
                } else {
                    null
                }

            // The second window follows the same rule as the first: both bounds must be present,
            // and each must convert to a number.
            val timeWindow2: String? =
                if (order.timeWindowStart2.isNotNullOrBlank() &&
                    order.timeWindowEnd2.isNotNullOrBlank()
                ) {
                    "${
                        Formatters.timeWindowFormatFromSecondsForOrderInfo(
                            TextUtil.converStringToLong(order.timeWindowStart2)!!
                        )
                    }" +
                            " - ${
                                Formatters.timeWindowFormatFromSecondsForOrderInfo(
                                    TextUtil.converStringToLong(order.timeWindowEnd2)!!
                                )
                            }"
                } else {
                    null
                }

            // serviceTime is read as seconds. A value that does not parse as a Long gives a null
            // duration, which is still passed to formattedDurationUiText.
            val visitDuration: String? =
                if (order.serviceTime != null) {
                    order.serviceTime?.toLongOrNull()
                        ?.toDuration(DurationUnit.SECONDS)
                        .formattedDurationUiText(true)
                        .asString(RouteForMeApplication.getInstance())
                } else {
                    null
                }

            // Entries whose value is null or the literal text "null" are dropped, so neither shows
            // as a custom data row; the remaining entries keep the map's iteration order.
            val customDataCustomOrder = order.customDataMap
                .filterValues { it != null && it != "null" }
                .map { Pair(it.key, it.value) }

            val orderType: String? = order.orderTypeLocalizedText
            // Locale.ROOT lowercasing avoids locale-specific case rules. For example, "DELIVERY"
            // becomes "Delivery" and "PICK UP" becomes "Pick up"; an order with no stop type has none.
            val orderTypeFirstUpper = orderType
                ?.lowercase(Locale.ROOT)
                ?.replaceFirstChar { it.titlecase() }

            val color = order.color
            // A color without a leading # gets one, so "FF8800" becomes "#FF8800". Anything
            // parseColor rejects leaves the marker color null instead of failing the whole load.
            val markerColor: Int? = if (!color.isNullOrBlank()) {
                try {
                    Color.parseColor(
                        color.ensurePrefix(
                            "#"
                        )
                    )
                } catch (ex: Exception) {
                    null
                }
            } else {
                null
            }

            // Status text is looked up by resource name; for example, lastStatus 3 gives
            // "order_status_3".
            val statusResourceId =
                TextUtil.getStringResourceByName(
                    StringBuilder().append("order_status_")
                        .append(order.lastStatus)
                        .toString()
                )

            // Sets every field from the order, so this replaces any earlier state; only
            // loadOrderHistory, started below, fills the history list. The full facility list is
            // kept, but only the first facility's alias and address are shown.
            _state.value = State(
                isOrderHistoryVisible = isOrderHistoryVisible,
                bubbleText = barcode,
                markerLatLng = latLng,
                markerColor = markerColor,
                orderStatus = statusResourceId,
                destinationAddress = order.addressFirst,
                alias = order.addressAlias,
                group = order.group,
                barcode = barcode,
                name = contactName,
                email = order.contactEmail,
                phone = order.contactPhone,
                scheduledForDate = scheduledForDate,
                timeWindow = timeWindow1,
                timeWindow2 = timeWindow2,
                visitDuration = visitDuration,
                timeZone = order.localTimeZone,
                orderType = orderTypeFirstUpper,
                cube = order.cube?.formatCompact(),
                pieces = order.pieces?.toString(),
                weight = order.weight?.formatCompact(),
                priority = order.priority,
                revenue = order.revenue,
                orderInfoCustomData = customDataCustomOrder,
                isSetStatusButtonVisible = accountSettingSetOrderStatusFlow &&
                        order.lastStatus == ScannerFragment.LastStatus.Accepted.statusIndex,
                isAcceptButtonVisible = accountSettingSetOrderStatusFlow && order.lastStatus?.let {
                    // A null lastStatus counts as not in the list, which keeps the accept button
                    // hidden.
                    acceptButtonVisibleStatuses.contains(
                        it
                    )
                } ?: false,
                orderUuid = order.orderUuid,
                externalConnectionObjectId = order.externalConnectionObjectId,
                facilities = order.facilities ?: emptyList(),
                facilityName = order.facilities?.firstOrNull()?.facilityAlias,
                facilityAddress = order.facilities?.firstOrNull()?.address,
                orderNumber = order.trackingNumber
            )

            // A hidden history section never triggers a network request.
            if (isOrderHistoryVisible) {
                loadOrderHistory(order.orderUuid)
            }
        }
    }

    /**
     * A null memberId is sent as an empty string. On success, the status text and button
     * visibility are recomputed from the lastStatus passed in by the caller, not from the server
     * reply.
     */
    fun assignMemberToOrder(lastStatus: Int, memberId: Long?) {
        viewModelScope.launch {
            ordersRepository.assignMemberToOrder(memberId?.toString().orEmpty(), OrderInfoActivity.order.orderUuid)
                .onSuccess {
                    _state.update { currentState ->
                        currentState.copy(
                            orderStatus = TextUtil.getStringResourceByName(
                                StringBuilder().append("order_status_").append(lastStatus).toString()
                            ),
                            isSetStatusButtonVisible = lastStatus == ScannerFragment.LastStatus.Accepted.statusIndex,
                            isAcceptButtonVisible = acceptButtonVisibleStatuses.contains(lastStatus)
                        )
                    }
                }
                .onFailure {
                    // A 409 carried as the failure's cause goes to assignMemberErrorLiveData. Any
                    // other error that has a message becomes a toast, and every failure is logged.
                    if ((it.cause as? HttpException)?.code() == HttpURLConnection.HTTP_CONFLICT) {
                        _assignMemberErrorLiveData.value = true
                    } else {
                        it.message?.let { message -> _toastEventChannel.trySend(message) }
                    }

                    AppLogger.e(it.message)
                }
        }
    }

    /**
     * Sends the two-address route built by getRawRouteData and publishes the created RouteData; on
     * failure the error message is toasted and logged.
     */
    fun createRawRoute(order: OrderRequestResponseData) {
        viewModelScope.launch {
            ordersRepository.createRawRoute(getRawRouteData(order))
                .onSuccess {
                    _createRouteLiveData.value = it
                }
                .onFailure { throwable ->
                    throwable.message?.let { _toastEventChannel.trySend(it) }
                    AppLogger.e(throwable.message)
                }
        }
    }

    /**
     * Runs on the IO dispatcher and sets historyLoading for the duration of the request, clearing
     * it whether or not data arrives. The Retrofit callback is bridged into a suspending call, so
     * the result is processed in order below.
     */
    fun loadOrderHistory(orderId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.update {
                it.copy(historyLoading = true)
            }

            // A network failure or a non-successful HTTP response toasts the connection message
            // and resumes with an exception, which is logged here and turns into null. A
            // successful response with no body also gives null.
            val orderHistory: List<OrderHistoryItem>? = try {
                suspendCancellableCoroutine { continuation ->
                    WHApiClient.instance
                        .getOrderHistory(orderId)
                        .enqueue(object : Callback<OrderHistoryResponseData> {

                            override fun onFailure(
                                call: Call<OrderHistoryResponseData>,
                                t: Throwable
                            ) {
                                _toastEventChannel.trySend(noInternetToastMessage)
                                continuation.resumeWithException(t)
                            }

                            override fun onResponse(
                                call: Call<OrderHistoryResponseData>,
                                response: Response<OrderHistoryResponseData>
                            ) {
                                // A continuation may be resumed only once, so the early return
                                // keeps the success path from resuming it a second time.
                                if (!response.isSuccessful) {
                                    _toastEventChannel.trySend(noInternetToastMessage)
                                    continuation.resumeWithException(
                                        Throwable(response.message())
                                    )
                                    return
                                }

                                continuation.resume(response.body()?.orderHistoryItemList)
                            }

                        })
                }
            } catch (t: Throwable) {
                AppLogger.e("Request failed: ${t.message}")
                null
            }

            // Builds a flat list: one DateHeader per calendar day, each followed by that day's
            // update rows. groupBy keeps keys in first-seen order, so days and rows follow the
            // order the server returned.
            if (orderHistory != null) {
                val listItems = mutableListOf<OrderHistoryFragment.ListItem>()

                val updatesByDate =
                    orderHistory.groupBy {
                        // The timestamp's calendar date is taken in the device time zone,
                        // which is then turned into that date's local midnight, so
                        // each key is one calendar day.
                        val instant = Instant.ofEpochMilli(it.timestampInMillis)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()
                            .atStartOfDay(ZoneId.systemDefault())
                            .toInstant()
                        Date.from(instant)
                    }

                // Within a day, updates whose formatted time is the same are merged into one row
                // whose text joins theirs with line breaks. For example, two updates shown at the
                // same time become one row with two lines and no trailing newline.
                updatesByDate.forEach { (date, updates) ->
                    listItems.add(OrderHistoryFragment.ListItem.DateHeader(getHeaderString(date)))

                    updates.map { update ->
                        OrderHistoryFragment.ListItem.OrderUpdate(
                            time = timeFormatter.format(Date(update.timestampInMillis)),
                            text = update.messageItem.text.highlightSubstrings(
                                ctx,
                                substrings = *update.messageItem.links.keys.toTypedArray()
                            )
                        )
                    }.groupBy {
                        // Group updates which have the same time value
                        it.time
                    }.forEach { (time, updateList) ->
                        val summedUpText = SpannableStringBuilder()
                        updateList.forEachIndexed { index, orderUpdate ->
                            summedUpText.append(orderUpdate.text)
                            if (index < updateList.size - 1) summedUpText.append("\n")
                        }

                        listItems.add(
                            OrderHistoryFragment.ListItem.OrderUpdate(
                                time = time,
                                text = summedUpText
                            )
                        )
                    }
                }

                // toList copies the builder, so State holds a list that later code cannot change.
                _state.update {
                    it.copy(historyLoading = false, historyListItems = listItems.toList())
                }
            } else {
                _state.update {
                    it.copy(historyLoading = false)
                }
            }
        }
    }

    /**
     * Stores the return time, as UTC seconds and in ISO form, as custom data on the current order,
     * plus the device location when one is known. On success, the status shown comes from the
     * updated order the server returns, and then the result channel receives true.
     */
    fun returnToSender() {
        viewModelScope.launch {
            val postData: MutableMap<String, String> = HashMap()
            val location = VLLocationManager.getInstance().curLocation

            postData["return_to_sender_utc"] = TimeUtil.getCurrentTimeInSeconds().toString()
            postData["return_to_sender_date"] = Formatters.getFormattedCurrentTimeISOStandard()
            // Without a current location, the coordinates are left out of the request.
            if (location != null) {
                postData["return_to_sender_lat"] = location.latitude.toString()
                postData["return_to_sender_lng"] = location.longitude.toString()
            }

            ordersRepository.updateOrderCustomData(
                OrderInfoActivity.order.orderUuid,
                postData,
                20
            ).onSuccess { orderResponse ->
                _state.update {
                    it.copy(
                        orderStatus = TextUtil.getStringResourceByName(
                            "order_status_" + orderResponse.lastStatus
                        )
                    )
                }
                _returnToSenderResultChannel.trySend(true)
            }.onFailure { throwable ->
                throwable.message?.let { _toastEventChannel.trySend(it) }
                AppLogger.e(throwable.message)
            }
        }
    }

    /**
     * Whole days between now and the date, truncated. For example, a header date at local midnight
     * three days back, read at 10:00 today, is 3 days 10 hours ago and gives "3".
     */
    private fun daysAgo(date: Date): String =
        TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.time).toInt().toString()

    /**
     * Dates come from the day keys built in loadOrderHistory. Today and yesterday get their own
     * wording, all other days show a day count, and every header includes the formatted date.
     */
    private fun getHeaderString(date: Date): String =
        when {
            android.text.format.DateUtils.isToday(date.time) -> ctx.getString(
                R.string.history_header_today,
                dateFormatter.format(date)
            )

            DateUtils.isYesterday(date) -> ctx.getString(
                R.string.history_header_yesterday,
                dateFormatter.format(date)
            )

            else -> ctx.getString(
                R.string.history_header_n_days_ago,
                daysAgo(date),
                dateFormatter.format(date)
            )
        }

    /**
     * Builds a route with two addresses, both at the order's location: a depot entry with no order
     * UUID and a stop carrying the order's UUID. Date, time, round-trip and lock-last come from
     * DataProvider's current route, and the name is "Order_POD_" plus the UUID. The order must
     * have latitude and longitude, or the !! checks throw.
     */
    private fun getRawRouteData(order: OrderRequestResponseData): RawRouteData {
        val blankRoute = DataProvider.getInstance().currentRoute

        val isRoundtrip = blankRoute.isRoundTrip
        val isEndAtLast = blankRoute.isLockLast
        val startTime = blankRoute.timeStart
        val startDate = blankRoute.dateStart
        val sharedLinkUid: String = "Order_POD_" + order.orderUuid

        val parameters = RawRouteDataParameters(
            route_name = sharedLinkUid,
            route_date = startDate,
            route_time = startTime,
            rt = isRoundtrip,
            lock_last = isEndAtLast
        )

        val driverDepotAddress = RawRouteDataAddress(
            address = order.addressFirst,
            lat = order.latitude!!,
            lng = order.longitude!!,
            is_depot = true,
            order_uuid = null
        )
        val address = RawRouteDataAddress(
            address = order.addressFirst,
            lat = order.latitude!!,
            lng = order.longitude!!,
            is_depot = false,
            order_uuid = order.orderUuid
        )

        return RawRouteData(
            addresses = listOf(driverDepotAddress, address),
            parameters = parameters
        )
    }
}
