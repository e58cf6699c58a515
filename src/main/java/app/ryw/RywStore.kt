package app.ryw

import app.async.AsyncResult
import app.ryw.data.RywValue

/**
 * Values are stored per id and RywKey, the same shape conditions read.
 */
interface RywStore {
    suspend fun setRywData(id: String, key: RywKey, value: RywValue)
    suspend fun getRywDataFromAwaitableCondition(condition: RywCondition): AsyncResult<RywValue>
    suspend fun resolveConditionsWithID(id:String)
}
