/*
 * Stores the enabled gradual-release features and reports whether one is listed; toJson and
 * fromJson round-trip that list through Gson.
 */
package com.velteza.alvevik.data.gradualrelease

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

data class GradualReleaseData(
    private val features: List<GradualReleaseFeatureName> = emptyList()
) {

    fun featureEnabled(featureName: GradualReleaseFeatureName): Boolean {
        return features.contains(featureName)
    }

    fun toJson(): String? {
        return Gson().toJson(features)
    }

    companion object {

        fun fromJson(jsonString: String): GradualReleaseData {
            // The anonymous subclass keeps the generic element type, so Gson builds enum constants
            // rather than plain strings.
            val listType = object : TypeToken<List<GradualReleaseFeatureName>>() {}.type
            val list = Gson().fromJson<List<GradualReleaseFeatureName>>(jsonString, listType)
            return GradualReleaseData(list)
        }
    }
}
