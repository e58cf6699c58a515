/*
 * Shows a dashboard of route analytics for a chosen date range: a swipeable row of summary cards
 * above a pager of graphs, each filtered by boolean flags in the fragment arguments. At view
 * creation the arguments become an AnalyticsInput and a few display preferences, the filter menu
 * listeners are wired, and the last saved date filter from GraphPreferences is replayed. A preset
 * filter is replayed by clicking its menu item; a custom range is rebuilt from saved millis. Every
 * filter path writes start and end day strings into the shared inputParams, saves the filter and
 * range, and calls loadAnalytics. loadAnalytics fetches through Loader asynchronously and rebuilds
 * both pagers, keeping their current pages. Preset ranges are local calendar days, while custom
 * picker ranges are formatted as GMT days.
 */
package com.velteza.routegraph.fragment

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.datepicker.MaterialDatePicker
import com.velteza.routegraph.R
import com.velteza.routegraph.adapter.GraphPageAdapter
import com.velteza.routegraph.adapter.HeaderAdapter
import com.velteza.routegraph.api.Loader
import com.velteza.routegraph.api.StubLoader
import com.velteza.routegraph.api.model.AnalyticsData
import com.velteza.routegraph.data.AnalyticsInput
import com.velteza.routegraph.data.DateFilter
import com.velteza.routegraph.data.HeaderItem
import com.velteza.routegraph.data.model.graph.Graph
import com.velteza.routegraph.data.model.graph.prefs.GraphPreferences
import com.velteza.routegraph.databinding.GraphFragmentBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Needs a host activity with a support fragment manager for the date picker, and a non-null
 * arguments Bundle, since several methods dereference both with !!.
 */
class DashboardFragment : Fragment() {

