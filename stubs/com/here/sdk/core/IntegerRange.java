// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import java.util.Objects;

public final class IntegerRange {
    public Integer min;
    public Integer max;

    public IntegerRange(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntegerRange && Objects.equals(min, ((IntegerRange) o).min)
                && Objects.equals(max, ((IntegerRange) o).max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }
}
