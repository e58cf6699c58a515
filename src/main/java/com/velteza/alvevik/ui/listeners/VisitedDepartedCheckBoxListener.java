/*
 * Callbacks for stop visit and departure checkboxes, reporting either the checkbox with its
 * position and id, or the affected Address.
 */
package com.velteza.alvevik.ui.listeners;

import android.widget.CheckBox;

import com.velteza.alvevik.data.Address;

public interface VisitedDepartedCheckBoxListener {
    void onChecked(CheckBox checkBox, int position, int checkBoxId, boolean shouldSave);
    void onStopVisited(Address address, int stopEventType);
    void onStopDeparted(Address address);
}
