// Stand-in for firebase-firestore (com.google.firebase:firebase-firestore; no registry serves it):
// a small in-memory document store. Each named database keeps its documents for the life of the
// process; writes and reads complete at once and really store and return what they are given.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.Timestamp
import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor(val databaseId: String) {

    private val documents = ConcurrentHashMap<String, Map<String, Any?>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun write(path: String, data: Map<String, Any?>, options: SetOptions): Task<Void> {
        val resolved = data.mapValues { (_, value) -> resolve(value) }
        synchronized(documents) {
            val stored = if (options.merge) (documents[path] ?: emptyMap()) + resolved else resolved
            documents[path] = stored
        }
        return Tasks.forResult(null)
    }

    internal fun read(reference: DocumentReference): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(reference, documents[reference.path]))

    private fun resolve(value: Any?): Any? = when (value) {
        is FieldValue.ServerTimestamp -> Timestamp.now()
        is Map<*, *> -> value.mapValues { (_, v) -> resolve(v) }
        is List<*> -> value.map { resolve(it) }
        else -> value
    }

    companion object {
        private const val DEFAULT_DATABASE = "(default)"
        private val instances = ConcurrentHashMap<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(DEFAULT_DATABASE)

        @JvmStatic
        fun getInstance(database: String): FirebaseFirestore =
            instances.getOrPut(database) { FirebaseFirestore(database) }
    }
}

/** The default database. */
val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

/** The named database. */
fun Firebase.firestore(database: String): FirebaseFirestore = FirebaseFirestore.getInstance(database)
