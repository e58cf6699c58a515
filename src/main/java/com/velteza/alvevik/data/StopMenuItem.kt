/*
 * Describes one stop menu entry: icon, label, action and tint, all optional.
 */
package com.velteza.alvevik.data

import com.velteza.alvevik.adapters.Actions

data class StopMenuItem(
    val icon: Int? = null,
    val name: String? = null,
    val action: Actions? = null,
    val tintRes: Int? = null,
)
