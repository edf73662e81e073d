package com.ibm.storage.ess.ni.constants;

import com.ibm.storage.ess.ni.application.results.NIAuxVolumeCapacityResult;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.results.NIAuxVolumeCapacityResultImpl;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * NIConfigurationConstants
 *
 * This class contains configuration constants and capacity helpers.
 */
public class NIConfigurationConstants implements Serializable {

    private static final long serialVersionUID = 1L;

    //Maximum Count of AddrGroups per ESS
    public static final int MAX_ADDR_GROUP_PER_ESS_2107 = 16; 
    public static final int MAX_ADDR_GROUP_PER_ESS_1750 = 2; 
    
    /**
     * 65520 cylinders is 58.87 extents of 1113 cylinders each.
     */
    public static final int MAX_CKD_VOL_SIZE = 65520;

    public static final int MAX_CKD_MODELA_VOL_SIZE = 1182006;   
    
    //Maximum number of volumes per LSS
    public static final int MAX_DEVICES_PER_LSS = 256; 
    //Maximum number of LSS per AddrGroup
    public static final int MAX_LSS_PER_ADDR_GROUP = 16;
    //Maximum number of LSS per ESS
    public static final int MAX_LSS_PER_ESS_2107 = 255;
    public static final int MAX_LSS_PER_ESS_1750 = 32;
    //Maximum SSID
    public static final int MAX_SSID = 65535;
    //Maximum SSID - CKD
    public static final int MAX_SSID_CKD = 65279;
    //Minimum SSID
    public static final int MIN_SSID = 1;

    public static final int MAX_HOST_TYPES = 31;    

    //Minimum Session Number
    public static final int MIN_SESSION_NUMBER = 1;   
    //Maximum Session Number
    public static final int MAX_SESSION_NUMBER = 255;
    //Maximum number of DDMs per Site
    public static final int NUM_DDMS_PER_SITE_2107 = 8;
    public static final int NUM_DDMS_PER_SITE_1750 = 4;
    //Number of tracks per extent - FB
    public static final int NUM_TRACKS_PER_EXTENT_FB = 16384;
    //Number of blocks per track
    public static final int NUM_BLOCK_PER_TRACK_FB = 128;
    //Number of blocks per track for 2105
    public static final int NUM_BLOCK_PER_2105_TRACK_FB = 64;
    //Number of bytes per block - FB
    public static final int NUM_BYTES_PER_BLOCK_FB512 = 512;
    //Number of bytes per track - FB
    public static final int NUM_BYTES_PER_TRACK_FB512 = 65536;
    //Number of blocks per extent - FB (NUM_TRACKS_PER_EXTENT_FB * NUM_BLOCK_PER_TRACK_FB)
    public static final int NUM_BLOCKS_PER_EXTENT_FB = 2097152;

    //Number of bytes per track - CKD - 3380
    public static final int NUM_BYTES_PER_TRACK_CKD_3380 = 47476;
    //Number of bytes per track -CKD - 3390
    public static final int NUM_BYTES_PER_TRACK_CKD_3390 = 56664;
    //Number of bytes per extended track -CKD - 3390
    public static final int NUM_BYTES_PER_TRACK_CKD_3390_EXTENDED = 56664;
    //Number of tracks per cylinder -CKD
    public static final int NUM_TRACKS_PER_CYL = 15;
    //Number of bytes per cylinder -CKD - 3380
    public static final int NUM_BYTES_PER_CYL_3380 = 712140;
    //Number of bytes per cylinder -CKD - 3390
    public static final int NUM_BYTES_PER_CYL_3390 = 849960;
    //Number of bytes per cylinder -CKD - for Extended 3390
    public static final int NUM_BYTES_PER_CYL_3390_EXTENDED = 849960;
    //Number of cylinders per extent -CKD - 3380 and 3390 standard
    public static final int SEGMENT_SIZE_CKD_MOD1_CYL = 1113;  
    //Volume size for 3380 mod2
    public static final int VOL_SIZE_3380_MOD2 = 2226;
    //Volume size for 3380 mod3
    public static final int VOL_SIZE_3380_MOD3 = 3339;
    //Volume size for 3390 mod3
    public static final int VOL_SIZE_3390_MOD3 = 3339;
    //Volume size for 3390 mod9
    public static final int VOL_SIZE_3390_MOD9 = 10017; 
    // 10 ^ 9
    public static final double BYTES_IN_ONE_GB_DEC = Math.pow(10,9);
    // 2 ^ 30
    public static final double BYTES_IN_ONE_GB_BIN = Math.pow(2,30);
    // 10 ^ 12
    public static final double BYTES_IN_ONE_TB_DEC = Math.pow(10,12);
    // 2 ^ 40
    public static final double BYTES_IN_ONE_TB_BIN = Math.pow(2,40);
    public static final double SEGMENT_CKD = 0.88104;
    public static final double SEGMENT_FB = 1.00000;
    public static final int NUM_BYTES_PER_CYLINDER = 880020;
    public static final double MAX_VOLUME_SIZE = 982.2;
    public static final int MAX_BINARY_VOLUME_SIZE = 2048;
    
