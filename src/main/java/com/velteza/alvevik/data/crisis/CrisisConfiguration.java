package com.velteza.alvevik.data.crisis;

import java.io.Serializable;

import kb.c_2;

public class CrisisConfiguration implements Serializable {

    @c_2("crisis_id")
    private String crisisId;

    /**
     * Both flags are kept as text. Only "true", in any case, turns them on; null or any other
     * value reads as off.
     */
    @c_2("enabled")
    private String isEnabled;

    @c_2("warn_at_app_opening")
    private String warnAtAppOpening;

    /**
     * These are primitives, so when never set they read 0, not null.
     */
    @c_2("warn_at_every_x_stop")
    private int warnAtEveryXStop;

    @c_2("min_time_between_warnings_in_sec")
    private long minTimeBetweenWarningsInSec;

    @c_2("popup")
    private CrisisPopupData crisisPopupData;

    public String getCrisisId() {
        return crisisId;
    }

    public CrisisPopupData getCrisisPopupData() {
        return crisisPopupData;
    }

    public long getMinTimeBetweenWarningsInSec() {
        return minTimeBetweenWarningsInSec;
    }

    public int getWarnAtEveryXStop() {
        return warnAtEveryXStop;
    }

    public boolean isEnabled() {
        return "true".equalsIgnoreCase( isEnabled );
    }

    public boolean isWarnAtAppOpening() {
        return "true".equalsIgnoreCase( warnAtAppOpening );
    }
}
