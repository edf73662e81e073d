/*
 * Keeps one properties file per storage unit under /var/essni/logs and folds each round of
 * collected HMC and LPAR statistics into it. handleQueryResult reads the stored record and merges
 * values from NIMrpdDataPool: some keys are overwritten with a capped snapshot, some keep the
 * larger of old and new, and counters are added to their stored totals. It then saves the record
 * and refreshes a backup copy. generateMrpdResultFile copies the data file to a result file and
 * then blanks the per-period counters. All public work methods synchronize on the single shared
 * instance, so reads and writes of one file do not interleave within this process.
 */
package com.ibm.storage.ess.ni.agent.hmc.mrpd;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class manages MRPD data file. When a query is completed, it first parses
 * the existing data file, then combines it with the collected data, 
 * and finally writes the updated data back to the data file.
 * 
 */
public class NIMrpdFileHandler
{
    /**
     * Every path is this directory plus a base name plus "." plus the serial number from
     * getSerialNumber, so each storage unit has its own data, backup and result file.
     */
    private static final String MRPD_WORKING_DIR = "/var/essni/logs/";
    private static final String MRPD_DATA_FILE_NAME = "niMrpdData";
    private static final String MRPD_DATA_BACKUP_FILE_NAME = "niMrpdData.bk";
    private static final String MRPD_RESULT_FILE_NAME = "niMrpdResult";
    
    private static final Logger logger = NILoggerFactory
            .getLogger(NIMrpdFileHandler.class);

    /**
     * Lazily created under the class lock in getInstance. The instance holds no per-ESS state; its
     * only role is to serialize file access through its synchronized methods.
     */
    private static NIMrpdFileHandler handler = null;

    public static synchronized NIMrpdFileHandler getInstance()
    {
        if (handler == null)
        {
            handler = new NIMrpdFileHandler();
        }
        return handler;
    }

    private NIMrpdFileHandler()
    {

    }

