package di

import org.koin.core.component.KoinComponent

/**
 * Base of the factories that build their objects from the request sender's Koin graph.
 */
abstract class KoinFactory : KoinComponent
