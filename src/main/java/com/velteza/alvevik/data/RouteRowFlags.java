/*
 * Immutable flags attached to a route row: the problem id plus four booleans for optimized, round
 * trip, lock-last and optimization-disabled state. Values are set once through the package-private
 * constructor and only read afterwards.
 */
package com.velteza.alvevik.data;

public final class RouteRowFlags {

    private final String problemId;
    private final boolean isOptimized;
    private final boolean isRoundTrip;
    private final boolean isLockLast;
    private final boolean isOptimizationDisabled;

    /**
     * Only code in this package can build it, and the argument order differs from the field order:
     * isOptimized comes before problemId.
     */
    RouteRowFlags(boolean isOptimized, String problemId,
                  boolean isRoundTrip, boolean isLockLast, boolean isOptimizationDisabled) {
        this.isOptimized = isOptimized;
        this.problemId = problemId;
        this.isRoundTrip = isRoundTrip;
        this.isLockLast = isLockLast;
        this.isOptimizationDisabled = isOptimizationDisabled;
    }

    public String getProblemId() {
        return problemId;
    }

    public boolean isLockLast() {
        return isLockLast;
    }

    public boolean isOptimizationDisabled() {
        return isOptimizationDisabled;
    }

    public boolean isOptimized() {
        return isOptimized;
    }

    public boolean isRoundTrip() {
        return isRoundTrip;
    }
}
