package com.ibm.storage.ess.ni.agent.sfiserver.common;

import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdLparData;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.resource.NIMrpdDataManager;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//=======================================================================
//=== class
//=======================================================================
/**
 * The NIPabsByteOS class is an internal class that builds our PA input 
 * byte array.
 *
 */
public class NIPabsByteOS
{
	//==================================================================
	//=== vars
	//==================================================================
		// ioctl flag for a new request
    private static final int PA_IOCTL_NEW_REQUEST 	= 0x40000000;
    
    // This constant indicates that this ioctl request is in query mode.
    private static final int PA_IOCTL_LSS_QUERY 	= 0x00010000;

    /**
     * When the first CCW byte is PRSD_COMMAND, byte 6 of the array is read. So a PRSD array must
     * be at least 7 bytes long.
     */
    private static final byte PRSD_COMMAND 			= 0x18; // PRSD command
    private static final byte PPRC_COMMAND 			= 0x50; // PPRC command
    private static final byte FLC_COMMAND 			= 0x46; // FLC command

    // Filler byte for offsets
    private static final byte bitOffSet8 			= 0x00;
    // Tag index value written into the ioctl
    private static final byte tagIndex 				= 0x00;
    /**
     * Masks one byte. It also turns a signed byte into 0..255, so 0xF0 prints as "f0" instead of a
     * negative value.
     */
    private static final int intBitmask                     = 0x000000FF;

    // The input command data is padded up to this size.
    private static final int COMMAND_DATA_AREA 		= 0x00000660;

    // Initial PA return code
    private static final short returnCode 			= (short)0xFFFF;
    
    // Pointer size: 4 bytes for agent type 4, otherwise 8 bytes
    public static final int PLATFORM_POINTER	= (NIAgentProperties.getAgentType()==4) ? 4 : 8;
    
    private int ccwType;
    private int tagID;
    private ByteArrayOutputStream pabsOutputStream;

    /**
     * When true, toByteArray() returns a fixed 64284-byte buffer instead of an exact-size one.
     */
    private boolean bufferSizeLarge = false;
    
    // Calculated sizes of the PABS IOCTL fields
    public static final int SIZE_OF_OS_ARCH 		= 8;					// A64PTR_T (8 bytes)
    /**
     * The following sizes lay out the ioctl header in write order. Each OFFSET_TO constant below
     * is the running sum of them, so a size change shifts every later offset.
     */
    public static final int SIZE_OF_PA_LOCK 		= 4;					// UA32_T (4 bytes)
    public static final int SIZE_OF_PA_TIMESTAMP 	= 4;					// SA32_T (4 bytes)
    public static final int SIZE_OF_PA_BUFFER_INTERFACE	= PLATFORM_POINTER;	// PA_BUFFER_INTERFACE
    public static final int SIZE_OF_PA_FLAGS 		= 4;					// UA32_T (4 bytes)
    public static final int SIZE_OF_PA_STATE_FLAGS		= 4;				// UA32_T (4 bytes)
    public static final int SIZE_OF_PA_RETURN_CODE	= 2;					// SA16_T (2 bytes)
    public static final int SIZE_OF_PA_COMMAND 		= 1;					// UA8_T (1 byte)
    public static final int SIZE_OF_PA_NUMBER_OF_REQUESTS = 1;				// UA8_T (1 byte)
    public static final int SIZE_OF_PA_TAGID 		= 4;					// U32_T (4 bytes)
    public static final int SIZE_OF_PA_CKDTCB 		= PLATFORM_POINTER;	// PA_BUFFER_INTERFACE
    /**
     * A list node holds two pointers: 16 bytes on 8-byte platforms, 8 bytes on agent type 4.
     */
    public static final int SIZE_OF_PA_SSDLIST_NODE = 2 * PLATFORM_POINTER;	// DLIST_NODE_T (alignment of two PA_BUFFER_INTERFACE)
    public static final int SIZE_OF_PA_OUTPUT_DATA_PTR = PLATFORM_POINTER;	// PA_BUFFER_INTERFACE
    public static final int SIZE_OF_PA_TAG_INDEX		= 1;				// UA8_T (1 byte)
    public static final int SIZE_OF_PA_REQUESTER_ID	= 1;					// UA8_T (1 byte)
    public static final int	SIZE_OF_PA_BYTE_COUNT	= 2;					// SA16_T (2 byte)
    public static final int SIZE_OF_PA_LSS 			= 1;					// UA8_T (1 byte)
    public static final int SIZE_OF_PA_VOLUME 		= 1;					// UA8_T (1 byte)
    public static final int SIZE_OF_PA_CCW 			= 1;					// UA8_T (1 byte)
    public static final int SIZE_OF_PA_RESERVED		= 1;					// UA8_T (1 byte)
    public static final int SIZE_OF_PA_SCRATCH_TCB	= PLATFORM_POINTER;	// PA_BUFFER_INTERFACE
    public static final int SIZE_OF_PA_KERNEL_TCB	= PLATFORM_POINTER;	// PA_BUFFER_INTERFACE    
    public static final int SIZE_OF_PA_RESOURCE_SCOPE_GROUP	= 33; // user resource scope
    public static final int SIZE_OF_PA_RSG_OFFSET	= 7; // padding after the resource scope
    public static final int SIZE_OF_PA_ESSNI_DATA	= 16; // 16 byte union used for ESSNI ID
    public static final int SIZE_OF_PA_INPUT			= 128; // bytes
    public static final int OUTPUT_DATA_AREA_SIZE	= 64000; //bytes
    public static final int SIZE_OF_LARGE_PATHING_REQUEST_BUFFER = 64284;
    
