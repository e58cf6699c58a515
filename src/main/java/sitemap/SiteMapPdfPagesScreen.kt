/*
 * Shows a black screen with a scrollable column of page previews for one PDF, a top bar with the
 * file name and page count, and a callback for the tapped page. One effect keyed on the URL first
 * resolves the file name on the IO dispatcher and then reads the page count through
 * runWithPdfDescriptor. That count sets how many rows the list shows and whether the count label
 * appears. The scroll position lives in a saveable index that is updated while scrolling and on
 * disposal, and is restored by an animated scroll once the count becomes positive.
 */
package sitemap

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.PdfPreview
import com.velteza.alvevik.core.compose.components.getPdfFileName
import com.velteza.alvevik.core.compose.components.runWithPdfDescriptor
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.statusBarsPadding
import sitemap.impl.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SiteMapPdfPagesScreen(
    modifier: Modifier = Modifier,
    pdfUrl: String,
    onPageClick: (Int) -> Unit,
    onBack: () -> Unit
) {
    // System back goes to the same onBack used by the toolbar button.
    BackHandler(onBack = onBack)

    val context = LocalContext.current
    // Zero means not loaded yet, so the list has no rows and the count label stays hidden.
    var pageCount by rememberSaveable {
        mutableIntStateOf(0)
    }
    var pdfFileName by rememberSaveable {
        mutableStateOf("")
    }
    // This index outlives recreation, and the list state below starts at it.
    val savedFirstVisibleIndex = rememberSaveable { mutableIntStateOf(0) }
    val listState = remember { LazyListState(savedFirstVisibleIndex.intValue) }
    // Nothing needs restoring when the saved index is 0, so the flag starts true. It is not
    // saveable, so after recreation with a nonzero index it is false again until the restore runs.
    var isScrollRestored by remember { mutableStateOf(savedFirstVisibleIndex.intValue == 0) }

    // Remember the scroll position so it can be restored once the pages are loaded again
    DisposableEffect(key1 = Unit) {
        onDispose {
            // The index is also captured when the screen leaves composition.
            // The saveable holder then carries it across recreation.
            savedFirstVisibleIndex.intValue = listState.firstVisibleItemIndex
        }
    }

    // The index is kept current while scrolling, once any pending restore has finished.
    LaunchedEffect(key1 = listState) {
        // Pairing the flag with the index keeps the saved value from being overwritten before the
        // restore. For example, with 5 saved and no rows yet, the list reports 0, and writing that
        // would lose the 5.
        snapshotFlow { isScrollRestored to listState.firstVisibleItemIndex }
            .collect { (restored, index) ->
                if (restored) savedFirstVisibleIndex.intValue = index
            }
    }

    LaunchedEffect(key1 = pageCount) {
        // This runs again whenever the count changes and restores only once rows exist. For
        // example, with 5 saved and the count going from 0 to 12, it scrolls to row 5 and then
        // sets the flag so tracking resumes.
        if (pageCount > 0 && !isScrollRestored) {
            listState.animateScrollToItem(savedFirstVisibleIndex.intValue)
            isScrollRestored = true
        }
    }

    // A new URL reloads both the name and the count.
    LaunchedEffect(key1 = pdfUrl) {
        pdfFileName = withContext(Dispatchers.IO) {
            // The fallback takes the last path segment and drops any query, so
            // ".../docs/plan.pdf?v=2" gives "plan.pdf".
            getPdfFileName(pdfUrl) ?: pdfUrl.substringAfterLast('/').substringBefore('?')
        }
        // The count is read only after the name is set, so the title can show before the rows do.
        runWithPdfDescriptor(pdfUrl, context) {
            pageCount = it.pageCount
        }
    }

    Scaffold(
        modifier = modifier.background(Color.Black).statusBarsPadding(),
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = pdfFileName,
                            modifier = Modifier.weight(1f),
                            style = VelteZaTheme.typography.text16SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The count label is shown only after a positive count has loaded.
                        if (pageCount > 0) {
                            Text(
                                text = stringResource(R.string.pdf_pages_count, pageCount),
                                modifier = Modifier.padding(start = 16.dp),
                                style = VelteZaTheme.typography.text16Regular,
                            )
                        }
                    }
                },
                navigationIcon = {
                    BackButton(isClose = false, onClick = onBack)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black,
                    scrolledContainerColor = Color.Black,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White,
                ),
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .background(Color.Black),
            state = listState,
            overscrollEffect = null
        ) {
            // There is one row per page, and the zero-based index goes to both onPageClick and the
            // preview.
            items(pageCount) { pageIndex ->
                val interactionSource = remember { MutableInteractionSource() }
                // Every row has a fixed 280dp height on a white background. The click uses no
                // indication, so a tap shows no ripple.
                Box(
                    modifier = Modifier
                        .padding(vertical = 1.dp)
                        .fillMaxWidth()
                        .height(280.dp)
                        .background(Color.White)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onPageClick(pageIndex)
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Each row draws its own page from the same URL by page index.
                    PdfPreview(
                        modifier = Modifier.fillMaxSize(),
                        url = pdfUrl,
                        pageNum = pageIndex
                    )
                }
            }
        }
    }
}
