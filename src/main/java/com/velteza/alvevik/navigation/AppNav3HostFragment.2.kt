package com.velteza.alvevik.navigation

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velteza.alvevik.R
import com.velteza.alvevik.core.navigation.AppNavigator
import kotlinx.coroutines.launch

/**
 * Re-show the existing Nav3 host fragment so its FrameLayout becomes visible,
 * OR add a fresh one.
 *
 * Adds the transaction to the back stack under the host fragment's tag.
 */
internal fun FragmentActivity.ensureAppNav3HostVisible(contentFrameId: Int) {
    // A commit after the FragmentManager has saved its state would throw —
    // bail early instead of crashing.
    if (supportFragmentManager.isStateSaved) return

    // Drain anything a sibling fragment transaction may have queued, so
    // findFragmentByTag below sees the host's latest state.
    supportFragmentManager.executePendingTransactions()

    val existing = supportFragmentManager.findFragmentByTag("AppNav3HostFragment")
    // A hidden host is shown again rather than adding a second fragment under the same tag.
    if (existing != null && !existing.isHidden) {
        // Already visible — nothing to do.
        return
    }

    val ft = supportFragmentManager.beginTransaction()
    if (existing != null) {
        ft.show(existing)
    } else {
        // No host yet: add a fresh one into the content frame.
        ft.add(contentFrameId, AppNav3HostFragment(), "AppNav3HostFragment")
    }
    // Back navigation pops this entry, undoing the show or add.
    ft.addToBackStack("AppNav3HostFragment")
    ft.commit()
}

/**
 * Subscribe to [com.velteza.alvevik.core.navigation.AppNavigator.hostVisibilityRequests]
 * and attach the Nav3 host on each event while the activity is at least started.
 */
fun FragmentActivity.observeAppNav3HostRequests(
    appNavigator: AppNavigator,
    contentFrameId: Int = R.id.content_frame,
) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            appNavigator.hostVisibilityRequests.collect {
                // Falls back to the decor view when the content frame is not in the layout yet, so
                // the post still runs.
                val target = findViewById<View>(contentFrameId) ?: window.decorView
                // Posting defers the transaction out of the collector into the main-thread queue.
                target.post {
                    // Checked again because the posted runnable can run after the activity has
                    // dropped below STARTED.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        ensureAppNav3HostVisible(contentFrameId)
                    }
                }
            }
        }
    }
}
