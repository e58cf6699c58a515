/*
 * Holds route request parameters in a native object and exposes typed Java accessors over it. The
 * constructor creates the native object. Each setter checks or converts its argument (enum to int
 * code, length and weight floats through UnitConverter, a null date to epoch zero) and forwards it
 * to a native setter, while each getter maps the native value back to an enum or unit. equals and
 * hashCode read every option back from the native side and keep nothing in Java, so two instances
 * compare by native state. finalize releases the native object at most once.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.ftcr.FTCRRouteOptions;
import com.here.android.mpa.ftcr.FTCRRouteOptions.FunctionalClass;
import com.here.android.mpa.ftcr.FTCRRouteOptions.PrivateStreetUsageMode;
import com.here.android.mpa.ftcr.FTCRRouteOptions.RouteAvoidance;
import com.here.android.mpa.ftcr.FTCRRouteOptions.TimeType;
import com.here.android.mpa.ftcr.FTCRRouteOptions.TransportMode;
import com.here.android.mpa.ftcr.FTCRRouteOptions.TurnAvoidance;
import com.here.android.mpa.ftcr.FTCRRouteOptions.Type;
import com.here.android.mpa.ftcr.FTCRRouteOptions.WaypointRestrictions;
import com.nokia.maps.annotation.HybridPlus;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A class describing route request parameters
 *
 */
@HybridPlus
public class FTCRRouteOptionsImpl extends BaseNativeObject {

    /**
     * Maps a public FTCRRouteOptions to its impl. It is null until setFactory installs it, and
     * fromOptions needs it.
     */
    private static ImplCache<FTCRRouteOptions, FTCRRouteOptionsImpl> optionsCache;

    static {
        NativeClassRegistry.register(FTCRRouteOptions.class);
    }

    public FTCRRouteOptionsImpl() {
        // Nothing in Java assigns nativeptr here; the native create call is what binds this
        // instance to its native options object.
        createFTCRRouteOptionsNative();
    }

    static FTCRRouteOptionsImpl fromOptions(FTCRRouteOptions options) {
        // Returns whatever the installed cache holds for the given public object.
        return optionsCache.get(options);
    }

    public static void setFactory(ImplCache<FTCRRouteOptions, FTCRRouteOptionsImpl> factory) {
        optionsCache = factory;
    }

    private native void createFTCRRouteOptionsNative();

    private native void destroyFTCRRouteOptionsNative();

    private native void addAvoidAreaNative(GeoBoundingBoxImpl area);

    private native void setBoatFerriesAvoidanceNative(int boatFerries);

    private native void setMotorwaysAvoidanceNative(int motorways);

    private native void setPrivateStreetsUsageModeNative(int privateStreetsUsageMode);

    private native void setRailFerriesAvoidanceNative(int railFerries);

    private native int getRoutingModeNative();

    private native void addParameterNative(String name, String value);

    private native GeoBoundingBoxImpl[] getAvoidAreasNative();

    private native int getBoatFerriesAvoidanceNative();

    private native TurnAvoidance getLeftTurnAvoidanceNative();

    private native int getMotorwaysAvoidanceNative();

    private native Map<String, String> getParametersNative();

    private native int getPrivateStreetsUsageModeNative();

    private native int getRailFerriesAvoidanceNative();

    private native TurnAvoidance getRightTurnAvoidanceNative();

    private native int getRouteTypeNative();

    private native int getTollRoadsAvoidanceNative();

    private native int getTunnelsAvoidanceNative();

    private native TurnAvoidance getUTurnAvoidanceNative();

    private native void removeParameterNative(String name);

    private native void setLeftTurnAvoidanceNative(TurnAvoidance turnAvoidance);

    private native void setRightTurnAvoidanceNative(TurnAvoidance turnAvoidance);

    private native void setRouteTypeNative(int routeType);

    private native void setRoutingModeNative(int routingMode);

    private native void setTollRoadsAvoidanceNative(int tollRoads);

    private native void setTunnelsAvoidanceNative(int tunnels);

    private native void setUTurnAvoidanceNative(TurnAvoidance tunrAvoidance);

    private native int getTimeNative(Date datetime);

    private native void setTimeNative(long milliseconds, int timeType);

