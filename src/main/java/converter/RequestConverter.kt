package converter

import org.json.JSONObject

/**
 * Stores request headers as one JSON object text and reads them back.
 */
class RequestConverter {
    fun toStringMap(map: Map<String, String>): String = JSONObject(map).toString()

    fun toMap(value: String): Map<String, String>? {
        val json = JSONObject(value)
        return json.keys().asSequence().associateWith { json.getString(it) }
    }
}
