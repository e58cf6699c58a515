/*
 * Wraps a native lane-information object held by pointer and turns its integer results into the
 * public enum types. Direction queries read a bit mask from native code and pass it through
 * decodeDirections into an EnumSet, and getMatchedDirection narrows that set to one value. A
 * static converter installed through setWrapperFactory turns each instance into the public
 * FTCRLaneInformation type, and create applies it across whole lists. The native object is
 * released in finalize, and a zero pointer makes the direction getters skip native calls.
 */
package com.nokia.maps;

import com.here.android.mpa.ftcr.FTCRLaneInformation;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Represents detailed lane information for a specific maneuver. Each lane provided with the corresponding
 * directions that can be taken and a state if this lane is recommended.
 */
@HybridPlus
public class FTCRLaneInformationImpl extends BaseNativeObject 
{
    private native int getDirectionsNative();
    private native int getRecommendationStateNative();
    private native int getMatchedDirectionNative();
    
    private native void destroyNative();
    
    @HybridPlusNative
    public FTCRLaneInformationImpl(long nativeptr)
    {
        super();
        // This instance owns the pointer, and finalize releases it.
        this.nativeptr = nativeptr;
    }
    
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The pointer is cleared after release so that the zero checks in getDirections and
        // getMatchedDirection treat the object as released.
        if (nativeptr != 0) {
            destroyNative();
            nativeptr = 0;
        }
    }
    
    /**
     * This is null until setWrapperFactory runs, and fromImpl dereferences it for any non-null
     * input, so it must be set before the first conversion.
     */
    private static ImplConverter<FTCRLaneInformation, FTCRLaneInformationImpl> wrapperFactory;

    static {
        NativeClassRegistry.register(FTCRLaneInformation.class);
    }

    public static FTCRLaneInformation fromImpl(FTCRLaneInformationImpl impl) {
        // Null maps to null, so create passes null list entries through as null.
        if (impl == null) return null;
        return FTCRLaneInformationImpl.wrapperFactory.create(impl);
    }

    public static void setWrapperFactory(
            ImplConverter<FTCRLaneInformation, FTCRLaneInformationImpl> wrapperFactory) {
        FTCRLaneInformationImpl.wrapperFactory = wrapperFactory;
    }
    
    /**
     * @return One or more directions to which the traffic lane can be used, UNDEFINED if none are
     * known, or an empty set if the native object has been released.
     */
    public EnumSet<FTCRLaneInformation.Direction> getDirections()
    {
        // The set starts empty, so a released object yields an empty set rather than {UNDEFINED}.
        EnumSet<FTCRLaneInformation.Direction> dirs = EnumSet.noneOf(FTCRLaneInformation.Direction.class);

        if (nativeptr != 0) {
            int nativeDirs = getDirectionsNative();
            dirs = decodeDirections(nativeDirs);
        }

        return dirs;
    }
    
    /**
     * @return detailed recommendation state of the lane.
     */
    public FTCRLaneInformation.RecommendationState getRecommendationState()
    {
        int recommendation = getRecommendationStateNative();
        // The native integer is used directly as an index into the enum's declaration order, so 0
        // gives the first constant, and a value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        return FTCRLaneInformation.RecommendationState.values()[recommendation];
    }
    
    /**
     * Returns the matched direction of this lane. A direction is returned only when exactly one
     * direction was matched.
     * @return Returns the matched direction or UNDEFINED.
     */
    public FTCRLaneInformation.Direction getMatchedDirection()
    {
        FTCRLaneInformation.Direction dir = FTCRLaneInformation.Direction.UNDEFINED;
        EnumSet<FTCRLaneInformation.Direction> dirs = EnumSet.noneOf(FTCRLaneInformation.Direction.class);

        if (nativeptr != 0) {
            int direction = getMatchedDirectionNative();
            dirs = decodeDirections(direction);
        }

        // Anything other than exactly one decoded direction, such as several bits or an empty set
        // from a released object, falls back to UNDEFINED. A native value of 0 decodes to
        // {UNDEFINED}, which has size 1, so it also returns UNDEFINED.
        if (dirs.size() == 1) {
           dir = dirs.iterator().next();
        }
        
        return dir;
    }
    
    /**
     * Each bit is tested on its own, so a combined mask yields several directions: 0x41 is 0x40 |
     * 0x1 and gives {STRAIGHT, LEFT}. Only 0 adds UNDEFINED, so a mask with only unlisted bits,
     * such as 0x4000, gives an empty set.
     */
    private static EnumSet<FTCRLaneInformation.Direction> decodeDirections(int directions)
    {
        EnumSet<FTCRLaneInformation.Direction> ret = EnumSet.noneOf(FTCRLaneInformation.Direction.class);

        // bit flags reported by the native layer
        if (directions == 0)
            ret.add(FTCRLaneInformation.Direction.UNDEFINED);

        if ((directions & 0x1) != 0)
            ret.add(FTCRLaneInformation.Direction.STRAIGHT);

        if ((directions & 0x2) != 0)
            ret.add(FTCRLaneInformation.Direction.SLIGHTLY_RIGHT);

        if ((directions & 0x4) != 0)
            ret.add(FTCRLaneInformation.Direction.RIGHT);

        if ((directions & 0x8) != 0)
            ret.add(FTCRLaneInformation.Direction.SHARP_RIGHT);

        if ((directions & 0x10) != 0)
            ret.add(FTCRLaneInformation.Direction.U_TURN_LEFT);

        if ((directions & 0x20) != 0)
            ret.add(FTCRLaneInformation.Direction.SHARP_LEFT);

        if ((directions & 0x40) != 0)
            ret.add(FTCRLaneInformation.Direction.LEFT);

        if ((directions & 0x80) != 0)
            ret.add(FTCRLaneInformation.Direction.SLIGHTLY_LEFT);

        if ((directions & 0x100) != 0)
            ret.add(FTCRLaneInformation.Direction.MERGE_RIGHT);

        if ((directions & 0x200) != 0)
            ret.add(FTCRLaneInformation.Direction.MERGE_LEFT);

        if ((directions & 0x400) != 0)
            ret.add(FTCRLaneInformation.Direction.MERGE_LANES);

        if ((directions & 0x800) != 0)
            ret.add(FTCRLaneInformation.Direction.U_TURN_RIGHT);

        if ((directions & 0x1000) != 0)
            ret.add(FTCRLaneInformation.Direction.SECOND_RIGHT);

        if ((directions & 0x2000) != 0)
            ret.add(FTCRLaneInformation.Direction.SECOND_LEFT);

        return ret;
    }

    /**
     * Builds one wrapper per element and keeps the input order. A null list throws
     * NullPointerException in the loop.
     */
    static List<FTCRLaneInformation> create(List<FTCRLaneInformationImpl> list)
    {
        List<FTCRLaneInformation> result = new ArrayList<>();

        for (FTCRLaneInformationImpl laneInformationImpl : list)
            result.add(fromImpl(laneInformationImpl));

        return result;
    }
}
