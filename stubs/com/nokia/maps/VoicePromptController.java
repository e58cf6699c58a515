// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import com.here.android.mpa.ftcr.FTCRVoiceGuidanceOptions;

/** The voice prompt rules of one guidance, seen from the public options object. */
public final class VoicePromptController {
    private final FTCRNavigationManagerImpl navigationManager;

    public VoicePromptController(FTCRNavigationManagerImpl navigationManager) {
        this.navigationManager = navigationManager;
    }

    public static FTCRVoiceGuidanceOptions toOptions(VoicePromptController controller) {
        return controller == null ? null : new FTCRVoiceGuidanceOptions(controller);
    }
}
