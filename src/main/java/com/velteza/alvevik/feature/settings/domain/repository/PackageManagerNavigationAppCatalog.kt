/*
 * Builds the navigation app choices from the activities that can open a geo URI, and always puts
 * the app's own in-app navigation entry first. getAvailableNavigationApps fills the cache once
 * under a lock, and refreshAvailableNavigationApps queries again and replaces the cache, so both
 * methods hand out the same stored list.
 */
package com.velteza.alvevik.feature.settings.domain.repository

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.velteza.alvevik.feature.settings.NavigationAppOption
import com.velteza.alvevik.feature.settings.R

/**
 * Reads navigation apps from [PackageManager] using the `geo:` ACTION_VIEW intent query.
 *
 * Results are cached in memory; [refreshAvailableNavigationApps] busts the cache on demand.
 */
class PackageManagerNavigationAppCatalog @Inject constructor(
    @param:ApplicationContext private val context: Context
) : NavigationAppCatalog {

    /**
     * Packages in this set are dropped from the results even when they answer the geo intent.
     */
    private val excludedPackageNames = setOf(
        "us.zoom.videomeetings"
    )

    // Volatile ensures visibility of the lazily-initialised cache across threads (double-checked locking).
    @Volatile
    private var cachedApps: List<NavigationAppOption>? = null

    override fun getAvailableNavigationApps(): List<NavigationAppOption> {
        return cachedApps ?: synchronized(this) {
            cachedApps ?: queryAvailableNavigationApps().also { cachedApps = it }
        }
    }

    /**
     * Runs under the same lock as the first fill, so two queries never run at the same time.
     */
    override fun refreshAvailableNavigationApps(): List<NavigationAppOption> = synchronized(this) {
        queryAvailableNavigationApps().also { cachedApps = it }
    }

    private fun queryAvailableNavigationApps(): List<NavigationAppOption> {
        val packageManager = context.packageManager
        val selfPackageName = context.packageName
        // Used only to ask which activities handle a geo view intent; it is never started here.
        val navigationIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("geo:0,0?q=0,0")
        )

        // distinctBy keeps the first activity seen for each package, and sorting on the lowercased
        // label orders the names without regard to case.
        val systemApps = packageManager.queryIntentActivities(navigationIntent, 0)
            .asSequence()
            .mapNotNull { it.toNavigationAppOptionOrNull(selfPackageName, packageManager) }
            .distinctBy { it.packageName }
            .sortedBy { it.displayName.lowercase() }

        // The built-in entry uses this app's package name, so the list is never empty and its
        // first item is always the built-in entry.
        return buildList {
            add(
                NavigationAppOption(
                    packageName = selfPackageName,
                    displayName = context.getString(R.string.profile_navigation_app_in_app_navigation),
                    isBuiltIn = true
                )
            )
            addAll(systemApps)
        }
    }

    private fun ResolveInfo.toNavigationAppOptionOrNull(
        selfPackageName: String,
        packageManager: PackageManager
    ): NavigationAppOption? {
        val packageName = activityInfo?.packageName?.trim().orEmpty()
        if (packageName.isEmpty()) return null
        // This app's own package is removed here because it is already added as the built-in
        // entry.
        if (packageName == selfPackageName || excludedPackageNames.contains(packageName)) return null

        return NavigationAppOption(
            packageName = packageName,
            displayName = loadLabel(packageManager).toString(),
            isBuiltIn = false
        )
    }
}
