package com.ibm.storage.ess.ni.eventManager.common;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The NIEventType contains information about the NIEvent type.
 */
public class NIEventType
{

   /** A vector of the valid event types */ 
   private static Vector validEventTypeIDs = null;

   /** The event type ID */
   private String eventTypeID;

   /**
    * NIEventType constructor.  Uses minIndex and maxIndex to form a string event type.
    *
    * @param minIndex the value shifted left by two bits.
    * @param maxIndex the value combined into the low bits.
    * @throws Exception if the value passed in is not a valid NIEventType.
    */
   public NIEventType(int minIndex, int maxIndex) throws Exception
   {
      String eventTypeID = intsToString(minIndex, maxIndex);

      if (!isValid(eventTypeID)) 
         throw new Exception();
      
      setEventTypeID(eventTypeID);
   }

   /**
    * NIEventType constructor that takes in a string eventTypeID.
    *
    * @param eventTypeID the String eventType
    * @throws Exception if the value passed in is not a valid NIEventType.
    */
   public NIEventType(String eventTypeID) throws Exception
   {
      if (!isValid(eventTypeID))
         throw new Exception();

      setEventTypeID(eventTypeID);
   }

   /**
    * Sets the event type class variable.
    * 
    * @param eventTypeID the event type id
    */
   private void setEventTypeID(String eventTypeID)
   {
      this.eventTypeID = eventTypeID;
   }

   /**
    * This static method converts the int values into a string eventType.
    * 
    * @param minIndex the value shifted left by two bits
    * @param maxIndex the value combined into the low bits
    * @return the String eventType formed from the minIndex and maxIndex values.
    */
   private static String intsToString(int minIndex, int maxIndex)
   {
      // Example: minIndex 17 and maxIndex 1 give (17 << 2) | 1 = 69. A maxIndex above 3 overlaps
      // the shifted bits.
      return Integer.toString((minIndex << 2) | (maxIndex));
   }

   /**
    * Accessor that returns the class instance's object ID.
    * @return the object ID.
    */
   public String getEventTypeID()
   {
      return eventTypeID;
   }

   /**
    * This static method checks a String to see if it is a valid object ID.
    *
    * @param eventTypeID the event type to check
    * @return true if this is a valid object ID
    */
   public static boolean isValid(String eventTypeID)
   {
      boolean isTrue = false;

      // Before any type has been added, every ID is invalid, so both constructors throw.
      if (validEventTypeIDs == null)
         return false;

      Enumeration types = getValidEventTypeIDs().elements();
      String type;

      // This is a linear scan of the valid IDs, and it stops at the first match. Duplicate entries
      // do no harm here.
      while (!isTrue && types.hasMoreElements())
      {
         type = (String) types.nextElement();

         // A null ID throws NullPointerException from compareTo instead of returning false.
         if (compareIDs(type, eventTypeID))
            isTrue = true;
      }
      return isTrue;
   }

   /**
    * Static accessor for the Vector of valid event types
    * @return the validEventTypeIDs
    */
   private static Vector getValidEventTypeIDs()
   {
      // The Vector is created lazily and the null check is not synchronized. Vector's own methods
      // are synchronized, however.
      if (validEventTypeIDs == null)
         validEventTypeIDs = new Vector();

      return validEventTypeIDs;

   }

   /**
    * Method to add a valid object ID to the Vector of valid event types.
    * @param eventTypeID the event type to add
    */
   public static void add(String eventTypeID)
   {
      getValidEventTypeIDs().add(eventTypeID);
   }

   /**
    * Method to remove a valid object ID from the Vector of valid event types.
    * @param eventTypeID the event type to remove
    */
   public static void remove(String eventTypeID)
   {
      // Vector.remove removes only the first occurrence, so an ID that was added twice stays
      // valid.
      getValidEventTypeIDs().remove(eventTypeID);
   }

   /**
    * This method checks to see if the object ID passed in matches this class's objectID.
    * @param eventTypeID the event type to check for a match
    * @return true if eventTypeIDs match
    */
   public boolean isMatch(String eventTypeID)
   {
      return compareIDs(eventTypeID, getEventTypeID());
   }

   /**
    * This method checks to see if the compared object's ID matches this class's objectID.
    * @param compareEventType the NIEventType to compare with.
    * @return true if the eventTypeIDs match
    */
   public boolean isMatch(NIEventType compareEventType)
   {
      return compareIDs(compareEventType.getEventTypeID(), getEventTypeID());
   }

   /**
    * Compare two event type IDs.
    * @param idOne the first ID
    * @param idTwo the second ID
    * @return true if the IDs are equal
    */
   private static boolean compareIDs(String idOne, String idTwo)
   {
      // IDs are compared by string, so "069" does not match "69".
      return (idOne.compareTo(idTwo) == 0) ? true : false;
   }

   /**
    * Print this factory object.
    */
   public void print()
   {
      System.out.println("Class NIEventType");
   }

}
