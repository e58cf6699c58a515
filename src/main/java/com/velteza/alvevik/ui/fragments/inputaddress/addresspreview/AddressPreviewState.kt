/*
 * Modes of the address preview screen; being Parcelable, a mode can be stored in a Bundle, and
 * Preview carries whether extra fields are shown (true by default).
 */
package com.velteza.alvevik.ui.fragments.inputaddress.addresspreview

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class AddressPreviewState : Parcelable {
    @Parcelize
    object Edit : AddressPreviewState()
    @Parcelize
    object Add : AddressPreviewState()
    @Parcelize
    object AddWithoutNext : AddressPreviewState()
    @Parcelize
    data class Preview(val extraFieldsAreShown: Boolean = true) : AddressPreviewState()
}
