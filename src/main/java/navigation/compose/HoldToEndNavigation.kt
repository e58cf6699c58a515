/*
 * Turns a press into a timed hold that fills a circular indicator and then calls onComplete. While
 * isPressed is true, a coroutine adds one to progress every 20 ms for 100 steps. Releasing resets
 * progress to 0 and cancels that coroutine. The inflated view reads progress in its update block,
 * so the indicator is redrawn as it grows.
 */
package navigation.compose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.R

@Composable
fun HoldToEndNavigation(
    modifier: Modifier,
    isPressed: Boolean,
    onComplete: (() -> Unit)?
) {
    val progress: MutableState<Int> = remember { mutableStateOf(0) }

    // Keep scope for cancelling if released early
    val scope = rememberCoroutineScope { EmptyCoroutineContext }
    val job: MutableState<Job?> = remember { mutableStateOf(null) }

    LaunchedEffect(isPressed) {
        if (isPressed) {
            // The job runs in the remembered scope, not in the effect's own scope, so a change of
            // key does not stop it. That is why the release branch cancels it by hand.
            job.value = scope.launch {
                val progressMax = 100
                // Going from 0, 100 steps of 20 ms make a full hold of about 2000 ms.
                repeat(progressMax) {
                    delay(20)
                    progress.value = progress.value + 1

                    // The index starts at 0, so this is true only on the last pass, right after
                    // progress reaches 100.
                    if (it + 1 == progressMax) {
                        onComplete?.invoke()
                    }
                }
            }
        } else {
            progress.value = 0
            job.value?.cancel()
        }
    }

    AndroidView(
        factory = { context: Context ->
            LayoutInflater.from(context).inflate(
                R.layout.hold_to_end_navigation,
                null,
                false
            )
        },
        update = { view ->
            val progressBar: CircularProgressIndicator = view.findViewById(R.id.progress_indicator)!!
            view.visibility = if (progress.value > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            progressBar.progress = progress.value
        },
        modifier = modifier
    )
}