    // Offsets to fields within PABS ioctl buffer. All offsets are absolute positions
    // starting from zero beginning at the buffer. Specifically, these offsets are
    // commented with a * in the ioctl buffer structure diagram:
    //
    //	--------------------------------------------------------------------
    //	|				*OS_ARCH	lock	time stamp	IOCTL flag	state flag							
    //	--------------------------------------------------------------------
    //	|				*error code	command		number of requests	IOCTL interface							
    //	--------------------------------------------------------------------
    //	|				*tag id					ckdtcb								
    //	--------------------------------------------------------------------
    //	|				*list node				data_ptr							
    //	--------------------------------------------------------------------
    //	|byte count	index 	requester lss	volume		*CCW 	reserved	scratch	tcb						
    //	--------------------------------------------------------------------
    //	|*kernel task				URS												
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|				URS (cont.)								
    //	--------------------------------------------------------------------
    //	|URS (cont.)				*ESSNI ID					   						
    //	--------------------------------------------------------------------
    //	|	ESSNI ID (cont.)							
    //	--------------------------------------------------------------------
    //	|	ESSNI ID (cont.)							
    //	--------------------------------------------------------------------
    //	|	ESSNI ID (cont.)							
    //	--------------------------------------------------------------------
    //	|	*Important data passed by the user...Input Bytes
	//  |
    //	|   ~~128 bytes~~
    //	--------------------------------------------------------------------
    //	|	*RETURN DATA											
    //	--------------------------------------------------------------------
    //