    /**
     * Processes the result of an invocation of MRPD query command, combines 
     * the updated statistics data with existing data, stores it to the MRPD 
     * data file and returns the updated data as java.util.Properties record.   
     * 
     * @param ess                   ESS identifier
     * @param dataPool              a NIMrpdDataPool object
     * @return java.util.Properties record represents updated MRPD data.
     */
    public synchronized Properties handleQueryResult(NIESSID ess,
            NIMrpdDataPool dataPool)
    {
        // Starts from whatever was stored last time, or an empty record. Keys that are never set
        // below carry over unchanged.
        Properties mrpdData = readMrpdDataFile(ess);

        // Snapshot value: replaced on every query rather than accumulated, capped at 9999 (for
        // example, 12000 is stored as "9999").
        mrpdData.setProperty(
                "N0",
                String.valueOf(
                        Math.min(9999,
                                dataPool.getUserIdDefined())));
        
        // High-water mark: the new value is capped at 9999 first, then compared with the stored
        // one. With a stored "40" and a new 25, "40" is kept. The old value is not re-capped.
        mrpdData.setProperty(
                "N1",
                getMaxString(
                        mrpdData.getProperty("N1"), 
                        Math.min(9999,
                                dataPool.getMaxUserLogins())));
        
        mrpdData.setProperty(
                "N2",
                String.valueOf(
                        Math.min(99,
                                dataPool.getRemotePolicyDefined())));
        
        // Codes the policy type as a single letter; see getPolicyTypeString.
        mrpdData.setProperty(
                "N3",
                getPolicyTypeString(dataPool.getCurrentPolicyType()));
            
        mrpdData.setProperty(
                "N4",
                getIPSecEnabledString(dataPool.getIPSecEnabled()));
        
        mrpdData.setProperty(
                "N5",
                String.valueOf(
                        Math.min(9999,
                                dataPool.getIPSecConnDefined())));

        // Running total capped at 999. For example, a stored "998" plus 5 new traps gives min(999,
        // 1003) = "999". Once the cap is reached the value stays at 999 until
        // generateMrpdResultFile blanks it.
        mrpdData.setProperty(
                "N7",
                getSumUpString(mrpdData.getProperty("N7"),
                        dataPool.getSNMPTrapCount(), 
                        999));
        
        // L5 to LA sum the login counts for six user types, all capped at 999. "Unknown" is passed
        // through as a type string just like the others.
        mrpdData.setProperty(
                "L5",
                getSumUpString(mrpdData.getProperty("L5"),
                        dataPool.getUserLogins("DSCLI"),
                        999));

        mrpdData.setProperty(
                "L6",
                getSumUpString(mrpdData.getProperty("L6"),
                        dataPool.getUserLogins("DSGUI"),
                        999));
        
        mrpdData.setProperty(
                "L7",
                getSumUpString(mrpdData.getProperty("L7"),
                        dataPool.getUserLogins("TPC"),
                        999));
        
        mrpdData.setProperty(
                "L8",
                getSumUpString(mrpdData.getProperty("L8"),
                        dataPool.getUserLogins("TPC-R"),
                        999));
        
        mrpdData.setProperty(
                "L9",
                getSumUpString(mrpdData.getProperty("L9"),
                        dataPool.getUserLogins("DSCIM"),
                        999));
        
        mrpdData.setProperty(
                "LA",
                getSumUpString(mrpdData.getProperty("LA"),
                        dataPool.getUserLogins("Unknown"),
                        999));
        
        // Uncapped running totals of logins per authentication policy: policy 1 goes into LD and
        // policy 0 into LE. Neither is in the cleared list, so both keep growing across result
        // files.
        mrpdData.setProperty(
                "LD",
                getSumUpString(mrpdData.getProperty("LD"),
                        dataPool.getAuthPolicyLogins(1)));
        
        mrpdData.setProperty(
                "LE",
                getSumUpString(mrpdData.getProperty("LE"),
                        dataPool.getAuthPolicyLogins(0)));
        
        // Same high-water rule as N1 but without the 9999 cap. LF is not cleared at result time,
        // so it holds the maximum seen over all periods.
        mrpdData.setProperty(
                "LF",
                getMaxString(mrpdData.getProperty("LF"),
                        dataPool.getMaxUserLogins()));

        // R0 to R5 are per-role user counts. They are overwritten each time and capped at 99.
        mrpdData.setProperty(
                "R0",
                String.valueOf(
                        Math.min(99,
                                dataPool.getUserCount("Administrator"))));

        mrpdData.setProperty(
                "R1",
                String.valueOf(
                        Math.min(99,
                                dataPool.getUserCount("SecurityAdministrator"))));
        
        mrpdData.setProperty(
                "R2",
                String.valueOf(
                        Math.min(99,
                                dataPool.getUserCount("OperatorPhysicalConf"))));

        mrpdData.setProperty(
                "R3",
                String.valueOf(
                        Math.min(99,
                                dataPool.getUserCount("OperatorLogicalConf"))));
        
        mrpdData.setProperty(
                "R4",
                String.valueOf(
                        Math.min(99,
                                dataPool.getUserCount("OperatorCopyServices"))));

        mrpdData.setProperty(
                "R5",
                String.valueOf(
                        Math.min(99,
                                dataPool.getUserCount("Monitor"))));

        // The data pool returns 0 or 1 for the certificate generation, and the stored value is "1"
        // or "2". The LPAR side supplies KC and the HMC side supplies NC.
        mrpdData.setProperty(
                "KC",
                getKeyCertGenerationString(dataPool.getKeyCertGeneration()));
        
        mrpdData.setProperty(
                "NC",
                getNICertGenerationString(dataPool.getNICertGeneration()));
        
        // Uncapped per-client command totals. NIMrpdDataPool.getCommandCount adds the HMC count
        // and the LPAR count for the same ID.
        mrpdData.setProperty(
                "n0",
                getSumUpString(mrpdData.getProperty("n0"),
                        dataPool.getCommandCount("DSCLI")));
        
        mrpdData.setProperty(
                "n1",
                getSumUpString(mrpdData.getProperty("n1"),
                        dataPool.getCommandCount("DSGUI")));
        
        mrpdData.setProperty(
                "n2",
                getSumUpString(mrpdData.getProperty("n2"),
                        dataPool.getCommandCount("TPC")));
        
        mrpdData.setProperty(
                "n4",
                getSumUpString(mrpdData.getProperty("n4"),
                        dataPool.getCommandCount("DSCIM")));

        mrpdData.setProperty(
                "n5",
                getSumUpString(mrpdData.getProperty("n5"),
                        dataPool.getCommandCount("Unknown")));
                        
        // n6 to nb hold non-query CCW counts and nc to nh hold query CCW counts, per client ID.
        // Both come from the LPAR data only.
        mrpdData.setProperty(
                "n6",
                getSumUpString(mrpdData.getProperty("n6"),
                        dataPool.getNonQueryCCWCommand("DSCLI")));
        
        mrpdData.setProperty(
                "n7",
                getSumUpString(mrpdData.getProperty("n7"),
                        dataPool.getNonQueryCCWCommand("DSGUI")));                        
        
        mrpdData.setProperty(
                "n8",
                getSumUpString(mrpdData.getProperty("n8"),
                        dataPool.getNonQueryCCWCommand("TPC")));
        
        mrpdData.setProperty(
                "n9",
                getSumUpString(mrpdData.getProperty("n9"),
                        dataPool.getNonQueryCCWCommand("TPC-R")));
        
        mrpdData.setProperty(
                "na",
                getSumUpString(mrpdData.getProperty("na"),
                        dataPool.getNonQueryCCWCommand("DSCIM")));
        
        mrpdData.setProperty(
                "nb",
                getSumUpString(mrpdData.getProperty("nb"),
                        dataPool.getNonQueryCCWCommand("Unknown")));                        
        
        mrpdData.setProperty(
                "nc",
                getSumUpString(mrpdData.getProperty("nc"),
                        dataPool.getQueryCCWCommand("DSCLI")));
        
        mrpdData.setProperty(
                "nd",
                getSumUpString(mrpdData.getProperty("nd"),
                        dataPool.getQueryCCWCommand("DSGUI")));                        
        
        mrpdData.setProperty(
                "ne",
                getSumUpString(mrpdData.getProperty("ne"),
                        dataPool.getQueryCCWCommand("TPC")));
        
        mrpdData.setProperty(
                "nf",
                getSumUpString(mrpdData.getProperty("nf"),
                        dataPool.getQueryCCWCommand("TPC-R")));
        
        mrpdData.setProperty(
                "ng",
                getSumUpString(mrpdData.getProperty("ng"),
                        dataPool.getQueryCCWCommand("DSCIM")));
        
        mrpdData.setProperty(
                "nh",
                getSumUpString(mrpdData.getProperty("nh"),
                        dataPool.getQueryCCWCommand("Unknown")));

        // Cumulative totals that are not cleared when a result file is generated
        mrpdData.setProperty(
                "ni",
                getSumUpString(mrpdData.getProperty("ni"),
                        dataPool.getCommandCount("DSCLI")));

        // ni to nl add the same increments as n0, n1, n2 and n4, and nm to nr mirror the DSCLI,
        // DSGUI and TPC-R CCW counters. They differ only in not appearing in fieldsTobeCleared, so
        // they keep accumulating after the paired key is reset.
        mrpdData.setProperty(
                "nj",
                getSumUpString(mrpdData.getProperty("nj"),
                        dataPool.getCommandCount("DSGUI")));

        mrpdData.setProperty(
                "nk",
                getSumUpString(mrpdData.getProperty("nk"),
                        dataPool.getCommandCount("TPC")));

        mrpdData.setProperty(
                "nl",
                getSumUpString(mrpdData.getProperty("nl"),
                        dataPool.getCommandCount("DSCIM")));

        mrpdData.setProperty(
                "nm",
                getSumUpString(mrpdData.getProperty("nm"),
                        dataPool.getQueryCCWCommand("DSCLI")));

        mrpdData.setProperty(
                "nn",
                getSumUpString(mrpdData.getProperty("nn"),
                        dataPool.getNonQueryCCWCommand("DSCLI")));

        mrpdData.setProperty(
                "no",
                getSumUpString(mrpdData.getProperty("no"),
                        dataPool.getQueryCCWCommand("DSGUI")));

        mrpdData.setProperty(
                "np",
                getSumUpString(mrpdData.getProperty("np"),
                        dataPool.getNonQueryCCWCommand("DSGUI")));

        mrpdData.setProperty(
                "nq",
                getSumUpString(mrpdData.getProperty("nq"),
                        dataPool.getQueryCCWCommand("TPC-R")));

        mrpdData.setProperty(
                "nr",
                getSumUpString(mrpdData.getProperty("nr"),
                        dataPool.getNonQueryCCWCommand("TPC-R")));
        
        // The file is saved before returning, so the caller gets the same object that was just
        // persisted.
        writeMrpdDataFile(ess, mrpdData);
        return mrpdData;
    }

