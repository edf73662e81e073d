package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionInfo;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionVolumeInfo;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Result for one XDC session: its ID, a status code and a table of per-volume info keyed by
 * NIVolumeID. The table is held as passed, not copied.
 */
public class NIXDCSessionInfoImpl extends NIResultImpl implements NIXDCSessionInfo, Serializable {
private static final Logger logger =  NILoggerFactory.getLogger(NIXDCSessionInfoImpl.class);
private static final long serialVersionUID = 1L;


private NISessionID sessionID;
private int status;

private Hashtable volumeInfoTable;
public NIXDCSessionInfoImpl(boolean success, long code, NISessionID sessionID,
							 int status, Hashtable volumes)
{
	super(success, code);
	this.sessionID = sessionID;
	this.status = status;
	this.volumeInfoTable = volumes;

}
/*
 * @return NISessionID object
 */
public NISessionID getSessionID()
{
	return (this.sessionID);
}
/*
 * @return boolean - true if the session status is normal (0)
 */
public boolean isXDCNormal()
{
	return (0 == status);
}
/*
 * isXDCIncrementPending
 * @return boolean - true if the session status is increment pending (1)
 */
public boolean isXDCIncrementPending()
{
	return (1 == status);
}

/*
 * isXDCInProgress
 * @return boolean - true if the session status is in progress (2)
 */
public boolean isXDCInProgress()
{
	return (2 == status);
}

/*
 * getNumVolumes
 * @return int - Number of volumes in session
 */
public int getNumVolumes()
{
	// A null volume table gives a NullPointerException here and in every method that reads the
	// table.
	return (this.volumeInfoTable.size());
}

public boolean hasNoActiveVolumes()
{
	return (0 == getNumVolumes());
}
/*
 * getXDCSessionVolumeInfoEnumeration
 * @return Enumeration object containing NIXDCSessionVolumeInfo objects of volumes in session
 */
public Enumeration getXDCSessionVolumeInfoEnumeration()
{
	return (this.volumeInfoTable.elements());
}

public NIXDCSessionVolumeInfo getXDCSessionVolumeInfo(NIVolumeID volume)
{
	NIXDCSessionVolumeInfo xdcSessVolumeInfo = null;
	if (this.volumeInfoTable.containsKey(volume))
	{
		// Returns null when the volume is not a key in the table.
		xdcSessVolumeInfo = (NIXDCSessionVolumeInfo)this.volumeInfoTable.get(volume);
	}
	return (xdcSessVolumeInfo);
}

/*
 * @return int representing XDC session status
 */
public int getSessionStatus()
{
	return (status);
}

/*
 * @return print - prints properties of NIXDCSessionVolumeInfo objects
 */
public String toString()
{
	try
	{

	StringBuffer buffer = new StringBuffer();
	Enumeration elements;
	buffer.append("XDC Session and Device Info: \n");
	buffer.append(super.toString() + "\n");
	buffer.append(this.sessionID + "\n");
	// Only the low 16 bits are shown, so a status of 0x10002 prints as "0x2".
	buffer.append("Session Status: 0x" + Integer.toHexString(this.status&0xFFFF)+ "\n");
	buffer.append("Number of Volumes in the Session: "+getNumVolumes()+"\n\n");

	NIXDCSessionVolumeInfo niNIXDCSessionVolumeInfo;
		for (elements = this.getXDCSessionVolumeInfoEnumeration(); (null !=elements) && elements.hasMoreElements();)
			{
				// Each entry is looked up again by its own volume ID. Any value that is not an
				// NIXDCSessionVolumeInfoImpl throws ClassCastException, which the catch below
				// turns into "ERROR".
				NIVolumeID volumeID = ((NIXDCSessionVolumeInfoImpl)elements.nextElement()).getVolume();
				niNIXDCSessionVolumeInfo = (NIXDCSessionVolumeInfoImpl)getXDCSessionVolumeInfo(volumeID);
				buffer.append(niNIXDCSessionVolumeInfo + "\n");
			}
	String returnString = buffer.toString();
	return (returnString);
  }catch(Exception t) //might catch Null pointer
	{
		logger.throwable(t);
		return ("ERROR");
  }
 }
}
