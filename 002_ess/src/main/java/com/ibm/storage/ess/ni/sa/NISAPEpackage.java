/*
 * Builds one diagnostic package zip per kona of a storage system through an ESSNI connection, and
 * also builds a single zip of the locally held SMC logs. createAndCopy checks preconditions and
 * obtains one trace service, then runs createAndCopyOneKona for kona 0 and then kona 1. Each run
 * asks the kona to create its package, copies three files back with an external copy command
 * (polling if creation timed out), and names the zip from one of those files. It adds local GUI,
 * ESSNI, DsCli and SM logs to the first successful kona only, then zips and deletes its temp
 * directory. collectSMCLogs runs the same four log collectors into a temp directory and zips it
 * under a name built from the customer name, configured defaults and a timestamp. The fields
 * password, zipName and copyLogs carry state between these steps, so the calls on one instance
 * depend on running one after another.
 */
package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.NIKonaLeft;
import com.ibm.storage.ess.ni.option.NIKonaOption;
import com.ibm.storage.ess.ni.option.NIKonaRight;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;
import com.ibm.storage.ess.ni.services.NITraceService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class creates the PE package of each kona and copies it to the GUI
 * client. This class also creates the customer SMC logs zip file.
 */
public class NISAPEpackage {

    /**
     * Read once in the constructor and appended by buildZipName after the name read from the
     * peName file; it ends every package zip name.
     */
    private final String zipNameSuffix;

    /**
     * Remote path on the kona, written after "host:/" in copyPEPackage; each fetched file name is
     * concatenated directly onto the end of this value with no separator added.
     */
    private final String pePackageSrc;

    /**
     * Set per kona by createAndCopyOneKona before any copy and read by copyPEPackage when it
     * builds the copy arguments; after a run it still holds the value for the last kona that got
     * that far.
     */
    private String password;

    /**
     * Set to true at the start of each createAndCopy and cleared by the first kona that reaches
     * the log step. The local logs therefore go into kona 0's package when kona 0 succeeds, and
     * otherwise into kona 1's.
     */
    private boolean copyLogs;

    /**
     * Full path of the zip built by the latest successful createAndCopyOneKona. createAndCopy
     * saves kona 0's value in a local and sets this field to null before kona 1 runs, so each
     * kona's name is kept separately.
     */
    private String zipName;

    /**
     * Name of the remote file fetched with each package, and of the local copy buildZipName reads;
     * its first line becomes the base of the zip name.
     */
    private String peName;

    /**
     * Both property reads happen once per instance, so a later change to those properties does not
     * reach an instance that already exists.
     */
    public NISAPEpackage() {
        zipNameSuffix =
            NISAUtilities.getProperty("PE_PACKAGE_ZIP_SUFFIX");

        pePackageSrc =
            NISAUtilities.getProperty("PEPACKAGE_SRC");

        password = null;
        copyLogs = true;
        zipName = null;
        peName = "peName";
    }

    /**
     * create the PE packages of both konas into the send2IBM directory
     * 
     * @param essniConnection
     *            should be connected
     * @param essId
     *            get the PE packages from the konas of this ESS
     * @return the result, the created zip files are in getCopiedFiles()
     */
    public NISAResult createAndCopy(NIServices essniConnection,
        NIESSID essId){
        
        // A nonzero initial error from NISAUtilities stops each public entry point at once and is
        // returned as the failure code, before anything is logged or created.
        if(0 != NISAUtilities.getInitialError())
            return new NISAResult(false,NISAUtilities.getInitialError());
        
        NISAUtilities
            .getLog()
            .info(
                "\ncreateAndCopy() - Starat. essId=" + essId + "\n");

        // The packages are written into the shared send directory from NISAUtilities; null means
        // it could not be resolved, and no kona is contacted.
        File destinationDir = NISAUtilities.getSend2IBMDir();
        if (null == destinationDir) {
            NISAUtilities.getLog().warning(
                    "createAndCopy() - fail to getthe send2IBM dir ");
            return new NISAResult(false,NISAResult.REASON_SEND2IBM_DIR_INVALID);
        }

        // The two-argument form only supplies the destination and logs the result; all the work is
        // in the overload below.
        NISAResult res = createAndCopy(essniConnection, essId, destinationDir);
        // The code is logged in hexadecimal, so a code of 26 appears as "1a" in the log.
        NISAUtilities.getLog().info("\ncreateAndCopy() - Finish, rc = " + Integer.toHexString(res.getCode()) + "\n");

        return res;
    }

    /**
     * 
     * @param essniConnection 
     * @param essId -
     *            get the PE packages from the konas of this ESS
     * @param destinationDir -
     *            the directory to generate the PEPackage into. the method
     *            will create here temp dirs, that will be deleted, the zip
     *            files stay in it
     * @return the result. the created zip files are in getCopiedFiles()
     */
    public NISAResult createAndCopy(NIServices essniConnection,
            NIESSID essId, File destinationDir){

        // Repeated here because this overload is public and can be called directly with any
        // destination directory.
        if(0 != NISAUtilities.getInitialError())
            return new NISAResult(false,NISAUtilities.getInitialError());
        
        NISAUtilities.getLog().info(
            "NISAPEpackage.createAndCopy() start: destinationDir = "+
            destinationDir);
        
        // Index 0 holds kona 0's hostname and index 1 holds kona 1's; both come from the array in
        // the precondition result.
        String konaHostName[]; //will hold the konas hostnames

        //check that all essId exists, and connection established,
        //and get the konas hostname parameter
        NISAResult precondResult =
            NISAUtilities.preCond(essniConnection, essId, destinationDir);
        // On success or partial success precondResult itself is returned. Only its copied files,
        // code and success flag are changed below, so anything else preCond put in it reaches the
        // caller unchanged.
        if(!precondResult.isSuccessful()){
            NISAUtilities.getLog().warning(
                "createAndCopy() - Fail preCond");
            return precondResult;
        }
        //get the konas hostname parameter
        konaHostName = precondResult.getArray(); 

        
        //get the date of the reef
        NISAMonitor m = new NISAMonitor();
        // The reef date is read through kona 0's hostname only. It is informational, so a failure
        // to resolve the name is logged and the package work goes on.
        InetAddress ip = null;
        try {
            // Only UnknownHostException is caught here, so a name that cannot be resolved is the
            // only failure of this step that the method absorbs.
            ip = InetAddress.getByName(konaHostName[0]);
            m.pDate(ip);
        } catch (UnknownHostException e2) {
            //if can't get just write warning and continue the main process
            NISAUtilities.getLog().warning(
                "createAndCopy() - can't get the reef date." +
                "\n the Exception is: \n" +
                NISAUtilities.getExceptionStackTrace(e2));
        }
        
        // One trace service is fetched here and shared by both kona calls. Without it neither
        // package can be requested, so this is a hard failure for the whole call.
        NITraceService traceService = essniConnection.getTraceService();
        if(null == traceService){
            NISAUtilities.getLog()
                .warning("NISAPEpackage.createAndCopy() finish - " +
                "Fail to get the raceServise(): " +
                "in ESSNI command essniConnection.getTraceService()");
            
            return new NISAResult(false,NISAResult.REASON_FAILURE_ESSNI_GET_TRACESERVICE);
        }
        NISAUtilities.getLog().info(
            "NISAPEpackage.createAndCopy() finish getTraceService() - OK");

        //start the main process

        NISAResult res;
        // Reset so the first kona to succeed in this run collects the local logs, even if an
        // earlier run on this instance cleared the flag.
        copyLogs = true;
        
        // Holds kona 0's zip path, because the zipName field is overwritten when kona 1 runs.
        String zipName0=null;
        // Do the main process for kona 0
        try{
            // Any exception, including the declared ESSNI exceptions, becomes
            // REASON_FAILURE_ESSNI_EXCEPTION, so a failure on kona 0 never prevents the attempt on
            // kona 1.
            res = createAndCopyOneKona(
                0, 
                essniConnection,
                essId, 
                destinationDir, 
                konaHostName[0],
                traceService);
        }catch (Exception e) {
            NISAUtilities.getLog().warning(
                "NISAPEpackage.createAndCopy() - Fail in " +
                "createAndCopyOneKona for kona 0. the Exception is: " +
                "\n" +
                NISAUtilities.getExceptionStackTrace(e));
            res = new NISAResult(false,NISAResult.REASON_FAILURE_ESSNI_EXCEPTION);
        }
        //check fail/success of kona 0
        if(!res.isSuccessful()){
            // A kona 0 failure is only logged; the method always goes on to kona 1 and decides the
            // outcome from both results below.
            NISAUtilities.getLog().warning(
                "NISAPEpackage.createAndCopy() " +
                "createAndCopyOneKona() - Fail for kona 0 - " +
                "continue to kona 1 \n" +
                "There will be no PE_Package from kona 0.");
        }else{
            NISAUtilities.getLog().info(
                "NISAPEpackage.createAndCopy() " +
                "createAndCopyOneKona() - OK for kona 0");
            
            // Copied before zipName is cleared, so this is the only place kona 0's path survives.
            zipName0 = zipName;
        }

        // Cleared so that kona 0's name cannot be reported as kona 1's when kona 1 fails before it
        // builds a name of its own.
        zipName = null;      

        
        // Do the main process for kona 1
        NISAResult res1; //the result of kona 1 
        try{
            // Reads konaHostName[1], so the precondition array must hold at least two entries.
            res1 = createAndCopyOneKona(
                1, 
                essniConnection,
                essId, 
                destinationDir, 
                konaHostName[1],
                traceService);
        }catch (Exception e) {
            NISAUtilities.getLog().warning(
                "NISAPEpackage.createAndCopy() - Fail in " +
                "createAndCopyOneKona for kona 1. the Exception is: " +
                "\n" +
                NISAUtilities.getExceptionStackTrace(e));
            res1 = new NISAResult(false,NISAResult.REASON_FAILURE_ESSNI_EXCEPTION);
        }
         
        //if kona 0 fail but kona 1 succeed
        if(!res.isSuccessful() && res1.isSuccessful()){
            // Partial success: only kona 1's zip is reported, with code
            // REASON_FAILURE_NODE_0_RECOVERABLE. The success flag that preCond set is not changed
            // here.
            NISAUtilities.getLog().warning(
                "createAndCopy() - success kona 1 only");
            precondResult.setCopiedFiles(new String[]{zipName});
            precondResult.setCode(NISAResult.REASON_FAILURE_NODE_0_RECOVERABLE);
        }
        //if kona 1 fail but kona 0 succeed
        else if(res.isSuccessful() && !res1.isSuccessful()){
            // Mirror case: only kona 0's zip is reported, with code
            // REASON_FAILURE_NODE_1_RECOVERABLE.
            NISAUtilities.getLog().warning(
                "createAndCopy() - success kona 0 only");
            precondResult.setCopiedFiles(new String[]{zipName0});
            precondResult.setCode(NISAResult.REASON_FAILURE_NODE_1_RECOVERABLE);
        }
        //both konas fail
        else if(!res.isSuccessful() && !res1.isSuccessful()){
            // Only total failure returns a new result. The two per-kona codes are dropped and
            // REASON_FAILURE_CREATE_PEPACKAGE is reported in their place.
            NISAUtilities.getLog().warning(
                "createAndCopy() - Fail both konas");
            return new NISAResult(false,NISAResult.REASON_FAILURE_CREATE_PEPACKAGE);
        }
        //both konas succeeded
        else{
            // The copied files keep kona order, kona 0 first and then kona 1; the code set by
            // preCond is left as it is.
            precondResult.setCopiedFiles(new String[]{zipName0,zipName});
            NISAUtilities.getLog().info(
                "createAndCopy() finish - OK successful");
            precondResult.setSuccessful(true);
        }

        // Worked outcomes: both succeed gives two files; kona 0 fails and kona 1 succeeds gives
        // one file with NODE_0_RECOVERABLE; kona 0 succeeds and kona 1 fails gives one file with
        // NODE_1_RECOVERABLE.
        return precondResult;
    }

