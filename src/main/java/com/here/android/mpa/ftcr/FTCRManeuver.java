package com.here.android.mpa.ftcr;

import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.FTCRManeuverImpl;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.ExcludeFromDoc;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

/**
 * FTCRManeuver represents a single maneuver which surrounds a segment of the route where traveling
 * onto the intended route direction differs from the previous segment.
 */
@HybridPlus
public class FTCRManeuver {
    /**
     * This enum represents possible FTCR Actions for the Maneuver
     */
    @HybridPlus
    public enum Action {
        // Indicates that Action is undefined
        UNDEFINED(0x00),
        // Indicates a departure
        DEPART(0x01),
        // Indicates that starting point is an airport
        DEPART_AIRPORT(0x02),
        // Indicates that endpoint is reached.
        ARRIVE(0x03),
        // Indicates that endpoint is an airport.
        ARRIVE_AIRPORT(0x04),
        // Indicates that endpoint is a point on the left
        ARRIVE_LEFT(0x05),
        // Indicates that endpoint is a point on the right
        ARRIVE_RIGHT(0x06),
        // Indicates a loop to the left.
        LEFT_LOOP(0x07),
        // Indicates a U-turn to the left.
        LEFT_U_TURN(0x08),
        // Indicates a sharp left turn.
        SHARP_LEFT_TURN(0x09),
        // Indicates a left turn.
        LEFT_TURN(0x0A),
        // Indicates a slight left turn
        SLIGHT_LEFT_TURN(0x0B),
        // Continue on the road.
        CONTINUE_ON(0x0C),
        // Indicates a slight right turn.
        SLIGHT_RIGHT_TURN(0x0D),
        // Indicates a right turn.
        RIGHT_TURN(0x0E),
        // Indicates a sharp right turn.
        SHARP_RIGHT_TURN(0x0F),
        // Indicates a U-turn to the right hand side.
        RIGHT_U_TURN(0x10),
        // Indicates a right loop.
        RIGHT_LOOP(0x11),
        // Keep left on a motorway exit.
        LEFT_EXIT(0x12),
        // Keep right on a motorway exit.
        RIGHT_EXIT(0x13),
        // Keep left on a motorway ramp.
        LEFT_RAMP(0x14),
        // Keep right on a motorway ramp.
        RIGHT_RAMP(0x15),
        // Keep left at a fork.
        LEFT_FORK(0x16),
        // Keep middle at a fork.
        MIDDLE_FORK(0x17),
        // Keep right at a fork.
        RIGHT_FORK(0x18),
        // Merge or turn left.
        LEFT_MERGE(0x19),
        // Merge or turn right.
        RIGHT_MERGE(0x1A),
        // The name of the road or highway changes at this maneuver.
        NAME_CHANGE(0x1B),
        // Traffic circle—this maneuver consists of entering and exiting the traffic circle.
        TRAFFIC_CIRCLE(0x1C),
        // The route transitions to a ferry for its next maneuver.
        FERRY(0x1D),
        // Indicates an exit.
        EXIT(0x36),
        // Indicates a keep left, right, or straight.
        KEEP(0x37),
        // Left roundabout exit onto road 1.
        LEFT_ROUNDABOUT_EXIT_1(0x1E),
        // Left roundabout exit onto road 2.
        LEFT_ROUNDABOUT_EXIT_2(0x1F),
        // Left roundabout exit onto road 3.
        LEFT_ROUNDABOUT_EXIT_3(0x20),
        // Left roundabout exit onto road 4.
        LEFT_ROUNDABOUT_EXIT_4(0x21),
        // Left roundabout exit onto road 5.
        LEFT_ROUNDABOUT_EXIT_5(0x22),
        // Left roundabout exit onto road 6.
        LEFT_ROUNDABOUT_EXIT_6(0x23),
        // Left roundabout exit onto road 7.
        LEFT_ROUNDABOUT_EXIT_7(0x24),
        // Left roundabout exit onto road 8.
        LEFT_ROUNDABOUT_EXIT_8(0x25),
        // Left roundabout exit onto road 9.
        LEFT_ROUNDABOUT_EXIT_9(0x26),
        // Left roundabout exit onto road 10.
        LEFT_ROUNDABOUT_EXIT_10(0x27),
        // Left roundabout exit onto road 11.
        LEFT_ROUNDABOUT_EXIT_11(0x28),
        // Left roundabout exit onto road 12.
        LEFT_ROUNDABOUT_EXIT_12(0x29),
        // Right roundabout exit onto road 1.
        RIGHT_ROUNDABOUT_EXIT_1(0x2A),
        // Right roundabout exit onto road 2.
        RIGHT_ROUNDABOUT_EXIT_2(0x2B),
        // Right roundabout exit onto road 3.
        RIGHT_ROUNDABOUT_EXIT_3(0x2C),
        // Right roundabout exit onto road 4.
        RIGHT_ROUNDABOUT_EXIT_4(0x2D),
        // Right roundabout exit onto road 5.
        RIGHT_ROUNDABOUT_EXIT_5(0x2E),
        // Right roundabout exit onto road 6.
        RIGHT_ROUNDABOUT_EXIT_6(0x2F),
        // Right roundabout exit onto road 7.
        RIGHT_ROUNDABOUT_EXIT_7(0x30),
        // Right roundabout exit onto road 8.
        RIGHT_ROUNDABOUT_EXIT_8(0x31),
        // Right roundabout exit onto road 9.
        RIGHT_ROUNDABOUT_EXIT_9(0x32),
        // Right roundabout exit onto road 10.
        RIGHT_ROUNDABOUT_EXIT_10(0x33),
        // Right roundabout exit onto road 11.
        RIGHT_ROUNDABOUT_EXIT_11(0x34),
        // Right roundabout exit onto road 12.
        RIGHT_ROUNDABOUT_EXIT_12(0x35),
        // Default value of the action, when there is no mapping between the native enum id and
        // the Action enum .
        INVALID(0xFF);

