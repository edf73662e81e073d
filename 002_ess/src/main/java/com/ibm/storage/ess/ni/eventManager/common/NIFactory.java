package com.ibm.storage.ess.ni.eventManager.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * NIFactory builds hashmaps of NIFactoryElements.
 */
public class NIFactory
{
   /** the factory map */
   private HashMap factoryMap = null;

   /** the logger for this class */
   private static final Logger logger = NILoggerFactory.getLogger(NIFactory.class);

   /** NIFactory no-args constructor. */
   public NIFactory()
   {
      super();
      // Subclasses may replace the map later through setFactoryMap.
      this.setFactoryMap(new HashMap());
   }

   /** NIFactory constructor that takes in a HashMap.
    * 
    * @param factoryMap
    */
   public NIFactory(HashMap factoryMap)
   {
      super();
      this.setFactoryMap(factoryMap);
   }

   /** Set the class variable for the factory map. 
    * 
    * @param factoryMap to set.
    */
   public void setFactoryMap(HashMap factoryMap)
   {
      this.factoryMap = factoryMap;
   }

   /** 
    * Create an instance object.
    * 
    * @param key to map the factory.
    * @param args to use in the factory call.
    * @return the instance
    */
   public Object createInstance(Object key, Object[] args)
   {
      try
      {
         // An unknown key gives a null element, and the resulting NullPointerException is caught
         // below.
         NIFactoryElement factoryElement = (NIFactoryElement) factoryMap.get(key);
         Constructor constructor = factoryElement.getConstructor();
         // The args must match the element's constructor; a mismatch or an exception thrown by the
         // constructor ends up as a logged null result.
         return constructor.newInstance(args);

      }
      catch (Exception exceptionE)
      {
         logger.throwable(exceptionE);
         return null;
      }
   }
}
