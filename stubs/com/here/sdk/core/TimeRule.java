// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import java.util.Objects;

/** A recurring time window written as a time-domain string. */
public final class TimeRule {
    public String timeRuleString;

    public TimeRule(String timeRuleString) {
        this.timeRuleString = timeRuleString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeRule && Objects.equals(timeRuleString, ((TimeRule) o).timeRuleString);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(timeRuleString);
    }
}
