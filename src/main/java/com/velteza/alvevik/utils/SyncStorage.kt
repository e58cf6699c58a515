package com.velteza.alvevik.utils

import android.content.Context
import com.velteza.routegraph.data.model.SingletonHolder
import com.velteza.routegraph.data.model.graph.prefs.Preferences

/**
 * State shared between a sync the app started and the push events it causes: the ids of the stops
 * being synchronized (held in memory while the push events arrive) and whether the share-arrival
 * dialog was answered.
 */
class SyncStorage(val context: Context) : Preferences(context, SYNC_NAME) {

    companion object : SingletonHolder<SyncStorage, Context>(::SyncStorage)

    var stopsIdsArray: MutableSet<String> = LinkedHashSet()

    private var arrivalDialogOptionSelected: Boolean? by booleanPref()

    fun setArrivalDialogOptionSelected(selected: Boolean) {
        arrivalDialogOptionSelected = selected
    }
}

private const val SYNC_NAME = "SyncStorage"
