/*
 * Carries the four optional values a chat window is opened with and writes them into a Bundle
 * under fixed keys. Instances come only from Builder, whose setters each return the builder so
 * calls chain before build. Code reading the Bundle back should use the companion's KEY_
 * constants, since those are the keys toBundle writes.
 */
package app.chat

import android.os.Bundle

/**
 * What the chat window is opened with: the chat account (license and group) and the visitor.
 */
class ChatArgs private constructor(
    val licenseNumber: String?,
    val groupNumber: String?,
    val visitorName: String?,
    val visitorEmail: String?
) {

    /**
     * Values that were never set are stored as null entries, not left out, so containsKey is true
     * for all four keys and getString returns null for the unset ones.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_LICENSE_NUMBER, licenseNumber)
        putString(KEY_GROUP_NUMBER, groupNumber)
        putString(KEY_VISITOR_NAME, visitorName)
        putString(KEY_VISITOR_EMAIL, visitorEmail)
    }

    class Builder {
        private var licenseNumber: String? = null
        private var groupNumber: String? = null
        private var visitorName: String? = null
        private var visitorEmail: String? = null

        fun setLicenseNumber(licenseNumber: String?) = apply { this.licenseNumber = licenseNumber }
        fun setGroupNumber(groupNumber: String?) = apply { this.groupNumber = groupNumber }
        fun setVisitorName(visitorName: String?) = apply { this.visitorName = visitorName }
        fun setVisitorEmail(visitorEmail: String?) = apply { this.visitorEmail = visitorEmail }

        fun build(): ChatArgs = ChatArgs(licenseNumber, groupNumber, visitorName, visitorEmail)
    }

    companion object {
        const val KEY_LICENSE_NUMBER = "licenseNumber"
        const val KEY_GROUP_NUMBER = "groupNumber"
        const val KEY_VISITOR_NAME = "visitorName"
        const val KEY_VISITOR_EMAIL = "visitorEmail"
    }
}
