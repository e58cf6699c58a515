/*
 * Hosts a route list made of a ViewPager2 with one or two RouteListFragment pages, together with a
 * toolbar search item, an in-layout search field, a date-range filter and add and upgrade buttons.
 * The arguments Bundle is the shared state: setters and the search and date handlers write keys
 * into it, then tell a child page (usually the one at the pager's current index) to re-read or
 * reload. Child pages send actions up as fragment results under "actionRequestKey", and
 * dispatchAction turns them into RouteListActionListener calls or menu visibility changes.
 * pagerAdapter only exists after onViewCreated, so the public setters that use it need the view to
 * be created first. A local broadcast receiver, registered only between onResume and onPause,
 * reloads both pages.
 */
package app.routelist.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velteza.alvevik.R
import app.routelist.action.OperationType
import adapter2.FragmentTabAdapter
import app.fragment.BindingFragment
import app.alvevik.model.BaseUrlModel
import app.alvevik.model.ConfigModel
import app.alvevik.model.RouteSelectionForOrdersModel
import com.velteza.alvevik.databinding.FragmentRouteBinding
import app.di2.AppComponent
import app.di2.ApplicationHolder as AppModule
import app.di2.NetworkComponent as DaggerAppComponent
import dialog.InsertIntoRouteDialogFragment
import ui2.setSafeClickListener
import app.model.RouteItemResponse
import routelist.RouteListFragment
import app.util.ConfigHolder
import app.util.DisplayUtils
import app.util.getOrNull
import com.velteza.routelist.presentation.custom.rangedatepicker.RangeDatePickerDialog
import java.util.Calendar

/**
 * Implements SearchView.OnQueryTextListener so the toolbar SearchView feeds applySearchQuery
 * directly. The binding comes from BindingFragment and is read as nullable throughout, so view
 * work after onDestroyView quietly does nothing.
 */
