/*
 * Two-argument callback that forwards an item id and its new checked state to onToggleChanged on
 * the view model; a repeated value is forwarded again, with no filtering.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class MainSettingsToggleChangedRef(
    private val receiver: MainSettingsViewModel,
) : Function2<SettingsItemId, Boolean, Unit> {
    override fun invoke(id: SettingsItemId, isChecked: Boolean) {
        receiver.onToggleChanged(id, isChecked);
    }
}
