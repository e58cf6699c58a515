package com.here.odnp.gnss.cep_estimator;

import android.content.Context;

import com.here.odnp.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Estimate the CEP value based on GNSS measurements and provided threshold
 *
 * This class provides GNSS-based Circular Error Probable (CEP)
 * estimation using satellite information from the GNSS callbacks.
 *
 * ALGORITHM OVERVIEW:
 *
 * 0. GOOGLE PIXEL DEVICES
 *    - The device's own CEP is used (useDeviceCep), no estimation is done.
 *
 * 1. SATELLITE FILTERING
 *    - Only satellites used in the fix are considered.
 *    - Filter satellites by elevation mask (≥30°).
 *    - Filter satellites by adaptive signal strength threshold (75% of the strongest SNR
 *      this session has ever observed, clamped to the configured range).
 *    - Handling multipath indicator:
 *        - 0 (unknown):      accepted
 *        - 1 (detected):     excluded
 *        - 2 (not detected): accepted
 *    - The best SNR per satellite is kept.
 *
 * 2. NO SIGNAL -> 1000 m
 *    - No satellites, no used satellites or no good satellites -> large CEP (1000 m).
 *
 * 3. GEOMETRY QUALITY (weak geomQuality -> larger CEP)
 *    - A single good satellite gets the poor geometry quality.
 *    - Otherwise the mean angle between each satellite and the average direction,
 *      divided by 90°, capped at 1 (1 is perfect geometry).
 *
 * 4. WEIGHTED SATELLITE COUNT (weak count -> larger CEP)
 *    - Weighted count: sum of the good satellites' SNR divided by the SNR threshold.
 *    - Satellite count factor: good satellite count / 6, capped at 1.
 *
 * 5. FINAL CEP
 *    - Multiply weighted sat count, geometry quality, and sat count factor.
 *    - Divide the base accuracy by this product.
 */
public class GnssCepEstimator {

    /**
     * Every early return in calculateCep leaves cepEstimate at 1000 m; the Pixel path returns
     * before observing satellites, so the adaptive threshold never moves there.
     */
    private static final String TAG = "posclient." + GnssCepEstimator.class.getSimpleName();

    /**
     * Adaptive SNR threshold manager that automatically adjusts the threshold
     * based on the strongest SNR observed during the session.
     */
    public static class AdaptiveSnrThreshold {
        private static final String TAG = AdaptiveSnrThreshold.class.getSimpleName();
        /** Default threshold multiplier (75% of strongest SNR observed) */
        public static final float THRESHOLD_MULTIPLIER = 0.75f;

        /** Default minimum strongest SNR (dB-Hz) */
        public static final float DEFAULT_MIN_STRONGEST_SNR = 30.0f;

        /** Default maximum strongest SNR (dB-Hz) */
        public static final float DEFAULT_MAX_STRONGEST_SNR = 40.0f;

        /** Default initial strongest SNR (dB-Hz) */
        public static final float DEFAULT_STRONGEST_SNR = 35.0f;

        /**
         * The setters keep mMinStrongestSnr <= mMaxStrongestSnr, and mStrongestSnrEverObserved
         * stays within that range.
         */
        private float mMinStrongestSnr;
        private float mMaxStrongestSnr;
        private float mStrongestSnrEverObserved;

        /**
         * Starts at 35 dB-Hz, giving a threshold of 35 x 0.75 = 26.25 dB-Hz before any satellite
         * is seen.
         */
        public AdaptiveSnrThreshold() {
            mMinStrongestSnr = DEFAULT_MIN_STRONGEST_SNR;
            mMaxStrongestSnr = DEFAULT_MAX_STRONGEST_SNR;
            mStrongestSnrEverObserved = DEFAULT_STRONGEST_SNR;
            Log.d(TAG, "Initialized with default strongestSnrEverObserved: " + mStrongestSnrEverObserved);
        }

        /**
         * Set the minimum strongest SNR threshold
         */
        public void setMinStrongestSnr(float minSnr) {
            // Capping at the current max keeps min <= max; a larger value is lowered to the max.
            mMinStrongestSnr = Math.min(minSnr, mMaxStrongestSnr);
            // If current strongest SNR is below new minimum, adjust it
            if (mStrongestSnrEverObserved < mMinStrongestSnr) {
                mStrongestSnrEverObserved = mMinStrongestSnr;
            }
            Log.d(TAG, "Updated minStrongestSnr: " + mMinStrongestSnr);
        }

