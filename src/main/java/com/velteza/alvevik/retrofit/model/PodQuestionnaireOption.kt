/*
 * One question with its input type and answer list; SerializedName maps the snake_case JSON keys
 * onto camelCase properties.
 */
package com.velteza.alvevik.retrofit.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName
data class PodQuestionnaireOption(
    @SerializedName("question_content")
    val questionContent: String? = null,
    val question: String? = null,
    @SerializedName("input_type")
    val inputType: String? = null,
    val answers: ArrayList<PodReleaseCodesOption>? = null
)
