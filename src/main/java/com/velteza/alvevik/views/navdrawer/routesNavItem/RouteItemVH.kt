/*
 * Binds one RouteItemWithData into a route row: title, status icon, font weight, a status or start
 * date/time line and the selected state. from inflates the row unattached. bind runs on each reuse
 * and overwrites every field and the click listener, so nothing from a previous item remains.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.databinding.ItemNavRouteBinding
import com.velteza.alvevik.utils.Formatters

class RouteItemVH private constructor(
    private val binding: ItemNavRouteBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Picks the caption by status: completed shows a fixed string, and started shows the start
     * time as hh:mm a, or nothing when timeStart is 0. Otherwise dateStart and timeStart each add
     * their part when nonzero. E.g. dateStart set with timeStart 0 yields the date plus a space;
     * both 0 yields an empty string.
     */
    private fun getDateTimeFromRoute(context: Context, route: Route): String {
        return when {
            route.isCompleted -> context.getString(R.string.route_completed)
            route.isStarted -> route.timeStart
                .takeIf { it != 0L }
                ?.let {
                    context.getString(
                        R.string.route_started_at,
                        Formatters.getLocalizedDateFormat(
                            route.startTimeStampInMs,
                            "hh:mm a"
                        )
                    )
                }.orEmpty()

            else -> buildString {
                if (route.dateStart != 0L) {
                    append(
                        Formatters.getLocalizedDateFormat(
                            route.startTimeStampInMs,
                            "dd MMM yyyy"
                        )
                    )
                    append(" ")
                }
                if (route.timeStart != 0L) {
                    append(
                        Formatters.getLocalizedDateFormat(
                            route.startTimeStampInMs,
                            "hh:mm a"
                        )
                    )
                }
            }
        }
    }

    fun bind(item: RouteItemWithData, onClickItem: ((RouteItemWithData) -> Unit)?) {
        with(binding) {
            // The current route shows a fixed label instead of its title, in bold; other routes
            // use regular weight.
            routeTitle.text = if (item.isCurrentRoute) {
                root.context.getString(R.string.current_route)
            } else {
                item.title
            }
            // Started is tested before completed, so a route flagged as both shows the started
            // icon.
            val iconRes = when {
                item.route.isStarted -> R.drawable.ic_route_status_started
                item.route.isCompleted -> R.drawable.ic_route_status_completed
                else -> R.drawable.ic_route_status_other
            }
            val fontRes = when {
                item.isCurrentRoute -> R.font.open_sans_bold
                else -> R.font.open_sans_regular
            }
            routeIcon.setImageResource(iconRes)
            routeTitle.typeface = ResourcesCompat.getFont(root.context, fontRes)

            val dateTimeFromRoute = getDateTimeFromRoute(root.context, item.route)
            routeDate.text = dateTimeFromRoute
            // An empty caption hides the line rather than leaving a blank row.
            routeDate.visibility = if (dateTimeFromRoute.isEmpty()) View.GONE else View.VISIBLE

            titleBackground.isSelected = item.isSelected
            titleBackground.setOnClickListener { onClickItem?.invoke(item) }
        }
    }

    companion object {
        fun from(parent: ViewGroup): RouteItemVH {
            val binding = ItemNavRouteBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return RouteItemVH(binding)
        }
    }
}
