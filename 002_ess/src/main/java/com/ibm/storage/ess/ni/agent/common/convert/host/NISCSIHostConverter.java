/*
 * Converts SCSI host ports between McAttribute arrays and NISCSIHost resources, and builds the
 * select filters used to query them. Every filter starts from toSelectHostString, which keeps
 * ports with hidden==1 and a non-empty host. toResource likewise returns null for a port with
 * hidden 0 or an empty host. toMcAttributes_forCreate writes hidden as 1 so a newly created port
 * falls inside those filters, and toResourceID reads the facility MTMS and port number back as its
 * identifier. toMcAttributes_forModify sends the volume group and name every time, but sends port
 * mask and port group only when the resource records that their setters were called.
 */
package com.ibm.storage.ess.ni.agent.common.convert.host;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NISCSIHost;
import com.ibm.storage.ess.ni.constants.NIHostConstants;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISCSIHostImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * The NISCSIHostConverter class is a converter for the NISCSIHost class that is used when
 * querying and modifying the SCSI host information.
 * 
 * 
 */
public class NISCSIHostConverter implements NIResourceConverter,
								NIResourceCreationConverter,
								NIResourceModificationConverter
{
	/**
	 * Attr keys both the lookup table in toResource and the conditions in every select string.
	 */
	public interface Constants
	{
		/**
		 * The NIScsiHostPort equivalent of a wwpn is 16 digits long.
		 */
		final static int WWPN_LENGTH = 16;
		public final static String CLASS_NAME = "IBM.EssScsiHostPort";

		/**
		 * Resource Action Definitions with parameters
		 */
		public interface RsrcAct
		{

		}

		/**
		 * Creation types Creation types are specific parameters given in the creation methods.
		 */
		public interface ClassAct
		{

		}

		/**
		 * Identifies specific attribute names used in attribute arrays and tables
		 */
		public interface Attr
		{
			public final static String SFI_MTMS = "storageFacilityImageMTMS";

			public final static String SCSI_HOST_ID = "scsiHostPort";

			public final static String VOLUME_GROUP = "scsiVolumeGroup";

			public final static String HOST_NAME = "userHostName";

			public final static String HOST_DESCRIPTION = "userHostDescription";

			public final static String HOST_TYPE = "hostType";

			public final static String BLOCK_SIZE = "logicalBlockSize";

			public final static String ADDRESS_DISCOVERY = "addressDiscovery";

			public final static String PORT_PROFILE = "portProfile";

			public final static String PORT_MASK = "ioPortMask";

			public final static String HOST = "host";

			public final static String CLUSTER = "cluster";

			/**
			 * Compared with 1 in every filter and written as 1 on create. toResource rejects a
			 * port only when this is 0.
			 */
			public final static String HIDDEN = "hidden";

			public final static String PORT_GROUP = "portGroup";
		}
	}
	
	/**
	 * Shared by all instances; used for the null-input errors in toResource and toResourceID.
	 */
	private static final Logger logger = NILoggerFactory
		.getLogger(NISCSIHostConverter.class);

	public NISCSIHostConverter()
	{
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter#toResource(
	 * com.ibm.rsct.rmcjni.McAttribute[])
	 */
	public NIResource toResource(McAttribute[] attributes) throws NIServerException
	{
		// A null array becomes NIServerException with code 1, rather than a NullPointerException
		// in the loop.
		if (attributes == null)
		{
			logger.error("Attributes were null while querying the NIScsiHostPort.");
			throw new NIServerException(1,
				"Attributes were null while querying the NIScsiHostPort.");
		}

		// Keyed by attribute name, so a repeated name keeps its last value. Hashtable throws
		// NullPointerException on a null name or value.
		Hashtable<String, CtDataType> table = new Hashtable<String, CtDataType>();
		for (int i = 0; i < attributes.length; i++)
		{
			CtDataType value = attributes[i].getValue();
			String name = attributes[i].getName();
			table.put(name, value);
		}

		// Hidden and host are read first, so a port that yields no resource costs no further
		// conversions.
		int hidden = NIfromMcConverter.toInteger(table
			.get(Constants.Attr.HIDDEN));
		// check if we should create a resource
		String host = NIfromMcConverter.toString(table
			.get(Constants.Attr.HOST));

		// A hidden value other than 0 or 1 passes this check, whereas the filters select only 1.
		if (hidden == 0 || host == null || host.length() == 0)
		{

			// host ports with hidden == 0 or without a host produce no resource
			return null;

		}

		String sfi_mtms = NIfromMcConverter.toString(table
			.get(Constants.Attr.SFI_MTMS));
		int hostId = NIfromMcConverter.toInteger(table
			.get(Constants.Attr.SCSI_HOST_ID));

		// The same MTMS string feeds both this ID and the volume group ID below, so both refer to
		// the same facility image.
		NISCSIHostID identifier = new NISCSIHostID(new NIESSID(sfi_mtms), hostId);
		int vgNum = NIfromMcConverter.toInteger(table
			.get(Constants.Attr.VOLUME_GROUP));
		NIVolumeGroupID vgId = null;

		// -1 means no volume group
		if (vgNum != -1)
		{
			vgId = new NIVolumeGroupID(new NIESSID(sfi_mtms), vgNum);
		}

		// Look for the host type string
		String hostTypeStr = NIfromMcConverter.toString(table
			.get(Constants.Attr.HOST_TYPE));
		// -1 is kept when the type string is null or empty, which sends the port down the
		// custom-attribute branch.
		int hostTypeIndex = -1;
		//check for null hostType string or empty string
		if (hostTypeStr != null && hostTypeStr.length() > 0)
		{
			hostTypeIndex = NIHostConstants.findHostTypeIndex(hostTypeStr);
		}
		
		//get port group
		int portGroup = NIfromMcConverter.toInteger(table.get(Constants.Attr.PORT_GROUP));
		NISCSIHostImpl host_result;
		// A negative index means either that findHostTypeIndex matched no predefined type or that
		// no lookup was made. In that case profile, block size and address discovery are read from
		// the port itself and passed in with an empty string argument.
		if (hostTypeIndex < 0)
		{
			// hostTypeStr does not map to one of the predefined ones
			// read the custom attributes

			String portProfile = NIfromMcConverter.toString(table
				.get(Constants.Attr.PORT_PROFILE));
			int logicalSize = NIfromMcConverter.toInteger(table
				.get(Constants.Attr.BLOCK_SIZE));
			int addrDiscovery = NIfromMcConverter.toInteger(table
				.get(Constants.Attr.ADDRESS_DISCOVERY));

			host_result = new NISCSIHostImpl(identifier, host, vgId, hostTypeStr, "",
				portProfile, addrDiscovery, logicalSize, portGroup);

		}
		else
		{
			// hostTypeStr maps to one of the predefined ones
			host_result = new NISCSIHostImpl(identifier, host, vgId, hostTypeStr, portGroup);
		}

		String portMask = NIfromMcConverter.toString(table
			.get(Constants.Attr.PORT_MASK));
		// Set after construction so both branches get the mask without either constructor taking
		// it.
		host_result.setPortMaskStr(portMask);

		return host_result;

	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter#toSelectString(
	 * com.ibm.storage.ess.ni.identifiers.NIResourceID)
	 */
	public String toSelectString(NIResourceID id) throws NIServerException
	{
		// The base filter comes first, and each branch only appends conditions joined with AND.
		StringBuffer result = new StringBuffer(toSelectHostString());

		if (id instanceof NIESSID)
		{
			// return select string for all virtual host ports in the storage
			// plex
			// doesn't change the hidden and host strings at this time
			return result.toString();

		}
		else if (id instanceof NISCSIHostID)
		{
			// For host identifier 5 the result is hidden==1 AND host!="" AND scsiHostPort==5.
			NISCSIHostID hid = (NISCSIHostID) id;
			result.append(" AND ");
			result.append(Constants.Attr.SCSI_HOST_ID).append("==");
			result.append(hid.getHostIdentifier());

			return result.toString();
		}
		else
		{
			// Any other identifier type yields null instead of a filter, so callers must handle a
			// null select string.
			return null;
		}
	}

	/**
	 * One scsiHostPort test per ID is joined with OR inside parentheses, so the base conditions
	 * apply to all of them. For IDs 3 and 7 the tail is AND (scsiHostPort==3 OR scsiHostPort==7).
	 */
	public String toSelectStringHostIDs(NISCSIHostID[] hostIDs)
	{
		StringBuffer scsiFilter = new StringBuffer(toSelectHostString());
		scsiFilter.append(" AND ");
		scsiFilter.append("(");

		for (int x = 0; x < hostIDs.length; x++)
		{
			// The separator goes before every term except the first, so no OR is left at either
			// end.
			if (x > 0)
			{
				scsiFilter.append(" OR ");
			}

			int myHostId = hostIDs[x].getHostIdentifier();

			scsiFilter.append(Constants.Attr.SCSI_HOST_ID);
			scsiFilter.append("==");
			scsiFilter.append(myHostId);
		}

		scsiFilter.append(")");
		return scsiFilter.toString();
	}

	/**
	 * The name is placed inside double quotes as given; name h1 gives the tail AND host=="h1".
	 */
	public String toSelectStringHostName(String name)
    {
        StringBuffer result = new StringBuffer(toSelectHostString());
        
        result.append(" AND ");
        result.append(Constants.Attr.HOST).append("==");
        result.append("\"").append(name).append("\"");
        return result.toString();
    }

	/**
	 * Matches ports by volume group number; group 4 gives the tail AND scsiVolumeGroup==4.
	 */
	public String toSelectStringVolumeGroupID(NIVolumeGroupID vgId)
	{
		StringBuffer result = new StringBuffer(toSelectHostString());

		result.append(" AND ");
		result.append(Constants.Attr.VOLUME_GROUP).append("==");
		result.append(vgId.getVolumeGroupNumber());

		return result.toString();
	}
	/**
	 * The shared prefix of every filter in this class is hidden==1 AND host!="", which selects
	 * ports visible and assigned to some host. Changing it changes what every query method here
	 * returns.
	 */
	private String toSelectHostString()
	{
		StringBuffer result = new StringBuffer();

		// first where hidden == 1
		result.append(Constants.Attr.HIDDEN).append("==").append(1);
		result.append(" AND ");
		// where hosts != empty
		result.append(Constants.Attr.HOST).append("!=");
		result.append("\"").append("\"");
		return result.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter#toMcAttributes_forCreate
	 *      (com.ibm.storage.ess.ni.application.resource.NIResource)
	 */
	public McAttribute[] toMcAttributes_forCreate(NIResource resource)
		throws NIServerException
	{
		// The resource must be an NISCSIHost whose getHostType() is non-null; otherwise the cast
		// or the host type calls below throw.
		NISCSIHost host = (NISCSIHost) resource;

		List<McAttribute> mccreate = new ArrayList<McAttribute>();
		mccreate.add(new McAttribute(Constants.Attr.HOST, 0, NItoMcConverter
			.fromString(host.getName())));
		// Hidden is always 1 on create, so the new port matches the filters built by
		// toSelectHostString.
		mccreate.add(new McAttribute(Constants.Attr.HIDDEN, 0, NItoMcConverter
			.fromInt(1)));
		//only include host type if not null
		if (host.getHostType().getHostType() != null)
        {		mccreate.add(new McAttribute(Constants.Attr.HOST_TYPE, 0,
                    NItoMcConverter.fromString(host.getHostType().getHostType())));
        }

        // Profile, address discovery and block size are sent even when the host type name is null.
        mccreate.add(new McAttribute(Constants.Attr.PORT_PROFILE, 0,
                NItoMcConverter.fromString(host.getHostType().getPortProfile())));
        mccreate.add(new McAttribute(Constants.Attr.ADDRESS_DISCOVERY, 0,
                NItoMcConverter.fromInt(host.getHostType().getAddressDiscovery())));
        mccreate.add(new McAttribute(Constants.Attr.BLOCK_SIZE, 0,
                NItoMcConverter.fromInt(host.getHostType().getLogicalSize())));
        // Created ports get a fresh mask with setAllEnabled(true), not any mask held by the
        // resource.
        NIPortMask portMask = new NIPortMask("2107");
        portMask.setAllEnabled(true);

		mccreate.add(new McAttribute(Constants.Attr.PORT_MASK, 0, NItoMcConverter
			.fromString(portMask.toString())));

        mccreate.add(new McAttribute(Constants.Attr.PORT_GROUP, 0, NItoMcConverter
                .fromInt(host.getPortGroup())));

		// Passing a sized array makes toArray return exactly the attributes added, in insertion
		// order.
		return mccreate.toArray(new McAttribute[mccreate.size()]);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter#toResourceID(
	 * com.ibm.rsct.rmcjni.McAttribute[])
	 */
	public NIResourceID toResourceID(McAttribute[] attributes) throws NIServerException
	{
		// A null array becomes NIServerException with code 1, as in toResource.
		if (attributes == null)
		{
			logger.error("Attributes were null while querying the NISCSIHost.");
			throw new NIServerException(1,
				"Attributes were null while querying the NISCSIHost.");
		}
		Hashtable<String, CtDataType> table = new Hashtable<String, CtDataType>();
		for (int i = 0; i < attributes.length; i++)
		{
			CtDataType value = attributes[i].getValue();
			String name = attributes[i].getName();
			table.put(name, value);
		}
		String sfi_mtms = NIfromMcConverter.toString(table
			.get(Constants.Attr.SFI_MTMS));
		int hostIdentifier = NIfromMcConverter.toInteger(table
			.get(Constants.Attr.SCSI_HOST_ID));
		// Only the MTMS and port number are used; any other attribute in the array is ignored.
		NISCSIHostID result = new NISCSIHostID(new NIESSID(sfi_mtms), hostIdentifier);

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter#toMcAttributes_forModify
	 *      (com.ibm.storage.ess.ni.application.resource.NIResource)
	 */
	public McAttribute[] toMcAttributes_forModify(NIResource resource)
		throws NIServerException
	{
		// Later lines cast this to NISCSIHostImpl, so the resource must be that implementation or
		// ClassCastException follows.
		NISCSIHost mhost = (NISCSIHost) resource;

		List<McAttribute> mcmod = new ArrayList<McAttribute>();

		// The volume group is sent on every modify, so each modify either sets or clears the
		// assignment.
		if (mhost.getVolGroup() != null)
		{
			mcmod.add(new McAttribute(Constants.Attr.VOLUME_GROUP, 0, NItoMcConverter
				.fromInt(mhost.getVolGroup().getVolumeGroupNumber())));
		}
		else
		{
			// -1 sets a null volume group (unassign host ports)
			mcmod.add(new McAttribute(Constants.Attr.VOLUME_GROUP, 0, NItoMcConverter
				.fromInt(-1)));
		}
		// The name is sent on every modify, along with the volume group.
		mcmod.add(new McAttribute(Constants.Attr.HOST, 0, NItoMcConverter
			.fromString(mhost.getName())));
		// getSetMethods lists setter names as strings. Only the two names matched below add
		// attributes, so renaming setPortMask or setPortGroup would stop those fields from being
		// sent.
		List modifySet = ((NISCSIHostImpl)mhost).getSetMethods();
		
		if (modifySet.contains("setPortMask"))
		{
			mcmod.add(new McAttribute(Constants.Attr.PORT_MASK, 0, NItoMcConverter
				.fromString(((NISCSIHostImpl)mhost).getPortMaskStr())));
		}

		if (modifySet.contains("setPortGroup"))
		{
			mcmod.add(new McAttribute(Constants.Attr.PORT_GROUP, 0, NItoMcConverter
				.fromInt(((NISCSIHostImpl)mhost).getPortGroup())));
		}
		return mcmod.toArray(new McAttribute[mcmod.size()]);
	}

}