class RouteListFragment2 : BindingFragment<FragmentRouteBinding>(
    FragmentRouteBinding::inflate
), SearchView.OnQueryTextListener {

    // region state

    lateinit var component: AppComponent

    /**
     * Scoped to the activity, so the page index stored by the page-change callback outlives this
     * fragment's view and restoreCurrentPage can read it back.
     */
    private val viewModel: RouteListViewModelStore by activityViewModels()

    /**
     * Set only by create or initialize and never stored in the arguments, so a recreated instance
     * has no listener until initialize runs again; every outward event is then a no-op.
     */
    private var actionListener: RouteListActionListener? = null
    /**
     * Assigned in onViewCreated. onHiddenChanged checks isInitialized, but every other user reads
     * it directly and would throw UninitializedPropertyAccessException before the view exists.
     */
    private lateinit var pagerAdapter: FragmentTabAdapter

    /**
     * These flags mirror argument keys: readArguments loads them in onCreate, and the apply/set
     * methods write both the key and the field so that a later readArguments agrees with the live
     * values.
     */
    private var teamAccount = false
    private var userReadOnly = false
    private var mobileFreeUser = false
    private var hidePlanRoute = false
    private var grabAndGoUser = false
    /**
     * Non-null means the list is shown to pick a route for orders. OPEN_ROUTE then opens a
     * confirmation dialog, the banner and back button appear, and page saving and restoring are
     * skipped.
     */
    private var routeSelection: RouteSelectionForOrdersModel? = null

    /**
     * Kept so that dispatchAction and clearSearchFocus can reach menu items later; while it is
     * null, those menu updates do nothing.
     */
    private var optionsMenu: Menu? = null
    private var selectedRoute: RouteItemResponse? = null
    /**
     * Remembered so that a re-inflated menu restores the visibility that child pages last asked
     * for through SEARCH_VISIBLE and TODAY_INVISIBLE.
     */
    private var searchVisible = true
    private var todayMenuVisible = false
    /**
     * Only ever overwritten by a non-empty query, so after the text is cleared it still holds the
     * last real query, which onCreateOptionsMenu puts back when the search bar is open.
     */
    private var searchQuery = ""
    /**
     * Starts as (now, null) and seeds the date picker; resetDateFilter restores exactly this
     * default.
     */
    private var dateRange: Pair<Long, Long?> = Pair(
        Calendar.getInstance().timeInMillis,
        null
    )

    // endregion

    // region init

    fun initialize(
        actionListener: RouteListActionListener,
        urls: BaseUrlModel
    ) {
        // Same effect as the end of create: ConfigHolder.config is a single global value, so the
        // urls from the most recent call are the ones that apply.
        this.actionListener = actionListener
        ConfigHolder.config = urls
    }

    fun setShowAllTabs(showAllTab: Boolean) {
        // Written to the arguments as well, so a recreated fragment builds the same number of
        // pages in onViewCreated.
        arguments?.putBoolean(PARAM_TEAM_ACCOUNT, showAllTab)
        teamAccount = showAllTab

        binding?.tabLayout?.visibility = if (showAllTab) View.VISIBLE else View.GONE
        // A tab calls this from its onResume, while a fragment transaction runs, and the pager may
        // not change its fragments then: the change waits for the transaction to end.
        binding?.viewPager?.post { updateTabs(teamAccount) }
    }

    /**
     * Toggles only between one and two pages: adding needs itemCount exactly 1 and removing needs
     * exactly 2, so repeating the same flag does nothing. Two pages get a top margin of 0dp (tab
     * bar shown) and one page gets 8dp.
     */
    private fun updateTabs(showAllTab: Boolean) {
        // The call is posted, so the view may already have been destroyed by the time it runs.
        if (binding == null) return
        if (showAllTab) {
            if (pagerAdapter.itemCount == 1) {
                context?.let { setTabBarMargin(DisplayUtils.dpToPx(it, 0)) }
                pagerAdapter.addFragment(1, RouteListFragment.newInstance(false))
            }
        } else {
            if (pagerAdapter.itemCount == 2) {
                context?.let { setTabBarMargin(DisplayUtils.dpToPx(it, 8)) }
                pagerAdapter.removeFragment(1)
            }
        }
    }

    /**
     * Stores the id, then notifies only the page at the current index (0 when the view is gone).
     * getOrNull plus the safe cast turn a missing page or a page of another type into a no-op.
     */
    fun setCurrentRouteId(currentRouteID: String?) {
        arguments?.putString(PARAM_CURRENT_ROUTE_ID, currentRouteID)
        val fragments = pagerAdapter.fragments
        val index = binding?.viewPager?.currentItem ?: 0
        (fragments.getOrNull(index) as? RouteListFragment)?.updateRouteId()
    }

    fun setDistanceUnit(isDistanceUnitInMiles: Boolean) {
        // Same pattern as setCurrentRouteId: the argument is updated and only the visible page is
        // told.
        arguments?.putBoolean(PARAM_DISTANCE_UNIT, isDistanceUnitInMiles)
        val fragments = pagerAdapter.fragments
        val index = binding?.viewPager?.currentItem ?: 0
        (fragments.getOrNull(index) as? RouteListFragment)?.updateDistanceUnit()
    }

    /**
     * Copies every config flag into both the arguments and the fields. The tab change inside
     * setShowAllTabs is posted, so refreshMenuState reaches the current page before any page is
     * added or removed.
     */
    internal fun applyRouteConfig(config: ConfigModel) {
        arguments?.apply {
            putBoolean(PARAM_HIDE_PLAN_ROUTE, config.hidePlanRoute)
            putBoolean(PARAM_HIDE_DUPLICATE, config.hideDuplicateRoute)
            putBoolean(PARAM_HIDE_ASSIGN_USER, config.hideAssignUser)
            putBoolean(PARAM_HIDE_MANAGE_MEMBERS, config.hideManageMembers)
            putBoolean(PARAM_HIDE_SHARE, config.hideShareRoute)
            putBoolean(PARAM_GRAB_AND_GO, config.isGrabAndGoUser)
            putParcelable(PARAM_ROUTE_SELECTION, config.routeSelectionForOrdersModel)
        }
        grabAndGoUser = config.isGrabAndGoUser
        hidePlanRoute = config.hidePlanRoute
        routeSelection = config.routeSelectionForOrdersModel
        setShowAllTabs(config.showAllTab)
        val fragments = pagerAdapter.fragments
        val index = binding?.viewPager?.currentItem ?: 0
        (fragments.getOrNull(index) as? RouteListFragment)?.refreshMenuState()
    }

    /**
     * The tab count, permission flags and upgrade button are all driven from one call;
     * routeSelection is not passed in, so the value already held is put back into the arguments.
     */
    fun applyUserFeatures(
        showAllTab: Boolean,
        isMarketPlaceUser: Boolean,
        isAccountSubUserDriver: Boolean,
        isUserReadOnly: Boolean,
        isMobileFreeUser: Boolean,
        isGrabAndGoUser: Boolean
    ) {
        arguments?.apply {
            putBoolean(PARAM_MARKETPLACE_USER, isMarketPlaceUser)
            putBoolean(PARAM_DRIVER_USER, isAccountSubUserDriver)
            putBoolean(PARAM_USER_READ_ONLY, isUserReadOnly)
            putBoolean(PARAM_MOBILE_FREE_USER, isMobileFreeUser)
            putBoolean(PARAM_GRAB_AND_GO, isGrabAndGoUser)
            putParcelable(PARAM_ROUTE_SELECTION, routeSelection)
        }

        userReadOnly = isUserReadOnly
        mobileFreeUser = isMobileFreeUser
        grabAndGoUser = isGrabAndGoUser

        setShowAllTabs(showAllTab)

        // The current visibility is passed back in as the request, so only the flags can change
        // the result. For example, a container that was VISIBLE becomes GONE for a read-only user
        // who is not grab-and-go, and a later call keeps it GONE unless grabAndGoUser is true.
        val filterVisible = binding?.filterContainer?.visibility == View.VISIBLE
        updateAddButtonVisibility(filterVisible)

        binding?.upgradeButton?.visibility =
            if (isMobileFreeUser) View.VISIBLE else View.GONE

        val fragments = pagerAdapter.fragments
        val index = binding?.viewPager?.currentItem ?: 0
        (fragments.getOrNull(index) as? RouteListFragment)?.refreshFromArguments()
    }

    /**
     * Reloads both pages by fixed index (0 and 1) whether or not they are showing; a missing
     * second page is skipped by getOrNull.
     */
    fun refreshMenuState() {
        val fragments = pagerAdapter.fragments
        (fragments.getOrNull(0) as? RouteListFragment)?.reloadWithDelay()
        (fragments.getOrNull(1) as? RouteListFragment)?.reloadWithDelay()
    }

    fun setFired(isFired: Boolean) {
        // Pushes the flag to both pages by index, like refreshMenuState.
        val fragments = pagerAdapter.fragments
        (fragments.getOrNull(0) as? RouteListFragment)?.isGrabAndGoMode = isFired
        (fragments.getOrNull(1) as? RouteListFragment)?.isGrabAndGoMode = isFired
    }

    // endregion

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate so the flags are in place before onViewCreated
        // builds the pager. requireActivity throws if the fragment is not attached.
        readArguments()
        component = DaggerAppComponent.builder()
            .appModule(AppModule(requireActivity().application))
            .build()
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)

        // Results that child pages post to childFragmentManager under this key reach
        // onActionRequest, which is delivered only while this fragment's lifecycle is at least
        // STARTED.
        childFragmentManager.setFragmentResultListener(
            "actionRequestKey", this
        ) { key, bundle -> onActionRequest(key, bundle) }

        // Listens on the parent fragment manager for the outcome of the insert-into-route dialog
        // that OPEN_ROUTE opens.
        setFragmentResultListener(
            "InsertIntoRouteDialogRequestKey"
        ) { key, bundle -> onInsertIntoRouteResult(key, bundle) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnTouchListener { v, e -> onRootTouch(v, e) }

        // Swiping is off, so pages change only through the tab bar or setCurrentItem.
        binding?.viewPager?.isUserInputEnabled = false

        // Index 0 is newInstance(true), titled "my routes" by configureTabTitle, and index 1 is
        // newInstance(false), titled "all routes"; updateTabs relies on the second page being at
        // index 1.
        val fragments = if (teamAccount) {
            mutableListOf<Fragment>(
                RouteListFragment.newInstance(true),
                RouteListFragment.newInstance(false)
            )
        } else {
            mutableListOf<Fragment>(RouteListFragment.newInstance(true))
        }

        pagerAdapter = FragmentTabAdapter(fragments, this)
        binding?.viewPager?.adapter = pagerAdapter
        // A limit of 2 keeps both pages attached while they are off screen.
        binding?.viewPager?.offscreenPageLimit = 2

        binding?.let {
            TabLayoutMediator(it.tabLayout, it.viewPager) { t, i -> configureTabTitle(t, i) }.attach()
        }

        // In route-selection mode the pager always opens on page 0 and never records page changes,
        // so the page saved for normal use is left untouched.
        if (!hasRouteSelection()) {
            restoreCurrentPage()
            binding?.viewPager?.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        viewModel.setCurrentPage(position)
                    }
                }
            )
        }

        binding?.tabLayout?.visibility = if (teamAccount) View.VISIBLE else View.GONE
        // With no tab bar, the pager gets an 8dp top margin in place of the 0dp used with tabs.
        if (!teamAccount) context?.let { setTabBarMargin(DisplayUtils.dpToPx(it, 8)) }

        binding?.addRouteButton?.setSafeClickListener { onAddRouteButtonClicked(it) }
        binding?.dateClearButton?.setOnClickListener { onRefreshClicked(it) }
        binding?.dateFilterText?.setSafeClickListener { onDateFilterClicked(view, it) }
        binding?.upgradeButton?.visibility =
            if (mobileFreeUser) View.VISIBLE else View.GONE
        binding?.upgradeButton?.setSafeClickListener { onUpgradeClick(it) }

        val isRouteSelection = routeSelection != null
        binding?.routeSelectionBanner?.visibility =
            if (isRouteSelection) View.VISIBLE else View.GONE
        binding?.backButton?.visibility =
            if (isRouteSelection) View.VISIBLE else View.GONE
        binding?.backButton?.setOnClickListener { onBackClicked(it) }

        binding?.searchIcon?.setOnClickListener { onSearchIconClicked(it) }
        binding?.searchInput?.setEndIconOnClickListener { onClearSearchClicked(it) }
        // Every edit goes through the submitted path, so the filter applies from two characters.
        // An emptied field matches no branch, and the filter is reset instead by
        // setViewsVisible(false) in onClearSearchClicked.
        binding?.searchInput?.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    onQueryTextSubmit(s.toString())
                }
            }
        )
        // Only the IME search action is consumed; see onSearchEditorAction.
        binding?.searchInput?.editText?.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and unregistered in onPause, so refresh broadcasts sent while the
        // fragment is paused are missed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver, IntentFilter(ACTION_REFRESH)
        )
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The check is needed because this callback does not depend on the view, and
        // refreshMenuState would throw without an adapter.
        if (!hidden && ::pagerAdapter.isInitialized) {
            activity?.invalidateOptionsMenu()
            refreshMenuState()
        }
    }

    override fun onDestroyView() {
        // Detaches the listener so that the menu's SearchView, which can outlive this view, stops
        // calling back into a fragment with no binding.
        val searchView = optionsMenu
            ?.findItem(R.id.action_search)
            ?.actionView as? SearchView
        searchView?.setOnQueryTextListener(null)
        super.onDestroyView()
    }

    // endregion

    // region menu & search

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_route_list, menu)
        optionsMenu = menu

        val searchItem = menu.findItem(R.id.action_search)
        val todayItem = menu.findItem(R.id.action_today)
        val searchView = searchItem?.actionView as? SearchView

        // The negative start (-16dp) and end (-8dp) padding stretch the SearchView toward the
        // toolbar edges.
        context?.let { ctx ->
            searchView?.setPadding(
                DisplayUtils.dpToPx(ctx, -16), 0, DisplayUtils.dpToPx(ctx, -8), 0
            )
        }

        searchView?.maxWidth = Integer.MAX_VALUE
        searchItem?.isVisible = searchVisible
        todayItem?.isVisible = todayMenuVisible
        searchView?.queryHint = getString(R.string.search_hint)

        // When the menu is recreated with the search bar open, the item is expanded again and the
        // saved query is re-applied as a submitted query (two characters or more).
        if (binding?.searchBar?.visibility == View.VISIBLE) {
            searchItem?.expandActionView()
            searchView?.setQuery(searchQuery, false)
            applySearchQuery(searchQuery, true)
        }

        searchView?.setOnQueryTextListener(this)
        // Returning true from both callbacks lets the item expand and collapse. Collapsing
        // restores the Today item to todayMenuVisible and, through setViewsVisible(false), clears
        // the query and date filters.
        searchItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                actionListener?.onSearchItemActionExpand(true)
                todayItem?.isVisible = false
                setViewsVisible(true)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                actionListener?.onSearchItemActionExpand(false)
                todayItem?.isVisible = todayMenuVisible
                setViewsVisible(false)
                return true
            }
        })

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Today item scrolls the current page back to the top; everything else goes to the
        // default handling.
        return if (item.itemId == R.id.action_today) {
            reloadCurrentTab()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setViewsVisible(visible: Boolean) {
        binding?.apply {
            // The in-layout field and icon show only in route-selection mode, and visible picks
            // which one of the two appears. The search bar and the tab container simply follow
            // visible.
            searchInput?.visibility = if (hasRouteSelection() && visible) View.VISIBLE else View.GONE
            searchIcon?.visibility = if (hasRouteSelection() && !visible) View.VISIBLE else View.GONE
            searchBar?.visibility = if (visible) View.VISIBLE else View.GONE
            tabContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        val fragments = pagerAdapter.fragments
        val todayFragment = fragments.getOrNull(0) as? RouteListFragment
        val allFragment = fragments.getOrNull(1) as? RouteListFragment

        // Showing only tells both pages. Hiding also empties the stored query, resets the date
        // filter and makes both pages clear and reload, so closing the search always discards the
        // filters.
        if (visible) {
            todayFragment?.setVisibilityFromParent(visible)
            allFragment?.setVisibilityFromParent(visible)
        } else {
            arguments?.putString(PARAM_FILTER_QUERY, "")
            resetDateFilter()
            todayFragment?.clearAndReload()
            allFragment?.clearAndReload()
        }
    }

    /**
     * Returning true marks the event as handled, so the SearchView takes no default action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        applySearchQuery(query, true)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        applySearchQuery(newText, false)
        return true
    }

    /**
     * Thresholds, traced: a submitted "a" does nothing and a submitted "ab" filters; a typed "ab"
     * does nothing, while a typed "abc" or an empty text filters (the empty text clears it). A
     * page that is not resumed is not told, but the argument is still updated for it.
     */
    private fun applySearchQuery(query: String?, submitted: Boolean) {
        if (!query.isNullOrEmpty()) {
            searchQuery = query
        }

        // Submitted queries need two characters; typed ones apply when cleared or from three characters on
        when {
            submitted && (query?.length ?: 0) >= 2 -> {
                arguments?.putString(PARAM_FILTER_QUERY, query)
                val fragments = pagerAdapter.fragments
                val index = binding?.viewPager?.currentItem ?: 0
                (fragments.getOrNull(index) as? RouteListFragment)?.takeIf { it.isResumed }?.updateFilters()
            }
            !submitted && (query.isNullOrEmpty() || query.length >= 3) -> {
                arguments?.putString(PARAM_FILTER_QUERY, query)
                val fragments = pagerAdapter.fragments
                val index = binding?.viewPager?.currentItem ?: 0
                (fragments.getOrNull(index) as? RouteListFragment)?.takeIf { it.isResumed }?.updateFilters()
            }
        }
    }

    private fun clearSearchFocus() {
        // Both the toolbar SearchView and the in-layout field lose focus, because either one may
        // be the one in use.
        val sv = optionsMenu
            ?.findItem(R.id.action_search)
            ?.actionView as? SearchView
        sv?.clearFocus()
        binding?.searchInput?.clearFocus()
    }

    // endregion

    // region date & pager

    private fun showDateRangePicker() {
        // The end date can be null when no range has been picked yet; bundleOf accepts null
        // values.
        val dialog = RangeDatePickerDialog().apply {
            arguments = bundleOf(
                ARG_DATE_START to dateRange.first,
                ARG_DATE_END to dateRange.second
            )
        }
        // show() commits its transaction asynchronously, so the listener is attached before the
        // dialog can report a range.
        dialog.show(parentFragmentManager, RangeDatePickerDialog::class.java.canonicalName)
        dialog.setOnRangeSelectedListener { onDateRangePicked(it) }
    }

    /**
     * Stores the picked range, shows it as "start - end" with the clear button visible, writes
     * both date keys and refreshes only the current page.
     */
    private fun onDateRangePicked(range: Pair<Long, Long>) {
        dateRange = Pair(range.first, range.second)
        binding?.apply {
            dateClearButton.visibility = View.VISIBLE
            dateFilterText.text = "%s - %s".format(
                DisplayUtils.formatDate(range.first),
                DisplayUtils.formatDate(range.second)
            )
        }
        arguments?.putLong(PARAM_DATE_START, range.first)
        arguments?.putLong(PARAM_DATE_END, range.second)
        val fragments = pagerAdapter.fragments
        val index = binding?.viewPager?.currentItem ?: 0
        (fragments.getOrNull(index) as? RouteListFragment)?.updateFilters()
    }

    /**
     * Writes 0 to both date keys instead of removing them and notifies no page itself; callers
     * either call updateFilters (onRefreshClicked) or reload both pages (setViewsVisible).
     */
    private fun resetDateFilter() {
        binding?.apply {
            dateFilterText.text = getString(R.string.date_filter_hint)
            dateClearButton.visibility = View.GONE
        }
        dateRange = Pair(Calendar.getInstance().timeInMillis, null)
        arguments?.putLong(PARAM_DATE_START, 0)
        arguments?.putLong(PARAM_DATE_END, 0)
    }

    private fun reloadCurrentTab() {
        // Despite the name, this only calls scrollToTop on the page at the current index.
        val fragments = pagerAdapter.fragments
        val index = binding?.viewPager?.currentItem ?: 0
        (fragments.getOrNull(index) as? RouteListFragment)?.scrollToTop()
    }

    // endregion

    // region visibility

    fun updateAddButtonVisibility(isVisible: Boolean) {
        // A grab-and-go user always gets the filter container. Otherwise it needs the requested
        // visibility, no read-only flag and no hidden plan route. hidePlanRoute is refreshed by
        // readArguments and by applyRouteConfig.
        val visible = grabAndGoUser ||
                (isVisible && !userReadOnly && !hidePlanRoute)
        binding?.filterContainer?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    // endregion

    // region action handling

    private fun onActionRequest(key: String, bundle: Bundle) {
        // A missing action gives null, which falls to the else branch; a value that is not an
        // OperationType throws ClassCastException here.
        val action = bundle["action"] as OperationType?
        selectedRoute = bundle.getParcelable<RouteItemResponse>("selectedRoute")
        // Defaults to false when the key is absent, which hides the item for the menu actions.
        val isMenuVisible = bundle.getBoolean("isMenuVisible")
        dispatchAction(action, selectedRoute, isMenuVisible)
    }

    private fun onInsertIntoRouteResult(key: String, bundle: Bundle) {
        // Only an explicit true flag continues: the route remembered from the last action is
        // opened and the activity's back stack is popped.
        if (bundle.getBoolean("InsertIntoRouteResultOk", false)) {
            actionListener?.onOpenRouteClicked(selectedRoute)
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun dispatchAction(
        action: OperationType?,
        route: RouteItemResponse?,
        isMenuVisible: Boolean
    ) {
        when (action) {
            OperationType.OPEN_ROUTE -> {
                // In route-selection mode, opening a route first asks for confirmation with the
                // order count and the route name ("" when there is none). Otherwise the route goes
                // straight to the listener.
                routeSelection?.let {
                    val routeName = route?.routeName ?: ""
                    InsertIntoRouteDialogFragment.newInstance(it.nbOrders, routeName)
                        .show(requireActivity().supportFragmentManager, "InsertIntoRoute")
                } ?: run {
                    actionListener?.onOpenRouteClicked(route)
                }
            }
            OperationType.SHARE_ROUTE ->
                actionListener?.onShareRouteClicked(route?.routeId)

            OperationType.MANAGE_MEMBERS ->
                actionListener?.onManageMembersClicked(
                    route?.routeId,
                    route?.memberId?.toLong()
                )

            OperationType.DELETE ->
                actionListener?.onDeleteRouteClicked()

            // SEARCH_VISIBLE and TODAY_INVISIBLE both set the item to isMenuVisible and remember
            // the value for the next menu inflation.
            OperationType.SEARCH_VISIBLE -> {
                searchVisible = isMenuVisible
                optionsMenu?.findItem(R.id.action_search)?.isVisible = isMenuVisible
            }

            OperationType.TODAY_INVISIBLE -> {
                todayMenuVisible = isMenuVisible
                optionsMenu?.findItem(R.id.action_today)?.isVisible = isMenuVisible
            }

            OperationType.LOG_IN ->
                actionListener?.onLogInClicked()

            OperationType.SHOW_PLAN_COMPARISON_POPUP ->
                actionListener?.showPlanComparisonPopup()

            // Child pages can ask for the search field to lose focus, for example after handling
            // their own touch.
            OperationType.REMOVE_FOCUS ->
                clearSearchFocus()

            OperationType.ADD_NEW_ROUTE ->
                actionListener?.onAddNewRouteClicked()

            else -> Unit
        }
    }

    // endregion

    // region click handlers

    private fun onAddRouteButtonClicked(v: View?) {
        actionListener?.onAddNewRouteClicked()
    }

    private fun onRefreshClicked(v: View) {
        // Clears the date range, then refreshes only the current page with the emptied filter.
        resetDateFilter()
        val fragments = pagerAdapter.fragments
        val index = binding?.viewPager?.currentItem ?: 0
        (fragments.getOrNull(index) as? RouteListFragment)?.updateFilters()
    }

    private fun onUpgradeClick(v: View?) {
        actionListener?.onUpgradeClicked()
    }

    private fun onBackClicked(v: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun onSearchIconClicked(v: View) {
        // Shows the search views first so that the field is visible before it takes focus and the
        // keyboard opens.
        setViewsVisible(true)
        binding?.searchInput?.editText?.let { DisplayUtils.focusAndShowKeyboard(it) }
    }

    private fun onClearSearchClicked(v: View) {
        // The empty text goes through afterTextChanged and is below the two-character threshold,
        // so the filter is reset by the following setViewsVisible(false).
        binding?.searchInput?.editText?.setText("")
        setViewsVisible(false)
        DisplayUtils.hideKeyboard(v.context, v)
    }

    private fun onDateFilterClicked(root: View, v: View?) {
        // Hides the keyboard through the root view before the picker dialog covers the screen.
        context?.let { DisplayUtils.hideKeyboard(it, root) }
        showDateRangePicker()
    }

    private fun onSearchEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Consumes only the IME search action, which drops focus and hides the keyboard; returning
        // false for other actions keeps their default handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding?.searchInput?.clearFocus()
            binding?.searchInput?.editText?.let { DisplayUtils.hideKeyboard(v.context, it) }
            true
        } else false
    }

    /**
     * Clears search focus on any touch of the root. It returns false so the touch still reaches
     * other handlers, and it calls performClick as touch listeners are expected to.
     */
    private fun onRootTouch(v: View, event: MotionEvent): Boolean {
        clearSearchFocus()
        v.performClick()
        return false
    }

    // endregion

    // region misc

    private fun hasRouteSelection(): Boolean = routeSelection != null

    private fun configureTabTitle(tab: TabLayout.Tab, position: Int) {
        // Position 0 gets the "my routes" title and every other position gets the "all routes"
        // title.
        tab.setText(getString(if (position == 0) R.string.tab_my_routes else R.string.tab_all_routes))
    }

    private fun restoreCurrentPage() {
        // Page 0 is already the default, so only pages 1 up to itemCount - 1 are applied; for
        // example, a saved 1 with a single page is ignored.
        val page = viewModel.getCurrentPage()
        if (page >= 1 && page < pagerAdapter.itemCount) {
            binding?.viewPager?.setCurrentItem(page, false)
        }
    }

    private fun setTabBarMargin(margin: Int) {
        // Replaces only the top margin of the pager's ConstraintLayout params and sets them back
        // so the layout updates.
        val lp = binding?.viewPager?.layoutParams as? ConstraintLayout.LayoutParams
        lp?.setMargins(0, margin, 0, 0)
        binding?.viewPager?.layoutParams = lp
    }

    private fun readArguments() {
        // Without arguments, every field keeps its default. A missing user agent is saved as ""
        // each time this runs.
        arguments?.let {
            teamAccount = it.getBoolean(PARAM_TEAM_ACCOUNT, false)
            userReadOnly = it.getBoolean(PARAM_USER_READ_ONLY, false)
            mobileFreeUser = it.getBoolean(PARAM_MOBILE_FREE_USER, false)
            hidePlanRoute = it.getBoolean(PARAM_HIDE_PLAN_ROUTE, false)
            grabAndGoUser = it.getBoolean(PARAM_GRAB_AND_GO, false)
            routeSelection = it.getParcelable(PARAM_ROUTE_SELECTION)
            saveUserAgent(it.getString(PARAM_USER_AGENT) ?: "")
        }
    }

    private fun saveUserAgent(ua: String) {
        // Mode 0 is MODE_PRIVATE, and apply() writes to disk asynchronously.
        context?.getSharedPreferences(SETTINGS_NAME, 0)
            ?.edit()
            ?.putString(PARAM_USER_AGENT, ua)
            ?.apply()
    }

    /**
     * Held in a field so that onPause unregisters the same instance that onResume registered.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        // A refresh broadcast marks both tabs fired and reloads both of them, not just the current
        // one.
        override fun onReceive(context: Context, intent: Intent) {
            val fragments = pagerAdapter.fragments
            val todayFragment = fragments.getOrNull(0) as? RouteListFragment
            val allFragment = fragments.getOrNull(1) as? RouteListFragment
            todayFragment?.isGrabAndGoMode = true
            allFragment?.isGrabAndGoMode = true
            todayFragment?.reloadWithDelay()
            allFragment?.reloadWithDelay()
        }
    }

    // endregion

    // region actionlistener interface

    interface RouteListActionListener {
        fun onLogInClicked()
        fun showPlanComparisonPopup()
        fun onAddNewRouteClicked()
        fun onSearchItemActionExpand(isExpanded: Boolean)
        /**
         * Receives the route from the last action, which may be null.
         */
        fun onOpenRouteClicked(selectedRoute: RouteItemResponse?)
        fun onShareRouteClicked(id: String?)
        fun onManageMembersClicked(routeId: String?, memberId: Long?)
        fun onDeleteRouteClicked()
        fun onUpgradeClicked()
    }

    // endregion

    // region companion object

    companion object Factory {

        /**
         * Builds the arguments that readArguments and the apply methods share, sets the global
         * ConfigHolder and attaches the listener directly, since it cannot go into the Bundle.
         */
        internal fun create(
            memberId: String?,
            requestParams: HashMap<String, String>,
            actionListener: RouteListActionListener,
            isMarketPlaceUser: Boolean,
            isAccountSubUserDriver: Boolean,
            isUserReadOnly: Boolean,
            isMobileFreeUser: Boolean,
            isAnonymousAuthentication: Boolean,
            isDistanceUnitInMiles: Boolean,
            currentRouteID: String?,
            config: ConfigModel,
            baseUrlModel: BaseUrlModel,
            userAgent: String?
        ): RouteListFragment2 {
            val fragment = RouteListFragment2()
            val args = Bundle()
            args.putString(PARAM_TEAM_MEMBER_ID, memberId)
            args.putSerializable(PARAM_REQUEST_PARAMS, requestParams)
            // The filter query starts out empty.
            args.putString(PARAM_FILTER_QUERY, "")
            // The initial page count comes from config.showAllTab, stored under the same key that
            // setShowAllTabs writes.
            args.putBoolean(PARAM_TEAM_ACCOUNT, config.showAllTab)
            args.putBoolean(PARAM_MARKETPLACE_USER, isMarketPlaceUser)
            args.putBoolean(PARAM_DRIVER_USER, isAccountSubUserDriver)
            args.putBoolean(PARAM_USER_READ_ONLY, isUserReadOnly)
            args.putBoolean(PARAM_MOBILE_FREE_USER, isMobileFreeUser)
            args.putBoolean(PARAM_ANONYMOUS_AUTH, isAnonymousAuthentication)
            args.putBoolean(PARAM_DISTANCE_UNIT, isDistanceUnitInMiles)
            args.putString(PARAM_CURRENT_ROUTE_ID, currentRouteID)

            args.apply {
                putBoolean(PARAM_HIDE_PLAN_ROUTE, config.hidePlanRoute)
                putBoolean(PARAM_HIDE_DUPLICATE, config.hideDuplicateRoute)
                putBoolean(PARAM_HIDE_ASSIGN_USER, config.hideAssignUser)
                putBoolean(PARAM_HIDE_MANAGE_MEMBERS, config.hideManageMembers)
                putBoolean(PARAM_HIDE_SHARE, config.hideShareRoute)
                putBoolean(PARAM_GRAB_AND_GO, config.isGrabAndGoUser)
                putParcelable(PARAM_ROUTE_SELECTION, config.routeSelectionForOrdersModel)
                // May be null, which readArguments turns into "" before saving it to preferences.
                putString(PARAM_USER_AGENT, userAgent)
            }

            fragment.arguments = args
            // A side effect at creation time: the most recently created or initialized fragment
            // decides the global configuration.
            ConfigHolder.config = baseUrlModel
            fragment.actionListener = actionListener
            return fragment
        }

        // region bundle keys

        private const val PARAM_TEAM_MEMBER_ID    = "memberId"
        /**
         * Keys for the arguments Bundle; PARAM_USER_AGENT is also the key of the preferences
         * entry.
         */
        private const val PARAM_REQUEST_PARAMS    = "requestParams"
        private const val PARAM_FILTER_QUERY      = "filterQuery"
        private const val PARAM_TEAM_ACCOUNT      = "teamAccount"
        private const val PARAM_MARKETPLACE_USER  = "isMarketPlaceUser"
        private const val PARAM_DRIVER_USER       = "isAccountSubUserDriver"
        private const val PARAM_USER_READ_ONLY    = "isUserReadOnly"
        private const val PARAM_MOBILE_FREE_USER  = "isMobileFreeUser"
        private const val PARAM_ANONYMOUS_AUTH    = "isAnonymousAuthentication"
        private const val PARAM_DISTANCE_UNIT     = "isDistanceUnitInMiles"
        private const val PARAM_CURRENT_ROUTE_ID  = "currentRouteID"
        private const val PARAM_HIDE_PLAN_ROUTE   = "HIDE_PLAN_ROUTE"
        private const val PARAM_HIDE_DUPLICATE    = "HIDE_DUPLICATE_ROUTE_MENU"
        private const val PARAM_HIDE_ASSIGN_USER  = "HIDE_ASSIGN_USER_MENU"
        private const val PARAM_HIDE_MANAGE_MEMBERS = "HIDE_MANAGE_MEMBERS_MENU"
        private const val PARAM_HIDE_SHARE        = "HIDE_SHARE_ROUTE_MENU"
        private const val PARAM_GRAB_AND_GO       = "IS_GRAB_AND_GO_USER"
        private const val PARAM_ROUTE_SELECTION   = "ROUTE_SELECTION_FOR_ORDERS_DATA"
        private const val PARAM_USER_AGENT        = "userAgent"
        /**
         * Written as 0 by resetDateFilter and as the picked bounds by onDateRangePicked.
         */
        private const val PARAM_DATE_START        = "filterStartDate"
        private const val PARAM_DATE_END          = "filterEndDate"

        /**
         * Name of the preferences file that saveUserAgent writes to.
         */
        private const val SETTINGS_NAME           = "routeListPrefs"
        /**
         * Keys the date picker dialog receives in its own arguments.
         */
        private const val ARG_DATE_START          = "startDate"
        private const val ARG_DATE_END            = "endDate"
        /**
         * The only action that refreshReceiver's IntentFilter matches.
         */
        private const val ACTION_REFRESH          = "REFRESH_ROUTE_LIST"

        // endregion
    }

    // endregion
}
