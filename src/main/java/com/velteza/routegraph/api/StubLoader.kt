/*
 * Reads a bundled data.json asset and parses it with Gson into AnalyticsData, through a lazily
 * created single instance.
 */
package com.velteza.routegraph.api

import android.content.Context

import com.google.gson.Gson
import com.velteza.routegraph.api.model.AnalyticsData

import kotlin.io.use

class StubLoader private constructor() {

    companion object {

        @Volatile
        private var INSTANCE: StubLoader? = null

        fun getInstance(): StubLoader {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: StubLoader().also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Any failure to open or read the asset yields null instead of throwing.
     */
    private fun readJSONFromAsset(context: Context): String? {
        return try {
            context.assets.open("data.json")
                .bufferedReader()
                .use { bfReader -> bfReader.readText() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Gson returns null for null input, so a missing asset gives null here.
     */
    fun provideAnalyticsData(context: Context): AnalyticsData? {
        return Gson().fromJson(
            readJSONFromAsset(context), AnalyticsData::class.java
        )
    }

}