    // *OS_ARCH - starting offset 0
    public static final int OFFSET_TO_PA_BUFFER_INTERFACE	     = SIZE_OF_OS_ARCH + SIZE_OF_PA_LOCK + SIZE_OF_PA_TIMESTAMP;
    /**
     * The worked values below assume 8-byte pointers: buffer interface at 16, flags at 24, state
     * flags at 28.
     */
    public static final int OFFSET_TO_PA_IOCTL_FLAGS	       	 = OFFSET_TO_PA_BUFFER_INTERFACE + SIZE_OF_PA_BUFFER_INTERFACE;
    public static final int OFFSET_TO_PA_IOCTL_STATE_FLAGS     = OFFSET_TO_PA_IOCTL_FLAGS + SIZE_OF_PA_FLAGS;
    // *error code
    public static final int OFFSET_TO_PA_IOCTL_RETURN_CODE     = OFFSET_TO_PA_IOCTL_STATE_FLAGS + SIZE_OF_PA_STATE_FLAGS;
    /**
     * Return code at 32, command code at 34, number of requests at 35.
     */
    public static final int OFFSET_TO_PA_IOCTL_COMMAND_CODE    = OFFSET_TO_PA_IOCTL_RETURN_CODE + SIZE_OF_PA_RETURN_CODE;
    public static final int OFFSET_TO_PA_IOCTL_NUM_OF_REQ      = OFFSET_TO_PA_IOCTL_COMMAND_CODE + SIZE_OF_PA_COMMAND;
    // *tag id
    public static final int OFFSET_TO_PA_IOCTL_TAGID           = OFFSET_TO_PA_IOCTL_NUM_OF_REQ + SIZE_OF_PA_NUMBER_OF_REQUESTS;
    /**
     * Tag id at 36, ckdtcb at 40.
     */
    public static final int OFFSET_TO_PA_IOCTL_CKDTCB          = OFFSET_TO_PA_IOCTL_TAGID + SIZE_OF_PA_TAGID;
    // *list node
    public static final int OFFSET_TO_PA_IOCTL_SSDLIST_NODE    = OFFSET_TO_PA_IOCTL_CKDTCB + SIZE_OF_PA_CKDTCB;
    /**
     * List node at 48, output data pointer at 64, tag index at 72.
     */
    public static final int OFFSET_TO_PA_IOCTL_OUTPUT_DATA_PTR = OFFSET_TO_PA_IOCTL_SSDLIST_NODE + SIZE_OF_PA_SSDLIST_NODE;
    public static final int OFFSET_TO_PA_IOCTL_TAG_INDEX       = OFFSET_TO_PA_IOCTL_OUTPUT_DATA_PTR + SIZE_OF_PA_OUTPUT_DATA_PTR;
    // *requester ID
    public static final int OFFSET_TO_PA_IOCTL_REQUESTER_ID    = OFFSET_TO_PA_IOCTL_TAG_INDEX	+ SIZE_OF_PA_TAG_INDEX;
    /**
     * Requester at 73, byte count at 74, lss at 76.
     */
    public static final int OFFSET_TO_PA_IOCTL_BYTE_COUNT      = OFFSET_TO_PA_IOCTL_REQUESTER_ID + SIZE_OF_PA_REQUESTER_ID;
    // *lss
    public static final int OFFSET_TO_PA_IOCTL_LSS      	 = OFFSET_TO_PA_IOCTL_BYTE_COUNT + SIZE_OF_PA_BYTE_COUNT; 
    /**
     * Device at 77, CCW at 78, reserved at 79.
     */
    public static final int OFFSET_TO_PA_IOCTL_DEVICE          = OFFSET_TO_PA_IOCTL_LSS + SIZE_OF_PA_LSS;
    // *CCW
    public static final int OFFSET_TO_PA_IOCTL_CCW     	 = OFFSET_TO_PA_IOCTL_DEVICE + SIZE_OF_PA_VOLUME; 
    // *reserved
    public static final int OFFSET_TO_PA_IOCTL_RESERVED          = OFFSET_TO_PA_IOCTL_CCW + SIZE_OF_PA_CCW;
    // *scratch tcb
    public static final int OFFSET_TO_PA_IOCTL_SCRATCH_TCB= OFFSET_TO_PA_IOCTL_RESERVED + SIZE_OF_PA_RESERVED;
    // *kernel task
    public static final int OFFSET_TO_PA_IOCTL_KERNEL_TCB      = OFFSET_TO_PA_IOCTL_SCRATCH_TCB + SIZE_OF_PA_SCRATCH_TCB;
    // *URS
    public static final int OFFSET_TO_PA_IOCTL_RESOURCE_GROUP_SCOPE = OFFSET_TO_PA_IOCTL_KERNEL_TCB + SIZE_OF_PA_KERNEL_TCB;
    /**
     * Scratch TCB at 80, kernel TCB at 88, URS at 96 (33 bytes), padding at 129.
     */
    public static final int OFFSET_TO_PA_IOCTL_RSG_OFFSET = OFFSET_TO_PA_IOCTL_RESOURCE_GROUP_SCOPE + SIZE_OF_PA_RESOURCE_SCOPE_GROUP;
    /**
     * ESSNI data at 136, which is 129 + 7.
     */
    public static final int OFFSET_TO_PA_IOCTL_ESSNI_DATA = OFFSET_TO_PA_IOCTL_RSG_OFFSET + SIZE_OF_PA_RSG_OFFSET;
    /**
     * Input data at 152, which is 136 + 16. It is the header size that addPabiArray writes before
     * the CCW bytes.
     */
    public static final int OFFSET_TO_PA_IOCTL_INPUT_DATA = OFFSET_TO_PA_IOCTL_ESSNI_DATA + SIZE_OF_PA_ESSNI_DATA;
    /**
     * With 8-byte pointers this is 280, which is 152 + 128.
     */
    public static final int OFFSET_TO_PA_IOCTL_OUTPUT_DATA = OFFSET_TO_PA_IOCTL_INPUT_DATA + SIZE_OF_PA_INPUT;
    