    /**
     * generate one package zip per kona.
     * @param konaNum
     *            should be 0 or 1
     * @param essniConnection
     * @param essId
     *            get the PE package from the kona of this ESS
     * @param destinationDir -
     *            the directory to generate the PEPackage into. the method
     *            will create here a temp dir, that will be deleted, the zip
     *            file stays in it
     * @param konaHostName - 
     *            the hostname of the kona to get the PEPackage from it
     * @param traceService
     * @return NISAResult
     * @exception NIUnavailableServerException
     * @exception NIUnsupportedException
     * @exception NIUnauthorizedServerException
     * @exception NIServerException
     */
    private NISAResult createAndCopyOneKona(
        int konaNum, 
        NIServices essniConnection,
        NIESSID essId,
        File destinationDir,
        String konaHostName,
        NITraceService traceService)
    throws NIUnavailableServerException,
    NIUnsupportedException,
    NIUnauthorizedServerException,
    NIServerException{
        
        // Steps run in this order: password, temp subdir, remote create, copy with optional
        // polling, zip name, local logs once, zip, delete the temp dir. Each early return leaves
        // in place whatever the earlier steps already created.
        NISAUtilities.getLog().info(
            "NISAPEpackage.createAndCopyOneKona() Start - " +
            "OK for kona " + konaNum + " the kona hostName = " + konaHostName);
        
        //check the argument
        if(null==konaHostName){
            // A null hostname is reported as REASON_FAILURE_ESSNI_GET_NET_PORTS, before any
            // password lookup or directory work happens.
            NISAUtilities
                .getLog()
                .warning(
                    "NISAPEpackage.createAndCopyOneKona() - Fail - " +
                    "The paramter kona_hostName = " + konaHostName);
            return new NISAResult(false,NISAResult.REASON_FAILURE_ESSNI_GET_NET_PORTS);
        }
        
        //initialize ESSNI objects according to konaNum
        NIKonaOption konaOption;
        String destinationSubDirName;
        // Any konaNum other than 0 is treated as kona 1 and gets the right-kona option and
        // subDir_1.
        if(0 == konaNum){
            konaOption = NIKonaLeft.Option;
            // The two konas use different subdir names, so their temp files never mix inside
            // destinationDir even though the runs share it.
            destinationSubDirName = "subDir_0";            
        }else{
            konaOption = NIKonaRight.Option;
            destinationSubDirName = "subDir_1";
        }           
        
        //get the password of the kona
        password = NISAUtilities.getPassword(essId, essniConnection, konaNum);
        // The copy arguments cannot be built without a password, so a null password ends this kona
        // before its temp directory is created.
        if(null == password){
            NISAUtilities.getLog().warning(
                "NISAPEpackage.createAndCopyOneKona() " +
                "Fail to get password for kona " + konaNum);
            return new NISAResult(false,NISAResult.REASON_FAILURE_ESSNI_GET_PASSWORD);
        }
        NISAUtilities.getLog().info(
            "NISAPEpackage.createAndCopyOneKona() " +
            "finish get password - OK");
        
        //create directory in this instance with this konaNum
        File destinationDirTmp = getSubDir(destinationDir,destinationSubDirName);
        if(null == destinationDirTmp){
            NISAUtilities.getLog()
                .warning("NISAPEpackage.createAndCopyOneKona() finish - " +
                    "Fail in getSubDir() for kona " + konaNum);
                
            return new NISAResult(false,NISAResult.REASON_FAILURE_INVALID_FILE);
        }
        NISAUtilities.getLog().info(
            "NISAPEpackage.createAndCopyOneKona() - finish getSubDir - OK ");
        
        //call the ESSNI method which creates the pePackage on the kona.
        //a NITimeoutServerException means the package is still being
        //created, so the copy is retried (polling) with the configured
        //number of tries and sleep time
        boolean pollingOption = false;
        // An unsuccessful result from createPEPackage is a hard failure. A
        // NITimeoutServerException instead turns on polling, since the package may still be in
        // progress. Other NI exceptions leave this method and are caught by createAndCopy.
        try{
            if(!traceService.createPEPackage(essId,konaOption).isSuccessful()){
                NISAUtilities.getLog()
                .warning("NISAPEpackage.createAndCopyOneKona() finish - " +
                    "Fail in ESSNI NITraceService.createPEPackage() " +
                    "for kona " + konaNum);
                
                return new NISAResult(false,NISAResult.REASON_FAILURE_CREATE_PEPACKAGE);
            }
            NISAUtilities.getLog()
                .info("NISAPEpackage.createAndCopyOneKona() " +
                    "- finish createPEPackage - Ok for kona " + konaNum);
            
        }catch(NITimeoutServerException tse){
            NISAUtilities.getLog()
            .info("NISAPEpackage.createAndCopyOneKona() - waiting " +
               " createPEPackage caught NITimeoutServerException " +
               "for kona " + konaNum);
            
              // Polling also changes the final failure code: if every copy attempt fails, the kona
              // is reported as a creation failure rather than a copy failure.
              pollingOption = true;
        }
              
        // Defaults when creation returned normally: a single copy attempt with no sleep before it.
        int poll_waiting_msec,maxTries;
        poll_waiting_msec=0;
        maxTries = 1;
       
        //if it caught the timeout exception in the block above
        if(pollingOption){
            //read those two parameters of sleep and 
            //retries- the time to polling
            maxTries = 
                NISAUtilities.getIntProperty("COPY_PEPACKAGE_MAX_TRIES");
            
            // Both values come from properties each time polling starts, so they can be tuned
            // without code changes.
            poll_waiting_msec =
                NISAUtilities.getIntProperty("COPY_PEPACKAGE_SLEEP_TIME");
            
            NISAUtilities.getLog()
            .info("NISAPEpackage.createAndCopyOneKona() " +
                "- Start polling on kona " + konaNum + " " +
                "with " + poll_waiting_msec + " millis intervals " +
                "for " + maxTries + " maximum tries");
            
            // Clamped so that at least one attempt always runs, which also makes sure res is
            // assigned before it is read below.
            if(maxTries<1) maxTries=1;
        }
              
        //copy the pePackage, with polling if needed
        NISAResult res = null;
        // Each attempt sleeps first, so with polling the total wait can reach maxTries times
        // poll_waiting_msec; for example 10 tries at 30000 ms wait up to 300 seconds. The loop
        // stops at the first successful copy.
        for(int polling = 0; polling<maxTries; polling++){
            // An interrupt only cuts this sleep short; the copy attempt still runs.
            try{Thread.sleep(poll_waiting_msec);}catch (InterruptedException e) {}           
            // Each attempt copies all three files into the same temp dir again, and res keeps only
            // the result of the last attempt.
            res=copyPEPackage(konaNum,konaHostName,destinationDirTmp);   
            if(res.isSuccessful()) break;
        }//for
        
        //if succeeded to copy the pePackage
        if(res.isSuccessful()){
            NISAUtilities.getLog()
                .info("NISAPEpackage.createAndCopyOneKona() " +
                    "- finish copyPEPackage for kona " + konaNum + " - OK ");
            
            // The zip name is built from the peName file that was just copied, so this step
            // depends on a successful copy.
            zipName = buildZipName(destinationDirTmp);
            
            if(null == zipName){
                NISAUtilities
                    .getLog()
                    .warning(
                        "NISAPEpackage.createAndCopyOneKona() - Failed in " +
                        "buildZipName for kona " + konaNum + " the zipName = "+
                        zipName);
                return new NISAResult(false,NISAResult.REASON_FAILURE_COPY_PEPACKAGE);
            }
            NISAUtilities.getLog()
                .info("NISAPEpackage.createAndCopyOneKona() - " +
                    "finish buildZipName - OK, the zipName =  " + zipName);
            
            // Only the first successful kona of a createAndCopy run enters this block. Each of the
            // four collectors logs its own failure and the run continues, so missing local logs
            // never fail the package.
            if(true == copyLogs){
                //get the GUI logs and perfs
                if(0 != copyGUILogs(destinationDirTmp)){
                    NISAUtilities.getLog()
                        .warning("NISAPEpackage.createAndCopyOneKona() - " +
                            "Fail to copyGUILogs " +
                            "- there will be no logs from the GUI in the " +
                            "pePackage zip file");
                }else{
                    NISAUtilities.getLog()
                    .info("NISAPEpackage.createAndCopyOneKona() - " +
                        "finish copyGUILogs - OK " +
                        "- the logs are in the package of kona " + konaNum);
                }
                
    
                //get Essni logs and perfs
                if(0 != copyEssniLogs(destinationDirTmp)){
                    NISAUtilities.getLog()
                        .warning("NISAPEpackage.createAndCopyOneKona() - " +
                            "Fail  to copyEssniLogs " +
                            "- there will be no logs from the Essni in the " +
                            "pePackage zip file");
                }else{
                    NISAUtilities.getLog()
                        .info("NISAPEpackage.createAndCopyOneKona() " +
                            "- finish copyEssniLogs - OK " +
                            "-  the logs are in the package of kona " + 
                            konaNum);
                }            
              
                //get the DsCli logs and perfs
                if(0 != copyDsCliLogs(destinationDirTmp)){
                    NISAUtilities.getLog()
                        .warning("NISAPEpackage.createAndCopyOneKona() - " +
                            "Fail to copyDsCliLogs " +
                            "- there will be no logs from the DsCli in the " +
                            "pePackage zip file");
                }else{
                    NISAUtilities.getLog()
                        .info("NISAPEpackage.createAndCopyOneKona() - " +
                            "finish copyDsCliLogs - OK " +
                            "- the logs are in the package of kona " + konaNum);
                }
                      
                //get the SM logs and perfs
                if(0 != copySMLogs(destinationDirTmp)){
                    NISAUtilities.getLog()
                        .warning("NISAPEpackage.createAndCopyOneKona() - " +
                            "Fail to copySMLogs " +
                            "- there will be no logs from the SM in the " +
                            "pePackage zip file");
                }else{
                    NISAUtilities.getLog()
                        .info("NISAPEpackage.createAndCopyOneKona() - " +
                            "finish copySMLogs - OK " +
                            "- the logs are in the package of kona " + konaNum);
                }
                // Cleared even when all four collectors failed, so the second kona does not
                // collect the local logs again.
                copyLogs = false;
            }//if

            // createZip archives the temp dir into zipName, which buildZipName placed beside the
            // temp dir. A nonzero return and an IOException both give
            // REASON_FAILURE_ZIP_ALL_PEPACKAGE, and the temp dir is then left in place.
            try {
                if (0 != NISAUtilities.createZip(zipName,
                    destinationDirTmp)) {
                    return new NISAResult(false,NISAResult.REASON_FAILURE_ZIP_ALL_PEPACKAGE);
                }
            } catch (IOException e) {
                NISAUtilities.getLog()
                    .warning("NISAPEpackage.createAndCopyOneKona() - " +
                        "Fail in NISAUtilities.createZip method " +
                        "for kona " + konaNum + " the Exception is : \n" +
                        NISAUtilities.getExceptionStackTrace(e));
                return new NISAResult(false,NISAResult.REASON_FAILURE_ZIP_ALL_PEPACKAGE);
            }
            NISAUtilities.getLog()
            .info(
                "NISAPEpackage.createAndCopyOneKona() - finish createZip - OK ");

            
            // The zip already exists, so a failure to remove the temp dir is only logged and the
            // kona still counts as a success.
            boolean res2 = NISAUtilities.delDir(destinationDirTmp);
            if(!res2){
                NISAUtilities.getLog()
                    .warning("NISAPEpackage.createAndCopyOneKona() - " +
                        "Fail to delDir for directory = " +
                        destinationDirTmp.getAbsolutePath());
            }else{
                NISAUtilities.getLog()
                    .info("NISAPEpackage.createAndCopyOneKona() - " +
                        "finish createZip - OK to delDir for directory = " +
                        destinationDirTmp.getAbsolutePath());                
            }

            NISAUtilities.getLog()
                .info("NISAPEpackage.createAndCopyOneKona() - " +
                    "finish OK for kona " + konaNum);
            
            // Success carries no data; the caller reads the zip path from the zipName field.
            return new NISAResult(true,0);
        }//if res.isSuccessful()
        
        // After polling, a failed copy is reported as REASON_FAILURE_CREATE_PEPACKAGE, since the
        // package may never have been finished. Without polling, the copy's own result is passed
        // on, such as REASON_FAILURE_UNKNOWN_OS or code 2.
        if(pollingOption){
            NISAUtilities.getLog()
            .warning("NISAPEpackage.createAndCopyOneKona() finish - " +
                "Fail in ESSNI NITraceService.createPEPackage() " +
                "for kona " + konaNum);
            
            return new NISAResult(false,NISAResult.REASON_FAILURE_CREATE_PEPACKAGE);            
        }else{
            NISAUtilities.getLog()
            .warning("NISAPEpackage.createAndCopyOneKona() - " +
                "Failed in copyPEPackage for kona " + konaNum);
        
            return res;
        }
    }

  
    /**
     * create subDir in the destination dir
     * 
     * @param destinationDir
     *            the directory in which the sub dirs created
     * @param subDirName
     *            the sub dir name to create, an existing one is deleted first
     * @return subDir the created sub dir or null on failure
     */
    private File getSubDir(File destinationDir, String subDirName) {

        NISAUtilities.getLog().info(
                "NISAPEpackage.getSubDir() Start. subDir name = " + subDirName);

        // The name is resolved under destinationDir, so nested calls build one path level per
        // call.
        File subDir = new File(destinationDir, subDirName);
        // An existing entry of this name is deleted with its contents, so the caller always starts
        // from an empty directory. If that delete fails, null is returned instead of reusing old
        // content.
        if (subDir.exists()) {
            NISAUtilities.getLog().info(
                    ".getSubDir() the dir exist - try to delete it");
            if (!NISAUtilities.delDir(subDir)) {
                NISAUtilities.getLog().warning(
                        "getSubDir() - Fail to delete the exist subdir "
                                + subDir.getAbsolutePath());
                return null;
            }
            NISAUtilities.getLog().info(
                    ".getSubDir() finish delete exists_dir - OK");
        }

        // mkdir creates only the last level, so destinationDir must already exist. A false result,
        // for example from a missing parent, gives null.
        if (!subDir.mkdir()) {
            NISAUtilities.getLog().warning(
                    ".getSubDir() - Fail to mkdir for "
                            + destinationDir.getAbsolutePath() + "/"
                            + subDirName);
            return null;
        }
        NISAUtilities.getLog().info(
                ".getSubDir()" + " finish  - OK " + subDir.getAbsolutePath()
                        + " created");

        return subDir;
    }

