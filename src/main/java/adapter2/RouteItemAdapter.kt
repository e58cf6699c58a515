/*
 * Renders route summaries through ListAdapter, diffing by routeId and a chosen set of fields.
 * Adapter-wide display settings are held as fields and passed into every bind: miles vs.
 * kilometres, the current route, free-user mode and route-selection mode. Changing a setting
 * redraws either all rows or only the two affected rows. The isChanged flag is set when the
 * current route changes, which forces those rows to compare as different, and is cleared again
 * when the row is bound. findMatches records positions whose route time falls on today, and the
 * other match methods only read that list.
 */
package adapter2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import ui2.setPreferenceClickListener
import app.model.RouteItemResponse
import app.routelist.action.OperationType
import com.velteza.alvevik.R
import app.util.DisplayUtils

class RouteItemAdapter(
    private val cxt: Context?,
    private val onlyAssignedRoutes: Boolean,
    private val memberId: String?,
    private var isDistanceUnitInMiles: Boolean,
    private var currentRouteId: String?,
    private var isMobileFreeUser: Boolean,
    private var isForRouteSelection: Boolean,
    private val clickListenerMore: (View, RouteItemResponse?, Int) -> Unit,
    private val clickListener: (OperationType, RouteItemResponse?, Int) -> Unit,
) : ListAdapter<RouteItemResponse, RouteItemAdapter.RouteViewHolder>(diffCallback) {

    /**
     * Filled only by findMatches, and read by firstMatchPosition, hasMatches and hasMatchInRange.
     */
    private var matchingPositions = ArrayList<Int>()
    private var maxWidth: Float = 0f

    init {
        // With a null context, maxWidth stays 0f.
        cxt?.let {
            maxWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToFloatPx(it, 96)
        }
    }


    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<RouteItemResponse>() {
            override fun areItemsTheSame(
                oldItem: RouteItemResponse,
                newItem: RouteItemResponse,
            ): Boolean = oldItem.routeId == newItem.routeId

            override fun areContentsTheSame(
                oldItem: RouteItemResponse,
                newItem: RouteItemResponse,
            ): Boolean {
                // Only these six fields decide whether a row is redrawn after a diff, so changes
                // to other fields, such as the route name or distance, are not picked up by
                // submitList alone.
                return oldItem.routeId.equals(newItem.routeId, false) &&
                        oldItem.showDate == newItem.showDate &&
                        oldItem.isChanged == newItem.isChanged &&
                        oldItem.driverAlias.equals(newItem.driverAlias, false) &&
                        oldItem.vehicleAlias.equals(newItem.vehicleAlias, false) &&
                        oldItem.memberId == newItem.memberId
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.routeItem, parent, false)
        return RouteViewHolder(view)
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        val item = getItem(position)
        // Clears the flag set by setCurrentRouteId once the row has been redrawn, so later diffs
        // compare on real data.
        item.isChanged = false
        holder.bind(
            item,
            onlyAssignedRoutes,
            memberId,
            isDistanceUnitInMiles,
            currentRouteId,
            isMobileFreeUser,
            clickListenerMore,
            clickListener,
            maxWidth,
            isForRouteSelection
        )
    }

    /**
     * readyCallback runs once the new list has been committed, for example to scroll after
     * positions have settled.
     */
    fun submitRoutes(list: List<RouteItemResponse>?, readyCallback: Runnable? = null) {
        submitList(list, readyCallback)
    }

    /**
     * currentList is read-only, so a new list is built from the current rows followed by the new
     * ones. Duplicate routeIds are not filtered, and a null list is ignored.
     */
    fun appendRoutes(list: List<RouteItemResponse>?) {
        list?.let {
            val combinedList = ArrayList<RouteItemResponse>()
            combinedList.addAll(currentList)
            combinedList.addAll(it)
            submitList(combinedList)
        }
    }

    /**
     * The early return avoids a full redraw. Otherwise every row must rebind, because free-user
     * mode changes the visible views and the click handling.
     */
    fun setMobileFreeUser(isMobileFreeUser: Boolean) {
        if (this.isMobileFreeUser == isMobileFreeUser) return
        this.isMobileFreeUser = isMobileFreeUser
        notifyDataSetChanged()
    }

    /**
     * Positions are looked up before currentRouteId changes, so only the previously highlighted
     * row and the newly highlighted row are rebound.
     */
    fun setCurrentRouteId(newRouteId: String?) {
        if (currentRouteId == newRouteId) return
        val oldVisibleRoute = findRouteById(currentRouteId)
        val newVisibleRoute = findRouteById(newRouteId)
        val oldPosition = currentList.indexOf(oldVisibleRoute)
        val newPosition = currentList.indexOf(newVisibleRoute)
        currentRouteId = newRouteId

        oldVisibleRoute?.isChanged = true
        newVisibleRoute.let { it?.isChanged = true }

        notifyItemChanged(oldPosition)
        notifyItemChanged(newPosition)
    }

    fun setDistanceUnitInMiles(isDistanceUnitInMiles: Boolean) {
        if (this.isDistanceUnitInMiles == isDistanceUnitInMiles) return
        this.isDistanceUnitInMiles = isDistanceUnitInMiles
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException when there are no matches, so check hasMatches first.
     */
    fun firstMatchPosition(): Int = matchingPositions[0]

    fun hasMatches(): Boolean = matchingPositions.isNotEmpty()

    /**
     * Both bounds are inclusive, matching first and last visible positions taken from a layout
     * manager.
     */
    fun hasMatchInRange(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) =
        matchingPositions.find { it in (firstVisibleItemPosition..lastVisibleItemPosition) } != null

    /**
     * Scans positions 0 up to lastItemPosition, excluding lastItemPosition, which must not exceed
     * itemCount. The result is true when at least one route's time is on the current day.
     */
    fun findMatches(lastItemPosition: Int): Boolean {
        matchingPositions.clear()
        for (i in 0..< lastItemPosition) {
            val routeItem = getItem(i)
            if (DisplayUtils.isSameDay(
                    routeItem
                        .getTotalDurationMillis(), DisplayUtils.getCurrentTimeMillis(), false
                )
            ) matchingPositions.add(i)
        }
        return matchingPositions.isNotEmpty()
    }

    /**
     * Returns the first route with that id. A null id matches a route whose routeId is null.
     */
    private fun findRouteById(routeId: String?): RouteItemResponse? {
        return currentList.find { it.routeId == routeId }
    }

    inner class RouteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameView = itemView.findViewById<TextView>(R.id.routeName)!!
        private val detailsView = itemView.findViewById<TextView>(R.id.routeDetails)!!
        private val arrowView = itemView.findViewById<ImageView>(R.id.arrow)!!
        private val expiryChip = itemView.findViewById<Chip>(R.id.expiryChip)!!
        private val memberView = itemView.findViewById<TextView>(R.id.member)!!
        private val statusView = itemView.findViewById<TextView>(R.id.status)!!
        private val tagsContainer = itemView.findViewById<LinearLayout>(R.id.tagsContainer)!!
        private val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.rootLayout)!!
        private val selectedIcon = itemView.findViewById<ImageView>(R.id.selectedIcon)!!
        /**
         * The time constants used by formatExpiry, where 168 hours make up one week.
         */
        private val hoursPerDay = 24L
        private val secondsPerHour = 3600L
        private val hoursPerWeek = 168L
        private val daysPerWeek = 7L

        fun bind(
            item: RouteItemResponse?,
            onlyAssignedRoutes: Boolean,
            memberId: String?,
            isDistanceUnitInMiles: Boolean,
            currentRouteId: String?,
            isMobileFreeUser: Boolean,
            clickListenerMore: (View, RouteItemResponse?, Int) -> Unit,
            clickListener: (OperationType, RouteItemResponse?, Int) -> Unit,
            maxWidth: Float,
            isForRouteSelection: Boolean,
        ) {
            // Selection mode swaps the trailing arrow for the selected-state icon.
            arrowView.visibility = if (isForRouteSelection) GONE else VISIBLE
            selectedIcon.visibility = if (isForRouteSelection) VISIBLE else GONE
            nameView.text = item?.routeName

            val durationMillis = item?.getTotalDurationMillis()
            val context = itemView.context
            val status = DisplayUtils.getRouteStatusText(context, item?.routeStatus)
            val date = "${DisplayUtils.formatDateUtc(durationMillis)} • ${DisplayUtils.formatTime(durationMillis, context)}"
            val dateText = DisplayUtils.createIconText(context, date, R.color.icDate)
            val destinationsText = DisplayUtils.createIconText(context, item?.destinationCount.toString(), R.color.icDestinations)
            val distanceText = DisplayUtils.createIconText(
                context,
                DisplayUtils.formatDistance(context, item?.tripDistance, isDistanceUnitInMiles), R.color.icDistance,
                true
            )

            // Combines the status and the date, destination-count and distance icon texts into one
            // styled line.
            detailsView.text = TextUtils.concat(status, dateText, destinationsText, distanceText)
            // Free users see an expiry chip instead of the member and status labels. Routes older
            // than a week are dimmed to 30% opacity and their arrow loses its click listener.
            // Every branch resets alpha, because rows are recycled.
            if (isMobileFreeUser) {
                memberView.visibility = GONE
                statusView.visibility = GONE
                expiryChip.visibility = VISIBLE
                expiryChip.text = formatExpiry(item)
                if (item?.isOlderThanWeek == true) {
                    arrowView.setOnClickListener(null)
                    rootLayout.alpha = 0.3f
                } else {
                    arrowView.setPreferenceClickListener {
                        clickListenerMore(it, item, absoluteAdapterPosition)
                    }
                    rootLayout.alpha = 1.0f
                }
            } else {
                expiryChip.visibility = GONE
                bindDetails(item, onlyAssignedRoutes, memberId)
                arrowView.setPreferenceClickListener {
                    clickListenerMore(it, item, absoluteAdapterPosition)
                }
                rootLayout.alpha = 1.0f
            }
            // A tap on the whole row opens the route, even when the arrow is disabled.
            itemView.setPreferenceClickListener {
                clickListener(OperationType.OPEN_ROUTE, item, absoluteAdapterPosition)
            }
            // Resource 0 clears the highlight, so recycled rows do not keep it.
            if (currentRouteId == item?.routeId) {
                rootLayout.setBackgroundResource(R.color.selectedRouteBackground)
            } else rootLayout.setBackgroundResource(0)
        }

        private fun bindDetails(
            route: RouteItemResponse?,
            onlyAssignedRoutes: Boolean,
            memberId: String?,
        ) {
            // The vehicle alias is shown only when it is non-empty, and the driver label only when
            // the list is not limited to assigned routes.
            statusView.visibility = if (route?.vehicleAlias.isNullOrEmpty()) GONE else VISIBLE
            memberView.visibility = if (onlyAssignedRoutes) GONE else VISIBLE

            if (statusView.visibility == VISIBLE)
                statusView.text =
                    DisplayUtils.truncateWithEllipsis(route?.vehicleAlias, 0)

            // The route's memberId goes through toString before the string comparison with the
            // adapter's memberId.
            val isUserAssignedRoute = (memberId == route?.memberId.toString())

            if (memberView.visibility == VISIBLE) {
                if (isUserAssignedRoute) memberView.text = itemView.context.getString(R.string.assignedToYou)
                else memberView.text = DisplayUtils.truncateWithEllipsis(route?.driverAlias, 0)
            }
        }

        // Expiry date for routes older than a week, otherwise the number of days left
        private fun formatExpiry(route: RouteItemResponse?) : String {
            // createdTimestamp is treated as seconds, so a week is 168 × 3600 = 604800 s. An
            // expired route shows created + 604800 s, converted to milliseconds for formatting.
            // Otherwise, a route aged 30 h has 168 − 30 = 138 h left, and 138 / 24 = 5 whole days
            // gives 5 + 1 = 6 days. A route aged 0 h would give 8, which minOf caps at 7.
            var createdTimeSec = route?.createdTimestamp ?: 0L

            return if (route?.isOlderThanWeek == true) {
                createdTimeSec = createdTimeSec + (hoursPerWeek * secondsPerHour)
                itemView.context.getString(R.string.routeExpiredOn,
                    DisplayUtils.formatDateUtc(createdTimeSec  * 1000))
            } else {
                val currentCreatedTimeSec: Long =
                    DisplayUtils.getCurrentTimeMillis() / 1000 - createdTimeSec
                val remainingHours = hoursPerWeek - (currentCreatedTimeSec / secondsPerHour)
                val daysLeft = minOf((remainingHours / hoursPerDay) + 1, daysPerWeek)
                itemView.context.getString(R.string.routeExpiresInDays, daysLeft)
            }
        }
    }
}
