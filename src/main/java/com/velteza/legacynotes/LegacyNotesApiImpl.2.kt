package com.velteza.legacynotes

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
private fun SignatureTopBar(onBack: () -> Unit) {
    val theme = VelteZaTheme
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.colors.background)
                .padding(start = theme.dimens.smallSpacing)
                .padding(end = theme.dimens.mediumSpacing)
                .height(76.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconOnlyCircleButton(
                iconRes = com.velteza.alvevik.core.design.system.R.drawable.ic_arrow_left,
                modifier = Modifier.size(48.dp),
                contentDescription = "Back",
            ) {
                onBack.invoke()
            }

            Text(
                text = stringResource(R.string.signature),
                modifier = Modifier
                    .padding(start = theme.dimens.extraSmallSpacing)
                    .weight(1f),
                color = theme.colors.textHard,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = VelteZaAppTypography.text24Regular,
            )
        }
        VelteZaHorizontalDivider()
    }
}

fun copyGalleryFile(context: Context, uri: Uri): Pair<String, AttachmentPreviewType>? {
    val mime = context.contentResolver.getType(uri) ?: return null

    // Only the MIME prefix picks the extension, so any image subtype gets ".jpg". The bytes are
    // copied unchanged.
    val (type, ext) = when {
        mime.startsWith("image/") -> AttachmentPreviewType.PHOTO to ".jpg"
        mime.startsWith("video/") -> AttachmentPreviewType.VIDEO to ".mp4"
        mime.startsWith("audio/") -> AttachmentPreviewType.VOICE to ".m4a"
        else -> return null
    }

    // Names have one-second resolution, so two copies of the same kind in one second share a path,
    // and the later one overwrites the earlier.
    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

    val targetDir = File(
        context.getExternalFilesDir(Environment.DIRECTORY_DCIM),
        "ExampleApp/Gallery",
    ).apply { mkdirs() }

    val out = File(targetDir, "GALLERY_${timestamp}_$ext")

    val input = context.contentResolver.openInputStream(uri) ?: return null
    // Both streams are closed even when the copy throws. The exception still reaches the caller.
    input.use { input -> FileOutputStream(out).use { input.copyTo(it) } }

    return out.absolutePath to type
}

// Back stack entry for route T, or null when it is not on the back stack.
@Composable
private inline fun <reified T : Any> rememberBackStackEntry(
    navController: NavController,
): NavBackStackEntry? {
    val entries = navController.currentBackStackEntryAsState().value

    return remember(entries) {
        // getBackStackEntry throws when the route is absent, and runCatching turns that into null.
        // The lookup is redone whenever the current entry changes.
        runCatching { navController.getBackStackEntry<T>() }.getOrNull()
    }
}

// Returns an action that runs at most once, and only while the entry is at least STARTED.
@Composable
fun rememberOnceAction(
    entry: NavBackStackEntry,
    action: () -> Unit,
): () -> Unit {
    // rememberSaveable keeps the flag across configuration changes and saved-state restore, so the
    // action is not repeated then. It has no key, so a new entry does not reset it.
    val executed = rememberSaveable { mutableStateOf(false) }

    // The remembered lambda always calls the latest action without being rebuilt when the caller
    // passes a new one.
    val currentAction by rememberUpdatedState(action)

    return remember(entry) {
        {
            // The flag is set before the action runs, so a call made from inside the action is
            // ignored. Calls made while the entry is below STARTED are dropped, not queued, and do
            // not use up the single run.
            if (!executed.value && entry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                executed.value = true
                currentAction()
            }
        }
    }
}
