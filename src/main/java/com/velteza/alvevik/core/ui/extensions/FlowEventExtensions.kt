package com.velteza.alvevik.core.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collects this flow as one-off events while the composition's lifecycle is at least STARTED;
 * each value is handed to [onEvent] on the main thread.
 */
@Composable
fun <T> Flow<T>.ObserveFlowAsEvent(onEvent: suspend (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(this, lifecycleOwner.lifecycle) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            withContext(Dispatchers.Main.immediate) {
                collect { onEvent(it) }
            }
        }
    }
}

/**
 * View-system counterpart of [ObserveFlowAsEvent]: collects [flow] while this owner is at least
 * STARTED, handing each value to [onEvent] on the main thread.
 */
fun <T> LifecycleOwner.observeFlowAsEvent(flow: Flow<T>, onEvent: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            withContext(Dispatchers.Main.immediate) {
                flow.collect(onEvent)
            }
        }
    }
}
