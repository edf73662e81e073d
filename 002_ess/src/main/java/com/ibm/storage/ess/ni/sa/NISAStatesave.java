package com.ibm.storage.ess.ni.sa;

import static com.ibm.storage.ess.ni.sa.NISAUtilities.fileList2array;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getCopyFrom0Dir;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getCopyFrom1Dir;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getExceptionStackTrace;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getInitialError;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getLog;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getPassword;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getProperty;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.getSend2IBMDir;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.linuxOs;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.ourExec;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.preCond;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.winOs;
import static com.ibm.storage.ess.ni.sa.NISAUtilities.zipFiles;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.results.NIPEPackageResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NIKonaLeft;
import com.ibm.storage.ess.ni.option.NIKonaOption;
import com.ibm.storage.ess.ni.option.NIKonaRight;
import com.ibm.storage.ess.ni.services.NITraceService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * <p/>NIStateSave is an application that handle all the functions with the statesaves
 * of the both konas.
 *
 */
public class NISAStatesave {
    private NITraceService trServise;

    /**
     *   Public wrapper to copyAll
     * It copies all the Statesave dumps of the two konas in the ess
     * to the send2IBM directory.
     * @param services
     * @param essId
     * @return NISAResult
     */
    public NISAResult copyAll(NIServices services, NIESSID essId){
        // A nonzero initialization error makes every public entry point return that error code
        // before any logging or remote work is done.
        if (0 != getInitialError())
            return new NISAResult(false, getInitialError());

        getLog().info("copyAll() - Starat. essId=" + essId);
        File destinationDir = getSend2IBMDir();
            if (null == destinationDir){
                getLog().warning("copyAll() - fail to getthe send2IBM dir ");
                return new NISAResult(false, NISAResult.REASON_SEND2IBM_DIR_INVALID);
            }

        NISAResult result = copyAll(services, essId, destinationDir);
        getLog().info("copyAll() - Finish, successful= " + result.getCode() + "\n");
        return result;
    }

