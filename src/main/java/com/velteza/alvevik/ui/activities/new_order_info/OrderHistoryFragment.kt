/*
 * Shows an order's history as a list of date headers and timestamped updates, taken from the
 * OrderInfoViewModel shared with the activity. onViewCreated binds the view, sets up
 * swipe-to-refresh and the list, then collects view model state. Each new state replaces the
 * adapter list and drives the refresh spinner. A pull-to-refresh asks the view model to reload
 * history for the order uuid held by OrderInfoActivity. The binding exists only between
 * onViewCreated and onDestroyView.
 */
package com.velteza.alvevik.ui.activities.new_order_info

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.FragmentOrderHistoryBinding
import com.velteza.alvevik.databinding.ItemOrderHistoryBinding
import com.velteza.alvevik.generic_recycler_view.RecyclerListAdapter
import com.velteza.alvevik.ui.activities.OrderInfoActivity
import com.velteza.alvevik.utils.extensions.allowOnyStretchOverscroll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OrderHistoryFragment : Fragment(R.layout.fragment_order_history) {
    private var binding: FragmentOrderHistoryBinding? = null
    private val viewModel by activityViewModels<OrderInfoViewModel>()

    sealed class ListItem {

        data class OrderUpdate(
            val time: String, val text: CharSequence
        ) : ListItem()

        data class DateHeader(val date: String) : ListItem()
    }

    /**
     * Lazy and held by the fragment, so one adapter instance outlives each view and is attached
     * again in configureViews.
     */
    private val adapter: RecyclerListAdapter<ItemOrderHistoryBinding, ListItem> by lazy {
        RecyclerListAdapter({ inflater, parent, attach ->
            ItemOrderHistoryBinding.inflate(
                inflater, parent, attach
            )
        }) { binding, item, position ->
            binding.header.root.isVisible = item is ListItem.DateHeader
            // Both child layouts share one item binding, so each bind must set both visibilities,
            // or recycled rows would show stale content.
            binding.update.root.isVisible = item is ListItem.OrderUpdate

            when (item) {
                is ListItem.DateHeader -> {
                    binding.header.root.text = item.date
                }

                is ListItem.OrderUpdate -> {
                    binding.update.textViewTime.text = item.time
                    binding.update.textViewDescription.text = item.text
                    // The divider is hidden under the last item only
                    binding.update.viewDivider.isVisible =
                        position != adapter.currentList.lastIndex
                }
            }
        }
    }

    private fun collectState() {
        // flowWithLifecycle collects only while the view is at least STARTED, and collectLatest
        // drops an unfinished sync when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest {
                syncUIWithState(it)
            }
        }
    }

    private fun configureViews() {
        withBinding { binding ->
            binding.swipeRefreshLayout.setOnRefreshListener {
                // Nothing is requested when there is no current order uuid.
                OrderInfoActivity.order?.orderUuid?.let(viewModel::loadOrderHistory)
            }

            binding.swipeRefreshLayout.setColorSchemeResources(
                R.color.bright_blue,
                R.color.spinner_arrow_color,
                R.color.bright_blue,
                R.color.white_04
            )

            binding.recyclerView.adapter = adapter
            binding.recyclerView.allowOnyStretchOverscroll()
        }
    }

    @VisibleForTesting
    internal fun syncUIWithState(state: OrderInfoViewModel.State) {
        // historyLoading drives the spinner, so a refresh stops showing only when the view model
        // reports that loading has finished.
        adapter.submitList(state.historyListItems)
        withBinding { binding ->
            binding.swipeRefreshLayout.isRefreshing = state.historyLoading
        }
    }

    private fun withBinding(action: (FragmentOrderHistoryBinding) -> Unit) {
        binding?.let(action)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the long-lived adapter lets the old RecyclerView be released.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentOrderHistoryBinding.bind(view)
        configureViews()
        // Binding must be assigned first, because withBinding skips its action while binding is
        // null.
        collectState()
    }
}
