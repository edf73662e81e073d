/*
 * Deletes aged and surplus state-save archives from the logging directory when run as a timer
 * task. The directory is taken from the first NIFileHandler's file name. Any file whose name
 * contains a TRASH_BACKUPS entry is deleted outright. For each MATCHES pattern, the matching files
 * are grouped by the name part before the pattern's token and sorted newest first. Within each
 * group, files past MAX_RETENTION_TIME are deleted and only the newest NUM_ALLOWED of the rest are
 * kept.
 */
package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Files produced from STATESAVE, STATEWARM, STATESAVE and UISTATESAVE are not
 * removed unlike the files produced from the LOGGERs.  For this reason, a TASK
 * is written to remove these files from the directory.
 */
class NIRemoveStatesaveFilesTask extends TimerTask
{
    private static final Logger logger = NILoggerFactory.getLogger(
                                                    NIFileMaintenanceThread.class);

    /**
     * 1000 * 60 * 10 = 600,000 ms, ten minutes.
     */
    protected static final long WAIT_TIME = (1000 * 60 * 10);

    /**
     * MATCHES, TOKENS and NUM_ALLOWED are parallel arrays indexed by the same j, so they must keep
     * the same length and order.
     */
    protected static final String[] MATCHES =   new String[] { 
                                                    "ni.*bk\\.zip.*"
                                                ,   "ni.*freeze\\.zip.*"
                                                ,   "freeze\\.warmstart.*\\.jar"
                                                ,   "freeze\\.uiStateSave.*\\.jar" };
    /**
     * Each token must occur in every name its pattern matches; otherwise indexOf returns -1 and
     * the substring calls throw.
     */
    protected static final String[] TOKENS  =   new String[] { 
                                                    "bk.zip", "freeze.zip", "warmstart", "uiStateSave" };
    /**
     * Per-prefix limits: ten bk.zip files, one freeze.zip, two warmstart jars and one uiStateSave
     * jar.
     */
    private static final int[] NUM_ALLOWED =    new int[] { 10, 1, 2, 1 };

    /**
     * 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms.
     */
    private static final long MAX_RETENTION_TIME = 30l * 24l * 60l * 60l * 1000l;     // 30 days.

    protected static final String[] TRASH_BACKUPS = new String[] { 
                                                        "_bk" };

    /**
     * run - Removes outdated UISTATESAVE etc. files from the logging
     *       directory, keeping only the newest ones for each name prefix.
     */
    public void run()
    {
        try {
            String loggingDir = getLoggingDir();
            // File.list returns null when the path is not a readable directory.
            String[] list = new File(loggingDir).list();
            if (list == null ) {
                logger.error("Invalid Logging Directory \"" + loggingDir +
                    "\" found in System property \"com.ibm.storage.ess.ni.logging.LogDir\"");
            } else {
                // Delete any TRASH files in the directory (names that contain a TRASH_BACKUPS entry)
                for (int i = 0; i < TRASH_BACKUPS.length; i++) {
                    for (int j = 0; j < list.length; j++) {
                        if (list[j].indexOf(TRASH_BACKUPS[i]) != -1) {
                            new File(loggingDir + "/" + list[j]).delete();
                        }
                    }
                }
                for (int j = 0; j < MATCHES.length; j++) {
                    List found = new ArrayList();
                    // Collect the files whose names match the pattern.
                    for (int i = 0; i < list.length; i++) {
                        // Pattern.matches requires the whole file name to match, not just a
                        // substring.
                        if (Pattern.matches(MATCHES[j], list[i])) {
                            found.add(new File(loggingDir + "/" + list[i]));
                        }
                    }
    
                    if (!found.isEmpty()) {
                        final String TOKEN = TOKENS[j];
                        // Sort files by name prefix, newer first within the same prefix
                        Collections.sort(found, new Comparator() { 
                            public int compare(Object o1, Object o2) {
                                File  f1 = (File)o1;
                                File  f2 = (File)o2; 
                                String file1 = f1.getName(); 
                                String file2 = f2.getName(); 
                                // The name part before the token is the group key, so files sort
                                // by group first.
                                int retval = file1.substring(0, file1.indexOf(TOKEN)).compareTo( 
                                    file2.substring(0, file2.indexOf(TOKEN)));

                                // Within one group, the later lastModified sorts first, so the
                                // iteration below meets the newest copies first.
                                if (retval == 0) {
                                    if (f1.lastModified() == f2.lastModified()) {
                                            retval = 0;
                                    } else if (f2.lastModified() <= f1.lastModified())  {
                                        retval = -1;
                                    } else retval = 1;
                                }
                                return retval;
                            } 
                        });
                        long now = System.currentTimeMillis();
                        int files_handled = 0;
                        // The sentinel makes the first file start a new group, unless its name
                        // happens to begin with this text.
                        String orig_timestamp = "find_first_match";
                        for (Iterator iter = found.iterator(); iter.hasNext();) {
                            File file = (File)iter.next();
                            String timestamp = file.getName();
                            // A name that does not start with the current prefix opens a new group
                            // and resets the kept count.
                            if (timestamp.indexOf(orig_timestamp) != 0) {
                                timestamp = file.getName().substring(0, file.getName().indexOf(TOKEN));
                                  orig_timestamp = timestamp;
                                  files_handled = 0;
                            }
                            // Expired files are deleted without counting toward the limit, so they
                            // never take a kept slot.
                            if (now - file.lastModified() > MAX_RETENTION_TIME) {
                                file.delete();
                            } else {
                                files_handled++;
                                // For example, with 12 recent bk.zip files sharing one prefix, the
                                // 11th and 12th newest are deleted.
                                if (files_handled > NUM_ALLOWED[j]) {
                                    file.delete();
                                }
                            }
                        }
                    } 
                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps the exception from escaping run, which would otherwise end
            // the Timer's thread and its later runs.
            logger.throwable(e);
        }
    }

    private String getLoggingDir() {
       // Assumes at least one handler and a '/' in its file name; otherwise the exception thrown
       // here is logged by run.
       String filename = ((NIFileHandler)NIFileHandler.getHandlers().get(0)).getFilename();
       return filename.substring(0,filename.lastIndexOf("/"));
    }
}
