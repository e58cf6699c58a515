/*
 * Holds the settings for one bundle workflow action, such as its target action, note text, title,
 * POD action, questionnaire options, address status and exception codes, plus a Builder that
 * assembles them step by step. Only destination is required. build throws IllegalArgumentException
 * when destination is missing, and every other field defaults to null. questionnaireAnswers is
 * derived from responseOptions each time it is read.
 */
package com.velteza.alvevik.ui.fragments.notes

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.retrofit.model.PODExceptionCodes
import com.velteza.alvevik.retrofit.model.PodActions
import com.velteza.alvevik.retrofit.model.PodQuestionnaireResponseOptions
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment

data class ActionUpdateConfig(
    val destination: BundleUnloadingCompletionActionFragment.BundleWorkflowAction,
    val noteContent: String? = null,
    val title: String? = null,
    val podAction: PodActions? = null,
    val responseOptions: PodQuestionnaireResponseOptions? = null,
    val currentStatus: Address.AdditionalStatus? = null,
    val podExceptionCodes: PODExceptionCodes? = null
) {
    /**
     * Builds a fresh list on every read and keeps one entry per option, so positions match the
     * options. Null values become empty strings, e.g. "Yes", null gives ["Yes", ""]. With no
     * options the result is an empty list.
     */
    val questionnaireAnswers: java.util.ArrayList<String>
        get() {
            val options = responseOptions?.answers
            val answers = ArrayList<String>()
            options?.forEach {
                answers.add(it.value ?: "")
            }
            return answers
        }

    /**
     * Each setter returns the builder through apply so that calls chain; passing null clears a
     * value, and a later call overwrites an earlier one.
     */
    class Builder {
        private var destination: BundleUnloadingCompletionActionFragment.BundleWorkflowAction? =
            null
        private var noteContent: String? = null
        private var title: String? = null
        private var podAction: PodActions? = null
        private var responseOptions: PodQuestionnaireResponseOptions? = null
        private var currentStatus: Address.AdditionalStatus? = null
        private var podExceptionCodes: PODExceptionCodes? = null

        fun setDestination(destination: BundleUnloadingCompletionActionFragment.BundleWorkflowAction?) =
            apply { this.destination = destination }

        fun setNoteContent(noteContent: String?) = apply { this.noteContent = noteContent }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setPodAction(podAction: PodActions?) = apply { this.podAction = podAction }
        fun setResponseOptions(responseOptions: PodQuestionnaireResponseOptions?) =
            apply { this.responseOptions = responseOptions }

        fun setCurrentAddressStatus(status: Address.AdditionalStatus?) = apply {
            this.currentStatus = status
        }

        fun setPodExceptionCodes(codes: PODExceptionCodes?) = apply {
            podExceptionCodes = codes
        }

        fun build(): ActionUpdateConfig {
            // A null destination here, whether never set or set to null, stops the build, since
            // the config type requires a non-null destination.
            val dest = destination ?: throw IllegalArgumentException("Destination must be set")
            return ActionUpdateConfig(
                destination = dest,
                noteContent = noteContent,
                title = title,
                podAction = podAction,
                responseOptions = responseOptions,
                currentStatus = currentStatus,
                podExceptionCodes = podExceptionCodes
            )
        }
    }
}
