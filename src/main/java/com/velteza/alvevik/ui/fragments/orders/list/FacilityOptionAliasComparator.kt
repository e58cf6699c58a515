/*
 * Orders facility options by alias, ignoring case; both aliases are lowercased with Locale.ROOT so
 * the order doesn't change with the device language.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import com.velteza.alvevik.ui.fragments.orders.model.FacilityOption
import java.util.Locale

internal object FacilityOptionAliasComparator : Comparator<FacilityOption> {
    override fun compare(
        o1: FacilityOption,
        o2: FacilityOption,
    ): Int = compareValues(
        o1.alias.lowercase(Locale.ROOT),
        o2.alias.lowercase(Locale.ROOT),
    )
}