    /**
     * check if a directory is a folder
     * 
     * @param dir -
     *            the directory we would to validate
     * @return the if the directory is folder or not
     */
    private boolean isValidDir(File dir) {
        // isDirectory is false both for a missing path and for a plain file, and both cases are
        // logged as warnings. Most "Not valid dir" lines come from optional log folders that are
        // absent.
        if (!dir.isDirectory()) {
            NISAUtilities.getLog().warning("isValidDir() - Not valid dir "+dir);
            return false;
        }
        NISAUtilities.getLog().info("isValidDir() - is a valid dir "+dir);
        return true;
    }

    /**
     * copy the pePackage files from the kona
     * 
     * @param konaNum
     *            the kona number, for logging
     * @param konaHostName
     *            the hostname of the kona to copy from
     * @param destinationDir
     *            the parent directory to copy the files into
     * @return the result
     */
    private NISAResult copyPEPackage(int konaNum,String konaHostName,File destinationDir) {

        //the files to copy:
        //the pepackage.tar.gz
        //peName- contain the convention name we will give to the zip
        //header
        
        NISAUtilities.getLog().info(
            "NISAPEpackage.copyPEPackage() "+
            "- start copy the pePackage for kona " + konaNum);
        
        // copyCommand is declared outside the loop so the final log line can show it.
        // successResponse stays null on Linux, so ourExec gets no expected response text there.
        String copyCommand=null;
        String successResponse=null;   
        
        // Windows arguments are "-pw <password> <user>@<host>:/<src>" followed by the file name.
        // The destination is wrapped in quotes so a path with spaces stays one argument.
        String winSource =
            "-pw "+password+ " "+
            NISAUtilities.getProperty("MN_USER_NAME")+"@"+
            konaHostName+":"+"/"+
            pePackageSrc;
        String winDestination =
            " \""+destinationDir.getAbsolutePath()+"\"";
        
        // The Linux form puts the password first with no flag in front of it, so the command from
        // COPY_PEPACKAGE_LNX has to take it in that position.
        String linuxSource =
            password+" "+
            NISAUtilities.getProperty("MN_USER_NAME")+"@"+
            konaHostName+":"+"/"+
            pePackageSrc;
        // Unlike the Windows destination, this path is not quoted.
        String linuxDestination =
            " "+destinationDir.getAbsolutePath();
        
        // The three files are fetched in this order and each must succeed. peName holds the
        // literal "peName" set in the constructor, and it is both the remote name and the local
        // name.
        String[] files = new String[]{"pepackage.tar.gz", peName, "header"};
    
        //the ourExec() result
        int copyResult=-1; 
        try {   
            //for each file
            for(int i=0;i<files.length;i++){
                String copyArgs=null;
                String copySource=null;
                String copyDestination=null;
                // The OS is tested again for each file. A host that is neither Linux nor Windows
                // fails on the first file, before anything is copied.
                if(NISAUtilities.linuxOs()){
                    copyCommand =
                        NISAUtilities.getProperty("COPY_PEPACKAGE_LNX");
                    copySource=linuxSource;
                    copyDestination=linuxDestination;
                    // For example, on Linux the header file gives "<password>
                    // <user>@<host>:/<PEPACKAGE_SRC>header <dir>", with the file name glued
                    // directly to the source path.
                    copyArgs = copySource+ files[i]+ copyDestination;

                }else if(NISAUtilities.winOs()){
                    copyCommand =
                        NISAUtilities.getProperty("COPY_PEPACKAGE_WIN");
                    copySource=winSource;
                    copyDestination=winDestination;
                    copyArgs = copySource+ files[i]+ copyDestination;
                    successResponse =
                        NISAUtilities.getProperty("SCP_RESPONSE");
                    
                }else{
                    System.err
                    .println("can not recognized the Operation System type");
                    NISAUtilities.getLog().warning(
                        "NISAPEpackage.copyPEPackage() - "+
                        "Fail - can not recognized the Operation System");
                    return new NISAResult(false,NISAResult.REASON_FAILURE_UNKNOWN_OS);
                }  
                // A nonzero exit code ends the copy with REASON_FAILURE_COPY_PEPACKAGE. Files
                // already copied in this attempt stay in the directory.
                copyResult =
                    NISAUtilities.ourExec(copyCommand, copyArgs, successResponse,null);
                if(0 != copyResult){
                    NISAUtilities.getLog().warning(
                        "NISAPEpackage.copyPEPackage() - " +
                        "Fail to copy " + files[i]);
                    return new NISAResult(false,NISAResult.REASON_FAILURE_COPY_PEPACKAGE);
                }
            }//for each file 
        } catch (Throwable e) {
            // Any error while building or running the commands becomes a result with code 2, so it
            // cannot escape into the polling loop in createAndCopyOneKona.
            NISAUtilities.getLog().warning(
                "NISAPEpackage.copyPEPackage() - " +
                "Fail - for kona " + konaNum+ " the exception is " +
                "\n " + 
                NISAUtilities.getExceptionStackTrace((Exception) e));
            
            return new NISAResult(false,2);
        }

        NISAUtilities.getLog().info(
            "NISAPEpackage.copyPEPackage() " +
            "- finish copy the pePackage - OK " +
            "- for kona " + konaNum +
            " command name " + copyCommand);
        
        return new NISAResult(true,0);
    }