    // Buffer returned by toByteArray()
	private byte[] paIoctlBufferStorage;

	public int result;

	//==================================================================
  //=== logger
  //==================================================================
	private static final SmartLogger logger = new SmartLogger( NIPabsByteOS.class, true );
	//==================================================================
	//=== constructors
	//==================================================================
  /**
   * NIPabsByteOS constructor
   * @param  ccwType The type of ccw.
   * @param  tagID The tag used on the ccw.
   */
	public NIPabsByteOS(int ccwType, int tagID )
	{
		this( ccwType, tagID, false );
	}

	/**
   * NIPabsByteOS constructor
   * @param  ccwType The type of ccw.
   * @param  tagID The tag used on the ccw.
   * @param	bufferSizeLarge Whether toByteArray() returns a large pathing request buffer.
   */
	public NIPabsByteOS(int ccwType, int tagID, boolean bufferSizeLarge )
	{
		this.ccwType = ccwType;
		this.tagID = tagID;
		
		pabsOutputStream = new ByteArrayOutputStream();

		this.bufferSizeLarge = bufferSizeLarge;
	}
	
	//==================================================================
	//=== methods
	//==================================================================
  /**
   * The configureForLSSQuery() method adds an ioctl request with the
   * LSS query flag set.
   */
	public void configureForLSSQuery()
	{
		// A query carries no CCW bytes, so nothing is logged or counted for it. The command area
		// is still padded to its full size.
		addPabiArray( PA_IOCTL_LSS_QUERY, new byte[0], 1, 0, 0, 0, new byte[SIZE_OF_PA_ESSNI_DATA], null);
	}
	/**
	 * The addPibiArray() method adds the PIBI array we want to in the IOCTL.
   * @param paIbiArray  The array we want to add to the IOCTL.
   * @param commandsInChain The number of commands in the chain.
   * @param size  The size.
   * @param lss  Logical storage subsystem.
   * @param dev  The device.
   */
	public void addPabiArray( byte[] paIbiArray, int commandsInChain, int size, int lss, int dev )
	{
		addPabiArray(paIbiArray, commandsInChain, size, lss, dev, null);
	}

	/**
	 * The addPibiArray() method adds the PIBI array we want to in the IOCTL.
   * @param paIbiArray  The array we want to add to the IOCTL.
   * @param commandsInChain The number of commands in the chain.
   * @param size  The size.
   * @param lss  Logical storage subsystem.
   * @param dev  The device.
   * @param  essniData  The array we want to add to the IOCTL.
   */
	public void addPabiArray( byte[] paIbiArray, int commandsInChain, int size, int lss, int dev, byte[] essniData )
	{
		addPabiArray(PA_IOCTL_NEW_REQUEST, paIbiArray, commandsInChain, size, lss, dev, essniData, null);
	}

/**
	 * The addPibiArray() method adds the PIBI array we want to in the IOCTL.
   * @param paIbiArray  The array we want to add to the IOCTL.
   * @param commandsInChain The number of commands in the chain.
   * @param size  The size.
   * @param lss  Logical storage subsystem.
   * @param dev  The device.
   * @param  essniData  The array we want to add to the IOCTL.
   * @param  userScope  The user resource scope, or null to derive it from the current thread.
   */
	public void addPabiArray( byte[] paIbiArray, int commandsInChain, int size, int lss, int dev, byte[] essniData, String userScope )
	{
		addPabiArray(PA_IOCTL_NEW_REQUEST, paIbiArray, commandsInChain, size, lss, dev, essniData, userScope);
	}

