package app.model

import app.alvevik.model.AssignUiModel

fun UserResponse.toDisplayItem(): AssignUiModel {
    // A null first or last name is rendered as the text "null" in the label, and a null member id
    // becomes the id "null".
    return AssignUiModel(
        bottomLabel = "${this.memberFirstName} ${this.memberLastName}",
        description = this.memberEmail,
        bottomLabel2 = this.memberTypeTitle,
        id = this.memberId.toString()
    )
}
