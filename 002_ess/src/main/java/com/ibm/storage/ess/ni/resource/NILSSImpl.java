package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;

/**
 * LSS resource whose identity and SSID live in an NILSSID. Most setters record their name through
 * addChangedMethod so the change can be picked up later; setID does not.
 */
public class NILSSImpl extends NIResourceImpl implements NILSS {
    /**
     * The Serial version
     */
    private static final long serialVersionUID = 7722821279565032259L;

    /**
     * Never reassigned in place by the SSID setters: they build a new NILSSID that keeps the same
     * ESS and LSS number and carries only the new SSID.
     */
    protected NILSSID lssId;

    /**
     * Either an NIAddressGroupIDCKD or NIAddressGroupIDFB.
     */
    protected NIAddressGroupID addrGroupID;

    /**
     * Either an NIDeviceTypeCKD or NIDeviceTypeFB.
     */
    protected NIDeviceType deviceType;

    /**
     * Number of configured devices in the LSS.
     */
    protected int configuredDevices;

    /**
     * What type of CKD base control unit (CU) that the LSS will emulate.
     */
    protected NICKDBaseCUType cuBaseType;

    /**
     * Flag indicating whether Critical Volume Mode is enabled for this LSS.
     */
    protected boolean criticalModeEnabled;

    /**
     * Flag indicating if ELB is enabled for this LSS.
     */
    protected boolean elbEnabled;

    /**
     * Time that ELB is active for this LSS.
     */
    protected int elbActiveTime;

    /**
     * The configuration state. Informational only; not settable. Starts at 0.
     */
    protected int configurationState;

    /**
     * The Concurrent Copy Timeout.
     */
    protected int ccTimeout;

    /**
     * The XRC Timeout.
     */
    protected int xrcTimeout;

    /**
     * Resource Group related to a LSS.
     */
    protected NIResourceGroupID resourceGroup;

    /**
     * Constructor for a NILSSImpl.
     *
     * This constructor is used for newly instantiated LSS's.
     */
    public NILSSImpl(NILSSID lssID, NIDeviceType devType, NIAddressGroupID addrGrpID, int numConfiguredDevices,
        NICKDBaseCUType cuType, boolean critMode, boolean elbIsEnabled, int elbActTime,
        int ccTo, int xrcTo, NIResourceGroupID rgID) {
        // Every argument is stored as given, with no null or range checks, so a null lssID
        // surfaces later as a NullPointerException in getSSID, getLSSNumber or toString.
        this.lssId = lssID;
        this.deviceType = devType;
        this.addrGroupID = addrGrpID;
        this.configuredDevices = numConfiguredDevices;
        this.cuBaseType = cuType;
        this.criticalModeEnabled = critMode;
        this.elbEnabled = elbIsEnabled;
        this.elbActiveTime = elbActTime;
        this.ccTimeout = ccTo;
        this.xrcTimeout = xrcTo;
        // Always starts at 0 regardless of the arguments; no setter in this class changes it.
        this.configurationState = 0;
        this.resourceGroup = rgID;
    }

