package com.here.sdk.transport;

/**
 * Vehicle restriction type.
 *
 * <p>List of all possible types of restrictions.
 */
public enum RestrictionType {
    /**
     * The weight of the vehicle.
     */
    WEIGHT(0),
    /**
     * The gross weight of the vehicle.
     */
    GROSS_WEIGHT(1),
    /**
     * The weight per axle of the vehicle.
     */
    WEIGHT_PER_AXLE(2),
    /**
     * Payload capacity of the vehicle.
     */
    PAYLOAD_CAPACITY(3),
    /**
     * Empty weight of the vehicle.
     */
    EMPTY_WEIGHT(4),
    /**
     * Vehicle height.
     */
    HEIGHT(5),
    /**
     * Vehicle width.
     */
    WIDTH(6),
    /**
     * Vehicle length.
     */
    LENGTH(7),
    /**
     * Distance between the kingpin and the rear axle.
     *
     * <p>Unit: centimeter.
     */
    KINGPIN_TO_REAR_AXLE_DISTANCE_IN_CENTIMETERS(8),
    /**
     * The wheels per axle count.
     */
    WHEELS_PER_AXLE(9),
    /**
     * Distance between axles.
     */
    DISTANCE_BETWEEN_AXLES(10),
    /**
     * Weight per axle, by axle count.
     */
    WEIGHT_PER_AXLE_COUNT(11),
    /**
     * Weight per axle group.
     */
    WEIGHT_PER_AXLE_GROUP(12);

    /**
     * The codes are set explicitly, so reordering or inserting constants leaves each value
     * unchanged even though ordinal() shifts. For example, HEIGHT stays 5 wherever it sits.
     */
    public final int value;

    RestrictionType(int value) {
        this.value = value;
    }
}
