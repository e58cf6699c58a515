package com.velteza.alvevik.ui.activities

import android.os.Bundle
import com.velteza.alvevik.R
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.ui.fragments.routefinished.NoStatusStopsFragment
import logging.AppLogger

/**
 * Shows NoStatusStopsFragment for the address indexes and status passed in the intent.
 */
class RouteSkippedAddressesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d("onCreate is called")
        supportActionBar?.hide()
        setContentView(R.layout.route_skipped_addresses_activity)

        // Each existing fragment gets its own transaction, all run before the one that adds the
        // new fragment.
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }


        // Either extra may be missing. A status of another type also becomes null through as?, and
        // both values go into the arguments as they are.
        val intArray = intent.getIntArrayExtra(EXTRA_ADDRESS_INDEXES)
        val status = intent.getSerializableExtra(MandatoryActionsActivity.KEY_ARGS_ADDRESS_STATUS) as? Address.Status
        supportFragmentManager.beginTransaction().also { transaction ->
            transaction.setReorderingAllowed(true)

            val fragment = NoStatusStopsFragment()
            val bundle = Bundle()
            bundle.putIntArray("arg_address_indexes", intArray)
            bundle.putSerializable(MandatoryActionsActivity.KEY_ARGS_ADDRESS_STATUS, status)
            fragment.arguments = bundle

            transaction.add(R.id.container, fragment)
        }.commit()
    }

    companion object {
        const val EXTRA_ADDRESS_INDEXES = "extra_address_indexes"
    }
}
