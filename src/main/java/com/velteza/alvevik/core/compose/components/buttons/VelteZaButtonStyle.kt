/*
 * Lists three button styles: accent, neutral and danger.
 */
package com.velteza.alvevik.core.compose.components.buttons

enum class VelteZaButtonStyle {
    ACCENT,
    NEUTRAL,
    DANGER
}
