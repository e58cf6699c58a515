/*
 * Gives implementers a default getDispatcher that returns the Koin instance from the default
 * global context.
 */
package app.scope

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

interface ScopeProvider {

    fun getDispatcher(): Koin = KoinPlatformTools.defaultContext().get()
}