        /**
         * This is the native code, not the ordinal. Constants are not declared in code order: EXIT
         * 0x36 and KEEP 0x37 come before the roundabout exits. So ordinal() must not stand in for
         * it. Roundabout codes rise in steps of one. Left exit n is 0x1D + n, so exit 1 is 0x1E
         * and exit 12 is 0x29. Right exit n is 0x29 + n, so exit 12 is 0x35.
         */
        final int value; // package private scope

        private Action(int value) {
            this.value = value;
        }

        /**
         * Converts native enum id to the corresponding {@link FTCRManeuver.Action} item.
         *
         * @param id native enum value
         *
         * @return the corresponding {@link FTCRManeuver.Action} item or INVALID if the id is
         * unknown.
         */
        @ExcludeFromDoc
        public static Action fromId(int id) {
            // Scans values() linearly by code, so declaration order does not matter. values()
            // returns a new array on each call. If two constants ever shared a code, the first one
            // declared would win.
            for (Action e : values()) {
                if (e.value == id) {
                    return e;
                }
            }

            // Any code without a match ends as INVALID, so callers get no exception. 0xFF itself
            // also maps to INVALID.
            return INVALID;
        }

        /**
         * Returns the value of this enum
         *
         * @return native value of this enum
         */
        @ExcludeFromDoc
        public int value() {
            return value;
        }

    }

