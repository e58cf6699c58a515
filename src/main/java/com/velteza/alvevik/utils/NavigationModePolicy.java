package com.velteza.alvevik.utils;

/**
 * Reads the navigation mode an account configuration sets (0 single destination, 1 continuous).
 */
public class NavigationModePolicy {

    public static final int SINGLE_DESTINATION = 0;
    public static final int CONTINUOUS = 1;

    /**
     * Returns the configured mode, or null when the value is blank or not a known mode.
     */
    public static Integer parseConfiguredMode(String configuredModeValue) {
        if (configuredModeValue == null || configuredModeValue.trim().isEmpty()) {
            return null;
        }
        try {
            int mode = Integer.parseInt(configuredModeValue.trim());
            return mode == SINGLE_DESTINATION || mode == CONTINUOUS ? mode : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
