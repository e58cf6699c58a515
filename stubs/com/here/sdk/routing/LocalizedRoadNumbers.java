// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import java.util.ArrayList;
import java.util.List;

public final class LocalizedRoadNumbers {
    public List<LocalizedRoadNumber> items = new ArrayList<>();

    public List<LocalizedRoadNumber> getItems() {
        return items;
    }

    public String getDefaultValue() {
        return items.isEmpty() ? null : items.get(0).localizedNumber.text;
    }
}
