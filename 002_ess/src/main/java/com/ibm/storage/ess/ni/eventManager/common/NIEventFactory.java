package com.ibm.storage.ess.ni.eventManager.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Creates the events of various types from NIEventImpl. 
 */
public class NIEventFactory extends NIFactory
{

   /** The logger for this class */
   private static final Logger logger = NILoggerFactory.getLogger(NIEventFactory.class);

   /**
    * Return an NIEventImpl instance based on a type 
    * @param type the event type
    * @return an NIEventImpl instance
    */
   public NIEventImpl createNIEventImplInstance(NIEventType type)
   {
      // Any failure, including an unregistered type or a failing constructor, is logged and turns
      // into a null return, so callers must check for null.
      try
      {
         Object[] args = {};
         // The map key is the decimal string ID, which matches the keys NIEventFactoryBuilder puts
         // in the map.
         return (NIEventImpl) super.createInstance(type.getEventTypeID(), args);
      }
      catch (Exception exceptionE)
      {
         logger.throwable(exceptionE);
      }
      return null;
   }

}
