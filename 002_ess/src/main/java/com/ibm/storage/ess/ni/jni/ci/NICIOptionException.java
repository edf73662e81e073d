package com.ibm.storage.ess.ni.jni.ci;

/**
 * Exception for when an option is not valid during an NI-CI call.
 *
 */
public class NICIOptionException extends NICIException
{
    private static final long serialVersionUID = 1L;

    /** The Constant OK. */
    public static final int OK = 0; 
   
   /** The Constant INVALID_OPTION. */
   public static final int INVALID_OPTION = 1; 
   /** The Constant INVALID_VALUE. */
   public static final int INVALID_VALUE = 2; 

   /**
    * The type is INVALID_OPTION for an index outside 0 to TOTAL_OPTIONS-1, or INVALID_VALUE.
    */
   public NICIOptionException(int t)
     {
         super();
         type = t;
     }
}
