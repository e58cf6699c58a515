/*
 * Backs a route export screen: it pages through routes from RouteApi, assigns routes, fetches
 * details and summaries, and saves exported routes as CSV files in Downloads. Each public call
 * launches a coroutine in viewModelScope that sets a private MutableLiveData, which the screen
 * reads through a matching read-only getter. Paging state (lastRouteOnPage, selection, the filter
 * fields) lives across calls, so page 1 must be loaded before later pages. Downloads go through
 * writeResponseBody and writeToDownloads, which report the saved file's display name, or an empty
 * string on failure, through fileNameResult.
 */
package app.routes.export

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.export.RouteExportUrls
import app.model.DuplicateRouteResponse as DuplicateRouteResponse2
import app.model.RouteItemResponse
import app.util.DisplayUtils
import app.util.ApiResult
import com.velteza.alvevik.core.network.auth.session.SessionMemberIdSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.api2.RouteApi
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InputStream
import network.api2.AssignRequest
import network.api2.MemberFileNameBuilder
import network.api2.RouteDetailsRequest
import network.api2.RouteFilter
import network.api2.RouteListRequest2
import network.api2.RouteSummaryRequest

class RouteExportViewModel(
    private val repository: RouteApi,
    private val application: Application
) : AndroidViewModel(application) {

    private val _firstPageRoutes = MutableLiveData<List<RouteItemResponse>?>()
    private val _nextPageRoutes = MutableLiveData<List<RouteItemResponse>?>()

    private val _routeSummary = MutableLiveData<DuplicateRouteResponse2?>()
    private val _assignmentResult = MutableLiveData<Boolean?>()
    private val _fileNameResult = MutableLiveData<String?>()
    private val _errorMessage = MutableLiveData<String?>()
    private val _loading = MutableLiveData<Boolean?>()
    private val _exportComplete = MutableLiveData<Boolean?>()
    private val _loadError = MutableLiveData<String?>()
    private val _successFlag = MutableLiveData<Boolean?>()
    private val _exportEvent = MutableLiveData<Unit?>()

    /**
     * Holds the Job of the latest loadRoutes coroutine and is exposed read-only through job; each
     * loadRoutes call replaces it.
     */
    private var jobRef: Job? = null

    var isSearching = false
    var isTodayMenuVisible = false
    var isSearchMenuVisible = false
    var showAllTabs = false
    var searchText: String? = ""
    /**
     * Zero means no start date; hasDateFilter checks for it, and getDateRangeStrings overwrites
     * both dates when the today-only option is on.
     */
    var startDate: Long? = 0L
    var endDate: Long? = 0L

    var isTodayOnly = false

    var isRefreshing = false
    var hasMorePages = true

    // selected route
    var selectedRoute: RouteItemResponse? = null

    // selected route position
    var selectedPosition: Int? = null

    /**
     * Last route published by publishPage, kept so the first route of the next page is compared
     * against the previous page's last route; loadRoutes clears it on page 1.
     */
    private var lastRouteOnPage: RouteItemResponse? = null

    val job: Job? get() = jobRef
    private val maxFileNameAttempts = 100
    private val fileExtension = ".csv"
    /**
     * The leading slash is joined after the Downloads folder name and the double slash is then
     * collapsed in writeToDownloads.
     */
    private val exportDirectory = "/ExampleApp/Exported Routes"

    val firstPageRoutes: LiveData<List<RouteItemResponse>?> get() = _firstPageRoutes

    val nextPageRoutes: LiveData<List<RouteItemResponse>?> get() = _nextPageRoutes

    val routeSummary: LiveData<DuplicateRouteResponse2?> get() = _routeSummary

    val assignmentResult: LiveData<Boolean?> get() = _assignmentResult

    val fileNameResult: LiveData<String?> get() = _fileNameResult

    val errorMessage: LiveData<String?> get() = _errorMessage

    val loading: LiveData<Boolean?> get() = _loading

    val exportComplete: LiveData<Boolean?> get() = _exportComplete

    val loadError: LiveData<String?> get() = _loadError

    val successFlag: LiveData<Boolean?> get() = _successFlag

    val exportEvent: LiveData<Unit?> get() = _exportEvent

    /** True when a search text or a start date is set. */
    val hasDateFilter: Boolean get() = !(searchText.isNullOrEmpty() && startDate == 0L)

    val hasSearchText: Boolean get() = !searchText.isNullOrEmpty()

    private val nonBlankSearchText: String?
        get() = searchText?.takeIf { it.isNotEmpty() }

    /**
     * Filters out routes whose name has the given prefix, marks where day headers and dividers go,
     * then sends page 1 to firstPageRoutes and every other page to nextPageRoutes.
     */
    private fun publishPage(rawData: List<RouteItemResponse>?, page: Int) {
        // Hide POD orders routes
        val routes = rawData?.filterTo(ArrayList()) { it.routeName?.startsWith("Order_POD_") != true }
        if (!routes.isNullOrEmpty()) {
            routes.forEachIndexed { index, route ->
                val previous = if (index == 0) lastRouteOnPage else routes[index - 1]
                if (!DisplayUtils.isSameDay(previous?.getTotalDurationMillis(), route.getTotalDurationMillis())) {
                    route.showDate = true
                    // No divider only for the first route after a reset; for example, on page 1
                    // index 0 gets a date header but no divider, while index 0 of page 2 gets both
                    // when its day differs.
                    route.showDivider = lastRouteOnPage != null || index != 0
                }
            }
            // Only updated when the filtered page is non-empty, so an empty page keeps the earlier
            // anchor.
            lastRouteOnPage = routes.last()
        }
        if (page == 1) {
            _firstPageRoutes.value = routes
        } else {
            _nextPageRoutes.value = routes
        }
    }

    private fun getDisplayName(uri: Uri): String {
        // Returns an empty string when the query returns no cursor, which callers treat the same
        // as a failed save.
        val cursor = application.contentResolver.query(uri, null, null, null, null) ?: return ""
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val name = cursor.getString(nameIndex)
        cursor.close()
        return name
    }

    private fun buildMemberFileSuffix(): String {
        // The member id is only read when the application implements SessionMemberIdSource;
        // otherwise null is passed to the builder.
        val sessionMemberId = (application as? SessionMemberIdSource)?.memberId()?.toString()
        return MemberFileNameBuilder.build(sessionMemberId)
    }

    private suspend fun writeResponseBody(
        body: ResponseBody?,
        routeName: String?
    ) {
        // A null body writes nothing and leaves fileNameResult unchanged.
        if (body == null) return
        val contentName = sanitizeFileName(routeName)
        writeToDownloads(contentName, body.byteStream())
    }

    private suspend fun writeToDownloads(baseName: String, input: InputStream) {
        val context = application
        val downloadsDir =
            "${Environment.DIRECTORY_DOWNLOADS}/$exportDirectory".replace("//", "/")
        val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        var uri: android.net.Uri? = null
        var displayName = baseName + fileExtension
        var index = 0

        // Retry with a numbered name until the insert succeeds
        while (index < maxFileNameAttempts && uri == null) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                put(MediaStore.MediaColumns.RELATIVE_PATH, downloadsDir)
            }

            uri = context.contentResolver.insert(collection, values)

            if (uri == null) {
                index++
                displayName = "$baseName ($index)$fileExtension"
            }
        }

        if (uri != null) {
            try {
                // The byte copy runs on the IO dispatcher while the LiveData updates below run
                // back on the caller's dispatcher; use closes both streams.
                withContext(Dispatchers.IO) {
                    context.contentResolver.openOutputStream(uri)?.use { output ->
                        input.use {
                            it.copyTo(output)
                        }
                    }
                }
                // The name the resolver reports is published, so a numbered variant chosen in the
                // loop reaches the screen.
                _fileNameResult.value = getDisplayName(uri)
            } catch (e: IOException) {
                _fileNameResult.value = ""
            }
        } else {
            _fileNameResult.value = ""
        }
    }

    private fun sanitizeFileName(routeName: String?): String {
        // For example "A/B 10:30" becomes "A_B 10.30"; a null name falls back to a fixed base
        // name.
        return (routeName ?: "exported_file")
            .replace("/", "_")
            .replace(":", ".")
    }

    private fun getDateRangeStrings(showTodayRoutesOnly: Boolean): List<String>? {
        // Today-only overwrites both stored dates with the current time, and they stay set after
        // this call returns.
        if (showTodayRoutesOnly) {
            startDate = DisplayUtils.getCurrentTimeMillis()
            endDate = DisplayUtils.getCurrentTimeMillis()
        }

        val startIso = DisplayUtils.formatIsoDate(startDate)
        val endIso = DisplayUtils.formatIsoDate(endDate)

        // Both ends must format, or no date range is sent.
        return if (startIso != null && endIso != null) {
            listOf(startIso, endIso)
        } else {
            null
        }
    }

    /** Loads a page of routes; the first page clears [selectedRoute] and [selectedPosition]. */
    fun loadRoutes(
        page: Int,
        pageSize: Int,
        onlyAssignedRoutes: Boolean,
        showTodayRoutesOnly: Boolean,
        params: HashMap<String, String>
    ) {
        // A first-page load starts a new list, so the selection and the day-header anchor are
        // cleared before any results arrive.
        if (page == 1) {
            selectedRoute = null
            selectedPosition = null
            lastRouteOnPage = null
        }
        // Clearing the event first keeps an earlier missing-member signal from being seen again.
        _exportEvent.value = null
        if (page == 1) {
            // exportComplete is true while a first-page load is running and set back to false at
            // the end of the coroutine.
            _exportComplete.value = true
        }

        jobRef = viewModelScope.launch {
            val memberSuffix = if (!onlyAssignedRoutes) null else withContext(Dispatchers.IO) {
                buildMemberFileSuffix()
            }
            // With assigned-only on and no member suffix, the load stops: exportComplete is reset
            // and exportEvent fires, so no request is sent.
            if (onlyAssignedRoutes && memberSuffix == null) {
                _exportComplete.value = false
                _exportEvent.value = Unit
                return@launch
            }

            val filter = RouteFilter(assignedTo = memberSuffix)
            // Sorts by the scheduled start field, newest first.
            val sortStep = arrayListOf("route_scheduled_start_unix", "desc")
            val request = RouteListRequest2(
                filter = filter,
                page = page,
                perPage = pageSize,
                sort = arrayListOf(sortStep)
            ).apply {
                // An empty search text is sent as null, not as an empty string.
                searchText = nonBlankSearchText
                this.filter?.dates = getDateRangeStrings(showTodayRoutesOnly)
                timeZone = DisplayUtils.getTimeZoneId()
            }

            // Results other than Success and Error change nothing but still reach the
            // exportComplete reset below.
            when (val result = repository.postRequest(request, params)) {
                is ApiResult.Success -> {
                    val routes = result.data?.data?.data
                    publishPage(routes, request.page)
                }
                is ApiResult.Error -> {
                    _loadError.setValue(result.message)
                }
                else -> {}
            }
            if (request.page == 1) {
                _exportComplete.value = false
            }
        }
    }

    /**
     * Sends an assign request for the given route id (null becomes an empty string) and reports
     * success through successFlag or the message through errorMessage.
     */
    fun fetchRouteList(
        request: AssignRequest,
        params: HashMap<String, String>, routeId: String?
    ) {
        viewModelScope.launch {
            _loading.value = true
            when (val result = repository.assignRoute(request, params, routeId.orEmpty())) {
                is ApiResult.Success -> {
                    _successFlag.value = true
                }

                is ApiResult.Error -> {
                    _errorMessage.value = result.message
                    // loading is cleared here only on the error path.
                    _loading.value = false
                }

                else -> {}
            }
        }
    }

    fun fetchRouteDetails(request: RouteDetailsRequest) {
        viewModelScope.launch {
            _loading.value = true
            when (val result = repository.getRouteDetails(request)) {
                is ApiResult.Success -> {
                    // The response's deleted flag is what gets published as the assignment result.
                    _assignmentResult.value = result.data?.data?.deleted
                }

                is ApiResult.Error -> {
                    _errorMessage.value = result.message
                    _loading.value = false
                }

                else -> {}
            }
        }
    }

    /**
     * Downloads the route's export and saves it through writeResponseBody; loading is set back to
     * false once the whole branch, including the file write, is done.
     */
    fun downloadFile(routeId: String, routeName: String) {
        viewModelScope.launch {
            _loading.value = true
            val request = RouteExportUrls.buildExportUrl(routeId)
            when (val result = repository.downloadUrl(request)) {
                is ApiResult.Success -> {
                    val body = result.data?.data
                    val key = body?.contentType()?.subtype
                    // An HTML subtype is treated as a failed export: the body is closed, a generic
                    // error is shown, and no file is written.
                    if (key == "html") {
                        body?.close()
                        _errorMessage.setValue("Unexpected error occurred")
                    } else {
                        writeResponseBody(
                            body,
                            routeName
                        )
                    }
                }
                is ApiResult.Error -> {
                    _errorMessage.value = result.message
                }
                else -> {}
            }
            _loading.value = false
        }
    }

    /**
     * Fetches a route summary into routeSummary; on error, the message goes to errorMessage and
     * loading is cleared.
     */
    fun fetchRouteSummary(request: RouteSummaryRequest) {
        viewModelScope.launch {
            _loading.value = true
            when (val result = repository.getRouteSummary(request)) {
                is ApiResult.Success -> {
                    _routeSummary.value = result.data?.data
                }

                is ApiResult.Error -> {
                    _errorMessage.value = result.message
                    _loading.value = false
                }

                else -> {}
            }
        }
    }
}
