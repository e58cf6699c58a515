/*
 * Pairs a question title and required flag with its options, and getContent flattens them into
 * display text.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class PodQuestionnaireResponse(
    @SerializedName("question title")
    val title: String? = null,
    val required: Boolean? = null,
    val options: PodQuestionnaireResponseOptions? = null
) {

    /**
     * Builds the title, the question content, a blank line, then one answer per line; nulls become
     * empty strings, so an all-null response yields three newlines.
     */
    fun getContent(): String {
        val questionnaireContent = StringBuilder()
        questionnaireContent.append(title ?: "")
        questionnaireContent.append('\n')
        questionnaireContent.append(options?.questionContent ?: "")
        questionnaireContent.append('\n')
        questionnaireContent.append('\n')
        options?.answers?.forEach {
            questionnaireContent.append(it.value ?: "")
            questionnaireContent.append('\n')
        }
        return questionnaireContent.toString()
    }

}
