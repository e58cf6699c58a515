package plugin

import registration.Builder

/**
 * Receives a builder and adds this registrar's entries to it.
 */
interface Registrar {
    fun register(builder: Builder)
}
