/*
 * Internal composable lambdas for the dialog: a close icon drawn from the design-system drawables,
 * and a sample dialog filled with fixed strings.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velteza.alvevik.core.design.system.R

@Suppress("TopLevelPropertyNaming")
internal val appDialogCloseIcon: @Composable () -> Unit = {
	Icon(
		painter = painterResource(
			R.drawable.ic_close_v2
		),
		contentDescription = "Close"
	)
}

/**
 * The four strings are passed by position, so what each one means follows AppDialog's parameter
 * order.
 */
@Suppress("TopLevelPropertyNaming")
internal val appDialogPreviewContent: @Composable () -> Unit = {
	AppDialog(
		"Title",
		"Text",
		"Confirm",
		"Negative"
	)
}
