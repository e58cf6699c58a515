package com.velteza.alvevik.utils;

public class ReleaseUtil {
    private static long getMemberIdLastTwoDigits() {
        return AccountUtils.getMemberID() % 100;
    }

    /**
     * Bounds are inclusive on memberID % 100. For example, 0..9 releases to IDs ending 00–09.
     */
    public static boolean isFeatureReleasedForUser(long releaseChanceLowerLimit, long releaseChanceUpperLimit) {
        long memberIdLastTwoDigits = getMemberIdLastTwoDigits();
        return memberIdLastTwoDigits >= releaseChanceLowerLimit && memberIdLastTwoDigits <= releaseChanceUpperLimit;
    }

    /**
     * Sign-up popup variant A (0) for member ids ending 00 up to the limit, variant B (1) above.
     */
    public static int getSignupPopupVariantId(int firstVariantMemberIdUpperLimit) {
        return isFeatureReleasedForUser(0, firstVariantMemberIdUpperLimit) ? 0 : 1;
    }
}
