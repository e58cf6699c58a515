// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.guidance;

/** A voice offered by the catalog. */
public final class VoicePackage {
    private final long id;
    private final String name;
    private final boolean tts;
    private final boolean local;

    VoicePackage(long id, String name, boolean tts, boolean local) {
        this.id = id;
        this.name = name;
        this.tts = tts;
        this.local = local;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isTts() {
        return tts;
    }

    public boolean isLocal() {
        return local;
    }
}
