// Stand-in for firebase-firestore (com.google.firebase:firebase-firestore; no registry serves it):
// one document of the in-memory store. set replaces the document, or with SetOptions.merge() adds
// the given fields to it; get reads what is stored.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(
    val firestore: FirebaseFirestore,
    val path: String
) {
    val id: String get() = path.substringAfterLast('/')

    fun set(data: Any): Task<Void> = set(data, SetOptions.overwrite())

    fun set(data: Any, options: SetOptions): Task<Void> {
        val fields = (data as? Map<*, *>)
            ?: throw IllegalArgumentException("Only maps of fields can be stored")
        return firestore.write(path, fields.entries.associate { (k, v) -> k.toString() to v }, options)
    }

    fun get(): Task<DocumentSnapshot> = firestore.read(this)
}
