// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.ftcr;

import com.nokia.maps.VoicePromptController;

/** The voice prompt settings of an FTCR guidance. */
public final class FTCRVoiceGuidanceOptions {
    /** A span of distance (meters) or time (seconds) with a step. */
    public static final class Range {
        public final int max;
        public final int step;

        public Range(int max, int step) {
            this.max = max;
            this.step = step;
        }
    }

    private final VoicePromptController controller;

    public FTCRVoiceGuidanceOptions(VoicePromptController controller) {
        this.controller = controller;
    }
}