    /**
     * Keys of the argument Bundle. The SUM_ keys choose summary cards and the other _VISIBILITY
     * keys choose graph pages, each read with getBoolean.
     */
    companion object {

        const val TAG = "GraphFragment"

        const val START_DATE = "START_DATE"
        const val END_DATE = "END_DATE"
        /**
         * Its string is handed to AnalyticsInput as the third value without being parsed here.
         */
        const val COMMON_URL_PARAMS_MAP = "COMMON_URL_PARAMS_MAP"
        /**
         * These three are copied into GraphPreferences on every readParams, so later readers see
         * the values from the latest arguments.
         */
        const val DISTANCE_UNIT = "DISTANCE_UNIT"
        const val HIDE_ACTUAL_DISTANCE = "HIDE_ACTUAL_DISTANCE"
        const val HIDE_ACTUAL_TIME = "HIDE_ACTUAL_TIME"

        const val SUM_ROUTES_VISIBILITY = "SUM_ROUTES_VISIBILITY"
        const val SUM_STOPS_VISIBILITY = "SUM_STOPS_VISIBILITY"
        const val SUM_PLANNED_DISTANCE_VISIBILITY = "SUM_PLANNED_DISTANCE_VISIBILITY"
        const val SUM_ACTUAL_DISTANCE_VISIBILITY = "SUM_ACTUAL_DISTANCE_VISIBILITY"
        const val SUM_ADDRESSES_VISIBILITY = "SUM_ADDRESSES_VISIBILITY"
        const val SUM_NOTES_VISIBILITY = "SUM_NOTES_VISIBILITY"

        const val DISTANCE_VISIBILITY = "DISTANCE_VISIBILITY"
        const val TIME_VISIBILITY = "TIME_VISIBILITY"
        const val STOPS_VISITED_DETECTED_VISIBILITY = "STOPS_VISITED_DETECTED_VISIBILITY"
        const val STOPS_GEOFENCE_VISIBILITY = "STOPS_GEOFENCE_VISIBILITY"
        const val STOPS_VISIBILITY = "STOPS_VISIBILITY"
        const val MARKED_TIME_VISIBILITY = "MARKED_TIME_VISIBILITY"
        const val PLANNED_SERVICE_TIME_VISIBILITY = "PLANNED_SERVICE_TIME_VISIBILITY"
        const val ROUTES_VISIBILITY = "ROUTES_VISIBILITY"
        const val NOTES_VISIBILITY = "NOTES_VISIBILITY"
        const val STOPS_PER_DAY_VISIBILITY = "STOPS_PER_DAY_VISIBILITY"
        const val CO2_VISIBILITY = "CO2_VISIBILITY"
        const val AVERAGE_MARKED_TIME_VISIBILITY = "AVERAGE_MARKED_TIME_VISIBILITY"
        const val AVERAGE_PLANNED_SERVICE_TIME_VISIBILITY = "AVERAGE_PLANNED_SERVICE_TIME_VISIBILITY"


        /**
         * Pattern for the day strings sent in inputParams, used with the device zone for presets
         * and with GMT for picker ranges.
         */
        const val YYYY_MM_DD = "yyyy-MM-dd"
        /**
         * Window lengths include today, so callers subtract one: SEVEN_DAYS gives a start six days
         * back, e.g. on the 10th the range runs from the 4th to the 10th.
         */
        const val SEVEN_DAYS = 7
        const val FOURTEEN_DAYS = 14
        const val THIRTY_DAYS = 30


        /**
         * Returns a fragment with no arguments; the caller must set a Bundle with the keys above
         * before the view is created, because readParams and the item filters read it.
         */
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    /**
     * Its time zone becomes the device zone in readParams, so every date string made with it is a
     * local calendar day.
     */
    private val dateFormat = SimpleDateFormat(YYYY_MM_DD)

    /**
     * Pager positions captured by loadAnalytics just before a reload and reapplied by initGraphs
     * and initHeader, so a new date range keeps the page the user was on.
     */
    private var graphPage= 0

    private var summaryPage= 0

    /**
     * Only showFilterMenu and closeFilterMenu change this, and the filter button toggles on it.
     */
    private var isMenuOpen = false

    /**
     * readParams creates it, then every filter path overwrites its start and end strings in place
     * before loading, and the retry button resends whatever it last held.
     */
    private lateinit var inputParams: AnalyticsInput

    private var _binding: GraphFragmentBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = GraphFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets pending network callbacks see through the _binding null check
        // that the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda reads inputParams only when clicked, which happens after readParams below has
        // set it.
        binding.retryBtn.setOnClickListener{
            loadAnalytics(inputParams)
        }
        inputParams = readParams(arguments)
        // setupFilter must run before loadForTimeRange, which fires the click listeners installed
        // here.
        setupFilter()
        loadForTimeRange()
    }

    private fun readParams(arguments: Bundle?): AnalyticsInput {
        // Dates are formatted in the device zone, the same zone Calendar works in.
        dateFormat.timeZone = TimeZone.getDefault()
        val startDate = GraphPreferences.getInstance(context!!).startDate
        if (startDate == null || startDate.equals(0)) {
            val date = dateFormat.parse(arguments?.getString(START_DATE))
            date.time
        }
        val endDate = GraphPreferences.getInstance(context!!).endDate
        if (endDate == null || endDate.equals(0)) {
            val date = dateFormat.parse(arguments?.getString(END_DATE))
            date.time
        }

        // A missing DISTANCE_UNIT is stored as the string "null", since Kotlin's toString on a
        // null receiver returns that.
        GraphPreferences.getInstance(context!!).distanceUnit = arguments?.getString(DISTANCE_UNIT).toString()
        GraphPreferences.getInstance(context!!).hideActualDistance = arguments?.getBoolean(HIDE_ACTUAL_DISTANCE)
        GraphPreferences.getInstance(context!!).hideActualTime = arguments?.getBoolean(HIDE_ACTUAL_TIME)

        // The same null-to-"null" conversion applies to all three strings; the two dates are then
        // replaced by whichever filter loadForTimeRange replays.
        return AnalyticsInput(
            arguments?.getString(START_DATE).toString(),
            arguments?.getString(END_DATE).toString(),
            (arguments?.getString(COMMON_URL_PARAMS_MAP)).toString()
        )
    }

