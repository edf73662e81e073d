package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.results.NIResult;

import java.util.List;

/**
 * Interface that defines the NICLEvent object available on the API.
 * 
 * 
 */

public interface NICLEvent extends NIEvent {

    /**
     * The CL not performed.
     */
    public static final int RC_UNKNOWN = -1;  
    
    /**
     * The CL has succeeded.
     */
    public static final int RC_SUCCESS = 0;  
    
    
    /**
     * The CL has succeeded against one of the Servers. This value will be returned when the CL starts 
     * to configure one of the Servers in the cluster and the cluster times out or the configuration 
     * fails.
     */
    public static final int RC_CONNECTED_TO_ONE_SERVER = 1;     

    /**
     * Failed to connect to the cluster.
     */
    public static final int RC_CONNECTION_FAILED = 2;           
    /**
     * Storage plex not found.
     */
    public static final int RC_STORAGE_PLEX_NOT_FOUND = 3;      
    
    /**
     * Authentication failed.
     */
    public static final int RC_AUTHENTICATION_FAILURE = 4;      
    
    /**
     * One or both Servers in the cluster are not available for the configuration operation.
     */
    public static final int RC_SERVER_UNAVAILABLE = 5; 
    
    /**
     * Exception occurred while fetching data from cluster server.
     */
    public static final int RC_SERVER_EXCEPTION = 6; 
    /**
     * Unsupported resource.
     */
    public static final int RC_UNSUPPORTED_RESOURCE = 7;

    /**
     * Error reading configuration information when connected to one or both the cluster servers.
     */
    public static final int RC_READING_ERROR = 8;
    
  
    /**
     * Unsupported exception received from the server.
     */
    public static final int RC_UNSUPPORTED_EXCEPTION_RECEIVED = 9;
    
    /**
     * Object already exists in the cluster server.
     */
    public static final int RC_OBJECT_ALREADY_EXISTS = 10;
    
    /**
     * Error writing configuration information (data) to one or both the cluster servers.
     */
    public static final int RC_WRITING_ERROR = 11;
    
    /**
     * Unauthorized exception encountered.
     */
    public static final int RC_UNAUTHORIZED_EXCEPTION = 12;
    
    /**
     * Configuration changed after Cluster Load.
     */
    public static final int RC_CONFIG_CHANGED = 13;
    
    /**
     * Image does not exist on the server.
     */
    public static final int RC_IMAGE_DOES_NOT_EXIST = 14;
    
    /**
     * Physical Check failed or recommended for one or both servers.
     */
    public static final int RC_PHYSICAL_CHECK_FAILED = 15;
    
    /**
     * Error occurred while reading from the exsiting server.
     */
    public static final int RC_READING_FAILED = 16;
    
    /**
     * Filtering resource failed.
     */
    public static final int RC_FILTERING_FAILED = 17;
    
    /**
     * Deleting resource failed.
     */
    public static final int RC_DELETING_FAILED = 18;
    
    /**
     * Cluster configuration contains bad DDMs.
     */
    public static final int RC_BAD_DDMS = 19;

    /**
     * Enumeration object to hold get stage for status of configuration.
     */
    public static final int STAGE_UNKNOWN = -1;
    
    /**
     * Enumeration object to hold get stage for status of configuration.
     */
    public static final int STAGE_READING_SOURCE = 1;

    /**
     * Enumeration object to hold get stage for status of configuration.
     */
    public static final int STAGE_CHECKING_PHYSICAL_COMPATIBILITY = 2;
    
    /**
     * Enumeration object to hold get stage for status of configuration.
     */
    public static final int STAGE_FILTERING_LOGICAL_OBJECTS = 3;
    
    /**
     * Enumeration object to hold get stage for status of configuration.
     */
    public static final int STAGE_MAPPING_CONFIG_OBJECTS = 3;
    
    /**
     * Enumeration object to hold get stage for status of configuration.
     */
    public static final int STAGE_DELETING_TARGET_CONFIG = 4;
    
    /**
     * Enumeration object to hold get stage for status of configuration.
     */
    public static final int STAGE_WRITING_CONFIG = 5; 
    
    
    
    /**
     * Method to return the Clone Source progress.
     * @return an int value to show the progress of CL.
     */
    public int getProgress();       
      
    /**
     * Method to retrieve the object ID in the deletion map.
     * @return a List of Long objects
     */
    public List getDeletionIds();
    
    
    /**
     * Method to return the status of the operation.
     * @return an int RC_xxx
     */
     
    public int getRc();    
    
    /**
     * Method to return the associated NIResult
     * @return an NIResult
     */   
    public NIResult getAssociatedResult();
    
    /**
     * Method return the execution stage for the event.
     * @return an int STAGE_xxx
     */
    public int getStage();  

    /**
     * Method return tid of the execution thread.
     * @return a String tid
     */
    public String getTransferId();
}
