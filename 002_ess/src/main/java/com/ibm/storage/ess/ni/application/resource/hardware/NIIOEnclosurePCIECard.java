/*
 * Hardware resource type for an I/O enclosure PCIE card; adds no members.
 */
package com.ibm.storage.ess.ni.application.resource.hardware;

public interface NIIOEnclosurePCIECard extends NIHardwareResource {    
}