        /**
         * Set the maximum strongest SNR threshold
         */
        public void setMaxStrongestSnr(float maxSnr) {
            // Raising to the current min keeps max >= min, mirroring setMinStrongestSnr.
            mMaxStrongestSnr = Math.max(maxSnr, mMinStrongestSnr);
            // If current strongest SNR is above new maximum, cap it
            if (mStrongestSnrEverObserved > mMaxStrongestSnr) {
                mStrongestSnrEverObserved = mMaxStrongestSnr;
            }
            Log.d(TAG, "Updated maxStrongestSnr: " + mMaxStrongestSnr);
        }

        /**
         * Reset the threshold to default state.
         * Resets strongestSnrEverObserved to the middle of the configured range.
         */
        public void reset() {
            // With the default 30 to 40 range the midpoint is 35, the same as
            // DEFAULT_STRONGEST_SNR.
            mStrongestSnrEverObserved = (mMinStrongestSnr + mMaxStrongestSnr) / 2.0f;
            Log.d(TAG, "Reset to default strongestSnrEverObserved: " + mStrongestSnrEverObserved);
        }

        /**
         * Update the adaptive threshold with a new observation
         *
         * @param satList List of satellites to evaluate
         */
        public void observeSatellites(List<Satellite> satList) {
            // Every satellite in the list is observed, including ones not used in the fix or below
            // the elevation mask.
            for (Satellite sat : satList) {
                observeSnr(sat.snr);
            }
        }

        /**
         * Update the adaptive threshold with a new observation
         *
         * @param snr The current strongest SNR (dB-Hz)
         */
        public void observeSnr(float snr) {
            // The value is clamped before comparing, so the stored strongest SNR only rises, and
            // never past the max. Example with 30 to 40: 48 becomes 40; 20 becomes 30, which does
            // not beat 35.
            float clampedSnr = Math.max(mMinStrongestSnr, Math.min(snr, mMaxStrongestSnr));
            if (clampedSnr > mStrongestSnrEverObserved) {
                float oldValue = mStrongestSnrEverObserved;
                mStrongestSnrEverObserved = clampedSnr;
                Log.d(TAG, "Updated strongestSnrEverObserved: " + oldValue + " -> " + mStrongestSnrEverObserved + " (from observed: " + snr + ")");
            }
        }

        /**
         * Get the current strongest SNR observed value
         *
         * @return The strongest SNR observed during this session (dB-Hz)
         */
        public float getStrongestSnrEverObserved() {
            return mStrongestSnrEverObserved;
        }

        /**
         * Calculate the current SNR threshold based on the strongest SNR observed
         *
         * @return The calculated SNR threshold (dB-Hz)
         */
        public float getGoodSnrThreshold() {
            // Ranges from 22.5 to 30 dB-Hz with the default 30 to 40 range, so it is never zero
            // while the min is positive.
            return mStrongestSnrEverObserved * THRESHOLD_MULTIPLIER;
        }
    }

    /**
     * Result of a CEP estimation.
     * Created by {@link #calculateCep(List)}.
     */
    public static class Estimate {

        /**
         * Not final: calculateCep replaces it only when a full estimate succeeds; otherwise it
         * stays at the 1000 m default.
         */
        public float cepEstimate;
        public final float maxGnssUncertainty;
        long totalSatCount;
        long usedSatCount;
        long goodSatCount;
        /**
         * NaN marks values not computed because calculateCep returned early; toCsv writes them as
         * "NaN".
         */
        float weightedCount = Float.NaN;
        float geometryQuality = Float.NaN;
        float satelliteCountFactor = Float.NaN;

        // Multipath indicator statistics
        int multipathUnknownCount;
        int multipathDetectedCount;
        int multipathNotDetectedCount;

        /**
         * When true, no estimation was done and cepEstimate holds only the 1000 m default, not an
         * estimate.
         */
        public boolean useDeviceCep;

        public Estimate(float cepEstimate, float maxGnssUncertainty) {
            this.cepEstimate = cepEstimate;
            this.maxGnssUncertainty = maxGnssUncertainty;
        }

