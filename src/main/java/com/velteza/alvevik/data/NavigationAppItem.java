/*
 * A value object pairing an app's icon, label and package name; all three are set once in the
 * constructor.
 */
package com.velteza.alvevik.data;

import android.graphics.drawable.Drawable;

public class NavigationAppItem {

    private Drawable iconDrawable;
    private CharSequence name;
    private String appPackage;

    public NavigationAppItem(Drawable iconDrawable, CharSequence name, String appPackage) {
        this.iconDrawable = iconDrawable;
        this.name = name;
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * String.valueOf turns the stored CharSequence into a String, so a null name yields the text
     * "null".
     */
    public String getName() {
        return String.valueOf(this.name);
    }

}
