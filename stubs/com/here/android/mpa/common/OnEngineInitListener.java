// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    enum Error {
        NONE("Engine initialized"),
        MISSING_CONTEXT("The map fragment is not attached to a context");

        private final String details;

        Error(String details) {
            this.details = details;
        }

        public String getDetails() {
            return details;
        }
    }

    void onEngineInitializationCompleted(Error error);
}
