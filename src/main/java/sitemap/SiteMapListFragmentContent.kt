/*
 * Shows the media items from stringRes's UI state in its own navigation graph: a list when there
 * are several items, otherwise the single item opened directly. Images go to a full-screen viewer.
 * A PDF first passes through a loading route that reads its page count and then replaces itself
 * with either the page overview or, for a one-page PDF, that page. Each route carries the media
 * URL as an encoded query argument, and every close action goes through closeScreen, so closing
 * the first screen calls onClose.
 */
package sitemap

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.velteza.alvevik.core.compose.components.ShimmerBox
import com.velteza.alvevik.core.compose.components.runWithPdfDescriptor
import sitemap.SiteMapViewModel as StringRes

@Composable
fun SiteMapListFragmentContent(
    modifier: Modifier = Modifier,
    stringRes: StringRes,
    onClose: () -> Unit = { },
) {
    val navController = rememberNavController()
    // collectAsState turns uiState into Compose state, so each new state recomposes this content
    // and recomputes items and the start destination.
    val uiState by stringRes.uiState.collectAsState()
    val items = uiState.items
    val context = LocalContext.current

    // With no items nothing is drawn and no NavHost is created until items arrive.
    if (items.isEmpty()) return

    // A single item is opened directly instead of showing the list.
    val startDestination = when {
        items.size > 1 -> "mapList"
        else -> {
            val media = items.first()
            // Encoding keeps characters such as ? or & inside the url argument instead of
            // splitting the route; for example a?b=1 becomes a%3Fb%3D1.
            val encodedUrl = Uri.encode(media.url)
            if (media.isPdf) {
                "fullScreen/loading?url=$encodedUrl"
            } else {
                "fullScreen/image?url=$encodedUrl"
            }
        }
    }

    NavHost(navController = navController, startDestination = startDestination) {

        // Selecting an item pushes the matching full-screen route on top of the list, so going
        // back returns to the list.
        composable(route = "mapList") {
            SiteMapListScreen(
                modifier = modifier,
                viewModel = stringRes,
                onItemSelected = { url, isPdf ->
                    val screen = if (isPdf) "fullScreen/loading" else "fullScreen/image"
                    navController.navigate(
                        "$screen?url=${Uri.encode(url)}"
                    )
                },
                onClose = { navController.closeScreen(onClose) },
            )
        }

        composable(
            route = "fullScreen/image?url={mediaUri}",
            arguments = listOf(
                navArgument("mediaUri") {
                    type = NavType.StringType
                },
            )
        ) {
            // A missing argument falls back to an empty URL instead of failing.
            val mediaUri = it.arguments?.getString("mediaUri") ?: ""
            SiteMapFullScreen(
                modifier = modifier,
                url = mediaUri,
                showPdf = false,
                onClose = { navController.closeScreen(onClose) }
            )
        }

        composable(
            route = "fullScreen/loading?url={mediaUri}",
            arguments = listOf(
                navArgument("mediaUri") {
                    type = NavType.StringType
                },
            )
        ) {
            val uri = it.arguments?.getString("mediaUri") ?: ""
            // Stays null until the descriptor has been read.
            var pageCount by remember { mutableStateOf<Int?>(null) }
            // Runs again only when items changes. The block passed to runWithPdfDescriptor
            // receives an object whose pageCount decides the next route.
            LaunchedEffect(items) {
                runWithPdfDescriptor(uri, context) {
                    pageCount = it.pageCount
                    // A single-page PDF opens straight on its only page.
                    val route = if (pageCount == 1) {
                        "fullScreen/pdf?url=${Uri.encode(uri)}&page=0"
                    } else {
                        "fullScreen/pdf?url=${Uri.encode(uri)}"
                    }

                    // popUpTo with inclusive removes the loading entry itself. Going back from the
                    // PDF screen therefore skips the shimmer, and the descriptor is not read a
                    // second time. For example, a three-page PDF ends on the page overview with no
                    // loading entry beneath it.
                    navController.navigate(route) {
                        popUpTo("fullScreen/loading?url=${Uri.encode(uri)}") {
                            inclusive = true
                        }
                    }
                }
            }
            // The shimmer is what shows while the descriptor is being read.
            ShimmerBox(modifier = modifier)
        }

        composable(
            route = "fullScreen/pdf?url={mediaUri}",
            arguments = listOf(
                navArgument("mediaUri") {
                    type = NavType.StringType
                },
            ),
        ) {
            // Navigation hands the value over decoded: it is encoded again for the page route and
            // passed to the screen as is.
            val mediaUri = it.arguments?.getString("mediaUri").orEmpty()
            // Each page click pushes the single-page route above the overview, so going back
            // returns to the overview.
            SiteMapPdfPagesScreen(
                modifier = modifier,
                pdfUrl = mediaUri,
                onPageClick = { pdfPage ->
                    navController.navigate(
                        "fullScreen/pdf?url=${Uri.encode(mediaUri)}&page=$pdfPage",
                    )
                },
                onBack = { navController.closeScreen(onClose) },
            )
        }

        // Routes built with &page= resolve here, not to the overview route.
        composable(
            route = "fullScreen/pdf?url={mediaUri}&page={pdfPage}",
            arguments = listOf(
                navArgument("mediaUri") { type = NavType.StringType },
                navArgument("pdfPage") { type = NavType.IntType },
            ),
        ) {
            val mediaUri = it.arguments?.getString("mediaUri") ?: ""
            // Page 0 is the first page, the same value used when a one-page PDF opens directly.
            val pdfPage = it.arguments?.getInt("pdfPage") ?: 0

            SiteMapFullScreen(
                modifier = modifier,
                url = mediaUri,
                showPdf = true,
                page = pdfPage,
                onClose = { navController.closeScreen(onClose) },
            )
        }
    }
}

// Goes back one screen; closes the whole content when there is nowhere to go back to.
private fun NavController.closeScreen(onClose: () -> Unit) {
    // At the first screen the whole content is closed: there navigateUp would rebuild the task
    // when the first screen's route differs from the graph's start route.
    if (previousBackStackEntry == null) onClose() else navigateUp()
}
