/*
 * Claims live map ownership for a token while this composable is in composition, and releases it
 * when it leaves.
 */
package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun ClaimLiveMap(token: Any) {
    val ownership = LocalLiveMapOwnership.current
    // When the ownership or token changes, the old token is released from the old ownership before
    // the new one is claimed.
    DisposableEffect(ownership, token) {
        ownership.claim(token)
        onDispose { ownership.release(token) }
    }
}
