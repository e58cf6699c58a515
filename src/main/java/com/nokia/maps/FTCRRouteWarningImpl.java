/*
 * Wraps one native route warning and exposes its category, truck restriction code, route link
 * sequence number, duration, country code and message. Native warning lists are turned into public
 * FTCRRouteWarning objects through a static converter. setFactory must install that converter
 * before create is called.
 */
package com.nokia.maps;

import com.here.android.mpa.ftcr.FTCRRouteWarning;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@HybridPlus
public class FTCRRouteWarningImpl extends BaseNativeObject {

    static ImplConverter<FTCRRouteWarning, FTCRRouteWarningImpl> warningWrapperFactory;

    static {
        NativeClassRegistry.register(FTCRRouteWarning.class);
    }

    @HybridPlusNative
    public FTCRRouteWarningImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    public static void setFactory(ImplConverter<FTCRRouteWarning, FTCRRouteWarningImpl> factory) {
        warningWrapperFactory = factory;
    }

    public static List<FTCRRouteWarning> create(List<FTCRRouteWarningImpl> implList) {
        // An empty input gives the shared immutable empty list, and a null input throws at
        // isEmpty(). Any other input yields a new list with one converted warning per impl, in the
        // same order.
        if (implList.isEmpty())
            return Collections.emptyList();

        List<FTCRRouteWarning> resultList =
                new ArrayList<FTCRRouteWarning>(implList.size());

        for (FTCRRouteWarningImpl impl : implList) {
            resultList.add(warningWrapperFactory.convert(impl));
        }

        return resultList;
    }

    private native int getWarningCategoryCodeNative();

    public native int getTruckRestrictionCategoryCodeNative();

    public native int getRouteLinkSeqNumberNative();

    public native long getDurationNative();

    public native String getIsoCountryCodeNative();

    public native String getMessageNative();

    public FTCRRouteWarning.Category getCategory() {
        // The native warning category code is mapped to a public Category by Category.fromId.
        return FTCRRouteWarning.Category.fromId(getWarningCategoryCodeNative());
    }

}
