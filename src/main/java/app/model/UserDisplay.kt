/*
 * Converts a user record into an AssignUIModel row, with the full name on top, email as
 * description and member type below.
 */
package app.model

import app.alvevik.model.AssignUIModel

fun UserResponse.toDisplayItem(): AssignUIModel {
    return AssignUIModel(
        topLabel = "${this.memberFirstName} ${this.memberLastName}",
        description = this.memberEmail,
        bottomLabel = this.memberTypeTitle,
        id = this.memberId.toString()
    )
}
