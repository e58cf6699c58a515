package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Tracks which token currently owns the live map.
 *
 * [claim] is unconditional, so the most recent claim always wins. [release] only clears
 * ownership held by the same token. When nothing is claimed, [isClaimedByCardStack] is false.
 */
public class LiveMapOwnership {
    private var owner: Any? by mutableStateOf(null)

    public fun claim(token: Any) {
        owner = token
    }

    /**
     * This is true for any claimed token, whichever caller claimed it.
     */
    public fun isClaimedByCardStack(): Boolean = owner != null

    public fun release(token: Any) {
        // Uses identity, not equals. A stale release after someone else has claimed the map leaves
        // the newer owner in place.
        if (owner === token) owner = null
    }
}