    private native boolean isUTurnAtWaypointEnabledNative();

    private native void enableUTurnAtWaypointNative(boolean
                                                            enable);

    private native int getSpeedNative(int FunctionalClass, int SpeedRange);

    private native void setSpeedNative(int FunctionalClass, int SpeedRange, int SpeedKmPerHour);

    private native WaypointRestrictions getWaypointRestrictionsNative();

    private native int getVehicleHeightNative();

    private native int getVehicleLengthNative();

    private native int getVehicleLimitedWeightNative();

    private native int getVehicleWeightPerAxleNative();

    private native int getVehicleWidthNative();

    private native void setVehicleHeightNative(int height);

    private native void setVehicleLengthNative(int length);

    private native void setVehicleLimitedWeightNative(int limitedWeight);

    private native void setVehicleWeightPerAxleNative(int weight);

    private native void setVehicleWidthNative(int width);

    private native void setWaypointRestrictionsNative(
            WaypointRestrictions waypoint_restrictions);

    private native boolean getTrafficModeNative();

    private native void setTrafficModeNative(boolean mode);

    public float getVehicleHeight() {
        // Length getters read the stored native integer and convert it back to a float with
        // UnitConverter.convertLength, so a value goes through toLengthNative and back before the
        // caller sees it.
        return UnitConverter.convertLength(getVehicleHeightNative());
    }

    public float getVehicleLength() {
        return UnitConverter.convertLength(getVehicleLengthNative());
    }

    public float getVehicleLimitedWeight() {
        // Weight getters work the same way through UnitConverter.convertWeight.
        return UnitConverter.convertWeight(getVehicleLimitedWeightNative());
    }

    public float getVehicleWeightPerAxle() {
        return UnitConverter.convertWeight(getVehicleWeightPerAxleNative());
    }

    public float getVehicleWidth() {
        return UnitConverter.convertLength(getVehicleWidthNative());
    }

    public WaypointRestrictions getWaypointRestrictions() {
        return getWaypointRestrictionsNative();
    }

    public boolean getTrafficMode() {
        return getTrafficModeNative();
    }

    public boolean isUTurnAtWaypointEnabled() {
        return isUTurnAtWaypointEnabledNative();
    }

    public TimeType getTimeType(Date datetime) {
        // The Date is handed to the native side. Only code 1 maps to ARRIVAL; any other code,
        // including 0 or an unexpected value, gives DEPARTURE.
        int t = getTimeNative(datetime);
        if (t != 1) {
            return TimeType.DEPARTURE;
        } else {
            return TimeType.ARRIVAL;
        }
    }

    public void setVehicleHeight(float height) {
        // The check accepts any positive value, positive infinity and NaN. Zero, negatives and
        // negative infinity fail Checks.checkArgument before anything reaches native.
        Checks.checkArgument(height > 0 || Float.isNaN(height), "Height must be greater than zero");
        setVehicleHeightNative(UnitConverter.toLengthNative(height));
    }

    public void setSpeed(int FunctionalClass, int SpeedRange, int SpeedKmPerHour) {
        // The ints are passed through unchecked. equals and hashCode probe speed ranges 1 to 8 for
        // each FunctionalClass value, so settings outside that grid do not affect either.
        setSpeedNative(FunctionalClass, SpeedRange, SpeedKmPerHour);
    }

    public void addAvoidArea(GeoBoundingBox area) {
        // A null area is rejected before GeoBoundingBoxImpl.get looks up its impl.
        Checks.checkNotNull(area);
        addAvoidAreaNative(GeoBoundingBoxImpl.get(area));
    }

    public void setBoatFerriesAvoidance(RouteAvoidance boatFerries) {
        // The enum's value() code is stored. A null enum throws NullPointerException here, and the
        // same holds for the other RouteAvoidance and TransportMode setters.
        setBoatFerriesAvoidanceNative(boatFerries.value());
    }

    public void setRoutingMode(TransportMode routingMode) {
        setRoutingModeNative(routingMode.value());
    }

    public void setLeftTurnAvoidance(TurnAvoidance turnAvoidance) {
        setLeftTurnAvoidanceNative(turnAvoidance);
    }

