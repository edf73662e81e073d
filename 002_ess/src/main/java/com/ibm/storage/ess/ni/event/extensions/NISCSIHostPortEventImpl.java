package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortEventListener;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.resource.NISCSIHostPortImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NIPortMaskBitIndexConverter;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.List;

/**
 * An event for scsi host port events.  This event type is used as
 * the parent event class for all scsi host port events.
 */
public class NISCSIHostPortEventImpl extends NIEventImpl 
	implements NISCSIHostPortEvent, NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;
	private static final Logger logger =
        NILoggerFactory.getLogger(NISCSIHostPortEventImpl.class);

    /**
     * Holds the host-port level types only. Each subclass keeps its own static copy with its
     * listener added in front.
     */
    private static Class<?> [] listenerTypes = null;
    
	/**
     * Gets all listener types that this event can have.
     * @return NIEventListener class type
     */
    public Class[] getListenerTypes() {
        if(listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }
    
    /**
     * Creates NISCSIHostPortEventListener class type.
     */
    private void buildListenerTypes() {
        Class<?> [] parents = super.getListenerTypes();
        listenerTypes = new Class[parents.length + 1];
        listenerTypes[0] = NISCSIHostPortEventListener.class;
        System.arraycopy(
            parents, 0, listenerTypes, 1, parents.length);
    }
    
    /**
     * Extracts a scsi host port from the event data at the specified offset.
     * @param userData event data
     * @param offset offset into event data
     * @param dcsRunning flag to indicate if DCS service is running
     * @return scsi host port
     */
    protected NISCSIHostPort extractNISCSIHostPort(
    		final NIByteArray userData,
    		final int offset,
    		final boolean dcsRunning) {

    	// Offsets are relative to offset. Each field width counts its string terminator byte, so
    	// 18 bytes hold a 17-character ID.
    	int offsetWalker = 0;

        NISCSIHostPort resource = null;
        
		// start to extract SCSI host port from the buffer per their position in the event.       		
		String essID = userData.extractString(offset + offsetWalker, 18);
		NIESSID essIDObj = new NIESSID(essID);
		offsetWalker += 18;

		// the resource ID of a scsi host port is a NIScsiHostPortID which consists	
		// of an NIESSID, and the scsi host port index
		NISCSIHostPortID spID = 
			new NISCSIHostPortID(
					essIDObj,
					userData.extractInt(offset + offsetWalker));
		offsetWalker += 4;
		
		String  portWWPNHex = userData.extractString(offset + offsetWalker, 17);
		offsetWalker += 17;						
		
		// Only the nickname is decoded as UTF-8; the other strings use the extractor's default
		// decoding.
		String nickname = userData.extractString(offset + offsetWalker, 33, "utf-8");
		offsetWalker += 33;
		
		String description = userData.extractString(offset + offsetWalker, 257);
		offsetWalker += 257;
		
		String occupiedTable = userData.extractString(offset + offsetWalker, 17);
		offsetWalker += 17;
		
		//Fabric topology is converted to an enum.
		int fabricTopoValue = userData.extractInt(offset + offsetWalker);
		offsetWalker += 4;
		
		// The raw integer is read before conversion, and the walker is advanced regardless of
		// whether the conversion succeeds.
		NIFabricTopology fabricTopology = NIOptionConverter.toNIFabricTopology(fabricTopoValue);
		
		int numHosts = userData.extractInt(offset + offsetWalker);
		offsetWalker += 4;
		
		int numVolumes = userData.extractInt(offset + offsetWalker);
		offsetWalker += 4;
		
		String deviceTable = userData.extractString(offset + offsetWalker, 33);
		offsetWalker += 33;
		
		int numLUNs = userData.extractInt(offset + offsetWalker);
		offsetWalker += 4;
		
		NIVolumeGroupID volGrpID = 
			new NIVolumeGroupID(
					essIDObj,
					userData.extractInt(offset + offsetWalker));
		offsetWalker += 4;
		
		String portMaskHex = userData.extractString(offset  + offsetWalker, 97);
		offsetWalker += 97;
		
		// skip 21 bytes for 4 fields which are not read here.
		offsetWalker += 4;
		offsetWalker += 4;
		offsetWalker += 4;
		offsetWalker += 9;
		
		String  hostID = userData.extractString(offset  + offsetWalker, 33);
		
		NISCSIHostID hostIDObj = null;
		// An empty or non-numeric host ID leaves hostIDObj null, and the port is still built with
		// it.
		if(hostID != null && hostID.length() > 0) {
			try {
				int id = Integer.parseInt(hostID);
				hostIDObj = new NISCSIHostID(essIDObj,id);
			} catch(NumberFormatException e) {
				logger.warning("Incorrect host id on scsi host port: "+hostID);
				logger.throwable(e);
			}
		}
		// The walker advances after the parse so that a failure does not change the offset.
		offsetWalker += 33;
		
		// skip the next 33-byte field
		offsetWalker += 33;
		
		// skip the next int field
		offsetWalker += 4;

		// convert the port mask to binary data
		byte[]  portMask = NIByteArray.hexToByteArray(portMaskHex);
		List<?> allPorts = null;
		// The agent is loaded by name at run time. If loading or invoking it fails, allPorts stays
		// null, and the port list is built from the mask with no port data.
		try {
			Class<?> clazz = Class.forName(
					"com.ibm.storage.ess.ni.agent.sfiserver.NISFIPhysicalConfigurationServiceAgent");
			Object agent =  clazz.newInstance();		
			Method getMethod = clazz.getMethod("getFibreChannelPorts",new Class[] { NIESSID.class });			
			NIConfigQueryResult result =
				(NIConfigQueryResult)getMethod.invoke(agent, new Object[]{null});
			allPorts = result.getResourceList();
		} catch (Exception e) {
			logger.throwable(e);
		}
		NIPortMask pm = new NIPortMask(essIDObj.getType());
		pm.setAllEnabled((new NIByteArray(portMask)).allBitsSet());
		pm.setIOPortList(NIPortMaskBitIndexConverter.getIOPortList(portMask,allPorts));
		BigInteger bi = new BigInteger(portWWPNHex, 16);
		// longValue keeps only the low 64 bits, so a hex WWPN longer than 16 digits is truncated.
		// An empty or non-hex string throws NumberFormatException.
		long wwpn = bi.longValue();
		resource = 
			new NISCSIHostPortImpl(
					spID, wwpn, volGrpID, deviceTable, nickname, 
					description, occupiedTable, numHosts, numVolumes, fabricTopology, 
					numLUNs, pm, null, hostIDObj);

        return resource;
    }   
}
