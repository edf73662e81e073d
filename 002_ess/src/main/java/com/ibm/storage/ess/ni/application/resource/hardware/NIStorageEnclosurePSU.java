/*
 * Hardware resource type for a storage enclosure PSU; adds no members.
 */
package com.ibm.storage.ess.ni.application.resource.hardware;

public interface NIStorageEnclosurePSU extends NIHardwareResource {    
}
