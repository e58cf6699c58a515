// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import java.util.ArrayList;
import java.util.List;

/** Texts of one item in several languages; the default is the first one. */
public final class LocalizedTexts {
    public List<LocalizedText> items = new ArrayList<>();

    public LocalizedTexts() {
    }

    public LocalizedTexts(List<LocalizedText> items) {
        this.items = new ArrayList<>(items);
    }

    public List<LocalizedText> getItems() {
        return items;
    }

    public String getDefaultValue() {
        return items.isEmpty() ? null : items.get(0).text;
    }
}
