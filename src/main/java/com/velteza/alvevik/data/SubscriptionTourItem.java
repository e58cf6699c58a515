/*
 * Holds one page of a subscription tour: an image resource id with a title and a description, set
 * only by the constructor and exposed through getters.
 */
package com.velteza.alvevik.data;

public class SubscriptionTourItem {

    private int imageDrawableResourceId;
    private String title, description;

    public SubscriptionTourItem(int imageDrawableResourceId, String title, String description) {
        this.imageDrawableResourceId = imageDrawableResourceId;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getImageDrawableResourceId() {
        return imageDrawableResourceId;
    }

    public String getTitle() {
        return title;
    }
}
