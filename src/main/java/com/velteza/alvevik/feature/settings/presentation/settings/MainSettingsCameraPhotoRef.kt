/*
 * Wraps the view model as a one-argument callback that passes each serialized photo URI string
 * unchanged to onProfilePhotoSelected, with no checks or conversion.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class MainSettingsCameraPhotoRef(
    private val receiver: MainSettingsViewModel,
) : Function1<@ParameterName(name = "serializedUri") String, Unit> {
    override fun invoke(
        serializedUri: String,
    ) {
        receiver.onProfilePhotoSelected(serializedUri);
    }
}
