/*
 * Serializable playback file entry. Start and stop are each held as a date string and a time
 * string that are public and also behind getters and setters, so callers may use either path.
 * Channel, type and file name are written through setters and have no getters, while size has
 * both.
 */
package com.mobile.common.vo;

import java.io.Serializable;

public class HardPlayFile implements Serializable {
    private int m_iChannel;
    private int m_iSize;
    /**
     * m_iType is public and also has a setter, so it can be written either way; nothing in this
     * class reads it.
     */
    public int m_iType;
    private String m_strfilename;
    /**
     * Date and time are kept apart, so a full start moment needs both m_strStartDate and
     * m_strStartTime; the stop fields work the same way.
     */
    public String m_strStartDate;
    public String m_strStartTime;
    public String m_strStopDate;
    public String m_strStopTime;

    public void setM_iChannel(int m_iChannel) {
        this.m_iChannel = m_iChannel;
    }

    /**
     * Returns the size as last set, which is 0 until setM_iSize runs.
     */
    public int getM_iSize() {
        return m_iSize;
    }

    public void setM_iSize(int m_iSize) {
        this.m_iSize = m_iSize;
    }

    public void setM_iType(int m_iType) {
        this.m_iType = m_iType;
    }

    public void setM_strfilename(String m_strfilename) {
        this.m_strfilename = m_strfilename;
    }

    public String getM_strStartDate() {
        return m_strStartDate;
    }

    public void setM_strStartDate(String m_strStartDate) {
        this.m_strStartDate = m_strStartDate;
    }

    public String getM_strStartTime() {
        return m_strStartTime;
    }

    public void setM_strStartTime(String m_strStartTime) {
        this.m_strStartTime = m_strStartTime;
    }

    public String getM_strStopDate() {
        return m_strStopDate;
    }

    public void setM_strStopDate(String m_strStopDate) {
        this.m_strStopDate = m_strStopDate;
    }

    public String getM_strStopTime() {
        return m_strStopTime;
    }

    public void setM_strStopTime(String m_strStopTime) {
        this.m_strStopTime = m_strStopTime;
    }
}