        /**
         * Column order must match csvHeader; c separates columns and no separator follows the last
         * one.
         */
        public String toCsv(String c) {
            String retval = "";
            retval += cepEstimate + c;
            retval += totalSatCount + c;
            retval += usedSatCount + c;
            retval += goodSatCount + c;
            retval += weightedCount + c;
            retval += multipathUnknownCount + c;
            retval += multipathDetectedCount + c;
            retval += multipathNotDetectedCount + c;
            retval += geometryQuality + c;
            retval += satelliteCountFactor;
            return retval;
        }

        public static String csvHeader(String c) {
            String retval = "";
            retval += "hCepEstimate" + c;
            retval += "totalSatCount" + c;
            retval += "usedSatCount" + c;
            retval += "goodSatCount" + c;
            retval += "weightedCount" + c;
            retval += "mpUnknown" + c;
            retval += "mpDetected" + c;
            retval += "mpNotDetected" + c;
            retval += "geometryQuality" + c;
            retval += "satelliteCountFactor";
            return retval;
        }
    }

    /** Ignore satellites below this elevation (degrees). */
    final float mMinElevation = 30.0f;
    /** Number of good satellites at which the satellite count factor reaches 1. */
    final int mGoodSatelliteCount = 6;
    /** Estimate reported when no CEP can be computed (meters). */
    final float mMaxEstimatedAccuracy = 1000.0f;
    /** Maximum uncertainty GNSS can report (meters). */
    final float mMaxGnssHorizantalUncertainty = 9.0f;
    /** Geometry quality used when only a single good satellite is available. */
    final float mPoorGeometryQuality = 0.2f;
    /** Base accuracy (meters) for reference. */
    final float mBaseAccuracy = 30.0f;

    /** Adaptive SNR threshold manager. */
    final AdaptiveSnrThreshold mAdaptiveSnrThreshold = new AdaptiveSnrThreshold();
    private final boolean mIsPixelDevice;

    /**
     * Pixel detection runs once here; the result is fixed for the estimator's lifetime.
     */
    GnssCepEstimator(Context context) {
        this(context, DeviceUtils.isGooglePixelDevice());
    }

    /**
     * Constructor that allows overriding the Pixel device check.
     */
    GnssCepEstimator(Context context, boolean isPixelDevice) {
        mIsPixelDevice = isPixelDevice;
        applyPreferences();
    }

    /**
     * Apply all configurable thresholds.
     */
    void applyPreferences() {
        // Only updateAdaptiveSnrRange changes state; the other update methods log the fixed field
        // values.
        updateMinElevation();
        updateMinGoodSatelliteCount();
        updateBaseAccuracy();
        updateMaxGnssHorizontalUncertainty();
        updatePoorGeometryQuality();
        updateAdaptiveSnrRange();
    }

    // ============================================================================
    // Configuration update methods
    // ============================================================================

    void updateAdaptiveSnrRange() {
        float minSnr = AdaptiveSnrThreshold.DEFAULT_MIN_STRONGEST_SNR;
        float maxSnr = AdaptiveSnrThreshold.DEFAULT_MAX_STRONGEST_SNR;
        
        // Order matters because each setter clamps against the other bound. Example: with range 30
        // to 40, setting min 45 first gives min 40, then max 50 gives 40 to 50.
        mAdaptiveSnrThreshold.setMinStrongestSnr(minSnr);
        mAdaptiveSnrThreshold.setMaxStrongestSnr(maxSnr);
        
        Log.d(TAG, "updateAdaptiveSnrRange: min=" + minSnr + ", max=" + maxSnr);
    }

    void updateBaseAccuracy() {
        float baseAccuracy = mBaseAccuracy;
        
        Log.d(TAG, "updateBaseAccuracy: " + baseAccuracy);
    }

    void updateMaxGnssHorizontalUncertainty() {
        float maxGnssHorizantalUncertainty = mMaxGnssHorizantalUncertainty;
        
        Log.d(TAG, "updateMaxGnssHorizontalUncertainty: " + maxGnssHorizantalUncertainty);
    }

    void updateMinElevation() {
        float minElevation = mMinElevation;
        
        Log.d(TAG, "updateMinElevation: " + minElevation);
    }

    void updateMinGoodSatelliteCount() {
        int goodSatelliteCount = mGoodSatelliteCount;
        
        Log.d(TAG, "updateMinGoodSatelliteCount: " + goodSatelliteCount);
    }

    void updatePoorGeometryQuality() {
        float poorGeometryQuality = mPoorGeometryQuality;
        
        Log.d(TAG, "updatePoorGeometryQuality: " + poorGeometryQuality);
    }

