package com.ibm.storage.ess.ni.application.resource;

import java.io.Serializable;

/**
 * Provide an abstraction of information about
 * a user group in the Storage Facility.
 */
public interface NIUserGroup
        extends Serializable {

    /** The name of the Administrator user group.*/
    public static final String ADMINISTRATOR_USER_GROUP = "Administrator";

    /** The name of the SecurityAdministrator user group.*/
    public static final String SECURITY_ADMINISTRATOR_USER_GROUP = "SecurityAdministrator";
    
    /** The name of the OperatorPhysicalConf user group.*/
    public static final String OP_PHYSICAL_CONFIG_USER_GROUP = "OperatorPhysicalConf";
    
    /** The name of the OperatorLogicalConf user group.*/
    public static final String OP_LOG_CONFIG_USER_GROUP = "OperatorLogicalConf";
    
    /** The name of the OperatorCopyServices user group.*/
    public static final String OP_COPY_SERVICES_USER_GROUP = "OperatorCopyServices";

    /** The name of the OperatorServiceFunctions user group.*/
    public static final String OP_SERVICE_FUNCTIONS_GROUP = "OperatorServiceFunctions";
    
    /** The name of the Monitor user group.*/
    public static final String MONITOR_USER_GROUP = "Monitor";
    
    /** The name of the Auditor user group.*/
    public static final String AUDITOR_USER_GROUP = "Auditor";

    /** The name of the Default user group.*/
    public static final String DEFAULT_USER_GROUP = "Default";

    /**
     * Returns the user group name.
     * 
     * @return the user group name.
     */
    public abstract String getName();
    
    /**
     * Returns the description of the user group.
     * 
     * @return the description of the user group.
     */
    public abstract String getDescription();
    
    /**
     * Returns the list of method IDs in which a user
     * within this group is allowed to invoke.
     * 
     * @return the list of method IDs in which a user
     * within this group is allowed to invoke.
     */
    public abstract String[] getAllowedMethods();
}