	/**
	 * The addPibiArray() method adds the PIBI array we want to in the IOCTL.
	 * @param paIoctlFlag A variable used to inform what input needs to happen.
   * @param paIbiArray  The array we want to add to the IOCTL.
   * @param commandsInChain The number of commands in the chain.
   * @param size  The size.
   * @param lss  Logical storage subsystem.
   * @param dev  The device.
   * @param  essniData  The array we want to add to the IOCTL.
   * @param  userScope  The user resource scope, or null to derive it from the current thread.
   */
	public void addPabiArray( int paIoctlFlag,
									          byte[] paIbiArray,
									          int commandsInChain, 
									          int size, 
									          int lss, 
									          int dev,
									          byte[] essniData,
									          String userScope)
	{
		// The ESSNI field is always written as 16 bytes, so a null array is replaced by zeros to
		// keep later offsets fixed.
		if(essniData == null)
		{
			logger.warning("FTDC: Setting essniData to all 0x00, as it was null when passed into this method.");
			essniData = new byte[16];
		}
		// Saved so the same array can be compared after it is written, to detect a change.
		String beforeWriteStr = NIByteArrayServices.getHexString(essniData);

		String logStr;
		
		// Log the CCW unless it is a PRSD query.
		if( paIbiArray.length != 0 
				&& !( (PRSD_COMMAND == paIbiArray[0]) && ( (PPRC_COMMAND == paIbiArray[6]) || (FLC_COMMAND == paIbiArray[6]) ) )
        && (PRSD_COMMAND != paIbiArray[0])
				 )
		{
			//get command type
			String cmdType = Integer.toHexString( paIbiArray[0] & intBitmask );
			
			
			// Print out to console the ccw as hexadecimal along with LSS and device
			logStr =    ">>> " + cmdType + ": CPSSDD CCW 0x: \n\t\t\t\t" + 
								(NIByteArrayServices.getHexString( paIbiArray, size, cmdType )) + "\n\t\t\t\t" + 
								">>> " + cmdType + ": TagID: " + tagID + " Number of Request: " + commandsInChain + " LSS: " + Integer.toHexString( lss & intBitmask ) + 
								" Dev: " + Integer.toHexString( dev & intBitmask) +
								"\n\t\t\t\t" + 
								">>> " + cmdType + ": Essni Data In PaIoctl: " + beforeWriteStr;

			logger.debug_general( logStr );
		}
		
	    // The header is built in a separate stream without the 8-byte OS_ARCH field. That field is
	    // prepended after reset, so the final order matches the offset constants.
	    ByteArrayOutputStream os = new ByteArrayOutputStream();

	    // add spin lock
	    addOffSet( SIZE_OF_PA_LOCK, os );

	    // add timestamp
	    addOffSet( SIZE_OF_PA_TIMESTAMP, os );

	    // add PABI_BUFFER_INTERFACE
	    addOffSet( SIZE_OF_PA_BUFFER_INTERFACE, os );

	    // add pa_ioctl_flag
	    writeToByteArray( paIoctlFlag, SIZE_OF_PA_FLAGS, os );
	    
	    // add pa_ioctl_state_flags
	    addOffSet( SIZE_OF_PA_STATE_FLAGS, os );

	    // add pa_ioctl_return_code
	    writeToByteArray( returnCode, SIZE_OF_PA_RETURN_CODE, os );
	    
	    //add pbio command code
	    addOffSet( SIZE_OF_PA_COMMAND, os );
	    
	    // add pbio num_of_reqs
	    os.write( commandsInChain );

	    // add pa_ioctl_tag_id
	    writeToByteArray( tagID, SIZE_OF_PA_TAGID, os );
	    
	    // add pa_ioctl_ckdtcb
	    addOffSet( SIZE_OF_PA_CKDTCB, os );
	    
	    // add pa_ioctl_ssdlist_node
	    addOffSet( SIZE_OF_PA_SSDLIST_NODE, os );

	    // add pa_ioctl_output_data_ptr
	    addOffSet( SIZE_OF_PA_OUTPUT_DATA_PTR, os );

	    //add tag index
	    os.write( tagIndex );
	    
	    // add pa_ioctl_requester
		addOffSet( SIZE_OF_PA_REQUESTER_ID, os );
		
	    // add pa_ioctl_byte_count
		writeToByteArray( size, SIZE_OF_PA_BYTE_COUNT, os );

	    // add pa_ioctl_lss 
		os.write( lss );
	    //put dev 
		os.write( dev );
	    
	    //add ccw
	    os.write( ccwType );
	    
	    //add pa_ioctl_reserved
	    addOffSet( SIZE_OF_PA_RESERVED, os );

	    // add pa_ioctl_scratch_tcb
	    addOffSet( SIZE_OF_PA_SCRATCH_TCB, os );

	    // add pa_ioctl_kernel_tcb
	    addOffSet( SIZE_OF_PA_KERNEL_TCB, os );

	    //
		// URS
		//
	    // get the currently executing java thread
    	Thread currentThread = Thread.currentThread();
	    // Fixed at 33 bytes. A longer scope is cut to its first 33 characters, and unused bytes
	    // stay zero.
	    byte[] urs = new byte[SIZE_OF_PA_RESOURCE_SCOPE_GROUP]; 
    	
    	// No user scope given, so derive it from the current thread.
    	if(userScope == null)
    	{
    		/*
	    	 * if this is a CommandProcessor, using it's authorization info
	    	 * to get the user scope, if available. If not set to 'PUBLIC'.
	    	 */
	    	if( currentThread instanceof NICommandProcessor )
	    	{
	    		NICommandProcessor commandProcessor = (NICommandProcessor)currentThread;
	    		NIAuthorizationInfo authInfo = commandProcessor.getAuthorizationInfo();
	    		
	    		if( authInfo != null && authInfo.getUserScope() != null )
	    		{
	    			userScope = authInfo.getUserScope();
	    		}
	    		else
	    		{
	    			userScope = "PUBLIC";
	    		}
	    	}
	    	else
	    	{
	    		/*
	    		 * Threads other than command processors still need an URS.
	    		 */
	    		userScope = "*";
	    	}
    	}

    	// Each char keeps only its low 8 bits, so characters above 0xFF are not preserved.
    	char[] ursChars = userScope.toCharArray();
    	
    	for(int c = 0; c < ursChars.length && c < urs.length; c++)
    	{
    		urs[c] = (byte)ursChars[c];
    	}

    	logStr = "URS=" + userScope;

    	if(!userScope.equals("PUBLIC") && !userScope.equals("*"))
    	{
	    	logStr = logStr + ", hex bytes: \n\t\t\t\t" + NIByteArrayServices.getHexString(urs);
    	}
    	
    	logger.debug_general(logStr);

    	try
	    {
	    	os.write( urs );
			// This is the 7-byte padding, SIZE_OF_PA_RSG_OFFSET, that brings the ESSNI data to
			// offset 136.
			addOffSet( 7, os );
	    	
	    	os.write(essniData);
	    }
	    catch(IOException io)
		{
	    	io.printStackTrace();
		}
	    
	    String postWriteStr = NIByteArrayServices.getHexString(essniData);
	    if (!postWriteStr.equals(beforeWriteStr))
	    {
	    	// Report corrupted ESSNI data for FTDC.
	    	logger.error("FTDC: essniData changed after write, Before " + beforeWriteStr + " After " + postWriteStr);
	    }
	    
	    // write everything up to the output buffer
	    byte[] priorBuffer = os.toByteArray();
	    // The stream is reset so OS_ARCH can be written first, followed by the saved header.
	    os.reset();
	    
	    // add OS_ARCH
	    addOffSet( 8, os );
	    
	    // Each request adds 152 + max(CCW length, 1632) bytes with 8-byte pointers. For example, a
	    // 40-byte CCW adds 152 + 1632 = 1784 bytes. Longer CCWs are written unpadded.
	    try
	    {
	    	// write everything before Input Data to ByteArrayOutputStream
	    	os.write(priorBuffer);
			
			// Finally write the request data to the ByteArrayOutputStream
			os.write(paIbiArray);
	    
			// pad the command data area
	    	if(paIbiArray.length < COMMAND_DATA_AREA)
	    		addOffSet( (COMMAND_DATA_AREA - paIbiArray.length), os );
	    }
	    catch(IOException io)
		{
	    	io.printStackTrace();
		}
	    
	    // fetch the ByteArrayOutputStream as an array of bytes for this request
	    byte[] pabsArray = os.toByteArray();
	    
	    // append this request to the existing pabsOutputStream
	    try
		{
	    	// Requests accumulate, so several calls build one buffer that toByteArray() returns in
	    	// a single piece.
	    	pabsOutputStream.write(pabsArray);
	    	os.close();
		}
	    catch(IOException io)
	    {
	    	io.printStackTrace();
	    }
	    
	    String clientType = "Unknown";
	    
	    // Usage is counted only for LPAR data and only for requests that carry CCW bytes. PRSD
	    // commands count as queries; all other commands count as non-queries.
	    NIMrpdData mrpdData = NIMrpdDataManager.getInstance().getMrpdData();
	    if (mrpdData instanceof NIMrpdLparData)
	    {
	    	if(paIbiArray.length > 0)
	    	{
		    	if(currentThread instanceof NICommandProcessor)
		    	{
		    		NICommandProcessor nicmdP = (NICommandProcessor)currentThread;
		    		NICommand command = nicmdP.getCommand();
		    		if(command != null)
		    		{
		    			// Threads without a command keep the "Unknown" client type.
		    			NIClientConnectionToken token = command.getID().getClientID();
		    			
		    			if(token != null)
		    			{
		    				clientType = token.getClientType();
		    			}
		    		}
		    	}
		    	else
		    	{
		    		// Other threads are counted as TPC-R.
		    		clientType = "TPC-R";
		    	}
		
		    	if (PRSD_COMMAND == paIbiArray[0])
				{
		    		((NIMrpdLparData)mrpdData).increaseQueryCCWCommand(clientType);
				}
		    	else
				{
		    		((NIMrpdLparData)mrpdData).increaseNonQueryCCWCommand(clientType);
				}
	    	}
	    }
	} // end of addPibiArray

