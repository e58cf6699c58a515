/*
 * A full-screen bottom sheet that searches for users or vehicles and assigns the chosen one to a
 * route through the injected ItemViewModel. newInstance packs the route, operation type, distance
 * unit and request parameters into arguments, and onCreate reads them back after injection.
 * onViewCreated registers the view model observers, fills the header, wires the listeners and
 * search box, and only then creates the adapter. Each text change clears the list and submits the
 * query, and results refill the adapter. Tapping a row saves the assignment, and a true save
 * result calls onAssigned and dismisses the sheet.
 */
package app.assign

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import adapter2.OperationAdapter
import app.di2.ApplicationHolder
import app.di2.AppComponent
import app.di2.NetworkComponent
import app.fragment.DaggerAssignComponent
import app.fragment.ViewModelHolder
import app.model.RouteItemResponse
import network.api2.AssignRequest
import network.api2.UserAssignment
import network.api2.VehicleAssignment
import com.velteza.alvevik.databinding.FragmentAssignUserBinding
import app.routelist.action.OperationType
import com.velteza.alvevik.R.color as ColorRes
import com.velteza.alvevik.R.drawable as DrawableRes
import com.velteza.alvevik.R.string as StringRes
import app.routelist.ui.RouteListFragment
import app.routelist.ui.RouteListFragment2
import app.alvevik.model.AssignUIModel
import app.util.DisplayUtils
import app.util.NetworkHelper
import app.util.observeNonNull
import app.viewmodel.ItemViewModel
import com.velteza.routelist.presentation.custom.DividerItemDecoration
import app.fragment.BindingBottomSheetFragment
import javax.inject.Inject

