/*
 * Splits one grouped system event that lists volumes mapped to a host into one system event per
 * volume. The host ID and its display name come from the grouped event, and the storage unit ID is
 * taken from that host ID. The input array supplies volume bytes, volume names and LUN ID bytes.
 * Each sub-event copies the grouped event's time and ESS ID and gets an ID built from the grouped
 * ID and its 1-based position.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIGroupedSystemEvent;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventConverter;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.ArrayList;
import java.util.List;

/**
 * System Event Extractor Utility class for the volume mapped to host
 * System Event
 */
public class NIVolMapToHostSeExtractor implements NISystemEventExtractor{        
        /**
         * Used only when no LUN ID bytes are supplied: it is ORed with the LSS number shifted left
         * 16 bits and with the volume number. For example, LSS 0x12 and volume 0x34 give
         * 0x40004000 | 0x120000 | 0x34 = 0x40124034.
         */
        private static final int BASE_LUN_ID = 0x40004000;
        @Override
        public List extractEvents(Object input, NIGroupedSystemEvent grpSysEvt) {
            List list = new ArrayList();
            NIHostID hostid = (NIHostID)grpSysEvt.getParameter(0);
            String hostname = grpSysEvt.getFormattedParam(0);
            NIESSID essid = hostid.getESS(); 
            
            /* Retrieve Parameters: volume bytes, volume names, LUN ID bytes */  
            Object[] parms = (Object[])input;
            
            byte[] vdisks = (byte[])parms[0];
            String[] vdiskNames = (String[])parms[1];
            // May be empty, and then each LUN ID is built from the volume ID; otherwise it needs
            // at least one byte per name.
            byte[] lunIDBytes = (byte[])parms[2];
            
            NISystemEventImpl evt;
            NIVolumeID volid;
            
            NIByteArray vdisksArray = new NIByteArray(vdisks);
            
            for(int i = 0; i < vdiskNames.length; i++) {
                // Volume i is read from offset 2i, so the volume bytes sit at a fixed stride of
                // two per name, in the same order as vdiskNames.
                volid = new NIVolumeID(essid, NIByteArray.toHexString(vdisksArray.getBytes(i*2, i*2+1)));
                int lunID = 0;
                // With LUN ID bytes present, byte i is read as unsigned by adding 0x100 and taking
                // mod 0x100: -1 becomes (-1+256)%256 = 255, and 5 becomes 261%256 = 5.
                if(lunIDBytes.length == 0 ){ 
                    /* Construct fake Lun ID */
                    lunID = BASE_LUN_ID | volid.getLSS().getLSSNumber() << 16 | volid.getVolNumber();
                } else {
                    /* LUN ID byte read as unsigned */
                    lunID = (lunIDBytes[i]+0x100) % 0x100;
                }
                Object[] params = new Object[] {volid, hostid, new Integer(lunID)};
                String[] formattedParams = new String[] 
                                                      {NIConfigurationAdvisor.decorateVolumeName(vdiskNames[i],volid),
                                                       hostname,
                                                       NISystemEventConverter.toHexString(lunID, 2)};              
                // Built with the fixed values 138 and 1 and the grouped event's time, so every
                // sub-event carries the same timestamp.
                evt = new NISystemEventImpl(138, 1, params, formattedParams, 
                                            grpSysEvt.getTime().getTime());
                // The position passed is i+1, so the first volume is numbered 1, not 0.
                evt.setID(NISystemEventExtractorUtil.calculateSubEvtID(grpSysEvt.getID(), i+1));
                evt.setESSID(grpSysEvt.getESSID());
                list.add(evt);
            }
            
            // Empty when vdiskNames is empty; otherwise the order matches the names.
            return list;
        }
}
