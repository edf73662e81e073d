/*
 * Converts CEC network port attributes from RMC into an NICECNetworkPortImpl and builds the modify
 * attributes for changed addresses. Reading keys the attributes by name, forms an ID from the
 * image MTMS, the interface identifier and the location code, and parses the address strings into
 * InetAddress values. The select string filters on the interface identifier. For modification,
 * only the address fields whose setter names were recorded on the port object are sent, in a fixed
 * order.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NICECNetworkPortID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NICECNetworkPortImpl;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.List;

/**
 * The NIResourceConverter for NICECNetworkPort objects. 
 */
public class NICECNetworkPortConverter implements NIResourceConverter, NIResourceModificationConverter
{
    /**
     * Defines the CLASS_NAME for the resource class associated with the NICECNetworkPort and
     * the associated attributes.
     */
    public static interface Constants
    {
        /**
         * RMC resource class name for CEC network ports.
         */
        public final static String CLASS_NAME = "IBM.EssCECNetworkPort";

        public interface Attr {
            /**
             * The port ID is built from the image MTMS; the facility MTMS on the next line is not
             * read by toResource.
             */
            public final static String SFI_MTMS = "storageFacilityImageMTMS";
            public final static String SF_MTMS = "storageFacilityMTMS";
            public final static String INTERFACE_ID = "interfaceIdentifier";
            public final static String LOCATION_CODE = "locationCode";
            public final static String PORT_TYPE = "portType";
            public final static String PORT_SPEED = "portSpeed";
            public final static String IP_ADDR = "IPAddress";
            public final static String SUBNET_MASK = "subnetMask";
            public final static String GATEWAY = "gateway";
            public final static String PRIMARY_DNS = "primaryDNS";
            public final static String SECONDARY_DNS = "secondaryDNS";
            public final static String STATE = "state";
            public final static String SERVER = "server";
            public final static String USER_PORT = "userPort";
            public final static String FABRIC = "fabric";
        }
    }

    private final static Logger logger = NILoggerFactory.getLogger(NICECNetworkPortConverter.class);

