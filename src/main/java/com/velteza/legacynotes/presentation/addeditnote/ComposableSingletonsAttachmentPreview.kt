/*
 * Stores ten internal composable lambdas as top-level values, so each sample is created once and
 * can be referenced without declaring a composable function. Each of the five attachment preview
 * composables appears twice, once with a null handler and once with an empty one. Every sample
 * passes an empty string as the not-found text.
 */
@file:Suppress("ktlint", "detekt")

package com.velteza.legacynotes.presentation.addeditnote

import androidx.compose.runtime.Composable

// Sample contents for the attachment previews, each with and without a preview request handler.

@Suppress("TestFunctionName", "FunctionName")
internal val imageAttachmentPreviewSample =
    @Composable { ImageAttachmentPreview(fileNotFoundText = "", onRequestPreview = null) }

/**
 * The empty lambda differs from null only in being present; invoking it does nothing.
 */
@Suppress("TestFunctionName", "FunctionName")
internal val imageAttachmentPreviewClickableSample =
    @Composable { ImageAttachmentPreview(fileNotFoundText = "", onRequestPreview = {}) }

@Suppress("TestFunctionName", "FunctionName")
internal val signatureAttachmentPreviewSample =
    @Composable { SignatureAttachmentPreview(fileNotFoundText = "", onRequestPreview = null) }

@Suppress("TestFunctionName", "FunctionName")
internal val signatureAttachmentPreviewClickableSample =
    @Composable { SignatureAttachmentPreview(fileNotFoundText = "", onRequestPreview = {}) }

/**
 * The video pair follows the same order as the others: the null-handler sample first, then the one
 * with a handler.
 */
@Suppress("TestFunctionName", "FunctionName")
internal val videoAttachmentPreviewSample =
    @Composable { VideoAttachmentPreview(fileNotFoundText = "", onRequestPreview = null) }

@Suppress("TestFunctionName", "FunctionName")
internal val videoAttachmentPreviewClickableSample =
    @Composable { VideoAttachmentPreview(fileNotFoundText = "", onRequestPreview = {}) }

@Suppress("TestFunctionName", "FunctionName")
internal val voiceAttachmentPreviewSample =
    @Composable { VoiceAttachmentPreview(fileNotFoundText = "", onRequestPreview = null) }

@Suppress("TestFunctionName", "FunctionName")
internal val voiceAttachmentPreviewClickableSample =
    @Composable { VoiceAttachmentPreview(fileNotFoundText = "", onRequestPreview = {}) }

@Suppress("TestFunctionName", "FunctionName")
internal val pdfAttachmentPreviewSample =
    @Composable { PdfAttachmentPreview(fileNotFoundText = "", onRequestPreview = null) }

/**
 * Each clickable variant's handler ignores the request, so invoking it changes no state.
 */
@Suppress("TestFunctionName", "FunctionName")
internal val pdfAttachmentPreviewClickableSample =
    @Composable { PdfAttachmentPreview(fileNotFoundText = "", onRequestPreview = {}) }