    //Dedicated session size
    public static final int DSESS_SIZE_457 = 457;
    //Dedicated session size
    public static final int DSESS_SIZE_914 = 914;
    // Half track size - 32768
    public static final int HALF_TRACK_SIZE = (int)(Math.pow(2,16)/2);
    // 2097152
    public static final int BLOCKS_IN_ONE_GB_BIN = (int)BYTES_IN_ONE_GB_BIN / NUM_BYTES_PER_BLOCK_FB512;
    // 100 MB
    public static final int BYTES_PER_100_MB_DEC = (int)BYTES_IN_ONE_GB_DEC / 10;

    public static final int MAX_PORT_SPEED = 4;

	//Metadata sizes used to derive auxiliary volume capacities
	private static final int CKD_META_TRACKS_PER_EXTENT = 116865;
	/**
	 * Integer division, so 672.
	 */
	private static final int CKD_META_TRACKS_PER_VIRTUAL_EXTENT = 1344/2;  //672		
	private static final int FB_META_TRACKS_PER_EXTENT = 131072;
	private static final int FB_META_TRACKS_PER_VIRTUAL_EXTENT = 1152/2; //576
	private static final int META_SECTORS_PER_REPOSITORY_EXTENT = 22528;
    private static final int REPOSITORY_FIXED_META_SECTORS = 32768;
    
    //sectors per block
    private static final int SECTORS_PER_BLOCK = 1;
    private static final int SECTORS_PER_CYL = 1680;

