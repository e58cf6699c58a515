/*
 * Holds one answer's text, which Gson writes under the "value" key.
 */
package app.questions

import com.google.gson.annotations.SerializedName

data class NoteAnswer(
    @SerializedName("value")
    var value: String? = null,
)
