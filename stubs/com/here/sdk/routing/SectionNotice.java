// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

public final class SectionNotice {
    public SectionNoticeCode code;

    SectionNotice(SectionNoticeCode code) {
        this.code = code;
    }
}
