/*
 * Source of navigation app options, offering a cached read and a forced re-query.
 */
package com.velteza.alvevik.feature.settings.domain.repository

import com.velteza.alvevik.feature.settings.NavigationAppOption

interface NavigationAppCatalog {
    fun getAvailableNavigationApps(): List<NavigationAppOption>
    fun refreshAvailableNavigationApps(): List<NavigationAppOption>
}
