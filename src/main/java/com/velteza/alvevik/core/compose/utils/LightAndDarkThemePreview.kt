/*
 * Declares a parameterless marker annotation without target or retention meta-annotations.
 */
package com.velteza.alvevik.core.compose.utils

annotation class LightAndDarkThemePreview