    /**
     * copy the files of a directory whose names match a pattern, skipping
     * lock files and sub directories
     * 
     * @param destinationDir -
     *            where to copy the logs
     * @param logsDir -
     *            the logs are in this dir
     * @param logNameSuffix -
     *            the regular expression the log names match
     * @return the number of copied files
     */
    private int copyLogs(File destinationDir, File logsDir, String logNameSuffix) {

        NISAUtilities.getLog().info(
            "NISAPEpackage.copyLogs() Start. destDir name = " 
            +destinationDir+" srcDir  name = "+logsDir+" match = "+logNameSuffix);

        // listFiles gives entries in no guaranteed order, so the order of the copy log lines can
        // change between runs.
        File[] files = logsDir.listFiles();
        int filesFound =0;
        int filesCopied=0;
        
        // The returned count includes only regular files that were copied; matching subdirectories
        // are logged and skipped, and the method never recurses.
        for (int i = 0; i < files.length; i++) {
            
            // Names matching ".*.lck" are skipped before the pattern test, so even the ALL_FILES
            // pattern never copies them.
            if(files[i].getName().matches(".*.lck")) continue;
            
            // String.matches must match the whole name, so logNameSuffix has to be a full-name
            // regular expression; "abc.*" matches "abc.log" but "abc" alone does not.
            if (files[i].getName().matches(logNameSuffix)) {
                NISAUtilities.getLog().info(
                "getLogs() - found file "+files[i].getName());

                if (files[i].isDirectory()) {
                    NISAUtilities.getLog().info(
                    files[i].getName()+" is directory");
                } else {
                    filesFound++;
                    // The destination keeps the source name, so a file of that name already in
                    // destinationDir is overwritten by copyFile.
                    File destinationFile =
                        new File(destinationDir.getAbsoluteFile() +
                            File.separator +
                            files[i].getName());
                    
                    // copyFile returns 0 on success; any other code is logged here and the file is
                    // not counted.
                    int copyFileRes = copyFile(files[i],destinationFile);
                    if(0 != copyFileRes){
                        NISAUtilities.getLog().warning("getLogs() - " +
                            "Fail copy "+files[i].getName()+
                            " to "+destinationDir.getName()+
                            " RC= "+copyFileRes);
                    }
                    else{
                        NISAUtilities.getLog().info("copyLogs() - " +
                            "OK - copied " +
                            " "+files[i].getName()+
                            " to "+destinationDir.getName());
                        filesCopied++;
                    }
                } 
            } //if get matched
        } // for

        // A partial copy is only logged, and the caller gets the success count; for example 5
        // files found and 3 copied returns 3.
        if(filesFound > filesCopied)
            NISAUtilities.getLog().warning(
                "copyLogs() - "+
                "Fail to copy all the log files. found logs = " +
                filesFound + " successfully copied = " +filesCopied);
        
        NISAUtilities.getLog().info(
            "NISAPEpackage.copyLogs()" +
            " Finish ");
        
        return filesCopied;
    }

    /**
     * copy the Essni logs and trace files into the ESSNI sub directory and its
     * SERVER and OFFLINE sub directories, and write the netstat and version
     * information
     * 
     * @param destinationDir -
     *            where to copy the logs
     * @return success
     */
    private int copyEssniLogs(File destinationDir) {

        NISAUtilities.getLog().info(
            "NISAPEpackage.copyEssniLogs() " +
            "- Start, the dest dir = " + destinationDir.getAbsolutePath());

        //the sub directory in which the ESSNI logs will be placed
        File destinationESSNIsubDir;

        //hold the ESSNI home directory
        String essniHome = null; 

        //hold the ESSNI directory name string
        String destinationESSNISubDirName =
            NISAUtilities.getProperty("ESSNI_DIR");
       
        //hold the ESSNI server logs directory name
        String essniLogsName =
            NISAUtilities.getProperty("ESSNI_LOGS_SERVER_DIR");

        File destinationEssniLogsSubDir = null;

        //hold the directory to copy the logs from
        File sourceLogsDir = null; 
        
        
        NISAUtilities.getLog().info("----------ESSNI---------------\n");
        
        //getSubDir() and write warning in case of Failure
        //is enough, if it Fail then use the destinationDir itself
        //also the main process will return success even if the 
        //log collect will Fail
        destinationESSNIsubDir =
            getSubDir(destinationDir, destinationESSNISubDirName);
        // If the ESSNI subdir cannot be created, the logs go straight into destinationDir rather
        // than being dropped.
        if (destinationESSNIsubDir == null) {
            NISAUtilities.getLog().warning(
                ".copyEssniLogs() - " +
                "Failed - " +
                "The ESSNI dir wasn't created - use "+destinationDir);
            destinationESSNIsubDir = destinationDir;  
        }

        // Any exception while resolving the ESSNI home or copying from the etc, bin and logs
        // folders ends the method with REASON_FAILURE_INVALID_FILE. The netstat and version steps
        // further down are then skipped.
        try {
            //get the ESSNI home directory
            essniHome =
                NISAUtilities.getEnvVariable(NISAUtilities.getProperty
                        ("ESSNI_HOME_ENV_NAME")
                        );

            //get the ESSNI etc directory
            File essniEtcDir = new File(essniHome
                    + File.separator
                    + NISAUtilities.getProperty("ESSNI_ETC_DIR"));

            //Validation
            if (isValidDir(essniEtcDir)) {

                int filesFound = copyLogs(
                        destinationESSNIsubDir,
                        essniEtcDir,
                        NISAUtilities.getProperty("MessageRouter"));

                // Only a count of exactly one is logged as found; zero, or several matches, are
                // logged as not copied.
                if (filesFound == 1)
                    NISAUtilities
                            .getLog()
                            .info(
                                    "MessageRouterRoutingInformation.txt" +
                                    "was found and copied successfully");
                else
                    NISAUtilities
                            .getLog().info(
                                    "MessageRouterRoutingInformation.txt" +
                                    "wasnt copied");
            } //if

            //get the java_dump and heap_dump files
            File essniBinDir = new File(essniHome
                    + File.separator
                    + NISAUtilities.getProperty("ESSNI_BIN_DIR"));

            //Validation
            if (isValidDir(essniBinDir)) {

                // Files matching the JAVACORE_FILES pattern are copied from the bin folder into
                // the same ESSNI subdir, next to the etc files.
                int filesFound = copyLogs(
                        destinationESSNIsubDir,
                        essniBinDir,
                        NISAUtilities.getProperty("JAVACORE_FILES"));
                NISAUtilities.getLog().info(
                        "were found " + filesFound + " javacore* files ");
            } //if

            //get the ESSNI logs directory
            File essniLogsDir = new File(essniHome
                    + File.separator
                    + NISAUtilities.getProperty("ESSNI_LOGS_DIR"));

            //Validation
            if (isValidDir(essniLogsDir)) {

                //getSubDir() and write warning in case of Failure
                //is enough, if it Fail then use the destinationESSNIsubDir itself
                //also the main process will return success even if the 
                //log collect will Fail
                destinationEssniLogsSubDir =
                    getSubDir(destinationESSNIsubDir, essniLogsName);
                // If the server subdir cannot be created, its files go into the ESSNI subdir
                // itself.
                if (destinationEssniLogsSubDir == null) {
                    NISAUtilities
                            .getLog()
                            .warning(
                            ".copyEssniLogs() - Failed - The SERVER sub dir " +
                            "wasnt created - use " + destinationESSNIsubDir);
                    destinationEssniLogsSubDir = destinationESSNIsubDir;  
                }

                // The source folder under logs and the destination subdir both use
                // ESSNI_LOGS_SERVER_DIR, so the copy keeps the same folder name.
                sourceLogsDir = new File(
                    essniLogsDir 
                    + File.separator 
                    + NISAUtilities.getProperty("ESSNI_LOGS_SERVER_DIR"));

                //Validation
                if (isValidDir(sourceLogsDir)) {
                    copyLogs( destinationEssniLogsSubDir, 
                        sourceLogsDir, 
                        NISAUtilities.getProperty("ALL_FILES"));
                } //if

                
                
                // The same variable is reused for the offline folder; the server folder's files
                // were already copied, so only the reference changes.
                destinationEssniLogsSubDir =
                    getSubDir(destinationESSNIsubDir, 
                        NISAUtilities.getProperty("ESSNI_LOGS_OFFLINE_DIR"));
                if (destinationEssniLogsSubDir == null) {
                    NISAUtilities
                            .getLog()
                            .warning(
                            ".copyEssniLogs() - " +
                            "Failed - " +
                            "The SERVER sub dir wasnt created - use " + destinationESSNIsubDir);
                    destinationEssniLogsSubDir = destinationESSNIsubDir;  
                }

                sourceLogsDir = new File(
                    essniLogsDir 
                    + File.separator 
                    + NISAUtilities.getProperty("ESSNI_LOGS_OFFLINE_DIR"));

                //Validation
                if (isValidDir(sourceLogsDir)) {
                    copyLogs(destinationEssniLogsSubDir, sourceLogsDir, 
                        NISAUtilities.getProperty("ALL_FILES"));
                } 


            } //if
            
        } catch (Exception e) {
            NISAUtilities
                    .getLog()
                    .warning(
                    ".copyEssniLogs() - " +
                    "Fail - " + 
                    "can't get the essniHomeDir = " + essniHome
                    + NISAUtilities.getExceptionStackTrace(e));
            return NISAResult.REASON_FAILURE_INVALID_FILE;
        }

        //get the netstat trace file
        String essniJarName =
            NISAUtilities.getProperty("ESSNI_SRV_JAR");
        
        // Built from the essniHome resolved inside the try above. It is checked with isValidDir
        // only just before the jar commands run.
        File essniLibDir = new File(
            essniHome + File.separator + NISAUtilities.getProperty("ESSNI_LIB_DIR"));

        // The java, jre and jre bin folders are checked one inside the other, and the netstat and
        // version step runs only when all three exist. The java executable itself comes from the
        // REEF_JAVA_DIR_ENV_NAME variable.
        File javaDir =
            new File(essniHome + File.separator
                + NISAUtilities.getProperty("ESSNI_JAVA_DIR"));

        //Validation
        if (isValidDir(javaDir)) {

            File essniJavaJre =
                new File(
                        javaDir + File.separator
                        + NISAUtilities.getProperty("ESSNI_JAVA_JRE_DIR"));

            //Validation
            if (isValidDir(essniJavaJre)) {
                //validate the java meant for the essni jar
                if (isValidDir(new File(essniJavaJre + File.separator
                        + NISAUtilities.getProperty("ESSNI_JAVA_JRE_BIN_DIR")))) {

                    // readme.txt receives date, time and the server jar output joined together;
                    // netstat.log receives date, time and the netstat output.
                    File dummyDestination = new File(
                            destinationESSNIsubDir,
                            "readme.txt");

                    // essniClientVersion receives the client jar output directly and is kept as it
                    // is, not joined with anything.
                    File essniVersion = new File(
                            destinationESSNIsubDir,
                            "essniClientVersion");

                    File destinationFileName =
                        new File(destinationESSNIsubDir,
                            "javaJarCmd");

                    File dateTraceFile = new File(
                        destinationESSNIsubDir,
                            "date");

                    File timeTraceFile = new File(
                        destinationESSNIsubDir,
                            "time");

                    File commnd =
                        new File(destinationESSNIsubDir,
                                "command");

                    File netstatOutFile =
                        new File(destinationESSNIsubDir,
                                "netstat.log");

                    // The order of this array is the order of content in each joined file: date,
                    // then time, then command output.
                    File[] forAppend=new File[3];
                    forAppend[0]=dateTraceFile;
                    forAppend[1]=timeTraceFile;
                    forAppend[2]=commnd;

                    try {
                         
                        //echo the date trace info
                        if(NISAUtilities.winOs()){
                            // On Windows date and time come from "cmd /c date /t" and "cmd /c time
                            // /t" into separate files; on Linux only the date command is run. A
                            // failed command only logs.
                            int resultEchoDate =
                               NISAUtilities.ourExec("cmd /c date", "/t", null,dateTraceFile.getAbsolutePath());
                        
                            if (0!=resultEchoDate) {
                               NISAUtilities.getLog().warning("Failed to exec cmd /c date");
                           }
                             
                           //echo the time trace info
                            int resultEchoTime =
                               NISAUtilities.ourExec("cmd /c time", "/t", null,timeTraceFile.getAbsolutePath());

                           if (0!=resultEchoTime) {
                               NISAUtilities.getLog().warning("Failed to exec cmd /c time");
                           }
                        }else if(NISAUtilities.linuxOs()){
                            int resultEchoDate =
                                NISAUtilities.ourExec("date", "", null,dateTraceFile.getAbsolutePath());                            
                            if (0!=resultEchoDate) {
                                NISAUtilities.getLog().warning("Failed to exec cmd date");
                            }                            
                        }

                        //exec the netstat programm
                        int resultNetstat =
                            NISAUtilities.
                            ourExec("netstat","-n",null,commnd.getAbsolutePath());
                        
                        if (0!=resultNetstat) {
                            NISAUtilities.getLog().warning("Failed to exec command: netstat -n");
                        }

                        //java -jar on the ESSNI server and client jars,
                        //on Windows the jar path is quoted
                        if(isValidDir(essniLibDir)){
                            
                        // The java path is the directory named by REEF_JAVA_DIR_ENV_NAME plus bin
                        // and java, built with File.separator so it suits the host OS.
                        String essniHomevar = 
                            NISAUtilities.getEnvVariable(
                                NISAUtilities.getProperty("REEF_JAVA_DIR_ENV_NAME"));
                        String exes = File.separator + "bin" + File.separator + "java";
                        File destinationJavaClass =
                            new File(essniLibDir + File.separator + essniJarName);
                        String fileName2="";
                        // On Windows the jar path is quoted so that spaces in the path stay one
                        // argument.
                        if(NISAUtilities.winOs()){
                            fileName2 ="\"" + destinationJavaClass.getAbsolutePath()+"\"";
                        }else{
                            fileName2 = destinationJavaClass.getAbsolutePath();                            
                        }

                       
                            // Runs the java executable with the server jar path as its argument.
                            // Its output goes to javaJarCmd, which is later joined into
                            // readme.txt, and a failure only logs.
                            int resultJavaJarCMD = 
                               NISAUtilities.ourExec(essniHomevar + exes, fileName2, null,destinationFileName.getAbsolutePath());
                           
                            if (0!=resultJavaJarCMD) {
                                NISAUtilities.getLog().warning("Failed to exec command: java -jar ESSNIServer.jar");
                            }
                           
                            String essniClientJarName =
                                NISAUtilities.getProperty("ESSNI_CLNT_JAR");
                            File destinationJavaClassClient =
                                new File(essniLibDir + File.separator + essniClientJarName);
                                String fileName3="";
                                if(NISAUtilities.winOs()){
                                    fileName3 ="\"" + destinationJavaClassClient.getAbsolutePath()+"\"";
                                }else{
                                    fileName3 = destinationJavaClassClient.getAbsolutePath();                            
                                }  

                           
                                // The client jar is run the same way, but its output goes straight
                                // to essniClientVersion.
                                int resultJavaJarCMDClient = 
                                   NISAUtilities.ourExec(essniHomevar + exes, fileName3, null,essniVersion.getAbsolutePath());
                         
                             
                                if (0!=resultJavaJarCMDClient) {
                                    NISAUtilities.getLog().warning("Failed to exec command: java -jar ESSNIClient.jar");
                                }                           
                        }//isValidDir(essniLibDir)
                       
                        //copy the netstat output to the netstatOutFile, now still in commnd
                        NISAUtilities.concatFiles(netstatOutFile,forAppend);
                        // Slot 2 is switched to javaJarCmd only after the first join, so
                        // readme.txt gets the jar output and netstat.log does not.
                        forAppend[2]=destinationFileName;

                        NISAUtilities.concatFiles(dummyDestination,forAppend);

                        // The four intermediate files are deleted after joining, so each output
                        // appears only in the joined files; a false from the delete chain is only
                        // logged.
                        boolean res2 =
                                dateTraceFile.delete() && timeTraceFile.delete()
                                        && commnd.delete()
                                        && destinationFileName.delete();

                        if (!res2) {
                            NISAUtilities.getLog().warning(
                                    "Fail to delete file one or more files: " +
                                    "date, time, command, javaJarCmd");
                        }
                    } catch (Exception e) {
                        // Failures in the netstat and version step are only logged, and the method
                        // still returns 0.
                        NISAUtilities.getLog().warning(".copyEssniLogs() - " +
                            "Fail to get netstat or ESSNIServer. " +
                            "The exception is : \n" +
                            NISAUtilities.getExceptionStackTrace(e));
                        // the main process will not return Fail
                    }

                }// if jre bin is valid

            }// if jre is valid

        } // if java dir is valid

        NISAUtilities
                .getLog()
                .info(
                "NISAPEpackage.copyEssniLogs() "+
                "- Finish OK ");

        // Returns 0 whenever the home-directory step did not throw, even if every optional folder
        // was missing, so collectSMCLogs counts this collector as a success in that case.
        return 0;
    }

