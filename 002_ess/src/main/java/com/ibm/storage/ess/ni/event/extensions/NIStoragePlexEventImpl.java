/*
 * Base for storage-plex events. It provides the listener-type chain that subclasses extend and a
 * parser that decodes a fixed-width plex record into an NIStoragePlexImpl. The parser reads every
 * field in order from the caller's offset, and only in compact mode does it resolve host names and
 * assemble the SMTP, SNMP and contact-information objects into a plex. Subclasses call it from
 * setData after reading their header.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.resource.NIContactInformationImpl;
import com.ibm.storage.ess.ni.resource.NIPortInetAddressImpl;
import com.ibm.storage.ess.ni.resource.NISIMSettingsImpl;
import com.ibm.storage.ess.ni.resource.NISMTPSettingsImpl;
import com.ibm.storage.ess.ni.resource.NISNMPSettingsImpl;
import com.ibm.storage.ess.ni.resource.NIStoragePlexImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NIStoragePlexEventImpl extends NIEventImpl implements NIStoragePlexEvent, NIEventExtractionConstants {

    private static final long serialVersionUID = 1L;
    private static Class[] listenerTypes = null;

    public NIStoragePlexEventImpl() { }
    
    public Class[] getListenerTypes() {
        
        if( listenerTypes == null ){
            buildListenerTypes();
        }
        return listenerTypes;
    }

    private void buildListenerTypes() {
        
        Class[] superClassTypes = super.getListenerTypes();
        listenerTypes = new Class[superClassTypes.length + 1];
        listenerTypes[0] = NIStoragePlexEventListener.class;
        System.arraycopy( superClassTypes, 0, listenerTypes, 1, superClassTypes.length );
    }

    /**
     * Positions are relative to offset; for example, the address is read at offset+420, the DNS
     * name at offset+449 and the trap port at offset+705. Skipped fields still advance pos, so
     * every width must match the record layout or all later fields shift.
     */
    protected NIStoragePlex extractNIStoragePlex( NIByteArray data, int offset, boolean compact ) {
        
        NIStoragePlexImpl niStoragePlex = null;
        
        int pos = 0;
        String nick = data.extractString( offset + pos, 33 ); pos += 33;
        String location = data.extractString( offset + pos, 257 ); pos += 257;
        String draFacilityType = data.extractString( offset + pos, 33 ); pos += 33;
        // The de flag is a 4-byte BOOL, so pos moves four bytes past it, not one.
        boolean de = data.extractBooleanZeroFalse( offset + pos ); 
        pos += 4; // de is a BOOL
        pos += 32; // ee nickname
        pos += 4; // hw_lvl
        pos += 4; // level
        pos += 4; // boot_timer
        pos += 4; // fac_type
        pos += 33; // dra nickname
        pos += 4; // draType
        pos += 4; // authUsers
        pos += 4; // showTerms
        String address = data.extractString( offset + pos, 21 ); pos += 21;
        pos += 4; // random
        pos += 4; // draType
        String dnsName = data.extractString( offset + pos, 256 ); pos += 256;
        int portNumber = data.extractInt( offset + pos ); pos += 4;
        String contactFirst = data.extractString( offset + pos, 65 ); pos += 65;
        String contactLast = data.extractString( offset + pos, 65 ); pos += 65;
        String contactPhoneCC = data.extractString( offset + pos, 4 ); pos += 4;
        String contactPhoneAC = data.extractString( offset + pos, 7 ); pos += 7;
        String contactPhoneN = data.extractString( offset + pos, 11 ); pos += 11;
        String contactPhoneExt = data.extractString( offset + pos, 7 ); pos += 7;
        String siteStreet = data.extractString( offset + pos, 129 ); pos += 129;
        String siteCity = data.extractString( offset + pos, 33 ); pos += 33;
        String siteState = data.extractString( offset + pos, 33 ); pos += 33;
        String siteZip = data.extractString( offset + pos, 11 ); pos += 11;
        String contactComment = data.extractString( offset + pos, 129 ); pos += 129;
        String contactAltMail = data.extractString( offset + pos, 65 ); pos += 65;
        String contactAltPhoneCC = data.extractString( offset + pos, 4 ); pos += 4;
        String contactAltPhoneAC = data.extractString( offset + pos, 7 ); pos += 7;
        String contactAltPhoneN = data.extractString( offset + pos, 11 ); pos += 11;
        String contactAltPhoneExt = data.extractString( offset + pos, 7 ); pos += 7;
        String contactFaxCC = data.extractString( offset + pos, 4 ); pos += 4;
        String contactFaxAC = data.extractString( offset + pos, 7 ); pos += 7;
        String contactFaxN = data.extractString( offset + pos, 11 ); pos += 11;
        String contactFaxExt = data.extractString( offset + pos, 7 ); pos += 7;
        String comment = data.extractString( offset + pos, 129 ); pos += 129;
        boolean autoUpdate = data.extractBooleanZeroFalse( offset + pos ); pos += 4;
        boolean encryptAlerts = data.extractBooleanZeroFalse( offset + pos ); pos += 4;
        String smtpHost = data.extractString( offset + pos, 256 ); pos += 256;
        int smtpPort = data.extractInt( offset + pos ); pos += 4;

        // A non-compact record is read in full but produces no object, so the method returns null.
        if (compact) {
            // create SMTPSettings object
            InetAddress smtpServerAddress = null;
            try{
                // getByName may perform a DNS lookup. A name that does not resolve leaves the
                // address null instead of failing the parse.
                smtpServerAddress = InetAddress.getByName(smtpHost);    
            }catch( UnknownHostException ignore ){ }
            NISMTPSettingsImpl smtpSettings = new NISMTPSettingsImpl( new NIPortInetAddressImpl( smtpServerAddress, smtpPort ));
            
            // create SNMPSettings object
            InetAddress foo = null;
            try {
                foo = InetAddress.getByName(dnsName);
            }
            catch( UnknownHostException ignore ){ }
            NIPortInetAddressImpl trap = new NIPortInetAddressImpl(foo,portNumber);
            // The SNMP settings get a single trap target built from the record's DNS name and
            // port, with zero and nulls for their other arguments.
            NISNMPSettingsImpl snmpSettings = new NISNMPSettingsImpl( new NIPortInetAddressImpl[]{ trap }, 0, null, null );
            
            // create ContactInformation object
            NIContactInformationImpl contactInformation = new NIContactInformationImpl( contactFirst, contactLast, 
                    contactPhoneCC, contactPhoneAC, contactPhoneN, contactPhoneExt,
                    siteStreet, siteCity, siteState, siteZip,
                    contactComment, contactAltMail,
                    comment, contactAltPhoneCC, contactAltPhoneAC, contactAltPhoneN, contactAltPhoneExt,
                    contactFaxCC, contactFaxAC, contactFaxN, contactFaxExt,
                    null, null, null );

            // create the storage plex
            niStoragePlex = new NIStoragePlexImpl( nick, location, draFacilityType, de, autoUpdate, new String[]{ address }, contactInformation, encryptAlerts, smtpSettings, new NISIMSettingsImpl(), snmpSettings );
        }
        
        return niStoragePlex;
    }

}
