package com.ibm.storage.ess.ni.jni.ci;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** 
 * This class loads the client library and exposes the NI-CI calls.

 * <dl>
 * <dt>Purpose:
 * <dd>Load the client library and send requests to the ni node
 * </dl> 
 * 
 */
public class NICIClientInt
{
	/** NICI Client Logger. */
	private static final Logger logger = NILoggerFactory.getLogger(NICIClientInt.class);
 
   /**
    * Loads the library for this particular client.
    */
   static{
      // The native library must load before any native method can be called. A failure is logged;
      // the native methods then throw UnsatisfiedLinkError when called.
      try {
         System.loadLibrary("niciClient");
      } catch(UnsatisfiedLinkError e) {
        // The message names the file on AIX; loadLibrary maps "niciClient" to the platform's own
        // file name.
        logger.error("Cannot load library libniciClient.a");
        logger.throwable(e);
      }
   }
   
   /**
    * Instantiates the ci client.
    */
   public NICIClientInt(){ 
   }
   
   /**
    * Handles a response buffer; does nothing here.
    *
    * @param buffer the buffer
    */
   public synchronized void responseHandler( NICIBuffer buffer ){
   }

    /**
     * Opens NI-Node connection.
     *
     * @throws NICIConnectionException the niCI connection exception
     */
    public native void niCIOpen()
                throws NICIConnectionException;

   /**
    * Closes NI-Node connection at the end of the program.
    *
    * @throws NICIConnectionException the niCI connection exception
    */
   public native void niCIClose()
               throws NICIConnectionException;

    /**
     * Sends request to ni node for a particular ni node service.
     *
     * @param request the request
     * @param options the options
     * @return the int
     * @throws NICIConnectionException the niCI connection exception
     */
    public native int niCISendRequest(
									byte[] request, 
									int[] options
									)
                throws NICIConnectionException;
    
    /**
     * NI Sync Request.
     *
     * @param request the request
     * @param options the options
     * @param response the response
     * @return the int
     * @throws NICIConnectionException the niCI connection exception
     */
    public native int niCISendSyncRequest(
									byte[] request, 
									int[] options, 
									NICIBuffer response
									)
                throws NICIConnectionException;

    /**
     * Create a debug trace for the requests.
     *
     * @throws NICIConnectionException the niCI connection exception
     */
    public native void niCIDumpTrace()
                throws NICIConnectionException;

   //[*] This operation sends a NI-Client request to the NI-Node.
   /**
    * NI Send Request.
    *
    * @param request the request
    * @param options the options
    * @return the int
    * @throws NICIConnectionException the niCI connection exception
    */
   public int niCISendRequest(
						   byte[] request, 
						   NICIOptions options
						   )
               throws NICIConnectionException{
      // Options are passed as the int array that NICIOptions holds, in the slot order
      // COMPONENT_ID, OUTPUT_DATA_SIZE, RETRY and COMMAND.
      return niCISendRequest(request, options.getOptions());
   }

   //[*] This operation sends a NI-Client request to the NI-Node.
   /**
    * Sends synchronized request ni client to the ni node.
    *
    * @param request the request
    * @param options the options
    * @param response the response
    * @return the int
    * @throws NICIConnectionException the niCI connection exception
    */
   public int niCISendSyncRequest(
							   byte[] request, 
							   NICIOptions options, 
							   NICIBuffer response
							   )
               throws NICIConnectionException{
      // Native code is expected to fill the caller's buffer. The overload taking int[] is native,
      // and this one converts the options first.
      return niCISendSyncRequest(request, options.getOptions(), response);
   }
}// end class NICIClientInt
