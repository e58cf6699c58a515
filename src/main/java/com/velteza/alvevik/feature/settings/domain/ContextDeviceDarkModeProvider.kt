/*
 * Answers whether system dark mode is on by calling a shared extension on the application context,
 * behind the DeviceDarkModeProvider interface.
 */
package com.velteza.alvevik.feature.settings.domain

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import com.velteza.alvevik.core.ui.extensions.isDeviceDarkModeEnabled

class ContextDeviceDarkModeProvider @Inject constructor(
    @param:ApplicationContext private val context: Context
) : DeviceDarkModeProvider {

    override fun isDarkModeEnabled(): Boolean {
        return context.isDeviceDarkModeEnabled()
    }
}
