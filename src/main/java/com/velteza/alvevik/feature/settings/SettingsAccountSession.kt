package com.velteza.alvevik.feature.settings

/**
 * Session facts required by Settings account flows.
 */
data class SettingsAccountSession(
    val memberId: Long,
)
