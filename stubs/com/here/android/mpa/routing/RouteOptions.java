// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.routing;

import java.util.EnumSet;

/**
 * The TransportMode, Type and HazardousGoodType enums in this stub hold only the constants listed
 * here, unlike the SDK, whose enums have more, such as pedestrian transport and further hazardous
 * goods.
 */
public final class RouteOptions {
    public enum TransportMode {
        CAR,
        TRUCK
    }

    public enum Type {
        FASTEST,
        SHORTEST
    }

    public enum HazardousGoodType {
        EXPLOSIVE,
        FLAMMABLE,
        RADIOACTIVE
    }

    private TransportMode transportMode = TransportMode.CAR;
    private Type routeType = Type.FASTEST;
    private boolean highwaysAllowed = true;
    private int routeCount = 1;
    private float truckHeight;
    private float truckWidth;
    private float truckLength;
    private float truckLimitedWeight;
    private float truckWeightPerAxle;
    private EnumSet<HazardousGoodType> truckShippedHazardousGoods = EnumSet.noneOf(HazardousGoodType.class);

    public TransportMode getTransportMode() {
        return transportMode;
    }

    public RouteOptions setTransportMode(TransportMode mode) {
        transportMode = mode;
        return this;
    }

    public Type getRouteType() {
        return routeType;
    }

    public RouteOptions setRouteType(Type type) {
        routeType = type;
        return this;
    }

    public boolean areHighwaysAllowed() {
        return highwaysAllowed;
    }

    public RouteOptions setHighwaysAllowed(boolean allowed) {
        highwaysAllowed = allowed;
        return this;
    }

    public int getRouteCount() {
        return routeCount;
    }

    /** How many alternatives to return, at least one. */
    public RouteOptions setRouteCount(int count) {
        if (count < 1) throw new IllegalArgumentException("route count must be at least 1");
        routeCount = count;
        return this;
    }

    /** Meters. */
    public RouteOptions setTruckHeight(float meters) {
        truckHeight = meters;
        return this;
    }

    /** Meters. */
    public RouteOptions setTruckWidth(float meters) {
        truckWidth = meters;
        return this;
    }

    /** Meters. */
    public RouteOptions setTruckLength(float meters) {
        truckLength = meters;
        return this;
    }

    /** Tons. */
    public RouteOptions setTruckLimitedWeight(float tons) {
        truckLimitedWeight = tons;
        return this;
    }

    /** Tons. */
    public RouteOptions setTruckWeightPerAxle(float tons) {
        truckWeightPerAxle = tons;
        return this;
    }

    public RouteOptions setTruckShippedHazardousGoods(EnumSet<HazardousGoodType> goods) {
        truckShippedHazardousGoods = EnumSet.copyOf(goods);
        return this;
    }

    public float getTruckHeight() {
        return truckHeight;
    }

    public float getTruckWidth() {
        return truckWidth;
    }

    public float getTruckLength() {
        return truckLength;
    }

    public float getTruckLimitedWeight() {
        return truckLimitedWeight;
    }

    public float getTruckWeightPerAxle() {
        return truckWeightPerAxle;
    }

    public EnumSet<HazardousGoodType> getTruckShippedHazardousGoods() {
        return truckShippedHazardousGoods;
    }
}
