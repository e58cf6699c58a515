/*
 * Hosts a route list screen built from one or two pager pages, a search field, a date-range filter
 * and options-menu items, and forwards user intents to a RouteListActions listener given to
 * Factory.newInstance. Setup values go from newInstance into the arguments bundle, readArguments
 * copies them into fields in onCreate, and onViewCreated then builds the views. The same bundle
 * also holds mutable filter state: the search and date handlers write filterQuery, filterStartDate
 * and filterEndDate into it, then ask the visible page to updateFilters. Pages report back through
 * the child result key actionRequestKey, which dispatchAction routes.
 */
package app.routelist.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.tabs.TabLayoutMediator
import com.velteza.routelist.presentation.custom.rangedatepicker.RangeDatePickerDialog
import com.velteza.alvevik.R
import routelist.RouteListFragment as RouteListPageFragment
import app.routelist.action.OperationType
import adapter2.FragmentTabAdapter
import com.velteza.alvevik.databinding.FragmentRouteBinding
import dialog.InsertIntoRouteDialogFragment
import app.util.ConfigHolder
import app.util.DisplayUtils
import app.util.getOrNull
import app.model.RouteItemResponse
import app.alvevik.model.RouteSelectionForOrdersModel
import app.alvevik.model.ConfigModel
import app.alvevik.model.BaseUrlModel
import app.di2.AppComponent
import app.di2.ApplicationHolder
import app.di2.NetworkComponent as DaggerAppComponent
import ui2.setSafeClickListener
import app.fragment.BindingFragment
import java.util.Calendar
import java.util.HashMap

/**
 * The base class gets the inflater function by reference, and the fragment serves as the query
 * listener for the toolbar SearchView.
 */