    /**
     * copy the GUI logs
     * @param destinationDir -
     *            where to copy the logs
     * @return success
     */
    private int copyGUILogs(File destinationDir) {

        NISAUtilities.getLog().info(
        "NISAPEpackage.copyGUILogs() "+
        "- Start, the dest dir = " + destinationDir.getAbsolutePath());

        String logName =
            NISAUtilities.getProperty( "GUI_LOG_NAME" );
        String logsName =
            NISAUtilities.getProperty( "GUI_LOGS_NAME" );
        String destinationSubDirName =
            NISAUtilities.getProperty( "GUI_DIR" );
        String logsSrv1Name =
            NISAUtilities.getProperty( "LOGS_SRV1_NAME" );
        //the reef java directory, the GUI logs are located relative to it
        File guilogs;


        NISAUtilities.getLog().info("------------GUI---------------\n");
        
        //getSubDir() and write warning in case of Failure
        //is enough, if it Fail then use the destinationDir itself
        //also the main process will return success even if the 
        //log collect will Fail
        File destinationDirTmp = getSubDir(destinationDir,destinationSubDirName);
        // If the GUI subdir cannot be created, every GUI log goes straight into destinationDir.
        if (destinationDirTmp == null) {
            NISAUtilities.getLog().warning("copyGUILogs() - " +
                "Failed - to create GUI sub dir - use "+destinationDir);
            destinationDirTmp = destinationDir;  
        }
        
        try {
            // The GUI logs are found relative to the parent of the directory named by
            // REEF_JAVA_DIR_ENV_NAME; for example, if it names <root>/java, the logs folder looked
            // for is <root>/<GUI_LOGS_NAME>. An IOException from the lookup fails the collector.
            guilogs =
                new File(NISAUtilities.getEnvVariable(NISAUtilities
                        .getProperty("REEF_JAVA_DIR_ENV_NAME")));
        } catch (IOException e) {
            NISAUtilities
                    .getLog()
                    .warning(
                            "copyGUILogs() - Fail - can not build the GUIlogs dir. "
                            + "the Exception is: \n"
                            + NISAUtilities.getExceptionStackTrace(e));
            return NISAResult.REASON_FAILURE_FILE_NOT_FOUND;
        }
        
        String ds6000LogDirName =
            NISAUtilities.getProperty( "DS6000_LOG_DIR" );
        // The folder name is read from GUI_LOGS_NAME. The same property is used again for
        // logOnProp, one directory higher.
        File ds6000Logs = new File(guilogs.getParent() +
            File.separator +
            logsName);

        // Only when this folder exists are it and its LOGS_SRV1_NAME subfolder copied; the
        // subfolder is looked for only inside it.
        if (isValidDir(ds6000Logs)) {
            //hold the destination sub directory-  into this lets copy the original
            File destinationGUIsubDirDS6000 = 
                getSubDir(destinationDirTmp, ds6000LogDirName);
            
            if (destinationGUIsubDirDS6000 == null) {
                NISAUtilities
                        .getLog()
                        .warning("copyGUILogs() - Failed - to create " +
                            "destGUISubDirDS6000 - use "+destinationDirTmp);
                destinationGUIsubDirDS6000 = destinationDirTmp;
            }

            // copyLogs does not recurse, so the srv1 subfolder below needs its own copy into its
            // own destination.
            copyLogs(
                    destinationGUIsubDirDS6000,
                    ds6000Logs,
                    NISAUtilities.getProperty("ALL_FILES"));

            // copy from log Srv1
            String srv1SubDirName =
                NISAUtilities.getProperty( "LOGS_SRV1_NAME" );
            File srv1Logs = new File(ds6000Logs.getPath() + 
                    File.separator +
                    logsSrv1Name);
            
            // The srv1 destination is created beside the other GUI subfolders in
            // destinationDirTmp, not inside the copied logs folder.
            if (isValidDir(srv1Logs)) {
                
                File destinationGUIsubDirSrv1 =
                    getSubDir(destinationDirTmp, srv1SubDirName);
                if (destinationGUIsubDirSrv1 == null) {
                    NISAUtilities.getLog().warning(
                        "copyGUILogs() - Failed - to create " +
                        "destGUISubDirSrv1 - use "+destinationDirTmp);
                    destinationGUIsubDirSrv1 = destinationDirTmp;
                }
                
                copyLogs(
                        destinationGUIsubDirSrv1,
                        srv1Logs,
                        NISAUtilities.getProperty("ALL_FILES"));
            }
        }         
        
        
        //get the GUI logs from app
        String AppSrvLogDirName = 
            NISAUtilities.getProperty( "APP_SRV_LOG" );
        // The app logs folder is a sibling of the GUI logs folder, under the same parent, named by
        // GUI_LOG_NAME.
        File appLogs = new File(guilogs.getParent() +
            File.separator +
            logName);
        
        // If this folder is missing nothing is copied from it, but the SM steps below still run,
        // since baseLog depends only on its parent.
        if (isValidDir(appLogs)){
            
            File destinationGUIsubDirAppLog = 
                getSubDir(destinationDirTmp, AppSrvLogDirName);
            
            if (destinationGUIsubDirAppLog == null) {
                NISAUtilities
                        .getLog()
                        .warning("copyGUILogs() - Failed - to create " +
                            "destGUISubDirAppLog - use "+destinationDirTmp);
                destinationGUIsubDirAppLog = destinationDirTmp;
            }
            
            copyLogs(
                    destinationGUIsubDirAppLog,  
                    appLogs,
                    NISAUtilities.getProperty("ALL_FILES"));
        }
        //get the SM configuration and logs
        File baseLog =  new File(appLogs.getParent());

        // baseLog, the parent of appLogs, is the same directory as the parent of guilogs. The SM
        // configuration folder lies five named levels below it, one property per level.
        String ipsoft = NISAUtilities.getProperty("SMSRV_APPL_CNFG");
        String ipsoftCells = NISAUtilities.getProperty("SMSRV_APPL_CNFG_CELLS");
        String ipsoftCellsDN = NISAUtilities.getProperty("SMSRV_APPL_CNFG_CELLS_DN");
        String ipsoftCellsDNnodes  = NISAUtilities.getProperty("SMSRV_APPL_CNFG_CELLS_DN_NODES");
        String ipsoftCellsDNnodesDN  = NISAUtilities.getProperty("SMSRV_APPL_CNFG_CELLS_DN_NODES_DN");

        // combine starts with a separator, for example "/a/b/c/d/e" for five level names, so it
        // can be appended directly to baseLog's absolute path.
        String combine = File.separator + ipsoft +
        File.separator + ipsoftCells +
        File.separator + ipsoftCellsDN +
        File.separator + ipsoftCellsDNnodes +
        File.separator + ipsoftCellsDNnodesDN;
        

        File smProp = new File(baseLog.getAbsolutePath() + combine);
        
        if (isValidDir(smProp)){
            // The five-level destination is built with nested getSubDir calls, each creating one
            // level inside the one before and deleting any existing folder of that name first.
            // Only the final null is checked, with a fallback to destinationDirTmp.
            File destinationGUIsubDirProp = 
            getSubDir(getSubDir(getSubDir(getSubDir(getSubDir(destinationDirTmp, ipsoft),ipsoftCells),ipsoftCellsDN),ipsoftCellsDNnodes),ipsoftCellsDNnodesDN);
            if (destinationGUIsubDirProp == null) {
                NISAUtilities
                        .getLog()
                        .warning("copyGUILogs() - Failed to create subDir " +
                            	 combine+ "\n  - use "+destinationDirTmp);
                destinationGUIsubDirProp = destinationDirTmp;
            }
            copyLogs(
                    destinationGUIsubDirProp,
                    smProp,
                    NISAUtilities.getProperty("ALL_FILES"));
        }
        String SMsrvLogDirName = NISAUtilities.getProperty("SM_SRV_LOG");
        // Uses the same GUI_LOGS_NAME as ds6000Logs, but one directory higher, under the parent of
        // baseLog.
        File logOnProp = new File(baseLog.getParent() + File.separator + logsName);
       
        if (isValidDir(logOnProp)) {
            File destinationGUIsubDirSMlogs = 
            getSubDir(destinationDirTmp,  SMsrvLogDirName);
           
            if (destinationGUIsubDirSMlogs == null) {
                NISAUtilities
                    .getLog()
                    .warning("copyGUILogs() - Failed - to create " +  
                        		"destGUISubDirSMlogs - use " + destinationDirTmp);
                destinationGUIsubDirSMlogs = destinationDirTmp;
            }
            copyLogs(
                destinationGUIsubDirSMlogs,
                logOnProp,
                NISAUtilities.getProperty("ALL_FILES"));
        }
        
        
        NISAUtilities
        .getLog()
        .info(
        "NISAPEpackage.copyGUILogs() - "+
        "Finish OK ");

        // Returns 0 once the REEF java variable has been resolved, even if none of the optional
        // folders existed.
        return 0;
    }
    
    
    
    
    /**
     * copy logs from DsCli
     * @param destinationDir -
     *            where to copy the logs
     * @return success
     */
    private int copyDsCliLogs(File destinationDir) {
        
        NISAUtilities.getLog().info(
                "NISAPEpackage.copyDsCliLogs() "+
                "- Start, the destDir = " + destinationDir.getAbsolutePath());

        File dscli;
        // The pattern must match the whole name: ".*" followed by any one character and then
        // "log", so both "dscli.log" and "xlog" match.
        String destFilesExpr = ".*.log";
        // Relative path appended to the home directory below, for example <home>/dscli/log.
        String dscliLog = "dscli" + File.separator + "log";
        File destinationSubDir = null; 
        
        String destinationSubDirName =
            NISAUtilities.getProperty("CLI_DIR");
        
        NISAUtilities.getLog().info("----------CLI-----------------\n");

        //getSubDir() and write warning in case of Failure
        //is enough, if it Fail then use the destinationDir itself
        //also the main process will return success even if the 
        //log collect will Fail
        destinationSubDir = getSubDir(destinationDir,destinationSubDirName); 
        if (null == destinationSubDir) {
            NISAUtilities.getLog().warning(
                ".copyDsCliLogs() - " +
                "Failed - " +
                "The CLI sub dir wasnt created - use "+destinationDir);
            destinationSubDir = destinationDir;
        }
              
        try {
            String dscliLogField=null;
            
            // The home directory comes from the USERPROFILE environment variable on Windows and
            // from the user.home system property on Linux.
            if(NISAUtilities.winOs())
                dscliLogField = NISAUtilities.getEnvVariable("USERPROFILE");
            else if(NISAUtilities.linuxOs())
                dscliLogField = System.getProperty("user.home"); 
            

            String dscliLogDirName =  dscliLogField+File.separator+dscliLog;
            
            if (null != dscliLogDirName) {
                
                NISAUtilities.getLog().info(
                    ".copyDsCliLogs() - " +
                    "the logs dir = "+dscliLogDirName);
                
                dscli = new File(dscliLogDirName);
            } else {
                NISAUtilities
                        .getLog()
                        .warning(
                          ".copyDsCliLogs() - "+
                          "fail to get the logs dest dir = null");
                
                return NISAResult.REASON_FAILURE_FILE_NOT_FOUND;
            }
            
        } catch (IOException e) {
            NISAUtilities.getLog()
                    .warning(
                            "copyDsCliLogs() - fail to get the dscli log directory. The Exception is: \n"
                                    + NISAUtilities.getExceptionStackTrace(e));
            return NISAResult.REASON_FAILURE_FILE_NOT_FOUND;
        }

        // A missing DsCli log folder returns REASON_FAILURE_INVALID_FILE, so collectSMCLogs does
        // not count this collector.
        if(!isValidDir(dscli))
            return NISAResult.REASON_FAILURE_INVALID_FILE;

        // The count of copied files is not checked, so an empty log folder still returns 0.
        copyLogs(destinationSubDir, dscli, destFilesExpr);
        
        NISAUtilities.getLog().info(
                "NISAPEpackage.copyDsCliLogs() "+
                "- Finish OK ");

        return 0;
    }

 
    /**
     * copy the SM related logs
     * @param destinationDir -
     *            where to copy the logs
     * @return success
     */
    private int copySMLogs(File destinationDir) {

        NISAUtilities
                .getLog()
                .info(
                "copySMLogs() - start, the dest dir = " +
                destinationDir.getAbsolutePath());
        
        //hold the SA logs file names pattern
        String saSuffix = NISAUtilities.getProperty( "SA_LOG_NAME"); 
        
        File saLogsDir = null;
        

        String destinationSubDirName = 
            NISAUtilities.getProperty( "SA_DIR");
                
        File destinationSAsubDir= null;


        NISAUtilities.getLog().info("-----------SA-----------------\n");

        //getSubDir() and write warning in case of Failure
        //is enough, if it Fail then use the destinationDir itself
        //also the main process will return success even if the 
        //log collect will Fail
        destinationSAsubDir = getSubDir(destinationDir,destinationSubDirName);
        if (destinationSAsubDir == null) {
            NISAUtilities.getLog().warning(
                "copySMLogs() - " +
                "Failed - The SA sub dir wasnt created - use "+destinationDir);
            
            destinationSAsubDir = destinationDir;
        }
        
        String saDir;
        try {
            // The SA logs folder is the directory named by REEF_HOME_DIR_ENV_NAME plus
            // SA_LOGS_DIR; an IOException from the lookup fails the collector.
            saDir = NISAUtilities.getEnvVariable(
                NISAUtilities.getProperty("REEF_HOME_DIR_ENV_NAME")) 
                + File.separator 
                + NISAUtilities.getProperty("SA_LOGS_DIR");
            }catch (IOException e1) {
                NISAUtilities.getLog()
                        .warning(
                        "copySMLogs() - Fail - can not build the SAlogs dir. " +
                        "the Exception is: \n" +
                        NISAUtilities.getExceptionStackTrace(e1));
                return NISAResult.REASON_FAILURE_FILE_NOT_FOUND;
            }
        
        NISAUtilities.getLog().info("copySMLogs() -  the logsDir name =  "+saDir);
        
            saLogsDir =new File(saDir);
        // A missing SA folder stops here, before the remote and install steps, because those steps
        // read from this folder or its grandparent.
        if (!isValidDir(saLogsDir)) {
            return NISAResult.REASON_FAILURE_INVALID_FILE;
        }
        //getting the logs files from the SA
        copyLogs(destinationSAsubDir, saLogsDir, saSuffix+".*");

        // The SA copy just above adds ".*" to saSuffix to make a prefix pattern; for example "abc"
        // becomes "abc.*", which matches "abc" and "abc.1".
        String remote = NISAUtilities.getProperty( "REMOTE_DIR" ); 
        //Creating the remote dir
        File destinationRemotesubDir = null;

        NISAUtilities.getLog().info("---------Remote-----------------\n");

        //getSubDir() and write warning in case of Failure
        //is enough, if it Fail then use the destinationDir itself
        //also the main process will return success even if the 
        //log collect will Fail
        destinationRemotesubDir = getSubDir(destinationDir,remote);
        if (destinationRemotesubDir == null) {
            NISAUtilities.getLog().warning(
                    "copySMLogs() - " +
                    "Failed - The Remote sub dir wasnt created - use "+destinationDir);
            destinationRemotesubDir = destinationDir;
        }
        
        //hold the remote logs file names pattern
        String remoteSuffix = NISAUtilities.getProperty( "REMOTE_LOG_NAME"); 
        // Unlike the SA pattern, these three properties are used as given, so each must already
        // match whole file names.
        String ModemSeffix = NISAUtilities.getProperty( "MODEM_LOG_NAME");
        String TCPPMHsuffix = NISAUtilities.getProperty ( "TCP_PMH_LOG_NAME");

        //copying the remote logs from the SA logs dir
            copyLogs(destinationRemotesubDir, saLogsDir, remoteSuffix);
        
            // The remote, modem and TCP PMH logs all come from the SA logs folder and go into the
            // one Remote subdir.
            copyLogs(destinationRemotesubDir, saLogsDir, ModemSeffix);
      
            copyLogs(destinationRemotesubDir, saLogsDir, TCPPMHsuffix);
       

        //Creating the install dir
        File destinationInstallsubDir = null;
        
        String install = NISAUtilities.getProperty( "INSTALL_DIR" );
        String installLogsDirName = NISAUtilities.getProperty( "INSTALL_LOG_DIR" );

        File installLogsDir = null;

        NISAUtilities.getLog().info("---------Install-----------------\n");

        // The install logs folder is the grandparent of the SA logs folder plus INSTALL_LOG_DIR.
        File filtParent2=saLogsDir.getParentFile();
        installLogsDir = new File(filtParent2.getParent()+
            File.separator+
            installLogsDirName);

        if (isValidDir(installLogsDir)) {
            // The install subdir is created only when its source folder exists.
            destinationInstallsubDir = getSubDir(destinationDir,install);
            if (destinationInstallsubDir == null) {
                NISAUtilities.getLog().warning(
                        "copySMLogs() - " +
                        "Failed - The Install sub dir wasnt created - use "+destinationDir);
                destinationInstallsubDir = destinationDir;
            }
            //copying the logs file from install
            String installSuffix =
                NISAUtilities.getProperty("INSTALL_LOG_NAME");
            
            copyLogs(destinationInstallsubDir, installLogsDir, installSuffix);
        } else {
            // A missing install folder makes the collector report failure, even though the SA and
            // remote logs were already copied.
            return NISAResult.REASON_FAILURE_INVALID_FILE;
        }

        NISAUtilities.getLog().info(
                "copySMLogs() - " +
                "Finish OK ");

        return 0;

    }

