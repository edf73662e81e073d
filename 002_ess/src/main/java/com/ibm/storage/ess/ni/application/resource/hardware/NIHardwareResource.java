package com.ibm.storage.ess.ni.application.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

import java.util.List;

/**
 * Common base for all hardware resources; getState returns one of the STATE_* codes of the
 * implementing interface.
 */
public interface NIHardwareResource extends NIResource {
    
    String getComponentName();
    
    /** 
     * get SFID of the storage facility this hardware resource belongs to 
     * @return SFID of the storage facility
     */
    NIStorageFacilityID getSFID();
    
    /**
     * Get the location code of the hardware resource.
     * It may be either physical location code or virtual memory slot
     * @return 
     */
    String getLocationCode();
    
    /**
     * get the serial number of the hardware resource
     * @return
     */
    String getSerial();
    
    /**
     * Get the state of this hardware resource.
     * @return One of the STATE_* defined
     */
    int getState();
    
    /**
     * get a list of service-event that caused by the resource. 
     * Only call-home possible event will be returned in the list
     * @return unmodifiable list of service-events.
     *          If there's no service-event that belongs to the resource, a zero-sized list will be return.
     */
    List getCallHomeEvents();
    
    /**
     * get a list of service-event that caused by the resource. 
     * Only customer-notification possible event will be returned
     * @return unmodifiable list of service-events.
     *         if no such event, a zero-sized list will be returned.
     */
    List getCustomerNotifyEvents();
    
    
    /**
     * get the parent of this hardware resource.
     * @return null if no parent found.
     */
    NIHardwareResource getParent();
    
    /**
     * get the children, implementations need to return an unmodifiable list. 
     * in case of any change, please create a new resource object. So that anyone else has referenced
     * to the child loc-code could aware of such change.
     * Empty list will be returned if no children found.
     * @return a unmodifiable list of children.
     */
    List getChildren();
    
    
    /**
     * Count of the serviceable events that belong to this resource.
     */
    int getServiceableEventNum();

    
    /**
     * Ids of the children, in the same set as getChildren returns.
     */
    String[] getChildrenIdList();
    
    /**
     * Redeclared so that callers holding this interface type can call clone publicly.
     */
    Object clone();
    
}
