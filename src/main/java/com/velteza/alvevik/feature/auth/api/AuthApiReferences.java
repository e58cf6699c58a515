package com.velteza.alvevik.feature.auth.api;

/**
 * Holds no state or behaviour; final and privately constructed, so it is never instantiated or
 * subclassed.
 */
public final class AuthApiReferences {
    /**
     * AuthApiReferences does not need instantiation
     */
    private AuthApiReferences() {
    }
}