    /**
     * Generates MRPD result file.
     * 
     * @param ess                   ESS identifier
     */
    public synchronized void generateMrpdResultFile(NIESSID ess)
    {
        // This may resolve to the backup file when the primary is missing, so a result can still
        // be produced from the last good copy.
        String dataFileName = getMrpdDataFileName(ess); 
        File dataFile = new File(dataFileName);
        if (dataFile.isFile())
        {      
            // The result file always goes to the working directory under the same serial-number
            // suffix, overwriting any earlier result for this ESS.
            String resultFileName = MRPD_WORKING_DIR + MRPD_RESULT_FILE_NAME + "." + getSerialNumber(ess);
            try 
            {
                NISecurityUtil.CopyFile(dataFile, new File(resultFileName));
                logger.debug_general("Generated MRPD result file for ess: " + ess.toString());
            } 
            catch (IOException e) 
            {
                logger.error("Generating MRPD result file failed for ess: " + ess.toString());
                logger.throwable(e);
                // Returning here skips the clearing below. The per-period counters therefore keep
                // accumulating and will appear in the next successful result file.
                return;
            }
        }
        // Reached even when no data file exists. In that case a blank record gets the cleared keys
        // set to "" and is written out.
        Properties mrpdData = readMrpdDataFile(ess);

        // Per-period counters that restart after each result file
        String fieldsTobeCleared[] = {
                "N1",
                       
                "N7",

                "L5",
                "L6",
                "L7",
                "L8",
                "L9",
                "LA",
                            
                "n0",
                "n1",
                "n2",
                "n4",
                "n5",

                "n6",
                "n7",
                "n8",
                "n9",
                "na",
                "nb",

                "nc",
                "nd",
                "ne",
                "nf",
                "ng",
                "nh"};

        // Blank strings, not zeros: getSumUpString and getMaxString treat an empty old value as
        // absent, so the next query stores the new value as is. Keys outside this list, including
        // ni to nr, LD, LE and LF, survive.
        for (int i = 0; i < fieldsTobeCleared.length; i++)
        {
            mrpdData.setProperty(fieldsTobeCleared[i], "");
        }
        writeMrpdDataFile(ess, mrpdData);
    }

