/*
 * Gives each flow its own NavHostFragment for navGraphId in the child container, and binds the
 * flow to navigationBinder from onStart to onStop so that commands reach it only while it is
 * started.
 */
package com.velteza.alvevik.core.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.velteza.alvevik.R as AppResources

abstract class BaseFlowFragment : Fragment() {

    /**
     * Must be assigned before onStart, or the bind call throws.
     */
    lateinit var navigationBinder: FlowNavigationBinder

    abstract val navGraphId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // On restore, the child fragment manager recreates the host itself.
        if (savedInstanceState == null) {
            with(childFragmentManager.beginTransaction()) {
                val navHostFragment = NavHostFragment.create(navGraphId)
                replace(AppResources.id.fragmentContainer, navHostFragment)
                setPrimaryNavigationFragment(navHostFragment)
                commit()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        navigationBinder.bind(this, AppResources.id.fragmentContainer)
        super.onStart()
    }

    override fun onStop() {
        navigationBinder.unbind()
        super.onStop()
    }
}
