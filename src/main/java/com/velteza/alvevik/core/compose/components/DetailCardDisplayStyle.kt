package com.velteza.alvevik.core.compose.components

/**
 * Define the visual style for a section of the card.
 */
enum class DetailCardDisplayStyle {
    // Displays items in a single horizontal row.
    Row,

    // A vertical list of label/value pairs.
    Column,

    // Displays items with a hierarchical, tree-like structure.
    Tree
}
