package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIStorageDrive;
import com.ibm.storage.ess.ni.identifiers.NIDeviceAdapterPairID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIDriveID;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of NIStorageDrive.
 */
public class NIStorageDriveImpl extends NIAbstractHardwareResource implements NIStorageDrive {

	private static final long		serialVersionUID	= 1L;

    // the variables are to store hardware attributes values
    private int diskClass;
    private int formFactor;
    private int diskCapacity;
    private int rpm; 
    private int interfaceType; 
    private int interfaceRate;
    private int arraySiteID;
    private Calendar installTime;
    private String fwLevel; 
    private int usage;
    private int daPair;
	
    //Attribute names used to read the drive related parameters 
    private static final String ATTR_FW_LEVEL = "Firmware Level"; 
    private static final String ATTR_DISK_CLASS = "Disk Class";
	private static final String ATTR_DISK_CAPACITY = "Disk Capacity";
	private static final String ATTR_FORM_FACTOR = "Disk Form Factor";
	private static final String ATTR_INTERFACE_TYPE = "Disk Interface Type";
	private static final String ATTR_INTERFACE_RATE = "Disk Interface Rate";
	private static final String ATTR_INSTALL_TIME = "Install Time";
	private static final String ATTR_RPM = "Disk RPM";
	private static final String ATTR_ARRAY_SITE = "Array Site";
	private static final String ATTR_DISK_USAGE = "Disk Usage";
	private static final String ATTR_DA_PAIR = "DA Pair";
	
	//Interface type (SAS or FCAL)
	private static final String ATTR_VAL_DISK_INTERFACE_TYPE_SAS = "SAS";
	private static final String ATTR_VAL_DISK_INTERFACE_TYPE_FCAL = "FCAL";
	
	//Disk class (Nearline, Enterprise, SSD or SATA)
	private static final String ATTR_VAL_DISK_CLASS_ENTERPRISE = "ENTERPRISE";
	private static final String ATTR_VAL_DISK_CLASS_ENTERPRISE_4K = "ENTERPRISE (4kB)";
	private static final String ATTR_VAL_DISK_CLASS_NEARLINE = "NEARLINE";
	private static final String ATTR_VAL_DISK_CLASS_NEARLINE_4K = "NEARLINE (4kB)";
	private static final String ATTR_VAL_DISK_CLASS_SSD = "SSD";
	private static final String ATTR_VAL_DISK_CLASS_SATA = "SATA";
	//Drive form factor (3.5, 2.5 or 1.8 inch)
	private static final String ATTR_VAL_DISK_FORM_FACTOR_3_5_INCH = "3.5 in";
	private static final String ATTR_VAL_DISK_FORM_FACTOR_2_5_INCH = "2.5 in";
	private static final String ATTR_VAL_DISK_FORM_FACTOR_1_8_INCH = "1.8 in";
	
	//Drive usage (array member, spare or unassigned)
	private static final String ATTR_VAL_DISK_USAGE_UNASSIGNED = "Unassigned";	
	private static final String ATTR_VAL_DISK_USAGE_UNCONFIGED = "Unconfiged";
	private static final String ATTR_VAL_DISK_USAGE_SPARE_REQUIRED = "Required spare";
	private static final String ATTR_VAL_DISK_USAGE_SPARE_NOT_REQUIRED = "Not required spare";
	
	private static final String ATTR_VAL_DISK_USAGE_ARRAY_MEMBER = "Member";	
		
