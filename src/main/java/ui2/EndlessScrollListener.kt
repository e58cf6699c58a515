/*
 * Triggers page loading as a RecyclerView scrolls near its end. onScrolled scales the threshold by
 * span count for grid layouts and finds the last visible position. It restarts at the first page
 * when the list shrinks and clears the loading flag once the item count grows. It then calls
 * onLoadMore with the next page number. setLoadedState and resetPaging let callers set the same
 * paging state from outside.
 */
package ui2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener(
    visibleThresholdParam: Int = 5
) : RecyclerView.OnScrollListener() {
    private val visibleThreshold = visibleThresholdParam
    private val startingPageIndex = 1
    private var currentPage = 1
    private var previousTotalItemCount = 0
    /**
     * Starts true, so no load fires until the count first exceeds previousTotalItemCount plus one,
     * or setLoadedState is called.
     */
    private var loading = true

    fun getCurrentPage(): Int = currentPage

    /**
     * Returns the largest position across staggered spans, so [7, 9, 8] gives 9; an empty array
     * gives 0.
     */
    private fun findMaxPosition(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        lastVisibleItemPositions.forEachIndexed { index, i ->
            if (index == 0) {
                maxSize = i
            } else if (i > maxSize) {
                maxSize = i
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount: Int
        val layoutManager = view.layoutManager ?: return
        // Threshold scaled by the span count for this scroll event
        var threshold = visibleThreshold
        val isGridLayout = layoutManager is GridLayoutManager
        if (isGridLayout) {
            // With the default threshold of 5 and three spans, loading starts fifteen positions
            // before the end.
            threshold *= (layoutManager as GridLayoutManager).spanCount
        }
        val isStaggeredGridLayout = layoutManager is StaggeredGridLayoutManager
        if (isStaggeredGridLayout) {
            threshold *= (layoutManager as StaggeredGridLayoutManager).spanCount
        }
        super.onScrolled(view, dx, dy)
        totalItemCount = layoutManager.itemCount
        if (isStaggeredGridLayout) {
            lastVisibleItemPosition = findMaxPosition((layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null))
        } else if (isGridLayout) {
            lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }
        // A drop of more than one item, from 20 to 18 for example, means the data was replaced, so
        // paging restarts at page 1 from the new count.
        if (totalItemCount < previousTotalItemCount - 1) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // A growth of one is the placeholder row shown while a page loads, so with a previous
        // count of 20, loading clears once the count exceeds 21.
        if (loading && totalItemCount > previousTotalItemCount + 1) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // With a total of 40, a threshold of 15 and last visible 26, 26 + 15 = 41 > 40, so the
        // page advances and loading blocks repeats until the count grows.
        if (!loading && lastVisibleItemPosition + threshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    fun setLoadedState(page: Int, totalItemCount: Int) {
        currentPage = page
        previousTotalItemCount = totalItemCount
        loading = false
    }

    fun resetPaging() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
