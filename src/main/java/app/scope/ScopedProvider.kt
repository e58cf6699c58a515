/*
 * Adds access to a Koin Scope on top of ScopeProvider's global Koin lookup.
 */
package app.scope

import org.koin.core.scope.Scope

internal interface ScopedProvider : ScopeProvider {

    fun getScope(): Scope
}
