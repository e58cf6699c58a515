// Stand-in for firebase-firestore (com.google.firebase:firebase-firestore; no registry serves it):
// a collection of the in-memory store.
package com.google.firebase.firestore

class CollectionReference internal constructor(
    val firestore: FirebaseFirestore,
    val path: String
) {
    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")
}
