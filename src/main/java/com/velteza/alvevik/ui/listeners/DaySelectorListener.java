/*
 * Single callback reporting a selected day's index and value, plus three integer arguments.
 */
package com.velteza.alvevik.ui.listeners;

public interface DaySelectorListener {
    void onDaySelected(int index, Object value, int multi_interval, int multi_nrdays, int done);
}
