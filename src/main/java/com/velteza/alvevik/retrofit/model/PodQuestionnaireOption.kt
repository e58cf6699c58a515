package com.velteza.alvevik.retrofit.model

import java.util.ArrayList
import kb.c_2

/**
 * Each entry in answers carries only a nullable value string.
 */
data class PodQuestionnaireOption(
    @c_2("question_content")
    val questionContent: String? = null,
    val question: String? = null,
    @c_2("input_type")
    val inputType: String? = null,
    val answers: ArrayList<PodReleaseCodesOption>? = null
)
