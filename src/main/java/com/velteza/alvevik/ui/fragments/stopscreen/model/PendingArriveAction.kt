/*
 * Bundles a CheckBox with its list position, cbId and noWarningPopup flag.
 */
package com.velteza.alvevik.ui.fragments.stopscreen.model

import android.widget.CheckBox

internal data class PendingArriveAction(
    val checkBox: CheckBox,
    val listPosition: Int,
    val cbId: Int,
    val noWarningPopup: Boolean,
)
