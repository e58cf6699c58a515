/*
 * Returns the trimmed default navigation app package, or null when blank.
 */
package com.velteza.alvevik.feature.settings.data.model

fun SettingsState.toDefaultNavigationAppPackageOrNull(): String? =
    defaultNavigationAppPackageName.trim().takeIf { it.isNotEmpty() }
