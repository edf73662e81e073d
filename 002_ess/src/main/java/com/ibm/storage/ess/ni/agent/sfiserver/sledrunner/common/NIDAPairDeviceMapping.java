/*
 * Builds and serves two static lookup tables between device adapter pair numbers and device
 * resource IDs (AIDs). initialize queries the IBM.EssDA resources through a private config agent.
 * It derives an AID from two hex digits of each adapter's logical name and records it under the
 * adapter's pair number, so each pair holds at most two AIDs. Each lookup method calls
 * initialize(false) first, so the tables are filled on first use and are rebuilt only when a
 * caller forces it. Table reads and writes hold the class lock.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDAConverter;
import com.ibm.storage.ess.ni.application.resource.NIDeviceAdapterFRU;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NIDAPairDeviceMapping implements NISledRunnerConstants
{
    private static final Logger logger = NILoggerFactory.getLogger(NIDAPairDeviceMapping.class);
    
    /**
     * Only the second and third hex digits after "iss" are captured; the first is matched but not
     * used. find() accepts the pattern anywhere in the name, not only at its start.
     */
    private static Pattern pattern = Pattern.compile("iss[0-9a-fA-F]([0-9a-fA-F])([0-9a-fA-F])");
    
    /**
     * Keys are pair numbers as decimal strings. Values are int[2] arrays indexed by PAIR_FIRST and
     * PAIR_SECOND, with -1 in an unfilled slot.
     */
    private static Map mapDAPair2Device = new HashMap();
    /**
     * Reverse table from AID to pair number, with both held as decimal strings.
     */
    private static Map mapDevice2DAPair = new HashMap();
    private static boolean initialized = false;
    
    public static final int PAIR_FIRST = 0;
    public static final int PAIR_SECOND = 1;
    
    public static void initialize(boolean forceUpdate)
    {
        // A null query result leaves initialized false, so the next lookup queries again.
        if ((!initialized) || forceUpdate)
        {
            // Query device adapter FRUs
            NIInternalServiceAgent agent = new NIInternalServiceAgent();
            List daFRUs = agent.getAllDeviceAdapterFRUs();
            
            if (daFRUs != null)
            {
                // Convert to DAPair/Devices mapping table
                synchronized(NIDAPairDeviceMapping.class)
                {
                    // Clear existing mapping table
                    mapDAPair2Device.clear();
                    mapDevice2DAPair.clear();
                    
                    Iterator it = daFRUs.iterator();
                    
                    while (it.hasNext())
                    {
                        NIDeviceAdapterFRU daFRU = (NIDeviceAdapterFRU)it.next();
                        
                        // A failure on one adapter is logged and the loop goes on to the next, so
                        // one bad entry does not stop the rebuild.
                        try
                        {
                            int daPairNumber = daFRU.getDeviceAdapterPairID();
                            String logicalName = daFRU.getLogicalName();
                            
                            // Use pattern to get interleaver and rank to compute AID
                            Matcher m = pattern.matcher(logicalName);
                            
                            // Example: the logical name "iss123" gives the groups "2" and "3", so
                            // AID = 4096 + 2 * 6 + 3 = 4111.
                            if (m.find())
                            {
                                // Compute AID (device index base is 4096)
                                int aid = 4096 +
                                    Integer.parseInt(m.group(1),16) * 6 +
                					Integer.parseInt(m.group(2),16);
                
                                String daPairNumberKey = "" + daPairNumber;
                                
                                // Add mapping entries to lookup tables
                                if (mapDAPair2Device.containsKey(daPairNumberKey))
                                {
                                    // A second adapter with the same pair number fills
                                    // PAIR_SECOND, and any further one overwrites it while
                                    // PAIR_FIRST is kept.
                                    int devices[] = (int [])mapDAPair2Device.get(daPairNumberKey);
                                    devices[PAIR_SECOND] = aid;
                                }
                                else
                                {
                                    int devices[] = new int[2];
                                    devices[PAIR_FIRST] = aid;
                                    devices[PAIR_SECOND] = -1;
                                    mapDAPair2Device.put(daPairNumberKey, devices);
                                }
                                // An AID seen twice maps to whichever pair number was processed
                                // last.
                                mapDevice2DAPair.put("" + aid, "" + daPairNumber);
                            
                                logger.debug_general("Mapping daPair number " + daPairNumber + " to AID " + aid);
                            }
                            else
                            {
                                logger.warning("Unable to match pattern on device adapter's logical name " + logicalName);
                            }
                        }
                        catch (Throwable t)
                        {
                            logger.throwable(t);
                        }
                    }
                    
                    initialized = true;
                }
            }
            else
            {
                logger.warning("Unable to query device adapter FRUs");
            }
        }
    }
    
    /**
     * Returns the int[2] held in the table itself, so a caller's changes to it show up in later
     * lookups. An unknown pair gets a fresh {-1, -1}.
     */
    public static int[] getDAResourceIds(int daPairNumber)
    {
        initialize(false);
        
        int rsrcIds[] = null;
        
        synchronized(NIDAPairDeviceMapping.class)
        {
            String daPairNumberKey = "" + daPairNumber;
            rsrcIds = (int [])mapDAPair2Device.get(daPairNumberKey);
        }
        
        if (rsrcIds == null)
        {
            rsrcIds = new int[2];
            rsrcIds[PAIR_FIRST] = -1;
            rsrcIds[PAIR_SECOND] = -1;
        }
        
        return rsrcIds;
    }
    
    /**
     * Returns -1 when the AID has no entry. The stored string is always built from an int, so the
     * parse is expected to succeed.
     */
    public static int getDAPairNumber(int resourceId)
    {
        initialize(false);
        
        String daPairNumberStr = null;
        
        synchronized(NIDAPairDeviceMapping.class)
        {
            String key = "" + resourceId;
            daPairNumberStr = (String)mapDevice2DAPair.get(key);
        }

        int daPairNumber = -1;
        
        if (daPairNumberStr != null)
        {
            try
            {
                daPairNumber = Integer.parseInt(daPairNumberStr);
            }
            catch (Throwable t)
            {
                logger.throwable(t);
            }
        }
    
        return daPairNumber;
    }
    
    /**
     * True only if at least one adapter with this pair number matched the name pattern during the
     * last rebuild.
     */
    public static boolean contains(int daPairNumber)
    {
        initialize(false);
        
        boolean isContain = false;
        
        synchronized(NIDAPairDeviceMapping.class)
        {
            String daPairNumberKey = "" + daPairNumber;
            isContain = mapDAPair2Device.containsKey(daPairNumberKey);
        }
        
        return isContain;
    }

    private static class NIInternalServiceAgent extends NIConfigServiceAgent
    {
        /**
         * Runs the config query for IBM.EssDA with an NIDAConverter. Returns the converted
         * resource list, or null when the query reports failure or throws NIServerException.
         */
        public List getAllDeviceAdapterFRUs()
        {
            List ret = null;
            
            try
            {
                NIDAConverter daConverter = new NIDAConverter();
                NIConfigQueryResult queryResult = executeQuery("IBM.EssDA", null, daConverter);
            
                if (queryResult.isSuccessful())
                {
                    ret = queryResult.getResourceList();
                }
            }
            catch (NIServerException e)
            {
                NIDAPairDeviceMapping.logger.throwable(e);
            }
            
            return ret;
        }
    }
}