	/**
	 * The toByteArray() method returns the output stream as a byte array.
   * @return A output stream that represents the IOCTL.
   */
	public byte[] toByteArray()
	{
		byte[] rtnBytes = pabsOutputStream.toByteArray();
		
		if(bufferSizeLarge)
		{
			// Fixed size for large requests. If the accumulated bytes exceed 64284, the arraycopy
			// below throws.
			paIoctlBufferStorage = new byte[SIZE_OF_LARGE_PATHING_REQUEST_BUFFER];
		}
		else
		{
			paIoctlBufferStorage = new byte[rtnBytes.length];
		}
      
		System.arraycopy( rtnBytes, 0, paIoctlBufferStorage, 0, rtnBytes.length );

		// Reset so the next request sequence starts empty. The returned array is the only copy of
		// the bytes.
		pabsOutputStream.reset();
		
		return paIoctlBufferStorage;
	}
	
	/**
   * The closeOS() method closes the output stream.
   */
	public void closeOS()
	{
		try
		{
			pabsOutputStream.close();
		}
		catch( IOException io )
		{
			io.printStackTrace();
		}
	}

	/**
	 * The writeToByteArray() method writes the contents of an int to a 
	 * ByteArrayOutputStream
	 * @param i the value to write
	 * @param numberOfByte the number of bytes
	 * @param os the output stream needs to be added
	 */
	private void writeToByteArray( int i, int numberOfByte, ByteArrayOutputStream os )
	{
		// Write the low numberOfByte bytes of i, most significant byte first.
		int bitOffSet = 8;
		
		// This is the shift for the most significant byte written. For 4 bytes it is 24, so
		// 0x12345678 is written as 12 34 56 78. For 2 bytes the (short)0xFFFF return code,
		// sign-extended to -1, is written as FF FF.
		int maskBitOffSet = bitOffSet * numberOfByte - bitOffSet;
		
		for( int i1 = 0; i1 < numberOfByte; ++i1 )
		{
			int shift = maskBitOffSet - bitOffSet * i1;
			// The unsigned shift and the mask keep each written value in 0..255.
			int tmp = ((i & (intBitmask << shift)) >>> shift);
			os.write( tmp );
		}
	} // end of T writeToByteArray

