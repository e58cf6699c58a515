/*
 * Shows the visibility eye icon at 24 dp in the theme's textSoft tint. It picks the open-eye
 * drawable when isPasswordVisible is true and the plain eye drawable otherwise. The flag is fixed
 * at construction, so a changed visibility needs a new instance before the icon changes.
 */
package com.velteza.alvevik.feature.changepassword.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.changepassword.R

class PasswordVisibilityIcon(
    private val isPasswordVisible: Boolean,
) {

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(
                if (isPasswordVisible) {
                    R.drawable.ic_change_password_eye_open
                } else {
                    R.drawable.ic_change_password_eye
                },
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = VelteZaTheme.colors.textSoft,
        )
    }
}
