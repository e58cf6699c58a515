/*
 * Defines an identified condition checked and read against nested, key-indexed token maps.
 */
package app.ryw

import app.ryw.data.RywValue

interface RywCondition {
    val id: String
    fun isMet(indexedTokens: Map<String, Map<RywKey, RywValue>>): Boolean
    fun getRywData(indexedTokens: Map<String, Map<RywKey, RywValue>>): RywValue
}
