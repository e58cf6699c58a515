package sitemap

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the site map media of one stop: each url with whether it is a PDF.
 */
class SiteMapViewModel(uriList: List<String>, isPdfList: List<Boolean>) : ViewModel() {

    val uiState: StateFlow<SiteMapUiState> =
        MutableStateFlow(SiteMapUiState(uriList.zip(isPdfList) { url, isPdf -> SiteMapItem(url, isPdf) }))
}

data class SiteMapUiState(val items: List<SiteMapItem>)

data class SiteMapItem(val url: String, val isPdf: Boolean)
