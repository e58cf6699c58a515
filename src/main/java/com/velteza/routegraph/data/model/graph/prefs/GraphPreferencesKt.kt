/*
 * Defines the store name that GraphPreferences passes to its Preferences base.
 */
@file:JvmName("GraphPreferencesKt")

package com.velteza.routegraph.data.model.graph.prefs

const val NAME = "GraphPreferences"