    /**
     * Public wrapper to copyAll
     * the copied files are saved in the destinationDir
     * @param services
     * @param essId
     * @param destinationDir
     * @return NISAResult
     */
    public NISAResult copyAll(NIServices services, NIESSID essId, File destinationDir){
        if (0 != getInitialError())
            return new NISAResult(false, getInitialError());

        getLog().info("NISAStatesave.copyAll() Start: destinationDir = " + destinationDir );

        NISAResult result = preCond(services, essId, destinationDir);
        if (! result.isSuccessful()){
            getLog().warning("copyAll() - Fail preCond");
            return result;
        }

        String[] konaIPs = result.getArray();
        try {
            // This only logs the date through the kona 0 address. An unknown host is written to
            // the log and does not stop the copy.
            new NISAMonitor().pDate(InetAddress.getByName(konaIPs[0]));
        } catch (UnknownHostException e) {            
            getLog().warning("copyAll() - can't get the reef date.\n the Exception is: \n" + getExceptionStackTrace(e));
        }

        // The trace service is kept in a field because copySsFromKona and copySS read trServise
        // rather than taking it as a parameter. It must be set before the per-kona loop runs.
        trServise = services.getTraceService();
        if (null == trServise){
            getLog().warning("NISAStatesave.copyAll() - Fail to get NITraceService from essni connection" );
            result.setCode(NISAResult.REASON_FAILURE_ESSNI_GET_TRACESERVICE);
            return result;
        }else{
            getLog().info("NISAStatesave.copyAll() - get TraceService - success" );
        }

        NISAResult[] results = new NISAResult[2];
        String[][] copiedFiles = new String[2][];
        int[] lengthsArray = new int[2];
        int totalCopiedFiles = 0;
        // *****************
        // First try to copy all ss from kona0
        // if kona1 also has ss - try to copy them
        // the successful is true if one copy succeeded
        for (int kona = 0; kona < 2; kona ++){
            try {
                results[kona] = copySsFromKona(kona, konaIPs[kona], destinationDir, essId, services);
                copiedFiles[kona] = results[kona].getCopiedFiles();
                lengthsArray[kona] = (null == copiedFiles[kona]) ? 0 : copiedFiles[kona].length;
                totalCopiedFiles += lengthsArray[kona];

            } catch (Exception e){
                getLog().warning("copyAll() - Fail in kona " + kona +
                        " The Exception is: \n "+ getExceptionStackTrace(e) + "\n");
                if (null == results[kona]) {
                    results[kona] = new NISAResult(false, NISAResult.REASON_FAILURE_ESSNI_EXCEPTION);
                } else {
                    results[kona].setCode(NISAResult.REASON_FAILURE_ESSNI_EXCEPTION);
                }
            }
        }// for

        // The call fails only when neither kona succeeded. If both konas report "no SS", that
        // specific code is returned so the caller can tell "nothing to copy" apart from a real
        // failure.
        if (!results[0].isSuccessful() && !results[1].isSuccessful()){
            if (NISAResult.REASON_INFO_NO_STATESAVE == results[0].getCode() &&
                    NISAResult.REASON_INFO_NO_STATESAVE == results[1].getCode()){
                getLog().warning("copyAll() - no SS in both konas ");
                return new NISAResult(false, NISAResult.REASON_INFO_NO_STATESAVE);
            }

            getLog().warning("copyAll() - Fail in both konas - no StateSave! \n");
            return new NISAResult(false, NISAResult.REASON_FAILURE_COPY_STATESAVE);
        }

        // set the copiedFiles array
        String[] copiedFilesLists = new String[totalCopiedFiles];
        for (int kona = 0; kona < lengthsArray[0]; kona++) {
            copiedFilesLists[kona] = copiedFiles[0][kona];
        }
        for (int kona = 0; kona < lengthsArray[1]; kona++) {
            copiedFilesLists[kona + lengthsArray[0]] = copiedFiles[1][kona];
        }

        getLog().info("copyAll() finish - getCopiedFilesList - OK. cl0-" + lengthsArray[0]
                               + " cl1-" + lengthsArray[1]);
        result.setCopiedFiles(copiedFilesLists);

        // srtup the final RC
        if (results[0].isSuccessful() && !results[1].isSuccessful()
                                && NISAResult.REASON_INFO_NO_STATESAVE != results[1].getCode() ){
            result.setCode(NISAResult.REASON_FAILURE_NODE_1_RECOVERABLE);
        }else if  (!results[0].isSuccessful() && results[1].isSuccessful()
                                && NISAResult.REASON_INFO_NO_STATESAVE != results[0].getCode()) {
            result.setCode(NISAResult.REASON_FAILURE_NODE_0_RECOVERABLE);
        }else{
            // This branch covers both konas succeeding, and also one succeeding while the other
            // only had no statesaves.
            result.setSuccessful(true);
        }

        getLog().info("copyAll() - finish. RC0= " + results[0].getCode()
                + " RC1= "+ results[1].getCode());
        return result;
    }// copyAll()



