package com.ibm.storage.ess.ni.option.config;

/**
 * Holds the time for the last IO window.
 *
 */
public class NIVolumeGroupSafeLastIOWindow extends NIVolumeGroupOption
{
    /**
     * Default is 300 seconds. The value is static, so one setting applies to the whole JVM.
     */
    static private int lastIOWindow = 300;
    
    /**
     * Takes any int with no range check, and the write is not synchronized across threads.
     */
    static public void setLastIOWindow(int seconds)
    {
        lastIOWindow = seconds;
    }
    
    static public int getLastIOWindow()
    {
        return lastIOWindow;
    }
}
