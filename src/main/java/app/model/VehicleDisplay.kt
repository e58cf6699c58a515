/*
 * Turns a vehicle record into an AssignUIModel row, combining make and model into one description
 * line.
 */
package app.model

import app.alvevik.model.AssignUIModel

/**
 * Null parts are dropped: ("Alpha", null) gives "Alpha", (null, "Beta") gives "Beta", and both
 * null give an empty string.
 */
fun joinMakeModel(vehicleMake: String?, vehicleModel: String?) : String {
    return if(vehicleMake == null && vehicleModel == null) {
        ""
    } else {
        if(vehicleModel == null) {
            "$vehicleMake"
        } else if(vehicleMake == null) {
            vehicleModel
        } else {
            "$vehicleMake $vehicleModel"
        }
    }
}
fun VehicleResponse.toDisplayItem(): AssignUIModel {
    return AssignUIModel(
        topLabel = this.vehicleAlias,
        description = joinMakeModel(this.vehicleMake, this.vehicleModel),
        endLabel = this.vehicleLicensePlate,
        id = this.vehicleId
    )
}
