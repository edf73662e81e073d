package com.ibm.storage.ess.ni.jni.ci;

/** 
 * Connection Exception.
 * 
 */
public class NICIConnectionException extends NICIException
{
    /**
     * The codes here are what the native layer reports, and OUT_OF_MEMORY is the only code given
     * its own message.
     */
    private static final long serialVersionUID = 1L;

    /** The Constant SUCCESSFUL. */
    public static final int SUCCESSFUL         = 0; 

   /** The Constant FAILED. */
   public static final int FAILED             = 1; 

   /** The Constant NOT_INITIALIZED. */
   public static final int NOT_INITIALIZED    = 2; 
   /** The Constant INVALID_COMPONENT_ID. */
public static final int INVALID_COMPONENT_ID = 3; 
   /** The Constant INVALID_DATA_SIZE. */
   public static final int INVALID_DATA_SIZE   = 4; 
   /** The Constant INVALID_REQUEST_SIZE. */
   public static final int INVALID_REQUEST_SIZE= 5; 
   /** The Constant INVALID_BUFFER. */
   public static final int INVALID_BUFFER      = 6; 
   /** The Constant INVALID_CALLBACK. */
   public static final int INVALID_CALLBACK    = 7; 

   /** The Constant OUT_OF_MEMORY. */
   public static final int OUT_OF_MEMORY       = 9999; 

       public NICIConnectionException(int t)
     {
         super();
         // The type field is inherited from NICIException and holds one of the codes above.
         type = t;
     }

   /**
    * Exception printout.
    */
   public void printStackTrace( )
   {
      super.printStackTrace( );
      // Any code other than OUT_OF_MEMORY, including unknown ones, prints as a raw number.
      switch( type ){
         case OUT_OF_MEMORY:
            System.err.println( " NICIConnectionException Out of Memory Error " );
            break;
         default:
            System.err.println( " NICIConnectionException : code = " + type );
            break;
      }
   }

}
