/*
 * Holds a fixed table of host types, one row per type, with five string columns: name,
 * description, port profile, address-discovery code and logical-size code. The INDEX_* constants
 * name the rows and columns, so each of them must match the row order in contents. When the class
 * loads, a static block copies every real port profile into PORT_PROFILES. getHostInfo reads a
 * single cell. getHostTypeInstance parses the two numeric columns to build an NIHostType and sends
 * out-of-range indexes to the Unknown row. findHostTypeIndex maps a name back to its row.
 */
package com.ibm.storage.ess.ni.constants;

import com.ibm.storage.ess.ni.ca.NIHostType;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class will define the possible ESS2 host boxes and their port attributes.
 */
public class NIHostConstants implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Numbers are kept as strings so that every table cell is a String; getHostTypeInstance parses
	 * this back to -1, which the FICON, ESCON and Unknown rows use in both numeric columns.
	 */
	public static final String INVALID_NUMBER = String.valueOf(-1);
	// Port profile marker for host entries that have no valid port profile.
	public static final String INVALID_PORT_PROFILE = "XXXXX";
	/**
	 * Address-discovery codes for column 3, parsed to 0 or 1 when an NIHostType is built.
	 */
	public static final String REPORT_LUN = String.valueOf(0);
	public static final String LUN_POLLING = String.valueOf(1);

	/**
	 * Logical-size codes for column 4: only the iSeries row uses BLOCK_520 ("1"), and every other
	 * row with a valid number uses BLOCK_512 ("0").
	 */
	public static final String BLOCK_512 = String.valueOf(0);
	public static final String BLOCK_520 = String.valueOf(1);
	
	// ACGUP implementation using the following ordered indeces to access table values. Whenever a
	// new host type is added to the table below, these indeces must be also updated
    public static final int INDEX_pSeries = 0;
    public static final int INDEX_pSeriesPwSwp = 1;
	public static final int INDEX_nSeries = 2;
	public static final int INDEX_pLinux = 3;
	public static final int INDEX_iSeries = 4;
	public static final int INDEX_iLinux = 5;
	public static final int INDEX_zLinux = 6;
	public static final int INDEX_Sun = 7;
	public static final int INDEX_Fujitsu = 8; 
	public static final int INDEX_Hp = 9; 
	public static final int INDEX_HpTru64 = 10;
	public static final int INDEX_HpVms = 11;
	public static final int INDEX_SGI = 12;
	public static final int INDEX_AMDLinuxRHEL = 13;
	public static final int INDEX_AMDLinuxSuse = 14;
	public static final int INDEX_AppleOSX = 15;
	public static final int INDEX_LinuxRHEL = 16;
	public static final int INDEX_LinuxSuse = 17;
	public static final int INDEX_LinuxRF = 18;
	public static final int INDEX_LinuxDT = 19;
	public static final int INDEX_Win2000 = 20;
	public static final int INDEX_Win2003  = 21;
	public static final int INDEX_Win2008  = 22;
	public static final int INDEX_Win2012  = 23;
	public static final int INDEX_Novell = 24; 
	public static final int INDEX_VMWare = 25; 
	public static final int INDEX_SVC = 26;
	public static final int INDEX_SanFsAIX = 27;
	public static final int INDEX_SanFsLinux = 28;
	public static final int INDEX_FICONHOST = 29;
	public static final int INDEX_ESCONHOST = 30;
	/**
	 * Last row of the table, and the fallback row getHostTypeInstance uses for indexes out of
	 * range.
	 */
	public static final int INDEX_UNKNOWN = 31;
	/**
	 * Equal to INDEX_UNKNOWN rather than to the 32 rows, so loops written as i < MAX_HOST_TYPES
	 * visit rows 0 to 30 and skip the Unknown row.
	 */
	public static final int MAX_HOST_TYPES = 31;
	/**
	 * Matches the size PORT_PROFILES reaches: rows 0 to 30 are scanned and the FICON and ESCON
	 * rows are dropped, which leaves 29 profiles.
	 */
	public static final int MAX_PORT_PROFILES = 29;
	/**
	 * Column indexes into each row, passed as the attribute argument of getHostInfo.
	 */
	public static final int INDEX_HOST_TYPE = 0;
	public static final int INDEX_HOST_DESCRIPTION = 1;
	public static final int INDEX_PORT_PROFILE = 2;
	public static final int INDEX_ADDRESS_DISCOVERY = 3;
	public static final int INDEX_LOGICAL_SIZE = 4;
	
	
	/**
	 * The table of host boxes and their properties.  FYI: 
	 * MAX_HOST_TYPES must be declared as:    MAX_HOST_TYPES - 1
	 */
	// ACGUP implementation: The table below is a critical piece of code for proper processing of ACGUP
	// ACGUP requires certain Host Types (indeces) be previously defined and maintained in the table below.
	// Therefore, the order of these Host Types  below shall not be modified.
  private static final Object contents[][] =
  {
//	INDEX_HOST_TYPE ***0						INDEX_HOST_DESCRIPTION ***1									INDEX_PORT_PROFILE ***2										INDEX_ADDRESS_DISCOVERY ***3		INDEX_LOGICAL_SIZE ***4 
    { "pSeries" , 								"IBM pSeries, RS/6000 and RS/6000 SP Servers (AIX)" , 		"IBM pSeries - AIX" ,										REPORT_LUN ,						BLOCK_512 } ,
    { "pSeriesPowerswap" , 						"IBM pSeries, RS/6000 and RS/6000 SP Servers (AIX) with Powerswap" ,"IBM pSeries - AIX with Powerswap support" ,			REPORT_LUN ,						BLOCK_512 } ,
    { "nSeries" , 								"IBM N series Gateway" ,									"IBM N series Gateway" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "pLinux" , 								"IBM pSeries, RS/6000 and RS/6000 SP Servers (pLinux)" , 	"IBM pSeries - pLinux" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "iSeries" , 								"IBM iSeries and AS/400 Servers (OS/400)" ,					"IBM iSeries - OS/400" ,									REPORT_LUN ,						BLOCK_520 } ,
    { "iLinux" , 								"IBM iSeries/pSeries Servers (Linux)" ,						"IBM iSeries - iLinux" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "zLinux" ,								"IBM zSeries Servers (Linux)" ,								"IBM zSeries - zLinux" ,									REPORT_LUN,						BLOCK_512 } ,
    { "Sun" , 									"Sun Servers (Solaris 2.6 or higher)" , 					"SUN - Solaris" ,											LUN_POLLING ,						BLOCK_512 } ,
    { "Fujitsu" , 								"Fujitsu Servers (Solaris)" , 								"Fujitsu - Solaris" ,										LUN_POLLING ,						BLOCK_512 } ,
    { "Hp" , 									"HP Servers (HP-UX)" ,										"HP - HP/UX" ,												REPORT_LUN,						BLOCK_512 } ,
    { "HpTru64" , 								"HP AlphaServer (Tru64 UNIX)" , 							"HP - Tru64" ,												LUN_POLLING,						BLOCK_512 } ,
    { "HpVms" ,									"HP AlphaServer (OpenVMS)" ,								"HP - Open VMS" ,										LUN_POLLING ,						BLOCK_512 } ,
    { "SGI" , 									"SGI Origin Servers (IRIX)" ,								"SGI - IRIX" ,												LUN_POLLING ,						BLOCK_512 } ,
    { "AMDLinuxRHEL" ,							"AMD Servers (Linux RHEL)" ,								"AMD - Linux RHEL" ,										LUN_POLLING ,						BLOCK_512 } ,
    { "AMDLinuxSuse" , 							"AMD Servers (Linux Suse)" ,								"AMD - Linux Suse" ,										LUN_POLLING ,						BLOCK_512 } ,
    { "AppleOSX" ,								"Apple Servers" ,											"Apple - OSX" ,											LUN_POLLING ,						BLOCK_512 } ,
    { "LinuxRHEL" ,								"Intel-based Servers (Linux RHEL)" ,						"Intel - Linux RHEL" ,										LUN_POLLING ,						BLOCK_512 } ,
    { "LinuxSuse" ,								"Intel-based Servers (Linux Suse)" ,						"Intel - Linux Suse" ,										LUN_POLLING ,						BLOCK_512 } ,
    { "LinuxRF" ,								"Intel-based Servers (Linux Red Flag)" ,					"Intel - Linux Red Flag" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "LinuxDT" ,								"Intel-based Servers (Linux Desktop)" ,						"Intel - Linux Desktop" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "Win2000" ,								"Intel-based Servers (Microsoft Windows 2000)" ,			"Intel - Windows 2000" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "Win2003" ,								"Intel-based Servers (Microsoft Windows 2003)" ,			"Intel - Windows 2003" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "Win2008" ,								"Intel-based Servers (Microsoft Windows 2008)" ,			"Intel - Windows 2008" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "Win2012" ,								"Intel-based Servers (Microsoft Windows 2012)" ,			"Intel - Windows 2012" ,									LUN_POLLING ,						BLOCK_512 } ,
    { "Novell" ,								"Intel-based Servers (Novell Netware)" ,					"Novell" ,													LUN_POLLING ,						BLOCK_512 } ,
    { "VMWare" ,								"VMWare ESX" ,												"VMWare" ,													LUN_POLLING ,						BLOCK_512 } ,
    { "SVC" , 									"IBM SAN Volume Controller" ,								"San Volume Controller" ,									REPORT_LUN,						BLOCK_512 } ,
    { "SanFsAIX" , 								"IBM SAN File System (AIX MDS)" ,							"IBM pSeries - AIX/SanFS" ,									REPORT_LUN,						BLOCK_512 } ,
    { "SanFsLinux" , 							"IBM SAN File System (Linux MDS)" ,							"- Linux/SanFS" ,											LUN_POLLING,						BLOCK_512 } ,
    { "FICONHost" , 							"Anonymous FICON Host" ,										INVALID_PORT_PROFILE ,										INVALID_NUMBER,					INVALID_NUMBER } ,
    { "ESCONHost" , 							"Anonymous ESCON Host" ,										INVALID_PORT_PROFILE ,										INVALID_NUMBER,					INVALID_NUMBER } ,
    { "Unknown" , 								"" ,														"Unknown" ,													INVALID_NUMBER,					INVALID_NUMBER }
  };

  // Each host entry, other than the FICON and ESCON host entries, have PortProfile valid strings such as "IBM pSeries - AIX".
  public static Vector PORT_PROFILES = new Vector();
  /**
   * Runs once at class initialization, so PORT_PROFILES is filled before any static method here
   * returns; its order follows the table rows, starting with "IBM pSeries - AIX".
   */
  static
  {
	  for(int i=0; i<MAX_HOST_TYPES; i++)
	  {
		  // Every cell in the port-profile column holds a String, so the cast cannot fail.
		  String sTempProfile = ( String ) contents[i][INDEX_PORT_PROFILE];
		  // Compares with equals against the marker, which drops rows 29 and 30; the Unknown row's
		  // "Unknown" profile is never reached because the loop stops at row 30.
		  if ( !sTempProfile.equals( INVALID_PORT_PROFILE ) )
		  {
			  PORT_PROFILES.add( sTempProfile );
		  }
	  }
  }


  /**
   * Returns the raw cell with no range check, so a row outside 0..31 or a column outside 0..4
   * throws ArrayIndexOutOfBoundsException; for example, getHostInfo(INDEX_Sun, INDEX_PORT_PROFILE)
   * returns "SUN - Solaris".
   */
  public static String getHostInfo(int HostIndex, int attribute)
  {
    return (String)contents[HostIndex][attribute];
  }

  public static NIHostType getHostTypeInstance(int HostIndex)
  {
	  int hostIndex = HostIndex;
	  // Index 31 passes through unchanged, and anything below 0 or above 31 becomes the Unknown
	  // row; for example, 40 yields the name "Unknown" with -1 for both numeric fields.
	  if(hostIndex < 0 || hostIndex > MAX_HOST_TYPES)hostIndex = INDEX_UNKNOWN;
    // Example: index 4 gives "iSeries", its description, "IBM iSeries - OS/400", address discovery
    // 0 (REPORT_LUN) and logical size 1 (BLOCK_520).
    return new NIHostType((String)contents[hostIndex][INDEX_HOST_TYPE],
    	  				(String)contents[hostIndex][INDEX_HOST_DESCRIPTION],
    	  				(String)contents[hostIndex][INDEX_PORT_PROFILE],
    	  				Integer.parseInt((String)contents[hostIndex][INDEX_ADDRESS_DISCOVERY]),
    	  				Integer.parseInt((String)contents[hostIndex][INDEX_LOGICAL_SIZE]));
  }
  
  // The "hostType" String parameter passed in must match (ignoring case) a host type name
  // in the "contents" table above, e.g. "pSeries" 
  public static int findHostTypeIndex(final String hostType )
  {
  	// Scans rows 0 to 30 only, so "PSERIES" returns 0 and "ficonhost" returns 29, while "Unknown"
  	// lies outside the scan and returns -1.
  	for( int i=0; i<MAX_HOST_TYPES; i++ )
  	{
  		// equalsIgnoreCase returns false for a null argument, so a null hostType falls through to
  		// -1.
  		if( contents[i][INDEX_HOST_TYPE].toString().equalsIgnoreCase( hostType ) )
  		{
  			return i;
  		}
  	}
  
  	// -1 means no match; passed on, getHostTypeInstance maps it to the Unknown row, but
  	// getHostInfo would throw.
  	return -1;
  }

}