class RouteListFragment :
    BindingFragment<FragmentRouteBinding>(RouteListBindingInflater::inflateBinding),
    SearchView.OnQueryTextListener {

    /**
     * Holds the route from the latest page action result, so a later successful insert-into-route
     * dialog result can open the same route.
     */
    private var selectedRoute: RouteItemResponse? = null
    /**
     * Only newInstance sets this. An instance that the framework recreates through the empty
     * constructor keeps null here, so every listener call below does nothing.
     */
    private var actionListener: RouteListActions? = null
    /**
     * Built in onCreate; it is lateinit, so reading it before then throws.
     */
    lateinit var component: AppComponent

    /**
     * Created in onViewCreated. The receiver, menu and filter handlers all read it, so any of them
     * running before the view exists would throw UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: FragmentTabAdapter
    /**
     * Decides whether the second page and the tab bar exist; it is set from the arguments and
     * later changed by setShowAllTabs.
     */
    private var teamAccount = false
    private var readOnlyUser = false
    private var mobileFreeUser = false
    private var hidePlanRoute = false
    private var grabAndGoUser = false
    /**
     * When non-null, the screen is in order-selection mode: the banner, back button and search
     * icon show, and opening a route asks for insert confirmation instead.
     */
    private var routeSelection: RouteSelectionForOrdersModel? = null
    /**
     * The start defaults to the current time and the end to null; this pair goes to the date
     * picker unchanged, and resetDateFilter restores the same shape.
     */
    private var dateRange: androidx.core.util.Pair<Long, Long?> =
        androidx.core.util.Pair(Calendar.getInstance().timeInMillis, null)

    /**
     * Stores the menu item visibility so that onCreateOptionsMenu can reapply it each time it
     * rebuilds the menu, because page results may arrive before the menu exists.
     */
    private var todayMenuVisible = false
    private var searchMenuVisible = true

    /**
     * Holds the last inflated menu, so the search and today items can be reached outside
     * onCreateOptionsMenu; it stays null until the menu is created.
     */
    private var menu: Menu? = null

    /**
     * Holds the last non-empty query. Emptying the field does not clear it, so a rebuilt menu
     * restores the previous search text.
     */
    private var searchQuery: String = ""

    /**
     * Reacts only while the fragment is resumed, because onResume registers it and onPause
     * unregisters it. It switches both pages to grab-and-go mode before reloading them; getOrNull
     * skips the second page when only one exists.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val currentFragment = pagerAdapter.fragments.getOrNull(0) as? RouteListPageFragment
            val secondFragment = pagerAdapter.fragments.getOrNull(1) as? RouteListPageFragment
            currentFragment?.isGrabAndGoMode = true
            secondFragment?.isGrabAndGoMode = true
            currentFragment?.reloadWithDelay()
            secondFragment?.reloadWithDelay()
        }
    }

    /**
     * Callbacks to the host; dispatchAction maps each page operation onto one of them.
     */
    interface RouteListActions {
        fun onUpgradeClicked()
        fun onAddNewRouteClicked()
        fun onShareRouteClicked(id: String?)
        fun showPlanComparisonPopup()
        fun onOpenRouteClicked(selectedRoute: RouteItemResponse?)
        fun onDeleteRouteClicked()
        fun onLogInClicked()
        fun onSearchItemActionExpand(isExpanded: Boolean)
    }

    /**
     * Gives no-op defaults for every callback except onOpenRouteClicked, which implementers must
     * still supply.
     */
    interface RouteListActionsWithDefaults : RouteListActions {
        override fun onUpgradeClicked() {}
        override fun onAddNewRouteClicked() {}
        override fun onShareRouteClicked(id: String?) {}
        override fun showPlanComparisonPopup() {}
        override fun onDeleteRouteClicked() {}
        override fun onLogInClicked() {}
        override fun onSearchItemActionExpand(isExpanded: Boolean) {}
    }

    /**
     * Creates [RouteListFragment] instances with arguments.
     */
    companion object Factory {

        /**
         * Creates a new instance of the [RouteListFragment] class with the given parameters.
         * @param memberId The ID of the member.
         * @param requestParams The parameters to use for the request.
         * @param actionListener The listener for actions.
         * @param isMarketPlaceUser Whether the user is a marketplace user.
         * @param isAccountSubUserDriver Whether the account is a sub-user driver.
         * @param isUserReadOnly Whether the user is in read only mode.
         * @param isMobileFreeUser Whether the user is a mobile free user.
         * @param isAnonymousAuthentication Whether the authentication is anonymous.
         * @param isDistanceUnitInMiles Whether the distance unit is miles.
         * @param currentRouteID The ID of the current route.
         * @param config Configuration model for UI elements.
         * @param baseUrlModel The base URL model.
         * @return A new instance of [RouteListFragment].
         */
        internal fun newInstance(
            memberId: String,
            requestParams: HashMap<String, String>,
            actionListener: RouteListActions,
            isMarketPlaceUser: Boolean,
            isAccountSubUserDriver: Boolean,
            isUserReadOnly: Boolean,
            isMobileFreeUser: Boolean,
            isAnonymousAuthentication: Boolean,
            isDistanceUnitInMiles: Boolean,
            currentRouteID: String,
            config: ConfigModel,
            baseUrlModel: BaseUrlModel,
            userAgent: String,
        ): RouteListFragment {
            val fragment = RouteListFragment()

            // Prepare the arguments bundle
            val args = Bundle().apply {
                putString("memberId", memberId)
                putSerializable("requestParams", requestParams)
                // The search starts empty; applySearchQuery and updateSearchVisibility overwrite
                // this key later.
                putString("filterQuery", "")
                // config.showAllTab is stored under the teamAccount key, which decides whether the
                // second page and the tabs are created.
                putBoolean("teamAccount", config.showAllTab)
                putBoolean("isMarketPlaceUser", isMarketPlaceUser)
                putBoolean("isAccountSubUserDriver", isAccountSubUserDriver)
                putBoolean("isUserReadOnly", isUserReadOnly)
                putBoolean("isMobileFreeUser", isMobileFreeUser)
                putBoolean("isAnonymousAuthentication", isAnonymousAuthentication)
                putBoolean("isDistanceUnitInMiles", isDistanceUnitInMiles)
                putString("currentRouteID", currentRouteID)
                putBoolean("HIDE_PLAN_ROUTE", config.hidePlanRoute)
                putBoolean("HIDE_DUPLICATE_ROUTE_MENU", config.hideDuplicateRoute)
                putBoolean("HIDE_ASSIGN_USER_MENU", config.hideAssignUser)
                putBoolean("HIDE_SHARE_ROUTE_MENU", config.hideShareRoute)
                putBoolean("IS_GRAB_AND_GO_USER", config.isGrabAndGoUser)
                putParcelable("ROUTE_SELECTION_FOR_ORDERS_DATA", config.routeSelectionForOrdersModel)
                putString("userAgent", userAgent)
            }

            // Set the base URL model
            ConfigHolder.config = baseUrlModel

            // Attach arguments and actionListener to fragment
            fragment.arguments = args
            fragment.actionListener = actionListener

            return fragment
        }
    }

    /**
     * Copies into fields the setup keys this screen reads; a missing key falls back to false or
     * null. It runs before super.onCreate, so the fields are ready for the rest of setup.
     */
    private fun readArguments() {
        arguments?.let {
            teamAccount = it.getBoolean("teamAccount", false)
            readOnlyUser = it.getBoolean("isUserReadOnly", false)
            mobileFreeUser = it.getBoolean("isMobileFreeUser", false)
            hidePlanRoute = it.getBoolean("HIDE_PLAN_ROUTE", false)
            grabAndGoUser = it.getBoolean("IS_GRAB_AND_GO_USER", false)
            routeSelection = it.getParcelable("ROUTE_SELECTION_FOR_ORDERS_DATA")
            // A missing user agent is saved as an empty string rather than skipped.
            val userAgent = it.getString("userAgent").orEmpty()
            saveUserAgent(userAgent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        readArguments()
        // The component is built for each fragment from the activity's application, so the
        // fragment must already be attached when this runs.
        component = DaggerAppComponent.builder().appModule(ApplicationHolder(requireActivity().application)).build()
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Results under this key come from fragments in the child manager, which hosts the pager
        // pages. Each carries an action, a selected route and a menu flag.
        childFragmentManager.setFragmentResultListener("actionRequestKey", this) { requestKey, bundle ->
            handleActionResult(requestKey, bundle)
        }

        // This extension listens on the parent fragment manager for the insert-into-route dialog
        // result.
        setFragmentResultListener("InsertIntoRouteDialogRequestKey") { requestKey, bundle ->
            handleInsertIntoRouteResult(requestKey, bundle)
        }

        // The callback is tied to this fragment's lifecycle, so it catches back presses only while
        // the fragment is at least started, and it pops the activity back stack.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            handleBackPressed()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add touch listener to view for removing focus from search input
        view.setOnTouchListener { touchedView, event ->
            clearSearchFocus()
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs; performClick keeps the accessibility click semantics.
            touchedView.performClick()

            false
        }

        // Setup ViewPager
        binding?.viewPager?.isUserInputEnabled = false  // Disable swipe gestures
        // Page 0 is always created, and page 1 only for team accounts. For example, with
        // teamAccount false the adapter has one page, the tabs are hidden and the pager gets an 8
        // dp top margin.
        val list = buildList {
            add(RouteListPageFragment.newInstance(true))
            if (teamAccount) add(RouteListPageFragment.newInstance(false))
        }
        pagerAdapter = FragmentTabAdapter(list.toMutableList(), this)
        binding?.viewPager?.apply {
            adapter = pagerAdapter
            // With at most two pages, this limit keeps every page alive.
            offscreenPageLimit = 2  // Keep up to 2 offscreen pages

        }

        // Tab setup
        binding?.let {
            // Tab titles depend on position: 0 gets the today string, and any other position gets
            // the route list string.
            TabLayoutMediator(it.tabLayout, it.viewPager) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.today)
                    else -> getString(R.string.route_list)
                }
            }.attach()
        }

        binding?.let {
            it.tabLayout.isVisible = teamAccount
        }

        // Set top margin on the pager if there are no tabs
        if (!teamAccount) {
            context?.let {
                // Without tabs the pager gets an 8 dp gap at the top; setShowAllTabs changes it to
                // 0, or back to 8, when the set of pages changes.
                applyTopMargin(DisplayUtils.dpToPx(it, 8))
            }
        }

        // setup routes button
        binding?.addRouteButton?.setSafeClickListener { b ->
            handleAddRouteClicked(b)
        }

        // setup filter buttons
        binding?.dateClearButton?.setOnClickListener {
            resetDateFilterClicked(it)
        }
        binding?.dateFilterText?.setSafeClickListener {
            onDateFilterClicked(view, it)
        }

        // upgrade button
        binding?.upgradeButton?.isVisible = mobileFreeUser
        binding?.upgradeButton?.setSafeClickListener {
            handleUpgradeClick(it)
        }

        // setup buttons for order select only routelist
        binding?.let {
            // Order-selection mode shows the banner and the back button; normal mode hides both.
            val showSelectOnly = routeSelection != null
            it.routeSelectionBanner.isVisible = showSelectOnly
            it.backButton.isVisible = showSelectOnly
            it.backButton.setOnClickListener { b ->
                handleCloseClicked(b)
            }
            it.searchIcon.setOnClickListener { b ->
                handleSearchClicked(b)
            }
        }

        // setup search input
        binding?.searchInput?.let { inputLayout ->
            inputLayout.setEndIconOnClickListener { b ->
                handleClearSearchClicked(b)
            }
            // Every edit is sent as a submit, so typing applies the filter once the text reaches
            // two characters; one character, or empty text, leaves the stored filter unchanged.
            inputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Real-time search using the updated text
                    val searchText = s.toString()
                    onQueryTextSubmit(searchText)  // Call the search method when text is changed
                }
            })
            // Only the IME search action is handled, by the method below.
            inputLayout.editText?.setOnEditorActionListener { v, actionId, event ->
                handleSearchEditorAction(v, actionId, event)
            }
        }
    }

    private fun handleAddRouteClicked(b: View?) {
        actionListener?.onAddNewRouteClicked()
    }

    /**
     * Only the visible page is told to update after the reset.
     */
    private fun resetDateFilterClicked(v: View?) {
        resetDateFilter()
        val currentFragment = pagerAdapter.fragments.getOrNull(currentPageIndex())
        (currentFragment as? RouteListPageFragment)?.updateFilters()
    }

    private fun handleSearchEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Consumes the search action by dropping focus and hiding the keyboard; any other action
        // returns false, so default handling still runs.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding?.searchInput?.clearFocus()
            binding?.searchInput?.editText?.let { DisplayUtils.hideKeyboard(v.context, it) }
            true
        } else false
    }

    private fun handleClearSearchClicked(b: View) {
        // This edit fires the text watcher, which submits an empty query that changes nothing. The
        // visibility update that follows is what clears filterQuery and reloads the pages.
        binding?.searchInput?.editText?.setText("")

        updateSearchVisibility(isSearchVisible = false)

        DisplayUtils.hideKeyboard(b.context, b)
    }

    private fun handleSearchClicked(b: View) {
        updateSearchVisibility(isSearchVisible = true)

        binding?.searchInput?.editText?.let { DisplayUtils.focusAndShowKeyboard(it) }
    }

    /**
     * Closes this screen by popping the activity back stack.
     */
    private fun handleCloseClicked(b: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun handleUpgradeClick(it: View?) {
        actionListener?.onUpgradeClicked()
    }

    private fun onDateFilterClicked(view: View, v: View?) {
        // The keyboard is hidden first so it does not cover the picker.
        context?.let { context -> DisplayUtils.hideKeyboard(context, view) }

        showDateRangePicker()
    }

    private fun handleActionResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // The value is cast directly, so every result on this key must carry an OperationType
        // under action.
        val operationType = bundle.get("action") as OperationType

        // Stored in the field and not just passed on, so handleInsertIntoRouteResult can use it
        // later.
        selectedRoute = bundle.getParcelable("selectedRoute")
        val isMenuVisible = bundle.getBoolean("isMenuVisible")

        dispatchAction(operationType, selectedRoute, isMenuVisible)
    }

    private fun updateSearchVisibility(isSearchVisible: Boolean) {
        val showSelectOnly = routeSelection != null
        // The input and the icon appear only in order-selection mode, and they swap places. For
        // example, with a selection and search shown, the input is visible and the icon is hidden;
        // with no selection, both stay hidden.
        binding?.searchInput?.isVisible = showSelectOnly && isSearchVisible
        binding?.searchIcon?.isVisible = showSelectOnly && !isSearchVisible

        // The search bar and the tab container show or hide together with search.
        binding?.searchBar?.isVisible = isSearchVisible
        binding?.tabContainer?.isVisible = isSearchVisible

        val currentFragment = pagerAdapter.fragments.getOrNull(0) as? RouteListPageFragment
        val secondFragment = pagerAdapter.fragments.getOrNull(1) as? RouteListPageFragment
        if (isSearchVisible) {
            currentFragment?.setVisibilityFromParent(isSearchVisible)
            secondFragment?.setVisibilityFromParent(isSearchVisible)
        } else {
            // Hiding search clears the query and the date filter and reloads both pages, so the
            // list leaves search without any filter.
            arguments?.putString("filterQuery", "")

            resetDateFilter()
            currentFragment?.clearAndReload()
            secondFragment?.clearAndReload()
        }
    }

    private fun handleBackPressed() {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun handleInsertIntoRouteResult(requestKey: String, bundle: Bundle) {

        // A missing flag counts as false, so only an explicit success opens the route kept from
        // the last action and pops the back stack.
        val result = bundle.getBoolean("InsertIntoRouteResultOk", false)
        if(result){
            actionListener?.onOpenRouteClicked(selectedRoute)
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun showDateRangePicker() {
        val rangeDatePickerDialog = RangeDatePickerDialog().apply {
            // The end date is null until a range has been picked.
            arguments = bundleOf("startDate" to dateRange.first, "endDate" to dateRange.second)
        }
        rangeDatePickerDialog.show(parentFragmentManager, RangeDatePickerDialog::class.java.canonicalName)
        rangeDatePickerDialog.setOnRangeSelectedListener(::onDateRangeSelected)
    }

    private fun onDateRangeSelected(dateRange: Pair<Long, Long>) {
        // Converts the Kotlin pair into the androidx pair type that dateRange uses.
        this.dateRange = androidx.core.util.Pair(dateRange.first, dateRange.second)

        binding?.dateClearButton?.visibility = View.VISIBLE
        binding?.dateFilterText?.text =
            String.format(
                "%s - %s",
                DisplayUtils.formatDate(dateRange.first),
                DisplayUtils.formatDate(dateRange.second),
            )

        // Both bounds are written into the arguments before the page update; resetDateFilter
        // writes 0 for both.
        this.arguments?.putLong("filterStartDate", dateRange.first)
        this.arguments?.putLong("filterEndDate", dateRange.second)

        val currentFragment = pagerAdapter.fragments.getOrNull(currentPageIndex())
        (currentFragment as? RouteListPageFragment)?.updateFilters()
    }

    private fun clearSearchFocus() {
        // Clears focus from both the toolbar SearchView and the in-layout search field, because
        // either one may hold it.
        val searchView = menu?.findItem(R.id.action_search)?.actionView as? SearchView
        searchView?.clearFocus()

        binding?.searchInput?.clearFocus()
    }

    private fun resetDateFilter() {
        binding?.dateFilterText?.text = getString(R.string.date_range)
        binding?.dateClearButton?.visibility = View.GONE
        // Restores the same default as the field's initializer: start at the current time, no end.
        dateRange = androidx.core.util.Pair(Calendar.getInstance().timeInMillis, null)

        arguments?.putLong("filterStartDate", 0)
        arguments?.putLong("filterEndDate", 0)
    }

    /**
     * Serves the today menu item by scrolling the current page to the top; no reload happens here.
     */
    private fun reloadCurrentPage() {
        val currentFragment = pagerAdapter.fragments.getOrNull(currentPageIndex())
        (currentFragment as? RouteListPageFragment)?.scrollToTop()
    }

    private fun applyTopMargin(margin: Int) {
        val params = binding?.viewPager?.layoutParams as? ConstraintLayout.LayoutParams
        // Only the top margin is set; the other margins become 0.
        params?.setMargins(0, margin, 0, 0)
        binding?.viewPager?.layoutParams = params
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_route_list, menu)
        this.menu = menu
        val item: MenuItem? = menu.findItem(R.id.action_search)
        val todayItem = menu.findItem(R.id.action_today)
        val searchView = item?.actionView as? SearchView

        // The negative padding pulls the SearchView toward the toolbar edges.
        context?.let { context ->
            searchView?.setPadding(
                DisplayUtils.dpToPx(context, -16),
                0,
                DisplayUtils.dpToPx(context, -8),
                0,
            )
        }
        // Removes the width cap so the expanded search can use the whole toolbar.
        searchView?.maxWidth = Integer.MAX_VALUE

        item?.isVisible = searchMenuVisible
        todayItem?.isVisible = todayMenuVisible

        searchView?.queryHint = getString(R.string.search_hint)
        // When the search bar is already showing, as when the menu is rebuilt during a search, the
        // action view is expanded again and the stored query is restored and applied as a submit.
        // The expand listener is set below, so onMenuItemActionExpand does not run for this
        // restore.
        val shouldExpandSearchView = binding?.searchBar?.run { visibility == View.VISIBLE } == true
        if (shouldExpandSearchView) {
            item?.expandActionView()
            searchView?.setQuery(this.searchQuery, false)
            applySearchQuery(this.searchQuery, submit = true)
        }

        searchView?.setOnQueryTextListener(this)

        item?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Expanding tells the host, hides the today item and shows the in-layout search.
                // Collapsing reverses this and restores the stored today visibility.
                actionListener?.onSearchItemActionExpand(true)
                todayItem?.isVisible = false
                updateSearchVisibility(true)
                return true // Return true to expand the action view
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                actionListener?.onSearchItemActionExpand(false)
                todayItem?.isVisible = todayMenuVisible
                updateSearchVisibility(false)
                return true // Return true to collapse the action view
            }
        })

        // Call the superclass method to handle the default menu operations
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Every query goes through applySearchQuery; returning true marks the event as handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        applySearchQuery(query, submit = true)

        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        applySearchQuery(newText, submit = false)

        return true
    }

    /**
     * Keeps a non-empty query for menu restores, then decides whether to apply it. A submit needs
     * at least 2 characters; a text change needs 3 or more, or empty text.
     */
    private fun applySearchQuery(query: String?, submit: Boolean) {
        if (!query.isNullOrEmpty()) {
            searchQuery = query
        }

        // The elvis operator binds tighter than >=, so a null query counts as length 0. Examples:
        // submitting a or changing to ab does nothing; submitting ab, changing to abc or clearing
        // the text applies the query.
        val shouldSubmit = submit && query?.length ?: 0 >= 2
        val shouldReload = !submit && (query.isNullOrEmpty() || query.length >= 3)

        if (shouldSubmit) {
            arguments?.putString("filterQuery", query)

            val currentFragment = pagerAdapter.fragments.getOrNull(currentPageIndex()) as? RouteListPageFragment
            // Only a resumed page is updated; otherwise just the stored filterQuery changes.
            if (currentFragment?.isResumed == true) {
                currentFragment.updateFilters()
            }
        } else if (shouldReload) {
            arguments?.putString("filterQuery", query)

            val currentFragment = pagerAdapter.fragments.getOrNull(currentPageIndex()) as? RouteListPageFragment
            if (currentFragment?.isResumed == true) {
                currentFragment.updateFilters()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_today -> {
                reloadCurrentPage()
                true // Return true to indicate that the selection was handled
            }
            // Handle other menu items, or default to super
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Falls back to page 0 when no binding exists.
     */
    private fun currentPageIndex() = binding?.viewPager?.currentItem ?: 0

    fun updateTodayVisibility(isVisible: Boolean) {
        // Grab-and-go users always see the filter row; anyone else needs isVisible, not read-only
        // and plan route not hidden. For example, isVisible true with hidePlanRoute true hides it.
        val shouldShowToday = grabAndGoUser || (isVisible && !readOnlyUser && !hidePlanRoute)
        binding?.let {
            it.filterContainer.isVisible = shouldShowToday
        }
    }

    /**
     * Reloads both pages; getOrNull skips page 1 when it does not exist.
     */
    fun refreshPages() {
        val currentFragment = pagerAdapter.fragments.getOrNull(0) as? RouteListPageFragment
        val secondFragment = pagerAdapter.fragments.getOrNull(1) as? RouteListPageFragment
        currentFragment?.reloadWithDelay()
        secondFragment?.reloadWithDelay()
    }

    /**
     * Sets grab-and-go mode on both pages without reloading them.
     */
    fun setPagesFired(isFired: Boolean) {
        val currentFragment = pagerAdapter.fragments.getOrNull(0) as? RouteListPageFragment
        val secondFragment = pagerAdapter.fragments.getOrNull(1) as? RouteListPageFragment
        currentFragment?.isGrabAndGoMode = isFired
        secondFragment?.isGrabAndGoMode = isFired
    }

    /**
     * Called by the pages. As in the drawer's route list, the all-routes page and the tab bar
     * come and go together.
     */
    fun setShowAllTabs(showAllTab: Boolean) {
        arguments?.putBoolean("teamAccount", showAllTab)
        teamAccount = showAllTab
        binding?.tabLayout?.isVisible = showAllTab
        // The itemCount checks make repeated calls do nothing: page 1 is added only when one page
        // exists and removed only when two exist. For example, calling with true twice adds a
        // single page and sets the margin to 0 once.
        if (showAllTab && pagerAdapter.itemCount == 1) {
            context?.let { applyTopMargin(DisplayUtils.dpToPx(it, 0)) }
            pagerAdapter.addFragment(1, RouteListPageFragment.newInstance(false))
        } else if (!showAllTab && pagerAdapter.itemCount == 2) {
            context?.let { applyTopMargin(DisplayUtils.dpToPx(it, 8)) }
            pagerAdapter.removeFragment(1)
        }
    }

    private fun saveUserAgent(userAgent: String) {
        // Saves to private preferences asynchronously through apply; with no context attached,
        // nothing is saved.
        val sharedPref = context?.getSharedPreferences("routeListPrefs", Context.MODE_PRIVATE)
        sharedPref?.edit()
            ?.putString("userAgent", userAgent)
            ?.apply()
    }

    private fun dispatchAction(
        operationType: OperationType,
        selectedRoute: RouteItemResponse?,
        isMenuVisible: Boolean,
    ) {
        when (operationType) {
            OperationType.OPEN_ROUTE -> {
                if (routeSelection != null) {
                    // In order-selection mode, opening a route asks for confirmation, passing the
                    // order count and the route name, or an empty string when the name is null.
                    val insertIntoRouteDialogFragment = InsertIntoRouteDialogFragment.newInstance(routeSelection!!.nbOrders, selectedRoute?.routeName ?: "")

                    // The dialog goes to the activity's fragment manager.
                    insertIntoRouteDialogFragment.show(requireActivity().supportFragmentManager, "InsertIntoRoute")
                } else {
                    actionListener?.onOpenRouteClicked(selectedRoute)
                }
            }

            OperationType.SHARE_ROUTE -> actionListener?.onShareRouteClicked(selectedRoute?.routeId)

            OperationType.ADD_NEW_ROUTE -> actionListener?.onAddNewRouteClicked()

            OperationType.SEARCH_VISIBLE -> {
                // Stored as well as applied, because the menu may be null now or rebuilt later.
                searchMenuVisible = isMenuVisible
                menu?.findItem(R.id.action_search)?.isVisible = isMenuVisible
            }

            OperationType.TODAY_INVISIBLE -> {
                // The menu flag from the result decides the today item's visibility, and
                // onCreateOptionsMenu reuses the stored value.
                todayMenuVisible = isMenuVisible
                menu?.findItem(R.id.action_today)?.isVisible = isMenuVisible
            }

            OperationType.LOG_IN -> actionListener?.onLogInClicked()
            OperationType.SHOW_PLAN_COMPARISON_POPUP -> actionListener?.showPlanComparisonPopup()
            OperationType.DELETE -> actionListener?.onDeleteRouteClicked()
            // Any other operation is ignored.
            OperationType.REMOVE_FOCUS -> clearSearchFocus()

            else -> {}
        }
    }

    override fun onDestroyView() {
        val searchView = menu?.findItem(R.id.action_search)?.actionView as? SearchView
        // Detaches this fragment from the menu's SearchView, so query callbacks do not reach a
        // fragment whose view is gone.
        searchView?.setOnQueryTextListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The reload broadcast is listened for only while the fragment is resumed.
        val filter = IntentFilter("REFRESH_ROUTE_LIST")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onPause() {
        // This must stay paired with the registration in onResume: unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        activity?.unregisterReceiver(refreshReceiver)
        super.onPause()
    }

}
