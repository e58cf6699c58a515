package com.velteza.alvevik.ui.fragments

import android.content.Context

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter

/**
 * Looks up the destination name of the address in the database and stores it on the fragment.
 */
internal fun VisitMandatoryCompletionFragment.applyDestinationName(
    context: Context,
    localAddress: Address
) {
    val dbAdapter = DBAdapter.getInstance(context)
    // If getInstance returns null, destinationName is overwritten with null rather than left
    // unchanged.
    destinationName = dbAdapter?.getDestinationNameById(localAddress.addressID.toString())
}
