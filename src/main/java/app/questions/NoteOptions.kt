/*
 * Nested options block holding question text, input type label and answers; answers start as an
 * empty list, never null.
 */
package app.questions

import com.google.gson.annotations.SerializedName

data class NoteOptions(
    @SerializedName("question_content")
    var questionContent: String? = null,
    @SerializedName("input_type")
    var inputType: String? = null,
    @SerializedName("answers")
    var answers: List<NoteAnswer> = listOf(),
)