	/**
	 * Rounds up, so any partial extent counts as a whole one.
	 */
	private static long calcLongCeil( double x )
    {		
        return (long)Math.ceil( x );
    }
    
    
	/**
	 * Unknown volume types return -1 for both capacities; accessCapacity stays -1 for the two
	 * repository types.
	 */
	public static NIAuxVolumeCapacityResult determineAuxVolumeCapacity( 
												NIAuxVolumeType volumeType,
												long capacity
											)
	{
		long actualCapacity = -1;
		long accessCapacity = -1;
		
		 if( volumeType instanceof NIAuxVolumeTypeCKDRepos )
         {
			
			// With capacity 2000 cylinders: ceil(2000 / 1113) = 2 extents.
			long numReposExts = calcLongCeil( (double)capacity * SECTORS_PER_BLOCK  / SEGMENT_SIZE_CKD_MOD1_CYL ); 	
			long numDataExts = numReposExts;
			
			// For 2 extents: 32768 + 22528 * 2 = 77824 sectors of metadata.
			long reposCap = REPOSITORY_FIXED_META_SECTORS  +  META_SECTORS_PER_REPOSITORY_EXTENT * numReposExts;
			
			// ceil(77824 / 1680) = 47 cylinders, so actual capacity = 2 * 1113 + 47 = 2273.
			long fixedDataExts = calcLongCeil( (double)reposCap / (double)SECTORS_PER_CYL );
			
			actualCapacity = ( numDataExts * NIConfigurationConstants.SEGMENT_SIZE_CKD_MOD1_CYL )
												+ fixedDataExts;
			
         }
		else if( volumeType instanceof NIAuxVolumeTypeFBRepos )
		{		
			long numReposExts = calcLongCeil( (double)capacity * SECTORS_PER_BLOCK / NUM_BLOCKS_PER_EXTENT_FB );						
			long numDataExts = numReposExts;
			
			long reposCap = REPOSITORY_FIXED_META_SECTORS  +  META_SECTORS_PER_REPOSITORY_EXTENT * numReposExts;
			
			// SEGMENT_FB is 1.0, so the metadata sectors are added one-for-one as blocks.
			long fixedDataExts = calcLongCeil( (double)reposCap / SEGMENT_FB );
						
			actualCapacity = ( numDataExts * NUM_BLOCKS_PER_EXTENT_FB )
								 + fixedDataExts;
		}
		else if( volumeType instanceof NIAuxVolumeTypeCKDVR )
		{
			long numExts = calcLongCeil( (double)capacity * SECTORS_PER_BLOCK / SEGMENT_SIZE_CKD_MOD1_CYL );
						
			// Long multiplication before the double cast; with 2 extents: ceil(1344 / 116865) = 1
			// virtual extent.
			long numVirtualExtents = calcLongCeil( (double)( numExts * CKD_META_TRACKS_PER_VIRTUAL_EXTENT ) / CKD_META_TRACKS_PER_EXTENT );
			
			actualCapacity = numVirtualExtents * SEGMENT_SIZE_CKD_MOD1_CYL;
			// Evaluated left to right in long arithmetic: 1113 / 1113 * 116865 / 672 * 1113 = 173
			// * 1113 = 192549, since 116865 / 672 truncates to 173.
			accessCapacity = actualCapacity / SEGMENT_SIZE_CKD_MOD1_CYL * CKD_META_TRACKS_PER_EXTENT /
			                 CKD_META_TRACKS_PER_VIRTUAL_EXTENT * SEGMENT_SIZE_CKD_MOD1_CYL;
			
		}
		else if( volumeType instanceof NIAuxVolumeTypeFBVR )     
		{
			long numExts = calcLongCeil( (double)capacity * SECTORS_PER_BLOCK / NUM_BLOCKS_PER_EXTENT_FB );
			
			long numVirtualExtents = calcLongCeil( (double)( numExts * FB_META_TRACKS_PER_VIRTUAL_EXTENT ) / FB_META_TRACKS_PER_EXTENT );
			
			actualCapacity = numVirtualExtents * NUM_BLOCKS_PER_EXTENT_FB;
								
            // Left to right: 1 * 131072 / 576 = 227, truncated, then times 2097152.
            accessCapacity = actualCapacity / NUM_BLOCKS_PER_EXTENT_FB * FB_META_TRACKS_PER_EXTENT /
            					FB_META_TRACKS_PER_VIRTUAL_EXTENT * NUM_BLOCKS_PER_EXTENT_FB;
            
		}
		
		// Both requested and allocated capacity are reported as the input capacity.
		return new NIAuxVolumeCapacityResultImpl( true, 0L, 
				 volumeType, actualCapacity, accessCapacity,
				capacity, capacity );
		
	}
	
	public static String generateCapacityString( NIExtentType extentType, long capacity ){
		// "#.#" keeps at most one decimal place despite the variable name; for example, 2000
		// cylinders shows as "2000 cyls (1.8 exts)".
		DecimalFormat twoDigitFormat = new DecimalFormat( "#.#" );
		StringBuffer result = new StringBuffer("" + capacity);

		if( extentType instanceof NIExtentTypeCKD )
		{
			result.append(" cyls (" + 	twoDigitFormat.format( 1.0 * capacity / 
										SEGMENT_SIZE_CKD_MOD1_CYL ) + " exts)" );
		}
		else if( extentType instanceof NIExtentTypeFB )
		{
			result.append(" blks (" + 	twoDigitFormat.format( 1.0 * capacity / 
										NUM_BLOCKS_PER_EXTENT_FB ) + " exts)" );
		}
	    
	    // Types other than CKD and FB get just the bare number.
	    return result.toString();		
	}
	
}
