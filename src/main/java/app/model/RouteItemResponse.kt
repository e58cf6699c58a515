/*
 * Holds one route summary that Gson fills from the JSON keys named in SerializedName, and lets it
 * pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * visit the properties in exactly the same order. Numbers and booleans pass through private
 * helpers that put a 0/1 presence int before each value. Strings pass through writeString and
 * readString. The hand-written equals, hashCode and toString cover the same property list. The
 * date helpers pass scheduleDate and routeStartTime to DisplayUtils.parseDate and add the two
 * results.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.util.DisplayUtils

/**
 * Parcelable route summary. The constructor properties carry SerializedName names. showDate, showDivider and
 * isChanged have none and default to false, but they still take part in parceling, equals,
 * hashCode and toString.
 */
class RouteItemResponse(
    @field:SerializedName("actual_travel_distance") val actualTravelDistance: Double?,
    @field:SerializedName("actual_travel_time") val actualTravelTime: String?,
    @field:SerializedName("algorithm_type") val algorithmType: Int?,
    @field:SerializedName("approved_to_execute") val approvedToExecute: Boolean?,
    @field:SerializedName("approved_to_execute_date") val approvedToExecuteDate: String?,
    @field:SerializedName("created_date") val createdDate: String?,
    @field:SerializedName("created_timestamp") val createdTimestamp: Long?,
    @field:SerializedName("depot_address_id") val depotAddressId: Int?,
    @field:SerializedName("destination_count") val destinationCount: Int?,
    @field:SerializedName("distance_unit") val distanceUnit: String?,
    @field:SerializedName("is_last_locked") val isLastLocked: Boolean?,
    @field:SerializedName("is_locked") val isLocked: Boolean? = null,
    @field:SerializedName("is_master") val isMaster: Boolean?,
    @field:SerializedName("is_roundtrip") val isRoundTrip: Boolean?,
    @field:SerializedName("master_route_id") val masterRouteId: String?,
    @field:SerializedName("member_id") var memberId: Int?,
    @field:SerializedName("notes_count") val notesCount: Int?,
    @field:SerializedName("optimization_problem_id") val optimizationProblemId: String?,
    @field:SerializedName("organization_id") val organizationId: Int?,
    @field:SerializedName("original_route_id") val originalRouteId: String?,
    @field:SerializedName("root_member_id") val rootMemberId: Int?,
    @field:SerializedName("route_duration") val routeDuration: String?,
    @field:SerializedName("route_start_time") val routeStartTime: String?,
    @field:SerializedName("route_end_time") val routeEndTime: String?,
    @field:SerializedName("route_id") val routeId: String?,
    @field:SerializedName("route_name") val routeName: String?,
    @field:SerializedName("route_progress") val routeProgress: Double?,
    @field:SerializedName("route_status") val routeStatus: String?,
    @field:SerializedName("route_tx_source") val routeTxSource: String?,
    @field:SerializedName("schedule_date") val scheduleDate: String?,
    @field:SerializedName("smart_optimization_id") val smartOptimizationId: String?,
    @field:SerializedName("trip_distance") val tripDistance: Double?,
    @field:SerializedName("vehicle_id") val vehicleId: String?,
    @field:SerializedName("vehicle_alias") var vehicleAlias: String?,
    @field:SerializedName("driver_alias") var driverAlias: String?,
    @field:SerializedName("visited_count") val visitedCount: Int?,
    var showDate: Boolean = false,
    var showDivider: Boolean = false,
    var isChanged: Boolean = false
) : Parcelable {

    // Parses scheduleDate with a year-month-day pattern. Whatever parseDate returns for a null or
    // unparsable string passes unchanged into getTotalDurationMillis.
    fun getScheduleDateMillis(): Long =
        DisplayUtils.parseDate(scheduleDate, "yyyy-MM-dd", true)
    // Parses routeStartTime with an hours:minutes:seconds pattern, using the same flag argument as
    // the schedule date parse.
    fun getStartTimeMillis(): Long =
        DisplayUtils.parseDate(routeStartTime, "HH:mm:ss", true)
    // Adds the two parse results. It does not read routeDuration or routeEndTime, so the value
    // depends only on the scheduleDate and routeStartTime strings.
    fun getTotalDurationMillis(): Long =
        getScheduleDateMillis() + getStartTimeMillis()

    // True when the route was created more than a week (604800 s) ago
    val isOlderThanWeek: Boolean
        get() = createdTimestamp?.let { ts ->
            if (ts > 0 && (DisplayUtils.getCurrentTimeMillis() / 1000) - ts > 604_800) true else false
        } ?: false

    // Holds the Parcelable creator and the read helpers. Each helper mirrors a write helper at the
    // end of the class, so both sides agree on the presence int before each value.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RouteItemResponse> {
            // Kotlin evaluates named arguments in the order written here, not in constructor
            // order, so this list is the read order and must match writeToParcel line for line.
            // For example, writeToParcel writes actualTravelDistance first as a marker int plus a
            // double, so nullableDouble must be the first read. Swapping two entries would shift
            // every later read onto the wrong bytes.
            override fun createFromParcel(parcel: Parcel): RouteItemResponse = RouteItemResponse(
                actualTravelDistance = parcel.nullableDouble(),
                actualTravelTime = parcel.readString(),
                algorithmType = parcel.nullableInt(),
                approvedToExecute = parcel.nullableBoolean(),
                approvedToExecuteDate = parcel.readString(),
                createdDate = parcel.readString(),
                createdTimestamp = parcel.nullableLong(),
                depotAddressId = parcel.nullableInt(),
                destinationCount = parcel.nullableInt(),
                distanceUnit = parcel.readString(),
                isLastLocked = parcel.nullableBoolean(),
                isLocked = parcel.nullableBoolean(),
                isMaster = parcel.nullableBoolean(),
                isRoundTrip = parcel.nullableBoolean(),
                masterRouteId = parcel.readString(),
                memberId = parcel.nullableInt(),
                notesCount = parcel.nullableInt(),
                optimizationProblemId = parcel.readString(),
                organizationId = parcel.nullableInt(),
                originalRouteId = parcel.readString(),
                rootMemberId = parcel.nullableInt(),
                routeDuration = parcel.readString(),
                routeStartTime = parcel.readString(),
                routeEndTime = parcel.readString(),
                routeId = parcel.readString(),
                routeName = parcel.readString(),
                routeProgress = parcel.nullableDouble(),
                routeStatus = parcel.readString(),
                routeTxSource = parcel.readString(),
                scheduleDate = parcel.readString(),
                smartOptimizationId = parcel.readString(),
                tripDistance = parcel.nullableDouble(),
                vehicleId = parcel.readString(),
                vehicleAlias = parcel.readString(),
                driverAlias = parcel.readString(),
                visitedCount = parcel.nullableInt(),
                showDate = parcel.readInt() != 0,
                showDivider = parcel.readInt() != 0,
                isChanged = parcel.readInt() != 0
            )

            // Builds an array for unparcelling a batch; every slot starts null until
            // createFromParcel fills it.
            override fun newArray(size: Int): Array<RouteItemResponse?> = arrayOfNulls(size)
        }

        // Приватные хелперы для чтения nullable полей из Parcel
        private fun Parcel.nullableInt(): Int? = if (readInt() != 0) readInt() else null
        /**
         * Reads a presence int, then reads a long only when the marker is non-zero. A 0 marker
         * means no long follows, matching writeNullableLong.
         */
        private fun Parcel.nullableLong(): Long? = if (readInt() != 0) readLong() else null
        /**
         * Uses the same two-step read for doubles. The marker alone decides presence, so a stored
         * 0.0 comes back as 0.0, not null.
         */
        private fun Parcel.nullableDouble(): Double? = if (readInt() != 0) readDouble() else null
        /**
         * Reads two ints for a present value: first the marker, then the value, where any non-zero
         * int counts as true. A null value reads 0 and returns null; true reads 1 then 1; false
         * reads 1 then 0.
         */
        private fun Parcel.nullableBoolean(): Boolean? = if (readInt() != 0) readInt() != 0 else null
    }

    // Returns 0 because the writer puts no file descriptors into the parcel.
    override fun describeContents(): Int = 0

    // Compares every property, the var ones included, so two instances can stop being equal after
    // one of them is mutated.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and unrelated types; after this check the other.* reads below are
        // smart-cast.
        if (other !is RouteItemResponse) return false

        // Casting the left Double? to Any? makes == call Double.equals instead of IEEE comparison.
        // Under Double.equals, NaN equals NaN and 0.0 differs from -0.0. That keeps equals
        // consistent with hashCode, which uses Double.hashCode for these three fields.
        return (actualTravelDistance as Any?) == other.actualTravelDistance &&
                actualTravelTime == other.actualTravelTime &&
                algorithmType == other.algorithmType &&
                approvedToExecute == other.approvedToExecute &&
                approvedToExecuteDate == other.approvedToExecuteDate &&
                createdDate == other.createdDate &&
                createdTimestamp == other.createdTimestamp &&
                depotAddressId == other.depotAddressId &&
                destinationCount == other.destinationCount &&
                distanceUnit == other.distanceUnit &&
                isLastLocked == other.isLastLocked &&
                isLocked == other.isLocked &&
                isMaster == other.isMaster &&
                isRoundTrip == other.isRoundTrip &&
                masterRouteId == other.masterRouteId &&
                memberId == other.memberId &&
                notesCount == other.notesCount &&
                optimizationProblemId == other.optimizationProblemId &&
                organizationId == other.organizationId &&
                originalRouteId == other.originalRouteId &&
                rootMemberId == other.rootMemberId &&
                routeDuration == other.routeDuration &&
                routeStartTime == other.routeStartTime &&
                routeEndTime == other.routeEndTime &&
                routeId == other.routeId &&
                routeName == other.routeName &&
                (routeProgress as Any?) == other.routeProgress &&
                routeStatus == other.routeStatus &&
                routeTxSource == other.routeTxSource &&
                scheduleDate == other.scheduleDate &&
                smartOptimizationId == other.smartOptimizationId &&
                (tripDistance as Any?) == other.tripDistance &&
                vehicleId == other.vehicleId &&
                vehicleAlias == other.vehicleAlias &&
                driverAlias == other.driverAlias &&
                visitedCount == other.visitedCount &&
                showDate == other.showDate &&
                showDivider == other.showDivider &&
                isChanged == other.isChanged
    }

    // Folds each property into the result with a multiplier of 31, starting from 0, over the same
    // properties equals compares; a null adds 0. The hash covers the var fields memberId,
    // vehicleAlias, driverAlias and the three flags. An instance held in a HashSet, or used as a
    // HashMap key, must not have these changed while stored. Example: with every nullable property
    // null and all flags false, result stays 0 until showDate, then becomes 1237, 39584 and
    // 1228341.
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (actualTravelDistance?.hashCode() ?: 0)
        result = 31 * result + (actualTravelTime?.hashCode() ?: 0)
        // An Int property adds its own value, which equals Int.hashCode, so an algorithmType of 7
        // adds 7.
        result = 31 * result + (algorithmType ?: 0)
        result = 31 * result + (approvedToExecute?.hashCode() ?: 0)
        result = 31 * result + (approvedToExecuteDate?.hashCode() ?: 0)
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        // Long.hashCode XORs the high and low 32 bits, so timestamps 1 and 4294967296 hash the
        // same. Equals still tells them apart.
        result = 31 * result + (createdTimestamp?.hashCode() ?: 0)
        result = 31 * result + (depotAddressId?.hashCode() ?: 0)
        result = 31 * result + (destinationCount?.hashCode() ?: 0)
        result = 31 * result + (distanceUnit?.hashCode() ?: 0)
        result = 31 * result + (isLastLocked?.hashCode() ?: 0)
        result = 31 * result + (isLocked?.hashCode() ?: 0)
        result = 31 * result + (isMaster?.hashCode() ?: 0)
        result = 31 * result + (isRoundTrip?.hashCode() ?: 0)
        result = 31 * result + (masterRouteId?.hashCode() ?: 0)
        // A null memberId and a memberId of 0 add the same 0, so the hash collides while equals
        // separates them.
        result = 31 * result + (memberId ?: 0)
        result = 31 * result + (notesCount ?: 0)
        result = 31 * result + (optimizationProblemId?.hashCode() ?: 0)
        result = 31 * result + (organizationId ?: 0)
        result = 31 * result + (originalRouteId?.hashCode() ?: 0)
        result = 31 * result + (rootMemberId ?: 0)
        result = 31 * result + (routeDuration?.hashCode() ?: 0)
        result = 31 * result + (routeStartTime?.hashCode() ?: 0)
        result = 31 * result + (routeEndTime?.hashCode() ?: 0)
        result = 31 * result + (routeId?.hashCode() ?: 0)
        result = 31 * result + (routeName?.hashCode() ?: 0)
        // Double.hashCode works on the bit pattern, matching the Double.equals comparison made
        // through the Any? casts in equals.
        result = 31 * result + (routeProgress?.hashCode() ?: 0)
        result = 31 * result + (routeStatus?.hashCode() ?: 0)
        result = 31 * result + (routeTxSource?.hashCode() ?: 0)
        result = 31 * result + (scheduleDate?.hashCode() ?: 0)
        result = 31 * result + (smartOptimizationId?.hashCode() ?: 0)
        result = 31 * result + (tripDistance?.hashCode() ?: 0)
        result = 31 * result + (vehicleId?.hashCode() ?: 0)
        result = 31 * result + (vehicleAlias?.hashCode() ?: 0)
        result = 31 * result + (driverAlias?.hashCode() ?: 0)
        result = 31 * result + (visitedCount ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag always changes the
        // result.
        result = 31 * result + showDate.hashCode()
        result = 31 * result + showDivider.hashCode()
        result = 31 * result + isChanged.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every property in declaration order. A null prints as "null", so the output cannot
        // separate a null string from the literal text "null".
        val sb = StringBuilder()
        sb.append("RouteItemResponse(")
          .append("actualTravelDistance=$actualTravelDistance, ")
          .append("actualTravelTime=$actualTravelTime, ")
          .append("algorithmType=$algorithmType, ")
          .append("approvedToExecute=$approvedToExecute, ")
          .append("approvedToExecuteDate=$approvedToExecuteDate, ")
          .append("createdDate=$createdDate, ")
          .append("createdTimestamp=$createdTimestamp, ")
          .append("depotAddressId=$depotAddressId, ")
          .append("destinationCount=$destinationCount, ")
          .append("distanceUnit=$distanceUnit, ")
          .append("isLastLocked=$isLastLocked, ")
          .append("isLocked=$isLocked, ")
          .append("isMaster=$isMaster, ")
          .append("isRoundTrip=$isRoundTrip, ")
          .append("masterRouteId=$masterRouteId, ")
          .append("memberId=$memberId, ")
          .append("notesCount=$notesCount, ")
          .append("optimizationProblemId=$optimizationProblemId, ")
          .append("organizationId=$organizationId, ")
          .append("originalRouteId=$originalRouteId, ")
          .append("rootMemberId=$rootMemberId, ")
          .append("routeDuration=$routeDuration, ")
          .append("routeStartTime=$routeStartTime, ")
          .append("routeEndTime=$routeEndTime, ")
          .append("routeId=$routeId, ")
          .append("routeName=$routeName, ")
          .append("routeProgress=$routeProgress, ")
          .append("routeStatus=$routeStatus, ")
          .append("routeTxSource=$routeTxSource, ")
          .append("scheduleDate=$scheduleDate, ")
          .append("smartOptimizationId=$smartOptimizationId, ")
          .append("tripDistance=$tripDistance, ")
          .append("vehicleId=$vehicleId, ")
          .append("vehicleAlias=$vehicleAlias, ")
          .append("driverAlias=$driverAlias, ")
          .append("visitedCount=$visitedCount, ")
          .append("showDate=$showDate, ")
          .append("showDivider=$showDivider, ")
          .append("isChanged=$isChanged")
          .append(")")
        return sb.toString()
    }

    // Must write in exactly the order that CREATOR.createFromParcel reads. A new property needs a
    // write here and a read there at the same position. The flags argument is ignored.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Записываем nullable поля с маркером null/не null
        dest.writeNullableDouble(actualTravelDistance)
        // Strings go through writeString, which records null itself, so they take no marker here;
        // readString returns null for them on the other side.
        dest.writeString(actualTravelTime)
        dest.writeNullableInt(algorithmType)
        // A present nullable Boolean takes two ints: the marker, then 1 or 0.
        dest.writeNullableBoolean(approvedToExecute)
        dest.writeString(approvedToExecuteDate)
        dest.writeString(createdDate)
        // Writes the presence int, then the 8-byte long only when the value is present.
        dest.writeNullableLong(createdTimestamp)
        dest.writeNullableInt(depotAddressId)
        dest.writeNullableInt(destinationCount)
        dest.writeString(distanceUnit)
        dest.writeNullableBoolean(isLastLocked)
        dest.writeNullableBoolean(isLocked)
        dest.writeNullableBoolean(isMaster)
        dest.writeNullableBoolean(isRoundTrip)
        dest.writeString(masterRouteId)
        dest.writeNullableInt(memberId)
        dest.writeNullableInt(notesCount)
        dest.writeString(optimizationProblemId)
        dest.writeNullableInt(organizationId)
        dest.writeString(originalRouteId)
        dest.writeNullableInt(rootMemberId)
        dest.writeString(routeDuration)
        dest.writeString(routeStartTime)
        dest.writeString(routeEndTime)
        dest.writeString(routeId)
        dest.writeString(routeName)
        // Writes routeProgress between routeName and routeStatus, the same slot nullableDouble
        // reads it from in CREATOR.
        dest.writeNullableDouble(routeProgress)
        dest.writeString(routeStatus)
        dest.writeString(routeTxSource)
        dest.writeString(scheduleDate)
        dest.writeString(smartOptimizationId)
        dest.writeNullableDouble(tripDistance)
        dest.writeString(vehicleId)
        dest.writeString(vehicleAlias)
        dest.writeString(driverAlias)
        dest.writeNullableInt(visitedCount)
        // The three non-null flags are written as plain 0/1 ints with no marker; the reader treats
        // any non-zero int as true.
        dest.writeInt(if (showDate) 1 else 0)
        dest.writeInt(if (showDivider) 1 else 0)
        dest.writeInt(if (isChanged) 1 else 0)
    }

    // Приватные хелперы для записи nullable полей в Parcel
    private fun Parcel.writeNullableInt(value: Int?) {
        // A 0 marker alone stands for null; a 1 marker is followed by the value. For example,
        // memberId 42 writes 1 then 42, while a null memberId writes only 0.
        if (value == null) writeInt(0) else {
            writeInt(1)
            writeInt(value)
        }
    }

    private fun Parcel.writeNullableLong(value: Long?) {
        // The null branch writes only the marker, so the reader must not read a long after a 0.
        if (value == null) writeInt(0) else {
            writeInt(1)
            writeLong(value)
        }
    }

    private fun Parcel.writeNullableDouble(value: Double?) {
        // A present double writes marker 1 and then the double. A present 0.0 writes both and
        // survives the round trip as 0.0, not as null.
        if (value == null) writeInt(0) else {
            writeInt(1)
            writeDouble(value)
        }
    }

    private fun Parcel.writeNullableBoolean(value: Boolean?) {
        // Uses an int rather than a byte for the value, so a present Boolean costs two ints: 1,1
        // for true and 1,0 for false.
        if (value == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (value) 1 else 0)
        }
    }
}
