package sitemap

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Toolbar button that shows a close icon when [isClose] is set and a back arrow otherwise.
 */
@Composable
fun BackButton(modifier: Modifier = Modifier, isClose: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier.padding(start = 16.dp)) {
        Icon(imageVector = if (isClose) Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
