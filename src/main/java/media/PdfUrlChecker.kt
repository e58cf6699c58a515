package media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

private val resultCache = ConcurrentHashMap<String, Boolean>()
/**
 * Both maps are keyed by the exact URL string.
 */
private val mutexes = ConcurrentHashMap<String, Mutex>()

// Issues a HEAD request and checks the reported content type; null if the request fails.
private suspend fun checkPdfContentType(url: String): Boolean? =
    withContext(Dispatchers.IO) {
        try {
            (URL(url).openConnection() as HttpURLConnection).run {
                requestMethod = "HEAD"
                connect()
                val contentType = contentType ?: ""
                disconnect()
                contentType.contains("application/pdf")
            }
        } catch (e: Exception) {
            // Failures are not cached, so a later call retries and isPdf returns false for now.
            null
        }
    }

suspend fun isPdf(url: String): Boolean {
    // Cached answers return without taking the lock.
    resultCache[url]?.let { return it }

    // One lock per URL so concurrent callers share a single request.
    val mutex = mutexes.getOrPut(url) { Mutex() }

    return mutex.withLock {
        // Checks again after locking, because an earlier holder may already have stored the
        // result.
        resultCache[url]
            ?: checkPdfContentType(url)?.also { result ->
                resultCache[url] = result
            } ?: false
    }
}
