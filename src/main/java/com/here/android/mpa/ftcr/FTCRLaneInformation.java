package com.here.android.mpa.ftcr;

import com.nokia.maps.FTCRLaneInformationImpl;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.HybridPlus;

import java.util.EnumSet;

/**
 * Class that represents FTCR lane information.
 */
@HybridPlus
public class FTCRLaneInformation {
    /**
     * This enum represents possible Lane recommendation states
     */
    @HybridPlus
    public enum RecommendationState {
        // Indicates that the lane is not recommended.
        NOT_RECOMMENDED(0x00),
        // Indicates that the lane is recommended.
        RECOMMENDED(0x01);

        private int m_val;

        private RecommendationState(int val) {
            m_val = val;
        }

        public int value() {
            return m_val;
        }

    }

    /**
     * This enum defines the possible lane directions.
     */
    @HybridPlus
    public enum Direction {
        /**
         * Undefined.
         */
        UNDEFINED(0x0000),
        /**
         * Straight.
         */
        STRAIGHT(0x0001),
        /**
         * Slightly right.
         */
        SLIGHTLY_RIGHT(0x0002),
        /**
         * Right.
         */
        RIGHT(0x0004),
        /**
         * Sharp right.
         */
        SHARP_RIGHT(0x0008),
        /**
         * U-turn left.
         */
        U_TURN_LEFT(0x0010),
        /**
         * Sharp left.
         */
        SHARP_LEFT(0x0020),
        /**
         * Left.
         */
        LEFT(0x0040),
        /**
         * Slightly left.
         */
        SLIGHTLY_LEFT(0x0080),
        /**
         * Merge right.
         */
        MERGE_RIGHT(0x0100),
        /**
         * Merge left.
         */
        MERGE_LEFT(0x0200),
        /**
         * Merge lanes.
         */
        MERGE_LANES(0x0400),
        /**
         * U-turn right.
         */
        U_TURN_RIGHT(0x0800),
        /**
         * Second right.
         */
        SECOND_RIGHT(0x1000),
        /**
         * Second left.
         */
        SECOND_LEFT(0x2000);

        /**
         * Each value except UNDEFINED is a distinct single bit, so several directions fit in one
         * int mask. For example, STRAIGHT plus RIGHT gives 0x0001 | 0x0004 = 0x0005. UNDEFINED is
         * 0 and sets no bit.
         */
        private int m_val;

        private Direction(int val) {
            m_val = val;
        }

        public int value() {
            return m_val;
        }

    }

    static {
        // Registers how the implementation layer wraps an impl. Every conversion builds a new
        // wrapper object.
        FTCRLaneInformationImpl.setWrapperFactory(new ImplConverter<FTCRLaneInformation,
                FTCRLaneInformationImpl>() {

            @Override
            public FTCRLaneInformation convert(FTCRLaneInformationImpl impl) {
                return new FTCRLaneInformation(impl);
            }
        });
    }

    private final FTCRLaneInformationImpl impl;

    /**
     * Private, so instances come only from the converter registered above.
     */
    private FTCRLaneInformation(FTCRLaneInformationImpl impl) {
        this.impl = impl;
    }

    /**
     * Get allowed lane directions in {@link FTCRLaneInformation.Direction} format.
     *
     * @return returns EnumSet<Direction>
     */
    public EnumSet<Direction> getDirections() {
        // Returns a set, which may contain several allowed directions at once.
        return impl.getDirections();
    }

    /**
     * Get matched lane directions in {@link FTCRLaneInformation.Direction} format.
     *
     * @return matched direction.
     */
    public Direction getMatchedDirection() {
        // Returns a single direction, unlike the set returned by getDirections.
        return impl.getMatchedDirection();
    }

    /**
     * Get lane recommendation state in {@link FTCRLaneInformation.RecommendationState} format.
     *
     * @return returns RecommendationState enum
     */
    public RecommendationState getRecommendationState() {
        return impl.getRecommendationState();
    }
}
