// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.consent;

public final class Consent {
    private Consent() {
    }

    public enum UserReply {
        GRANTED,
        DENIED,
        NOT_HANDLED,
        REQUESTING
    }
}
