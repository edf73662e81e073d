package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * The Interface NICodeLoadStatusEventListener.
 *
 */
public interface NICodeLoadStatusEventListener extends NIEventListener{

}
