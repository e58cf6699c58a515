/*
 * Ties one image request to a view and an optional lifecycle. start registers the delegate as a
 * lifecycle observer and as the view's current delegate, and the manager disposes whatever
 * delegate it replaces. dispose cancels the job and removes the observers. When the lifecycle is
 * destroyed, the view's delegate is cleared.
 */
package app.request2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.ViewTarget
import coil3.ImageLoader
import app.util.attachObserver
import app.util.awaitDestroy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class RequestDelegate(
    private val imageLoader: ImageLoader,
    private val request: ImageRequest,
    private val target: ViewTarget<*>,
    private val lifecycle: Lifecycle?,
    private val job: Job
) : RequestDisposable, DefaultLifecycleObserver {
    override suspend fun awaitDestroy() {
        lifecycle?.awaitDestroy()
    }

    /**
     * When the view is detached, this delegate is still set on the view's manager before the
     * CancellationException is thrown.
     */
    override fun checkAttached() {
        if (!target.view.isAttachedToWindow)
        target.view.requestManager.setDelegate(this)
            .also {
                throw CancellationException("'ViewTarget.view' must be attached to a window.")
            }

    }

    override fun dispose() {
        job.cancel()

        if (target is LifecycleObserver) lifecycle?.removeObserver(target)

        lifecycle?.removeObserver(this)
    }

    fun enqueueRequest() {
        imageLoader.enqueue(request)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        target.view.requestManager.resetDelegate()
    }

    override fun start() {
        lifecycle?.addObserver(this)

        if (target is LifecycleObserver) lifecycle?.attachObserver(target)

        // Registration with the manager comes last, and the manager disposes the previous delegate
        // at that point.
        target.view.requestManager.setDelegate(this)
    }
}
