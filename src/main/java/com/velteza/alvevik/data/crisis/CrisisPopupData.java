/*
 * Holds popup content for a crisis warning, parsed by Gson: a title, a description and an ordered
 * list of checklist items. Two methods flatten that list into a set of its icon URLs or a set of
 * its texts.
 */
package com.velteza.alvevik.data.crisis;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.annotations.SerializedName;
public class CrisisPopupData implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("checklist")
    private List<CrisisCheckListItem> checkListItems;

    /**
     * Builds a new LinkedHashSet on each call, so order follows the checklist and a repeated URL
     * keeps only its first place. A null or empty list yields an empty set, never null, and items
     * with null URLs add a single null entry.
     */
    public Set<String> getCheckListIconUrls() {
        Set<String> urls = new LinkedHashSet<>();
        if (checkListItems != null && !checkListItems.isEmpty()) {
            for (CrisisCheckListItem item : checkListItems) {
                urls.add(item.getIconUrl());
            }
        }
        return urls;
    }

    public List<CrisisCheckListItem> getCheckListItems() {
        return checkListItems;
    }

    /**
     * Follows the same rules for the texts: items with texts "A", "B", "A" give the set ["A",
     * "B"].
     */
    public Set<String> getCheckListTexts() {
        Set<String> texts = new LinkedHashSet<>();
        if (checkListItems != null && !checkListItems.isEmpty()) {
            for (CrisisCheckListItem item : checkListItems) {
                texts.add(item.getText());
            }
        }
        return texts;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
