/*
 * Toggles the shared current route's edit mode and then opens that route; when offline it only
 * shows a toast.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.R
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.utils.InternetUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetEditModeForCurrentRouteUiAction(
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val uiEffectHandler: UiEffectHandler,
) {
    suspend operator fun invoke(isEditMode: Boolean) {
        if (!InternetUtils.isOnline()) {
            uiEffectHandler.showToast(R.string.common_no_internet_text)
            return
        }
        // Reading, changing and storing run on the IO dispatcher; the fetched route is modified
        // and handed back to setCurrentRoute.
        withContext(ioDispatcher) {
            val route = dataProvider.currentRoute
            route.isInEditMode = isEditMode
            dataProvider.setCurrentRoute(route)
        }
        // Sent only after the route has been stored, so it follows the edit-mode change.
        uiEffectHandler.handle(RouteFeatureUiEffect.OpenCurrentRoute)
    }
}
