// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core.errors;

/** Thrown when an SDK object cannot be created, for instance without an initialized engine. */
public class InstantiationErrorException extends Exception {
    public enum InstantiationErrorCode {
        MISSING_ENGINE,
        TOO_FEW_ELEMENTS,
        ILLEGAL_ARGUMENTS
    }

    public final InstantiationErrorCode error;

    public InstantiationErrorException(InstantiationErrorCode error) {
        super(error.name());
        this.error = error;
    }
}
