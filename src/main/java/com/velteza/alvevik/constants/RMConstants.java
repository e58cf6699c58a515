package com.velteza.alvevik.constants;

/**
 * Constants shared by the legacy screens and requests.
 */
public final class RMConstants {

    /**
     * Member types offered by the business type spinner, in spinner order after its prompt entry.
     */
    public static final String[] BUSINESS_MEMBER_TYPE_ARRAY = new String[]{
            "PRIMARY_ACCOUNT",
            "SUB_ACCOUNT_ADMIN",
            "SUB_ACCOUNT_REGIONAL_MANAGER",
            "SUB_ACCOUNT_DISPATCHER",
            "SUB_ACCOUNT_PLANNER",
            "SUB_ACCOUNT_DRIVER",
            "SUB_ACCOUNT_ANALYST",
    };

    /** Account types whose store subscription is validated against the server. */
    public static final int[] ACCOUNT_TYPES_FOR_CHECKING =
            new int[]{1, 14, 30, 117, 118, 119, 120, 144, 145, 146, 147, 150, 151, 148, 149};

    private RMConstants() {
    }

    /**
     * Travel mode name to the number the route requests send: Walking 1, Trucking 3, Bicycling 4,
     * anything else (Driving) 0.
     */
    public static int convertTravelMode(String travelMode) {
        if ("Walking".equalsIgnoreCase(travelMode)) {
            return 1;
        } else if ("Trucking".equalsIgnoreCase(travelMode)) {
            return 3;
        } else if ("Bicycling".equalsIgnoreCase(travelMode)) {
            return 4;
        }
        return 0;
    }
}
