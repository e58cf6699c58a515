// Stand-in for firebase-firestore (com.google.firebase:firebase-firestore; no registry serves it):
// special field values; the server timestamp is replaced by the store's current time on write.
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {

    internal object ServerTimestamp : FieldValue()

    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp
    }
}
