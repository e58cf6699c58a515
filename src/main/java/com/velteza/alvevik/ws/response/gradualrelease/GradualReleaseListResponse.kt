package com.velteza.alvevik.ws.response.gradualrelease

import com.google.gson.annotations.SerializedName

/**
 * The gradual-release features enabled for the member, by wire name
 * (see GradualReleaseFeatureName).
 */
data class GradualReleaseListResponse(
    @SerializedName("release_type")
    val releaseType: List<String>? = null,
)