    /**
     * copy one text file line by line.
     * 
     * @param sourceFile
     * @param destinationFile
     * @return 0 on success, an error code otherwise
     */
    private int copyFile(File sourceFile, File destinationFile) {

        BufferedReader sourceFileBR = null;
        PrintWriter destinationFilePW = null;
        
        try {
            // The copy is text only: each line is written again with the platform line separator,
            // so a last line without an ending gains one.
            sourceFileBR = new BufferedReader(new FileReader(sourceFile));
            destinationFilePW =  new PrintWriter(
                    new BufferedWriter(new FileWriter(destinationFile)));

            String line;
            while (null != (line = sourceFileBR.readLine())) {
                destinationFilePW.println(line);
            }
        } catch (Throwable e) {
            // Any error during the copy, including failing to open either file, gives
            // REASON_FAILURE_COPY_FILES; the finally block still closes whatever was opened.
            NISAUtilities.getLog()
                    .warning("NISAPEpackage.copyFile() - "+
                    		"Failed - when try to copy file - " +
                    		sourceFile.getName() +
                    " - Exception is :\n " +
                    NISAUtilities.getExceptionStackTrace((Exception) e));
            return NISAResult.REASON_FAILURE_COPY_FILES;
        }finally{
            // The writer is closed first so its buffer is flushed. Only the reader's close can
            // throw IOException here, and the return inside finally then replaces any earlier
            // result with REASON_FAILURE_CLOSE_FILE.
            try{
                if( null != destinationFilePW) destinationFilePW.close();
                if( null != sourceFileBR) sourceFileBR.close();
            }catch (IOException e) {
                NISAUtilities
                        .getLog()
                        .warning(
                                "copyFile() - fail to close file. The Exception is: \n"
                                        + NISAUtilities
                                                .getExceptionStackTrace(e));
                return NISAResult.REASON_FAILURE_CLOSE_FILE;
            }
        }

        NISAUtilities.getLog().info("NISAPEpackage.copyFile() "+
                "- Copy file " + sourceFile.getName() + " - OK");
        return 0;
    }

