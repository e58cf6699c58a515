/*
 * Wraps the card stack as a navigation overlay scene whose content lambda calls CardStackContent
 * with the constructor's key, entries and onBack. Equality and hashing use key and the three entry
 * lists, never onBack.
 */
package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.navigation3.runtime.NavEntry

import androidx.navigation3.scene.OverlayScene

import androidx.compose.runtime.Composable

/**
 * An [OverlayScene] whose [content] paints the card stack ([CardStackContent]) for [entries]
 * over the scene behind it; [onBack] runs when a back gesture completes.
 */
class CardStackOverlayScene<T : Any>(
    override val key: Any,
    override val entries: List<NavEntry<T>>,
    override val previousEntries: List<NavEntry<T>>,
    override val overlaidEntries: List<NavEntry<T>>,
    private val onBack: () -> Unit,
) : OverlayScene<T> {
    override val content: @Composable () -> Unit = { CardStackContent(key, entries, onBack) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as CardStackOverlayScene<*>
        // Two scenes that differ only in their onBack callback compare equal.
        return key == other.key &&
            entries == other.entries &&
            previousEntries == other.previousEntries &&
            overlaidEntries == other.overlaidEntries
    }

    override fun hashCode(): Int {
        // Each of the four field hashes is multiplied by 31 and then summed, so the result is 31
        // times their sum; it stays consistent with equals because it reads the same four fields.
        return key.hashCode() * 31 +
            entries.hashCode() * 31 +
            previousEntries.hashCode() * 31 +
            overlaidEntries.hashCode() * 31
    }

    override fun toString(): String =
        "CardStackOverlayScene(key=$key, entries=$entries, previousEntries=$previousEntries, " +
            "overlaidEntries=$overlaidEntries)"
}
