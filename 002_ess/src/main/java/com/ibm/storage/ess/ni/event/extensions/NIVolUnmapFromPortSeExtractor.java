/*
 * Splits one grouped system event about volumes unmapped from a port into one system event per
 * volume. The port WWPN comes from the grouped event's first parameter, while the input array
 * supplies the storage unit ID, the volume bytes and the names. Each sub-event carries the volume
 * ID and the WWPN, with the grouped event's time and ESS ID.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIGroupedSystemEvent;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventConverter;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.ArrayList;
import java.util.List;

/**
 * System Event Extractor Utility class for the volume unmapped from port
 * System Event
 */
public class NIVolUnmapFromPortSeExtractor implements NISystemEventExtractor{        
        
        @Override
        public List extractEvents(Object input, NIGroupedSystemEvent grpSysEvt) {
            List list = new ArrayList();
            // Cast to Long, so the grouped event's first parameter must be a Long; its value is
            // formatted by fromWWPN for each sub-event.
            Long wwpn = (Long)grpSysEvt.getParameter(0);
            
            /* Retrieve Parameters: ESS ID, volume bytes, volume names */  
            Object[] parms = (Object[])input;
            
            // Taken from the input array, so every volume ID in this batch is built on this one
            // storage unit.
            NIESSID essid = (NIESSID)parms[0]; 
            byte[] vdisks = (byte[])parms[1];
            String[] vdiskNames = (String[])parms[2];
            
            NISystemEventImpl evt;
            NIVolumeID volid;
            
            NIByteArray vdisksArray = new NIByteArray(vdisks);
            
            for(int i = 0; i < vdiskNames.length; i++) {
                volid = new NIVolumeID(essid, NIByteArray.toHexString(vdisksArray.getBytes(i*2, i*2+1)));
                Object[] params = new Object[] {volid, wwpn};
                String[] formattedParams = new String[] 
                                                      {NIConfigurationAdvisor.decorateVolumeName(vdiskNames[i],volid),
                                                       NISystemEventConverter.fromWWPN(wwpn.longValue())};              
                // Built with the fixed values 150 and 1 and the grouped event's time; the ID uses
                // position i+1, and the list keeps the order of vdiskNames.
                evt = new NISystemEventImpl(150, 1, params, formattedParams, 
                                            grpSysEvt.getTime().getTime());
                evt.setID(NISystemEventExtractorUtil.calculateSubEvtID(grpSysEvt.getID(), i+1));
                evt.setESSID(grpSysEvt.getESSID());
                list.add(evt);
            }
            
            return list;
        }
}
