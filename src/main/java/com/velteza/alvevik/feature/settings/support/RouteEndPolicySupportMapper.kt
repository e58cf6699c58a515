/*
 * Translates between the two stored route settings, whether optimization is on and which route end
 * is chosen, and the single RouteEndPolicy value that stands for both. toRouteEndPolicy reads a
 * SettingsState and picks a policy. updateRouteEndPolicy writes both settings keys back through
 * SettingsRepository for a chosen policy. Reading back what was written gives the same policy for
 * every policy, but a stored state does not always survive the round trip: with optimization off
 * and LOCK_LAST_STOP stored, the read gives DISABLE_OPTIMIZATION_END_ANYWHERE, and writing that
 * policy back stores END_ANYWHERE.
 */
package com.velteza.alvevik.feature.settings.support

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.RouteEndPolicy
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteEnd
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository

/**
 * Maps between [SettingsState] and [RouteEndPolicy].
 */
class RouteEndPolicySupportMapper @Inject constructor() {

    /**
     * Converts a [SettingsState] to [RouteEndPolicy].
     *
     * The mapping rules are based on [SettingsState.isOptimizationEnabled] and
     * [SettingsState.routeEnd]:
     * - `enabled && ROUNDTRIP`     → [RouteEndPolicy.ROUNDTRIP]
     * - `enabled && LOCK_LAST_STOP` → [RouteEndPolicy.LOCK_LAST_STOP]
     * - `enabled && other`         → [RouteEndPolicy.END_ANYWHERE]
     * - `disabled && ROUNDTRIP`      → [RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP]
     * - `disabled && !ROUNDTRIP`     → [RouteEndPolicy.DISABLE_OPTIMIZATION_END_ANYWHERE]
     */
    fun toRouteEndPolicy(settings: SettingsState): RouteEndPolicy {
        // Branches are tried top to bottom, so the three enabled cases come first and the
        // ROUNDTRIP check below is reached only when optimization is off; for example, enabled
        // with END_ANYWHERE falls through to the third branch.
        return when {
            // Optimization enabled: policy follows the route end.
            settings.isOptimizationEnabled && settings.routeEnd == ProfileRouteEnd.ROUNDTRIP ->
                RouteEndPolicy.ROUNDTRIP
            settings.isOptimizationEnabled && settings.routeEnd == ProfileRouteEnd.LOCK_LAST_STOP ->
                RouteEndPolicy.LOCK_LAST_STOP
            settings.isOptimizationEnabled ->
                RouteEndPolicy.END_ANYWHERE

            // Optimization disabled.
            settings.routeEnd == ProfileRouteEnd.ROUNDTRIP ->
                RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP
            else ->
                RouteEndPolicy.DISABLE_OPTIMIZATION_END_ANYWHERE
        }
    }

    /**
     * Persists [policy] into [repository], writing the correct
     * [SettingsPreferenceKeys.ROUTE_END] and
     * [SettingsPreferenceKeys.OPTIMIZATION_ENABLED] values.
     */
    fun updateRouteEndPolicy(repository: SettingsRepository, policy: RouteEndPolicy) {
        // Every branch writes both keys, so the stored pair alone decides what toRouteEndPolicy
        // reads back, whatever was stored before.
        when (policy) {
            RouteEndPolicy.ROUNDTRIP -> {
                repository.updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.ROUNDTRIP)
                repository.updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, true)
            }
            RouteEndPolicy.END_ANYWHERE -> {
                repository.updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.END_ANYWHERE)
                repository.updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, true)
            }
            RouteEndPolicy.LOCK_LAST_STOP -> {
                repository.updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.LOCK_LAST_STOP)
                repository.updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, true)
            }
            // Storing END_ANYWHERE here replaces any earlier LOCK_LAST_STOP, so disabling
            // optimization loses a locked last stop.
            RouteEndPolicy.DISABLE_OPTIMIZATION_END_ANYWHERE -> {
                repository.updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.END_ANYWHERE)
                repository.updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, false)
            }
            RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP -> {
                repository.updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.ROUNDTRIP)
                repository.updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, false)
            }
        }
    }
}
