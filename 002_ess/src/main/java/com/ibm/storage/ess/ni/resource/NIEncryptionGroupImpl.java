/*
 * Holds one encryption group's data: its identifier, primary and secondary key labels, error code
 * and error EKM server, configured rank and extent-pool counts, three key timestamps with a DRK
 * state, a certificate type, and two four-slot arrays of PKR timestamps. Callers fill it through
 * either constructor and the setters, then read it back through the getters or toString. Custom
 * readObject and writeObject translate drkState at the stream boundary so that a live 0 survives a
 * round trip, while a 0 read from the stream becomes 1.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NIEncryptionGroupImpl extends NIResourceImpl implements
    NIEncryptionGroup
{
    private NIEncryptionGroupID egID;
    private int state;
    private String keyLabel;
    private String secondaryKeyLabel;
    private int errorCode;
    private NIEKMServer ekmServer;
    private int numRanksConfigured;
    private int numExtentPoolsConfigured;
    private Calendar gkTimestamp;
    private Calendar dkTimestamp;
    private Calendar drkTimestamp;
    private int drkState;
    private String groupCertificateType;
    private Calendar[] encryptionGroupsLastSuccessfulPKR;
    private Calendar[] encryptionGroupsLastFailedPKR;
    
    // Used in readObject/writeObject for DRKState mapping
    private static final int DRK_CONFIGURED_FOR_SERIALIZATION = -99;

    private static final long serialVersionUID = 1L;

    /**
     * Sets drkState to 1 and allocates both PKR arrays with four null slots; every other int field
     * stays 0 and every other reference stays null until a setter or the full constructor assigns
     * it.
     */
    public NIEncryptionGroupImpl(NIEncryptionGroupID encryptionGroupID, String keyLabel, String secondaryKeyLabel)
    {
        drkState = 1; // default is configured
        // The length is fixed at four here, and the getters return these same arrays, so callers
        // fill the slots in place rather than replacing the arrays.
        encryptionGroupsLastSuccessfulPKR = new Calendar[4];
        encryptionGroupsLastFailedPKR = new Calendar[4]; 
        this.egID = encryptionGroupID;
        this.keyLabel = keyLabel;
        this.secondaryKeyLabel = secondaryKeyLabel;
    }

    /**
     * Delegates first so the PKR arrays are allocated, then overwrites drkState with the argument,
     * so the default of 1 applies only to objects built with the three-argument constructor.
     */
    public NIEncryptionGroupImpl(NIEncryptionGroupID egID, String keyLabel,
            String secondaryKeyLabel, int state, int errorCode,
            NIEKMServer ekmServer, int numRanksConfigured,
            int numExtentPoolsConfigured, Calendar gkTimestamp,
            Calendar dkTimestamp, Calendar drkTimestamp, int drkState,
            String groupCertificateType) {
       this(egID, keyLabel, secondaryKeyLabel);
       this.state = state;
       this.errorCode = errorCode;
       this.ekmServer = ekmServer;
       this.numRanksConfigured = numRanksConfigured;
       this.numExtentPoolsConfigured = numExtentPoolsConfigured;
       this.gkTimestamp = gkTimestamp;
       this.dkTimestamp = dkTimestamp;
       this.drkTimestamp = drkTimestamp;
       this.drkState = drkState;
       this.groupCertificateType = groupCertificateType;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getState()
    {
        return state;
    }
    
    public String getKeyLabel()
    {
        return keyLabel;
    }

    public void setKeyLabel(String keyLabel)
    {
        this.keyLabel = keyLabel;
    }

    public String getSecondaryKeyLabel()
    {
        return secondaryKeyLabel;
    }

    public void setSecondaryKeyLabel(String secondaryKeyLabel)
    {
        this.secondaryKeyLabel = secondaryKeyLabel;
    }

    /**
     * Unwraps the int from the identifier object, so it throws NullPointerException if the group
     * was built with a null identifier; getID returns the identifier object itself.
     */
    public int getEncryptionGroupID()
    {
        return this.egID.getID();
    }
    
    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorEKM(NIEKMServer ekmServer)
    {
        this.ekmServer = ekmServer;
    }

    public NIEKMServer getErrorEKM()
    {
        return ekmServer;
    }

    public void setNumberOfRanksConfigured(int numRanksConfigured)
    {
        this.numRanksConfigured = numRanksConfigured;
    }

    public int getNumberOfRanksConfigured()
    {
        return this.numRanksConfigured;
    }

    public void setNumberOfExtentPoolsConfigured(int numExtentPoolsConfigured)
    {
        this.numExtentPoolsConfigured = numExtentPoolsConfigured;
    }

    public int getNumberOfExtentPoolsConfigured()
    {
        return this.numExtentPoolsConfigured;
    }

    public void setGKTimestamp(Calendar gkTimestamp)
    {
        this.gkTimestamp = gkTimestamp;
    }

    public Calendar getGKTimestamp()
    {
        return this.gkTimestamp;
    }

    public void setDKTimestamp(Calendar dkTimestamp)
    {
        this.dkTimestamp = dkTimestamp;
    }

    public Calendar getDKTimestamp()
    {
        return this.dkTimestamp;
    }

    public void setDRKTimestamp(Calendar drkTimestamp)
    {
        this.drkTimestamp = drkTimestamp;
    }

    public Calendar getDRKTimestamp()
    {
        return this.drkTimestamp;
    }

    public void setDRKState(int drkState)
    {
        this.drkState = drkState;
    }

    public int getDRKState()
    {
        return drkState;
    }

    public String getGroupCertificateType()
    {
        return this.groupCertificateType;
    }
    
    public NIResourceID getID()
    {
        return egID;
    }

    /**
     * Returns the live array, so writes to its slots change this object and what toString prints.
     */
    public Calendar[] getEncryptionGroupsLastSuccessfulPKR() {
		return encryptionGroupsLastSuccessfulPKR;
	}

	public Calendar[] getEncryptionGroupsLastFailedPKR() {
		return encryptionGroupsLastFailedPKR;
	}

	/**
     * Prints the object's contents.
     **/
    public String toString()
    {
        // Timestamps print through Calendar.getTime().toString(), with a null timestamp shown as
        // the word null, while the two arrays go through the formatting helper below.
        StringBuffer sb = new StringBuffer("NIEncryptionGroupImpl [");

        sb.append("ID = " + egID + ", ");
        sb.append("State = " + state + ", ");
        sb.append("KeyLabel = " + keyLabel + ", ");
        sb.append("SecondaryKeyLabel = " + secondaryKeyLabel + ", ");
        sb.append("ErrorCode = " + errorCode + ", ");
        sb.append("EKMServer = " + ekmServer + ", ");
        sb.append("NumRanksConfigured = " + numRanksConfigured + ", ");
        sb.append("NumExtentPoolsConfigured = " + numExtentPoolsConfigured + ", ");
        sb.append("GKTimestamp = " + (gkTimestamp == null ? "null" : gkTimestamp.getTime().toString()) + ", ");
        sb.append("DKTimestamp = " + (dkTimestamp == null ? "null" : dkTimestamp.getTime().toString()) + ", ");
        sb.append("DRKTimestamp = " + (drkTimestamp == null ? "null" : drkTimestamp.getTime().toString()) + ", ");
        sb.append("DRKState = " + drkState + ", ");
        sb.append("GroupCertificateType = " + groupCertificateType + ", ");
        sb.append("EncryptionGroupsLastSuccessfulPKR = { " + toString(encryptionGroupsLastSuccessfulPKR) + " }, ");
        sb.append("EncryptionGroupsLastFailedPKR = { " + toString(encryptionGroupsLastFailedPKR) + " } ] ");
            
        return sb.toString();
    }

    /**
     * Joins the elements with ", " and returns an empty string for a null array; a null element
     * appends the text "null", a Calendar is formatted with the pattern below, and anything else
     * uses its own toString. For example, a four-slot array with only the first slot set prints
     * the formatted date followed by ", null, null, null".
     */
    private String toString(Object[] array) {
        StringBuffer sb = new StringBuffer();

        if ( array != null ) {
            // The pattern uses "HH", so hours run from 00 to 23 and 01:00 and 13:00 print
            // differently.
            SimpleDateFormat dateFormatter =  new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss");
            for (int i = 0; i < array.length; i++) {
                if (array[i] == null) 
                    sb.append((String)array[i]);
                else if ( array[i] instanceof Calendar ) 
                    sb.append( dateFormatter.format(((Calendar)array[i]).getTime() ) );
                else 
                    sb.append(array[i].toString());

                // Leaves out the separator after the last element, so n elements produce n-1
                // separators.
                if (i != array.length -1)
                    sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Reverses the mapping done by writeObject: a stored 0 is read as 1, and the marker -99 is
     * read as 0.
     */
    private void readObject(ObjectInputStream in) 
    throws IOException, ClassNotFoundException {
        // Must run before the remapping so that drkState already holds the value read from the
        // stream.
        in.defaultReadObject();
        // A stored 0 is mapped to 1, and the serialization marker -99 back to 0
        if ( drkState == 0 )
        	drkState = 1;
        else if ( drkState == DRK_CONFIGURED_FOR_SERIALIZATION)
        	drkState = 0; 
    }
    
    /**
     * A drkState of 0 is swapped for the marker only for the duration of the default write; any
     * other value is written unchanged.
     */
    private void writeObject(ObjectOutputStream out) 
    throws IOException {
        // A state of 0 is written as -99 because the reader maps 0 to 1
        if ( drkState == 0)
        	drkState = DRK_CONFIGURED_FOR_SERIALIZATION;
        
    	// The finally block puts 0 back even when defaultWriteObject throws, so the caller's
    	// object never keeps the -99 marker afterwards.
    	try {
    		out.defaultWriteObject();
    	} finally {
    		// reset the drkState from DRK_CONFIGURED_FOR_SERIALIZATION
            if ( drkState == DRK_CONFIGURED_FOR_SERIALIZATION)
            	drkState = 0; 
    	}
    }
}
