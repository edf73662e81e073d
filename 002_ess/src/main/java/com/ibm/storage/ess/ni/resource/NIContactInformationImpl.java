package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIContactInformation;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Contact and site details for a customer, held as plain strings with each phone number split into
 * country code, area code, number and extension. The instance tracks its own changes through the
 * setters.
 */
public class NIContactInformationImpl extends NIResourceImpl implements NIContactInformation {
    
    private static final long serialVersionUID = 1L;

    /***************************************************************************
     * Constructor
     * Format: see NIContactInformation interface
     **************************************************************************/
    public NIContactInformationImpl(String companyName, String country, String countryCode, 
                                    String areaCode, String teleNum, 
									String teleExt, String companyAddress, 
									String city, String stateProvince, String postalCode, 
									String buildingLocation, String contactName, String contactEmailAddr, 
									String priCountryCode, String priAreaCode, String priTeleNum, 
									String priTeleExt, String altCountryCode, String altAreaCode, 
									String altTeleNum, String altTeleExt, String machineAddress, 
									String machineLocation, String[] custTeleNums) {
        this.companyName        = companyName;
        this.country            = country;
        this.countryCode        = countryCode;
        this.areaCode           = areaCode;
		this.teleNum            = teleNum;
        this.teleExt            = teleExt;
        this.companyAddress     = companyAddress;
        this.city               = city;
        this.stateProvince      = stateProvince;
        this.postalCode         = postalCode;
        this.buildingLocation   = buildingLocation;
        this.contactName        = contactName;
        this.contactEmailAddr   = contactEmailAddr;
        this.priCountryCode     = priCountryCode;
		this.priAreaCode        = priAreaCode;
        this.priTeleNum         = priTeleNum;
        this.priTeleExt         = priTeleExt;
        this.altCountryCode     = altCountryCode;
        this.altAreaCode        = altAreaCode;
		this.altTeleNum         = altTeleNum;
        this.altTeleExt         = altTeleExt;
        this.machineAddress     = machineAddress;
        this.machineLocation    = machineLocation;
        this.custTeleNums       = custTeleNums;
    } /* --- end NIContactInformationImpl --- */

	/**
	 * Lists every field as "name = value". Null fields print as "null", and custTeleNums prints as
	 * the array reference, not its elements.
	 */
	public String toString() {
		StringBuffer data = new StringBuffer("NIContactInformation: [");
		data.append("companyName = "		+ companyName		+ ", ");
		data.append("country = "			+ country			+ ", ");
		data.append("countryCode = "		+ countryCode		+ ", ");
		// companyName appears a second time in the output, so code that parses this string should
		// expect that label twice.
		data.append("companyName = "		+ companyName		+ ", ");
		data.append("areaCode = "			+ areaCode			+ ", ");
		data.append("teleNum = "			+ teleNum			+ ", ");
		data.append("teleExt = "			+ teleExt			+ ", ");
		data.append("companyAddress = "		+ companyAddress	+ ", ");
		data.append("city = "				+ city				+ ", ");
		data.append("stateProvince = "		+ stateProvince		+ ", ");
		data.append("postalCode = "			+ postalCode		+ ", ");
		data.append("buildingLocation = "	+ buildingLocation	+ ", ");
		data.append("contactName = "		+ contactName		+ ", ");
		data.append("contactEmailAddr = "	+ contactEmailAddr	+ ", ");
		data.append("priCountryCode = "		+ priCountryCode	+ ", ");
		data.append("priAreaCode = "		+ priAreaCode		+ ", ");
		data.append("priTeleNum = "			+ priTeleNum		+ ", ");
		data.append("priTeleExt = "			+ priTeleExt		+ ", ");
		data.append("altCountryCode = "		+ altCountryCode	+ ", ");
		data.append("altAreaCode = "		+ altAreaCode		+ ", ");
		data.append("altTeleNum = "			+ altTeleNum		+ ", ");
		data.append("altTeleExt = "			+ altTeleExt		+ ", ");
		data.append("machineAddress = "		+ machineAddress	+ ", ");
		data.append("machineLocation = "	+ machineLocation	+ ", ");
		data.append("custTeleNums = "			+ custTeleNums	+ "]");
			
		return data.toString();
	}

