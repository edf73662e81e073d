/*
 * Holds one trap-200 event that pairs a primary and a remote storage unit, and renders it as
 * multi-line text. The constructor stores the raw MTMS strings and the LSS, volume and
 * suspend-reason numbers, parses each MTMS into an NIESSID and formats the event date once.
 * toString later combines these fields with inherited helpers (formatDate, extractModelNumber,
 * leftPadZeros, getHmcIP). The output is a date line, the description, a column header, PRI and
 * SEC rows, and an HMC IP line.
 */
package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Date;

/**
 * The purpose of this class is to contain a single SNMP Trap 200 event
 * 
 */

public class NISnmpTrap200 extends NISnmpTrap {
    private static short CODE = 200;

    private static String TRAP_NAME = "Trap200";

    private String eventDescr = null;

    private static final long serialVersionUID = 1L;

    public NISnmpTrap200(Date iEventDate, String iLocalSFIMTMS,
            String iRemoteSFIMTMS, int iPrimaryLssId, int iSecondaryVolId,
            int iSecondLssId, int iSecondaryVolID, int iSuspendReason) {
        localSFIMTMS = iLocalSFIMTMS;
        remoteSFIMTMS = iRemoteSFIMTMS;
        primaryLssID = iPrimaryLssId;
        primaryLSSVolume = iSecondaryVolId;
        remoteLssID = iSecondLssId;
        secondaryLSSVolume = iSecondaryVolID;
        suspendReason = iSuspendReason;
        // Concatenating with "" turns a null MTMS into the text "null" before parsing, so NIESSID
        // never receives a null reference.
        primaryEssID = new NIESSID("" + localSFIMTMS);
        remoteEssID = new NIESSID("" + remoteSFIMTMS);
        // The date is formatted here, once, so every later toString call prints the same
        // timestamp.
        formattedDate = formatDate(iEventDate);
    }

    public String getTrapName() {
        return TRAP_NAME;
    }

    public short getTrapCode() {
        return CODE;
    }

    public String toString() {
        // Each number is printed as uppercase hex and passed to leftPadZeros with width 2; for
        // example, LSS 10 becomes "a" and then "A". Only the PRI row carries the suspend reason,
        // filling the SR column of the header.
        String priLine = "PRI:  IBM " + primaryEssID.getType() + "-"
                + extractModelNumber(localSFIMTMS) + " "
                + primaryEssID.getManufacturePlant() + "-"
                + primaryEssID.getSequence() + " "
                + leftPadZeros(Integer.toHexString(primaryLssID).toUpperCase(), 2) + " "
                + leftPadZeros(Integer.toHexString(primaryLSSVolume).toUpperCase(), 2) + " "
                + leftPadZeros(Integer.toHexString(suspendReason).toUpperCase(), 2)+"\n";
    
        String secLine = "SEC:  IBM " + remoteEssID.getType() + "-"
                + extractModelNumber(remoteSFIMTMS) + " "
                + remoteEssID.getManufacturePlant() + "-"
                + remoteEssID.getSequence() + " "
                + leftPadZeros(Integer.toHexString(remoteLssID).toUpperCase(), 2) + " "
                + leftPadZeros(Integer.toHexString(secondaryLSSVolume).toUpperCase(),2) + "\n";
      
        // The text is rebuilt on every call and overwrites eventDescr, so it always reflects the
        // current getHmcIP value.
        eventDescr = formattedDate + "\n" + TRAP_DESC + "\n"
                + "UNIT: Mnf Type-Mod SerialNm LS LD SR" + "\n" + priLine
                + secLine + "HMC IP: " + getHmcIP() + "\n";



        return eventDescr;
    }

    private String localSFIMTMS;

    private String remoteSFIMTMS;

    private static String TRAP_DESC = "LSS-Pair Consistency Group PPRC-Pair Error";

    private NIESSID primaryEssID;

    private NIESSID remoteEssID;

    private String formattedDate;

    private int primaryLssID;

    private int remoteLssID;

    private int primaryLSSVolume;

    private int secondaryLSSVolume;

    private int suspendReason;

}
