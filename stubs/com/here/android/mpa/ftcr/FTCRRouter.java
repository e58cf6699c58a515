// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.ftcr;

public final class FTCRRouter {
    /** Why a route request failed. */
    public static final class ErrorResponse {
        private final int errorCode;
        private final String message;

        public ErrorResponse(int errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }
    }

    private FTCRRouter() {
    }
}