    /***************************************************************************
     * NIResource method, currently returns null.
     **************************************************************************/
    public NIResourceID getID() {
        return null;
    }
    public String getAltAreaCode() {
		return altAreaCode;
	}
	public String getAltCountryCode() {
		return altCountryCode;
	}
	public String getAltTeleExt() {
		return altTeleExt;
	}
	public String getAltTeleNum() {
		return altTeleNum;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public String getBuildingLocation() {
		return buildingLocation;
	}
	public String getCity() {
		return city;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getContactEmailAddr() {
		return contactEmailAddr;
	}
	public String getContactName() {
		return contactName;
	}
	public String getCountry() {
		return country;
	}
	public String getCountryCode() {
		return countryCode;
	}
	/**
	 * Returns the stored array itself, so changing its elements changes this object without any
	 * changed-method record.
	 */
	public String[] getCustTeleNums() {
		return custTeleNums;
	}
	public String getMachineAddress() {
		return machineAddress;
	}
	public String getMachineLocation() {
		return machineLocation;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public String getPriAreaCode() {
		return priAreaCode;
	}
	public String getPriCountryCode() {
		return priCountryCode;
	}
	public String getPriTeleExt() {
		return priTeleExt;
	}
	public String getPriTeleNum() {
		return priTeleNum;
	}
	public String getStateProvince() {
		return stateProvince;
	}
	public String getTeleExt() {
		return teleExt;
	}
	public String getTeleNum() {
		return teleNum;
	}
	/**
	 * 
	 * @param altAreaCode New area code to put into alternate phone number.
	 */
	public void setAltAreaCode(String altAreaCode) {
		addChangedMethod("setAltAreaCode");
		this.altAreaCode = altAreaCode;
	}
	/**
	 * 
	 * @param altCountryCode The new country code for alternate phone number.
	 */
	public void setAltCountryCode(String altCountryCode) {
		addChangedMethod("setAltCountryCode");
		this.altCountryCode = altCountryCode;
	}
	/**
	 * 
	 * @param altTeleExt The new extension for the alternate phone number.
	 */
	public void setAltTeleExt(String altTeleExt) {
		addChangedMethod("setAltTeleExt");
		this.altTeleExt = altTeleExt;
	}
	/**
	 * 
	 * @param altTeleNum The new alternate phone number of the Customer.
	 */
	public void setAltTeleNum(String altTeleNum) {
		addChangedMethod("setAltTeleNum");
		this.altTeleNum = altTeleNum;
	}
	/**
	 * 
	 * @param areaCode The new area code of the Customer.
	 */
	public void setAreaCode(String areaCode) {
		addChangedMethod("setAreaCode");
		this.areaCode = areaCode;
	}
	/**
	 * 
	 * @param buildingLocation The new building location of the Customer's server(s).
	 */
	public void setBuildingLocation(String buildingLocation) {
		addChangedMethod("setBuildingLocation");
		this.buildingLocation = buildingLocation;
	}
	/**
	 * 
	 * @param city The new city where the Customer is located.
	 */
	public void setCity(String city) {
		addChangedMethod("setCity");
		this.city = city;
	}
	/**
	 * 
	 * @param companyAddress The new address where maintenance for the machine is requested.
	 */
	public void setCompanyAddress(String companyAddress) {
		addChangedMethod("setCompanyAddress");
		this.companyAddress = companyAddress;
	}
	/**
	 * 
	 * @param companyName The new company name of the Customer.
	 */
	public void setCompanyName(String companyName) {
		addChangedMethod("setCompanyName");
		this.companyName = companyName;
	}
	/**
	 * 
	 * @param contactEmailAddr The new email address of the Customer Contact.
	 */
	public void setContactEmailAddr(String contactEmailAddr) {
		addChangedMethod("setContactEmailAddr");
		this.contactEmailAddr = contactEmailAddr;
	}
	/**
	 * 
	 * @param contactName The new name of the Customer Contact for the machine.
	 */
	public void setContactName(String contactName) {
		addChangedMethod("setContactName");
		this.contactName = contactName;
	}
	/**
	 * 
	 * @param country The new name of the country where the Customer is located.
	 */
	public void setCountry(String country) {
		addChangedMethod("setCountry");
		this.country = country;
	}
	/**
	 * 
	 * @param countryCode The new country code of the Customer main phone number.
	 */
	public void setCountryCode(String countryCode) {
		addChangedMethod("setCountryCode");
		this.countryCode = countryCode;
	}
	/**
	 * 
	 * @param custTeleNums The new Customer phone numbers.
	 */
	public void setCustTeleNums(String[] custTeleNums) {
		addChangedMethod("setCustTeleNums");
		this.custTeleNums = custTeleNums;
	}
	/**
	 * 
	 * @param machineAddress The new address where machine is located.
	 */
	public void setMachineAddress(String machineAddress) {
		addChangedMethod("setMachineAddress");
		this.machineAddress = machineAddress;
	}
	/**
	 * 
	 * @param machineLocation The new location where machine is located.
	 */
	public void setMachineLocation(String machineLocation) {
		addChangedMethod("setMachineLocation");
		this.machineLocation = machineLocation;
	}
	/**
	 * 
	 * @param postalCode The new postal code of the Customer.
	 */
	public void setPostalCode(String postalCode) {
		addChangedMethod("setPostalCode");
		this.postalCode = postalCode;
	}
	/**
	 * 
	 * @param priAreaCode The new area code for the Customer primary phone number.
	 */
	public void setPriAreaCode(String priAreaCode) {
		addChangedMethod("setPriAreaCode");
		this.priAreaCode = priAreaCode;
	}
	/**
	 * 
	 * @param priCountryCode The new country code for the Customer primary phone number.
	 */
	public void setPriCountryCode(String priCountryCode) {
		addChangedMethod("setPriCountryCode");
		this.priCountryCode = priCountryCode;
	}
	/**
	 * 
	 * @param priTeleExt The new primary extension for the Customer phone number.
	 */
	public void setPriTeleExt(String priTeleExt) {
		addChangedMethod("setPriTeleExt");
		this.priTeleExt = priTeleExt;
	}
	/**
	 * 
	 * @param priTeleNum The new primary phone number for the Customer contact.
	 */
	public void setPriTeleNum(String priTeleNum) {
		addChangedMethod("setPriTeleNum");
		this.priTeleNum = priTeleNum;
	}
	/**
	 * 
	 * @param stateProvince The new state of the Customer.
	 */
	public void setStateProvince(String stateProvince) {
		addChangedMethod("setStateProvince");
		this.stateProvince = stateProvince;
	}
	/**
	 * 
	 * @param teleExt The new extension for the Customer phone number.
	 */
	public void setTeleExt(String teleExt) {
		addChangedMethod("setTeleExt");
		this.teleExt = teleExt;
	}
	/**
	 * 
	 * @param teleNum The new phone number for the Customer.
	 */
	public void setTeleNum(String teleNum) {
		addChangedMethod("setTeleNum");
		this.teleNum = teleNum;
	}

    /**
     * Every field starts as null. Fields are only filled by the constructor or a setter.
     */
    protected String companyName				= null;
    protected	String			country				= null;
	protected String			countryCode 		= null;
	protected String			areaCode			= null;
	protected	String			teleNum				= null;
	protected	String			teleExt				= null;
	protected String			companyAddress 		= null;
	protected	String			city				= null;
	protected String			stateProvince 		= null;
	protected	String			postalCode			= null;
	protected	String			buildingLocation	= null;
	protected String			contactName 		= null;
	protected	String			contactEmailAddr	= null;
	protected	String			priCountryCode		= null;
	protected	String			priAreaCode			= null;
	protected String			priTeleNum 			= null;
	protected	String			priTeleExt			= null;
	protected	String			altCountryCode		= null;
	protected	String			altAreaCode			= null;
	protected	String			altTeleNum			= null;
	protected String			altTeleExt 			= null;
	protected	String			machineAddress		= null;
	protected String			machineLocation 	= null;	
    protected String[]			custTeleNums		= null;	
	
} /* --- end NIContactInformationImpl --- */
