/*
 * Turns the view model's segmented-option handler into a two-argument function that forwards each
 * item id and option index unchanged; the index is not range-checked in this class.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class MainSettingsSegmentedOptionRef(
    private val receiver: MainSettingsViewModel,
) : Function2<SettingsItemId, Int, Unit> {
    override fun invoke(id: SettingsItemId, optionIndex: Int) {
        receiver.onSegmentedOptionSelected(id, optionIndex);
    }
}
