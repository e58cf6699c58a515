package sitemap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * The site map of a stop: its images and PDFs, listed or opened directly when there is one.
 */
@Composable
fun SiteMapScreen(uriList: List<String>, isPdfList: List<Boolean>, onBack: () -> Unit) {
    val viewModel = remember(uriList, isPdfList) { SiteMapViewModel(uriList, isPdfList) }
    SiteMapListFragmentContent(stringRes = viewModel, onClose = onBack)
}