    /**
     * Reads the MRPD data file into a properties record; returns a blank
     * record if the file is missing or cannot be read.
     * 
     * @param ess                   ESS identifier
     */
    @SuppressWarnings("serial")
    private Properties readMrpdDataFile(NIESSID ess)
    {
        // Uses the same primary-or-backup resolution as generateMrpdResultFile.
        String dataFileName = getMrpdDataFileName(ess);
        // The sorted subclass is used so that the record, when written back through
        // writeMrpdDataFile, lists its keys in order.
        Properties mrpdData = new SortedKeyProperties();
        if (fileExist(dataFileName))
        {
            FileInputStream in = null;
            try
            {
                in = new FileInputStream(dataFileName);
                mrpdData.load(in);
            }
            catch (IOException e)
            {
                // Keys loaded before the failure stay in the record; the method still returns
                // normally, and callers merge onto whatever it holds.
                logger.error("Error reading data file, use a blank properties");
                logger.throwable(e);
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        // ignored
                    }
                }
            }
        }
        // Never null. When the file is absent, the record is empty and every merge in
        // handleQueryResult falls back to the new values alone.
        return mrpdData;
    }

    /**
     * Gets full path of the MRPD data file, falling back to the backup file
     * when the data file is missing.
     * 
     * @param ess                   ESS identifier
     */
    private String getMrpdDataFileName(NIESSID ess)
    {
        String dataFileName = MRPD_WORKING_DIR + MRPD_DATA_FILE_NAME + "." + getSerialNumber(ess);
        String backupFileName = MRPD_WORKING_DIR + MRPD_DATA_BACKUP_FILE_NAME + "." + getSerialNumber(ess);
        // Falls back only when the primary file is absent and the backup is a regular file; when
        // both are missing the primary name is returned and the read finds nothing.
        if (!fileExist(dataFileName) && fileExist(backupFileName))
        {
            return backupFileName;
        }
        return dataFileName;
    }
    private String getSerialNumber(NIESSID ess)
    {
        // Manufacture plant followed by sequence, concatenated with no separator.
        return ess.getManufacturePlant() + ess.getSequence();
    }
    
    /**
     * Writes parsed data file.
     * 
     * @param ess                   ESS identifier
     * @param properties            the parsed data file
     */
    public synchronized void writeMrpdDataFile(NIESSID ess,
            Properties properties)
    {
        // Always writes to the primary name, even if the data was read from the backup, so the
        // primary file is recreated here.
        String dataFileName = MRPD_WORKING_DIR + MRPD_DATA_FILE_NAME + "." + getSerialNumber(ess);
        String backupFileName = MRPD_WORKING_DIR + MRPD_DATA_BACKUP_FILE_NAME + "." + getSerialNumber(ess);
        FileOutputStream out = null;
        boolean saved = false;
        try
        {
            out = new FileOutputStream(dataFileName);
            properties.store(out, "");
            // Set only after store completes. This gates the backup copy, so an interrupted write
            // never replaces the backup.
            saved = true;
        }
        catch (IOException e)
        {
            logger.error("Saving MRPD data to file failed for ess: "
                    + ess.toString());
            logger.throwable(e);
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // ignored
                }
            }
        }
        
        try 
        {
            // Make back up copy
            if (saved)
            {
                // The backup is refreshed only from a fully written primary file; a copy failure
                // is logged and the primary file stays in place.
                NISecurityUtil.CopyFile(new File(dataFileName), new File(backupFileName));
            }
        } 
        catch (IOException e) 
        {
            logger.error("Copying MRPD backup file failed for ess: "
                    + ess.toString());
            logger.throwable(e);
        }
    }

    private boolean fileExist(String dataFileName)
    {
        return (new File(dataFileName)).isFile();
    }

    /**
     * 0 maps to "L", 1 maps to "R", and any other value falls back to "L".
     */
    private String getPolicyTypeString(int type)
    {
        if (type == 0)
        {
            return "L";
        }
        else if (type == 1)
        {
            return "R";
        }
        else
            return "L";
    }

    /**
     * 0 maps to "N", 1 maps to "Y", 2 maps to "M", and anything else falls back to "N".
     */
    private String getIPSecEnabledString(int enabled)
    {
        if (enabled == 0)
        {
            return "N";
        }
        else if (enabled == 1)
        {
            return "Y";
        }
        else if (enabled == 2)
        {
            return "M";
        }
        else
            return "N";
    }

    /**
     * Turns the 0-based generation from the data pool into "1" or "2", and treats unknown values
     * as generation "1".
     */
    private String getKeyCertGenerationString(int generation)
    {
        if (generation == 0)
        {
            return "1";
        }
        else if (generation == 1)
        {
            return "2";
        } else 
        {
            return "1";
        }
    }

    private String getNICertGenerationString(int generation)
    {
        if (generation == 0)
        {
            return "1";
        }
        else if (generation == 1)
        {
            return "2";
        }
        else
            return "1";
    }

    /**
     * Sum with no effective cap, used for the counters that have no stated limit.
     */
    private String getSumUpString(String oldValue, long newValue)
    {
        return getSumUpString(oldValue, newValue, Long.MAX_VALUE);
    }
    
    private String getSumUpString(String oldValue, long newValue, long max)
    {
        // A null or empty old value means nothing is stored yet, so only the new value is
        // returned.
        if (oldValue != null && oldValue.length() > 0)
        {
            try
            {
                return String.valueOf(Math.min(max,
                        Long.parseLong(oldValue) + newValue));
            }
            catch (NumberFormatException e)
            {
                // The message says zero is used: control falls through to return the new value
                // alone. For example, an old "abc" with 7 new gives "7".
                logger.warning(oldValue + " is not a number, use zero instead.");
                logger.throwable(e);
            }
        }
        return String.valueOf(newValue);
    }

    private String getSumUpString(String oldValue, int newValue, int max)
    {
        return getSumUpString(oldValue, (long) newValue, (long) max);
    }

    /**
     * Keeps the larger of the stored and new values. For example, old "12" with new 30 gives "30",
     * and an old value that is missing or not a number yields the new value.
     */
    private String getMaxString(String oldValue, long newValue)
    {
        if (oldValue != null && oldValue.length() > 0)
        {
            try
            {
                return String.valueOf(Math.max(Long.parseLong(oldValue),
                        newValue));
            }
            catch (NumberFormatException e)
            {
                logger.warning(oldValue + " is not a number, use zero instead.");
                logger.throwable(e);
            }
        }
        return String.valueOf(newValue);
    }
    
    private String getMaxString(String oldValue, int newValue)
    {
        return getMaxString(oldValue, (long)newValue);
    }

    /**
     * Properties that expose keys and entries in ascending key order, so that whichever of keys or
     * entrySet store walks, the written file is sorted.
     */
    private static class SortedKeyProperties extends Properties 
    {
        private static final long serialVersionUID = 1L;
        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public synchronized Enumeration keys() 
        {
            // Copies the keys into a Vector and sorts them by natural order, which requires every
            // key to be mutually comparable, as the String keys used here are.
            Enumeration enumeration = super.keys();
            Vector keys = new Vector();
            while(enumeration.hasMoreElements()) 
            {
                keys.add(enumeration.nextElement());
            }
            Collections.sort(keys);
            return keys.elements();
        }
        
        @Override
        @SuppressWarnings("unchecked")
        public Set entrySet() 
        {
            Set<?> entrys = super.entrySet();      
            Set sortedEntrys = new TreeSet(new Comparator() 
            {
                public int compare(Object obj1, Object obj2) 
                {
                    if (obj1 != null && obj1 instanceof Map.Entry 
                            && obj2 != null && obj2 instanceof Map.Entry) 
                    {
                        // Keys are cast to String, so a non-String key would throw
                        // ClassCastException here.
                        return ((String)((Map.Entry<?,?>)obj1).getKey()).compareTo(
                                ((String)((Map.Entry<?,?>)obj2).getKey()));
                    }
                    else 
                    {
                        // Non-entry objects compare as equal, so the TreeSet would keep only one
                        // of them.
                        return 0;
                    }
                }
            });
            
            for(Object obj :entrys) 
            {
                sortedEntrys.add(obj);
            }
            
            return sortedEntrys;
        }      
    }
}