    public void setRouteType(Type routeType) {
        // The ordinal is stored, and getRouteType indexes Type.values() by that same position.
        // Reordering the Type constants would change what the native side receives.
        setRouteTypeNative(routeType.ordinal());
    }

    public void setWaypointRestrictions(
            WaypointRestrictions waypoint_restrictions) {
        setWaypointRestrictionsNative(waypoint_restrictions);
    }

    public void removeParameter(String name) {
        // Null names are rejected here; addParameter also rejects a null value.
        Checks.checkNotNull(name);
        removeParameterNative(name);
    }

    public void addParameter(String name, String value) {
        Checks.checkNotNull(name);
        Checks.checkNotNull(value);
        addParameterNative(name, value);
    }

    public void setTime(Date datetime, TimeType timetype) {
        if (datetime == null) {
            // A null date becomes epoch zero, so the native side receives 0 milliseconds instead
            // of failing on getTime().
            datetime = new Date(0);
        }
        // timetype must be non-null, because value() is called on it.
        setTimeNative(datetime.getTime(), timetype.value());
    }

    public void enableUTurnAtWaypoint(boolean enable) {
        enableUTurnAtWaypointNative(enable);
    }

    public int getSpeed(int FunctionalClass, int SpeedRange) {
        return getSpeedNative(FunctionalClass, SpeedRange);
    }

    public void setVehicleLength(float length) {
        Checks.checkArgument(length > 0 || Float.isNaN(length), "Length must be greater than zero");
        setVehicleLengthNative(UnitConverter.toLengthNative(length));
    }

    public void setPrivateStreetsUsageMode(int privateStreetsUsageMode) {
        // The raw int is stored. getPrivateStreetsUsageMode later indexes
        // PrivateStreetUsageMode.values() with it, so only ints from 0 to the constant count minus
        // one can be read back.
        setPrivateStreetsUsageModeNative(privateStreetsUsageMode);
    }

    public void setMotorwaysAvoidance(RouteAvoidance motorways) {
        setMotorwaysAvoidanceNative(motorways.value());
    }

    public void setRightTurnAvoidance(TurnAvoidance turnAvoidance) {
        setRightTurnAvoidanceNative(turnAvoidance);
    }

    public void setTrafficMode(boolean trafficMode) {
        setTrafficModeNative(trafficMode);
    }

    public void setVehicleLimitedWeight(float limitedWeight) {
        Checks.checkArgument(limitedWeight > 0 || Float.isNaN(limitedWeight), "Limited weight must be greater than zero");
        setVehicleLimitedWeightNative(UnitConverter.toWeightNative(limitedWeight));
    }

    public void setRailFerriesAvoidance(RouteAvoidance railFerries) {
        setRailFerriesAvoidanceNative(railFerries.value());
    }

    public void setUTurnAvoidance(TurnAvoidance tunrAvoidance) {
        setUTurnAvoidanceNative(tunrAvoidance);
    }

    public void setVehicleWeightPerAxle(float weight) {
        Checks.checkArgument(weight > 0 || Float.isNaN(weight), "Weight per axle must be greater than zero");
        setVehicleWeightPerAxleNative(UnitConverter.toWeightNative(weight));
    }

    public void setTollRoadsAvoidance(RouteAvoidance tollRoads) {
        setTollRoadsAvoidanceNative(tollRoads.value());
    }

    public void setVehicleWidth(float width) {
        Checks.checkArgument(width > 0 || Float.isNaN(width), "Width must be greater than zero");
        setVehicleWidthNative(UnitConverter.toLengthNative(width));
    }

    public void setTunnelsAvoidance(RouteAvoidance tunnels) {
        setTunnelsAvoidanceNative(tunnels.value());
    }

