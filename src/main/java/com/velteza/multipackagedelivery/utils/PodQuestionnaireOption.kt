package com.velteza.multipackagedelivery.utils

/**
 * Answers reuse PodReleaseCodesOption, which holds only a single nullable value.
 */
internal data class PodQuestionnaireOption(
    @kb.c_2("question_content")
    val questionContent: String? = null,

    @kb.c_2("input_type")
    val inputType: String? = null,

    val answers: ArrayList<PodReleaseCodesOption>? = null,
)
