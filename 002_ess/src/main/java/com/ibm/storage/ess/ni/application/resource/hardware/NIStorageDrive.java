/*
 * Describes a storage drive as a hardware resource. It adds the drive's state and usage, its array
 * and device adapter pair, physical traits such as form factor, capacity, RPM and interface, and
 * its firmware level and install time. The USAGE_, FORM_FACTOR_ and INTERFACE_TYPE_ groups give
 * codes for getUsage, getFormFactor and getInterfaceType.
 */
package com.ibm.storage.ess.ni.application.resource.hardware;

import com.ibm.storage.ess.ni.identifiers.NIDeviceAdapterPairID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;

import java.util.Calendar;

public interface NIStorageDrive extends NIHardwareResource {
    /**
     * Service: O(_global)
     */
    final static public int STATE_SERVICE_NORMAL = 0;
   
    /**
     * TODO: service A might be possible but not sure
     * Service: B*
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
 
    /**
     * service S*
     */
    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    
    /**
     * Shares value 10 with NIRack's initializing state.
     */
    final static public int STATE_SERVICE_INITIALIZING = 10;
    
    /**
     * Usage codes run from 0 to 4 with no gaps; spares are split into required and not required.
     */
    final static public int USAGE_UNASSIGNED = 0;
    
    final static public int USAGE_UNCONFIGURED = 1;
    
    final static public int USAGE_SPARE_REQUIRED = 2;
    
    final static public int USAGE_SPARE_NOT_REQUIRED = 3;
    
    final static public int USAGE_ARRAY_MEMBER = 4;
    
    /* FIXME: drive rank id/ array id */
    NIMArrayID getArray();
    
    /* FIXME: drive type? */
    int getDiskClass();
    
    /**
     * @return one of the FORM_FACTOR_* defined
     */
    int getFormFactor();
    
    int getDiskCapacity();
    
    int getRPM();
    
    Calendar getInstallTime();
    
    int getInterfaceType();
    
    int getInterfaceRate();
    
    String getFirmwareLevel();
    
    int getUsage();
    
    NIDeviceAdapterPairID getDAPair();
    
    /**
     * Form factor codes go from the largest size at 0 to the smallest at 2.
     */
    final static public int FORM_FACTOR_3_5_INCH         = 0;
    final static public int FORM_FACTOR_2_5_INCH         = 1;
    final static public int FORM_FACTOR_1_8_INCH         = 2;
    
    /**
     * Only SAS and FCAL interface codes are declared, so any other getInterfaceType value matches
     * no constant here.
     */
    final static public int INTERFACE_TYPE_SAS = 0;
    final static public int INTERFACE_TYPE_FCAL = 1;
}
