package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * Interface that defines the NICLEventListener object available on the API.
 * 
 * 
 */

public interface NICLEventListener extends NIEventListener {

}
