package com.ibm.storage.ess.ni.eventManager.common;

import java.lang.reflect.Constructor;

/**
 * Base class for the various NIFactory elements
 */
public abstract class NIFactoryElement
{

   /**
    * Returns the constructor that NIFactory.createInstance calls.
    */
   public abstract Constructor getConstructor();

}