    /**
     * Copies the statesaves of one kona, from the DA partition if it has new ones,
     * otherwise from the CF
     * @param konaNum int
     * @param KonaIP   konaIP
     * @param destDir
     * @param essId
     */
    private NISAResult copySsFromKona(int konaNum, String KonaIP, File destDir,
            NIESSID essId, NIServices services)
                         throws  NIUnavailableServerException, NIUnsupportedException,
                     NIUnauthorizedServerException, NIServerException{
        getLog().info( "\nNISAStatesave.copySsFromKona() - Start \n for kona-" + konaNum +
                " konaIP=" + KonaIP + " destDir=" +  destDir);
        NISAResult result = new NISAResult();
        // Get the root password for scp commands
        String password = getPassword(essId, services, konaNum);
        if (null == password){
            getLog().warning("copySsFromKona Fail to get password");
            return new NISAResult(false, NISAResult.REASON_FAILURE_ESSNI_GET_PASSWORD);
        }
        getLog().info("copySsFromKona finish get password - OK");

        NIKonaOption konaOption = (0 == konaNum) ? NIKonaLeft.Option : NIKonaRight.Option;
        int mode = 0; // the dumps are read from the DA partition
        Object subKey1 = null;
        // Mode 0 asks for the statesave list on the DA partition. The return code decides whether
        // to copy from the DA, stop, or fall back to the CF.
        int innerRC = trServise.updateSSlist(essId, konaOption, mode).getCode(); // Update the sslist
        switch (innerRC) {
           case 0:                         // Dump is on DA partition
               String srcDir = getProperty("DA_SRC_SS_DIR");
               result = copySS(essId, konaOption, KonaIP, srcDir, password, destDir, mode);
               break;
           case -1099694075:        // no SS in the da-partition
               getLog().info("No new SS on DApart.");
               // No new statesaves on the DA ends this kona immediately, without looking at the
               // CF.
               return new NISAResult(false, NISAResult.REASON_INFO_NO_STATESAVE);
           default:                           // no Dumps in the DA
               getLog().warning("Fail to updateDAsslist. "
                          + ((2  == innerRC) ? "DApart not mounted" :
                               (-1099694077 == innerRC) ? "script not found" : "unknows Error"));
               // For the CF path, mode 2 is run first to prepare the CF copy (logged as
               // CFSS4Copy). Only after that does mode 1 refresh the CF list that copySS reads.
               mode = 1; // the dumps are read from the CF

               if (!trServise.updateSSlist(essId, konaOption, 2).isSuccessful()){
                   getLog().warning("copySsFromKona() - Fail to create CFSS4Copy");
                   return new NISAResult(false, NISAResult.REASON_FAILURE_CREATE_CFSS4COPY);
               }

               NIPEPackageResult cfResult = trServise.updateSSlist(essId, konaOption, mode);
               if (cfResult.isSuccessful()) {
                   srcDir = getProperty("CF_SRC_SS_DIR");
                   result = copySS(essId, konaOption, KonaIP, srcDir, password, destDir, mode);
                   break;
               }
               // "No new SS on the CF" is reported with the same code as the DA case, so copyAll
               // treats it as nothing to copy rather than as a failure.
               if (-1099694075 == cfResult.getCode()) {
                  getLog().warning("No new SS on the CF");
                  result.setCode(NISAResult.REASON_INFO_NO_STATESAVE);
                  break;
               }
               getLog().warning("Fail to update the sslist on CF");
               result.setCode(NISAResult.REASON_FAILURE_SS_FILELIST_NOT_FOUND);
               break;
            } // switch (innerRC)..
        return result;
    }// copySsFromKona


