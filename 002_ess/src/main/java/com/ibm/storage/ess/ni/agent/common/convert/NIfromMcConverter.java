package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtFloat32;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CtUint64;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.math.BigInteger;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;

/**
 * Converts MC objects into more usable java objects. Comments args messages returns and throws detailing the specific conversions should
 * occur here.
 */
public class NIfromMcConverter implements NIMcConstants {

  /** The logger for this class. */
  private static final Logger logger = NILoggerFactory.getLogger(NIfromMcConverter.class);

  /**
   * SimpleDateFormat is not thread-safe; the conversion methods below create their own instances
   * instead of sharing this one.
   */
  private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss");

  /**
   * Static utility class; not meant to be instantiated.
   */
  private NIfromMcConverter() {}

  /**
   * Converts a CtDataType of string format into a String.
   * 
   * @param input any CtDataType regardless of type. If input is null null will be returned.
   * @return the input passed in as a java String. If input is not a CtString object null is returned.
   */
  public static String toString(CtDataType input) {
    String output = null;
    if (null == input) {
      output = null;
    } else if (input instanceof CtString) {
      output = ((CtString) input).getData();
    } else {
      // Non-string input is logged and null is returned, the same as for null input.
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Converts a CtArray of CtStrings into a String[].
   * 
   * @param input any CtArray containing CtStrings. If input is null null will be returned.
   * @return the input as a java String[]. If input is null null is returned.
   */
  public static String[] toStringArray(CtArray input) {
    String[] output = null;
    if (null != input) {
      CtDataType[] data = input.getData();
      // The array is sized before the type check, so on bad data a String array of nulls of that
      // length is returned rather than null.
      output = new String[data.length];
      if ((null != data) && (data instanceof CtString[])) {
        for (int i = 0; i < data.length; i++) {
          output[i] = ((CtString) data[i]).getData();
        }
      } else {
        logger.error("Bad data was passed into a convert method: " + data);
      }
    } else {
      logger.error("Null object passes in.");
    }
    return output;
  }

  /**
   * Converts any CtDataType that has a nonnegative integer value into an int. Note if this has CtStrings as a possible parameter especially
   * as a delimiter this method should not be used.
   * 
   * @param input any CtDataType. If input is null -1 will be returned.
   * @return -1 if a bad object is passed in. For strings the first run of digits is converted to a decimal number.
   */
  public static int toInteger(CtDataType input) {
    // -1 doubles as the error value, so a genuine -1 from a CtInt32 cannot be told apart from
    // failure.
    int output = -1;
    if (null != input) {
      if (input instanceof CtInt32) {
        output = ((CtInt32) input).getData();
      } else if (input instanceof CtUint32) {
        // The JNI value of an unsigned 32-bit number above Integer.MAX_VALUE may come back
        // negative here.
        output = ((CtUint32) input).getJniData();
      } else if (input instanceof CtString) {
        String dataString = ((CtString) input).getData();
        StringBuffer buffer = new StringBuffer();
        boolean processing = false;
        if (dataString.equals("")) {
          logger.error("An empty string was passed into toInteger()");
        } else {
          // Only the first run of digits is taken: "abc12x34" gives 12. Signs are ignored, so "-5"
          // gives 5.
          for (int i = 0; i < dataString.length(); i++) {
            char xChar = dataString.charAt(i);
            if (Character.isDigit(xChar)) {
              processing = true;
              buffer.append(xChar);
            } else if (processing == true) {
              break;
            }
          }
          if ("".equals(buffer.toString())) {
            logger.error("String passed to toInteger() contains no number. String = "
                + dataString);
          } else {
            // A digit run too long for an int is logged and -1 is returned.
            try {
              output = Integer.parseInt(buffer.toString());
            } catch (NumberFormatException e) {
              logger.error("String passed to toInteger() holds a number too large for an int. String = "
                  + dataString);
            }
          }
        }
      } else {
        logger.error("Bad data was passed into a convert method: ");
      }
    } else {
      logger.error("A null was passed into a convert method");
    }
    return output;
  }

  /**
   * Converts a CtArray of CtInt32 into an int[].
   * 
   * @param input any CtArray containing CtInt32.
   * @return the input as a java int[]. If input is null null is returned.
   */
  public static int[] toIntegerArray(CtArray input) {
    int[] output = null;
    if (null != input) {
      CtDataType[] data = input.getData();
      // As in toStringArray, on bad element types a zero-filled array is returned instead of null.
      output = new int[data.length];
      if ((null != data) && (data instanceof CtInt32[])) {
        for (int i = 0; i < data.length; i++) {
          output[i] = ((CtInt32) data[i]).getData();
        }
      } else {
        logger.error("Bad data was passed into a convert method: " + data);
      }
    } else {
      logger.error("Null object passes in.");
    }
    return output;
  }

  /**
   * Converts a CtArray of CtFloat32 into an float[].
   * 
   * @param input any CtArray containing CtFloat32.
   * @return the input as a java float[]. If input is null null is returned.
   */
  public static float[] toFloatArray(CtArray input) {
    float[] output = null;
    if (null != input) {
      CtDataType[] data = input.getData();
      // On bad element types a zero-filled array is returned instead of null.
      output = new float[data.length];
      if ((null != data) && (data instanceof CtFloat32[])) {
        for (int i = 0; i < data.length; i++) {
          output[i] = ((CtFloat32) data[i]).getData();
        }
      } else {
        logger.error("Bad data was passed into a convert method: " + data);
      }
    } else {
      logger.error("Null object passes in.");
    }
    return output;
  }

  /**
   * Translates the hex String into an integer.
   * 
   * @param input, a CtDataType containing a CtString. The String is assumed to be a hex String without a "0x" prefix. If input is
   *          null -1 is returned, this occurs for all bad objects
   * 
   * @return a Integer representation of the hexstring.
   */
  public static int toIntfromHexString(CtDataType input) {
    int output = -1;
    if (null != input && input instanceof CtString) {
      // Eight hex digits fill all 32 bits; malformed hex or a "0x" prefix throws rather than return -1.
      output = Integer.parseUnsignedInt(((CtString) input).getData(), 16);
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Translates the CtBinary into a long.
   * 
   * @param input, a CtDataType containing a CtBinary. The values in the binary array will be used as bytes to build the returned long. If
   *          input is null or not a CtBinary -1 is returned.
   * 
   * @return a long representation of the array. Bad data in input will return a -1.
   */
  public static long byteArrayToLong(CtDataType input) {
    long output = -1;
    if ((null != input) && (input instanceof CtBinary)) {
      CtBinary ctBinaryIn = (CtBinary) input;
      byte[] bytes = ctBinaryIn.getData();
      StringBuffer tempBuffer = new StringBuffer();
      for (int i = 0; i < bytes.length; i++) {
        // Negative bytes widen to ints first, so toHexString gives eight digits such as
        // "ffffff80"; only the last two are kept, and single digits are zero-padded, e.g. {0x01,
        // 0x80} gives "0180" = 384.
        String temp = Integer.toHexString(bytes[i]);
        if (temp.length() > 2) {
          // we need to truncate these to the rightmost two char digits.
          temp = temp.substring(temp.length() - 2);
        } else if (temp.length() < 2) {
          temp = "0" + temp;
        }
        tempBuffer.append(temp);
      }
      String temp = tempBuffer.toString();
      // Only up to 8 bytes fit; an empty or longer array is logged and -1 is returned. A leading
      // byte of 0x80 or more gives a negative long.
      if ((bytes.length > 0) && (bytes.length <= 8)) {
        output = new BigInteger(temp, 16).longValue();
      } else {
        logger.error("Bad data was passed into a convert method: " + input);
      }
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Converts CtInt64, CtInt32, CtUint64 and CtUint32 objects into a long.
   * 
   * @param input any CtDataType. if input is null or not one of these types -1 is returned.
   * @return -1 if a bad object is passed in. Otherwise the data in the object.
   */
  public static long toLong(CtDataType input) {
    long output = -1;
    if ((null != input) && (input instanceof CtInt64)) {
      output = ((CtInt64) input).getData();
    } else if ((null != input) && (input instanceof CtInt32)) {
      output = ((CtInt32) input).getData();
    } else if ((null != input) && (input instanceof CtUint64)) {
      // Unsigned 64-bit values above Long.MAX_VALUE come back as negative longs.
      output = ((CtUint64) input).getJniData();
    } else if ((null != input) && (input instanceof CtUint32)) {
      output = ((CtUint32) input).getJniData() & 0xFFFFFFFFL;
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Converts a CtFloat32 object into a float. and returns it.
   * 
   * @param input any CtDataType. if input is null or not a CtFloat32 -1 is returned.
   * @return -1 if a bad object is passed in.
   */
  public static float toFloat(CtDataType input) {
    float output = -1;
    if ((null != input) && (input instanceof CtFloat32)) {
      output = ((CtFloat32) input).getData();
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Translates a CtDataType containing a CtInt32 into a false if it is 0 and true if it is any other value.
   * 
   * @param input any CtDataType. if input is null or a non CtInt32 object, bad data is assumed and true is returned.
   * 
   * @return true if a bad object is passed in.
   */
  public static boolean toBoolean(CtDataType input) {
    // Bad input defaults to true, not false.
    boolean output = true;
    if ((null != input) && (input instanceof CtInt32)) {
      if (((CtInt32) input).getData() == 0) {
        output = false;
      }
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Translates a CtDataType containing a String into a double.
   * 
   * @param input any CtDataType. if input is null or a non CtString object, bad data is assumed and -1 is returned.
   * 
   * @return -1 if a bad object is passed in.
   */
  public static double toDouble(CtDataType input) {
    double output = -1.0;
    if ((null != input) && (input instanceof CtString)) {
      String stringIn = ((CtString) input).getData();
      // Non-numeric text throws NumberFormatException instead of returning -1.
      output = new Double(stringIn).doubleValue();
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Translates a CtDataType containing a hex String into a byte array.
   * 
   * @param input any CtDataType. if input is null a null is returned.
   * 
   * @return null if input if bad.
   */
  public static byte[] toByteArrayfromHexString(CtDataType input) {
    byte[] output = null;
    if (null == input) {
      output = null;
    } else if (input instanceof CtString) {
      CtString stringIn = (CtString) input;
      char[] chars = stringIn.getData().toCharArray();
      // This array is never used; the result comes from hexToByteArray.
      byte[] bytes = new byte[chars.length / 2];
      output = NIByteArray.hexToByteArray(stringIn.getData());
    } else {
      logger.error("toByteArrayfromHexString error: data: " + input);
    }
    return output;
  }

  /**
   * Translates a CtDataType containing a CtString into a long assumed to be in hex. If string is empty a 0 is returned.
   * 
   * @param input any CtDataType. if input is null or is bad data a 0 is returned.
   * 
   * @return 0 if bad.
   */
  public static long toLongfromHexString(CtDataType input) {
    long output = 0;
    if ((null != input) && (input instanceof CtString)) {
      CtString hexString = (CtString) input;
      if (hexString.getData().equals("")) {
        logger.error("RAS returned a null string... Will return 0 for the value.");
      } else {
        // BigInteger accepts up to 16 hex digits; longer values keep only the low 64 bits, and
        // "ffffffffffffffff" gives -1.
        output = new BigInteger(hexString.getData().trim(), 16).longValue();
      }
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Translates a CtDataType into a percentage float by dividing its integer value by 100.
   * 
   * @param input any CtDataType. If input is null or a CtDataType other than one containing an int, a -1 is returned and logged as bad
   *          data.
   * @return -1 if bad.
   */
  public static float toPercentage(CtDataType input) {
    float output = -1;
    if (null != input && (input instanceof CtInt32)) {
      // Percentages are sent as hundredths: 4550 becomes 45.5.
      output = (float) (toInteger(input) / 100.0);
    } else {
      logger.error("Bad data was passed into a convert method: " + input);
    }
    return output;
  }

  /**
   * Converts a string into a calendar. These strings are assumed to be in the format yyyy-MM-dd#HH:mm:ss.
   * 
   * @param dataString any java String. If input is null or the string "null" a null is returned.
   * 
   * @return null if bad data was found.
   */
  public static Calendar stringToCalendar(String dataString) {
    Calendar converted = null;
    if (null == dataString || dataString.equals("null")) {
      converted = null;
    } else {
      // Parsing with a ParsePosition returns null instead of throwing on a bad string, which
      // yields a null Calendar. Only the leading part must match, so trailing text is ignored.
      Date date = new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss").parse(dataString, new ParsePosition(0));
      if (null != date) {
        converted = Calendar.getInstance();
        converted.setTime(date);
      }
    }
    return converted;
  }

  /**
   * Converts a Calendar into a String of the form yyyy-MM-dd#HH:mm:ss.
   * 
   * @param dataCal Any Calendar. If input is null the string "null" is returned.
   * 
   * @return doesn't fail.
   */
  public static String calendarToString(Calendar dataCal) {
    String converted = "null";
    if (dataCal != null) {
      Date date = dataCal.getTime();
      StringBuffer sb = new StringBuffer();
      // The field position does not affect the text written, only which field's offsets would be
      // reported.
      new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss").format(date, sb, new FieldPosition(1));
      converted = sb.toString();
    }
    return converted;
  }
  
  /**
   * Converts the first hex digits of a CtString into a BitSet, reading the bytes as little endian.
   */
  public static BitSet toBitSet(CtDataType ctData, int bytesToConvert) {
    // bytesToConvert is in practice a count of hex digits, not bytes: it bounds the substring and
    // gives 4 bits per digit, so 4 digits give 16 bits.
    BitSet bitset = new BitSet(bytesToConvert*4);   // 4 bits per hex digit
    String dataString = toString(ctData);
    // Short or null input returns an empty BitSet rather than null.
    if (dataString == null || dataString.length() < bytesToConvert) {
      logger.error("Data is null, or its length is less than " + bytesToConvert);
    } else {
      // An odd digit count leaves half a byte, and its handling depends on hexToByteArray.
      byte[] temp = NIByteArray.hexToByteArray(dataString.substring(0, bytesToConvert));
      NIByteArray byteArray = new NIByteArray();
      byteArray.setByteArray(temp);
      byteArray.setBigEndian(false);  // need a little endian byte array
      for (int i = 0; i < bytesToConvert*4; i++) {
        // Bit i is read from byte i/8 at position i%8 under little-endian ordering, so bit 9 comes
        // from byte 1, bit 1.
        bitset.set(i, byteArray.bitIsSet(i/8, i%8));
      }
    }
    return bitset;
  }
}
