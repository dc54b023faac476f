package com.lanmenex.smartlife.camera.bean;

import com.galsania.net.SetValue;

/**
 * A day of the month's alarm list: its date ("yyyy-MM-dd") and how many alarms it holds.
 */
public class RecordCalendar {
    /**
     * Filled from the reply's "date" key and read back through getData.
     */
    @SetValue("date")
    private String data;
    @SetValue("alarm_count")
    private int alarmCount;

    public String getData() {
        return data;
    }

    public int getAlarmCount() {
        return alarmCount;
    }
}