    /**
     * No-argument form leaves every reference field null and every number at 0, so lssId must be
     * set through setID before the SSID getters or toString are used.
     */
    public NILSSImpl() {
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NIResource#getID() */
    public NIResourceID getID() {
        return lssId;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getSSID() */
    public int getSSID() {
        // Delegates to the ID, so the SSID is only as current as the last NILSSID stored by
        // setSSID, setFbSSID or setID.
        return lssId.getSSID();
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#isCriticalModeEnabled() */
    public boolean isCriticalModeEnabled() {
        return criticalModeEnabled;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#isELBEnabled() */
    public boolean isELBEnabled() {
        return elbEnabled;
    }

    /** Get the LSS number. */
    public int getLSSNumber() {
        return lssId.getLSSNumber();
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getAddressGroupID() */
    public NIAddressGroupID getAddressGroupID() {
        return addrGroupID;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getDeviceType() */
    public NIDeviceType getDeviceType() {
        return deviceType;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getConfiguredDevices() */
    public int getConfiguredDevices() {
        return configuredDevices;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getELBActiveTime() */
    public int getELBActiveTime() {
        return elbActiveTime;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getCUBaseType() */
    public NICKDBaseCUType getCUBaseType() {
        return cuBaseType;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getResourceGroup() */
    public NIResourceGroupID getResourceGroup() {
        return resourceGroup;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getCCTimeout() */
    public int getCCTimeout() {
        return ccTimeout;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#getXRCTimeout() */
    public int getXRCTimeout() {
        return xrcTimeout;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////
    // SETTERS
    // ///////////////////////////////////////////////////////////////////////////////////////
    /** Set the SSID */
    public void setSSID(int ssid) {
        // Either ckd or fb SSID can be set as both CKD and FB LSS's
        // have a separate SSID.
        if (this.deviceType instanceof NIDeviceTypeCKD) {
            // Only a CKD device type takes this branch; any other type, including a null
            // deviceType, falls through to setFbSSID and is recorded under that name instead.
            lssId = new NILSSID(lssId.getESS(), lssId.getLSSNumber(), ssid);
            addChangedMethod("setSSID");
        } else {
            // The FB path records "setFbSSID", not "setSSID", so anything reading the changed
            // methods sees which of the two SSIDs was set.
            setFbSSID(ssid);
        }
    }

    /** Sets the FB SSID */
    public void setFbSSID(int fbSsid) {
        lssId = new NILSSID(lssId.getESS(), lssId.getLSSNumber(), fbSsid);
        addChangedMethod("setFbSSID");
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#setCriticalModeEnabled(boolean) */
    public void setCriticalModeEnabled(boolean critModeEnable) {
        // Unlike the other setters, this one records a change only when the value actually
        // differs, so setting the current value leaves no entry.
        if (this.criticalModeEnabled != critModeEnable) {
            addChangedMethod("setCriticalModeEnabled");
        }
        this.criticalModeEnabled = critModeEnable;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#setELBEnabled(boolean) */
    public void setELBEnabled(boolean elbEnable) {
        // Recorded even when the new value equals the old one.
        addChangedMethod("setELBEnabled");
        this.elbEnabled = elbEnable;
    }

    /** Set the address group ID. */
    public void setAddressGroupID(NIAddressGroupID addrGrpID) {
        addChangedMethod("setAddressGroupID");
        this.addrGroupID = addrGrpID;
    }

    /** Set the device type. */
    public void setDeviceType(NIDeviceType devType) {
        addChangedMethod("setDeviceType");
        this.deviceType = devType;
    }

    /** Set the number of configured devices. */
    public void setConfiguredDevices(int configDevices) {
        addChangedMethod("setConfiguredDevices");
        this.configuredDevices = configDevices;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#setELBActiveTime(int) */
    public void setELBActiveTime(int activeTime) {
        addChangedMethod("setELBActiveTime");
        this.elbActiveTime = activeTime;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#setCUBaseType(NICKDBaseCUType) */
    public void setCUBaseType(NICKDBaseCUType cuType) {
        addChangedMethod("setCUBaseType");
        this.cuBaseType = cuType;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#setCCTimeout(int) */
    public void setCCTimeout(int timeout) {
        addChangedMethod("setCCTimeout");
        this.ccTimeout = timeout;
    }

    /** @see com.ibm.storage.ess.ni.application.resource.NILSS#setXRCTimeout(int) */
    public void setXRCTimeout(int timeout) {
        addChangedMethod("setXRCTimeout");
        this.xrcTimeout = timeout;
    }

    public void setResourceGroup(NIResourceGroupID resourceGroup) {
        addChangedMethod("setResourceGroup");
        this.resourceGroup = resourceGroup;
    }

    /** Set the ID. */
    public void setID(NILSSID lssNewID) {
        // Replaces the identity without calling addChangedMethod, so an ID set here does not show
        // up as a change.
        lssId = lssNewID;
    }

    /** toString */
    public String toString() {
        StringBuffer sBuff = new StringBuffer("NILSS: [");
        sBuff.append("id = " + lssId + ", ");
        sBuff.append("deviceType = " + deviceType + ", ");
        sBuff.append("addrGroupID = " + addrGroupID + ", ");
        sBuff.append("configuredDevices = " + configuredDevices + ", ");
        sBuff.append("cuBaseType = " + cuBaseType + ", ");
        sBuff.append("configurationState = " + configurationState + ", ");
        sBuff.append("criticalModeEnabled = " + criticalModeEnabled + ", ");
        sBuff.append("elbActiveTime = " + elbActiveTime + ", ");
        sBuff.append("elbEnabled = " + elbEnabled + ", ");
        // Throws NullPointerException when lssId is null; xrcTimeout is not included in this
        // output.
        sBuff.append("ssid = " + lssId.getSSID() + ", ");
        sBuff.append("ccTimeout = " + ccTimeout + ", ");
        sBuff.append("resourceGroup = " + resourceGroup + " ]");
        return sBuff.toString();
    }
}
