package app.request2

import android.view.View
import app.tags.ViewTagKeys

/**
 * Returns the [RequestManager] stored in the view's tag, creating and registering one if missing.
 */
val View.requestManager: RequestManager
    get() {
        val tag = getTag(ViewTagKeys.requestManager)
        if (tag is RequestManager) return tag

        // Check again under the view's lock before creating a new manager.
        return synchronized(this) {
            val lockedTag = getTag(ViewTagKeys.requestManager)
            if (lockedTag is RequestManager) {
                lockedTag
            } else {
                RequestManager(view = this)
                    .also {
                        // The listener is added and the tag stored inside the same lock, so each
                        // view gets one manager and registers it once.
                        addOnAttachStateChangeListener(it)
                        setTag(ViewTagKeys.requestManager, it)
                    }
            }
        }
    }
