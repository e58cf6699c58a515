/*
 * Vehicle dimensions and weights with an optional hazardous cargo kind. It implements
 * Serializable, so Java serialization can write it.
 */
package com.velteza.alvevik.feature.navigation.common

import java.io.Serializable

data class VehicleMeasures(
    val width: Double,
    val height: Double,
    val length: Double,
    val weight: Double,
    val weightPerAxle: Double,
    val hazardousMaterials: HazardousGoods? = null
) : Serializable
