/*
 * Display state of one password requirement: neutral, satisfied or unsatisfied.
 */
package com.velteza.alvevik.feature.changepassword.presentation.support

enum class PasswordRequirementState {
    Neutral,
    Satisfied,
    Unsatisfied,
}
