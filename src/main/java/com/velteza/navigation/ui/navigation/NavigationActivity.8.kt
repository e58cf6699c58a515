package com.velteza.navigation.ui.navigation

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.here.sdk.mapview.MapMarker
import databinding.NavigationBinding
import resources.DrawableIds
import viewutils.visibleView

class NavigationActivity : AppCompatActivity() {
    private var dialog: Dialog? = null
    /**
     * Must be assigned before updateAfterNextManeuverView runs; reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: NavigationBinding
    private val mapMarkers = ArrayList<MapMarker>()

    // Shows the after-next maneuver row and switches the maneuver panel to its matching background.
    private fun updateAfterNextManeuverView() {
        with(binding.maneuverPanel) {
            afterNextManeuverInfoLayout.visibleView()
            // Inside with, this is the panel binding, so the activity must be named explicitly as
            // the Context for resolving the drawable.
            maneuverInfoLayout.background = ContextCompat.getDrawable(this@NavigationActivity, DrawableIds.maneuverPanelBackground)
        }
    }
}
