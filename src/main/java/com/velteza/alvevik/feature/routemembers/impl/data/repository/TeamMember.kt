/*
 * Holds one team member's id and optional profile fields, deriving driver status from the raw type
 * string.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.repository

data class TeamMember(
    val memberId: Long,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val memberType: String? = null,
    val memberTypeTitle: String? = null,
    val memberPicture: String? = null,
) {
    /**
     * Exact case-sensitive match, so a null or differently cased type gives false.
     */
    val isDriver: Boolean get() = memberType == MEMBER_TYPE_DRIVER

    private companion object {
        const val MEMBER_TYPE_DRIVER = "SUB_ACCOUNT_DRIVER"
    }
}
