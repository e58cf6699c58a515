/*
 * Decides whether a server response counts as permanent. A response is permanent when its HTTP
 * code is any value from 200 to 299, or one of 404, 406 and 422.
 */
package com.velteza.alvevik.ws.response;

import java.util.Set;

/**
 * A utility for verifying whether the given
 * server response represent a permanent rejection.
 */
public final class ServerRejection {

    /**
     * Holds boxed Integer codes, so contains works with the Integer returned by getHttpCode.
     */
    private static final Set<Integer> PERMANENT_HTTP_CODES
            = ObjectSetFactory.of(

            404,
            406,
            422

    );

    private static final int LOWEST_ANSWERED
            = 200;

    private static final int HIGHEST_ANSWERED
            = 299;

    private ServerRejection() {
    }

    public static boolean isPermanent(AbstractServerResponse response) {
        // A null response or a missing HTTP code counts as not permanent.
        if (response == null || response.getHttpCode() == null) return false;

        final Integer httpCode = response.getHttpCode();

        // Worked cases: 204 passes the range check, 422 is found in the set, and 401 or 500 give
        // false.
        return (
                (httpCode >= LOWEST_ANSWERED)
                        && (httpCode <= HIGHEST_ANSWERED)
        )
                ||
                PERMANENT_HTTP_CODES.contains(httpCode);
    }

}
