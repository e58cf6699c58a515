// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.guidance;

/** An installed voice. */
public final class VoiceSkin {
    private final long id;
    private final String language;

    VoiceSkin(long id, String language) {
        this.id = id;
        this.language = language;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }
}
