package com.velteza.legacynotes.api.model

/**
 * Structured note content prefixes used to tag the
 * content of notes produced by specific workflow actions.
 */
object NoteContentPrefixes {
    const val ID_CHECKED = "IDVerified"
    const val MESSAGE_FOR_DRIVER = "DriverPODMessageRead"
    const val RELEASE_CODE = "DriverReleaseCode"
    const val DOB = "DOB"
    /**
     * Kept beside DOB as the two outcome words for that prefix.
     */
    const val DOB_DONE = "Done"
    const val DOB_FAILED = "Failed"
    /**
     * This and SIGNATURE_UPLOAD_TYPE are a JSON key and an upload tag, not content prefixes.
     */
    const val QUESTIONNAIRE_JSON_KEY = "question title"
    const val SIGNATURE_UPLOAD_TYPE = "ESIGNATURE_IMG"
    const val EXCEPTION_CODE = "ExceptionCode"

    const val SIGNEE_NAME = "DeliverySignatureName"
}
