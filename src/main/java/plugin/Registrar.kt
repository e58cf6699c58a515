/*
 * Contract for a component that registers its services on a ServiceBuilder.
 */
package plugin

import com.onesignal.common.services.ServiceBuilder

interface Registrar {
    fun register(builder: ServiceBuilder)
}
