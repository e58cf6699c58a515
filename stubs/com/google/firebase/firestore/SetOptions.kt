// Stand-in for firebase-firestore (com.google.firebase:firebase-firestore; no registry serves it):
// whether a set replaces the document or merges the given fields into it.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {

    companion object {
        private val MERGE = SetOptions(true)
        private val OVERWRITE = SetOptions(false)

        @JvmStatic
        fun merge(): SetOptions = MERGE

        internal fun overwrite(): SetOptions = OVERWRITE
    }
}
