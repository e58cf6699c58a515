/*
 * Feeds the stop list from an AsyncListDiffer and tracks expanded stops in the shared
 * StopListExtraDataModel. New data arrives through updateData, which recomputes
 * current-destination focus state before submitting the list. Binding, clicks and expansion all
 * consult that state, so hidden stops cannot be opened. Expansion goes out through
 * StopListItemListener, with bundled stops expanded together. recyclerView is set only in
 * onAttachedToRecyclerView, so methods using it need the adapter attached first.
 */
package com.velteza.alvevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.children
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.ui.fragments.stopscreen.StopListExtraDataModel
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ui.listeners.StopListItemListener
import com.velteza.alvevik.ui.listeners.VisitedDepartedCheckBoxListener
import com.velteza.alvevik.utils.CurrentDestinationFocusMode
import com.velteza.alvevik.views.StopActionsView

import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

open class StopAdapter(
    private val stopListExtraDataModel: StopListExtraDataModel,
    private val stopListItemListener: StopListItemListener,
    private val visitedDepartedCheckBoxListener: VisitedDepartedCheckBoxListener
) : RecyclerView.Adapter<StopViewHolder>() {

    companion object {
        private val TAG: String = StopAdapter::class.java.simpleName
    }

    /**
     * A repeat request for this same position is skipped, even if the list has been scrolled by
     * other means since.
     */
    private var currentScrollPosition = 0
    var isGrabAndGoFlow = false
    lateinit var recyclerView: RecyclerView
        private set
    private val diffUtil = StopAdapterDiffCallback()
    /**
     * Diffs submitted lists off the main thread and posts the change notifications to this
     * adapter. Positions everywhere refer to currentList.
     */
    val addressList = AsyncListDiffer(this, diffUtil)

    var partiallyHiddenStopPosition = -1
    var partiallyHiddenStopTimelineColorId = -1
    var positionsWithoutDelimeter = Pair(-1, -1)
    private var itemsIndexesWithoutDelimeters = setOf<Int>()
    var currentRoute = DataProvider.getInstance().currentRoute
    private var currentDestinationFocusPosition = -1

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
        // Each row shows the distance from the stop before it. Row 3 uses row 2's
        // distanceToNextDestination, and row 0 gets 0.
        val distanceToPrevious = if (position == 0) {
            0F
        } else {
            addressList.currentList[position - 1].distanceToNextDestination
        }

        holder.bind(
            itemsIndexesWithoutDelimeters, addressList.currentList[position],
            distanceToPrevious, stopListExtraDataModel.lastExpandedStopIndexSet,
            StopScreenFragment.isInEditMode(), addressList.currentList.size,
            stopListItemListener, visitedDepartedCheckBoxListener, isGrabAndGoFlow,
            addressList.currentList,
            isAddressHiddenByCurrentDestinationFocusMode(position)
        )
        holder.itemView.setOnClickListener {
            // The position is read at click time because moves and inserts shift rows after
            // binding. NO_POSITION means the row is being removed.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                handleOnItemClick(currentPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.items_list, parent, false
        )

        return StopViewHolder(recyclerView, v)
    }

    override fun onViewAttachedToWindow(holder: StopViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Applies only to the last row of a round-trip route whose actions view is still expanded
        // when it comes back on screen. That row is clicked again and a downward scroll of 100 is
        // requested.
        if (holder.itemView.findViewById<StopActionsView>(R.id.stopActionsView)!!.isExpanded &&
            stopListExtraDataModel.lastExpandedStopIndexSet != null &&
            currentRoute.isRoundTrip &&
            itemCount == holder.absoluteAdapterPosition + 1
        ) {
            stopListItemListener.onItemClicked(
                holder.absoluteAdapterPosition, true, true,
                true
            )
            stopListItemListener.onScrollDownTriggered(100)
        }
    }

    /**
     * Maps each bundle ID of the address to every list index holding it, in bundle order. An
     * unbundled address gives an empty list.
     */
    private fun findBundleItemPositions(addressId: Long): List<Int> =
        BundledNoteHelper.getBundleIdsForAddressId(addressId)
            .flatMap { bundleId ->
                addressList.currentList
                    .withIndex()
                    .filter { (_, address) -> address.addressID == bundleId }
                    .map { it.index }
            }

    private fun isAddressHiddenByCurrentDestinationFocusMode(position: Int): Boolean {
        val address = addressList.currentList.getOrNull(position) ?: return false
        return CurrentDestinationFocusMode.isHidden(
            currentRoute,
            address,
            position,
            currentDestinationFocusPosition
        )
    }

    private fun updateItemsForIndexSet(updateIndexes: Set<Int>) {
        // Treats first and last as minimum and maximum, so the set must be sorted. One contiguous
        // range is notified, so {2, 5} rebinds rows 2 through 5.
        val minimumIndex = updateIndexes.firstOrNull() ?: return
        val maximumIndex = updateIndexes.lastOrNull() ?: return

        if (minimumIndex < 0 || maximumIndex >= addressList.currentList.size) {
            return
        }

        try {
            // RecyclerView rejects notifications while computing layout, so the update is skipped
            // then. Any exception from the call is dropped.
            if (!recyclerView.isComputingLayout && !recyclerView.isAnimating) {
                notifyItemRangeChanged(minimumIndex, maximumIndex - minimumIndex + 1)
            }
        } catch (ex: Exception) {
        }
    }

    fun collapseLastExpandedPosition() {
        stopListExtraDataModel.lastExpandedStopIndexSet?.let { lastExpandedStopIndexSet ->
            for (index in lastExpandedStopIndexSet) {
                stopListItemListener.setExpandedStop(
                    null,
                    index,
                    false,
                    StopScreenFragment.isInEditMode(),
                    false
                )
            }
            // Every expanded index is collapsed through the listener before the set is cleared. A
            // null set does nothing.
            stopListExtraDataModel.lastExpandedStopIndexSet = emptySet()
        }
    }

    fun getFirstStopWithoutStatus(): Int {
        // Starts at 1, so index 0 is never returned. Gives -1 when no later stop has EMPTY status
        // or the list has under two items.
        for (index in 1..addressList.currentList.lastIndex) {
            if (addressList.currentList[index].additionalStatus == Address.AdditionalStatus.EMPTY)
                return index
        }
        return -1
    }

    fun getItem(position: Int) = addressList.currentList[position]

    override fun getItemCount() = addressList.currentList.size

    fun getLastStopWithArrivedFlagButNotDeparted(currentStopIndex: Int): Int {
        // Scans backward from currentStopIndex - 1 down to 3 inclusive, so indices 0 to 2 are
        // never checked. getItem throws if currentStopIndex exceeds the list size.
        for (index in currentStopIndex - 1 downTo 3) {
            getItem(index).let { address ->
                if (address.isVisited && !address.isDeparted) {
                    return index
                }
            }
        }
        return -1
    }

    fun handleOnItemClick(position: Int, shouldZoom: Boolean = true) {
        if (isAddressHiddenByCurrentDestinationFocusMode(position)) return
        // In edit mode only the tapped stop stays expanded. Otherwise, a new stop goes through
        // makeStopActive and an already expanded one straight to onItemClicked. Nothing happens
        // while the set is null.
        if (StopScreenFragment.isInEditMode()) {
            collapseLastExpandedPosition()
            stopListExtraDataModel.lastExpandedStopIndexSet = setOf(position)
            stopListItemListener.onItemClicked(position, true, shouldZoom, true)
        } else stopListExtraDataModel.lastExpandedStopIndexSet?.let { lastExpandedStopIndexSet ->
            if (!lastExpandedStopIndexSet.contains(position)) {
                makeStopActive(position, shouldZoom = shouldZoom)
            } else stopListItemListener.onItemClicked(
                position,
                true,
                shouldZoom,
                true
            )
        }
    }

    fun makeStopActive(position: Int, shouldCollapseLastStop: Boolean = true, shouldZoom: Boolean = true) {
        if (isAddressHiddenByCurrentDestinationFocusMode(position)) return
        if (position < 0 || position >= addressList.currentList.size) return
        // Collapsing leaves an empty set, so any position then passes the check below. With
        // shouldCollapseLastStop false, an already expanded position is left as it is. In edit
        // mode only the collapse runs.
        if (shouldCollapseLastStop) collapseLastExpandedPosition()
        stopListExtraDataModel.lastExpandedStopIndexSet?.let {
            if (!it.contains(position)) {
                if (!StopScreenFragment.isInEditMode()) {
                    val address = addressList.currentList[position]
                    val bundleItems = findBundleItemPositions(address.addressID)
                    // A bundled stop expands every row of its bundle, and the last argument is
                    // true only for the tapped row. shouldZoom is not used on this path.
                    if (bundleItems.isNotEmpty()) {
                        stopListExtraDataModel.lastExpandedStopIndexSet = bundleItems.toSet()
                        bundleItems.forEach { index ->
                            stopListItemListener.setExpandedStop(
                                null, index, true,
                                StopScreenFragment.isInEditMode(), index == position
                            )
                        }
                    } else {
                        stopListExtraDataModel.lastExpandedStopIndexSet = setOf(position)
                        stopListItemListener.setExpandedStop(
                            null, position, true,
                            StopScreenFragment.isInEditMode(), shouldZoom
                        )
                    }
                }
            }
        }
    }

    fun markAllPreviousStopsAsSkipped(currentPosition: Int) {
        var index = currentPosition - 1
        // Walks back from currentPosition - 1, marking each EMPTY stop SKIPPED in DataProvider and
        // through the listener. It stops at the first other status, and index 0 is never touched.
        // With position 5, empty stops 4 and 3 and a visited stop 2, only 4 and 3 change.
        while (index >= 1 && index < itemCount) {
            val currentAddress = getItem(index)
            if (currentAddress.additionalStatus == Address.AdditionalStatus.EMPTY) {
                DataProvider.getInstance().updateStatusMap(
                    currentAddress.addressID,
                    Address.AdditionalStatus.SKIPPED.statusName
                )
                stopListItemListener.setAdditionalStatus(
                    getItem(index),
                    Address.AdditionalStatus.SKIPPED
                )
                index--
            } else break
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun refreshSequenceNumbersAfterMove(fromPosition: Int, toPosition: Int) {
        val inEditMode = StopScreenFragment.isInEditMode()
        val affectedRange = min(fromPosition, toPosition)..max(fromPosition, toPosition)
        // Only attached child rows are refreshed; off-screen rows get numbers when next bound. A
        // move from 2 to 6 refreshes visible rows 2 to 6 inclusive.
        recyclerView.children.forEach { childView ->
            val viewHolder = recyclerView.findContainingViewHolder(childView) as? StopViewHolder
            viewHolder ?: return@forEach
            val sequence = viewHolder.absoluteAdapterPosition
            if (sequence in affectedRange) {
                viewHolder.refreshSequenceNumber(sequence, inEditMode)
            }
        }
    }

    fun scrollToAboveBottomPosition(position: Int) {
        if (currentScrollPosition != position) {
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                position,
                0
            )
            currentScrollPosition = position
        }
    }

    fun setInEditMode(enableEditMode: Boolean) {
        val expandedIndexes = stopListExtraDataModel.lastExpandedStopIndexSet
            ?: emptySet()
        // Anchors on the smallest expanded index, or on 0 while a post-optimization route update
        // runs or nothing is expanded. With an empty list even 0 is out of range, so the method
        // returns unchanged.
        val minimumExpandedPosition = if (
            StopScreenFragment.isRouteUpdateAfterOptimizationInProgress() || expandedIndexes.isEmpty()
        ) {
            0
        } else {
            expandedIndexes.minOf { it.absoluteValue }
        }
        if (minimumExpandedPosition < 0 || minimumExpandedPosition >= addressList.currentList.size) {
            return
        }

        // Entering edit mode keeps one expanded stop. Leaving it re-expands the anchor's bundle,
        // if it has one; an unbundled anchor stays collapsed here.
        if (enableEditMode) {
            collapseLastExpandedPosition()
            stopListExtraDataModel.lastExpandedStopIndexSet = setOf(minimumExpandedPosition)
            stopListItemListener.onItemClicked(
                minimumExpandedPosition, true, false,
                false
            )
        } else {
            val bundleItems = findBundleItemPositions(
                addressList.currentList[minimumExpandedPosition].addressID
            )
            if (bundleItems.isNotEmpty()) {
                stopListExtraDataModel.lastExpandedStopIndexSet = bundleItems.toSet()
                bundleItems.forEach { index ->
                    stopListItemListener.setExpandedStop(
                        null, index, true,
                        StopScreenFragment.isInEditMode(), index == minimumExpandedPosition
                    )
                }
            }
        }

        scrollToAboveBottomPosition(minimumExpandedPosition)
    }

    /**
     * updateData passes the new list because submitList applies it asynchronously, so currentList
     * still holds old data at that point. This call also reloads currentRoute, and the focus
     * position is -1 when the mode is inactive.
     */
    fun updateCurrentDestinationFocusState(
        addresses: List<Address> = addressList.currentList
    ) {
        currentRoute = DataProvider.getInstance().currentRoute
        currentDestinationFocusPosition = if (CurrentDestinationFocusMode.isActive(currentRoute)) {
            CurrentDestinationFocusMode.findCurrentDestinationPosition(addresses)
        } else {
            -1
        }
    }

    fun updateData(newData: List<Address>) {
        updateCurrentDestinationFocusState(newData)
        addressList.submitList(newData)
    }

    fun updateExpandedItems(expandedItemIndexes: Set<Int>) {
        // The previous set is kept so rows leaving it are rebound as well.
        val itemsWithoutDelimeter = if (itemsIndexesWithoutDelimeters.isNotEmpty()) {
            itemsIndexesWithoutDelimeters.toSet()
        } else emptySet()

        // prevIndex is one less than the set's first element in iteration order, and is dropped
        // from the new set if present. For example, {4, 5} gives 3 and keeps {4, 5}, while an
        // empty set gives -2 and an empty result.
        val prevIndex = (expandedItemIndexes.firstOrNull() ?: -1) - 1
        itemsIndexesWithoutDelimeters =
            if (prevIndex >= 0) {
                expandedItemIndexes.minus(prevIndex)
            } else {
                expandedItemIndexes
            }
        // Merges the old and new sets, so old {2} and new {4, 5} rebind rows 2 through 5.
        val updatedData = if (itemsIndexesWithoutDelimeters.isNotEmpty()) {
            itemsWithoutDelimeter + itemsIndexesWithoutDelimeters
        } else {
            itemsWithoutDelimeter
        }
        updateItemsForIndexSet(
            updatedData.toSortedSet()
        )
    }
}
