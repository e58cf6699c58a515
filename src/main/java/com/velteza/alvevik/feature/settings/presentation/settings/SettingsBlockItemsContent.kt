/*
 * Renders one settings block's items as rows of a column, giving each row the callbacks and
 * selection captured by the constructor; Content has to be called inside a ColumnScope composable.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsBlockUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode

class SettingsBlockItemsContent(
    private val block: SettingsBlockUiState,
    private val selectedItemId: SettingsItemId?,
    private val onItemClick: (SettingsItemId) -> Unit,
    private val onToggleChanged: (SettingsItemId, Boolean) -> Unit,
    private val onSegmentedOptionSelected: (SettingsItemId, Int) -> Unit,
    private val onThemeSelected: (SettingsThemeMode) -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        block.items.forEachIndexed { index, item ->
            key(item.id) {
                RenderSettingsItem(
                    state = item,
                    showDivider = index != block.items.lastIndex,
                    onItemClick = onItemClick,
                    onToggleChanged = onToggleChanged,
                    onSegmentSelected = onSegmentedOptionSelected,
                    onThemeModeSelected = onThemeSelected,
                    isSelected = selectedItemId == item.id,
                )
            }
        }
    }
}