    @Override
    public boolean equals(Object obj) {

        // Equality is decided purely by native state. Each option is read from both sides and the
        // first mismatch returns false.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Only the exact class matches, so subclasses and every other type are unequal.
        if (FTCRRouteOptionsImpl.class != obj.getClass()) {
            return false;
        }

        FTCRRouteOptionsImpl that;
        if (obj instanceof FTCRRouteOptions) {
            that = fromOptions((FTCRRouteOptions) obj);
        } else {
            that = (FTCRRouteOptionsImpl) obj;
        }

        if (this.getRouteTypeNative() != that.getRouteTypeNative()) {
            return false;
        }

        if (this.getRoutingModeNative() != that.getRoutingModeNative()) {
            return false;
        }

        if (this.getTrafficModeNative() != that.getTrafficModeNative()) {
            return false;
        }

        if (!this.getLeftTurnAvoidanceNative().equals(that.getLeftTurnAvoidanceNative())) {
            return false;
        }

        if (!this.getRightTurnAvoidanceNative().equals(that.getRightTurnAvoidanceNative())) {
            return false;
        }

        if (!this.getUTurnAvoidanceNative().equals(that.getUTurnAvoidanceNative())) {
            return false;
        }

        if (this.isUTurnAtWaypointEnabledNative() != that.isUTurnAtWaypointEnabledNative()) {
            return false;
        }

        // Avoid areas are compared as lists, so the same boxes added in a different order are
        // unequal.
        if (!this.getAvoidAreas().equals(that.getAvoidAreas())) {
            return false;
        }


        // Every FunctionalClass value is crossed with speed ranges 1 to 8, so this check makes
        // eight native reads per functional class on each side.
        for (FunctionalClass fc : FunctionalClass.values()) {
            for (int sr = 1; sr <= 8; sr++) {
                if (this.getSpeed(fc.value(), sr) != that.getSpeed(fc.value(), sr)) {
                    return false;
                }
            }
        }

        if (!this.getWaypointRestrictionsNative().equals(that.getWaypointRestrictionsNative())) {
            return false;
        }

        if (this.getPrivateStreetsUsageModeNative() != that.getPrivateStreetsUsageModeNative()) {
            return false;
        }

        if (this.getVehicleWeightPerAxleNative() != that.getVehicleWeightPerAxleNative()) {
            return false;
        }
        // Limited weight is compared after UnitConverter.convertWeight, as floats, while the other
        // vehicle dimensions are compared as native ints.
        if (this.getVehicleLimitedWeight() != that.getVehicleLimitedWeight()) {
            return false;
        }

        if (this.getVehicleHeightNative() != that.getVehicleHeightNative()) {
            return false;
        }

        if (this.getVehicleWidthNative() != that.getVehicleWidthNative()) {
            return false;
        }

        if (this.getVehicleLengthNative() != that.getVehicleLengthNative()) {
            return false;
        }

        if (this.getMotorwaysAvoidanceNative() != that.getMotorwaysAvoidanceNative()) {
            return false;
        }

        if (this.getTollRoadsAvoidanceNative() != that.getTollRoadsAvoidanceNative()) {
            return false;
        }

        if (this.getBoatFerriesAvoidanceNative() != that.getBoatFerriesAvoidanceNative()) {
            return false;
        }

        if (this.getRailFerriesAvoidanceNative() != that.getRailFerriesAvoidanceNative()) {
            return false;
        }

        if (this.getTunnelsAvoidanceNative() != that.getTunnelsAvoidanceNative()) {
            return false;
        }

        // Both Dates start at epoch zero and are passed to getTimeNative. Equality then needs the
        // returned time-type codes to match and the two Date objects to be equal after the native
        // calls.
        Date dt1 = new Date(0);
        Date dt2 = new Date(0);
        if (this.getTimeNative(dt1) != that.getTimeNative(dt2)) {
            return false;
        }

        if (!dt1.equals(dt2)) {
            return false;
        }

        // The parameter maps are compared with Map.equals, so order does not matter but every key
        // and value must match.
        if (!this.getParametersNative().equals(that.getParametersNative())) {
            return false;
        }

        return true;
    }