    private fun loadForTimeRange() {
        // No saved filter means LAST_7_DAYS; a saved name that matches no DateFilter makes valueOf
        // throw IllegalArgumentException.
        when (DateFilter.valueOf(
            if (GraphPreferences.getInstance(context!!).dateFilter.isNullOrEmpty())
                DateFilter.LAST_7_DAYS.name
            else
                GraphPreferences.getInstance(context!!).dateFilter!!
        )) {
            DateFilter.TODAY -> {
                // callOnClick runs the listener from setupFilter, so a replay does exactly what a
                // tap does: mark the item, save the filter and load its range.
                binding.filterMenuLayout.today.callOnClick()
            }
            DateFilter.YESTERDAY -> {
                binding.filterMenuLayout.yesterday.callOnClick()
            }
            DateFilter.LAST_7_DAYS -> {
                binding.filterMenuLayout.last7Days.callOnClick()
            }
            DateFilter.LAST_14_DAYS -> {
                binding.filterMenuLayout.last14Days.callOnClick()
            }
            DateFilter.LAST_30_DAYS -> {
                binding.filterMenuLayout.last30Days.callOnClick()
            }
            DateFilter.THIS_MONTH -> {
                binding.filterMenuLayout.thisMonth.callOnClick()
            }
            DateFilter.LAST_MONTH -> {
                binding.filterMenuLayout.lastMonth.callOnClick()
            }
            DateFilter.CUSTOM_RANGE -> {
                // Called first because it also sets the button text to the menu item's label,
                // which the range text below then replaces.
                setupFilterState(DateFilter.CUSTOM_RANGE)
                val start = GraphPreferences.getInstance(context!!).startDate
                val end = GraphPreferences.getInstance(context!!).endDate
                // GMT matches how picker selections are stored, so the label shows the picked
                // days, e.g. "Mar 3 – Mar 9" in an English locale.
                val format = SimpleDateFormat("MMM d")
                format.timeZone = TimeZone.getTimeZone("GMT")
                // Both bounds must be present; every path that saves a filter also saves both
                // bounds in the same handler.
                inputParams.startDate = formatGmtDay(start!!)
                inputParams.endDate = formatGmtDay(end!!)
                binding.filterBtn.text =
                    format.format(Date(start)) + " \u2013 " + format.format(Date(end))
                loadAnalytics(inputParams)
            }
        }
    }

    private fun setStubData() {
        // Fills the pagers from StubLoader's local data instead of the network, then rewires the
        // filter listeners.
        val data = StubLoader.getInstance().provideAnalyticsData(context!!)!!
        initHeader(data)
        initGraphs(data)
        setupFilter()
    }

    private fun setupFilter() {
        binding.filterBtn.typeface = Typeface.createFromAsset(
            context!!.assets,
            "fonts/OpenSansRegular.ttf"
        )

        // The same button opens and closes the menu, depending on isMenuOpen.
        binding.filterBtn.setOnClickListener {
            if (!isMenuOpen) {
                showFilterMenu()
            } else {
                closeFilterMenu()
            }
        }

        binding.filterMenuLayout.today.setOnClickListener {
            setupFilterState(DateFilter.TODAY)
            // Zero days back, so start and end are both today.
            loadForLastDays(0)
        }

        binding.filterMenuLayout.yesterday.setOnClickListener {
            setupFilterState(DateFilter.YESTERDAY)
            // Yesterday has its own method because loadForLastDays always ends the range at now.
            loadForYesterday()
        }

        binding.filterMenuLayout.last7Days.setOnClickListener {
            setupFilterState(DateFilter.LAST_7_DAYS)
            loadForLastDays(SEVEN_DAYS - 1)
        }

        binding.filterMenuLayout.last14Days.setOnClickListener {
            setupFilterState(DateFilter.LAST_14_DAYS)
            loadForLastDays(FOURTEEN_DAYS - 1)
        }

        binding.filterMenuLayout.last30Days.setOnClickListener {
            setupFilterState(DateFilter.LAST_30_DAYS)
            loadForLastDays(THIRTY_DAYS - 1)
        }

        binding.filterMenuLayout.thisMonth.setOnClickListener {
            setupFilterState(DateFilter.THIS_MONTH)
            // Days back to the 1st: on the 15th DAY_OF_MONTH is 15, so the range starts 14 days
            // back on the 1st and ends today.
            loadForLastDays(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1)
        }

        binding.filterMenuLayout.lastMonth.setOnClickListener {
            setupFilterState(DateFilter.LAST_MONTH)
            loadForLastMonth()
        }

        binding.filterMenuLayout.customRange.setOnClickListener {
            // The filter is only marked and saved once the picker's positive button is pressed, so
            // cancelling keeps the previous selection.
            closeFilterMenu()
            loadForCustomRange()
        }

        // A tap on the container around the items closes the menu without changing the filter.
        binding.filterMenuLayout.filterContainer.setOnClickListener {
            closeFilterMenu()
        }
    }