    /**
     *
     * @param essId  the ess id
     * @param konaOption the konaOption of the hostname to run the scp command
     * @param konaIP
     * @param srcDir
     * @param password  the root password of the kona
     * @param destDir
     * @param mode
     * @return NISAResult with the copied files
     */
    private NISAResult copySS(NIESSID essId, NIKonaOption konaOption,
            String konaIP, String srcDir, String password,   File destDir, int mode){
        getLog().info("\ncopySS() - Start. essid="+ essId + " konaOpt=" + konaOption  + " srcDir=" + srcDir + " mode=" +mode);

        ArrayList copiedFilesList = new ArrayList();
        String userName = getProperty("MN_USER_NAME");
        Object subKey = null;

        String sslistName = getProperty("STATESAVE_LIST_FILE_NAME");
        String headerName = getProperty("HEADER_SUFFIX");
        String levelCpssName = getProperty("LEVEL_CPSS_FILE_NAME");

        // header, statesave and level_cpss file
        String[] fileNames = {headerName, null , levelCpssName};
        final int SS_IDX = 1;
        int headerIdx = 0;
        int levelIdx = 2;
        File[] files = new File[fileNames.length];
        // The header and level_cpss files are fetched only from the CF (mode 1). They are fetched
        // once, reused for every zip made in this call, and deleted at the end.
        if (mode == 1) {
            // copy the header and level_cpss files
            if (null == (files[headerIdx] = copySSFile(password, userName, konaIP, srcDir, destDir, fileNames[headerIdx]))){
                getLog().warning("copySS() - can't get header");
            }
            if (null == (files[levelIdx] = copySSFile(password, userName, konaIP, srcDir, destDir, fileNames[levelIdx]))){
                getLog().warning("copySS() - can't get level_cpss file");
            }
        }

       File listFile = null;
       // Up to three passes are made, and each pass refreshes the list first. This lets statesaves
       // that appear during a pass be picked up by the next one. The loop stops at the first
       // refresh that is unsuccessful.
       for (int i =0; i < 3; i++){
           NIPEPackageResult result = null;

           listFile = null;
           // Update the sslist
           try {
              result = trServise.updateSSlist(essId, konaOption, mode);
              getLog().info("\ncopySS() - update sslist cycle " + i + " results- "
                    + ((result.isSuccessful() ? "dumps exist" :
                       (result.getCode() == -1099694075) ? "no Dumps" :("Error RC= " + result.getCode()) )));
           } catch (Exception e) {
               getLog().warning("copySS() - fail update sslist cycle-" + i +
                       " The Exception is \n" + getExceptionStackTrace(e));
               break;
           }
            // An unsuccessful refresh only ends the loop. Files copied in earlier passes are still
            // returned, and the method still reports success.
            if (! result.isSuccessful()){
               break;
           }
           // copy the sslist and then the files listed in it
           Reader fp = null;
           if (null == (listFile = copySSFile(password,
               userName, konaIP, srcDir, destDir, sslistName))){
               getLog().warning("copySS() - fail to copy the sslist. kona " + konaOption);
               // A list that cannot be copied fails the whole call. Files already moved to destDir
               // in earlier passes are then not returned to the caller.
               return new NISAResult(false, NISAResult.REASON_FAILURE_SS_FILELIST_NOT_FOUND);
           }

            try {
               fp = new BufferedReader(new FileReader(listFile));
           } catch (FileNotFoundException e) {
               getLog().warning("copySS() - sslist not found. kona " + konaOption +
                                       ". the Exception is: \n" + getExceptionStackTrace(e));
               return new NISAResult(false, NISAResult.REASON_FAILURE_FILE_NOT_FOUND);
           }
           if (null == fp){
               getLog().warning("copySS() - can't open sslist" + sslistName +
                               " kona " + konaOption);
               return new NISAResult(false, NISAResult.REASON_FAILURE_INVALID_FILE);
           }

           // inv:= fp is oppend
           // read the ss list file to see which files we should copy
           String currLine = null;
           try {
              while (null != (currLine = ((BufferedReader)fp).readLine())){
                   getLog().info("copySS() - read line- " + currLine );
                   File newFile = null;
                   File copyFromDir;
                   if (NIKonaLeft.Option == konaOption){
                       copyFromDir = getCopyFrom0Dir();
                   }else {
                       copyFromDir = getCopyFrom1Dir();
                   }
                   // check if the line is a file that is copied to the copyFromx directory - just warning and continue
                   String strArray[] = copyFromDir.list();
                   for (int j = 0, n = strArray.length; j < n; j++) {
                       if (strArray[j].equals(currLine)){
                           getLog().warning(currLine + " is in " + copyFromDir + "cant scp the file now, it maybe used by another process");
                       }
                   }
                   // copy the statesave file to the copyFrom dir
                   newFile = copySSFile(password, userName, konaIP, srcDir, copyFromDir, currLine);
                   if (null == newFile){// the function is already prints the Exception
                       getLog().warning("Failed to scp " + newFile);
                       continue;
                   }
                   // move the file from the copyFrom dir to the destDir
                   try {
                       File srcLocation = newFile;
                       File destLocation = new File(destDir, currLine);
                       // renameTo reports failure with false rather than an exception. In that
                       // case the file stays in the copyFrom directory and is not listed or marked
                       // as copied.
                       boolean rc = srcLocation.renameTo(destLocation);
                       if (!rc){
                           getLog().warning("failed to move " + srcLocation + "\n to " + destLocation);
                           continue;
                       }
                       newFile = destLocation;
                   } catch (Exception e) { // Get all Exception
                       getLog().warning("failed to move " + newFile + "\n under " +
                                       destDir + "\n the Exception is:\n" + getExceptionStackTrace(e) );
                       continue;
                   }
                   // On the CF path, the statesave is zipped as <name>.zip together with the
                   // header and level_cpss, and the raw statesave is then deleted. The zip path is
                   // what gets listed.
                   if (mode == 1){
                       files[SS_IDX] = newFile;
                       if (null == (newFile = zipFiles(destDir, currLine + ".zip", files))){
                           getLog().warning("copySS() - Fail to zip " + currLine);
                           continue;
                       }
                       if (files[SS_IDX].delete()) {
                           getLog().info("copySS() - delete " + files[SS_IDX].getName());
                       }else{
                           getLog().warning("copySS() -  fail to del " + files[SS_IDX].getName());
                       }
                   }

                   // Absolute paths are recorded, so callers can use the entries without knowing
                   // destDir.
                   boolean addRC = copiedFilesList.add(newFile.getAbsolutePath());
                    if (!addRC){
                        getLog().warning("copySS() - fail to add " + newFile.getName() + " to copiedFileList");
                    }else{
                        getLog().info("copySS() - " + newFile.getName() + " added to copiedFileList");
                    }

                   // mark the SS as copied
                   NIPEPackageResult res = trServise.markStateSaveCopied(essId, konaOption, currLine, mode);
                   if (res.isSuccessful()) {
                       getLog().info("copySS() - marked as copied file " + currLine);
                   } else {
                       getLog().warning("copySS() - fail to marked as copied file " + currLine);
                   }
               }// while ((currLine = fp.readLine() != null)
           } catch (Exception e) {
               getLog().warning("copySS() - fail read sslist. exception is: \n" +
                       getExceptionStackTrace(e));
           }
           getLog().info("copySS() - finish reading " + sslistName);
           try {
               ((BufferedReader)fp).close();
           } catch (IOException e) {
              getLog().warning("copySS() - fail close sslist cycle-" + i + " The Exception is \n" + getExceptionStackTrace(e));
              break;
           }
           // delete the sslist from the destdir
           boolean delResult = listFile.delete();
           if (delResult){
               getLog().info("copySS() - sslist deleted " + konaOption);
           }else{
               getLog().warning("copySS() - sslist NOT deleted " + konaOption);
           }
        }
       // remove the aheader and level_cpss files from th edestDir
       if (null != files[headerIdx]) {
           if (files[headerIdx].delete()){
               getLog().info("copySS() - header deleted");
           }else{
               getLog().warning("copySS() - fail to delete header");
           }
       }
       if (null != files[levelIdx]) {
           if (files[levelIdx].delete()){
               getLog().info("copySS() - level_cpss file deleted");
           } else{
               getLog().warning("copySS() - fail to delete level_cpss file");
           }
       }
       // copiedFilesList to String[]
       String[] copiedFiles = copiedFilesList2Array(copiedFilesList);

       // Success is returned even when no file was copied. In that case the list is simply empty.
       NISAResult result = new NISAResult(true, 0);
       result.setCopiedFiles(copiedFiles);
       return result;
    }// copySS()

