/*
 * Lists the current route's stops that have no additional status, so the user can set a status on
 * each one before the route ends or the skipped stops are closed. Stops come either from an int
 * array of route indexes in the arguments or, when none is given, from every route address after
 * index zero. Each rebuild of the list, in setupList, calls endRoute at its end. Once the list is
 * empty, endRoute either marks the route completed or finishes the host activity. Picking a stop
 * opens MandatoryActionsActivity, and its result rebuilds the list from the in-memory route or
 * reloads it from the database.
 */
package com.velteza.alvevik.ui.fragments.routefinished

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.NoStatusStopsAdapter
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.FragmentNoStatusStopsBinding
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.activities.RouteFinishedActivity
import com.velteza.alvevik.ui.fragments.NavigationFragmentBase
import com.velteza.alvevik.ui.fragments.VisitMandatoryCompletionFragment
import com.velteza.alvevik.ui.listeners.RouteFinishedListener
import com.velteza.alvevik.ws.response.ServerResponse
import logging.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NoStatusStopsFragment : NavigationFragmentBase(), LoadingScanActivity.IDataRefresher {

    companion object {
        var TAG = NoStatusStopsFragment::class.java.simpleName
        /**
         * Argument key for an int array of positions in the current route's address list; its
         * presence switches the screen from whole-route mode to the chosen-stops mode.
         */
        const val ARG_ADDRESS_INDEXES = "arg_address_indexes"

        const val NOT_SCANNED_ITEM_REQUEST_KEY = "NOT_SCANNED_ITEM_REQUEST_KEY"
    }

    private var binding: FragmentNoStatusStopsBinding? = null
    /**
     * Rebuilt by updateNoStatusAddressItems; it is lateinit, so reading it before the first
     * setupList call throws.
     */
    private lateinit var noStautsAddressItems: ArrayList<Address>
    private var routeFinishedListener: RouteFinishedListener? = null

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private var progressDialog: ProgressDialog? = null

    /**
     * Read once from the arguments; null selects the whole-route range from
     * getStartEndPositionPair.
     */
    private val addressIndexes by lazy { arguments?.getIntArray(ARG_ADDRESS_INDEXES) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupProgressDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before setupList sets the adapter, and setupList must run before
        // initViews because initViews reads the item count.
        binding = FragmentNoStatusStopsBinding.bind(view)
        setupList()
        initViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_no_status_stops, container, false)
    }

    override fun onOkResponseResult(response: ServerResponse) {
        TODO("Not yet implemented")
    }

    override fun getAddressFromMapPoint(point: LatLng) {
        TODO("Not yet implemented")
    }

    override fun onStopDeparted(address: Address) {
        TODO("Not yet implemented")
    }

    override fun onStopVisited(address: Address, position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Skipped when the fragment is detached. The list is rebuilt first, so the progress view and
     * title read the new count; setupList may already have finished the activity through endRoute.
     */
    override fun refreshData() {
        if (isAdded)
            setupList().also {
            updateProgressView().also {
                noStatusItemsTitleUpdateText(noStautsAddressItems.size)
            }
        }
    }

    private fun setupList() {
        updateNoStatusAddressItems()
        AppLogger.d("CurrentListSize: " + noStautsAddressItems.size)

        binding?.noStatusItemsRecyclerView?.adapter =
            NoStatusStopsAdapter(noStautsAddressItems, object : NoStatusStopsAdapter.OnAddressActionClickListener{
                override fun onActionClick(itemPosition: Int) {
                    // The adapter position indexes the same list instance that was handed to the
                    // adapter when it was built.
                    openSetStatusScreen(noStautsAddressItems[itemPosition])
                }

            })

        binding?.noStatusItemsRecyclerView?.layoutManager =
            LinearLayoutManager(binding?.noStatusItemsRecyclerView?.context)


        // Runs on every rebuild, so a list that comes back empty ends the flow at once.
        endRoute()
    }

    private fun setupProgressDialog() {
        // Built in onCreate with the fragment's context; it cannot be dismissed by the user and
        // has a transparent window background.
        progressDialog = ProgressDialog(context)
        progressDialog?.setCancelable(false)
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The start is fixed at 1 and the end is the address count, used as an exclusive bound; with 5
     * addresses the scan covers positions 1 to 4, and index 0 is never listed.
     */
    private fun getStartEndPositionPair(): Pair<Int, Int> {
        val startPosition = 1
        val endPosition = DataProvider.getInstance().currentRoute.addresses.size
        return Pair(startPosition, endPosition)
    }

    private fun updateNoStatusAddressItems()  {
        noStautsAddressItems = ArrayList()
        val currentRouteAddresses = DataProvider.getInstance().currentRoute.addresses

        // Indexes at or past the end of the route are skipped, and a duplicated index adds the
        // same address twice; a null status and EMPTY count alike as having no status.
        addressIndexes?.let {
            it.forEach { index ->
                if (currentRouteAddresses.size > index) {
                    val address = currentRouteAddresses[index]

                    if ((address.additionalStatus == null || Address.AdditionalStatus.EMPTY == address.additionalStatus)) {
                        noStautsAddressItems.add(address)
                    }
                }
            }

            return
        }

        getStartEndPositionPair().let { (scanningStartPosition, scanningEndPosition) ->
            for (position in scanningStartPosition until scanningEndPosition) {
                if (currentRouteAddresses[position].additionalStatus == null || Address.AdditionalStatus.EMPTY == currentRouteAddresses[position].additionalStatus) {
                    noStautsAddressItems.add(currentRouteAddresses[position])
                }

            }
        }
    }

    /**
     * In whole-route mode the range width is size minus 1, which equals size minus 1, so this
     * returns true whenever addressIndexes is null; chosen-stops mode always returns false.
     */
    private fun isForFinishRoute() =
        if (addressIndexes == null) {
            val startEndPositionPair = getStartEndPositionPair()
            val scanningStartPosition = startEndPositionPair.first
            val scanningEndPosition = startEndPositionPair.second
            (scanningEndPosition - scanningStartPosition) == (DataProvider.getInstance().currentRoute.addresses.size - 1)
        } else false

    private fun endRoute() {
         // Does nothing while any stop still lacks a status.
         if (noStautsAddressItems.isEmpty()) {
             if (isForFinishRoute()) {
                 AppLogger.d("EndRoute is called with empty list")

                 if (!isInTabletLandscapeMode())
                     (activity as? BaseActivity)?.showProgress()

                 // Set before the status request so the main tab screen can show the rating prompt
                 // once the route has ended.
                 MainTabActivity.needToShowRatingAfterRouteEnded = true

                 updateRouteStatus("completed", {
                     // The callback only continues when the host is a RouteFinishedActivity and
                     // the fragment is still attached when the request completes.
                     val activity = activity as? RouteFinishedActivity
                     if (activity == null) {
                         AppLogger.e("endRoute: activity is null or not RouteFinishedActivity")
                         return@updateRouteStatus
                     }

                     if (!isAdded) {
                         AppLogger.w("endRoute: fragment is not attached")
                         return@updateRouteStatus
                     }

                     activity.endRoute()
                 }, false)

                 return
             }

             // Chosen-stops mode: announces that the skipped addresses are handled, then closes
             // the host activity.
             RouteFeatureEventBus.send(RouteFeatureEventBus.Event.SkippingAddressesHandled)
             requireActivity().finish()
         }
    }

    private fun openSetStatusScreen(address: Address) {
        val intent = Intent(activity, MandatoryActionsActivity::class.java)
        // The address's sequence number is sent as the position extra, and a status passed to this
        // fragment's arguments is forwarded unchanged.
        intent.putExtra("position", address.sequence)
        (arguments?.getSerializable("KEY_ARGS_ADDRESS_STATUS") as? com.velteza.alvevik.feature.route.api.address.Address.Status)?.let {
            intent.putExtra("KEY_ARGS_ADDRESS_STATUS", it)
        }
        intent.putExtra(NavigationFragmentBase.ADDRESS_KEY, address)
        intent.putExtra(VisitMandatoryCompletionFragment.MARK_AS_DEPARTED_TOO, false)

        // The request code 105 is matched in onActivityResult.
        startActivityForResult(intent, 105)
    }

    override fun initViews(v: View) {
        binding?.apply {

            noStatusItemsLoadingProgressView.setTitle(getString(R.string.addresses_without_status_and_skipped_alert))

            updateProgressView()

            noStatusItemsTitleUpdateText(noStautsAddressItems.size)

            // In tablet landscape the listener switches the view back to the stops; otherwise the
            // host activity is closed.
            noStatusItemsBackButtonImageView.setOnClickListener {
                if (isInTabletLandscapeMode()) {
                    routeFinishedListener?.onSeeStopsClicked(true)
                } else {
                    activity?.finish()
                }
            }
        }
    }

    private fun noStatusItemsTitleUpdateText(itemAmount: Int) {

        binding?.apply {

            // A count of 1 uses the singular string; every other count, zero included, goes into
            // the plural format.
            noStatusItemsAmountTextView.text =
                if (itemAmount == 1) {
                    context?.getString(R.string.addresses_alert_amount_plural_one)
                } else {
                    context?.getString(
                        R.string.addresses_alert_amount_plural,
                        itemAmount
                    )
                }

            // Whole-route mode asks for a status on each stop, and chosen-stops mode asks whether
            // to set the items as departed.
            if (isForFinishRoute()) {
                noStatusItemsExplanationTextView2?.text =
                    context?.getString(R.string.addresses_status_title)

                noStatusItemsExplanationTextView.text =
                    if (itemAmount == 1) {
                        context?.getString(R.string.addresses_alert_title_one)
                    } else {
                        context?.getString(
                            R.string.addresses_alert_title_plural,
                            itemAmount
                        )
                    }
            } else {
                noStatusItemsExplanationTextView2?.text =
                    context?.getString(R.string.do_you_wish_to_set_the_following_items_as_departed_question)

                noStatusItemsExplanationTextView.text =
                    if (itemAmount == 1) {
                        context?.getString(R.string.do_you_wish_to_set_the_following_items_as_departed_question_one)
                    } else {
                        context?.getString(
                            R.string.do_you_wish_to_set_the_following_items_as_departed_question_plural,
                            itemAmount
                        )
                    }
            }
        }
    }

    private fun reloadRoute() {
        compositeDisposable.add(
            Observable.just(DBAdapter.getInstance(activity).currentRoute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { route ->
                    DataProvider.getInstance().currentRoute = route
                    refreshData()
                }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handled for any result code, so a cancelled status screen still re-checks the list.
        if (requestCode == 105) {
            // Rebuilt from the in-memory route first so endRoute can act at once. Otherwise the
            // reload refreshes the list again from the stored route.
            updateNoStatusAddressItems()
            if (noStautsAddressItems.isEmpty())
                endRoute()
            else
                reloadRoute()
        }
    }

    private fun updateProgressView() {

        // Chosen-stops mode shows how many of the given indexes now have a status; for 4 indexes
        // with 1 stop left, it binds 3 of 4.
        addressIndexes?.let {
            val allItems = it.size
            val scannedItemsCount = allItems - noStautsAddressItems.size

            binding?.noStatusItemsLoadingProgressView?.bindProgressForNoStatusStops(scannedItemsCount, allItems)

            return
        }

        // Whole-route mode binds the raw scan range rather than a count of items with a status.
        getStartEndPositionPair().let { (scanningStartPosition, scanningEndPosition) ->
            binding?.noStatusItemsLoadingProgressView?.bindValuesForNoStatusStops(scanningStartPosition, scanningEndPosition)
        }
    }

    /**
     * Used only by the back button in tablet landscape; when it is null, that click does nothing.
     */
    fun setRouteFinishedListener(routeFinishedListener: RouteFinishedListener?) {
        this.routeFinishedListener = routeFinishedListener
    }
}
