/*
 * Stores values under an id and key, returns a deferred value for a condition, and resolves
 * pending conditions by id.
 */
package app.ryw

import kotlinx.coroutines.CompletableDeferred
import app.ryw.data.RywValue

interface RywStore {
    suspend fun setRywData(id: String, key: RywKey, value: RywValue)
    suspend fun getRywDataFromAwaitableCondition(condition: RywCondition): CompletableDeferred<RywValue>
    suspend fun resolveConditionsWithID(id:String)
}
