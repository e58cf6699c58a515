package com.velteza.alvevik.ui.activities

import android.os.Bundle
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus
import com.velteza.alvevik.ui.fragments.routefinished.NoStatusStopsFragment
import logging.AppLogger

/**
 * Finishes itself once every stop has a status. Until then it shows NoStatusStopsFragment.
 */
class RouteFinishedActivity : BaseActivity() {
    fun endRoute() {
        switchBetweenFragments()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d("onCreate is called")
        supportActionBar?.hide()
        setContentView(R.layout.route_end_procedure_activity)
        switchBetweenFragments()
    }

    fun switchBetweenFragments() {
        val dataProvider = DataProvider.getInstance()
        val route = dataProvider.currentRoute

        val fragmentManager = supportFragmentManager

        // Both guards run before the route check, so a late call neither finishes the activity nor
        // touches fragments.
        if (isFinishing || isDestroyed) {
            AppLogger.w("switchBetweenFragments: activity is finishing or destroyed")
            return
        }

        if (fragmentManager.isStateSaved) {
            AppLogger.w("switchBetweenFragments: state is saved, skip")
            return
        }

        // The finished event is sent before finish(), and no fragment change is made.
        if (route.allStopsHaveStatus()) {
            RouteFeatureEventBus.send(RouteFeatureEventBus.Event.RouteFinished)

            finish()
            return
        }

        // Every attached fragment goes into the same transaction as the new NoStatusStopsFragment,
        // with reordering allowed.
        fragmentManager.beginTransaction().also { transaction ->
            transaction.setReorderingAllowed(true)

            fragmentManager.fragments.forEach {
                transaction.remove(it)
            }

            transaction.add(
                R.id.container,
                NoStatusStopsFragment::class.java,
                null,
                null
            )
        }.commit()
    }
}
