/*
 * Wraps a native maneuver object held by pointer, so most getters are native calls made directly
 * on it. Position and lane information are first fetched as internal objects and then converted to
 * the public types. A static converter set through setWrapperFactory produces the public
 * FTCRManeuver for each instance, and finalize releases the native object.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.ftcr.FTCRLaneInformation;
import com.here.android.mpa.ftcr.FTCRManeuver;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.List;

/**
 * This class represents a maneuver in a route.
 */
@HybridPlus
public class FTCRManeuverImpl extends BaseNativeObject
{
    public native int getDirectionNative();
    public native int getActionNative();
    public native String getInstructionNative();
    public native long getTravelTimeNative();
    public native long getLengthNative();
    private native GeoCoordinateImpl getPositionNative();
    public native List<String> getRoadNamesNative();
    public native List<String> getNextRoadNamesNative();
    private native List<FTCRLaneInformationImpl> getLaneInformationNative();
    
    private native void destroyNative();
    
    @HybridPlusNative
    public FTCRManeuverImpl(long nativeptr)
    {
        super();
        this.nativeptr = nativeptr;
    }
    
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroyNative();
    }
    
    /**
     * This is package-visible and null until setWrapperFactory runs, and fromImpl needs it for any
     * non-null maneuver.
     */
    static ImplConverter<FTCRManeuver, FTCRManeuverImpl> wrapperFactory;

    static {
        NativeClassRegistry.register(FTCRManeuver.class);
    }

    public static FTCRManeuver fromImpl(FTCRManeuverImpl impl) {
        if (impl == null) return null;
        return FTCRManeuverImpl.wrapperFactory.create(impl);
    }

    public static void setWrapperFactory(
            ImplConverter<FTCRManeuver, FTCRManeuverImpl> wrapperFactory) {
        FTCRManeuverImpl.wrapperFactory = wrapperFactory;
    }
    
    /**
     * @return FTCRLaneInformation provided with the maneuver.
     */
    public List<FTCRLaneInformation> getLaneInformation()
    {
        // The native list is converted element by element, so each lane gets its own public
        // wrapper.
        return FTCRLaneInformationImpl.create(getLaneInformationNative());
    }
    
    /**
     * @return GeoCoordinate of the maneuver position.
     */
    public GeoCoordinate getPosition()
    {
        // The native coordinate is converted to the public GeoCoordinate by
        // GeoCoordinateImpl.create.
        return GeoCoordinateImpl.create(getPositionNative());
    }
}
