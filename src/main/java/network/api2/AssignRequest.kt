package network.api2

import com.google.gson.annotations.SerializedName

/**
 * Body of an assign call: a UserAssignment or a VehicleAssignment under "parameters".
 */
class AssignRequest(@SerializedName("parameters") val parameters: Any)

class UserAssignment(@SerializedName("member_id") val memberId: String?)

/**
 * A null vehicleId unassigns the route's vehicle.
 */
class VehicleAssignment(@SerializedName("vehicle_id") val vehicleId: String?)
