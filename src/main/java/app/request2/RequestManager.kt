package app.request2

import android.view.View
import app.util.ViewUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RequestManager(private val view: View) : View.OnAttachStateChangeListener {

    private var viewJob: ViewTargetJob? = null

    private var pendingJob: Job? = null

    private var delegate: RequestDelegate? = null

    private var attached = false

    /**
     * Clears the current delegate on the main thread.
     */
    @Synchronized
    fun resetDelegate() {
        pendingJob?.cancel()

        // Each call cancels any clear still queued, so only the latest one runs. Main.immediate
        // runs the clear inline when already on the main thread.
        pendingJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            setDelegate(null)
        }

        viewJob = null
    }

    @Synchronized
    fun runJob(job: Deferred<RequestState>): ViewTargetJob {
        val viewJob = viewJob

        if (viewJob != null &&
            // Ensure we are on the UI thread.
            ViewUtils.isMainThread() &&
            // Ensure the view is currently attached to the window.
            attached
        ) {
            // Consuming the attach flag means only the first job after an attach reuses the
            // existing ViewTargetJob. Later calls build a new one.
            attached = false
            viewJob.setJob(job)

            return viewJob
        }

        // A new job replaces any queued delegate clear so that clear cannot dispose the new
        // delegate.
        pendingJob?.cancel()
        pendingJob = null

        return ViewTargetJob(view, job)
            .also { this.viewJob = it }
    }

    fun setDelegate(request: RequestDelegate?) {
        // The previous delegate is always disposed before it is replaced. Passing null just
        // disposes and clears.
        delegate?.dispose()
        delegate = request
    }

    /**
     * Called when [View] is attached to the window.
     */
    override fun onViewAttachedToWindow(view: View) {
        val delegate = delegate ?: return
        attached = true
        delegate.enqueueRequest()
    }

    /**
     * Called when [View] is detached from the window.
     */
    override fun onViewDetachedFromWindow(view: View) {
        delegate?.dispose()
    }
}
