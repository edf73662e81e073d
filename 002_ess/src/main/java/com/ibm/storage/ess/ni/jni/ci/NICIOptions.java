package com.ibm.storage.ess.ni.jni.ci;

/**
 * Options needed to perform NI-CI calls.
 *
 */
public class NICIOptions
{
   /** The Constant COMPONENT_ID. */
   public final static int COMPONENT_ID = 0;

   /** The Constant OUTPUT_DATA_SIZE. */
   public final static int OUTPUT_DATA_SIZE = 1;

   /** The Constant RETRY. */
   public final static int RETRY = 2;
	
   /** The Constant COMMAND. */
   public final static int COMMAND = 3;

   /** The Constant TOTAL_OPTIONS. */
   public final static int TOTAL_OPTIONS = 4;

	/** Default component id. */
	public final static int DEFAULT_COMPONENT_ID = 0x00;

	/** Default output data size. */
	public final static int DEFAULT_OUTPUT_DATA_SIZE = 0x00;

	/** Default retry options. */
	public final static int DEFAULT_RETRY = 0x01;
	
	/** Default command options. */
	public final static int DEFAULT_COMMAND = 0x00;

	/** Defines the ni ci options. */
	private int[] options;

   /**
    * By default retry is on (1) and every other slot is 0.
    */
   public NICIOptions(){
      options = new int[ TOTAL_OPTIONS ];
      options[ COMPONENT_ID ] = DEFAULT_COMPONENT_ID;
      options[ OUTPUT_DATA_SIZE ] = DEFAULT_OUTPUT_DATA_SIZE;
      options[ RETRY ] = DEFAULT_RETRY;
      options[ COMMAND ] = DEFAULT_COMMAND;
   }

   /**
    * Allows the users to modify the existing options within the NI-CI calls.
    *
    * @param opt the opt
    * @param value the value
    * @throws NICIOptionException the niCI option exception
    */
   public void setOption( int opt, int value ) throws NICIOptionException{
      // Only the option index is checked; any int value is accepted, including negative ones.
      if( opt < 0 || opt >= TOTAL_OPTIONS )
         throw new NICIOptionException( NICIOptionException.INVALID_OPTION );
      // The array is shared by reference through getOptions, so a change here also reaches arrays
      // handed out earlier.
      options[ opt ] = value;
   }

	 /**
    * Gets the value used in NI-CI for options associated with them.
    *
    * @return the options
    */
   public int[] getOptions(){ return options; }
}// end class NICIOptions
