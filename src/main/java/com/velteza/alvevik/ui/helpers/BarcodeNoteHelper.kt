/*
 * Builds a note tied to the current route and a given address, with the device position and local
 * time, and wraps its storage in a cold observable. Subscribing first removes the route's earlier
 * notes for that address that match the given prefix. It then saves the note locally, hands it to
 * the note request handler, and bumps usage counters before emitting true.
 */
package com.velteza.alvevik.ui.helpers

import io.reactivex.Observable

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler

/**
 * Creates notes for unexpected barcode scans. The returned observable replaces any
 * existing note with the same prefix and saves the new one.
 */
object BarcodeNoteHelper {

    /**
     * The format strings take the barcode through %s. Each text begins with its paired prefix, so
     * passing that prefix replaces the previous note of the same kind.
     */
    val WRONG_BARCODE_CONTENT = "Wrong item. Barcode %s was scanned."
    val WRONG_PREFIX = "Wrong item"

    val ALTERNATIVE_BARCODE_CONTENT = "Alternative Barcode %s was scanned."
    val ALTERNATIVE_PREFIX = "Alternative"

    fun createNoteObservableForAddress(
        dbAdapter: DBAdapter,
        address: Address,
        content: String,
        prefix: String
    ): Observable<Boolean> {
        val routeId = DataProvider.getInstance().currentRoute.routeId
        val currentRouteName = DataProvider.getInstance().currentRouteName
        val lastKnownLocation = VLLocationManager.getInstance().curLocation

        val note = Note().apply {
            this.routeId = routeId
            addressId = address.addressID
            setContent(content)
            activityType = "other"
            lastKnownLocation?.let {
                deviceLatitude = it.latitude.toString()
                deviceLongitude = it.longitude.toString()
            }
            deviceLocalTime = Formatters.getFormattedCurrentTime()
            id = -1L
            isSignatureNote = false
            this.routeName = currentRouteName
        }

        // The work runs on every subscription, not at this call, so subscribing twice repeats the
        // delete and the insert; an exception thrown inside is delivered to onError instead of
        // true.
        return Observable.create { emitter ->
            dbAdapter.deleteNoteWithPrefix(routeId, address.addressID, prefix)
            NoteRequestHandler.addNote(note, dbAdapter.addNote(note))
            AppUsageStatisticsUtils.recordEvent("Add Note")
            AppGeneralDataUtil.increaseCounter("KEY_NOTE_COUNTER")
            emitter.onNext(true)
            emitter.onComplete()
        }
    }
}
