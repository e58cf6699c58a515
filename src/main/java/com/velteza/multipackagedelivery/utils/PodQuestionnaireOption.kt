/*
 * Option model for one question: its content, its input type, and candidate answers, each answer a
 * PodReleaseCodesOption.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class PodQuestionnaireOption(
    @SerializedName("question_content")
    val questionContent: String? = null,

    @SerializedName("input_type")
    val inputType: String? = null,

    val answers: ArrayList<PodReleaseCodesOption>? = null,
)