    /**
     * Private method that gets a copiedFilesList and turnthe list to a String array,
     * for printing by the SA application
     * @param copiedFilesList
     * @return String[]
     */
    private String[] copiedFilesList2Array(ArrayList copiedFilesList){
        // Order is kept from the list, which follows the order lines were read. An empty list
        // gives a zero-length array, not null.
        getLog().info("NISAStatesave.copiedFilesList2Array() - start");
        String[] copiedFiles = null;
        int i = 0;
        int size = copiedFilesList.size();
        getLog().info("NISAStatesave.copiedFilesList2Array() - copiedFilesList size = " + size);
        copiedFiles = new String[size];
        Iterator iter = copiedFilesList.iterator();
        while (iter.hasNext()){
            copiedFiles[i] = (String)iter.next();
            i ++;
        }
        return copiedFiles;
    }

    /**
     * Copy a single file from the remote server to this server
     * @param password the root password for this kona
     * @param userName
     * @param konaIP the kona that needed to copied from
     * @param srcDir the source Kona directory - from which kona we copy the file
     * @param destDir the destination of the copied file in this server
     * @param fileName the name of the specific file that we need to copy
     * @return File the copied file, null if failed
     */
    private File copySSFile(String password, String userName, String konaIP,
                                String srcDir, File destDir, String fileName){
        getLog().info("\nNISAStatesave.copySSFile() - start with: **** " + konaIP + " " +
                srcDir +" " + destDir.getAbsolutePath() + " " + fileName);

        int innerRC = -1;
        String execProgram = null;
        String scpResponse = null;
        String cmdParms = null;

        // File names can come from a list read off the remote kona, and they are joined into an
        // scp command line. Any name with a path part, whitespace, quotes or control characters is
        // refused before a command is built.
        if (!isPlainFileName(fileName)){
            getLog().warning("NISAStatesave.copySSFile() - fail - not a plain file name: " + fileName);
            return null;
        }

        try {
            // run the copy command
            if (linuxOs()){
                execProgram = getProperty("COPY_STATESAVE_LNX");
                // On Linux the password is passed as the first argument. On Windows it is passed
                // with -pw, and the destination is quoted because it may contain spaces.
                cmdParms = password + " " +
                        userName + "@" + konaIP + ":/" + srcDir + fileName + " " + destDir.getAbsolutePath();
            }else if (winOs()){
                execProgram = getProperty("COPY_STATESAVE_WIN");
                scpResponse = getProperty("SCP_RESPONSE");
                cmdParms = "-pw " + password + " " +
                               userName + "@" + konaIP + ":/" + srcDir + fileName + " \"" + destDir.getAbsolutePath() + "\"";
            }else{
                System.err.println("can not recognized the Operation System type");
                getLog().warning("NISAStatesave.copySSFile() -  Fail - can't recognized the Operation System");
                return null;
            }
            // dont write the password to the log!
            getLog().info("copySSFile() - cmdParms= " + userName + "@" + konaIP + ":/" + srcDir + fileName
                    + " " + destDir.getAbsolutePath());
            // Any nonzero exit code is treated as a failed copy, and null is returned.
            innerRC = ourExec(execProgram, cmdParms, scpResponse, null);

            if (0 != innerRC){
                getLog().warning("NISAStatesave.copySSFile() - fail to run the scp - rc = " + innerRC);
                return null;
            }// else the exec finished ok
        } catch (FileNotFoundException e) {
           getLog().warning("NISAStatesave.copySSFile() - fail the Exception is : \n" + getExceptionStackTrace(e));
           return null;
        }

        // check if we really copied the file
        getLog().info("NISAStatesave.copySSFile() - finish copy file " + fileName + " check it ...");
        // An exit code of 0 is not trusted alone. The file must exist in destDir as a regular
        // file, not a directory.
        File copiedFile = new File(destDir, fileName);
        if (! (copiedFile.isFile())){
            getLog().warning("NISAStatesave.copySSFile() - fail the copied file is not a file");
            return null;
        }
        getLog().info("NISAStatesave.copySSFile() - file " + copiedFile.getAbsolutePath() +
                                    " copied correctly");
        return copiedFile;
    }

