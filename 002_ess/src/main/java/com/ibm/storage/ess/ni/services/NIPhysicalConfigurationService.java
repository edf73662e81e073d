package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.resource.NICECNetworkPort;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCNetworkAddressResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHardwareResourceID;

/**
 * The <code>NIPhysicalConfigurationService</code> interface presents the methods
 * for hardware configuration.
 *
 */
public interface NIPhysicalConfigurationService {

    /**
     * Gets the configuration information of the storage enclosures for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @return the configuration information of the storage enclosures
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getStorageEnclosures(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the rack enclosures for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @return the configuration information of the rack enclosures
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getRackEnclosures(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the Central Electronics Complex (CEC) enclosures for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @return the configuration information of the CEC enclosures
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getCECEnclosures(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the I/O enclosures for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @return the configuration information of the I/O enclosures
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getIOEnclosures(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the I/O enclosures for the specified I/O port.
     *
     * @param ioPort
     *            the NIIOPort
     * @return the configuration information of the I/O enclosures
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getIOEnclosures(NIIOPort ioPort)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the HMC enclosures.
     *
     * @return the configuration information of the HMC enclosures
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getHMCEnclosures()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the processor complex enclosures for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the processor complex enclosures
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getProcessorComplexEnclosures(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the rack power control card FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the rack power control card FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getRackPowerControlCardFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the fan sense FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the fan sense FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getFanSenseFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the fan FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the fan FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getFanFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the device adapter FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the device adapter FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getDeviceAdapterFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the host adapter FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the host adapter FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getHostAdapterFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the interface card FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the interface card FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getInterfaceCardFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the storage device FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the storage device FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getStorageDeviceFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the primary power supply FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the primary power supply FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getPrimaryPowerSupplyFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the battery FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the battery FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getBatteryFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the NVC card FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the NVC card FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getNVCCardFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the slot baffle FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the slot baffle FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getSlotBaffleFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the PSF FRUs for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @return the configuration information of the PSF FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getPSFFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the SFP FRUs for the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @return the configuration information of the SFP FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getSFPFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the front operator panel FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the front operator panel FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getFrontOpPanelFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the rear operator panel FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the rear operator panel FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getRearOpPanelFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Modifies the FRU with specified FRU information.
     *
     * @param fru
     *            the FRU information to submit for modification
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigResult modifyFRU(NIFRU fru)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the DDM packs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the DDM packs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getDDMPacks(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the ESCON ports for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the ESCON ports
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getESCONPorts(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the network ports for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the Network ports
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getNetworkPorts(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the CEC network ports for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the CEC Network ports
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getCECNetworkPorts(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Modifies the CEC network ports with the given CEC network ports.
     *
     * @param cecNetworkPorts
     *            the CEC network ports to submit for modification
     * @return the return code of the operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigResult[] modifyCECNetworkPorts(NICECNetworkPort[] cecNetworkPorts)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the network ports.
     *
     * @return  The configuration information of the Network ports
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getNetworkPorts()
        throws NIUnavailableServerException,
                NIServerException,
                NIUnsupportedException,
                NIUnauthorizedServerException;

    /**
     * Resets the network ports of the specified ESS.
     *
     * @param essId
     *            the identifier of the ESS
     * @return the result of this operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigResult resetNetworkPorts(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the Fibre Channel ports for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the Fibre Channel ports
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getFibreChannelPorts(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the ports for the specified port IDs.
     *
     * @param ioPortIds
     *            the identifiers of the I/O ports
     * @return the configuration information of the ports
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getPorts(NIIOPortID[] ioPortIds)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Modifies the I/O port with the given I/O port information.
     *
     * @param ioPort the I/O port to be modified
     * @return the result of this operation
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigResult modifyPort(NIIOPort ioPort)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of all the storage servers.
     *
     * @return the configuration information of all the storage servers
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getStorageServers()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the storage servers for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the storage servers
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getStorageServers(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the configuration information of the storage servers for the specified server IDs.
     *
     * @param storageServerIds the identifiers of the storage servers
     * @return the configuration information of the storage servers
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getStorageServers(NIStorageServerID[] storageServerIds)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the password of a storage server.
     *
     * @param storageServerId the identifier of the storage server
     * @return the password of the storage server
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getPassword(NIStorageServerID storageServerId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the FRU information of the specified FRU resources.
     *
     * @param fruIds
     *            the identifiers of the FRU resources
     * @return the FRU information of the specified FRU resources
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getFRUs(NIFRUID[] fruIds)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the configuration information of the IRC card FRUs for the specified ESS.
     *
     * @param essId the identifier of the ESS
     * @return the configuration information of the IRC card FRUs
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getIRCCardFRUs(NIESSID essId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    
    /**
     * Gets the HMC network address.
     *
     * @return the HMC network address
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIHMCNetworkAddressResult[] getHMCNetworkAddress()
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;

    /**
     * Gets the device hardware configuration objects of the parent
     * storage facility.
     *
     * @param storageFacilityId
     *            the identifier of the parent device hardware configuration object
     * @return the device hardware configuration object index
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getHardwareTree(NIStorageFacilityID storageFacilityId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the device hardware information of the hardware resource with the  
     * specified ID.
     * 
     * @param hardwareResourceId
     *            the identifier of the hardware resource
     * @return the device hardware configuration object
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getHardwareResourceByID(NIHardwareResourceID hardwareResourceId)
        throws NIUnavailableServerException,
               NIServerException,
               NIUnsupportedException,
               NIUnauthorizedServerException;
    
    /**
     * Gets the device hardware information of the hardware resource with the
     * specified ID.
     *
     * @param hardwareResourceId
     *            the identifier of the hardware resource
     * @param supplementaryData
     *            if it is true, get the device hardware information of the hardware 
     *            resource along with the additional detailed data associated with it.
     * @return the device hardware configuration object
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getHardwareResourceByID(NIHardwareResourceID hardwareResourceId, boolean supplementaryData)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Get serviceable hardware events.
     * 
     * @param  hardwareResourceId  hardware resource id, use hardware resource id of
     *                             Resource to get its serviceable events,
     *                             use null to get all events.
     * @return the serviceable events
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getServiceableEvents(NIHardwareResourceID hardwareResourceId)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Get serviceable hardware event by number.
     * 
     * @param  eventNumber  number of Serviceable Event
     * @return the serviceable events
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getServiceableEventByNumber(int eventNumber)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Get call home only events for hardware resource.
     * 
     * @param  hardwareResourceId  hardware resource id, use hardware resource id of
     *                             Resource to get it's serviceable events,
     *                             use null to get all events.
     * @return the call home events
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getCallHomeEvents(NIHardwareResourceID hardwareResourceId)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Get customer notify only events for hardware resource.
     * 
     * @param  hardwareResourceId  hardware resource id, use hardware resource id of
     *                             Resource to get it's serviceable events,
     *                             use null to get all events.
     * @return the customer notify events
     * @throws NIUnavailableServerException
     *             if the service is not accessible
     * @throws NIServerException
     *             if other errors occur
     * @throws NIUnsupportedException
     *             if the operation is not supported
     * @throws NIUnauthorizedServerException
     *             if the user does not have authority to perform this operation
     */
    NIConfigQueryResult getCustomerNotifyEvents(NIHardwareResourceID hardwareResourceId)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException;

}
