/*
 * Contact and machine-site record made of string getters and setters: primary, alternate and
 * general phone parts, postal address, machine location and email. Only getCompanyAddress and
 * getCompanyName declare NIServerException, so reading those two can fail with a checked exception
 * while the other getters cannot. Their setters declare nothing. Customer phone numbers are the
 * one array-valued field.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.exception.NIServerException;

public interface NIContactInformation extends NIResource {

    public String getAltAreaCode();
    public String getAltCountryCode();
    public String getAltTeleExt();
    public String getAltTeleNum();
    public String getAreaCode();
    public String getBuildingLocation();
    public String getCity();
    /**
     * Declares NIServerException, so callers reading the company fields must catch or propagate
     * it.
     */
    public String getCompanyAddress() throws NIServerException;
    public String getCompanyName() throws NIServerException;
    public String getContactEmailAddr();
    public String getContactName();
    public String getCountry();
    public String getCountryCode();
    /**
     * Array-valued, unlike the single-number phone fields, and setCustTeleNums replaces it with a
     * whole array.
     */
    public String[] getCustTeleNums();
    public String getMachineAddress();
    public String getMachineLocation();
    public String getPostalCode();
    public String getPriAreaCode();
    public String getPriCountryCode();
    public String getPriTeleExt();
    public String getPriTeleNum();
    public String getStateProvince();
    public String getTeleExt();
    public String getTeleNum();
   
    /**
     * Setters mirror the getters one for one and throw no checked exceptions, including
     * setCompanyAddress and setCompanyName.
     */
    public void setAltAreaCode(String areaCode);
    public void setAltCountryCode(String countryCode);
    public void setAltTeleExt(String extension);
    public void setAltTeleNum(String telephoneNumber);
    public void setAreaCode(String areaCode);
    public void setBuildingLocation(String location);
    public void setCity(String city);
    public void setCompanyAddress(String address);
    public void setCompanyName(String name);
    public void setContactEmailAddr(String emailAddress);
    public void setContactName(String contactName);
    public void setCountry(String country);
    public void setCountryCode(String location);
    public void setCustTeleNums(String[] telephoneNumbers);
    public void setMachineAddress(String machineAddress);
    public void setMachineLocation(String machineLocation);
    public void setPostalCode(String postalCode);
    public void setPriAreaCode(String priAreaCode);
    public void setPriCountryCode(String priCountryCode);
    public void setPriTeleExt(String priTeleExt);
    public void setPriTeleNum(String priTeleNum);
    public void setStateProvince(String stateProvince);
    public void setTeleExt(String telephoneExt);
    public void setTeleNum(String telephoneNum);

}
