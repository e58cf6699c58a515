/*
 * The stop screen's route popup menu reports item clicks through this interface, one method per
 * action; StopScreenPopupMenuBuilder calls the method that matches the clicked item's id.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

interface StopScreenPopupMenuCallback {
    fun onAssignRouteToUserClicked()
    fun onDuplicateRouteClicked()
    fun onDeleteRouteItemClicked()
    fun onEditRouteItemClicked()
    fun onExportRouteClicked()
    fun onLoadMoreClicked()
    fun onNewRouteItemClicked()
    fun onImportAddressesItemClicked()
    fun onReoptimizeClicked()
    fun onRefreshRouteClicked()
    fun onResumeRouteItemClicked()
    fun onRouteSettingsItemClicked()
    fun onSearchInRouteClicked()
    fun onShareRouteClicked()
    fun onManageMembersItemClicked()
}
