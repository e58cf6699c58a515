/*
 * Gson model for one question payload; the serializer fills the title, required flag and options,
 * and leaves the top-level content, input type and answers null.
 */
package app.questions

import com.google.gson.annotations.SerializedName

data class NoteContent(
    @SerializedName("question title")
    var questionTitle: String? = null,
    @SerializedName("required")
    var required: Boolean? = null,
    @SerializedName("options")
    var options: NoteOptions? = NoteOptions(),
    @SerializedName("question_content")
    var questionContent: String? = null,
    @SerializedName("input_type")
    var inputType: String? = null,
    @SerializedName("answers")
    var answers: List<NoteAnswer>? = null,
)