    //NIResourceConverter
    @Override
    public NIResource toResource( final McAttribute[] mcAttributes )
        throws NIServerException
    {

        if ( ( mcAttributes == null ) )
        {
            logger.error("Attributes were null while querying the NIHAPort."); //$NON-NLS-1$
            throw new NIServerException(1, 
            		"Attributes were null while querying the NIHAPort."); //$NON-NLS-1$
        }
        
        final Hashtable hashtable = new Hashtable();    
        for ( int i = 0; i < mcAttributes.length; i ++ )
        {
            // Each attribute is logged with its name, value and value class before it is stored,
            // so a null value fails at getClass before reaching the table.
            logger.debug_general("adding " + mcAttributes[i].getName() + ":" + mcAttributes[i].getValue() + //$NON-NLS-1$ //$NON-NLS-2$
                    " type: " + mcAttributes[i].getValue().getClass()); //$NON-NLS-1$
            // Keyed by attribute name, so a duplicate name keeps its last value.
            hashtable.put( mcAttributes[i].getName(), mcAttributes[i].getValue() );
        }
        
        // storage facility image, interface identifier, location code
        
        final NICECNetworkPortID id = new NICECNetworkPortID(
                new NIESSID(NIfromMcConverter.toString((CtDataType) hashtable.get(NICECNetworkPortConverter.Constants.Attr.SFI_MTMS))),
                NIfromMcConverter.toInteger((CtDataType) hashtable.get(Constants.Attr.INTERFACE_ID)),
                NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.LOCATION_CODE)));

        final int portType = NIfromMcConverter.toInteger((CtDataType) hashtable.get(Constants.Attr.PORT_TYPE));
        final String portSpeed = NIfromMcConverter.toString((CtDataType) hashtable.get(Constants.Attr.PORT_SPEED));
        final int state = NIfromMcConverter.toInteger((CtDataType) hashtable.get(Constants.Attr.STATE));
        // userPort is read as a boolean, while the port type, state and server are read as
        // integers.
        final boolean userPort = NIfromMcConverter.toBoolean((CtDataType) hashtable.get(Constants.Attr.USER_PORT));

        // Each address attribute arrives as a string and is parsed into an InetAddress by
        // NIMiscConverter.
        final InetAddress iPAddress = NIMiscConverter.toInetAddress(NIfromMcConverter.
                toString((CtDataType) hashtable.get(NICECNetworkPortConverter.Constants.Attr.IP_ADDR)));
        final InetAddress gateway = NIMiscConverter.toInetAddress(NIfromMcConverter.
                toString((CtDataType) hashtable.get(NICECNetworkPortConverter.Constants.Attr.GATEWAY)));
        final InetAddress primaryDNS = NIMiscConverter.toInetAddress(NIfromMcConverter.
                toString((CtDataType) hashtable.get(NICECNetworkPortConverter.Constants.Attr.PRIMARY_DNS)));
        final InetAddress secondaryDNS = NIMiscConverter.toInetAddress(NIfromMcConverter.
                toString((CtDataType) hashtable.get(NICECNetworkPortConverter.Constants.Attr.SECONDARY_DNS)));
        final InetAddress subnetMask = NIMiscConverter.toInetAddress(NIfromMcConverter.
                toString((CtDataType) hashtable.get(NICECNetworkPortConverter.Constants.Attr.SUBNET_MASK)));
        final int server = NIfromMcConverter.toInteger((CtDataType) hashtable.get(Constants.Attr.SERVER));
      
        // The argument order must match the NICECNetworkPortImpl constructor; portSpeed stays a
        // string and is not parsed.
        final NICECNetworkPortImpl  impl = new NICECNetworkPortImpl (id, iPAddress, gateway, primaryDNS,
                secondaryDNS, subnetMask, portSpeed, portType, server, state, userPort);

        return impl;
    }
    
    @Override
    public String toSelectString(NIResourceID nIResourceID)
    throws NIServerException
    {
        // The ID must be an NICECNetworkPortID; the filter uses only the interface identifier, so
        // identifier 3 gives "interfaceIdentifier==3".
        final NICECNetworkPortID niPortID = (NICECNetworkPortID)nIResourceID;

        final StringBuffer sb = new StringBuffer();

        sb.append(NICECNetworkPortConverter.Constants.Attr.INTERFACE_ID);
        sb.append("==");
        sb.append(niPortID.getInterfaceIdentifier());
        
        return sb.toString();
    }

    @Override
    public McAttribute[] toMcAttributes_forModify( final NIResource niResource ) throws NIServerException
    {
        // Casts to the implementation class rather than an interface, because getSetMethods is
        // needed to see which fields changed.
        final NICECNetworkPortImpl nICECNetworkPort = (NICECNetworkPortImpl)niResource;
        // Holds the names of the setters called on the port; each name is matched exactly against
        // the five names below.
        final List setMethods = nICECNetworkPort.getSetMethods();
        
        // The array length equals the number of recorded setter names, so a name outside the five
        // checked below leaves a null slot at the end. For example, ["setGateway", "setState"]
        // gives length 2 with only index 0 filled.
        final McAttribute[] mcAttributes = new McAttribute[setMethods.size()];
        // count advances only on a match, so the filled entries sit packed at the front in the
        // order IP address, gateway, primary DNS, secondary DNS, subnet mask.
        int count = 0;
                
        // Only the IP address, gateway, DNS servers and subnet mask are converted
        
        if ( setMethods.contains("setIPAddress") )
        {
            // Every changed address is written back through fromInetAddressIPAddress, the
            // counterpart of the string-to-InetAddress parsing in toResource.
            mcAttributes[count++] = new McAttribute(NICECNetworkPortConverter.Constants.Attr.IP_ADDR,0,
                    NItoMcConverter.fromInetAddressIPAddress(nICECNetworkPort.getIPAddress()));
        }
        if ( setMethods.contains("setGateway") )
        {
            mcAttributes[count++] = new McAttribute(NICECNetworkPortConverter.Constants.Attr.GATEWAY,0,
                    NItoMcConverter.fromInetAddressIPAddress(nICECNetworkPort.getGateway()));
        }
        if ( setMethods.contains("setPrimaryDNS") )
        {
            mcAttributes[count++] = new McAttribute(NICECNetworkPortConverter.Constants.Attr.PRIMARY_DNS,0,
                    NItoMcConverter.fromInetAddressIPAddress(nICECNetworkPort.getPrimaryDNS()));
        }
        if ( setMethods.contains("setSecondaryDNS") )
        {
            mcAttributes[count++] = new McAttribute(NICECNetworkPortConverter.Constants.Attr.SECONDARY_DNS,0,
                    NItoMcConverter.fromInetAddressIPAddress(nICECNetworkPort.getSecondaryDNS()));
        }
        if ( setMethods.contains("setSubnetMask") )
        {
            mcAttributes[count++] = new McAttribute(NICECNetworkPortConverter.Constants.Attr.SUBNET_MASK,0,
                    NItoMcConverter.fromInetAddressIPAddress(nICECNetworkPort.getSubnetMask()));
        }
        // The array length is the setter count, not count, so callers see any unfilled trailing
        // slots.
        return mcAttributes;
    }


}