	/**
	 * The addOffSet() method writes empty byte array respect to parameter
	 * @param numberOfByte the number of bytes needs to be written
	 * @param os the output stream needs to be added
	 */
	private void addOffSet( int numberOfByte, ByteArrayOutputStream os )
	{
		// Writes numberOfByte zero bytes. A count of zero or less writes nothing.
		for( int i = 0; i < numberOfByte; ++i )
		{
			os.write( bitOffSet8 );
		}
	}
	
	/**
	 * Prints the computed offsets, which depend on the pointer size for the current agent type.
	 */
	public static void main( String[] args )
	{
		System.out.println( " BUFFER_INTERFACE " + OFFSET_TO_PA_BUFFER_INTERFACE + 
				" \nPA_IOCTL_FLAGS " +	OFFSET_TO_PA_IOCTL_FLAGS + 
				" \nSTATE_FLAGS " + OFFSET_TO_PA_IOCTL_STATE_FLAGS + 
				" \nRETURN_CODE " + OFFSET_TO_PA_IOCTL_RETURN_CODE + 
				" \nCOMMAND_CODE " + OFFSET_TO_PA_IOCTL_COMMAND_CODE + 
				" \nnum of request " + OFFSET_TO_PA_IOCTL_NUM_OF_REQ + 
				" \ntag id " + OFFSET_TO_PA_IOCTL_TAGID + 
				" \nOFFSET_TO_PA_IOCTL_CKDTCB " + OFFSET_TO_PA_IOCTL_CKDTCB + 
				" \nOFFSET_TO_PA_IOCTL_SSDLIST_NODE " + OFFSET_TO_PA_IOCTL_SSDLIST_NODE+ 
				" \nOFFSET_TO_PA_IOCTL_OUTPUT_DATA_PTR " + OFFSET_TO_PA_IOCTL_OUTPUT_DATA_PTR+ 
				" \nOFFSET_TO_PA_IOCTL_TAG_INDEX " + OFFSET_TO_PA_IOCTL_TAG_INDEX+ 
				" \nOFFSET_TO_PA_IOCTL_REQUESTER_ID " + OFFSET_TO_PA_IOCTL_REQUESTER_ID+ 
				" \nOFFSET_TO_PA_IOCTL_BYTE_COUNT " + OFFSET_TO_PA_IOCTL_BYTE_COUNT+ 
				" \nOFFSET_TO_PA_IOCTL_LSS " + OFFSET_TO_PA_IOCTL_LSS+ 
				" \nOFFSET_TO_PA_IOCTL_DEVICE " + OFFSET_TO_PA_IOCTL_DEVICE+ 
				" \nOFFSET_TO_PA_IOCTL_CCW " + OFFSET_TO_PA_IOCTL_CCW+ 
				" \nOFFSET_TO_PA_IOCTL_RESERVED " + OFFSET_TO_PA_IOCTL_RESERVED + 
				" \nOFFSET_TO_PA_IOCTL_SCRATCH_TCB " + OFFSET_TO_PA_IOCTL_SCRATCH_TCB + 
				" \nOFFSET_TO_PA_IOCTL_KERNEL_TCB " + OFFSET_TO_PA_IOCTL_KERNEL_TCB + 
				" \nOFFSET_TO_PA_IOCTL_ESSNI_DATA " + OFFSET_TO_PA_IOCTL_ESSNI_DATA + 
				" \nOFFSET_TO_PA_IOCTL_INPUT_DATA " + OFFSET_TO_PA_IOCTL_INPUT_DATA+ 
				" \nOFFSET_TO_PA_IOCTL_OUTPUT_DATA " + OFFSET_TO_PA_IOCTL_OUTPUT_DATA);
	}
}