    /**
     * Checks that the name is a single file name, without directory parts,
     * and without characters that split or quote the scp command line
     * @param fileName
     * @return boolean
     */
    private static boolean isPlainFileName(String fileName){
        // null, empty, "." and ".." are refused because they do not name a single file in the
        // source directory.
        if (null == fileName || 0 == fileName.length()
                || ".".equals(fileName) || "..".equals(fileName)){
            return false;
        }
        // If getName changes the string, it had a directory part. For example, "a/b" gives "b", so
        // it is refused.
        if (!new File(fileName).getName().equals(fileName)){
            return false;
        }
        for (int i = 0; i < fileName.length(); i++){
            char c = fileName.charAt(i);
            // Whitespace would split the command arguments, quotes would break the Windows
            // quoting, and slashes of either kind would reach other directories.
            if (Character.isWhitespace(c) || Character.isISOControl(c) || '"' == c || '\'' == c
                    || '/' == c || '\\' == c){
                return false;
            }
        }
        return true;
    }

    /**
     * Read the copied files from the supply list and create the copiedFilesList[]
     * @param destDir
     * @param filesListName
     * @return String[]
     */
    private String[] getCopiedFilesList(File destDir, String filesListName){
        // Every name in the list must exist in destDir. One missing file makes the whole result
        // null. The list file is deleted once it has been read, even if the check later fails.
        getLog().info("NISAStatesave.getCopiedFilesList() Start " +
                " dir = " + destDir.getAbsolutePath() +  ", filesList = " + filesListName);
        // get the filesList - and copy it to the returned array
        String fullPath = destDir.getAbsolutePath() + File.separator + filesListName;
        Reader fp = null;
        BufferedReader br = null;
        ArrayList copiedFilesVector = new ArrayList();
        //open the file for reading
        try {
            File file = new File(fullPath);
            fp = new FileReader(file);
            br = new BufferedReader(fp);
            // The list file is closed before the delete so that the delete is not blocked by an
            // open handle.
            if (null == fp){
                getLog().warning("NISAStatesave.getCopiedFilesList() - finish - Fail to open the file " +  filesListName);
                return null;
            }
            String currLine = null;
            while ((currLine = br.readLine()) != null) {
                copiedFilesVector.add(currLine);
            }
            br.close();
           // after we copy the list delete the file
            boolean result = file.delete();
            if(result) {
                getLog().info("NISAStatesave.getCopiedFilesList() - delte the file list - "
                        + " " + file.getName());
            }
            else {
                getLog().warning("NISAStatesave.getCopiedFilesList() - Fail to delete file list - "
                        + " " + file.getName());
            }
        } catch (IOException e) {
            getLog().warning("NISAStatesave.getCopiedFilesList() Filed IOException Exception for file "
                    + filesListName + " the Exception" + " details - \n " + getExceptionStackTrace(e));
            return null;
        }
        // convert the list to array
        String fileSeparator = System.getProperty("file.separator");
        String[] copiedFiles = new String[copiedFilesVector.size()];

        int i = 0;
        Iterator iter = copiedFilesVector.iterator();
        while (iter.hasNext()){
            copiedFiles[i] = (String)iter.next();
            // check that the file is exist in the destDIR
            File checkFile = new File(destDir.getAbsoluteFile() + fileSeparator + copiedFiles[i]);
            // A single file that was not copied discards the whole list rather than returning a
            // partial list.
            if (! (checkFile.exists()) ){
                getLog().warning("NISAStatesave.getCopiedFilesList() Filed the file " +
                                    copiedFiles[i] + "doesn't copied");
                return null;
            }
            i ++;
        }// while (iter.hasNext())

        getLog().info("NISAStatesave.getCopiedFilesList() - Finish - OK" );
        return copiedFiles;
    }

