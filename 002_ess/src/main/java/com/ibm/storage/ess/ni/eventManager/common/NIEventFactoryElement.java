package com.ibm.storage.ess.ni.eventManager.common;

import java.lang.reflect.Constructor;

/**
 * A NIEventFactoryElement implements NIFactoryElement for an NIEventImpl type object. 
 */
public class NIEventFactoryElement extends NIFactoryElement
{

   /** the constructor for this event element factory */
   private Constructor constructor;

   /** The event type for this event factory */
   private NIEventType eventType;

   /**
    * Set the event constructor.
    * 
    * @param constructor to use
    */
   public void setConstructor(Constructor constructor)
   {
      // This is the no-argument constructor that NIFactory.createInstance calls through the
      // NIFactoryElement base type.
      this.constructor = constructor;
   }

   /**
    * Return the constructor for this factory element.
    * 
    * @return the constructor
    */
   public Constructor getConstructor()
   {
      return constructor;
   }

   /**
    * Set the event type for this element factory.
    * 
    * @param eventType to use
    */
   public void setEventType(NIEventType eventType)
   {
      // The event type is only stored here; no getter reads it back, so the factory map key is
      // what identifies the element.
      this.eventType = eventType;
   }

   /**
    * Print this factory element.
    */
   public void print()
   {
      System.out.println("NIEventFactoryElement");
   }

}
