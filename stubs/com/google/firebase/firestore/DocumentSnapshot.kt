// Stand-in for firebase-firestore (com.google.firebase:firebase-firestore; no registry serves it):
// the fields of a document as read from the in-memory store (null when it does not exist).
package com.google.firebase.firestore

import com.google.firebase.Timestamp

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?
) {
    val id: String get() = reference.id

    fun exists(): Boolean = fields != null

    fun getData(): Map<String, Any?>? = fields

    fun get(field: String): Any? = fields?.get(field)

    fun getTimestamp(field: String): Timestamp? = get(field) as? Timestamp
}
