// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.posclient;

public enum Status {
    Ok(0),
    GeneralError(1),
    UsageError(2);

    private final int value;

    Status(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /** An unknown code counts as a general error. */
    public static Status fromInt(int value) {
        for (Status s : values()) if (s.value == value) return s;
        return GeneralError;
    }
}
