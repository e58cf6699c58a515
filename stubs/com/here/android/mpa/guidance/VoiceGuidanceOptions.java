// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.guidance;

public final class VoiceGuidanceOptions {
    private VoiceSkin voiceSkin;

    public VoiceSkin getVoiceSkin() {
        return voiceSkin;
    }

    public boolean setVoiceSkin(VoiceSkin voiceSkin) {
        this.voiceSkin = voiceSkin;
        return true;
    }
}
