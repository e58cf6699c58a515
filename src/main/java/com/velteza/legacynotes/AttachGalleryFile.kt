package com.velteza.legacynotes

import android.content.Context
import android.net.Uri

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel

import kotlinx.coroutines.CoroutineScope

// Copies the picked gallery file and attaches it; does nothing if the copy fails.
internal suspend fun CoroutineScope.attachGalleryFile(
    context: Context,
    uri: Uri,
    viewModel: LegacyAddEditNoteViewModel
) {
    // The preview type comes from the copy result instead of being fixed, unlike the other
    // emitters.
    val (filePath, type) = copyGalleryFile(context, uri) ?: return
    viewModel.onAction(
        LegacyAddEditNoteAction.SetAttachment(filePath, type)
    )
}
