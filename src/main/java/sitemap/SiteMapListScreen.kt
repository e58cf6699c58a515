/*
 * Renders a black full-screen list of site map entries taken from the view model's UI state. Each
 * row previews either a PDF or an image from its URL. The top bar shows the entry count and a
 * close button wired to onClose. Tapping a row passes that row's URL and PDF flag to
 * onItemSelected.
 */
package sitemap

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.ImageComponent
import com.velteza.alvevik.core.compose.components.PdfPreview
import sitemap.impl.R
import sitemap.SiteMapViewModel as StringRes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SiteMapListScreen(
    modifier: Modifier = Modifier,
    viewModel: StringRes,
    onItemSelected: (String, Boolean) -> Unit,
    onClose: () -> Unit
) {
    // collectAsState subscribes to the flow and recomposes with each new value, so the title count
    // and the rows always reflect the latest emitted state.
    val uiState by viewModel.uiState.collectAsState()

    // Scaffold hands innerPadding to the content, and the list applies it so the first row starts
    // below the top bar.
    Scaffold(
        modifier = modifier.background(Color.Black),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.listTitle, uiState.items.size)) },
                navigationIcon = {
                    CloseButton(rounded = false, onClick = onClose)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black,
                    scrolledContainerColor = Color.Black,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White
                )
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
        ) {
            // Every row is full width and fixed at 280 dp tall. The 1 dp bottom padding leaves a
            // thin dark gap between rows, and the click lambda captures this row's url and isPdf.
            items(uiState.items) { item ->
                val itemModifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp)
                    .padding(bottom = 1.dp)
                    .clickable(
                        onClick = { onItemSelected(item.url, item.isPdf) }
                    )

                // isPdf picks the renderer: PDF entries get a document preview, and all other URLs
                // load as images scaled to fill the row height.
                when (item.isPdf) {
                    true -> {
                        PdfPreview(
                            modifier = itemModifier,
                            url = item.url
                        )
                    }
                    false -> {
                        ImageComponent(
                            model = item.url,
                            contentDescription = stringResource(R.string.imageDescription),
                            modifier = itemModifier,
                            contentScale = ContentScale.FillHeight
                        )
                    }
                }
            }
        }
    }
}
