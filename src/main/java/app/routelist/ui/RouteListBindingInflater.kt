/*
 * Provides the view-binding inflater for the route screen, passing the inflater, parent and attach
 * flag unchanged to the generated binding.
 */
package app.routelist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velteza.alvevik.databinding.FragmentRouteBinding

object RouteListBindingInflater {

    fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentRouteBinding {
        return FragmentRouteBinding.inflate(inflater, parent, attachToParent)
    }

}