    /**
     * get the convention name of the package from the peName file copied
     * from the kona, and build the zip file name from it
     * 
     * @return the zip file name, or null on failure
     */
    private String buildZipName(File destinationDir) {
       
        NISAUtilities.getLog().
            info("buildZipName() Start - destDir = "+
                    destinationDir.getAbsolutePath());
        
        //hold the string we will manipulate to the file name
        String zipName;
        zipName = null;
        // The zip is placed in the parent of the temp dir, so it sits next to subDir_N and is not
        // deleted with it.
        String destination = destinationDir.getParent()+ System.getProperty("file.separator");

        //the file which contain the pepackage name
        File peFile = new File( destinationDir.getAbsoluteFile() + 
            File.separator +
            peName);
        
        BufferedReader inPeFileReader = null;
        
        try{
            inPeFileReader =                
                new BufferedReader(new FileReader(peFile));
            // Only the first line is used; an empty file gives null, which is rejected below.
            zipName = inPeFileReader.readLine();
                              
        }catch(Exception e){
            NISAUtilities.getLog()
                .warning("NISAPEpackage.buildZipName() - " +
                    "Fail to get the convention name from file "+peName);
            return null;
        }
        
        // Closed after reading; a failure to close is only logged and the name is still used.
        try{ inPeFileReader.close();}
        catch(IOException e){
            NISAUtilities.getLog().warning(
                "buildZipName() - fail to close the file. the Exception is :\n" +
                NISAUtilities.getExceptionStackTrace(e));
        }
          
        if (null == zipName) {
                NISAUtilities.getLog().warning(
                    "buildZipName() - " +
                    "Fail to get the zip name from "+peName);
                return null;
        }
               
        // For example, with parent "/d/", a first line "PKG1" and suffix ".zip", the name becomes
        // "/d/PKG1.zip".
        zipName = destination +                  
                zipName+
                zipNameSuffix;

        //the zip file has to be created directly in the destination parent dir
        try {
            // Both sides are made canonical, so a first line with separators or "..", such as
            // "../x", resolves outside destination and gives null.
            File zipParent = new File(zipName).getCanonicalFile().getParentFile();
            if (null == zipParent
                    || !zipParent.equals(new File(destination).getCanonicalFile())) {
                NISAUtilities.getLog().warning(
                    "buildZipName() - " +
                    "the name from " + peName + " is not a plain file name");
                return null;
            }
        } catch (IOException e) {
            NISAUtilities.getLog().warning(
                "buildZipName() - fail to resolve the zip name. the Exception is :\n" +
                NISAUtilities.getExceptionStackTrace(e));
            return null;
        }
                
        
        //delete the file peName, continue anyway
        if(!peFile.delete()){
            // The peName file is deleted so it is not packed into the zip built from this
            // directory; a failed delete is only logged.
            NISAUtilities.getLog().warning(
                    "buildZipName() - Fail to delete the file " +
                    peName +
                    " the proccess continue");
        }

        NISAUtilities.getLog().
            info("buildZipName() Finish OK the zip name = "+ zipName);        
        return zipName;
    } 
    

    /**
     * Uses args[1] as the mode and args[2] as the customer name; args[0] is never read. Prints the
     * result code.
     */
    public static void main(String[] args){
        System.out.println(
            "collectSMClogs.java - main - Start \n");
        NISAPEpackage pp = new NISAPEpackage();
        
        // equals is called on the literal, so a null args[1] simply does not match.
        if("collectSMClogs".equals(args[1]))
            {
                NISAResult result = pp.collectSMCLogs(args[2]);
                System.out.println("RC="+result.getCode());
           }
             
    }
   

    /**
     * First finds the serial number and company name, then collects the logs with the company name
     * as customer name. If a real serial was found, it renames the zip so the file name carries
     * that serial instead of the default.
     */
    public NISAResult collectSMCLogs(NIServices essniConnection,
                                     NIESSID essId,
                                     String companyName){

        NISAUtilities.getLog().
            info("collectSMCLogs(): " +
                 "Start essid=" + essId +
                 " compName=" + companyName);
        
        // Read here to compare against the serial that was found, and to locate the default serial
        // in the zip name.
        String defSerNum = NISAUtilities.getProperty("DEF_SERIAL_NUM");

        // Returns the serial at index 0 and the company name at index 1; each falls back to a
        // property default.
        String[] serial_num_customerName = 
            findSerNumCompName(essniConnection,essId, companyName);				  

        // A company name longer than 15 characters fails here with
        // REASON_FAILURE_BAD_CUSTOMER_NAME.
        NISAResult res = collectSMCLogs(serial_num_customerName[1]);

        // If collection failed, or the serial is still the default, the zip name is already
        // correct and the result is returned as it is.
        if(!res.isSuccessful() || 0==serial_num_customerName[0].compareTo(defSerNum))   
                return res;
       
        String smclogsFileName = res.getCopiedFiles()[0];
        // Replaces the default serial that collectSMCLogs(String) put into the file name;
        // replaceFirst treats defSerNum as a regular expression and changes only its first match
        // in the path.
        String newFileName = 
            smclogsFileName.replaceFirst(defSerNum,serial_num_customerName[0]);
        
        // If the rename fails, the zip keeps its default name and the result still points to it.
        if(new File(smclogsFileName).renameTo(new File(newFileName)))
               res.setCopiedFiles(new String[]{newFileName});
        else NISAUtilities.getLog().warning("collectSMCLogs(): " +
              "failed to update smc logs file with serial num -> stay with default");
        return res;
    }

