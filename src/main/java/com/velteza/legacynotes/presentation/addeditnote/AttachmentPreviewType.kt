/*
 * Enumerates the five kinds of attachment that a note preview can distinguish.
 */
package com.velteza.legacynotes.presentation.addeditnote

enum class AttachmentPreviewType {
    PHOTO,
    VIDEO,
    VOICE,
    SIGNATURE,
    PDF,
}
