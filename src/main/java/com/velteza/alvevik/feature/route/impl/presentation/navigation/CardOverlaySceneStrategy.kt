package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.Scene
import androidx.navigation3.scene.SceneStrategy
import androidx.navigation3.scene.SceneStrategyScope

/**
 * A [SceneStrategy] that shows the trailing "card" entries (marked with [cardPane]) as a
 * [CardStackOverlayScene] over the entries beneath them. Only used for single-pane layouts.
 */
class CardOverlaySceneStrategy<T : Any>(
    private val directive: PaneScaffoldDirective,
) : SceneStrategy<T> {
    private fun NavEntry<T>.isCard() = metadata.containsKey(CardRoleKey)

    override fun SceneStrategyScope<T>.calculateScene(entries: List<NavEntry<T>>): Scene<T>? {
        // Multi-pane windows return null so another strategy can lay out the entries.
        if (directive.maxHorizontalPartitions > 1) return null

        // Walk back from the end to find where the unbroken run of trailing cards starts, e.g. [A,
        // B, C1, C2] gives 2.
        var trailingCardStart = entries.size
        while (trailingCardStart > 0 && entries[trailingCardStart - 1].isCard()) {
            trailingCardStart--
        }
        // Returns null when no entry is a card, or when every entry is a card and nothing lies
        // beneath.
        if (trailingCardStart == entries.size || trailingCardStart == 0) return null

        // Keyed on the top card: NavDisplay keeps showing the overlay scene it has under a key, so
        // a card pushed over another card needs a key of its own to be shown.
        return CardStackOverlayScene(
            entries.last().contentKey,
            entries.subList(trailingCardStart, entries.size).toList(),
            entries.dropLast(1),
            entries.subList(0, trailingCardStart).toList(),
            onBack,
        )
    }
}
