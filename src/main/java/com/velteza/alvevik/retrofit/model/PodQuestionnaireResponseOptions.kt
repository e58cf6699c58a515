package com.velteza.alvevik.retrofit.model

import java.util.ArrayList
import kb.c_2

/**
 * Same shape as PodQuestionnaireOption minus question; getContent reads questionContent and
 * answers.
 */
data class PodQuestionnaireResponseOptions(
    @c_2("question_content")
    val questionContent: String? = null,
    @c_2("input_type")
    val inputType: String? = null,
    val answers: ArrayList<PodReleaseCodesOption>? = null
)