    /**
     * the main process of the customer SMC logs
     * @param customerName
     *            the customer name, at most 15 characters, used in the zip
     *            file name
     * @return the result, the zip file name is in getCopiedFiles()
     */
    public NISAResult collectSMCLogs(String customerName){
        
        // Same initial error check as createAndCopy; no temp directory is created when it fails.
        if(0 != NISAUtilities.getInitialError())
            return new NISAResult(false,NISAUtilities.getInitialError());
        
        NISAUtilities.getLog().info(
            "\ncollectSMCLogs() - Start customer_name12="+customerName+"\n");
               
        // Names over 15 characters are rejected, because the name fills a fixed 15-character field
        // of the file name.
        if(customerName.length()>15){
            NISAUtilities.getLog().warning(
                "collectSMCLogs() - Fail - bad customer name " +
                "\nrc = "+Integer.toHexString(
                    NISAResult.REASON_FAILURE_BAD_CUSTOMER_NAME));
            
            return new NISAResult(false,NISAResult.REASON_FAILURE_BAD_CUSTOMER_NAME);
        }

        //hold the file name
        StringBuffer buffer = new StringBuffer();
        
        // Each character that is not a letter or digit becomes '_', so "A&B Co" becomes "A_B_Co".
        for(int i=0;i<customerName.length(); i++){
            char c =  customerName.charAt(i);
            if(!Character.isLetterOrDigit(c)) buffer.append('_');
            else buffer.append(c);
        }
        // Padding inserts at the current end, which is the same as appending, so the field is
        // always exactly 15 characters; "A_B_Co" gains 9 underscores.
        if(customerName.length()<15){
            for(int i=0;i<(15-customerName.length());i++)
                buffer.insert(customerName.length()+i,'_');
        }
        customerName = buffer.toString();

        // The first part of the name is DEF_MTM, then DEF_SERIAL_NUM, then a dot; the
        // three-argument overload later looks for that serial to replace it.
        String middlePart =  NISAUtilities.getProperty("DEF_MTM")+  //MTM
            NISAUtilities.getProperty("DEF_SERIAL_NUM")+ //serial number
            ".";

        // The timestamp is 12 digits in local time, year down to seconds, so two runs in the same
        // second give the same name.
        String endPart=NISAUtilities.getProperty("PROBLEM_NUM_AND_PMH")+
            new SimpleDateFormat("yyMMddHHmmss").format(new Date())+
            NISAUtilities.getProperty("CLUSTER_TYPE_EXTENTION");

        // Full name: middle part, the 15-character customer field, then the problem and PMH part,
        // the timestamp and the cluster extension.
        String fileName =  middlePart+customerName+endPart;

                
                
                //create dir in which to place the tmp files
                File send2IBMDir = NISAUtilities.getSend2IBMDir();

                
               // A null send directory skips all collection and falls through to
               // REASON_FAILURE_CREATE_DIRECTORY at the end of the method.
               if(null != send2IBMDir){
                   
                   // getSubDir empties a tempName folder left from an earlier run, so only this
                   // run's logs are zipped.
                   File tempDir =
                    getSubDir(send2IBMDir, "tempName");
            if (null == tempDir) {
                NISAUtilities
                        .getLog()
                        .warning(
                                "collectSMCLogs() - " +
                                "Fail - tempDir wasnt created \nrc = "+
                                Integer.toHexString(
                                        NISAResult.REASON_FAILURE_CREATE_DIRECTORY));
                return new NISAResult(false,
                        NISAResult.REASON_FAILURE_CREATE_DIRECTORY);
            }
            
                // The zip is written in the send directory beside tempName, so deleting tempName
                // afterwards leaves it in place.
                final String zipFileName = tempDir.getParent() +File.separator + fileName;

            NISAUtilities.getLog().info(
                    "collectSMCLogs() - zipFileName=" + zipFileName);

            // Counts collectors that returned 0; as noted above, some return 0 even when their
            // optional folders are missing.
            int howManyLogsWeFound=0;
            
            //get the GUI logs and perfs
            if(0 != copyGUILogs(tempDir)){
                NISAUtilities.getLog().warning(
                    "collectSMCLogs() - " +
                    "Fail to collect GUI logs");
            }else{
                howManyLogsWeFound++;
                NISAUtilities.getLog().info(
                    "collectSMCLogs() " +
                    "- collected GUI logs successfully");
            }
            

            //get Essni logs and perfs
            if(0 != copyEssniLogs(tempDir)){
                NISAUtilities.getLog().warning(
                    "collectSMCLogs() - " +
                    "Fail to collect ESSNI logs");
            }else{
                howManyLogsWeFound++;
                NISAUtilities.getLog().info(
                    "collectSMCLogs() " +
                    "- collected ESSNI logs successfully");
            }            
          
            //get the DsCli logs and perfs
            if(0 != copyDsCliLogs(tempDir)){
                NISAUtilities.getLog().warning(
                    "collectSMCLogs() - " +
                    "Fail to collect DsCli logs");
            }else{
                howManyLogsWeFound++;
                NISAUtilities.getLog().info(
                    "collectSMCLogs() " +
                    "- collected DsCli logs successfully");
            }
                  
            //get the SM logs and perfs
            if(0 != copySMLogs(tempDir)){
                NISAUtilities.getLog().warning(
                    "collectSMCLogs() - " +
                    "Fail to collect SM logs");
            }else{
                howManyLogsWeFound++;
                NISAUtilities.getLog().info(
                    "collectSMCLogs() " +
                    "- collected SM logs successfully");
            }
                         
            // The run succeeds if at least one of the four collectors returned 0.
            if(howManyLogsWeFound==0){
                NISAUtilities.getLog()
                    .warning("collectSMCLogs() - Fail - no logs " +
                            "\nrc = "+Integer.toHexString(NISAResult.REASON_FAILURE_COPY_FILES)); 
                return new NISAResult(false,NISAResult.REASON_FAILURE_COPY_FILES);
            }

            NISAResult result;
            try {

                // A nonzero return or an IOException gives REASON_FAILURE_ZIP_ALL_SMC_LOGS, and
                // tempDir is then left in place.
                if(0 != NISAUtilities.createZip(zipFileName,tempDir)){
                    NISAUtilities.getLog().warning(
                            "collectSMCLogs() - Fail - zip file creation "+
                            "\nrc = "+Integer.toHexString(
                                    NISAResult.REASON_FAILURE_ZIP_ALL_SMC_LOGS));
                    result = new NISAResult();
                    result.setCode(NISAResult.REASON_FAILURE_ZIP_ALL_SMC_LOGS);
                    return result;
                }
                result = new NISAResult();
                result.setCopiedFiles(new String[]{zipFileName});
                NISAUtilities.getLog().info(
                    "collectSMCLogs() - "+zipFileName+"was created");
            } catch (IOException e) {
                NISAUtilities.getLog()
                        .warning("\n collectSMCLogs() - "
                                + "Fail, the exception is: \n"
                                + NISAUtilities.getExceptionStackTrace(e) +
                                "\n rc = "+Integer.toHexString(
                                        NISAResult.REASON_FAILURE_ZIP_ALL_SMC_LOGS));                
                result = new NISAResult();
                result.setCode(NISAResult.REASON_FAILURE_ZIP_ALL_SMC_LOGS);
                return result;
            }
           
            // The zip already exists, so a failure to delete the temp dir is only logged.
            if(!NISAUtilities.delDir(tempDir))
                NISAUtilities.getLog().warning("Failed to delete tempDir"); 

            // The expression equals howManyLogsWeFound, for example 3 out of 4.
            NISAUtilities
                .getLog()
                .info(
                    "Collected successfully " +
                    (4 - (4-howManyLogsWeFound)) + " out of 4 logs types"+
                    "\n collectSMCLogs() - Finished \n");
                            
            // The success flag is set only after the zip exists; the caller reads the zip path
            // from getCopiedFiles.
            result.setSuccessful(true);
            return result;
        }
            NISAUtilities.getLog()
                    .warning(
                            "collectSMCLogs() - Fail - send2IBMDir wasnt created " +
                            "\nrc = "+
                            Integer.toHexString((NISAResult.REASON_FAILURE_CREATE_DIRECTORY)));
            return new NISAResult(false,NISAResult.REASON_FAILURE_CREATE_DIRECTORY);
        }
    

    /**
     * Returns the serial number and company name for the zip name. Each lookup failure is logged
     * and replaced by a property default, so the method always returns both values.
     */
    private String[] findSerNumCompName(NIServices essniConnection,NIESSID essid,String compName){
        
        NISAUtilities.getLog().info("findSerNum_compName(): " +
                "Start " +
                "essid=" + essid + 
                " compName=" + compName);
 
        // Starts as an empty list, so the loop below still works when the fetch fails; get(0) on
        // an empty list throws and is caught in the serial step.
        List<NIESSDomainElement> eSSDomainElements = new ArrayList<NIESSDomainElement>();

        try {
            // A failure to list the ESSs is only logged; the method goes on with the empty list
            // and the default values.
            eSSDomainElements = 
                essniConnection.getInitialConfigurationService().
                    getESSs().getResourceList();
        } catch (Exception e1) {
            NISAUtilities.getLog().warning(
                "findSerNumCompName(): Exception while try to get list of essids \n" +
                NISAUtilities.getExceptionStackTrace(e1));  
        }

        /*
         * if compName is empty, get it from the given essid,
         * or from the first reachable ess of the server
         */
         
        if(null==compName || 0==compName.compareTo("")){
            // The default company name is set before the search, so it stays if no lookup
            // succeeds.
            compName = NISAUtilities.getProperty("DEF_COMPANY_NAME");
            NISAUtilities.getLog().info("findSerNum_compName(): " +
                "no compName -> search by using essid");
            
            // With no essid, the loop walks the listed ESSs and stops at the first reachable one
            // that gives a company name. essid is left as the last one tried, and that value also
            // decides the serial below.
            if(null == essid){ 
                NISAUtilities.getLog().
                    info("findSerNum_compName(): get essids from server");
                
                for(NIESSDomainElement ess : eSSDomainElements){
                    try {
                        essid = ess.getESS();
                        NISAUtilities.
                            getLog().info("findSerNumCompName(): find essid=" + essid);
                    
                        NIESSDomainElementImpl connection = new NIESSDomainElementImpl(essid);
                        // ESSs whose test connection fails are skipped; an exception goes to the
                        // catch and the loop moves on to the next one.
                        if (!essniConnection.getInitialConfigurationService().testConnection(connection).isSuccessful()) {
                            NISAUtilities.
                            getLog().warning("findSerNumCompName(): no connection to essid=" + essid);
                            continue;
                        }
                        
                        List<NIStoragePlex> s = essniConnection.getDomainService().getStoragePlex(essid).getResourceList();
                        // Only the first storage plex of the ESS supplies the company name.
                        compName = s.get(0).getContactInformation().getCompanyName();
                        NISAUtilities.getLog().info("findSerNumCompName(): find compName=" + compName);
                        break;
                    } catch (Exception e) {
                        NISAUtilities.getLog().warning(
                            "findSerNum_compName(): Exception in get compName -> continue to next\n"
                            + NISAUtilities.getExceptionStackTrace(e));
                    }             
                }
            }        
            
            else{
                try {
                    NIESSDomainElementImpl connection = new NIESSDomainElementImpl(essid);
                    // With a given essid only that ESS is asked; if it is unreachable or throws,
                    // the default company name is kept.
                    if (essniConnection.getInitialConfigurationService().testConnection(connection).isSuccessful()) {
                        List<NIStoragePlex> s = essniConnection.getDomainService().getStoragePlex(essid).getResourceList();
                        compName = s.get(0).getContactInformation().getCompanyName();
                        
                    } else NISAUtilities.getLog().warning("findSerNumCompName(): no connection to essid=" + essid + " use default compName");
                } catch (Exception e) {
                    NISAUtilities.getLog().warning(
                        "findSerNum_compName(): Exception in get compName -> use default \n"
                        + NISAUtilities.getExceptionStackTrace(e));
                }            
            }
        }
        
        // The default serial stays whenever building the real one throws.
        String serNum = NISAUtilities.getProperty("DEF_SERIAL_NUM");
        try{
            // When no essid was given or found, the first listed ESS is used; an empty list throws
            // here and the default is kept.
            if(null == essid) essid = eSSDomainElements.get(0).getESS();
            // The serial is the manufacture plant and the sequence joined as strings.
            serNum = essid.getManufacturePlant()+essid.getSequence();
        }catch (Exception e) {
            NISAUtilities.getLog().warning(
            "findSerNumCompName(): Exception - find serNul -> use default \n" +
            NISAUtilities.getExceptionStackTrace(e));
        }

        NISAUtilities.getLog().info("findSerNumCompName(): finish " +
                "serNum="+serNum + " compName="+compName);

        
        
        // The order matters: collectSMCLogs reads index 0 as the serial and index 1 as the company
        // name.
        return new String[] {serNum,compName};
    }
}