	static {
		// Keys are stored lower-case, so the string-to-number lookup only matches if attribute
		// values are lower-cased the same way before lookup. Codes are shared across groups: 0 is
		// SAS, 3.5 in and Unassigned at once, so a value is only meaningful for the attribute it
		// came from.
		strToInt.put(ATTR_VAL_DISK_INTERFACE_TYPE_SAS.toLowerCase(), new Integer(0));
		strToInt.put(ATTR_VAL_DISK_INTERFACE_TYPE_FCAL.toLowerCase(), new Integer(1));
		strToInt.put(ATTR_VAL_DISK_CLASS_ENTERPRISE.toLowerCase(), new Integer(1));
		// The 4kB variants get their own codes (6 and 7) rather than reusing ENTERPRISE (1) and
		// NEARLINE (2), so callers can tell sector size apart.
		strToInt.put(ATTR_VAL_DISK_CLASS_ENTERPRISE_4K.toLowerCase(), new Integer(6));
		strToInt.put(ATTR_VAL_DISK_CLASS_NEARLINE.toLowerCase(), new Integer(2));
		strToInt.put(ATTR_VAL_DISK_CLASS_NEARLINE_4K.toLowerCase(), new Integer(7));
		// SSD maps to 4; setSpecialAttrs compares against this literal 4 and turns it into 10 for
		// matching drive IDs, so both places must change together.
		strToInt.put(ATTR_VAL_DISK_CLASS_SSD.toLowerCase(), new Integer(4));
		strToInt.put(ATTR_VAL_DISK_CLASS_SATA.toLowerCase(), new Integer(5));
		
		strToInt.put(ATTR_VAL_DISK_FORM_FACTOR_3_5_INCH.toLowerCase(), new Integer(0));
		strToInt.put(ATTR_VAL_DISK_FORM_FACTOR_2_5_INCH.toLowerCase(), new Integer(1));
		strToInt.put(ATTR_VAL_DISK_FORM_FACTOR_1_8_INCH.toLowerCase(), new Integer(2));
		
		strToInt.put(ATTR_VAL_DISK_USAGE_UNASSIGNED.toLowerCase(), new Integer(0));
		strToInt.put(ATTR_VAL_DISK_USAGE_UNCONFIGED.toLowerCase(), new Integer(1));
		strToInt.put(ATTR_VAL_DISK_USAGE_SPARE_REQUIRED.toLowerCase(), new Integer(2));
		strToInt.put(ATTR_VAL_DISK_USAGE_SPARE_NOT_REQUIRED.toLowerCase(), new Integer(3));
		strToInt.put(ATTR_VAL_DISK_USAGE_ARRAY_MEMBER.toLowerCase(), new Integer(4));

	}
		
	/**
	 * Attribute parsing happens through the superclass constructor and setSpecialAttrs; fields
	 * keep Java defaults (0 or null) for any attribute that was absent.
	 */
	public NIStorageDriveImpl(NIStorageFacilityID sfID, 
			               	  NIHardwareResource parent, 
			               	  boolean exposed, 
			               	  String displayID, 
			               	  Hashtable attributes, 
			               	  String[] childIDs,
			               	  boolean expire)
	{
		super(sfID, parent, exposed, displayID, attributes, childIDs, expire);
	}

	public NIMArrayID getArray()
	{
		// The array ID is built from the array site number with no facility ID; an absent "Array
		// Site" attribute yields site 0.
		return new NIMArrayID(null, arraySiteID);
	}

	public NIDeviceAdapterPairID getDAPair()
	{
		// An absent "DA Pair" attribute leaves daPair at 0, so this returns pair 0 rather than
		// failing.
		return new NIDeviceAdapterPairID(sfID.getESS(), daPair);
	}

	public int getDiskCapacity()
	{
		return diskCapacity;
	}

	public int getDiskClass()
	{
		return diskClass;
	}

	public String getFirmwareLevel()
	{
		return fwLevel;
	}

	public int getFormFactor()
	{
		return formFactor;
	}

	public Calendar getInstallTime()
	{
		// Null when the attribute was missing or its text could not be parsed.
		return installTime;
	}

	public int getInterfaceType()
	{
		return interfaceType;
	}

	public int getRPM()
	{
		return rpm;
	}

	public int getUsage()
	{
		return usage;
	}

	protected void buildID()
	{
		rsrcID = new NIDriveID(sfID, displayID);
	}
	
	/**
	 * Tests whether displayID contains an ID of the form R<n>FBH<n>FSD<n>, for example
	 * "R1FBH2FSD3"; find() matches anywhere in the string. Any exception, such as a null
	 * displayID, gives false.
	 */
	private boolean isBHSSD(){
		boolean result=false;
		try{
		Matcher matcher=null;
	    Pattern pattern=Pattern.compile("R[0-9]+FBH[0-9]+FSD[0-9]+");	
	    matcher=pattern.matcher(displayID);
	    if(matcher.find())
	    	result=true;
		}catch(Exception e){		
		}
		
		return result;
	}
	
