/*
 * Merges six detectors into one verdict: the runtime counts as compromised if any check returns
 * true.
 */
package com.velteza.alvevik.core.utils

object RuntimeEnvironmentDetector {
    fun isCompromisedRuntime(): Boolean = checks.any { check -> check() }

    /**
     * Checks run in this order and stop at the first true, so the later ones may never run.
     */
    private val checks = listOf(
        EmulatorDetector::isKnownEmulator,
        BootPropertyDetector::hasUnsafeBootProperties,
        RootArtifactDetector::hasRootArtifacts,
        RootArtifactDetector::hasSuOnPath,
        ProcessDetector::hasSuspiciousProcesses,
        MountDetector::hasAbnormalMounts,
    )
}