    /**
     *  getSSList - return string array with the names of the statesaves files that resting
     *  @param services
     *  @param essId
     *  @param konaOpt the specific kona from whom the ss list is needed
     *  @return NISAResult with the ss list as its array
     */
    protected NISAResult getSSList(NIServices services, NIESSID essId, NIKonaOption konaOpt){
        // This method only returns the names in the kona's statesave list. It copies no statesaves
        // and marks nothing as copied.
        getLog().info("getSSList() - for kona " + konaOpt);
        File destDir = getSend2IBMDir();
        if (null == destDir){
            return new NISAResult(false, NISAResult.REASON_SEND2IBM_DIR_INVALID);
        }

        // get the CSM and check the pre-conditions
        NISAResult result = preCond(services, essId, destDir);
        if (! result.isSuccessful()){
            getLog().warning("getSSList() - no preConditions ");
            return result;
        }
        String[] CSMAddr = result.getArray();

        String userName = getProperty("MN_USER_NAME");
        Object subKey = null;

       // get the right kona ip and the password
        int konaNum = (konaOpt instanceof NIKonaLeft) ? 0 : 1;
        // Get the MN root password for scp commands
        String password = getPassword(essId, services, konaNum);
        if (null == password){
            return new NISAResult(false, NISAResult.REASON_FAILURE_ESSNI_GET_PASSWORD);
        }
        String srcDir = null;
        // first try to create SSlist on the DApar
        int innerRC = -1;
        Object subKey1 = null;
        NITraceService trServise = services.getTraceService();
        try {
            // This follows the same DA-then-CF order as copySsFromKona. Mode 0 is the DA list,
            // mode 2 prepares the CF copy, and mode 1 refreshes the CF list. Here, though, each CF
            // step must return exactly 0.
            innerRC = trServise.updateSSlist(essId, konaOpt, 0).getCode(); // Update the sslist
            switch (innerRC) {
                case 0:
                    getLog().info("getSSList() - dump exist under DApart");
                    srcDir = getProperty("DA_SRC_SS_DIR");
                    break;
                case -1099694075:
                    getLog().info("getSSList() - No SS in DApart");
                    // Here too, no statesaves on the DA stops the call without checking the CF.
                    return new NISAResult(false, NISAResult.REASON_INFO_NO_STATESAVE);
                default:
                    getLog().warning( "getSSList() - Fail updateDAsslist. "
                                + ((2  == innerRC) ? "DApart not mounted" :
                                      (-1099694077 == innerRC) ? "script not found" :
                                      "unknows Error"));
                    // create  the CF statesave from kona
                    if ( 0 != (innerRC = trServise.updateSSlist(essId, konaOpt,
                             2).getCode())){
                         getLog().warning("getSSList() - Fail to create CFSS4Copy. RC=" + innerRC);
                         return new NISAResult(false, NISAResult.REASON_FAILURE_CREATE_CFSS4COPY);
                    }
                    getLog().info("getSSList() - CFSS4Copy created OK");
                    // update the CF list
                    if (0 != (innerRC = trServise.updateSSlist(essId, konaOpt,
                                    1).getCode())){
                        getLog().warning("getSSList() - Fail update CF sslist. RC=" + innerRC);
                        result = new NISAResult(false, NISAResult.REASON_FAILURE_SS_FILELIST_NOT_FOUND);
                        return result;
                    }
                    // the sslist from the CF
                    srcDir = getProperty("CF_SRC_SS_DIR");
                    break;
            }// switch
        }catch (Exception e){
            getLog().warning("getSSList() - fail updateSSlist." +
                         "the Exception is:\n " + getExceptionStackTrace(e));
            return new NISAResult(false, NISAResult.REASON_FAILURE_ESSNI_EXCEPTION);
        }
        // copy the sslist
        String sslistName = getProperty("STATESAVE_LIST_FILE_NAME");
        File sslistFile = copySSFile(password, userName, CSMAddr[konaNum], srcDir, destDir, sslistName );
        if (null == sslistFile){
            getLog().warning("getSSList() - Fail to copy the sslist");
            return new NISAResult(false, NISAResult.REASON_FAILURE_COPY_FILES);
        }
        // turn the file to array
        String[] sslistArr = fileList2array(sslistFile);
        if (null == sslistArr){
            getLog().warning("getSSList() - Fail converet sslist to array");
            // This failure returns code 1, unlike the other failures here.
            return new NISAResult(false, 1);
        }
        // the sslist file is no longer needed
        sslistFile.delete();
        result.setArray(sslistArr);
        getLog().info("getSSList() - Finish. listZize=" + sslistArr.length);
        return result;
    }// getSSList