	/* ========================================================================
	 * method setSpecialAttrs
	 * -----------------------------------------------------------------------
	 * This method gets the attributes of Drive and assigns it
	 * to the private properties of the class NIStorageDriveImpl
	 *
	 * @param Hashtable
	 * @return None 
	 *
	 */
	public void setSpecialAttrs(@SuppressWarnings("rawtypes") Hashtable attributes)
	{
		// Common attributes are set first; each drive field below is only overwritten when its key
		// is present, so a partial attribute table keeps earlier values.
		setCommonAttrs(attributes);
		/* assign the drive interface type of the drive from the attributes 
		 * to the private property named interfaceType. If the property is unavailable
		 * then do not assign values
		 */
		if (attributes.containsKey(ATTR_INTERFACE_TYPE))
			this.interfaceType = getEnumVal(getAttrVal(attributes, ATTR_INTERFACE_TYPE));
		
		/*
		 * assign the disk class of the drive from the attributes 
		 * to the private property named diskClass. If the property is unavailable
		 * then do not assign values
		 */
		if (attributes.containsKey(ATTR_DISK_CLASS)){
			this.diskClass = getEnumVal(getAttrVal(attributes, ATTR_DISK_CLASS));
			/*
			 * SSDs whose ID matches the Bluehawk format (RnFBHnFSDn) get their own disk class.
			 */
			if(this.diskClass==4&&isBHSSD()){
				 this.diskClass=10;					 
			}
		}
		
		// assign the drive form factor from the attributes to the private property named formFactor 
		if (attributes.containsKey(ATTR_FORM_FACTOR))
			this.formFactor = getEnumVal(getAttrVal(attributes, ATTR_FORM_FACTOR));
		
		// assign the drive usage status from the attributes to the private property named usage
		if (attributes.containsKey(ATTR_DISK_USAGE))
			this.usage = getEnumVal(getAttrVal(attributes, ATTR_DISK_USAGE));
		
		// assign the interface rate from the attributes to the private property named interfaceRate
		if (attributes.containsKey(ATTR_INTERFACE_RATE))
			this.interfaceRate = Integer.parseInt(getAttrVal(attributes, ATTR_INTERFACE_RATE));
		
		// assign the firmware level from the attributes to the private property named fwLevel
		if (attributes.containsKey(ATTR_FW_LEVEL))
			this.fwLevel = getAttrVal(attributes, ATTR_FW_LEVEL);
		
		// assign the DA pair from the attributes to the private property named daPair
		if (attributes.containsKey(ATTR_DA_PAIR))
			this.daPair =Integer.parseInt(getAttrVal(attributes, ATTR_DA_PAIR));
		
		// assign the disk rpm from the attributes to the private property named rpm
		if (attributes.containsKey(ATTR_RPM))
			this.rpm = Integer.parseInt(getAttrVal(attributes, ATTR_RPM));
		
		// assign the array site from the attributes to the private property named arraySiteID
		if (attributes.containsKey(ATTR_ARRAY_SITE))
			this.arraySiteID = Integer.parseInt(getAttrVal(attributes, ATTR_ARRAY_SITE));
		
		// assign the disk capacity from the attributes to the private property named diskCapacity
		if (attributes.containsKey(ATTR_DISK_CAPACITY))
			this.diskCapacity = Integer.parseInt(getAttrVal(attributes, ATTR_DISK_CAPACITY));
		
		/*
		 * assign the drive installed time from the attributes 
		 * to the private property named installTime. If the property is unavailable
		 * then do not assign values
		 */
		try
		{
			if (getAttrVal(attributes, ATTR_INSTALL_TIME) != null)
			{
				DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
				Calendar parsedTime = Calendar.getInstance();
				parsedTime.setTime(dateFormat.parse(getAttrVal(attributes, ATTR_INSTALL_TIME)));
				installTime = parsedTime;
			}
		} catch (ParseException e)
		{
			this.logger.debug_general("Invalid install time");
		}
	}

	public int getInterfaceRate()
	{
		return interfaceRate;
	}

}
