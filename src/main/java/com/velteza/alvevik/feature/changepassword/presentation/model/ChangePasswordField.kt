/*
 * Names the three password inputs so the state can record which is focused.
 */
package com.velteza.alvevik.feature.changepassword.presentation.model

enum class ChangePasswordField {
    OLD_PASSWORD,
    NEW_PASSWORD,
    CONFIRM_PASSWORD,
}
