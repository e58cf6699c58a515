/*
 * Exposes the view model as a Function1 callback: each serializedUri string it receives is handed
 * as it is to onProfilePhotoSelected, with no parsing in this class.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class MainSettingsGalleryPhotoRef(
    private val receiver: MainSettingsViewModel,
) : Function1<@ParameterName(name = "serializedUri") String, Unit> {
    override fun invoke(
        serializedUri: String,
    ) {
        receiver.onProfilePhotoSelected(serializedUri);
    }
}