class AssignRouteDialog : BindingBottomSheetFragment<FragmentAssignUserBinding>(FragmentAssignUserBinding::inflate),
    View.OnClickListener {
    private var route: RouteItemResponse? = null
    private var requestParams: HashMap<String, String>? = null
    private var adapter: OperationAdapter? = null
    /**
     * Compared by ordinal throughout, so any value other than ASSIGN_USER.ordinal takes the
     * vehicle path in performAssign and initView.
     */
    private var operationType: Int = OperationType.ASSIGN_USER.ordinal
    /**
     * Does nothing until setOnAssigned replaces it.
     */
    private var onAssigned: (operationType: Int, routeId: RouteItemResponse?, title: String, query: String) -> Unit =
        { operationType, routeId, _, _ -> }
    /**
     * Passed to formatDistance when the route header is built.
     */
    private var distanceInMiles = true

    @Inject
    lateinit var viewModel: ItemViewModel

    companion object {
        /**
         * The bundle keys written here must match the ones read in onCreate, or the dialog falls
         * back to its field defaults.
         */
        fun newInstance(
            route: RouteItemResponse?,
            operationId: Int,
            isDistanceUnitInMiles: Boolean,
            requestParams: HashMap<String, String>?
        ): AssignRouteDialog {
            return AssignRouteDialog().apply {
                arguments = Bundle().also {
                    it.putParcelable("selectedRoute", route)
                    it.putInt("operationType", operationId)
                    it.putBoolean("isDistanceUnitInMiles", isDistanceUnitInMiles)
                    it.putSerializable("requestParams", requestParams)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter hands back the picked row's value and title, which become the assignment and
        // the callback's title and query.
        adapter = OperationAdapter(operationType) { value, title -> performAssign(value, title) }
        // The divider is added only when both a context and the drawable are available; otherwise
        // the list shows without separators.
        context?.let { ctx ->
            ContextCompat.getDrawable(ctx, DrawableRes.list_divider)?.apply {
                val itemDecorator = DividerItemDecoration(this)
                binding.recyclerView.addItemDecoration(itemDecorator)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun performAssign(value: String?, title: String?) {
        // For example, ASSIGN_USER wraps the value in UserAssignment, and any other type wraps it
        // in VehicleAssignment.
        val request = if (operationType == OperationType.ASSIGN_USER.ordinal) {
            AssignRequest(UserAssignment(value))
        } else {
            AssignRequest(VehicleAssignment(value))
        }

        // The save result arrives later through getSaveSuccess, so query and title are parked on
        // the view model for onAssignToRouteSuccess to read. A missing route id or parameter map
        // is sent as an empty string or an empty map.
        viewModel.query = value
        viewModel.title = title
        viewModel.saveItem(request, requestParams ?: hashMapOf(), route?.routeId ?: "")
    }

    /**
     * A false result is ignored, so the sheet stays open and another row can be picked.
     */
    private fun onAssignToRouteSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            onAssigned(operationType, route, viewModel.title.orEmpty(), viewModel.query.orEmpty())
            dismiss()
        }
    }

    /**
     * The error text is not shown. When the device reports offline, the no-connection message is
     * used. Otherwise, including when context is null (null == false is false), the general
     * message is used.
     */
    private fun onGeneralError(error: String) {
        showToast(
            getString(
                if (context?.let { NetworkHelper.isOnline(it) } == false) {
                    StringRes.error_no_connection
                } else {
                    StringRes.error_general
                }
            )
        )
    }

    /**
     * An empty result shows the empty view without calling setData, so the adapter keeps whatever
     * it last held; search has already cleared it.
     */
    private fun onGetUserListResponse(list: List<AssignUIModel>) {
        if (list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            adapter?.setData(list)
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Same display logic as the user list, fed from getSecondaryItems.
     */
    private fun onGetVehicleListResponse(list: List<AssignUIModel>) {
        if (list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            adapter?.setData(list)
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Both the loading and the saving flags drive this one progress bar, so whichever posts last
     * decides its visibility.
     */
    private fun onLoadingList(isVisible: Boolean) {
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun clearSearchFocus() {
        binding.searchInput.clearFocus()
        context?.let {
            DisplayUtils.hideKeyboard(it, binding.searchInput)
        }
    }

    /**
     * Runs on every text change and again on the IME search action, so pressing search resubmits
     * the current query. An empty query submits nothing and leaves the list empty with the empty
     * view hidden.
     */
    private fun search(query: String?) {
        adapter?.setData(arrayListOf())
        binding.emptyView.visibility = View.GONE
        binding.clearButton.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!query.isNullOrEmpty()) {
            viewModel.submit(requestParams ?: hashMapOf(), query, operationType)
        }
    }

    /**
     * Returns true only for IME_ACTION_SEARCH, consuming that action. Other actions return false
     * and get default handling.
     */
    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val query = binding.searchInput.text.toString()
            search(query)
            binding.searchInput.clearFocus()
            context?.let {
                DisplayUtils.hideKeyboard(it, binding.searchInput)
            }
            return true
        } else false
    }

    private fun initView() {
        binding.titleText.text =
            getString(if (operationType == OperationType.ASSIGN_USER.ordinal) StringRes.assign_user else StringRes.assign_vehicle)

        if (operationType == OperationType.ASSIGN_USER.ordinal) {
            binding.titleText.text = getString(StringRes.assign_user)
            binding.searchInput.hint = getString(StringRes.search_user_hint)
            binding.descriptionTitle.text = getString(StringRes.assign_user_description_title)
            binding.descriptionText.text = getString(StringRes.assign_user_description)
        } else {
            binding.titleText.text = getString(StringRes.assign_vehicle)
            binding.searchInput.hint = getString(StringRes.search_vehicle_hint)
            binding.descriptionTitle.text = getString(StringRes.assign_vehicle_description_title)
            binding.descriptionText.text = getString(StringRes.assign_vehicle_description)
        }

        binding.routeNameText.text = route?.routeName
        context?.let {
            // Both values come from getTotalDurationMillis: once formatted as a UTC date and once
            // as a time.
            val date = DisplayUtils.formatDateUtc(route?.getTotalDurationMillis())
            val deadline = DisplayUtils.formatTime(route?.getTotalDurationMillis(), it)
            val destination = route?.destinationCount.toString()
            val distance =
                DisplayUtils.formatDistance(it, route?.tripDistance, distanceInMiles)

            val dateText = DisplayUtils.createIconText(it, date, DrawableRes.ic_date)
            val deadlineText = DisplayUtils.createIconText(it, deadline, DrawableRes.ic_time)
            val destinationText = DisplayUtils.createIconText(it, destination, DrawableRes.ic_destinations)
            val distanceText = DisplayUtils.createIconText(it, distance, DrawableRes.ic_distance, true)
            // The four icon-and-text pieces are joined into one styled text. Only the distance
            // piece passes the extra true flag.
            binding.routeInfoText.text = TextUtils.concat(dateText, deadlineText, destinationText, distanceText)
        }
    }

    private fun setSearchView() {
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                search(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Together with the soft input mode set in onViewCreated, this opens the sheet with the
        // keyboard up on the search box.
        DisplayUtils.focusAndShowKeyboard(binding.searchInput)
    }

    /**
     * Reuses the parent's component when hosted by RouteListFragment2 or RouteListFragment;
     * otherwise builds a fresh NetworkComponent from the application. It must run before anything
     * touches viewModel, which is why onCreate calls it first.
     */
    private fun inject() {
        val component: AppComponent? = when (val parent = parentFragment) {
            is RouteListFragment2 -> parent.component
            is RouteListFragment -> parent.component
            else -> NetworkComponent.builder()
                .appModule(ApplicationHolder(requireActivity().application))
                .build()
        }

        DaggerAssignComponent.builder()
            .appComponent(component)
            .viewModelHolder(ViewModelHolder(this))
            .build()
            .inject(this)
    }

    /**
     * Only replaces the stored callback; it is not saved into arguments.
     */
    fun setOnAssigned(callback: (
        operationType: Int,
        routeId: RouteItemResponse?,
        title: String,
        query: String
    ) -> Unit) {
        onAssigned = callback
    }

    /**
     * Matches the clicked view by equality against the bound views; clicks on any other view are
     * ignored.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.closeButton -> dismiss()
            binding.clearButton -> {
                adapter?.setData(arrayListOf())
                binding.emptyView.visibility = View.GONE
                // setText fires the TextWatcher, so search("") runs next and hides the clear
                // button.
                binding.searchInput.setText("")
            }
            // A tap on the content area drops focus from the search box and hides the keyboard.
            binding.contentLayout -> {
                binding.searchInput.clearFocus()
                context?.let {
                    DisplayUtils.hideKeyboard(it, binding.searchInput)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()

        // If arguments are missing, the defaults stay in place: no route, ASSIGN_USER, miles and
        // no parameters.
        arguments?.let {
            this.route = it.getParcelable("selectedRoute")
            this.operationType = it.getInt("operationType")
            this.distanceInMiles = it.getBoolean("isDistanceUnitInMiles")
            val params = it.getSerializable("requestParams")
            // requestParams stays null when none were passed; callers substitute an empty map.
            if (null != params) {
                this.requestParams = params as HashMap<String, String>?
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions, with the
        // dialog_background colour behind it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(ColorRes.dialog_background)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        observeNonNull(viewModel.getItems()) { onGetUserListResponse(it) }
        observeNonNull(viewModel.getSecondaryItems()) { onGetVehicleListResponse(it) }
        // The boolean from getSaveSuccess is used as the success flag.
        observeNonNull(viewModel.getSaveSuccess()) { onAssignToRouteSuccess(it) }
        observeNonNull(viewModel.getErrorMessage()) { onGeneralError(it) }
        observeNonNull(viewModel.getLoading()) { onLoadingList(it) }
        observeNonNull(viewModel.getSaving()) { onLoadingList(it) }

        initView()

        binding.contentLayout.setOnClickListener(null)
        binding.closeButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        // The listener hides the keyboard and clears focus through clearSearchFocus.
        binding.recyclerView.setOnNoChildClickListener { clearSearchFocus() }

        setSearchView()
        // Runs last, so until here the adapter is null and the adapter?. calls in the handlers are
        // skipped.
        setupRecyclerView()
    }
}
