package com.velteza.alvevik.feature.settings.presentation.settings.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode

object ComposableSingletonsSettingsGeneralComponentsKt {
  // Card content: theme selector, divider and units row.
  internal val previewCardContent: @Composable ColumnScope.() -> Unit = {
    SettingsThemeModeSelector("Light", "Dark", SettingsThemeMode.LIGHT)
    HorizontalDivider(color = VelteZaTheme.colors.strokeNormal)
    SettingsSegmentedRow("Units", listOf("Imperial", "Metric"), 0)
  }

  /**
   * Preview content with the theme selector set to LIGHT and Units at index 0, which selects
   * "Imperial".
   */
  internal val previewCardGroup: @Composable () -> Unit = {
    SettingsCardGroup(Modifier.padding(16.dp)) {
      // The group's content lambda must give a ColumnScope receiver for previewCardContent to be callable
      // here; the card itself gets 16 dp padding.
      previewCardContent()
    }
  }
}
