package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Static helpers that read numbers, strings and flags out of raw event bytes; implementing the
 * constants interface lets subclasses use the widths without qualification.
 */
public class NIEventExtractor implements NIEventExtractionConstants
{
   /**
    * Standard ECSD event logger.
    */

   private static final Logger          logger                   = NILoggerFactory.getLogger(NIEventExtractor.class);
   
   /**
    * This method extracts a java primitive type int from a byte array.
    *
    * @param rawLower
    *    the byte array to extract from.
    * @param extractLoc
    *    the data array offset.
    * @param bigEndian
    *    the endian flag, which is set "true"="big" and "false"="little" endian.
    * @return an integer.
    */

   public static int extractInt(byte[] rawLower, int extractLoc, boolean bigEndian)
   {
      // An offset past the end of the array throws ArrayIndexOutOfBoundsException; there is no
      // bounds check.
      if (bigEndian)
      {
         // Only the top byte keeps its sign, which becomes the sign of the int; masking the others
         // with 0xFF stops sign extension from filling the high bits. Example: big-endian bytes FF
         // FF FF FE give -2.
         return   rawLower[extractLoc+0]<<24 |
               (rawLower[extractLoc+1] & 0xFF)<<16 |
               (rawLower[extractLoc+2] & 0xFF)<<8  |
               (rawLower[extractLoc+3] & 0xFF);
      }
      else
      {
         // The same assembly with the byte order reversed, so the byte at offset+3 holds the sign.
         return   rawLower[extractLoc+3]<<24 |
               (rawLower[extractLoc+2] & 0xFF)<<16 |
               (rawLower[extractLoc+1] & 0xFF)<<8  |
               (rawLower[extractLoc+0] & 0xFF);
      }
   }


   /**
    * This method extracts a java primitive type long from a byte array.
    *
    * @param rawLower
    *    the byte array to extract from.
    * @param extractLoc
    *    the data array offset.
    * @param bigEndian
    *    the endian flag, which is set "true"="big" and "false"="little" endian.
    * @return a long.
    */

   public static long extractLong(byte[] rawLower, int extractLoc, boolean bigEndian)
   {
      // Each byte is cast to long before shifting; shifting an int by 32 or more would wrap the
      // shift count and give the wrong value.
      if (bigEndian)
      {
         return   (long) rawLower[extractLoc+0]     <<56   |
               (long) (rawLower[extractLoc+1] & 0xFF) <<48   |
               (long) (rawLower[extractLoc+2] & 0xFF) <<40   |
               (long) (rawLower[extractLoc+3] & 0xFF) <<32   |
               (long) (rawLower[extractLoc+4] & 0xFF) <<24   |
               (long) (rawLower[extractLoc+5] & 0xFF) <<16   |
               (long) (rawLower[extractLoc+6] & 0xFF) <<8    |
               (rawLower[extractLoc+7] & 0xFF);
      }
      else
      {
         return   (long) rawLower[extractLoc+7]     <<56   |
               (long) (rawLower[extractLoc+6] & 0xFF) <<48   |
               (long) (rawLower[extractLoc+5] & 0xFF) <<40   |
               (long) (rawLower[extractLoc+4] & 0xFF) <<32   |
               (long) (rawLower[extractLoc+3] & 0xFF) <<24   |
               (long) (rawLower[extractLoc+2] & 0xFF) <<16   |
               (long) (rawLower[extractLoc+1] & 0xFF) <<8    |
               (rawLower[extractLoc+0] & 0xFF);
      }
   }


   /**
    * This method extracts java string type from a byte array.
    * Reading stops at the first zero byte or after maxLength bytes.
    *
    * @param byteArray
    *    the byte array to extract from.
    * @param extractLoc
    *    the data array offset.
    * @param maxLength
    *    the maximum number of bytes to read.
    *
    * @return a string.
    */

   public static String extractString(byte[] byteArray, int extractLoc, int maxLength)
   {
      // Ends up as the string length in bytes: zero when the first byte is zero or maxLength is
      // zero.
      int     maxCount = 0;

      // The limit is checked first, so a field that fills all maxLength bytes with no terminator
      // is never read past its end.
      while ((maxCount < maxLength) && (byteArray[extractLoc+maxCount] != 0))
      {
         maxCount++;
      }

      // Decodes with the platform default charset, so non-ASCII bytes may decode differently on
      // different hosts.
      return new String(byteArray, extractLoc, maxCount);
   }


   /**
    * This method extracts java boolean type from a byte array.
    *
    * Any bit set to 1 in the four bytes at the offset makes the
    * result true; all bits set to 0 make it false.
    *
    * @param byteArray
    *    the byte array to extract from.
    * @param extractLoc
    *    the data array offset.
    *
    * @return a boolean.
    */

   public static boolean extractBooleanZeroFalse(byte[] byteArray, int extractLoc)
   {
      // The flag takes four bytes; every one of them must be zero for the result to be false.
      boolean   returnVal = true;

      if ((byteArray[extractLoc+0] == 0) &&
            (byteArray[extractLoc+1] == 0) &&
            (byteArray[extractLoc+2] == 0) &&
            (byteArray[extractLoc+3] == 0))  returnVal = false;

      return returnVal;
   }


   /**
    * This method extracts java boolean type from a byte array.
    *
    * One bit set to 1 sets Java boolean object to false.
    * All bits set to 0, sets java boolean object to true.
    */

   public static boolean extractBooleanZeroTrue(byte[] byteArray, int extractLoc)
   {
      boolean   returnVal = false;

      if ((byteArray[extractLoc+0] == 0) &&
            (byteArray[extractLoc+1] == 0) &&
            (byteArray[extractLoc+2] == 0) &&
            (byteArray[extractLoc+3] == 0))  returnVal = true;

      return returnVal;
   }

}
