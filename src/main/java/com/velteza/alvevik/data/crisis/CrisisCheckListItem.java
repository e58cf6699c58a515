/*
 * Pairs an icon URL with a line of text for one checklist entry. The constructor or Gson sets
 * both, from the "icon_url" and "text" keys, and there are no setters.
 */
package com.velteza.alvevik.data.crisis;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class CrisisCheckListItem implements Serializable {

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("text")
    private String text;

    public CrisisCheckListItem(String iconUrl, String text) {
        this.iconUrl = iconUrl;
        this.text = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text;
    }
}
