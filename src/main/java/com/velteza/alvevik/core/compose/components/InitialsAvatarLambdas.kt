/*
 * Preview lambda that renders InitialsAvatar with a fixed two-letter initials string.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable

@Suppress("TopLevelPropertyNaming", "ktlint:standard:property-naming")
internal val initialsAvatarPreview: @Composable () -> Unit = {
	InitialsAvatar(initials = "JD")
}