    /**
     * Calculate the CEP estimate based on the satellite information.
     * This is called by the {@link GnssEventManager}.
     *
     * @param satList List of satellites to evaluate
     * @return Estimate summarizing the CEP estimation.
     */
    public Estimate calculateCep(List<Satellite> satList) {
        // Every early return below leaves cepEstimate at 1000 m and the NaN fields unset.
        final Estimate retval = new Estimate(mMaxEstimatedAccuracy, mMaxGnssHorizantalUncertainty);
        // For Google Pixel devices, return immediately with the device's reported CEP
        if (mIsPixelDevice) {
            Log.i(TAG, "Google Pixel device detected - using original GNSS CEP");
            retval.useDeviceCep = true;
            return retval;
        }
        // no satellites -> 1000m
        if (satList.isEmpty()) {
            // Returning here also skips observeSatellites, leaving the threshold unchanged.
            Log.d(TAG, "no satellites -> " + retval.cepEstimate);
            return retval;
        }

        // Observe the satellites to update the adaptive threshold
        mAdaptiveSnrThreshold.observeSatellites(satList);
        
        // Get the current SNR threshold based on observed satellites
        float goodSnrThreshold = mAdaptiveSnrThreshold.getGoodSnrThreshold();
        // The threshold is read after observing this list, so the current epoch's strongest signal
        // already raises it.
        Log.d(TAG, "Adaptive SNR threshold: " + goodSnrThreshold + 
              " (strongest: " + mAdaptiveSnrThreshold.getStrongestSnrEverObserved() + ")");

        // total satellites seen
        retval.totalSatCount = satList.stream()
                .map(sat -> sat.uid).distinct().count();
        Log.d(TAG, retval.totalSatCount + " total satellites");

        // filter for satellites that are used in the fix
        List<Satellite> usedList = satList.stream()
                .filter(sat -> sat.usedInFix)
                .collect(Collectors.toList());
        // no satellites used in the fix -> 1000m
        if (usedList.isEmpty()) {
            Log.d(TAG, "no used satellites -> " + retval.cepEstimate);
            return retval;
        }
        // Counts use distinct uid so a satellite listed twice counts once; the list built from the
        // event manager's map already has one entry per uid.
        retval.usedSatCount = usedList.stream()
                .map(sat -> sat.uid).distinct().count();
        Log.d(TAG, retval.usedSatCount + " used satellites");

        // filter for elevation, SNR threshold and multipath, then keep the best SNR per satellite.
        ArrayList<Satellite> goodList = new ArrayList<>(usedList.stream()
                .filter(sat -> sat.elevation >= mMinElevation
                        && sat.snr >= goodSnrThreshold
                        && sat.multipathIndicator != 1) // Exclude satellites with multipath detected
                .collect(Collectors.toMap(sat -> sat.uid,
                        Function.identity(),
                        BinaryOperator.maxBy(Comparator.comparingDouble(sat -> sat.snr))))
                .values());
        // Display good satellite stats and multipath statistics
        retval.goodSatCount = goodList.size();
        // goodList holds one satellite per uid: without the maxBy merge function, toMap would
        // throw IllegalStateException on a duplicate uid. Only multipath indicator 1 is filtered
        // out; 0, 2 and any other value pass.
        int multipathUnknown = 0;
        int multipathDetected = 0;
        int multipathNotDetected = 0;
        for (Satellite sat : goodList) {
            if (sat.multipathIndicator == 0) {
                multipathUnknown++;
            } else if (sat.multipathIndicator == 1) {
                multipathDetected++;
            } else if (sat.multipathIndicator == 2) {
                multipathNotDetected++;
            }
        }
        retval.multipathUnknownCount = multipathUnknown;
        retval.multipathDetectedCount = multipathDetected;
        retval.multipathNotDetectedCount = multipathNotDetected;
        Log.d(TAG, retval.goodSatCount + " good satellites (mp unknown=" + multipathUnknown + ", detected=" + multipathDetected + ", notDetected=" + multipathNotDetected + ")");
        // no good satellites -> 1000m
        if (goodList.isEmpty()) {
            Log.d(TAG, "no good satellites -> " + retval.cepEstimate);
            return retval;
        }

        // show what satellites we are using
        for (Satellite sat : goodList) {
            Log.d(TAG, "using: " + sat);
        }

        // determine the geometry quality
        // a single satellite gets the poor geometry quality, otherwise the mean angle of the
        // satellites relative to their average direction is used
        if (goodList.size() == 1) {
            // The angle-based measure would give 0 for one satellite (its angle to itself), making
            // the scale 0, so a fixed poor value is used instead.
            Log.d(TAG, "single good satellite -> geometryQuality=poorGeometryQuality");
            retval.geometryQuality = mPoorGeometryQuality;
        } else {
            // compute average direction
            List<Vec3> unitVectors = goodList.stream()
                    .map(s -> unitVectorFromAzEl(s.azimuth, s.elevation))
                    .collect(Collectors.toList());
            Vec3 avgDir = averageUnitVectors(unitVectors);
            // Sum of angles of each satellite relative to the mean direction.
            double accumulatedAngles = 0.0;
            for (Vec3 v : unitVectors) {
                // Example: two satellites at 30 degrees elevation with opposite azimuths average
                // to straight up, each 60 degrees away, so quality is 60 / 90, about 0.67.
                double angleDeg = Vec3.angleBetween(avgDir, v);
                accumulatedAngles += angleDeg;
            }
            final double meanAngle = accumulatedAngles / unitVectors.size();
            final double idealAngle = 90.0;
            // A mean angle of 90 degrees or more counts as perfect geometry, 1.
            retval.geometryQuality = (float)Math.min(meanAngle / idealAngle, 1.0);
        }

        // estimate the CEP using good satellites, based on their strength and the geometry quality.
        float snrSum = 0.0f;
        for (Satellite sat : goodList) {
            snrSum += sat.snr;
        }
        // Every good satellite has snr >= goodSnrThreshold, so weightedCount >= goodSatCount >= 1.
        // Example: four satellites at 35 dB-Hz with threshold 26.25 give 140 / 26.25, about 5.33.
        retval.weightedCount = snrSum / goodSnrThreshold;
        
        // Calculate satellite count factor once for both logging and formula
        float satelliteCountFactor = Math.min(goodList.size() / (float)mGoodSatelliteCount, 1.0f);
        // Example: four good satellites give 4 / 6, about 0.67; six or more give 1.
        retval.satelliteCountFactor = satelliteCountFactor;
        
        // Example: 5.33 x 0.5 x 0.67 is about 1.78, so the CEP is 30 / 1.78, about 16.9 m. A
        // larger scale gives a smaller CEP.
        float scale = retval.weightedCount * retval.geometryQuality * satelliteCountFactor;

        // Only geometryQuality can make this zero here, for instance when all good satellites
        // share one direction and every angle is 0.
        if (scale == 0) {
            Log.d(TAG, "weightedCount x geometryQuality x satelliteCountFactor is zero -> " + retval.cepEstimate);
            return retval;
        }

        // estimate hCepEstimate (horizontal Circular Error Probable),
        // the radius of a circle in which the estimated position is expected to lie (randomly) 50% of the time.
        retval.cepEstimate = mBaseAccuracy / scale;
        Log.d(TAG, String.format(Locale.US, "estimated cep (%.2f)", retval.cepEstimate));
        return retval;
    }


    /**
     * Dividing by the count does not change the direction that normalize returns; an empty list
     * yields the zero vector without normalizing.
     */
    static Vec3 averageUnitVectors(List<Vec3> vectors) {
        if (vectors.isEmpty()) {
            return new Vec3(0, 0, 0);
        }
        double xSum = 0, ySum = 0, zSum = 0;
        for (Vec3 v : vectors) {
            xSum += v.x;
            ySum += v.y;
            zSum += v.z;
        }
        Vec3 avg = new Vec3(xSum / vectors.size(), ySum / vectors.size(), zSum / vectors.size());
        return Vec3.normalize(avg);
    }

    /**
     * x and y lie in the horizontal plane and z points up; example: elevation 90 gives (0, 0, 1)
     * for any azimuth.
     */
    static Vec3 unitVectorFromAzEl(final double azimuthDeg, final double elevationDeg) {
        final double azRad = Math.toRadians(azimuthDeg);
        final double elRad = Math.toRadians(elevationDeg);
        final double cosEl = Math.cos(elRad);
        return new Vec3(
                cosEl * Math.cos(azRad),
                cosEl * Math.sin(azRad),
                Math.sin(elRad)
        );
    }
}
