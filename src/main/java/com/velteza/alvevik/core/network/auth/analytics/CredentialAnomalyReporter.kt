/*
 * Declares the contract for reporting credential anomalies, with a single call for a missing
 * credential.
 */
package com.velteza.alvevik.core.network.auth.analytics

/**
 * Reports credential anomalies.
 */
public interface CredentialAnomalyReporter {
    public fun reportCredentialMissing()
}
