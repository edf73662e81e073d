package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIVolumeSerialDescriptor;

import java.io.Serializable;

/**
 * This class contains a volume number and the assigned serial.
 *
 */
public class NIVolumeSerialDescriptorImpl implements NIVolumeSerialDescriptor, Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
     * the volume to which the serial belongs
     */
    protected int volNumber;   
    
    /**
     * the serial number of the volume
     */
    protected String serial;

    /**
     * The constructor
     * 
     * @param volumeNumber the volume in question
     * @param volumeSerialNumber the serial number of the volume
     */
    public NIVolumeSerialDescriptorImpl(int volumeNumber, String volumeSerialNumber)
    {
        // The serial is stored as given; a null serial stays null and prints as "null" in
        // toString.
        this.volNumber = volumeNumber;
        this.serial = volumeSerialNumber;
    }

    /*
     * implement NIVolumeSerialDescriptor
     */

    /** {@inheritDoc}<br>*/
    public int getVolumeNumber()
    {
    	return this.volNumber;
    }
    
    /** {@inheritDoc}<br>*/
    public String getSerial()
    {
        return this.serial;
    }

    /*
     * extends the Object
     */
    /** {@inheritDoc}<br>*/
    public String toString()
    {
        // The Object identity string is kept at the front, so the text differs between instances
        // with equal values.
        return super.toString() + "; " + "volNumber: " + this.volNumber + "; " + "serial: " + this.serial;
    }
}
