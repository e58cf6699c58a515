package com.here.odnp.gnss.cep_estimator;

import android.location.GnssMeasurement;

/**
 * Represents satellite and measurement info.
 */
class Satellite {
    // Use `calculateUid(constellation, svId)` to calculate.
    public int uid;
    public int constellation;
    public int svId;

    // GnssMeasurement multipath indicator
    public int multipathIndicator = 0;
    // GnssStatus satellite info
    public boolean usedInFix;

    /**
     * Filled only from GnssStatus: degrees for elevation and azimuth, C/N0 in dB-Hz for snr.
     */
    public float elevation;
    public float azimuth;
    public float snr;

    // GnssMeasurement satellite info
    public int state = 0;

    // Satellite memory management
    public long lastUpdateElapsedNanos;

    // Appends a flag name to a string builder if present in state.
    private static void appendState(final StringBuilder stringBuilder,
                                    final int state, final int flag, final String name) {
        if ((state & flag) != 0) {
            // '|' goes only between names, never before the first.
            if (stringBuilder.length() > 0)
                stringBuilder.append('|');
            stringBuilder.append(name);
        }
    }

    // Uses reflection to append newer/experimental state flags if available.
    private static void appendStateReflective(final StringBuilder stringBuilder,
                                              final int state,
                                              final String fieldName, final String displayName) throws Exception
    {
        // getField throws when the constant does not exist on the running platform; callers catch
        // this per flag.
        final java.lang.reflect.Field field = GnssMeasurement.class.getField(fieldName);
        final int flag = field.getInt(null);
        appendState(stringBuilder, state, flag, displayName);
    }

    // Calculates a unique satellite ID from constellation and SVID.
    public static int calculateUid(int constellation, int svId) {
        // Constellation goes in the upper 16 bits and svId in the lower, so uids are unique while
        // svId stays below 65536. Example: constellation 1, svId 5 gives 65541.
        return (constellation << 16) + svId;
    }

    @Override
    public String toString() {
        return "Satellite{" +
                "uid=" + uid +
                ", svId=" + svId +
                ", used=" + usedInFix +
                ", const=" + constellation +
                ", elev=" + elevation +
                ", az=" + azimuth +
                ", snr=" + snr +
                ", multipath=" + multipathToString(multipathIndicator) +
                ", state=" + stateToString(state) +
                '}';
    }

    // Returns a readable string for the multipath indicator value.
    private static String multipathToString(int indicator) {
        // Any value other than 1 or 2 prints as UNKNOWN.
        switch (indicator) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "DETECTED";
            case 2:
                return "NOT_DETECTED";
            default:
                return "UNKNOWN";
        }
    }

    // Returns a readable string for the satellite state bitmask.
    private static String stateToString(int state) {
        // Zero means no flags set, reported before any flag lookup.
        if (state == 0)
            return "UNKNOWN(0)";

        // Collect set flags by name for readability; ignore unknown bits.
        final StringBuilder stringBuilder = new StringBuilder();

        // Legacy/common flags
        appendState(stringBuilder, state, GnssMeasurement.STATE_CODE_LOCK, "CODE_LOCK");
        appendState(stringBuilder, state, GnssMeasurement.STATE_BIT_SYNC, "BIT_SYNC");
        appendState(stringBuilder, state, GnssMeasurement.STATE_SUBFRAME_SYNC, "SUBFRAME_SYNC");
        appendState(stringBuilder, state, GnssMeasurement.STATE_TOW_DECODED, "TOW_DECODED");
        appendState(stringBuilder, state, GnssMeasurement.STATE_MSEC_AMBIGUOUS, "MSEC_AMBIGUOUS");
        appendState(stringBuilder, state, GnssMeasurement.STATE_SYMBOL_SYNC, "SYMBOL_SYNC");
        appendState(stringBuilder, state, GnssMeasurement.STATE_GLO_STRING_SYNC, "GLO_STRING_SYNC");
        appendState(stringBuilder, state, GnssMeasurement.STATE_GLO_TOD_DECODED, "GLO_TOD_DECODED");

        // Newer/experimental flags (guarded by reflection in case not present on all APIs)
        try {
            // Each reflective flag has its own try, so one missing constant does not hide the
            // flags after it.
            appendStateReflective(stringBuilder, state, "STATE_BDS_D2_BIT_SYNC", "BDS_D2_BIT_SYNC");
        } catch (Throwable ignore) {
        }
        try {
            appendStateReflective(stringBuilder, state, "STATE_BDS_D2_SUBFRAME_SYNC", "BDS_D2_SUBFRAME_SYNC");
        } catch (Throwable ignore) {
        }
        try {
            appendStateReflective(stringBuilder, state, "STATE_GAL_E1BC_CODE_LOCK", "GAL_E1BC_CODE_LOCK");
        } catch (Throwable ignore) {
        }
        try {
            appendStateReflective(stringBuilder, state, "STATE_GAL_E1C_2ND_CODE_LOCK", "GAL_E1C_2ND_CODE_LOCK");
        } catch (Throwable ignore) {
        }
        try {
            appendStateReflective(stringBuilder, state, "STATE_SBAS_SYNC", "SBAS_SYNC");
        } catch (Throwable ignore) {
        }

        // Reached when state has bits set but none match a named flag.
        if (stringBuilder.length() == 0) {
            // Fallback: show hex if no named bits match
            stringBuilder.append("0x").append(Integer.toHexString(state));
        }
        return stringBuilder.toString();
    }

}