    @Override
    protected void finalize() {
        // The pointer is zeroed after the native options object is destroyed, so a repeat call
        // skips the release.
        if (nativeptr != 0) {
            destroyFTCRRouteOptionsNative();
            nativeptr = 0;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same native fields that equals compares, each mixed in as result = 31 *
        // result + field. Starting from 1 with a native route type of 2, the first step gives 31 *
        // 1 + 2 = 33.
        final int prime = 31;
        int result = 1;
        result = prime * result + this.getRouteTypeNative();
        result = prime * result + this.getRoutingModeNative();
        // 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
        result = prime * result + (this.getTrafficModeNative() ? 1231 : 1237);
        result = prime * result + this.getLeftTurnAvoidanceNative().hashCode();
        result = prime * result + this.getRightTurnAvoidanceNative().hashCode();
        result = prime * result + this.getUTurnAvoidanceNative().hashCode();
        result = prime * result + (this.isUTurnAtWaypointEnabledNative() ? 1231 : 1237);

        // Boxes are mixed in order, matching the order-sensitive list comparison in equals.
        for (GeoBoundingBox gbb : this.getAvoidAreas()) {
            result = prime * result + gbb.hashCode();
        }

        // The same FunctionalClass by speed-range 1 to 8 grid as equals, so settings outside it do
        // not change the hash.
        for (FunctionalClass fc : FunctionalClass.values()) {
            for (int sr = 1; sr <= 8; sr++) {
                result = prime * result + this.getSpeed(fc.value(), sr);
            }
        }

        result = prime * result + this.getWaypointRestrictionsNative().hashCode();
        result = prime * result + this.getPrivateStreetsUsageModeNative();
        result = prime * result + this.getVehicleWeightPerAxleNative();
        result = prime * result + this.getVehicleLimitedWeightNative();
        result = prime * result + this.getVehicleHeightNative();
        result = prime * result + this.getVehicleWidthNative();
        result = prime * result + this.getVehicleLengthNative();
        result = prime * result + this.getMotorwaysAvoidanceNative();
        result = prime * result + this.getTollRoadsAvoidanceNative();
        result = prime * result + this.getBoatFerriesAvoidanceNative();
        result = prime * result + this.getRailFerriesAvoidanceNative();
        result = prime * result + this.getTunnelsAvoidanceNative();
        result = prime * result + this.getParametersNative().hashCode();

        // As in equals, a Date set to epoch zero goes to getTimeNative, and both the returned code
        // and the Date's hash after the call are mixed in.
        Date dt = new java.util.Date(0);
        result = prime * result + this.getTimeNative(dt);
        result = prime * result + dt.hashCode();

        return result;
    }

    public List<GeoBoundingBox> getAvoidAreas() {
        // The native array is converted to public bounding boxes by
        // GeoBoundingBoxImpl.toBoundingBoxList.
        return GeoBoundingBoxImpl.toBoundingBoxList(getAvoidAreasNative());
    }

    public RouteAvoidance getBoatFerriesAvoidance() {
        // The native int is used as a position in RouteAvoidance.values(). A value below zero or
        // past the last constant throws ArrayIndexOutOfBoundsException, and the other
        // values()-indexed getters behave the same way.
        return RouteAvoidance.values()[getBoatFerriesAvoidanceNative()];
    }

    public TurnAvoidance getLeftTurnAvoidance() {
        return getLeftTurnAvoidanceNative();
    }

    public RouteAvoidance getMotorwaysAvoidance() {
        return RouteAvoidance.values()[getMotorwaysAvoidanceNative()];
    }

    public Map<String, String> getParameters() {
        return getParametersNative();
    }

    public PrivateStreetUsageMode getPrivateStreetsUsageMode() {
        return PrivateStreetUsageMode.values()[getPrivateStreetsUsageModeNative()];
    }

    public RouteAvoidance getRailFerriesAvoidance() {
        return RouteAvoidance.values()[getRailFerriesAvoidanceNative()];
    }

    public TurnAvoidance getRightTurnAvoidance() {
        return getRightTurnAvoidanceNative();
    }

    public Type getRouteType() {
        // Reverses setRouteType, which stored the ordinal.
        return Type.values()[getRouteTypeNative()];
    }

    public RouteAvoidance getTollRoadsAvoidance() {
        return RouteAvoidance.values()[getTollRoadsAvoidanceNative()];
    }

    public TransportMode getRoutingMode() {
        // The stored code is taken as a position in TransportMode.values(), while setRoutingMode
        // stores value().
        return TransportMode.values()[getRoutingModeNative()];
    }

    public RouteAvoidance getTunnelsAvoidance() {
        return RouteAvoidance.values()[getTunnelsAvoidanceNative()];
    }

    public TurnAvoidance getUTurnAvoidance() {
        return getUTurnAvoidanceNative();
    }
}
