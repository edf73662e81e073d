/*
 * Result carrying a single NIFRUPanelLight, returned by lights().
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIFRUPanelLight;

public interface NIFRUPanelLightResult extends NIResult {

    public NIFRUPanelLight lights();
}
