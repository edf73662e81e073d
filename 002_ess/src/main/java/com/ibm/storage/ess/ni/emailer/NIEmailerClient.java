/*
 * Sends notification mail through an SMTP server whose host, port, recipients and on/off switch
 * are read again from the storage plex before every send. The client is a lazily created
 * singleton. setDomainService must hand it the domain service before send can load any settings,
 * and only the machine of the agent type checked in the constructor actually mails.
 */
package com.ibm.storage.ess.ni.emailer;

import com.ibm.hwmca.fw.eventmon.email.Emailer;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NISMTPSettings;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIDomainService;

public class NIEmailerClient {

    /**
     * Null until setDomainService installs a ten-slot array of nulls; each full settings read
     * replaces it with the plex's address list.
     */
    private String[] emailAddress;
    private String   smtpAddress;
    private boolean  emailEnabled;
    private int      smtpPort;

    private static   NIEmailerClient emailInstance;
    private          NIDomainService domainService;

    private static final Logger logger = NILoggerFactory.getLogger(NIEmailerClient.class);

    /**
     * Fixed once in the constructor; when it is false, send only writes a debug log and returns.
     */
    private boolean isMM = false;

    private  NIEmailerClient(){
        // agent type 3 identifies the machine that sends notifications
        if(NIAgentProperties.getAgentType() == 3){
            isMM = true;
        }else{
            isMM = false;
        }
    }

    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public static synchronized NIEmailerClient getInstance(){
        if(emailInstance==null){
            logger.debug_general("Instatation of EmailerClient");
            emailInstance = new NIEmailerClient();	
        }
        return emailInstance;
    }

    /**
     * Only the first configured address is mailed. Failures while sending are logged and not
     * rethrown, so the caller never learns whether the mail went out.
     */
    public void send(String subject,String body){

        if(isMM){


            // The settings are refreshed on every call, so changes to the plex take effect at the
            // next send. If the lookup fails, the values from the last good read stay, or the
            // defaults from setDomainService if there was none.
            setSmtpContactInformation();

            // emailEnabled is tested first, so the address array is not read while mail is off.
            // The flag only becomes true in the same step that loads the address list.
            if(emailEnabled && (emailAddress.length > 0) ){
                Emailer send = null;

                try{
                    // A new Emailer is built for each message, so it always uses the server and
                    // port just read.
                    send = new Emailer(smtpAddress,smtpPort);
                    send.send(emailAddress[0],"notification@sender.example",subject,body);
                    logger.debug_general("Email Sent OK!");
                }catch (Exception e){
                    logger.throwable(e);
                }
            }else{
                logger.debug_general("NIEmailerClient: email is Disabled or  No emailAddress object to send to");
            }
        }else{
            logger.debug_general("NIEmailerClient: trying to send on non MM machine ");

        }
    }



    public void setDomainService(NIDomainService domainService){
        if(domainService ==null){
            logger.debug_general("NIEmailerClient: DomainService is null");
        }

        this.domainService =domainService;

        // Swapping the domain service turns mail off until the next send reads the settings again.
        emailEnabled = false;
        emailAddress = new String[10];
    }

    /**
     * Returns the plex's SNMP host list, which send ignores. The useful effect is updating the
     * email fields, and that happens only when the query succeeds, gives a resource and the host
     * list is non-null.
     */
    private  String[] setSmtpContactInformation(){

        NIStoragePlex resource = null;
        NISMTPSettings  smtpSettings = null;
        String[] configuredHosts = null;

        //Get configuration information from the DomainServices

        if(domainService !=null){

            try{
                logger.debug_general("Performing domainServices query");
                NIConfigQueryResult results = domainService.getStoragePlex();
                if(results.isSuccessful()){
                    // Only the first resource is used. An empty list throws here; the exception is
                    // caught below and leaves resource null, so no field changes.
                    resource = (NIStoragePlex)results.getResourceList().get(0);
                }
            }catch(Exception e){
                logger.throwable(e);
            }

            if(resource!=null){
                configuredHosts = resource.getSNMPAddresses();

                if(configuredHosts == null){
                    //nothing to send to yet
                    logger.debug_general("Do not have any configured hosts to send emails");
                }else{

                    for(int i =0; i < configuredHosts.length; i++){
                        logger.debug_general("configuredHosts["+i+"] = "+configuredHosts[i]);
                    }


                    emailEnabled 	= resource.isEmailNotifyEnabled();
                    emailAddress	= resource.getEmailAddresses();


                    smtpSettings = resource.getSMTPSettings();

                    // The recipients and the enable flag are already updated at this point.
                    // Without SMTP settings, the server and port keep their earlier values, which
                    // are null and 0 before any good read.
                    if(smtpSettings==null){
                        logger.debug_general("NULL SMTP Settings");
                    }else{

                        smtpPort = smtpSettings.getSMTPPort();
                        smtpAddress = smtpSettings.getSMTPServer().getHostAddress();

                        logger.debug_general("emailAddress: "+(emailAddress.length > 0 ? emailAddress[0] : "none")+" SMTP: "+smtpAddress+
                                "SMTP Port:"+smtpPort);
                    }

                }

            }

        }else{
            logger.error("DomainServices not set in NIEmailerClient");
        }

        return(configuredHosts);
    }

}
