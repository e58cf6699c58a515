// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.ftcr;

/** A warning attached to a route link. */
public final class FTCRRouteWarning {
    public enum Category {
        UNDEFINED(0),
        TRUCK_RESTRICTION(1),
        INVALID(0xFF);

        private final int value;

        Category(int value) {
            this.value = value;
        }

        public static Category fromId(int id) {
            for (Category c : values()) if (c.value == id) return c;
            return INVALID;
        }
    }

    private FTCRRouteWarning() {
    }
}
