package com.velteza.alvevik.utils

import android.content.Context
import android.net.Uri
import com.velteza.alvevik.R
import kotlin.jvm.JvmStatic

/**
 * Hosts of the app's base URLs, parsed from string resources on first call
 * and cached afterwards.
 */
object AppHosts {

    @Volatile
    private var cached: Set<String>? = null

    @JvmStatic
    fun credentialHosts(context: Context): Set<String> =
        cached ?: derive(context).also { cached = it }

    private fun derive(context: Context): Set<String> {
        val combined = listOf(
            R.string.user_base_url,
            R.string.cluster_base_url,
            R.string.whapi_base_url,
        ).map { context.getString(it) }

        val hosts = mutableSetOf<String>()
        for (url in combined) {
            // URLs without a host are skipped, and duplicate hosts collapse, so the set can hold
            // fewer than three entries.
            Uri.parse(url).host?.let(hosts::add)
        }
        return hosts
    }
}
