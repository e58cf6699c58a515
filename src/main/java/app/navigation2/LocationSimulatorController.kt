/*
 * Replays a route through the SDK's location simulator and records the latest simulated location.
 * start stops any running simulation, builds a new simulator with the stored options, attaches the
 * recording listener and starts it; stop detaches the listener, drops the simulator and clears the
 * recorded location.
 */
package app.navigation2

import com.here.sdk.core.Location
import com.here.sdk.core.LocationListener
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.navigation.LocationSimulator
import com.here.sdk.navigation.LocationSimulatorOptions
import com.here.sdk.routing.Route

/**
 *  Simulates location events for given route.
 */
class LocationSimulatorController {
    companion object

    private var simulator: LocationSimulator? = null
    private var options: LocationSimulatorOptions? = null

    private var lastLocation: Location? = null

    private var listener: LocationListener? = LocationListener { location -> lastLocation = location }

    /**
     * Counts as running while a simulator exists and still has a listener attached.
     */
    fun isRunning(): Boolean = simulator?.let { it.listener != null } ?: return false

    fun start(route: Route) {
        if (isRunning()) {
            stop()
        }
        try {
            simulator = LocationSimulator(route, options)
        } catch (error: InstantiationErrorException) {
            error.error.name
        }
        simulator?.listener = listener
        simulator?.start()
    }

    fun stop() {
        simulator?.stop()
        simulator?.listener = null
        simulator = null
        lastLocation = null
    }
}
