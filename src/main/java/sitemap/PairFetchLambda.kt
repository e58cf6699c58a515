package sitemap

import kotlin.Pair
import kotlinx.coroutines.CoroutineScope

import media.PdfUrlChecker

// Pairs the url with whether it points to a PDF.
internal final class PairFetchLambda(
    private val key: String,
) : suspend (CoroutineScope) -> Pair<String, Boolean> {
    /**
     * Keyed by the url itself, so each result maps back to its slot.
     */
    override suspend fun invoke(scope: CoroutineScope): Pair<String, Boolean> = this.key to PdfUrlChecker.isPdf(this.key)
}
