/*
 * Holds one popup menu entry: an action id, its text and an optional start icon.
 */
package com.velteza.alvevik.core.compose.components

data class PopupMenuItem(
    val actionId: Int = 0,
    val text: String,
    val startIcon: Int? = null
)