    private fun loadAnalytics(inputParams: AnalyticsInput) {
        // Both pagers get new adapters on success, so their current pages are saved first and
        // restored by initHeader and initGraphs.
        summaryPage = (binding.headerView.findViewById<View>(R.id.dataList) as ViewPager2).currentItem
        graphPage = binding.viewPager.currentItem

        binding.progressBar?.visibility = View.VISIBLE
        val data: Loader = Loader.getInstance()
        data.provideAnalyticsData(inputParams)
            .enqueue(object : Callback<AnalyticsData> {
                override fun onResponse(
                    call: Call<AnalyticsData>,
                    response: Response<AnalyticsData>
                ) {
                    response.raw().request.url.toString()
                    response.body().toString()
                    // The response may arrive after the fragment was detached or its view
                    // destroyed; binding would then throw, so the update is skipped.
                    if (isAdded && _binding != null) {
                        binding.progressBar?.visibility = View.GONE
                        // A null body or a null or empty report list shows the no-results view
                        // instead of empty graphs.
                        if (response.body() != null && response.body()!!.reports != null && response.body()!!.reports!!.isNotEmpty()) {
                            showContent()
                            initHeader(response.body()!!)
                            initGraphs(response.body()!!)
                        } else {
                            hideContent()
                        }
                    }
                }

                override fun onFailure(call: Call<AnalyticsData>, t: Throwable) {
                    t.localizedMessage
                    // hide all content
                    if (isAdded && _binding != null) {
                        // Unlike hideContent, this leaves the no-results margin as it is and also
                        // tells the user with a toast.
                        binding.headerView.visibility = View.GONE
                        binding.viewPager?.visibility = View.GONE
                        binding.dotsIndicator.visibility = View.GONE
                        binding.progressBar?.visibility = View.GONE
                        binding.noResultsView?.visibility = View.VISIBLE
                        showToast(resources.getString(R.string.failed_to_load_data))
                    }
                }
            })
    }

