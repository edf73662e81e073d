/*
 * Splits one grouped system event about volumes unmapped from a host into one system event per
 * volume. It follows the same path as the map-to-host extraction but has no LUN ID: the input
 * array holds only volume bytes and names. Each sub-event gets the volume and host IDs plus their
 * display strings, and copies the grouped event's time and ESS ID.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIGroupedSystemEvent;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.ArrayList;
import java.util.List;

/**
 * System Event Extractor Utility class for the volume unmapped from host
 * System Event
 */
public class NIVolUnmapFromHostSeExtractor implements NISystemEventExtractor{        
        @Override
        public List extractEvents(Object input, NIGroupedSystemEvent grpSysEvt) {
            List list = new ArrayList();
            NIHostID hostid = (NIHostID)grpSysEvt.getParameter(0);
            String hostname = grpSysEvt.getFormattedParam(0);
            // Every volume ID below is built on the storage unit taken from this host ID.
            NIESSID essid = hostid.getESS(); 
            
            /* Retrieve Parameters: volume bytes, volume names */  
            Object[] parms = (Object[])input;
            
            byte[] vdisks = (byte[])parms[0];
            String[] vdiskNames = (String[])parms[1];
            
            NISystemEventImpl evt;
            NIVolumeID volid;
            
            NIByteArray vdisksArray = new NIByteArray(vdisks);
            
            // The loop runs once per name, and the volume bytes are read at offset 2i, which keeps
            // names and bytes aligned by index.
            for(int i = 0; i < vdiskNames.length; i++) {
                volid = new NIVolumeID(essid, NIByteArray.toHexString(vdisksArray.getBytes(i*2, i*2+1)));
                Object[] params = new Object[] {volid, hostid};
                String[] formattedParams = new String[] 
                                                      {NIConfigurationAdvisor.decorateVolumeName(vdiskNames[i],volid),
                                                       hostname};              
                // Built with the fixed values 149 and 1 and the grouped event's time; the
                // sub-event ID uses position i+1, so the first is 1.
                evt = new NISystemEventImpl(149, 1, params, formattedParams, 
                                            grpSysEvt.getTime().getTime());
                evt.setID(NISystemEventExtractorUtil.calculateSubEvtID(grpSysEvt.getID(), i+1));
                evt.setESSID(grpSysEvt.getESSID());
                list.add(evt);
            }
            
            return list;
        }
}
