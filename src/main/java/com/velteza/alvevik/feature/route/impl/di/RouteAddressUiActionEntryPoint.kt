/*
 * Hilt entry point that lets code outside field injection fetch the address navigation and notes
 * UI actions from the activity-retained component's graph.
 */
package com.velteza.alvevik.feature.route.impl.di

import com.velteza.alvevik.feature.route.impl.address.OpenAddressNavigationUiAction
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNotesUiAction

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@EntryPoint
@InstallIn(ActivityRetainedComponent::class)
interface RouteAddressUiActionEntryPoint {
    val addressNavigationUiAction: OpenAddressNavigationUiAction
    val openAddressNotesUiAction: OpenAddressNotesUiAction
}
