/*
 * Describes an RPC card: three getState codes and whether the zSeries feature code is installed.
 */
package com.ibm.storage.ess.ni.application.resource.hardware;

public interface NIRPCCard extends NIHardwareResource {

    final static public int STATE_ONLINE = 0;

    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;

    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    
    boolean isZSeriesFeatureCodeInstalled();

}
