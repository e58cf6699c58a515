package app.strings

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Extension function to convert any object to a JSON string.
 * A string that already holds valid JSON is returned as it is; null gives an empty string.
 */
fun Any?.toJson(): String {
    if (this == null) return ""
    // Text that already parses as JSON is returned unchanged; any other value, including plain
    // text, goes through the codec.
    val normalizedJson: String? = if (this is String && this.isJson()) {
        this
    } else {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        moshi.adapter(Any::class.java).toJson(this)
    }
    return normalizedJson ?: ""
}

private fun String.isJson(): Boolean {
    // An empty string counts as JSON, so it is returned as is.
    if (this.isEmpty()) return true
    
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    return try {
        // The parsed value is discarded; only whether parsing throws matters.
        moshi.adapter(Any::class.java).fromJson(this)
        true
    } catch (e: Exception) {
        false
    }
}
