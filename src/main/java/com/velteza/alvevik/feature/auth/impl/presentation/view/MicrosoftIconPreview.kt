/*
 * Renders MicrosoftIcon alone in a default preview, called with no arguments.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun MicrosoftIconPreview(
) = MicrosoftIcon()
