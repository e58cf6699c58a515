/*
 * Downloads a PDF from a URL into the app cache and renders its pages to bitmaps shown in a
 * scrolling Compose list. The URL-based PdfViewer fetches the file on the IO dispatcher through
 * downloadPdf, then hands it to the file-based PdfViewer, which rasterizes every page with
 * renderPdfPages at the screen's pixel width. downloadPdf holds a per-URL lock from
 * PdfDownloadLocks and writes to a ".part" file that is renamed into place only after the copy
 * finishes. getPdfFileName reads a suggested name from a HEAD response's Content-Disposition
 * header, and runWithPdfDescriptor opens a downloaded file for a caller-supplied PdfRenderer
 * action.
 */
package com.velteza.alvevik.core.compose.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

@Composable
fun PdfViewer(
	url: String,
	modifier: Modifier = Modifier,
) {
	val context = LocalContext.current
	// Keyed on url, so a new url resets file to null and nothing is drawn until that download
	// finishes; a failed download leaves it null and the viewer stays empty.
	var file by remember(url) { mutableStateOf<File?>(null) }

	LaunchedEffect(url) {
		file = withContext(Dispatchers.IO) { downloadPdf(url, context.cacheDir) }
	}

	file?.let { PdfViewer(it, modifier) }
}

@Composable
fun PdfViewer(
	file: File,
	modifier: Modifier = Modifier,
) {
	val density = LocalDensity.current
	// Screen width in pixels becomes each page bitmap's width, e.g. 400dp at density 2.75 gives
	// 1100 px.
	val screenWidthPx = with(density) { LocalConfiguration.current.screenWidthDp.dp.toPx().toInt() }
	var pages by remember { mutableStateOf<List<Bitmap>>(emptyList()) }
	LaunchedEffect(file) {
		withContext(Dispatchers.IO) { pages = renderPdfPages(file, targetWidth = screenWidthPx) }
	}

	LazyColumn(modifier.fillMaxSize()) {
		items(pages) { bitmap ->
			Image(
				bitmap = bitmap.asImageBitmap(),
				contentDescription = null,
				modifier = Modifier.fillMaxWidth(),
				contentScale = ContentScale.FillWidth,
			)
		}
	}
}

suspend fun downloadPdf(url: String, cacheDir: File): File? {
	// Locking before the existence check makes a second caller for the same url wait, then find
	// the finished file instead of downloading again.
	val mutex = PdfDownloadLocks.forUrl(url)
	mutex.lock()

	return try {
		withContext(Dispatchers.IO) {
			// Same url gives the same hashCode and therefore the same cache file, so a cached file
			// is returned without any network access.
			val file = File(cacheDir, "pdf_${url.hashCode()}.pdf")
			if (file.exists()) return@withContext file // already downloaded — check inside lock

			// The final name does not exist until the rename, so the existence check never returns
			// a half-written download.
			val partial = File(cacheDir, "${file.name}.part")
			return@withContext try {
				val success = try {
					URL(url).openStream().use { input -> FileOutputStream(partial).use { input.copyTo(it) } }
					partial.renameTo(file)
				} catch (e: Throwable) {
					// Removes the partial file before rethrowing; the outer catch turns the
					// failure into a null result.
					partial.delete()
					throw e
				}
				// renameTo reports failure by returning false rather than throwing.
				if (!success) {
					partial.delete()
					return@withContext null
				}

				partial.delete()

				file
			} catch (e: Exception) {
				null
			}
		}
	} finally {
		// Runs on success, failure and cancellation, so waiters for this url are always released.
		mutex.unlock()
	}
}

fun getPdfFileName(url: String): String? {
	return try {
		val connection = URL(url).openConnection() as HttpURLConnection
		connection.requestMethod = "HEAD" // doesn't download the body
		connection.connect()

		val contentDisposition = connection.getHeaderField("Content-Disposition")
		connection.disconnect()

		if (contentDisposition != null) {
			parseContentDispositionFileName(contentDisposition)
		} else {
			null
		}
	} catch (e: Exception) {
		null
	}
}

internal fun parseContentDispositionFileName(disposition: String): String? {
	// RFC 5987 encoded filename* (takes priority)
	val rfc5987 = Regex("""filename\*\s*=\s*\S+''(.+)""", RegexOption.IGNORE_CASE).find(disposition)
	// Group 1 is the text after the charset and the two quotes, percent-decoded, e.g.
	// "filename*=UTF-8''report%20v2.pdf" gives "report v2.pdf"; this form wins over a plain
	// filename.
	rfc5987?.groups?.get(1)?.value?.let { return URLDecoder.decode(it, "UTF-8") }

	// Standard filename=
	val standard = Regex("""filename\s*=\s*"?([^";\n]+)"?""", RegexOption.IGNORE_CASE).find(disposition)
	// Capture stops at a quote, semicolon or newline, so "attachment; filename=\"a.pdf\"; size=3"
	// gives "a.pdf".
	return standard?.groups?.get(1)?.value?.trim()
}

fun renderPdfPage(file: File, pageNum: Int = 0): Bitmap? {
	val fd: ParcelFileDescriptor
	val renderer: PdfRenderer
	// Set only after open succeeds, so the catch closes the descriptor just when the PdfRenderer
	// constructor failed.
	var opened: ParcelFileDescriptor? = null
	try {
		fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
		opened = fd
		renderer = PdfRenderer(fd)
	} catch (e: Exception) {
		opened?.close()
		return null
	}

	// Renders at the page's own size in print mode, with no scaling.
	val page = renderer.openPage(pageNum)
	val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
	page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
	page.close()
	renderer.close()
	fd.close()

	return bitmap
}

fun renderPdfPages(file: File, targetWidth: Int, maxPages: Int = Int.MAX_VALUE): List<Bitmap> {
	val pages = mutableListOf<Bitmap>()

	val fd: ParcelFileDescriptor
	val renderer: PdfRenderer
	var opened: ParcelFileDescriptor? = null
	try {
		fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
		opened = fd
		renderer = PdfRenderer(fd)
	} catch (e: Exception) {
		opened?.close()
		return emptyList()
	}

	val pageCount = minOf(renderer.pageCount, maxPages)
	for (i in 0 until pageCount) {
		val page = renderer.openPage(i)
		// Preserve aspect ratio
		val scale = targetWidth.toFloat() / page.width
		val targetHeight = (page.height * scale).toInt()
		// A single-page request keeps the page's native size and ignores targetWidth.
		val bitmap = if (maxPages == 1) {
			Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
		} else {
			Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
		}
		page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
		pages += bitmap
		page.close()
	}

	renderer.close()
	fd.close()

	return pages
}

suspend fun runWithPdfDescriptor(url: String, context: Context, runnable: (PdfRenderer) -> Unit) {
	// A failed download yields null here; any exception from opening, rendering or the runnable is
	// swallowed below.
	val file = withContext(Dispatchers.IO) { downloadPdf(url, context.cacheDir) }

	try {
		val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
		fd.use {
			val renderer = PdfRenderer(fd)
			try {
				runnable.invoke(renderer)
			} finally {
				renderer.close()
			}
		}
	} catch (_: Exception) {}
}
