/*
 * Serializable completion outcomes, each with a fixed integer code from 0 to 3.
 */
package com.velteza.deliverytask.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class TaskCompletionType(val value: Int) {
    UNKNOWN(0),
    COMPLETED(1),
    SKIPPED(2),
    FAILED(3)
}
