/*
 * A selector option's icon, whose one variant names an application package.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

sealed interface SelectorOptionIconUiState {
    data class ApplicationIcon(
        val packageName: String,
    ) : SelectorOptionIconUiState
}