    private fun initHeader(data: AnalyticsData) {
        // A fresh adapter per load replaces the previous one on the pager.
        val headerAdapter = HeaderAdapter()

        val headerList: ViewPager2 = binding.headerView.findViewById<View>(R.id.dataList) as ViewPager2
        headerList.adapter = headerAdapter

        // With clipping off, neighbouring cards draw into the padding so their edges peek in
        // beside the current card; three offscreen pages keep those neighbours laid out for the
        // transformer.
        headerList.setClipToPadding(false)
        headerList.setClipChildren(false)
        headerList.offscreenPageLimit = 3

        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.page_margin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
        headerList.setPageTransformer { page: View, position: Float ->
            val recyclerView = page.parent.parent as ViewPager2
            // Pulls each page toward the centre in proportion to its position: with offset 20 px
            // and margin 10 px, the page at position 1 moves by -50 px and the one at -1 by +50
            // px.
            val offset = position * -(2 * offsetPx + pageMarginPx)

            // todo clarify that region
            if (recyclerView.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // 1 is the right-to-left layout direction
                if (ViewCompat.getLayoutDirection(recyclerView) == 1) {
                    // In right-to-left layouts the following pages lie to the left, so the shift
                    // is mirrored.
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }

        // Only the summary items enabled in the arguments are passed along with the data.
        headerAdapter.setData(data, setupSummaryItems())
        // Restores the page saved by loadAnalytics without a scroll animation; it is 0 on the
        // first load.
        headerList.setCurrentItem(summaryPage, false)
    }

    private fun initGraphs(data: AnalyticsData) {
        val adapter = GraphPageAdapter(childFragmentManager, context!!)
        val graphs = setupGraphsItems()

        val pager = binding.viewPager
        pager.adapter = adapter
        // The limit equals the number of graphs, so every graph page stays created while swiping.
        pager.offscreenPageLimit = graphs.size
        adapter.setData(data, graphs)
        // The indicator is attached again because the pager has a new adapter.
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.viewPager.setCurrentItem(graphPage, false)
    }

    private fun showFilterMenu() {
        isMenuOpen = true
        // Dims the graphs behind the open menu.
        binding.graphContainer.alpha = 0.7f
        binding.filterMenuLayout.filterContainer.alpha = 1f
        // Items slide up from a start of minus standard_5, each one 25 px less than the one
        // before; see setFilterAnimation.
        setFilterAnimation(-resources.getDimension(R.dimen.standard_5))
        binding.filterMenuLayout.filterContainer.visibility = View.VISIBLE
    }

    private fun closeFilterMenu() {
        isMenuOpen = false
        binding.graphContainer.alpha = 1f
        // Zero makes every item animate back to its resting position.
        setFilterAnimation(0f)
        binding.filterMenuLayout.filterContainer.visibility = View.GONE
    }

    private fun setupFilterState(filter: DateFilter) {
        // The saved name is what loadForTimeRange replays on the next view creation.
        GraphPreferences.getInstance(context!!).dateFilter = filter.name
        val filterItem: TextView
        when (filter) {
            DateFilter.TODAY -> {
                filterItem = binding.filterMenuLayout.today
            }
            DateFilter.YESTERDAY -> {
                filterItem = binding.filterMenuLayout.yesterday
            }
            DateFilter.LAST_7_DAYS -> {
                filterItem = binding.filterMenuLayout.last7Days
            }
            DateFilter.LAST_14_DAYS -> {
                filterItem = binding.filterMenuLayout.last14Days
            }
            DateFilter.LAST_30_DAYS -> {
                filterItem = binding.filterMenuLayout.last30Days
            }
            DateFilter.THIS_MONTH -> {
                filterItem = binding.filterMenuLayout.thisMonth
            }
            DateFilter.LAST_MONTH -> {
                filterItem = binding.filterMenuLayout.lastMonth
            }
            DateFilter.CUSTOM_RANGE -> {
                filterItem = binding.filterMenuLayout.customRange
            }
        }
        // Only the selected item gets the highlighted border and gives its label to the filter
        // button; every other child is reset, so an earlier highlight does not remain.
        for (v in binding.filterMenuLayout.menuContainer.children) {
            var bgResId: Drawable
            if (v == filterItem) {
                binding.filterBtn.text = filterItem.text
                bgResId = resources.getDrawable(R.drawable.filter_item_border)

            } else {
                bgResId = resources.getDrawable(R.drawable.btn_border)
            }
            v.background = bgResId
        }
        // Every selection closes the menu, including replays at startup when it was never opened.
        closeFilterMenu()

    }

    private fun loadForCustomRange() {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        // The picker opens on the last saved range; these may be local-time millis left by a
        // preset filter or UTC midnights from an earlier pick.
        val startDate = GraphPreferences.getInstance(context!!).startDate
        val endDate = GraphPreferences.getInstance(context!!).endDate
        builder.setSelection(Pair(startDate,endDate))
        val picker = builder.build()
        // Shown with the activity's fragment manager, tagged with the picker's own toString.
        picker.show(activity!!.supportFragmentManager, picker.toString())

        // The selection is a Pair of UTC-midnight millis for the first and last picked day.
        picker.addOnPositiveButtonClickListener {
            // Runs before the button text is set, because setupFilterState writes the custom-range
            // item's label into it.
            setupFilterState(DateFilter.CUSTOM_RANGE)
            inputParams.startDate = formatGmtDay(it.first)
            // Saved as millis so loadForTimeRange can rebuild the same range later.
            GraphPreferences.getInstance(context!!).startDate = Date(it.first).time
            inputParams.endDate = formatGmtDay(it.second)
            GraphPreferences.getInstance(context!!).endDate = Date(it.second).time
            // The picker's header text, which describes the selected range, becomes the button
            // label.
            binding.filterBtn.text = picker.headerText
            loadAnalytics(inputParams)
        }
    }


    // Picker selections are UTC midnights, so they are formatted as GMT days.
    private fun formatGmtDay(millis: Long): String {
        // A new formatter each call leaves the shared device-zone dateFormat untouched. Example:
        // 86_400_000 ms gives "1970-01-02", while a zone west of GMT would format it as
        // "1970-01-01".
        val format = SimpleDateFormat(YYYY_MM_DD)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(Date(millis))
    }

    private fun setFilterAnimation(translationY: Float) {
        var translationY = translationY
        for (v in binding.filterMenuLayout.menuContainer.children) {
            // A non-zero start steps by 25 px per item, e.g. -60 gives -35, -10, 15; once the
            // running value hits exactly 0 it stays 0 for the remaining items, and a start of 0
            // sends them all to 0.
            translationY = if (translationY == 0f) 0f else translationY + 25f
            v.animate().translationY(translationY)
        }
    }

    private fun loadForYesterday() {
        val c = Calendar.getInstance()
        // The stored millis keep the current time of day, one day back; the request uses only the
        // formatted day.
        c.add(Calendar.DATE, -1)
        inputParams.startDate = dateFormat.format(c.time)
        GraphPreferences.getInstance(context!!).startDate = c.timeInMillis
        // Start and end are the same day string, a one-day range.
        inputParams.endDate = dateFormat.format(c.time)
        GraphPreferences.getInstance(context!!).endDate = c.timeInMillis
        loadAnalytics(inputParams)
    }

    /**
     * Shared by today, the last-N-days filters and this month: the start is count days before now
     * and the end is now.
     */
    private fun loadForLastDays(count: Int) {
        val c = Calendar.getInstance()
        // Stepping back by DATE lets Calendar cross month and year ends, e.g. 6 days before March
        // 2 is February 24, or February 25 in a leap year.
        c.add(Calendar.DATE, -count)
        inputParams.startDate = dateFormat.format(c.time)
        GraphPreferences.getInstance(context!!).startDate = c.timeInMillis
        // The end is now, so the range includes today.
        inputParams.endDate = dateFormat.format(Date())
        GraphPreferences.getInstance(context!!).endDate =  Date().time
        loadAnalytics(inputParams)
    }

    private fun loadForLastMonth() {
        val c = Calendar.getInstance()
        // The month moves before the day is set, and Calendar clamps the day when the previous
        // month is shorter: on March 31 this gives February 28 or 29, then the 1st. In January it
        // gives December of the previous year.
        c.add(Calendar.MONTH, -1)
        c.set(Calendar.DATE, 1)
        inputParams.startDate = dateFormat.format(c.time)
        GraphPreferences.getInstance(context!!).startDate = c.timeInMillis
        // getActualMaximum gives that month's real length, so the end is the 28th, 29th, 30th or
        // 31st.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        inputParams.endDate = dateFormat.format(c.time)
        GraphPreferences.getInstance(context!!).endDate = c.timeInMillis
        loadAnalytics(inputParams)
    }

    private fun setupSummaryItems(): List<HeaderItem> {
        // Cards come out in HeaderItem's declaration order, not the order of the when branches.
        val headerItems = HeaderItem.values().toList()
        val filtered: MutableList<HeaderItem> = ArrayList()
        for (headerItem in headerItems) {
            when (headerItem) {
                // getBoolean returns false for a missing key, so an item appears only when its
                // flag is true.
                HeaderItem.ROUTES -> if (arguments!!.getBoolean(SUM_ROUTES_VISIBILITY)) {
                    filtered.add(headerItem)
                }
                HeaderItem.STOPS -> if (arguments!!.getBoolean(SUM_STOPS_VISIBILITY)) {
                    filtered.add(headerItem)
                }
                HeaderItem.PLANNED_MILES -> if (arguments!!.getBoolean(SUM_PLANNED_DISTANCE_VISIBILITY)) {
                    filtered.add(headerItem)
                }
                // The actual-miles card is controlled by the SUM_ACTUAL_DISTANCE_VISIBILITY key.
                HeaderItem.ACTUAL_MILES -> if (arguments!!.getBoolean(SUM_ACTUAL_DISTANCE_VISIBILITY)) {
                    filtered.add(headerItem)
                }
                HeaderItem.ADDRESSES_VISITED -> if (arguments!!.getBoolean(SUM_ADDRESSES_VISIBILITY)) {
                    filtered.add(headerItem)
                }
                HeaderItem.NOTES_ADDED -> if (arguments!!.getBoolean(SUM_NOTES_VISIBILITY)) {
                    filtered.add(headerItem)
                }
            }
        }
        return filtered
    }

    private fun setupGraphsItems(): List<Graph> {
        // As with the cards, graph pages follow Graph's declaration order, and a missing key hides
        // its page.
        val graphs = Graph.values().toList()
        val filtered: MutableList<Graph> = ArrayList()
        for (graph in graphs) {
            when (graph) {
                Graph.DISTANCE -> if (arguments!!.getBoolean(DISTANCE_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.STOPS -> if (arguments!!.getBoolean(STOPS_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.STOP_VISITED_DETECTED -> if (arguments!!.getBoolean(
                        STOPS_VISITED_DETECTED_VISIBILITY
                    )
                ) {
                    filtered.add(graph)
                }
                Graph.STOP_GEOFENCE -> if (arguments!!.getBoolean(STOPS_GEOFENCE_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.TIME -> if (arguments!!.getBoolean(TIME_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.AVERAGE_MARKED_TIME -> if (arguments!!.getBoolean(AVERAGE_MARKED_TIME_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.MARKED_TIME -> if (arguments!!.getBoolean(MARKED_TIME_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.AVERAGE_PLANNED_SERVICE_TIME -> if (arguments!!.getBoolean(AVERAGE_PLANNED_SERVICE_TIME_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.PLANNED_SERVICE_TIME -> if (arguments!!.getBoolean(PLANNED_SERVICE_TIME_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.ROUTES -> if (arguments!!.getBoolean(ROUTES_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.NOTES -> if (arguments!!.getBoolean(NOTES_VISIBILITY)) {
                    filtered.add(graph)
                }
                // Key names differ from the enum names here: STOP_PLANNED_VISITED follows
                // STOPS_PER_DAY_VISIBILITY and CARBON follows CO2_VISIBILITY.
                Graph.STOP_PLANNED_VISITED -> if (arguments!!.getBoolean(STOPS_PER_DAY_VISIBILITY)) {
                    filtered.add(graph)
                }
                Graph.CARBON -> if (arguments!!.getBoolean(CO2_VISIBILITY)) {
                    filtered.add(graph)
                }
            }
        }
        return filtered
    }

    private fun showContent() {
        binding.headerView.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        binding.dotsIndicator.visibility = View.VISIBLE
        // The top margin set by hideContent is not undone here, so it stays after a later
        // successful load.
        binding.noResultsView.visibility = View.GONE
    }

    private fun hideContent() {
        binding.headerView.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.dotsIndicator.visibility = View.GONE
        binding.noResultsView.visibility = View.VISIBLE

        // setMargins takes pixels, so 600 is a fixed pixel margin whatever the screen density; the
        // cast requires the view to sit in a LinearLayout.
        var llParams = binding.noResultsView.layoutParams as LinearLayout.LayoutParams
        // constant top margin for the "no results found" text
        llParams.setMargins(0,600,0,0)
        binding.noResultsView.layoutParams = llParams

    }

    private fun showToast(message: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.toast_layout, view?.findViewById(
            R.id.toastContainer))

        // The message goes into the view with id toastContainer in the inflated layout.
        val text: TextView = layout.findViewById<TextView>(R.id.toastContainer)!!
        text.text = message

        with (Toast(context)) {
            // The toast sits at the bottom, 100 px above the edge, and shows the custom layout
            // instead of the default toast view.
            setGravity(Gravity.BOTTOM, 0, 100)
            duration = Toast.LENGTH_LONG
            view = layout
            show()
        }
    }

}
