/*
 * Declares a suspending refresh call whose flags control path download and skipping when freshly
 * synced.
 */
package com.velteza.alvevik.feature.route.api.route

interface RefreshCurrentRoute {
    suspend operator fun invoke(downloadPath: Boolean = true, skipIfFreshlySynced: Boolean = false): Result<Unit>
}