    /**
     * This enum represents possible FTCR direction for Maneuver
     */
    @HybridPlus
    public enum Direction {
        /**
         * No direction.
         */
        UNDEFINED(0x00),
        /**
         * Forward.
         */
        FORWARD(0x01),
        /**
         * Bear right.
         */
        BEAR_RIGHT(0x02),
        /**
         * Light right.
         */
        LIGHT_RIGHT(0x03),
        /**
         * Right.
         */
        RIGHT(0x04),
        /**
         * Hard right.
         */
        HARD_RIGHT(0x05),
        /**
         * U-turn right.
         */
        U_TURN_RIGHT(0x06),
        /**
         * Bear Left.
         */
        BEAR_LEFT(0x07),
        /**
         * Light Left.
         */
        LIGHT_LEFT(0x08),
        /**
         * Left.
         */
        LEFT(0x09),
        /**
         * Hard left.
         */
        HARD_LEFT(0x0A),
        /**
         * U-turn left.
         */
        U_TURN_LEFT(0x0B),
        // Default value of the direction, when there is no mapping between the native enum id and
        // the Direction enum .
        INVALID(0xFF);

        /**
         * This is the native code. Codes 0x00 to 0x0B follow declaration order, and INVALID sits
         * at 0xFF outside that run.
         */
        final int value; // package private scope

        private Direction(int value) {
            this.value = value;
        }

        /**
         * Converts native enum id to the corresponding {@link FTCRManeuver.Direction} item.
         *
         * @param id native enum value
         *
         * @return the corresponding {@link FTCRManeuver.Direction} item or INVALID if the id is
         * unknown.
         */
        @ExcludeFromDoc
        public static Direction fromId(int id) {
            // Same lookup as Action.fromId: it matches by code and the first hit wins.
            for (Direction e : values()) {
                if (e.value == id) {
                    return e;
                }
            }

            // Unknown codes map to INVALID instead of failing.
            return INVALID;
        }

    }

    static {
        // Registers the converter the implementation layer uses to wrap impls. Each call creates a
        // fresh FTCRManeuver.
        FTCRManeuverImpl.setWrapperFactory(new ImplConverter<FTCRManeuver, FTCRManeuverImpl>() {

            @Override
            public FTCRManeuver convert(FTCRManeuverImpl impl) {
                return new FTCRManeuver(impl);
            }
        });
    }

    private final FTCRManeuverImpl impl;

    /**
     * Private, so wrappers are made only by the converter registered above.
     */
    private FTCRManeuver(FTCRManeuverImpl impl) {
        this.impl = impl;
    }

    /**
     * Obtains the action in a format specific to this {@link FTCRManeuver}.
     *
     * @return enum describing the action
     *
     */
    public Action getAction() {
        // The native int is mapped through fromId, so an unknown value gives Action.INVALID and
        // never null.
        return Action.fromId(impl.getActionNative());
    }

    /**
     * Obtains the direction in a format specific to this {@link FTCRManeuver}.
     *
     * @return returns enum describing the direction
     *
     */
    public Direction getDirection() {
        // As with getAction, unknown native values become Direction.INVALID.
        return Direction.fromId(impl.getDirectionNative());
    }

    /**
     * Gets the textual instruction of the maneuver.
     *
     * @return The textual instruction of the maneuver.
     */
    public String getInstruction() {
        return impl.getInstructionNative();
    }

    /**
     * Get lane information, i.e. lanes getting onto this Maneuver
     *
     * @return returns FTCRLaneInformation
     */
    public List<FTCRLaneInformation> getLaneInformation() {
        return impl.getLaneInformation();
    }

    /**
     * Obtains the combined length of all segments included in the maneuver.
     *
     * @return length in native format
     */
    public long getLength() {
        return impl.getLengthNative();
    }

    /**
     * Get names of the roads to the next Maneuver
     *
     * @return List of Strings
     */
    public List<String> getNextRoadNames() {
        return impl.getNextRoadNamesNative();
    }

    /**
     * Obtains position of maneuver.
     *
     * @return The geographic coordinates .
     */
    public GeoCoordinate getPosition() {
        return impl.getPosition();
    }

    /**
     * Get names of the roads from the current Maneuver
     *
     * @return List of Strings
     */
    public List<String> getRoadNames() {
        return impl.getRoadNamesNative();
    }

    /**
     * Obtains the combined travel time of all segments included in the maneuver.
     *
     * @return travel time in native format.
     */
    public long getTravelTime() {
        return impl.getTravelTimeNative();
    }
}
