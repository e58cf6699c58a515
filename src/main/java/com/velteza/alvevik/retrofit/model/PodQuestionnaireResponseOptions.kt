/*
 * Options block of a questionnaire response: question text, input type and answers, read from
 * snake_case JSON keys.
 */
package com.velteza.alvevik.retrofit.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName
data class PodQuestionnaireResponseOptions(
    @SerializedName("question_content")
    val questionContent: String? = null,
    @SerializedName("input_type")
    val inputType: String? = null,
    val answers: ArrayList<PodReleaseCodesOption>? = null
)