    /**
     * Copies a single statesave file of the given kona to the send2IBM directory,
     * files that are not of the statesave files type are zipped with the header
     */
    protected NISAResult copySSFile(NIServices services, NIESSID essId, String ssFileName, NIKonaOption konaOpt){
        // This single-file copy works without the sslist passes. The name alone decides the source
        // directory and whether a header is needed.
        getLog().info("copySSFile() - Start. essid-"+ essId + " ssFile-" + ssFileName + " kona-" + konaOpt);
        String srcDir = null;
        boolean h0Needed = true;

       // files of the statesave files type are on the DA partition, the others come from the CF with a header
        if (ssFileName.matches(".*" + getProperty("STATESAVE_FILES_TYPE"))){
            h0Needed = false;
            srcDir = getProperty("DA_SRC_SS_DIR");
        }else{
            srcDir = getProperty("CF_SRC_SS_DIR");
        }

       File destDir = getSend2IBMDir();
        if (null == destDir){
            return new NISAResult(false, NISAResult.REASON_FTP_SENTDIR_INVALID);
        }
        // get the CSM and check the pre-conditions
        NISAResult result = null;
        if (! (result = preCond(services, essId, destDir)).isSuccessful()){
            return result;
        }
        String[] CSMAddr = result.getArray();

        String userName = getProperty("MN_USER_NAME");
        Object subKey = null;

       // get the right kona ip and the password
        int konaNum = (konaOpt instanceof NIKonaLeft) ? 0 : 1;
        // Get the MN root password for scp commands
        String password = getPassword(essId, services, konaNum);
        if (null == password){
            return new NISAResult(false, NISAResult.REASON_FAILURE_ESSNI_GET_PASSWORD);
        }

        // copy the file
        File sslistFile = copySSFile(password, userName, CSMAddr[konaNum], srcDir, destDir,ssFileName);
        if (null == sslistFile){
            return new NISAResult(false, NISAResult.REASON_FAILURE_COPY_STATESAVE);
        }

        // A non-DA file is zipped with its header into <name>.zip, and both unzipped files are
        // deleted afterwards.
        if (h0Needed){
           File headerFile = copySSFile(password, userName, CSMAddr[konaNum], srcDir,
                    destDir, getProperty("HEADER_SUFFIX"));
            //files array
            File[] newFile = {headerFile, sslistFile};
            File zippedfile = zipFiles(destDir, ssFileName + ".zip", newFile);
            if (null == zippedfile){
                getLog().warning("copySSFile() - fail - zip SS & header");
                if (null != headerFile) {
                    headerFile.delete();
                }
                return new NISAResult(false, NISAResult.REASON_FAILURE_COPY_STATESAVE);
            }
            if (null != headerFile) {
                headerFile.delete();
            }
            sslistFile.delete();
            sslistFile = zippedfile;
            // The reported name becomes the zip's name, not the name that was requested.
            ssFileName = sslistFile.getName(); // for return only
       }

       // Only the bare file name is returned here, while copyAll returns absolute paths.
       result.setCopiedFiles(new String[]{ssFileName});
       return result;
    }
}// NIStateSave
