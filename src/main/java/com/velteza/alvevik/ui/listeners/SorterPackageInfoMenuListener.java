/*
 * No-argument callbacks for editing a package's destination and for adding, editing or removing
 * its tag and package type.
 */
package com.velteza.alvevik.ui.listeners;

public interface SorterPackageInfoMenuListener {

    void onEditDestinationClicked();
    void onAddTagClicked();
    void onEditTagClicked();
    void onTagRemoved();
    void onSetPackageTypeClicked();
    void onEditPackgeTypeClicked();
    void onPackageTypeRemoved();
}
