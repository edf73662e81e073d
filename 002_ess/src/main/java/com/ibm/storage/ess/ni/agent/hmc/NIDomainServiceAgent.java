/*
 * Serves domain-level requests for an HMC by combining resource queries, modifies and actions
 * (done through helpers inherited from NIConfigServiceAgent) with local shell commands for VPN,
 * HMC access, security modes, LIC and DSCLI versions. Key server (EKM) changes are two steps: a
 * configureEKMPort action, then a certificate request through NISecuritySynchronizer. When the
 * certificate step fails, the code tries to undo the port and certificate and only logs the
 * outcome. Security-mode and restart requests are mirrored to the peer HMC: sendCommandToPeerHMC
 * sends a command over responseInterface and waits on lock. The NIListenModeChangeThread started
 * by the constructor receives the replies and passes them to processResponse, which fills
 * currResult and notifies the waiter. IPSec calls go unchanged to the shared NIIPSecServiceAgent.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIEKMServerConverter;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIStorageFacilityConverter;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIStoragePlexConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDDMConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIHMCEnclosureConverter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMCertificate;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMHeartbeat;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMHeartbeatThread;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMPort;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMPortFactory;
import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIHMCAccess;
import com.ibm.storage.ess.ni.application.resource.NIIPSecConnection;
import com.ibm.storage.ess.ni.application.resource.NILoginPreference;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.application.resource.NIVersion;
import com.ibm.storage.ess.ni.application.results.NICalendarResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCAccessQueryResult;
import com.ibm.storage.ess.ni.application.results.NIHMCAccessResult;
import com.ibm.storage.ess.ni.application.results.NIHarvestProgressResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecCertQueryResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecConnQueryResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecResult;
import com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEnergyStarStatusResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEssAgentStatusResult;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRsControlsResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySecurityModeResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NIStoragePlexUserNameResult;
import com.ibm.storage.ess.ni.application.results.NIVPNQueryResult;
import com.ibm.storage.ess.ni.application.results.NIVPNResult;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.command.extensions.NIUpdateSNMPSettingsCommand;
import com.ibm.storage.ess.ni.commandagent.NICommandAgent;
import com.ibm.storage.ess.ni.commandagent.NICommandAgentStartupException;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.converters.NIMiscConverter;
import com.ibm.storage.ess.ni.eventManager.snmp.NISNMPManager;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.NIProcessChannelTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.option.NIIPSecCreate;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.resource.NIDSCliVersionImpl;
import com.ibm.storage.ess.ni.resource.NIEKMServerImpl;
import com.ibm.storage.ess.ni.resource.NIESSImpl;
import com.ibm.storage.ess.ni.resource.NIEncryptionGroupImpl;
import com.ibm.storage.ess.ni.resource.NIHMCAccessImpl;
import com.ibm.storage.ess.ni.resource.NIHMCEnclosureImpl;
import com.ibm.storage.ess.ni.resource.NILoginPreferenceImpl;
import com.ibm.storage.ess.ni.resource.NIStorageFacilityImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.resource.NIVersionImpl;
import com.ibm.storage.ess.ni.results.NIConfigEKMAccessableResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIHMCAccessQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIHMCAccessResultImpl;
import com.ibm.storage.ess.ni.results.NIHMCDomainResult;
import com.ibm.storage.ess.ni.results.NIHMCDomainResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryEncryptionGroupsResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryEnergyStarStatusResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryEssAgentStatusResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryLICFeatureKeysResultImpl;
import com.ibm.storage.ess.ni.results.NIQuerySecurityModeResultImpl;
import com.ibm.storage.ess.ni.results.NIResultImpl;
import com.ibm.storage.ess.ni.results.NIStoragePlexUserNameResultImpl;
import com.ibm.storage.ess.ni.results.NIVPNQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIVPNResultImpl;
import com.ibm.storage.ess.ni.security.NISecuritySynchronizer;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.security.common.NISynchronizationData;
import com.ibm.storage.ess.ni.server.NIPeerServerState;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventConverter;
import com.ibm.storage.ess.ni.util.NISocketUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.JarFile;

/**
 * Each instance connects a message router communicator and starts a listener thread in its
 * constructor, so creating one has effects beyond the object itself; peer security requests depend
 * on both.
 */
public class NIDomainServiceAgent extends NIConfigServiceAgent implements NIDomainService {

    private static final Logger logger = NILoggerFactory.getLogger(NIDomainServiceAgent.class);

    /**
     * getManagementLevel runs this script when the agent type is neither 1 nor 10, and keeps the
     * last non-blank line it prints as the dotted version string.
     */
    private static final String LIC_VERSION_SCRIPT = "/opt/esshmc/bin/rsCdaGetHmcVrmf.sh";

    /**
     * Used only by modifyStoragePlex, to send the new SNMP settings to the peer after a successful
     * plex change.
     */
    private NICommandAgent parentCommandAgent;

    /**
     * Obtained once in the constructor; every IPSec method in this agent passes its arguments
     * unchanged to it.
     */
    private NIIPSecServiceAgent ipsecServiceAgent;

    /**
     * initiateRemoteSupportVPN runs this through issueVPNCommand, which expects the first output
     * line to be an integer return code.
     */
    public static final String VPN_CONNECTION_EXE = "/opt/ccfw/bin/framework/completeCallbackSequence";
    /**
     * Same program with a flag. Runtime.exec(String) splits on whitespace, so the flag reaches the
     * program as its own argument.
     */
    public static final String VPN_CONNECTION_DISCONNECT =
        "/opt/ccfw/bin/framework/completeCallbackSequence --disconnect";
    /**
     * queryRemoteSupportVPN reads every output line of this command and looks for VPN_QUERY_KEY in
     * each one.
     */
    public static final String VPN_QUERY = "/opt/ccfw/native/runAsRoot/rcsControl.pl --status";
    /**
     * Any trimmed output line that contains this text marks the VPN as active; it does not need to
     * be the whole line.
     */
    public static final String VPN_QUERY_KEY = "VPN Remote Service is active";

    /**
     * rsHMCUserControl runs this program with -d or -e followed by target and channel flags. Exit
     * code 0 is success, 99 maps to its own failure code, and any other exit code maps to a third
     * code.
     */
    private static final String RAS_HMC_USER_CONTROL = "/opt/esshmc/bin/rsHMCUserControl";
    /**
     * getWuiAccess accepts only a first output line of exactly 0 or 1, after trimming; anything
     * else gives -1.
     */
    private static final String WUI_ACCESS_QUERY = "lshmcusr --filter \"taskroles=esshmcpe\" -F remote_webui_access";

    /**
     * modifyGUIMode adds a space and the protocol subcommand after this string; exec's whitespace
     * splitting absorbs the doubled space.
     */
    private static final String GUI_SECURITY_MODE_MODIFY_EXE = "/etc/init.d/dsStorageManagerServer ";
    /**
     * queryGUIMode reads only the first output line. TLSv1.2 maps to mode 2 and SSL_TLSv2 to mode
     * 1, ignoring case; these are not the strings used to set the mode.
     */
    private static final String GUI_SECURITY_MODE_QUERY_EXE =
        "/etc/init.d/dsStorageManagerServer protocol-setting ";
    /**
     * The set command takes the mode name as its argument. The query command is read by exit value
     * only: queryWUIMode never reads its output.
     */
    private static final String WUI_SECURITY_MODE_MODIFY_EXE = "/opt/esshmc/bin/hmcwuisecuritymode -s ";
    private static final String WUI_SECURITY_MODE_QUERY_EXE = "/opt/esshmc/bin/hmcwuisecuritymode -q ";
    /**
     * modifyCIMMode adds legacy or compliant after this program name.
     */
    private static final String CIM_SECURITY_MODE_MODIFY_EXE = "/opt/IBM/dsagent/bin/chsslmode ";
    /**
     * Prints the stored CIM mode; queryCIMMode compares the first line, ignoring case, with the
     * two CIM mode names.
     */
    private static final String CIM_SECURITY_MODE_QUERY_EXE = "cat /opt/IBM/dsagent/config/cimserver_sslmode ";

    /**
     * For each of WUI, CIM and GUI, mode 1 selects the legacy name and mode 2 the compliant name;
     * any other mode makes the modify method throw.
     */
    private static final String WUI_LEGACY_MODE_NAME = "legacy";
    private static final String WUI_COMPLIANT_MODE_NAME = "800-131a";
    private static final String CIM_LEGACY_MODE_NAME = "legacy";
    private static final String CIM_COMPLIANT_MODE_NAME = "compliant";
    /**
     * The GUI names are subcommands passed to the storage manager init script; the query side
     * matches different strings, TLSv1.2 and SSL_TLSv2.
     */
    private static final String GUI_LEGACY_MODE_NAME = "set-protocol-ssl_tlsv2";
    private static final String GUI_COMPLIANT_MODE_NAME = "set-protocol-tlsv12";

    /**
     * System property that overrides the file scanned by getManagementLevel; without it the path
     * is ../etc/SEA.README, relative to the working directory.
     */
    private static final String LIC_VERSION_FILE = "com.ibm.storage.ess.ni.licversion";

    /**
     * Operation names sent inside peer commands. handlePeerHMCRequest dispatches on exact string
     * equality, so both HMCs must use the same spellings.
     */
    private static final String MODIFY_SECURITY_MODE_METHOD = "modifyLocalSecurityMode";
    private static final String RESTART_SERVER_METHOD = "restartLocalServer";

    /**
     * Bound to this server's message router address 20. Used to send peer commands and, from the
     * listener thread, to receive their replies.
     */
    private NIMRCommandCommunicator responseInterface;

    /**
     * Reply slot shared by sendCommandToPeerHMC and processResponse, read and written under lock;
     * null means no reply has arrived yet for the pending command.
     */
    private NIConfigResult currResult = null;

    /**
     * Started in the constructor; its loop keeps receiving until its shutdown method is called.
     */
    NIListenModeChangeThread thread = null;

    /**
     * Monitor guarding currResult. The sender waits on it for up to 60 seconds, and
     * processResponse notifies it after storing a reply.
     */
    private Object lock = new Object();

    /**
     * Static counter that gives each peer command a new command ID; it is shared by all instances
     * in the process and grows by one per send attempt.
     */
    private static int id = 0;

    /**
     * Marker searched for in the LIC file; the text after it on the same line, trimmed, becomes
     * the version string.
     */
    private static final String LIC_VERSION_ID = "LIC EC IDENTIFICATION NUMBER: ";

    private static final String DSCLI_JAR_LOCATION_ON_HMC = "/opt/ibm/HMCdscli/lib/dscli.jar";

    /**
     * Entry inside the DSCLI jar whose VRMF property holds the dotted version.
     */
    private static final String DSCLI_VERSION_FILE_LOCATION_IN_JAR = "com/ibm/storage/ess/cli/meta/Version.properties";

    /**
     * Constructor for a <code>NIDomainServiceAgent</code>.
     * @param parent The command agent that this service agent is contained in.
     * @throws NICommandAgentStartupException
     */
    public NIDomainServiceAgent(NICommandAgent parent) throws NICommandAgentStartupException {
        super();
        parentCommandAgent = parent;
        // Must be set before any IPSec call, since those methods use this field directly.
        ipsecServiceAgent = NIIPSecServiceAgent.getIPSecServiceAgent();

        // Address 20 on this server's own name is the channel that peer replies come back to;
        // sendCommandToPeerHMC uses the same address as the return address of each command.
        NIMessageRouterAddress outAdd = new NIMessageRouterAddress(
            20, NIMessageRouterMetaData.getEssServerName());
        responseInterface = new NIMRCommandCommunicator(outAdd);
        // A connect failure is only logged. Construction continues and the listener thread still
        // starts, so later peer sends depend on the communicator's own state.
        try {
            responseInterface.connect();
            logger.debug_general("peer command transfer start.");
        } catch (NIMessageRouterException e) {
            logger.throwable(e);
        }
        // The listener must be running before any peer command is sent, because
        // sendCommandToPeerHMC learns of a reply only through processResponse called on this
        // thread.
        thread = new NIListenModeChangeThread();
        thread.start();

    }

    // 1=GUI, 2=CIM, 3=ESSNI, 4=WUI. Value 0 is invalid
    // for these 4 targets.

    /**
     * Method that will query for all of the storage plexes. If there is an error
     * during the retrieval of the storage plex it will be reported through the
     * <code>NIConfigQueryResult</code> object.
     * @return
     * @throws NIServerException
     */
    @Override
    public NIConfigQueryResult getStoragePlex() throws NIServerException
    {
        // A null select string asks for every storage plex; modifySecurityMode takes element 0 of
        // this list as the plex that stores security modes.
        return executeQuery("IBM.EssStoragePlex", null,
            new NIStoragePlexConverter());
    }

    /**
     * Method that will modify a storage plex with the data contained in the
     * <code>NIStoragePlex</code> object. If there is an error an object of
     * <code>NIServerException</code> is thrown. The actions results are
     * contained in the <code>NIConfigResult</code> object.
     * @param plex
     * @throws NIServerException
     */
    @Override
    public NIConfigResult modifyStoragePlex(NIStoragePlex plex) throws NIServerException
    {
    	// b stays true unless the 2107-only SNMP check runs and fails; in that case no modify is
    	// sent and a fixed failure code is returned with the plex ID.
    	boolean b = true;
    	NIConfigResult result=null;

    	// Other agent types skip the address check and go straight to the modify.
    	if(NIAgentProperties.is2107())
    	{
    		b = isValidSNMPforMM(plex.getSNMPAddresses(), plex);

    		if(!b)
    			result = new NIConfigResultImpl(plex.getID(), false, -1099694067L);
    	}

    	if(b)
    	{
        	// Reached only with b true, so result is always the modify outcome here and is never
        	// null when isSuccessful is called.
        	result = executeModify(
                    "IBM.EssStoragePlex",
                    plex,
                    new NIStoragePlexConverter());

    		// If the modification was successful then
    		// modify the trap information to reflect the new setting
    		if(result.isSuccessful())
    		{
    			// Trap settings change locally only after the plex modify succeeded, so a failed
    			// modify leaves the SNMP manager as it was.
    			NISNMPManager.getMMSNMPManager().setTrapInformation(plex);

    			//sync with peer
    			NIUpdateSNMPSettingsCommand cmd = new NIUpdateSNMPSettingsCommand(plex);

    			// The same plex goes to the peer wrapped in an NIUpdateSNMPSettingsCommand so both
    			// sides hold the same trap settings; the send outcome does not affect the returned
    			// result.
    			parentCommandAgent.sendToPeer(cmd);
    		}
    	}

    	// Either the validation failure or the modify result.
    	return result;
    }

    /**
     * Returns false when SNMP is enabled with no addresses, when an address is blank while SNMP is
     * enabled, when a non-IPv6 address contains a colon, when text follows the last closing
     * bracket, or when a name cannot be resolved; otherwise true.
     */
    private boolean isValidSNMPforMM(String[] snmpAddresses, NIStoragePlex plex)
    {
		boolean holdIPv6 = false;
		String hostname = null;

    	// With SNMP enabled at least one address is required; a null array and an empty array are
    	// treated the same.
    	if(plex.isSNMPEnabled() && (snmpAddresses== null || snmpAddresses.length == 0))
    			return false;

    	if(snmpAddresses != null)
    	{
			for(int i = 0; i < snmpAddresses.length; i++)
			{
				String address = snmpAddresses[i];

				if( plex.isSNMPEnabled()&& (address == null || address.trim().length() == 0 ))
				{
					return false;
				}
				else
				{
		    		// Two or more colons mark the address as IPv6. Example: fe80::1 has colons at
		    		// index 4 and 5, so holdIPv6 becomes true; host:162 has only one.
		    		int firstColonPosition = address.indexOf(":");
		    		if (firstColonPosition != -1 && address.indexOf(":", firstColonPosition+1)!= -1) {
		    			holdIPv6 = true;
		    		}

					// For non-IPv6 input any colon is rejected, so a host:port form such as
					// host:162 returns false.
					if (!holdIPv6) {
						if (address.lastIndexOf(":")!= -1) {
							return false;
						}
						hostname = address;
					} else	{
						// For IPv6, a bracketed form passes only when the last closing bracket
						// ends the string: [fe80::1] passes, [fe80::1]:162 fails because :162
						// follows it.
						int bracketPosition = address.lastIndexOf("]");
						if (bracketPosition != -1) {
							String afterIndex = address.substring(bracketPosition+1);
							if(afterIndex !=null && afterIndex.length() > 0) {
								return false;
								}
						} 
						// The text is passed to the lookup as given, brackets included.
						hostname = address;
					}

					try {
						// InetAddress.getByName parses literals and resolves names; its return
						// value is discarded and only an UnknownHostException matters, which
						// rejects the whole list.
						InetAddress.getByName(hostname);
					} catch (UnknownHostException e) {
						return false;
					}

				}
			}
    	}

    	// Every address passed; also reached when SNMP is disabled and the array is null.
    	return true;
    }

    /**
     * Method that will query for all of the storage facilities. If there is an
     * error during the retrieval of the storage facility it will be reported
     * through the <code>NIConfigQueryResult</code> object.
     * @return
     * @throws NIServerException
     */
    @Override
    public NIConfigQueryResult getStorageFacilities() throws NIServerException
    {
        // Each returned facility then gets its energy star status from a separate action call, one
        // per facility, so the cost grows with the number of facilities.
        NIConfigQueryResult result = executeQuery(
            "IBM.EssStorageFacility",
            null,
            new NIStorageFacilityConverter(), false, true);
        NIStorageFacilityImpl facility = null;

        // A failed query is returned untouched, with no energy star lookups.
        if (result.isSuccessful())
        {
            List facilityList = result.getResourceList();

            for (int i = 0; i < facilityList.size(); i++)
            {
                // The cast assumes the converter yields NIStorageFacilityImpl objects, which have
                // the energy star setter.
                facility = (NIStorageFacilityImpl) facilityList.get(i);
                NIQueryEnergyStarStatusResult energyStarStatus = getEnergyStarStatus((NIStorageFacilityID) ((NIStorageFacility) facilityList.get(i)).getID());
                if (energyStarStatus.isSuccessful())
                {
                    facility.setEnergyStarStatus(energyStarStatus.getEnergyStarStatus());
                }
                else
                {
                    // -1 marks a facility whose energy star query failed, so callers can tell it
                    // from a status that was actually read.
                    facility.setEnergyStarStatus(-1);
                }
            }
        }

        return result;
    }

    /**
     * Method that will query for all of the storage facilities that are in the
     * supplied <code>NIStorageFacilityID[]</code>. If there is an error during
     * the retrieval of a storage facility it will be reported through the
     * <code>NIConfigQueryResult</code> object.
     * @param ids
     * @return
     * @throws NIServerException
     */
    @Override
    public NIConfigQueryResult getStorageFacilities(NIStorageFacilityID[] ids)
        throws NIServerException
    {
        // Same as the unfiltered form, but a select string built by the converter limits the query
        // to the given IDs.
        NIConfigQueryResult result = executeQuery(
            "IBM.EssStorageFacility",
            createIdQueryString(ids, new NIStorageFacilityConverter()),
            new NIStorageFacilityConverter(), false, true);
        NIStorageFacilityImpl facility = null;

        if (result.isSuccessful())
        {
            List facilityList = result.getResourceList();

            // Same enrichment as the unfiltered form: one status query per facility, and -1 when
            // that query fails.
            for (int i = 0; i < facilityList.size(); i++)
            {
                facility = (NIStorageFacilityImpl) facilityList.get(i);
                NIQueryEnergyStarStatusResult energyStarStatus = getEnergyStarStatus((NIStorageFacilityID) ((NIStorageFacility) facilityList.get(i)).getID());
                if (energyStarStatus.isSuccessful())
                {
                    facility.setEnergyStarStatus(energyStarStatus.getEnergyStarStatus());
                }
                else
                {
                    facility.setEnergyStarStatus(-1);
                }
            }
        }

        return result;
    }

    /**
     * Runs the niSFControl action with a queryEnergyStar payload on one facility; the class
     * argument tells the helper which result type to build, and the cast matches it.
     */
    private NIQueryEnergyStarStatusResult getEnergyStarStatus(NIStorageFacilityID facilityID)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        NIStorageFacilityConverter converter = new NIStorageFacilityConverter();
        return (NIQueryEnergyStarStatusResult) executeQueryAction(
            "IBM.EssStorageFacility",
            facilityID,
            converter,
            "niSFControl",
            converter.toEnergyStarAction("queryEnergyStar"),
            NIQueryEnergyStarStatusResultImpl.class);
    }

    /**
     * Method that will modify a storage facility with the data contained in the
     * <code>NIStorageFacility</code> object. If there is an error an object of
     * <code>NIServerException</code> is thrown. The actions results are
     * contained in the <code>NIConfigResult</code> object.
     * @param facility
     * @throws NIServerException
     */
    @Override
    public NIConfigResult modifyStorageFacility(NIStorageFacility facility)
        throws NIServerException
    {
        return executeModify(
            "IBM.EssStorageFacility",
            facility,
            new NIStorageFacilityConverter());
    }

    /**
     * Method that will request the manual power on of a storage facility.
     * Success or failure of this action is reported through the the
     * <code>NIConfigResult</code> object.
     * @param facility The storage facility that the command will be sent to.
     * @throws NIServerException
     */
    @Override
    public NIConfigResult manualPowerOn(NIStorageFacility facility)
        throws NIServerException
    {
        NIStorageFacilityConverter converter = new NIStorageFacilityConverter();
        // Power on, power off and power control mode all use executeAction on the storage facility
        // class; they differ only in the action name and in the payload built by the converter.
        return executeAction("IBM.EssStorageFacility",
            facility.getID(),
            converter,
            "manualPowerOn",
            converter.toPowerOnAction());
    }

    /**
     * Method that will request the manual power off of a storage facility.
     * Success or failure of this action is reported through the the
     * <code>NIConfigResult</code> object.
     * @param facility The storage facility that the command will be sent to.
     * @throws NIServerException
     */
    @Override
    public NIConfigResult manualPowerOff(NIStorageFacility facility)
        throws NIServerException
    {
        NIStorageFacilityConverter converter = new NIStorageFacilityConverter();
        return executeAction("IBM.EssStorageFacility",
            facility.getID(),
            converter,
            "manualPowerOff",
            converter.toPowerOffAction());
    }

    /**
     * Sets the current power control mode
     * @param id
     * @param powerControlMode
     * @return
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    @Override
    public NIConfigResult requestPowerControlMode(NIStorageFacilityID id,
        NISFPowerControlMode powerControlMode) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIStorageFacilityConverter converter = new NIStorageFacilityConverter();
        // The converter encodes the requested mode into the action payload; the mode is not
        // checked here.
        return executeAction("IBM.EssStorageFacility",
            id,
            converter,
            "requestPowerControlMode",
            converter.toRequestPowerControlAction(powerControlMode));
    }

    /**
     * Not supported; always throws <code>NIUnsupportedException</code>.
     */
    @Override
    public NIConfigResult forceOffline(NIStorageFacility facility)
        throws NIServerException {
        throw new NIUnsupportedException("Command not yet supported.");
    }

    /**
     * Method that will query for all of the ESSes. If there is an error during
     * the retrieval of a storage facility image it will be reported through the
     * <code>NIConfigQueryResult</code> object.
     * @return
     * @throws NIServerException
     */
    @Override
    public NIConfigQueryResult getESSs() throws NIServerException
    {
        // Each ESS from the remote-session query is rebuilt by getRsControlsByEssid with mode
        // values read from rs controls, which costs nine extra actions per ESS.
        return getRsControlsByEssid(
                executeQuery(
                        "IBM.EssStorageFacilityImage",
                        null,
                        new NIESSConverter(), NIMcSessionManager.remoteSession));
    }

    /**
     * Method that will query for all of the ESSes that are in the supplied
     * <code>NIESSID[]</code>. If there is an error during the retrieval of a
     * storage facility image it will be reported through the
     * <code>NIConfigQueryResult</code> object.
     * @param ids
     * @return
     * @throws NIServerException
     */
    @Override
    public NIConfigQueryResult getESSs(NIESSID[] ids) throws NIServerException
    {
        // Filtered by ID, then enriched with rs control values the same way.
        return getRsControlsByEssid(
            executeQuery(
                "IBM.EssStorageFacilityImage",
                createIdQueryString(ids,
                    new NIESSConverter()), new NIESSConverter(), NIMcSessionManager.remoteSession));
    }

    /**
     * Method that will query for all of the ESSes that are contained in the
     * supplied <code>NIStorageFacilityID</code>. If there is an error during the
     * retrieval of a storage facility image it will be reported through the
     * <code>NIConfigQueryResult</code> object.
     * @param id
     * @return
     * @throws NIServerException
     */
    @Override
    public NIConfigQueryResult getESSs(NIStorageFacilityID id)
        throws NIServerException
    {
        // The select string limits the query to images that belong to the given storage facility.
        return getRsControlsByEssid(
            executeQuery(
                "IBM.EssStorageFacilityImage",
                new NIESSConverter().toSelectStringWithSF(id),
                new NIESSConverter(), NIMcSessionManager.remoteSession));
    }

    /**
     * Method that will modify an ESS with the data contained in the
     * <code>NIESS</code> object. If there is an error an object of
     * <code>NIServerException</code> is thrown. The actions results are
     * contained in the <code>NIConfigResult</code> object.
     * @param ess
     * @throws NIServerException
     */
    @Override
    public NIConfigResult modifyESS(NIESS ess) throws NIServerException
    {
        NIConfigResult result = null;
        NIESSConverter converter = new NIESSConverter();
        // The attribute modify runs first. Each rs control step below runs only while every
        // earlier step succeeded, and result always holds the outcome of the last step that ran.
        result = executeModify("IBM.EssStorageFacilityImage", ess, converter, NIMcSessionManager.remoteSession);

        // getSetMethods lists the setters the caller used, so only controls the caller set are
        // sent. The cast means callers must pass an NIESSImpl.
        if (result.isSuccessful() && ((NIESSImpl) ess).getSetMethods().contains("setSmartTierMode"))
        {
            result = executeAction(
                "IBM.EssStorageFacilityImage",
                ess.getID(),
                converter,
                "updateRsControls",
                converter.toSetSmartTierEnablement(ess.getSmartTierMode()), NIMcSessionManager.remoteSession);
        }

        // Same pattern for smart tier monitoring: sent only if its setter was used and everything
        // before it succeeded.
        if (result.isSuccessful() && ((NIESSImpl) ess).getSetMethods().contains("setSmartTierMonitoringMode"))
        {
            result = executeAction(
                "IBM.EssStorageFacilityImage",
                ess.getID(),
                converter,
                "updateRsControls",
                converter.toSetSmartTierMonitoringEnablement(ess.getSmartTierMonitoringMode()), NIMcSessionManager.remoteSession);
        }

        // Same pattern for I/O priority management.
        if (result.isSuccessful() && ((NIESSImpl) ess).getSetMethods().contains("setIoPriorityManagementMode"))
        {
            result = executeAction(
                "IBM.EssStorageFacilityImage",
                ess.getID(),
                converter,
                "updateRsControls",
                converter.toSetIoPriorityManagementMode(ess.getIoPriorityManagementMode()), NIMcSessionManager.remoteSession);
        }

        // Triton mode is sent before mirror coordination. The feature key check further down runs
        // only after both steps succeeded.
        if (result.isSuccessful() && ((NIESSImpl) ess).getSetMethods().contains("setTritonMode"))
        {
            result = executeAction(
                "IBM.EssStorageFacilityImage",
                ess.getID(),
                converter,
                "updateRsControls",
                converter.toSetTritonMode(ess.getTritonMode()), NIMcSessionManager.remoteSession);
        }

        // Mirror coordination is the last rs control step, so its outcome becomes result unless
        // the key check below overrides it.
        if (result.isSuccessful() && ((NIESSImpl) ess).getSetMethods().contains("setMirrorCoordinationMode"))
        {
            result = executeAction(
                "IBM.EssStorageFacilityImage",
                ess.getID(),
                converter,
                "updateRsControls",
                converter.toSetMirrorCoordinationMode(ess.getMirrorCoordinationMode()), NIMcSessionManager.remoteSession);
        }

        // After a successful request to set triton mode 2, the LIC feature keys are checked. If no
        // descriptor of type 85 has status 2, the call is reported as failed even though the mode
        // was already sent.
        if (result.isSuccessful()
            && ((NIESSImpl) ess).getSetMethods().contains("setTritonMode")
            && ess.getTritonMode() == 2)
        {// if try to set enhanced mode, check the LIC key.

            try {
                NIQueryLICFeatureKeysResult queryLICFeatureKeysResult =
                    (NIQueryLICFeatureKeysResult) executeQueryAction(
                        "IBM.EssStorageFacilityImage",
                        ess.getID(),
                        converter,
                        "queryLICFeatureKeys",
                        converter.toQueryLICFeatureKeysAction(),
                        NIQueryLICFeatureKeysResultImpl.class, NIMcSessionManager.remoteSession);
                if (queryLICFeatureKeysResult.isSuccessful())
                {
                    boolean enable = false;

                    NILICFeatureKeyDescriptor[] descs =
                        queryLICFeatureKeysResult.getLICFeatureKeyDescriptors();

                    // Stops at the first descriptor of type 85; a null array or no matching type
                    // leaves enable false.
                    for (int i = 0; descs != null && i < descs.length; i++)
                    {
                        if (descs[i].getFeatureType() == 85)
                        {
                            enable =
                                descs[i].getLICFeatureStatus() == 2;
                            break;
                        }
                    }

                    // Replaces the successful result with a fixed failure code; the modes already
                    // applied stay as they were set.
                    if (!enable)
                        result = new NIConfigResultImpl(ess.getID(),
                            false,
                            -1099688172L);
                }
            } catch (NIServerException e) {
                // A failed key query is only logged, and the earlier successful result is
                // returned.
                logger.warning("Failed when querying LIC Key, ignore it and return the modify ESS result.");
            }

        }

        return result;
    }

    /**
     * @see
     * com.ibm.storage.ess.ni.services.NIDomainService#forceOffline(com.ibm.storage.ess.ni.identifiers.NIESSID)
     */
    @Override
    public NIConfigResult forceOffline(NIESSID id) throws NIServerException
    {
        throw new NIUnsupportedException("Command not yet supported.");
    }

    /**
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getStorageFacility(com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID)
     */
    @Override
    public NIConfigQueryResult getStorageFacility(NIStorageFacilityID id)
        throws NIServerException
    {
        // Wraps the ID in a one-element array, so the energy star enrichment applies here too.
        return getStorageFacilities(new NIStorageFacilityID[] { id });
    }

    /**
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getStoragePlex(com.ibm.storage.ess.ni.identifiers.NIESSID)
     */
    @Override
    public NIConfigQueryResult getStoragePlex(NIESSID id)
        throws NIServerException
    {
        // The ESS ID is not used; all storage plexes are returned.
        return getStoragePlex();
    }

    /**
     * Returns ESS IDs rather than ESS resources, built from the full getESSs query.
     */
    @Override
    public NIConfigQueryResult getAllESS() throws NIServerException
    {
        NIConfigQueryResult result;
        NIConfigQueryResult resultQuery;

        resultQuery = getESSs();
        // Any non-zero code passes the original query result through unchanged.
        if (resultQuery.getCode() != 0)
        {
            // upstream should handle a failure
            result = resultQuery;
        }
        else
        {
            // convert from resource to id
            List rList = new ArrayList();

            for (NIESS ess : (List<NIESS>) resultQuery.getResourceList())
            {
                rList.add(ess.getID());
            }

            // The new list holds NIESSID values in the original order, with success and code 0.
            result = new NIConfigQueryResultImpl(rList, true, 0L);
        }
        return result;
    }

    /**
     * @see
     * com.ibm.storage.ess.ni.services.NIDomainService#getCalendar(com.ibm.storage.ess.ni.identifiers.NIESSID)
     */
    @Override
    public NICalendarResult getCalendar(NIESSID id)
        throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
        NIUnauthorizedServerException {
        throw new NIUnsupportedException("Command not supported on 2105 or 2107.");
    }

    /**
     * @see
     * com.ibm.storage.ess.ni.services.NIDomainService#setCalendar(com.ibm.storage.ess.ni.identifiers.NIESSID, java.util.Calendar)
     */
    @Override
    public NICalendarResult setCalendar(NIESSID id, Calendar calendar)
        throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
        NIUnauthorizedServerException {
        throw new NIUnsupportedException("Command not supported on 2105 or 2107.");
    }

    /**
     * @see
     * com.ibm.storage.ess.ni.services.NIDomainService#getManagementLevel()
     */
    @Override
    public NIVersion getManagementLevel() throws NIServerException
    {
        BufferedReader licInBuf = null;
        Process licProcess = null;
        String licVersionNumber = null;
        int lastIndex = -1;
        NIVersion version;
        // Agent types 1 and 10 read the version from a file; every other type runs
        // LIC_VERSION_SCRIPT.
        boolean usingLicFile = NIAgentProperties.getAgentType() == 1 || NIAgentProperties.getAgentType() == 10 ? true : false;
        try
        {
            if (usingLicFile) {
                String fileSeparator = System.getProperty("file.separator");
                // The LIC_VERSION_FILE system property wins over the default relative path.
                String licfile = System.getProperty(
                    LIC_VERSION_FILE, ".." + fileSeparator + "etc" + fileSeparator + "SEA.README");
                licInBuf =
                    new BufferedReader(new InputStreamReader(
                        new FileInputStream(licfile)));
                String line;
                while ((line = licInBuf.readLine()) != null)
                {
                    lastIndex = line.indexOf(LIC_VERSION_ID);
                    if (lastIndex != -1)
                    {
                        licVersionNumber = line.substring(lastIndex + LIC_VERSION_ID.length()).trim();
                        break;
                    }
                }
                if (licVersionNumber == null) {
                    logger.error("LIC EC IDENTIFICATION NUMBER was not found in the lic file.");
                    return new NIVersionImpl(new int[] { 0, 0, 0, 0 });
                }
            } else {
                String cmd = LIC_VERSION_SCRIPT;
                licProcess = Runtime.getRuntime().exec(cmd);
                licInBuf = new BufferedReader(new InputStreamReader(licProcess.getInputStream()));
                String licLine = licInBuf.readLine();
                // Every non-blank line replaces the previous one, so the last non-blank line of
                // script output is kept as the version string.
                while(licLine != null) {
                    String tmp = licLine.trim();
                    if (!tmp.equals("")) {
                        licVersionNumber = licLine;
                    }
                    licLine = licInBuf.readLine();
                }
                if (licVersionNumber == null) {
                    logger.error("LIC EC IDENTIFICATION NUMBER was not found in the lic file.");
                    return new NIVersionImpl(new int[] { 0, 0, 0, 0 });
                }
            }

            String[] versionParts = licVersionNumber.split("\\.");
            int[] versionArray=new int[versionParts.length];

            for (int i = 0; i < versionParts.length; i++) {
                versionArray[i]=Integer.parseInt(versionParts[i]);
            }

            version=new NIVersionImpl(versionArray);

        } catch (Exception e){
            logger.error("Returing dummy version, exception was caught while retrieving version:");
            logger.throwable(e);
            return new NIVersionImpl(new int[] { 0, 0, 0, 0 }) ;
        } finally {
            // close all open readers & streams
            if (licInBuf != null) {
                try {
                    // This finally block also runs on the early returns above, so the reader is
                    // closed on every path.
                    licInBuf.close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
            }
            // The three process pipes are closed explicitly; the script is not waited for.
            if (licProcess != null) {
                try {
                    licProcess.getInputStream().close();
                    licProcess.getOutputStream().close();
                    licProcess.getErrorStream().close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
            }
        }

        return version;
    }

    /**
     * @see
     * com.ibm.storage.ess.ni.services.NIDomainService#getHarvestProgress(com.ibm.storage.ess.ni.identifiers.NIESSID)
     */
    @Override
    public NIHarvestProgressResult getHarvestProgress(NIESSID id)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Command not supported on 2105 or 2107.");
    }

    /**
     * Initiate a VPN connection to an HMC.
     * @param hmcID The id of the HMC to whose network the VPN connection is to
     * be established.
     * @return Success or failure of the VPN connect command.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    @Override
    public NIVPNResult initiateRemoteSupportVPN(int hmcID)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // Querying first lets a state change be detected: the system event is raised only when the
        // VPN was inactive before and the connect command succeeded.
        NIVPNQueryResult query = queryRemoteSupportVPN(hmcID);

        // The connect command runs even if the query failed or showed the VPN already active; only
        // the event depends on the query.
        NIVPNResult vpnResult = issueVPNCommand(VPN_CONNECTION_EXE);

        if (query.isSuccessful() && !query.isRemoteSupportVPNActive() && vpnResult.isSuccessful()) {
            // Deal with System Events
            String hmcname = queryHMCHostName();
            // Without a host name no event is queued, but the command result is still returned.
            if (hmcname != null) {
                // Event 37 carries the HMC ID with old state 0 and new state 1, plus their text
                // forms from NISystemEventConverter.
                NISystemEventImpl event =
                        new NISystemEventImpl(

                                37,
                                1,
                                new Object[] {
                                    new Integer(hmcID), new Integer(0), new Integer(1) },
                                new String[] {
                                    hmcname,
                                    NISystemEventConverter.fromVpnConnectState(0),
                                    NISystemEventConverter.fromVpnConnectState(1)});
                NISystemEventAgent.getSystemEventAgent().enqueueSystemEvent(event);
            }
        }

        return vpnResult;
	}

    /**
     * Terminate the remote support VPN.
     * @param hmcID The hmc that the VPN is to be terminated from.
     * @return The success or failure of the VPN disconnect command.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    @Override
    public NIVPNResult terminateRemoteSupportVPN(int hmcID)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        NIVPNQueryResult query = queryRemoteSupportVPN(hmcID);
        // Mirror of the connect path: the event is queued only when the VPN was active before and
        // the disconnect succeeded, with states going from 1 to 0.
        NIVPNResult vpnResult = issueVPNCommand(VPN_CONNECTION_DISCONNECT);

        // Disconnect must have succeeded
        if (query.isSuccessful() && query.isRemoteSupportVPNActive() && vpnResult.isSuccessful()) {
            String hmcname = queryHMCHostName();
            if (hmcname != null) {
                NISystemEventImpl event =
                        new NISystemEventImpl(

                                37,
                                1,
                                new Object[] {
                                    new Integer(hmcID), new Integer(1), new Integer(0) },
                                new String[] {
                                    hmcname,
                                    NISystemEventConverter.fromVpnConnectState(1),
                                    NISystemEventConverter.fromVpnConnectState(0)});
                NISystemEventAgent.getSystemEventAgent().enqueueSystemEvent(event);
            }
        }

        return vpnResult;
    }

    /**
     * Query the to see if the remote support VPN is active.
     * @param hmcID The id of the HMC that is to be queried.
     * @return The success or failure of the command and a boolean if the remote
     * support VPN is active.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    @Override
    public NIVPNQueryResult queryRemoteSupportVPN(int hmcID)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
		Process process = null;
		BufferedReader reader = null;
		// Starts as success with VPN inactive, so output without the key line, including no output
		// at all, reports inactive.
		NIVPNQueryResult result = new NIVPNQueryResultImpl(true,
			0, false, hmcID);

		try {
			process = Runtime.getRuntime().exec(VPN_QUERY);
			reader = new BufferedReader(new InputStreamReader(process
				.getInputStream()));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// The first line containing the key ends the scan; the rest of the output is not
				// read.
				if (line.trim().indexOf(VPN_QUERY_KEY) != -1) {
					logger.debug_general("vpn is currently active");
					result = new NIVPNQueryResultImpl(true,
						0, true, hmcID);
					break;
				}
			}

		} catch (IOException e) {
			// Only an IOException, such as a failed exec, gives a failed result; the process is
			// never waited for.
			logger.throwable(e);
			result = new NIVPNQueryResultImpl(false,
				-1099688695, false, hmcID);
		} finally {
			// close all open readers & streams
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					logger.throwable(e);
				}
			}
			if (process != null) {
				try {
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();
				} catch (IOException e) {
					logger.throwable(e);
				}
			}
		}

        return result;
    }

    /**
     * Runs the given command and maps the integer on its first output line to an NIVPNResultImpl.
     * The first constructor argument is false in every branch, so the code value alone separates
     * the outcomes.
     */
    private NIVPNResult issueVPNCommand(String vpnCommand) {
		Process process = null;
		BufferedReader reader = null;
		NIVPNResultImpl result = null;

		logger.debug_general("vpnCommand = " + vpnCommand);
		try {
			int returnCode = -99;
			process = Runtime.getRuntime().exec(vpnCommand);

			reader = new BufferedReader(new InputStreamReader(process
				.getInputStream()));
			String line = reader.readLine();
			// No output at all gives the same failure code as an exec failure.
			if (line == null) {
				logger.error("Returning dummy VPNResult, readLine returned null on output from vpnCommand");
				return new NIVPNResultImpl(false,
					-1099688695, vpnCommand);
			}
			// A line that is not an integer throws NumberFormatException, which the catch-all
			// below maps to the same code as no output.
			returnCode = Integer.parseInt(line.trim());
			// Return codes 0, 1 and 2 count as successes and are passed on as the result code. The
			// negative codes -1 to -3 and -11 to -15 each map to their own fixed failure code.
			switch (returnCode) {
				case 0:
					logger.debug_general("VPN DISCONNECT SUCCESSED. RAS rc= "
						+ returnCode);
					result = new NIVPNResultImpl(false,
						0, vpnCommand);
					break;
				case 1:
					logger
						.debug_general("VPN CONNECTION VIA MODEM SUCCESSED. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						1, vpnCommand);
					break;

				case 2:
					logger
						.debug_general("VPN CONNECTION VIA NETWORK SUCCESSED. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						2,
						vpnCommand);
					break;

				case -1:
					logger
						.error("VPN CONNECTION FAILED. HMC NOT CONFIGURED AS CALL HOME SERVER. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						-1099688703,
						vpnCommand);
					break;

				case -2:
					logger
						.error("VPN CONNECTION FAILED. HMC OUTBOUND CONNECTIVITY NOT CONFIGURED PROPERLY. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						-1099688702,
						vpnCommand);
					break;

				case -3:
					logger
						.error("VPN CONNECTION FAILED. HMC CANNOT MAKE SECURE CONNECTION. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						-1099688701,
						vpnCommand);
					break;

				case -11:
					logger
						.error("VPN CONNECTION FAILED. INVALID PANEL SETTINGS. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						-1099688687,
						vpnCommand);
					break;

				case -12:
					logger
						.error("VPN CONNECTION FAILED. TUNNEL ALREADY EXISTS. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						-1099688686,
						vpnCommand);
					break;

				case -13:
					logger
						.error("VPN CONNECTION FAILED. TUNNEL BEING ESTABLISHED. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						-1099688685,
						vpnCommand);
					break;

				case -14:
					logger.error("DISCONNECT FAILED. RAS rc= " + returnCode);
					result = new NIVPNResultImpl(false,
						-1099688684,
						vpnCommand);
					break;

				case -15:
					logger
						.error("DISCONNECT FAILED, ALREADY DISCONNECTED. RAS rc= "
							+ returnCode);
					result = new NIVPNResultImpl(false,
						-1099688683,
						vpnCommand);
					break;
				// Any other return code, for example 5 or -4, maps to one generic failure code,
				// which is logged in hex next to the raw code.
				default:
					logger
						.error("VPN CONNECTION FAILED DUE TO INTERNAL ERROR. rc= 0x"
							+ Integer
								.toHexString(-1099694074));
					logger
						.error("********** RAS rc= " + returnCode
							+ "**************** ");
					result = new NIVPNResultImpl(false,
						-1099694074, vpnCommand);
					break;

			}

		} catch (Exception e) {
			// Exec, read and parse failures all end here with the same code as an empty output.
			logger.error("Returning dummy VPNResult, exception was caught while executing the script");
			logger.throwable(e);
			return new NIVPNResultImpl(false,
				-1099688695, vpnCommand);
		} finally {
			// close all open readers & streams
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					logger.throwable(e);
				}
			}
			if (process != null) {
				try {
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();
				} catch (IOException e) {
					logger.throwable(e);
				}
			}
		}

        return result;
    }

    /**
     * Query command that will return the IP addresses of the dual HMCs.
     * Not supported; always throws <code>NIUnsupportedException</code>.
     * @throws NIUnsupportedException
     */
    @Override
    public InetAddress[] getHMCsAddress() throws NIUnsupportedException {
        throw new NIUnsupportedException("Command not yet supported.");
    }

    @Override
    public NIStoragePlexUserNameResult getStoragePlexName() throws NIServerException {
        // Only the storagePlexUserName attribute is requested, on the local session.
        NIConfigQueryResult query = executeQuery(
            "IBM.EssStoragePlex",
                null,
                new String[]{"storagePlexUserName"},
                null,
                null,
                new NIStoragePlexConverter(),
                NIMcSessionManager.localSession,
                true,
                true);

          if(!query.isSuccessful())
          {
              // The query's own code is passed on, with no user name.
              return new NIStoragePlexUserNameResultImpl(false, query.getCode(), null);
          }

          // Get the storage plex from the results
          NIStoragePlex plex = (NIStoragePlex) query.getResourceList().get(0);

          // Return the results
          return new NIStoragePlexUserNameResultImpl(true, 0L, plex.getUserName());
      }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#createEkmServer(com.ibm.storage.ess.ni.application.resource.NIEKMServer)
     */
    @Override
    public NIConfigResult createEkmServer(NIEKMServer ekm)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // The cast requires an NIEKMServerImpl because the port may be rewritten on the caller's
        // own object.
        NIEKMServerImpl ekmServer = (NIEKMServerImpl) ekm;
        NIConfigResult result;
        // A zero or negative port is replaced by a default chosen by whether a certificate is
        // present: 441 with one, 3801 without.
        if (ekmServer.getPort() <= 0) {
            boolean hasCertificate = ekmServer.getCertificate() == null ? false : true;
            int defaultPort = hasCertificate ? 441 : 3801;
            ekmServer.setPort(defaultPort);
        }

        // Make sure we don't already have one with this IP address & port
        NIConfigQueryResult query;
        // The duplicate check covers only servers with port status 1. If that query fails, the
        // check is skipped and creation goes ahead.
        query = getEkmServers(1);
        if (query.isSuccessful())
        {
            try {
                Map<InetAddress, NIEKMServer> existingPorts = new HashMap<InetAddress, NIEKMServer>();

                for (NIEKMServer otherEkmServer : (List<NIEKMServer>)query.getResourceList()) {
                    // First test: the same IP text, ignoring case, together with the same port is
                    // a duplicate and stops creation with a fixed failure code.
                    if (ekmServer.getIP().equalsIgnoreCase(otherEkmServer.getIP())
                        && ekmServer.getPort() == otherEkmServer.getPort()) {
                        logger.error("It's a duplicated key server with already configured server " + otherEkmServer.getID());
                        return new NIConfigResultImpl(ekmServer.getID(),
                                false, -1099632615L);
                    }
                    try {
                        // Servers are also indexed by resolved address, so a host name and its
                        // literal address are caught as the same host. Unresolvable entries are
                        // left out, and two servers resolving to one address keep only the later
                        // one in the map.
                        existingPorts.put(InetAddress.getByName(otherEkmServer.getIP()), otherEkmServer);
                    } catch (UnknownHostException e) {
                        logger.warning("Unknown host: " + otherEkmServer.getIP());
                    }
                }

                // If the new server's own IP cannot be resolved, the catch below only logs it and
                // creation continues without the address check.
                InetAddress ip = InetAddress.getByName(ekmServer.getIP());

                if (existingPorts.containsKey(ip)) {
                    NIEKMServer existingKeyServer = existingPorts.get(ip);
                    if (existingKeyServer.getPort() == ekmServer.getPort()) {
                        logger.error("It's a duplicated key server with already configured server " + existingKeyServer.getID());
                        return new NIConfigResultImpl(ekmServer.getID(),
                                false, -1099632615L);
                    }
                }
            } catch (UnknownHostException e) {
                logger.warning("Unknown host being added: " + ekmServer);
            }
        }

        // Create the port
        NISynchronizationData syncInfo = null;
        NISecurityResult sResult = null;
        NISecuritySynchronizer sync = null;
        NIEKMServerConverter converter = new NIEKMServerConverter();
        // Step one configures the port on the storage plex; the certificate is only stored when
        // this succeeds, otherwise the port failure is returned.
        result = executeAction(
            "IBM.EssStoragePlex",
            ekmServer.getID(),
            converter,
            "configureEKMPort",
            converter.toConfigureEkmPortAction(ekmServer));
        if (result.isSuccessful())
        {
            // Add the certificate
            int ekmID = ((NIEKMServerID) ekmServer.getID()).getEKMNumber();
            // The EKM number from the server ID identifies the certificate in both the store
            // request and the removal request below.
            NIEKMCertificate certInfo =
                new NIEKMCertificate(ekmServer.getCertificate(), ekmServer.getCertificateName(), ekmID);
            sync = NISecuritySynchronizer.getSecuritySynchronizer();
            if (ekmServer.getCertificate() != null) {
                logger.debug_general("try to create certificate: "+certInfo.toString());
            }
            // The certificate may be null; only the debug log above is skipped then, and the
            // request is still sent with the null certificate.
            syncInfo = new NISynchronizationData(1, 5, certInfo, null, null);
            sResult = sync.performRequest(syncInfo);
            // On success the long-outage track point is cleared, but only if the new server can be
            // read back. All key servers are then pinged at once, whether or not that read worked.
            if (sResult.isSuccessful())
            {
                try {
                    // A failure while reading back or clearing the track point is logged and does
                    // not change the successful result.
                    NIConfigQueryResult findEKMResult = getEkmServers(new NIEKMServerID[] { (NIEKMServerID) ekmServer.getID() });
                    if (findEKMResult.isSuccessful())
                    {
                        NIEKMServerImpl ekmNew = (NIEKMServerImpl) findEKMResult.getResourceList().get(0);
                        NIEKMHeartbeatThread.getNIEKMHeartbeatThread().cancelLongOutageTrackPoint(ekmServer.getID());
                    }
                } catch (Exception e) {
                    logger.error("Failed when trying to change the last access date during EKM creation");
                    logger.throwable(e);
                }
                NIEKMHeartbeatThread.getNIEKMHeartbeatThread().forcePing(true);
            }
            else
            {
                // CERTIFICATE_UPDATE_FAILED
                result = new NIConfigResultImpl(ekmServer.getID(), false, -1099688138L);
                // Remove the EKM port
                NIConfigResult revertPort = null;
                // After a certificate failure the port is deconfigured and a removal request is
                // sent for the certificate. Both undo outcomes are only logged, and the
                // certificate failure code is returned.
                revertPort = executeAction(
                        "IBM.EssStoragePlex",
                        ekmServer.getID(),
                        converter,
                        "configureEKMPort",
                        converter.toDeconfigureEkmPortAction((NIEKMServerID) ekmServer.getID()));
                if (revertPort.isSuccessful()) {
                    logger.debug_general("Revert back ekm configure succeed after failed to modify certificate." );
                } else {
                    logger.error("Revert back ekm configure failed after failed to modify certificate.");
                }
                logger.error("Create certificate failed, try to revert back.");
                // Remove the certificate
                syncInfo = new NISynchronizationData(3, 5, certInfo, null, null);
                sResult = sync.performRequest(syncInfo);
                if (sResult.isSuccessful()) {
                    logger.debug_general("Revert back certificate succeed after create certificate failed." );
                } else {
                    logger.error("Revert back certificate failed after create certificate failed." );
                }
            }
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getEkmServers()
     */
    @Override
    public NIConfigQueryResult getEkmServers() throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Only servers with port status 1 are returned.
        return getEkmServers(1);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getEkmServers(com.ibm.storage.ess.ni.identifiers.NIEKMServerID[])
     */
    @Override
    public NIConfigQueryResult getEkmServers(NIEKMServerID[] ids)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        NIEKMServerConverter converter = new NIEKMServerConverter();
        // All ports are queried with the listed attributes; the filtering by ID happens in memory
        // below.
        NIConfigQueryResult query = executeEkmQuery(
                "IBM.EssStoragePlex",
                null,
                new String[]{
                        "EKM_Port_ID",
                        "EKM_IP_Address",
                        "EKM_Port_Status",
                        "EKM_Port_Number",
                        "EKM_Port_Condition",
                        "EKM_Path_Status",
                        "EKM_Last_Successful_Access",
                        "KEY_Manager_Last_Successful_Access_HMC1",
                        "KEY_Manager_Last_Successful_Access_HMC2",
                        "KEY_Manager_Last_Failed_Access_HMC1",
                        "KEY_Manager_Last_Failed_Access_HMC2"
                },
                converter,
                NIMcSessionManager.localSession);
        if (query.isSuccessful()) {
            // Index all of the queried servers by id
            TreeMap<NIEKMServerID, NIEKMServer> potentialList = new TreeMap<NIEKMServerID, NIEKMServer>();
            for (int i = 0; i < query.getResourceList().size(); i++) {
                NIEKMServer ekmServer = (NIEKMServer) query.getResourceList().get(i);
                // The TreeMap finds entries through NIEKMServerID ordering, not equals, so lookups
                // below depend on that comparison.
                potentialList.put((NIEKMServerID) ekmServer.getID(), ekmServer);
            }

            // Extract only the ones in the list
            List potentialActual = new ArrayList(ids.length);
            // IDs are kept in request order. Unknown IDs and servers whose port status is not 1
            // are dropped, so the result may be shorter than ids or empty; a repeated ID adds the
            // same server twice.
            for (int i = 0; i < ids.length; i++) {
                NIEKMServer ekmServer = potentialList.get(ids[i]);
                if (ekmServer != null && ekmServer.getPortStatus() == 1) {
                    // Query for the certificate name
                    ((NIEKMServerImpl) ekmServer).setCertificateName(NISecurityUtil.queryCertificateName(ids[i].getEKMNumber()));
                    potentialActual.add(ekmServer);
                }
            }

            // The new result carries the filtered list with the original success flag and code.
            query = new NIConfigQueryResultImpl(potentialActual, query.isSuccessful(), query.getCode());
        }

        return query;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#modifyEkmServer(com.ibm.storage.ess.ni.application.resource.NIEKMServer)
     */
    @Override
    public NIConfigResult modifyEkmServer(NIEKMServer ekm)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        NIEKMServerImpl ekmServer = (NIEKMServerImpl) ekm;
        NIEKMServerConverter converter = new NIEKMServerConverter();
        NIConfigResult result = null;
        // Modify each of the parts
        List setMethods = ekmServer.getSetMethods();
        boolean changedLastAccess = false;

        // Taken before the clearing below, so it reflects only what the caller set at entry.
        if (setMethods.contains("setLastSuccessfulAccessDate")) changedLastAccess = true;

        // Changing one_of the considered critical parts will remove the last
        // access date
        boolean removeAccess = false;
        // By operator precedence this reads as: IP set, or port set, or condition set to 1. Any of
        // these clears the stored last access date and marks removeAccess.
        if (setMethods.contains("setIP")
            || setMethods.contains("setPort")
            || setMethods.contains("setCondition") && ekmServer.getCondition() == 1) {
            ekmServer.setLastSuccessfulAccessDate(null);
            removeAccess = true;
        }

        // countdown counts the setters not yet handled; the port modify below runs only if some
        // remain. Example: setIP and setLastFailedAccessDate give 2, then 1 after the
        // failed-access step, so the port modify still runs.
        int countdown = setMethods.size();

        if (setMethods.contains("setPathSummaryStatus")) {
            countdown--;
            // Path status is sent as its own configureEKMPort action before anything else.
            result = executeAction(
                "IBM.EssStoragePlex",
                ekmServer.getID(),
                converter,
                "configureEKMPort",
                converter.toModifyEkmPathStatusAction(ekmServer));
        }

        if (setMethods.contains("setLastSuccessfulAccessDate")) {
            countdown--;
            // The last-access action runs whenever the setter is listed. The second action depends
            // on changedLastAccess, captured at entry, so it reflects only the caller's own call.
            result = executeAction(
                "IBM.EssStoragePlex",
                ekmServer.getID(),
                converter,
                "setLastSuccessfulAccess",
                converter.toModifyEkmLastAccessAction(ekmServer));

                if (changedLastAccess) {
                    result = executeAction(
                            "IBM.EssStoragePlex",
                            ekmServer.getID(),
                            converter,
                            "setLastSuccessfulKMAccess",
                            converter.toModifyEkmLastSuccessfulAccessAction(ekmServer));
                }
        }
        if (setMethods.contains("setLastFailedAccessDate")) {
            countdown--;
            // Each of these steps overwrites result, so result holds only the latest step's
            // outcome.
            result = executeAction(
                "IBM.EssStoragePlex",
                ekmServer.getID(),
                converter,
                "setLastFailedKMAccess",
                converter.toModifyEkmLastFailedAccessAction(ekmServer));
                

        }
        // Parsed as result == null, or (result succeeded and countdown > 0). The port modify runs
        // when no special step ran, or when those steps succeeded and other setters remain.
        if (result == null || result.isSuccessful() && countdown > 0) {
            // Make sure we actually have more to do
            NIEKMServerImpl original = null;
            NIConfigQueryResult query;
            // The current port settings are captured first, so they can be written back if the
            // certificate update fails; original stays null if the server is not found.
            query = getEkmServers(new NIEKMServerID[] { (NIEKMServerID) ekmServer.getID() });
            if (query.isSuccessful() && query.getResourceList().size() > 0) {
                original = (NIEKMServerImpl) query.getResourceList().get(0);
            }

            // The port modify replaces result, so its outcome decides whether the certificate step
            // runs.
            result = executeAction(
                "IBM.EssStoragePlex",
                ekmServer.getID(),
                converter,
                "configureEKMPort",
                converter.toModifyEkmPortAction(ekmServer));
            // Change the certificate too
            if (setMethods.contains("setCertificate") && result.isSuccessful())
            {

                countdown--;
                // Modify the certificate if we need to
                int ekmID = ((NIEKMServerID) ekmServer.getID()).getEKMNumber();
                // The old certificate and its name are read before the update so they can be
                // restored.
                byte[] oldCertificate = NISecurityUtil.getEKMCertificate(ekmID);
                String oldCertificateName = NISecurityUtil.queryCertificateName(ekmID);
                NIEKMCertificate oldCertInfo =
                    new NIEKMCertificate(oldCertificate, oldCertificateName, ekmID);
                NIEKMCertificate certInfo =
                    new NIEKMCertificate(ekmServer.getCertificate(), ekmServer.getCertificateName(), ekmID);
                logger.debug_general("old Certificate: "+oldCertInfo.toString());
                logger.debug_general("new Certificate: "+certInfo.toString());

                // The same kind of synchronization request is sent again with oldCertInfo in the
                // rollback path below.
                NISynchronizationData sInfo = new NISynchronizationData(2, 5, certInfo, null, null);
                NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
                NISecurityResult sResponse = sync.performRequest(sInfo);
                if (sResponse.isSuccessful())
                {
                	// The outage track point is cleared only when a critical field changed. A
                	// forced ping happens only when the caller's new condition is 2.
                	if(result.isSuccessful() && removeAccess)
                	{
	                    NIEKMHeartbeatThread.getNIEKMHeartbeatThread().cancelLongOutageTrackPoint(ekmServer.getID());
                	}
	                if(result.isSuccessful())
	                {
	                    // Give all of the EKM ports and states a quick check
	                    if (((NIEKMServerImpl)ekm).getCondition() == 2)
	                    {
	                        NIEKMHeartbeatThread.getNIEKMHeartbeatThread().forcePing(true);
	                    }
	                }
                }
                else
                {
                    // The certificate failure code replaces the port result. The port is then
                    // reset from the captured original, if one was found, and the old certificate
                    // is written back; undo results are only logged.
                    result = new NIConfigResultImpl(ekmServer.getID(), false, -1099688138L);
                    // Reset the port to the previous values
                    logger.error("failed to modify certificate, revert back port");
                    NIConfigResult revertPort = null;
                    if (original != null) {
                    	revertPort = executeAction(
                            "IBM.EssStoragePlex",
                            original.getID(),
                            converter,
                            "configureEKMPort",
                            converter.toModifyEkmPortAction(original));
                        if (revertPort.isSuccessful()) {
                            logger.debug_general("Revert back port succeed after failed to modify certificate." );
                        } else {
                            logger.error("Revert back port failed after failed to modify certificate.");
                        }
                    }
                    logger.error("failed to modify certificate, revert back certificate: " + oldCertInfo.toString());
                    // Try to reset the certificate too
                    sInfo = new NISynchronizationData(2, 5, oldCertInfo, null, null);
                    sResponse = sync.performRequest(sInfo);
                    if (sResponse.isSuccessful()) {
                        logger.debug_general("Revert back certificate succeed after failed to modify certificate." );
                    } else {
                        logger.error("Revert back certificate failed after failed to modify certificate." );
                    }
                }
            }
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#deleteEkmServer(com.ibm.storage.ess.ni.identifiers.NIEKMServerID)
     */
    @Override
    public NIConfigResult deleteEkmServer(NIEKMServerID id)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // Remember the existing EKM for a rollback
        NIEKMServerImpl existingEkm = null;
        NIConfigQueryResult query;
        // Captured first so the port can be reconfigured if certificate removal fails. An unknown
        // or inactive ID leaves existingEkm null, and then no port rollback is possible.
        query = getEkmServers(new NIEKMServerID[] { id });
        if (query.isSuccessful() && query.getResourceList().size() > 0) {
            existingEkm = (NIEKMServerImpl) query.getResourceList().get(0);
        }

        NIEKMServerConverter converter = new NIEKMServerConverter();
        NIConfigResult result;
        // The port is deconfigured first; if that fails, nothing else happens and that result is
        // returned.
        result = executeAction(
            "IBM.EssStoragePlex",
            id,
            converter,
            "configureEKMPort",
            converter.toDeconfigureEkmPortAction(id));

        if(result.isSuccessful())
        {
            // Delete the certificate
            int ekmID = id.getEKMNumber();
            // The old certificate and name are read before removal so they can be written back.
            byte[] oldCertificate = NISecurityUtil.getEKMCertificate(ekmID);
            String oldCertificateName = NISecurityUtil.queryCertificateName(ekmID);
            NIEKMCertificate oldCertInfo =
                new NIEKMCertificate(oldCertificate, oldCertificateName, ekmID);
            logger.debug_general("Certificate to delete: "+oldCertInfo.toString());

            // Remove the certificate
            NIEKMCertificate certInfo = new NIEKMCertificate(null, null, ekmID);
            // The removal request carries only the EKM number, with no certificate bytes or name.
            NISynchronizationData sInfo = new NISynchronizationData(3, 5, certInfo, null, null);
            NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
            NISecurityResult sResponse = sync.performRequest(sInfo);
            boolean rollback = !sResponse.isSuccessful();

            if (!rollback)
            {
            	// On success all key servers are pinged at once so their status reflects the
            	// removal.
            	NIEKMHeartbeatThread.getNIEKMHeartbeatThread().forcePing(true);
            }
            else
            {
                // On failure the certificate failure code is returned, the port is reconfigured
                // from the captured server and the old certificate is written back, with each undo
                // step only logged.
                result = new NIConfigResultImpl(id, false, -1099688138L);
                // Reset the port to the previous values
                logger.error("failed to modify certificate, revert back ekm configure." );
                NIConfigResult revertPort = null;
                if (existingEkm != null) {
                    revertPort = executeAction(
                        "IBM.EssStoragePlex",
                        existingEkm.getID(),
                        converter,
                        "configureEKMPort",
                        converter.toConfigureEkmPortAction(existingEkm));
                    if (revertPort.isSuccessful()) {
                        logger.debug_general("Revert back port succeed after failed to modify certificate." );
                    } else {
                        logger.error("Revert back port failed after failed to modify certificate." );
                    }
                }
                logger.error("failed to modify certificate, revert back certificate: "+oldCertInfo.toString());
                // Try to reset the certificate too
                sInfo = new NISynchronizationData(2, 5, oldCertInfo, null, null);
                sResponse = sync.performRequest(sInfo);
                if (sResponse.isSuccessful()) {
                    logger.debug_general("Revert back certificate succeed after failed to modify certificate." );
                } else {
                    logger.error("Revert back certificate failed after failed to modify certificate." );
                }
            }
        }

        return result;
    }

    /**
     * Uses the same attribute query as the ID overload but filters by port status instead of ID,
     * and attaches each kept server's certificate name.
     */
    private NIConfigQueryResult getEkmServers(int portStatus)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        NIEKMServerConverter converter = new NIEKMServerConverter();

        NIConfigQueryResult query;
        query = executeEkmQuery(
                "IBM.EssStoragePlex",
                null,
                new String[]{
                        "EKM_Port_ID",
                        "EKM_IP_Address",
                        "EKM_Port_Status",
                        "EKM_Port_Number",
                        "EKM_Port_Condition",
                        "EKM_Path_Status",
                        "EKM_Last_Successful_Access",
                        "KEY_Manager_Last_Successful_Access_HMC1",
                        "KEY_Manager_Last_Successful_Access_HMC2",
                        "KEY_Manager_Last_Failed_Access_HMC1",
                        "KEY_Manager_Last_Failed_Access_HMC2"
                },
                converter,
                NIMcSessionManager.localSession);
        if (query.isSuccessful()) {
            // Filter the ones that we didn't ask for
            List potentialActual = new ArrayList(query.getResourceList().size());
            for (int i = 0; i < query.getResourceList().size(); i++) {
                NIEKMServerImpl ekmServer = (NIEKMServerImpl) query.getResourceList().get(i);
                // Example: portStatus 1 keeps only servers whose status is 1; one certificate name
                // lookup is made per kept server.
                if (ekmServer.getPortStatus() == portStatus) {
                    NIEKMServerID id = (NIEKMServerID) ekmServer.getID();
                    // Query for the certificate name
                    ekmServer.setCertificateName(NISecurityUtil.queryCertificateName(id.getEKMNumber()));
                    potentialActual.add(ekmServer);
                }
            }

            query = new NIConfigQueryResultImpl(potentialActual, query.isSuccessful(), query.getCode());
        }

        return query;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getEncryptionGroupsAll(com.ibm.storage.ess.ni.identifiers.NIESSID)
     */
    public NIQueryEncryptionGroupsResult getEncryptionGroupsAll(NIESSID facility)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {

        // The queryEncryptionGroups action gives the base result. The queries below only add
        // counts and flags to it, and each one that fails is logged and skipped, so the result can
        // be partly filled.
        NIESSConverter converter = new NIESSConverter();
        NIQueryEncryptionGroupsResultImpl result =
            (NIQueryEncryptionGroupsResultImpl) executeQueryAction(
                "IBM.EssStorageFacilityImage",
                facility,
                converter,
                "queryEncryptionGroups",
                converter.toQueryEncryptionGroupsAction(),
                    NIQueryEncryptionGroupsResultImpl.class,
                    NIMcSessionManager.remoteSession);

        if (result.isSuccessful())
        {
        	int maxNumberOfEncryptionGroups = 0;
        	// ranks adds the extent pool and rank counts; it is used only to decide whether none
        	// of either is configured.
        	int ranks = 0;

            // Find out the number of encryption groups supported
            NIConfigQueryResult facilityImageQuery = executeQuery(
                "IBM.EssStorageFacilityImage",
                converter.toSelectString(facility),
                new String[] {
                    "storageFacilityImageMTMS",
                    "numEncryptionGroupsSupported"
                }, null, null, converter, NIMcSessionManager.remoteSession, false, false);
            // numEncryptionGroupsSupported from the image sets the supported count, and encryption
            // counts as supported when that number is non-zero. If the query fails, the count from
            // the action result is kept.
            if (facilityImageQuery.isSuccessful()) {
            	maxNumberOfEncryptionGroups = ((NIESSImpl)facilityImageQuery.getResourceList().get(0))
            			.getNumberOfEncryptionGroupsSupported();
            	// Update the query result
            	result.setNumberOfEncryptionGroupsSupported(maxNumberOfEncryptionGroups);
            	result.setEncryptionSupported(maxNumberOfEncryptionGroups != 0);
            } else {
                logger.error("Unable to query resource IBM.EssStorageFacilityImage about encryption groups information.");
            }

            // Find out the assignment of pools & ranks
            int[] numberOfRanks = new int[result.getNumberOfEncryptionGroupsSupported()+1];
            // Both count arrays are indexed by encryption group ID, with index 0 for no
            // encryption, so their length is the supported count plus one. Example: 2 supported
            // groups gives indices 0, 1 and 2.
            int[] numberOfPools = new int[result.getNumberOfEncryptionGroupsSupported()+1];

            // Check each of the extent pools
            NIConfigQueryResult poolQuery = executeQuery("IBM.EssSegmentPool",
                    null,
                    new NIExtentPoolConverter(),
                    NIMcSessionManager.remoteSession, false, false);
            if (poolQuery.isSuccessful()) {
                @SuppressWarnings("unchecked")
                List<NIExtentPool> pools = poolQuery.getResourceList();
                int nonEncrypted = 0;

                for (NIExtentPool pool : pools) {
                    // Group ID 0 is counted as without encryption and is also tallied in slot 0.
                    int index = pool.getEncryptionGroupID().getID();

                    if (index == 0) {
                        nonEncrypted++;
                    }

                    // Add the extent pool to this encryption group
                    numberOfPools[index]++;
                }

                // Update the totals
                result.setNumberOfExtentPoolsConfiguredWithoutEncryption(nonEncrypted);
                // Pools are added to ranks, so a system with pools but no ranks still counts as
                // configured.
                ranks += pools.size();
            } else {
                logger.error("Unable to query resource IBM.EssSegmentPool about encryption groups information");
            }

            // Check each of the ranks
            NIConfigQueryResult rankQuery = executeQuery("IBM.EssRank",
                    null,
                    new NIRankConverter(),
                    NIMcSessionManager.remoteSession, false, false);
            if (rankQuery.isSuccessful()) {
                @SuppressWarnings("unchecked")
                List<NIRank> resourceRanks = rankQuery.getResourceList();
                int nonEncrypted = 0;
                for (NIRank rank : resourceRanks) {
                    // Ranks are counted by group ID the same way as pools.
                    int index = rank.getEncryptionGroupID().getID();

                    if (index == 0) {
                        nonEncrypted++;
                    }

                    // Add the rank to this encryption group
                    numberOfRanks[index]++;
                }

                // Update the totals
                result.setNumberOfRanksConfiguredWithoutEncryption(nonEncrypted);
                ranks += resourceRanks.size();
            } else {
                logger.error("Unable to query resource IBM.EssRank about encryption groups information");
            }

            // Were there any ranks or extent pools
            result.setNoRanksOrExtentPoolsConfigured(ranks == 0);

            // Check for any encrypting DDMs installed
            NIConfigQueryResult queryDDMs =
            	executeQuery("IBM.EssDDM",
                        null,
                        new NIDDMConverter(),
                        NIMcSessionManager.remoteSession, false, false);
            if (queryDDMs.isSuccessful()) {
            	// The scan stops once both kinds of DDM have been seen; an empty list leaves both
            	// flags untouched by this code.
            	for (Iterator iDDM = queryDDMs.getResourceList().iterator(); iDDM.hasNext();) {
            		NIStorageDeviceFRU ddm = (NIStorageDeviceFRU) iDDM.next();
            		if (ddm.isDiskEncryptionSupported()) {
            			result.setEncryptingDDMsInstalled(true);
            		} else {
            			result.setNonEncryptingDDMsInstalled(true);
            		}

            		if (result.isEncryptingDDMsInstalled() && result.isNonEncryptingDDMsInstalled()) {
            			break;
            		}
            	}
            } else {
                logger.error("Unable to query resource IBM.EssDDM about encryption groups information");
            }

            // Assume nothing
            result.setHeterogeneousDDMsSupported(false);
            // Heterogeneous DDMs and intermix are set to false here whatever the queries returned.
            result.setEncryptionIntermixAllowed(false);

            // Each group in the action result takes its pool and rank counts from the arrays,
            // using its own ID as the index.
            for (NIEncryptionGroupImpl encryptionGroup : (List<NIEncryptionGroupImpl>) result.getEncryptionGroups()) {
                encryptionGroup.setNumberOfExtentPoolsConfigured(
                		numberOfPools[encryptionGroup.getEncryptionGroupID()]);
                encryptionGroup.setNumberOfRanksConfigured(
                		numberOfRanks[encryptionGroup.getEncryptionGroupID()]);
            }
        } else {
            logger.error("Unable to execute queryEncryptionGroups action on resource IBM.EssStorageFacilityImage");
        }


        return result;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getHMCAccesses(int)
     */
    @Override
    public NIHMCAccessQueryResult[] getHMCAccesses(int hmcID) throws NIServerException {
        NIHMCAccessImpl hmcImpl = null;
        NIHMCAccessQueryResultImpl result = null;
        // Local HMC number from getHMC: 1 on HMC1, 2 on any other server name.
        int hmcIDLocal = getHMC();
        // ID 0 or the local ID is answered locally. A request for the other HMC returns one failed
        // entry when dual HMCs are configured, or an empty array when not.
        if (hmcID != 0 && hmcID != hmcIDLocal) {
            // Handle one HMC
            if (NISecurityUtil.dualHMCsConfigured()) {
                hmcImpl = new NIHMCAccessImpl(hmcID);
                result = new NIHMCAccessQueryResultImpl(false, -1099688680,
                    hmcImpl);
                return new NIHMCAccessQueryResult[] { result };
            } else {
                return new NIHMCAccessQueryResult[0];
            }
        }

        int commandLineAccess;
        // No broadband disable file. Make sure it's enabled
        if (!new File("/opt/esshmc/data/.disable_broadband").isFile()) {
            // Access flags come from marker files: a missing .disable_broadband file means command
            // line access 1, and its presence means 0. The modem file works the same way.
            commandLineAccess = 1;
        } else {
            commandLineAccess = 0;
        }
        int modemAccess;
        // No modem disable file. Make sure it's enabled
        if (!new File("/opt/esshmc/data/.disable_modem").isFile()) {
            modemAccess = 1;
        } else {
            modemAccess = 0;
        }
        int ras103Access = -1;
        int wuiAccess = -1;
        try {
            // Any exception from the WUI query fails the whole request with one failed entry that
            // holds no access data.
            wuiAccess = getWuiAccess();
        } catch (Exception e) {
            logger.error("Exception was caught while querying wui access:");
            logger.throwable(e);
            return new NIHMCAccessQueryResult[] {new NIHMCAccessQueryResultImpl(false, -1099688695)};
        }

        // A WUI value of -1, from an empty or unknown reply, is still reported inside a successful
        // result.
        hmcImpl = new NIHMCAccessImpl(hmcIDLocal, commandLineAccess, modemAccess, wuiAccess);
        result = new NIHMCAccessQueryResultImpl(true, 0, hmcImpl);
        return new NIHMCAccessQueryResult[] { result };
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#modifyHMCAccess(int, com.ibm.storage.ess.ni.application.resource.NIHMCAccess)
     */
    @Override
    public NIHMCAccessResult modifyHMCAccess(int hmcID, NIHMCAccess accessModification)
        throws NIServerException {
        int hmcIDLocal = getHMC();
        // Only the local HMC can be changed, and 0 is not accepted here, unlike in getHMCAccesses.
        if (hmcID != hmcIDLocal) {
            return new NIHMCAccessResultImpl(false, -1099688680,
                hmcID);
        }

        NIHMCAccessResult result;

        // Only the states the caller set are applied, in the order command line, modem, WUI. The
        // first failure is returned, and later changes are not attempted.
        List setMethods = ((NIHMCAccessImpl) accessModification).getSetMethods();

        // Modify the broadband access if it exists
        if (setMethods.contains("setCommandLineAccessState"))
        {
            String[] args = new String[] { "-t", "command", "-c", "broadband" };
            result = rsHMCUserControl(accessModification.getCommandLineAccessState(), args);
            // A null result means the state was -1 and nothing ran, so processing continues.
            if (result != null && !result.isSuccessful())
            {
                return result;
            }
        }

        // Modify the modem access if it exists
        if (setMethods.contains("setModemAccessState"))
        {
            String[] args = new String[] { "-t", "command", "-c", "modem" };
            result = rsHMCUserControl(accessModification.getModemAccessState(), args);
            if (result != null && !result.isSuccessful())
            {
                return result;
            }
        }

        // Modify the WUI access state if it exists
        if (setMethods.contains("setWuiAccessState"))
        {
            String[] args = new String[] { "-t", "wui", "-c", "broadband" };
            result = rsHMCUserControl(accessModification.getWuiAccessState(), args);
            if (result != null && !result.isSuccessful())
            {
                return result;
            }
        }

        return new NIHMCAccessResultImpl(true, 0, getHMC());
    }

    /**
     * Returns 0 or 1 from the first output line of WUI_ACCESS_QUERY, or -1 when there is no line
     * or any other text. Exec and read failures propagate to the caller.
     */
    private int getWuiAccess() throws Exception {
        int wuiAccess = -1;
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(WUI_ACCESS_QUERY);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();

            if (line == null) {
                //couldn't get a response
                logger.error("Script to check wui access returns null response");
            } else if (line.trim().equals("0")) {
                wuiAccess = 0;
            } else if (line.trim().equals("1")) {
                wuiAccess = 1;
            } else {
                logger.error("Script to check wui access returns unknown response: " + line);
            }
        } finally {
            // close all open readers & streams
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
            }
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException e) {
                    logger.throwable(e);
                }
            }
        }

        return wuiAccess;
    }

    /**
     * Builds the argument array: the program, then -d for state 0 or -e for state 1, then the
     * given arguments. Example: state 1 with the modem arguments runs the program with -e -t
     * command -c modem.
     */
    @SuppressWarnings("unchecked")
    private NIHMCAccessResult rsHMCUserControl(int accessSwitch, String[] args) {
        String[] cmd = null;
        Vector cmdAry = new Vector();
        cmdAry.add(RAS_HMC_USER_CONTROL);
        // State -1 returns null without running anything; callers read null as nothing to change.
        if (accessSwitch == -1)
            return null;

        // A state other than -1, 0 or 1 adds no switch, so the program runs with only the target
        // arguments.
        if (accessSwitch == 0)
            cmdAry.add("-d");
        else if (accessSwitch == 1)
            cmdAry.add("-e");
        cmdAry.addAll(Arrays.asList(args));

        // The array form of exec passes each argument intact, unlike the single-string form used
        // elsewhere in this class.
        cmd = (String[]) cmdAry.toArray(new String[cmdAry.size()]);

        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            StringBuffer temp = new StringBuffer("Execting: ");
            for (int i = 0; i < cmd.length; i++) {
                temp.append(cmd[i] + " ");
            }
            logger.debug_general(temp.toString());
            process = runtime.exec(cmd);
            // waitFor blocks until the program exits; its output is never read.
            process.waitFor();
            // Exit code 0 is success, 99 maps to one failure code, and any other exit code is
            // logged and maps to another.
            if (process.exitValue() == 0) {
                return new NIHMCAccessResultImpl(true, 0,
                    getHMC());
            } else if (process.exitValue() == 99) {
                return new NIHMCAccessResultImpl(false,
                    -1099688682, getHMC());
            } else {
                logger.error("Unknown return code: " + process.exitValue() + " returned for "
                    + RAS_HMC_USER_CONTROL);
                return new NIHMCAccessResultImpl(false,
                    -1099688681, getHMC());
            }
        } catch (Exception e) {
            logger.throwable(e);
            return new NIHMCAccessResultImpl(false,
                -1099688695,
                getHMC());
        } finally {
            // Runs on every path, including the returns inside the try block.
            closeStreams(null, process);
        }

    }

    private int getHMC() {
        // HMCs are using a 1 and 2 enumeration set, not 0 and 1. This means
        // that HMC2 is 2 and HMC1 is 1;
        return NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 1
            : 2;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#addIPSecCertificate(int, java.lang.String, java.lang.String, java.lang.String, com.ibm.storage.ess.ni.option.NIIPSecCreate[])
     */
    @Override
    public NIIPSecResult[] addIPSecCertificate(int managementServer, String url, String username,
        String password, NIIPSecCreate[] ipSecCreate) throws NIServerException {
        // Each IPSec method passes its arguments unchanged to the shared service agent and returns
        // its results as they are.
        return ipsecServiceAgent.addIPSecCertificate(
            managementServer,
            url,
            username,
            password,
            ipSecCreate);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#removeIPSecCertificates(int, java.lang.String[])
     */
    @Override
    public NIIPSecResult[] removeIPSecCertificates(int managementServer, String[] remoteAddresses)
        throws NIServerException {
        return ipsecServiceAgent.removeIPSecCertificates(managementServer, remoteAddresses);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getIPSecCertificates(int)
     */
    @Override
    public NIIPSecCertQueryResult[] getIPSecCertificates(int managementServer)
        throws NIServerException {
        return ipsecServiceAgent.getIPSecCertificates(managementServer);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#createIPSecConnections(int, java.lang.String, java.lang.String, com.ibm.storage.ess.ni.option.NIIPSecCreate[])
     */
    @Override
    public NIIPSecResult[] createIPSecConnections(int managementServer, String localAddress,
        String localAddress6, NIIPSecCreate[] ipSecCreate) throws NIServerException {
        return ipsecServiceAgent.createIPSecConnections(
            managementServer,
            localAddress,
            localAddress6,
            ipSecCreate);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#deleteIPSecConnections(int, java.lang.String[])
     */
    @Override
    public NIIPSecResult[] deleteIPSecConnections(int managementServer, String[] remoteAddresses)
        throws NIServerException {
        return ipsecServiceAgent.deleteIPSecConnections(managementServer, remoteAddresses);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#getIPSecConnections(int)
     */
    @Override
    public NIIPSecConnQueryResult[] getIPSecConnections(int managementServer)
        throws NIServerException {
        return ipsecServiceAgent.getIPSecConnections(managementServer);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#activateIPSecConnections(int, com.ibm.storage.ess.ni.application.resource.NIIPSecConnection[])
     */
    @Override
    public NIIPSecResult[] activateIPSecConnections(int managementServer,
        NIIPSecConnection[] connections) throws NIServerException {
        return ipsecServiceAgent.activateIPSecConnections(managementServer, connections);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#deactivateIPSecConnections(int, com.ibm.storage.ess.ni.application.resource.NIIPSecConnection[])
     */
    @Override
    public NIIPSecResult[] deactivateIPSecConnections(int managementServer,
        NIIPSecConnection[] connections) throws NIServerException {
        return ipsecServiceAgent.deactivateIPSecConnections(managementServer, connections);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#startIPSecDaemon(int)
     */
    @Override
    public NIIPSecResult[] startIPSecDaemon(int managementServer) throws NIServerException {
        return ipsecServiceAgent.startIPSecDaemon(managementServer);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#stopIPSecDaemon(int)
     */
    @Override
    public NIIPSecResult[] stopIPSecDaemon(int managementServer) throws NIServerException {
        return ipsecServiceAgent.stopIPSecDaemon(managementServer);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#modifySecurityMode(int, int)
     */
    @Override
    public NIConfigResult modifySecurityMode(int targetComponent, int mode)
            throws NIServerException {
        // The component must be 1 to 4 and the mode 1 or 2; anything else throws before any state
        // is read.
        if (!(targetComponent >= 1 && targetComponent <= 4))
            throw new NIUnsupportedException("Invalid component id or security mode.");

        if (!(mode >= 1 && mode <= 2))
            throw new NIUnsupportedException("Invalid component id or security mode.");

        // get Storage plex from MM
        NIConfigQueryResult result = getStoragePlex();

        NIStoragePlex targetSP;
        NIConfigResult r = null;
        // The stored mode is kept on the first storage plex. A failed query or an empty list ends
        // with a failed result.
        if (result.isSuccessful()) {
            List rList = result.getResourceList();
            if (rList != null && rList.size() > 0) {
                targetSP = (NIStoragePlex) rList.get(0);

                // get Persist security mode
                int modeInSP = targetSP.getSecurityMode(targetComponent);
                logger.debug_general("Persist Mode of TargetComponent " + targetComponent + " from StoragePlex: " + modeInSP);

                // get Current Security Mode of targetComponent
                NIQuerySecurityModeResult qresult = queryLocalSecurityMode();
                // Live modes are read on this HMC; if the read fails, its code is returned.
                if (!qresult.isSuccessful()) {
                    logger.error("Query security mode failed!");
                    r = new NIConfigResultImpl(null, false, qresult.getCode());
                    return r;
                }
                int currMode = ((NIQuerySecurityModeResultImpl) qresult).getSecurityMode(targetComponent);
                // The query helpers return 0 when they cannot determine a mode, so that is
                // reported as code 2.
                if (currMode == 0) {
                    logger.error("Query Target Component security mode Failed");
                    r = new NIConfigResultImpl(null, false, 2L);
                    return r;
                }

                // Current mode and requested mode are same, No change request
                if (currMode == mode) {
                    // Persist mode in MM is different with current mode, recorrect
                    if (modeInSP != currMode) {
                        // sync with peer
                        r = modifyRemoteSecurityMode(targetComponent, mode);

                        // When the live mode already matches the request but the stored mode
                        // differs, the peer is brought to the requested mode first. A peer failure
                        // returns without changing the plex.
                        if (!r.isSuccessful()) {
                            logger.error("Remote Peer's security Mode change failed, failed targetComponet : "
                                + targetComponent );
                            r = new NIConfigResultImpl(null, false, r.getCode());
                            return r;
                        }

                        // The stored mode is written only after the peer agreed, and the plex
                        // modify result is returned.
                        targetSP.setSecurityMode(targetComponent, mode);
                        r = executeModify("IBM.EssStoragePlex",
                                targetSP, new NIStoragePlexConverter());
                        return r;
                    } else {
                        //  OK. Current request is same as current Mode of targetComponent
                        //  also same as Persist Mode
                        r = new NIConfigResultImpl(null, true, 0L);
                        // Live and stored modes both match, so nothing changes.
                        return r;
                    }
                }

                // Current Mode and requested Mode are different. change request
                else {
                    // modify Persist Mode in MM StoragePlex
                    NIConfigResult plexResult = executeModify("IBM.EssStoragePlex",
                            targetSP, new NIStoragePlexConverter());

                    // For a real change the plex modify runs first; if it fails, the method stops
                    // before any component is touched.
                    if (!plexResult.isSuccessful()) {
                        logger.error("Try to modify storagePlex failed!");
                        r = new NIConfigResultImpl(null, false, plexResult.getCode());
                        return r;
                    }

                    // The old live mode is kept so the local change can be undone if the peer
                    // fails.
                    int oldMode = currMode;

                    // components other than ESSNI
                    if (targetComponent != 3) {
                        // modify current Security Mode of targetComponent
                        r = modifyLocalSecurityMode(targetComponent, mode);

                        // Components 1, 2 and 4 change locally first, then on the peer; a local
                        // failure stops before the peer is asked.
                        if (!r.isSuccessful()) {
                            logger.error("Modify security mode failed!");
                            r = new NIConfigResultImpl(null, false, r.getCode());
                            return r;
                        }

                        // sync with peer & rollback
                        r = modifyRemoteSecurityMode(targetComponent, mode);

                        // A peer failure rolls the local component back to oldMode. The rollback
                        // result is not checked, and the peer's failure code is returned.
                        if (!r.isSuccessful()) {
                            logger.error("Modify remote security mode failed!");
                            // rollback local server secrity mode.
                            modifyLocalSecurityMode(targetComponent, oldMode);
                            r = new NIConfigResultImpl(null, false, r.getCode());
                            return r;
                        } else {
                            // modify Persist Mode in MM StoragePlex against
                            // Requeted Mode.
                            targetSP.setSecurityMode(targetComponent, mode);
                            // Both HMCs changed, so the requested mode is stored in the plex; this
                            // modify result falls through to the final return.
                            r = executeModify("IBM.EssStoragePlex",
                                    targetSP, new NIStoragePlexConverter());
                        }
                    }
                    else {
                        // modify current Security Mode of targetComponent
                        targetSP.setSecurityMode(targetComponent, mode);
                        // For component 3 the stored mode is the only setting, so it is written
                        // first; then both servers restart, the peer before this one.
                        r = executeModify("IBM.EssStoragePlex",
                                targetSP, new NIStoragePlexConverter());

                        if (!r.isSuccessful()) {
                            logger.error("Modify storagePlex failed!");
                            r = new NIConfigResultImpl(null, false, r.getCode());
                            return r;
                        }

                        //restartRemoteServer and wait for dual server synchronized.
                        r = restartRemoteServer();

                        //wait for 2 sec
                        try {
							// Two-second gap between asking the peer to restart and starting the
							// local restart; an interrupt is only logged.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							logger.throwable(e);
						}

						//restart local server
                        if (r.isSuccessful())
                            r = restartLocalServer();
                        else
                            return new NIConfigResultImpl(null, false, r.getCode());
                    }
                }
            }
            else {
                // Result list is null. abnormal
                logger.error("Query Storage plex failed! The result list is null!");
                // An empty plex list is reported as code 2.
                r = new NIConfigResultImpl(null, false, 2L);
                return r;
            }
        }
        else {
            // Query Storage plex failed;
            logger.error("Query storage plex failed!");
            r = new NIConfigResultImpl(null, false, result.getCode());
            return r;
        }
        // Reached only by the two paths that did not return early: the component change after peer
        // sync, and the restart path.
        return r;
    }

    /**
     * Checks with test -x that the restart script exists and is executable, and returns that check
     * as the result. NIRestartLocalServerThread is started after the check, whatever its outcome,
     * so this method returns before the restart begins.
     */
    private NIConfigResult restartLocalServer() {
        NIConfigResultImpl result = new NIConfigResultImpl(null, false, 2L);
        String cmd = "test -x /opt/essni/bin/niHMCESSNIServerRestart.sh";

        Runtime r = Runtime.getRuntime();
        logger.debug_general("Ready to Execute Command: " + cmd);

        try {
            Process p = r.exec(cmd);
            p.waitFor();
            // Exit value 0 from test -x means the file exists and is executable; anything else
            // leaves the code-2 result.
            if (p.exitValue() != 0) {
                logger.error("File /opt/essni/bin/niHMCESSNIServerRestart.sh"
                    + " not exists or not executable, return code= "
                    + p.exitValue());
            } else {
                result = new NIConfigResultImpl(null, true, 0L);
            }
        } catch (Exception ex) {
            logger.error("cannot start the command: " + cmd);
            logger.throwable(ex);
        }

		//restart the server 2 sec later in another thread
        new NIRestartLocalServerThread().start();

        return result;
    }

    /**
     * Dispatches to the per-component script. Component 3 succeeds without running anything, and
     * any value outside 1 to 4 throws. The peer runs this same method through
     * handlePeerHMCRequest.
     */
    public NIConfigResult modifyLocalSecurityMode(int targetComponent, int mode) throws NIServerException {

        NIConfigResult result = null;
        switch (targetComponent) {
        case 1:
            result = modifyGUIMode(mode);
            break;
        case 2:
            result = modifyCIMMode(mode);
            break;
        case 3:
            //for ESSNI, do nothing
            result = new NIConfigResultImpl(null, true,
                    0L);
            break;
        case 4:
            result = modifyWUIMode(mode);
            break;
        default:
            throw new NIUnsupportedException("Invalid target component to modfify mode.");
        }

        return result;
    }

    /**
     * Gathers all four live modes and the port 1750 state. A mode that could not be read is 0, but
     * only an IOException from the port check fails the whole result.
     */
    public NIQuerySecurityModeResult queryLocalSecurityMode() throws NIServerException
    {
        int guiMode = queryGUIMode();
        int cimMode = queryCIMMode();
        int essniMode = queryESSNIMode();
        int wuiMode = queryWUIMode();
        boolean  port1750Enabled = false;
        try {
			port1750Enabled = NICommunicationServer.getInstanceOf().is1750Enabled();
		} catch (IOException e) {
            logger.throwable(e);
            return new NIQuerySecurityModeResultImpl(NISecurityUtil.getHMC(), false, 2L);
		}
        return new NIQuerySecurityModeResultImpl(NISecurityUtil.getHMC(), true, 0L, guiMode, essniMode, cimMode, wuiMode, port1750Enabled);
    }

    /**
     * The script's exit value is the mode. An exit value of 1 or 2 is used directly; any other
     * exit value, a failed exec or an interrupt leaves 0.
     */
    private int queryWUIMode() throws NIServerException {
        String cmd = WUI_SECURITY_MODE_QUERY_EXE;

        Runtime r = Runtime.getRuntime();
        int mode, exitValue;
        mode = 0;
        Process p = null;
        try {
            logger.debug_general("Executing: " + cmd);
            p = r.exec(cmd);

            if (p != null)
            {
                p.waitFor();
                exitValue = p.exitValue();

                // the exit value carries the current mode
                switch (exitValue) {
                    case 1:
                        logger.debug_general("Successfully executed command.");
                        mode = 1;
                        break;
                    case 2:
                        logger.debug_general("Successfully executed command.");
                        mode = 2;
                        break;
                    default:
                        logger.error("Error executed the command, return code=" + exitValue);
                        break;
                }
            }
            else
                logger.error("Command not found error or permission denied: "+cmd);
        } catch (Exception ex) {
            logger.throwable(ex);
        } finally {
            // Closes the pipes on every path; no reader was opened here.
            closeStreams(null, p);
        }

        return mode;
    }


    /**
     * Modify the SSL mode for GUI
     * 
     * @param mode
     * @return
     */
    private NIConfigResult modifyGUIMode(int mode) throws NIServerException {
        // Mode 1 and 2 select the protocol subcommand; any other mode throws before anything runs.
        String s = null;
        switch (mode) {
            case 1:
                s = GUI_LEGACY_MODE_NAME;
                break;
            case 2:
                s = GUI_COMPLIANT_MODE_NAME;
                break;
            default:
                throw new NIUnsupportedException("Unsupported SSL protocol for GUI");
        }

        String cmd = GUI_SECURITY_MODE_MODIFY_EXE + " " + s;

        Runtime r = Runtime.getRuntime();
        try {
            logger.debug_general("Executing: " + cmd);
            Process p = r.exec(cmd);
            p.waitFor();
            // Only the exit value decides success; the command output is not read.
            if (p.exitValue() != 0) {
                logger.error("Error executed the command, return code=" + p.exitValue());
                return new NIConfigResultImpl(
                    null, false, 2L);
            } else {
                logger.debug_general("Successfully executed command." );
                return new NIConfigResultImpl(null, true, 0L);
            }
        } catch (Exception ex) {
            logger.throwable(ex);
            return new NIConfigResultImpl(
                null, false, 2L);
        }
    }

    /**
     * Modify the SSL mode for WUI
     * 
     * @param mode
     * @return
     */
    private NIConfigResult modifyWUIMode(int mode) throws NIServerException {
        // Mode 1 and 2 select the WUI mode name; any other mode throws before anything runs.
        String s = null;
        switch (mode) {
            case 1:
                s = WUI_LEGACY_MODE_NAME;
                break;
            case 2:
                s = WUI_COMPLIANT_MODE_NAME;
                break;
            default:
                throw new NIUnsupportedException("Unsupported SSL protocol for WUI");
        }

        // Starts as failure with code 2, so an exec exception or a non-zero exit both return it
        // unchanged.
        NIConfigResult result =
                new NIConfigResultImpl(null, false, 2L);
        String cmd = WUI_SECURITY_MODE_MODIFY_EXE + " " + s;

        Runtime r = Runtime.getRuntime();
        try {
            logger.debug_general("Executing: " + cmd);
            Process p = r.exec(cmd);
            if (p != null)
            {
                p.waitFor();
                if (p.exitValue() != 0) {
                    logger.error("Error executed the command, return code= "
                        + p.exitValue());
                } else {
                    logger.debug_general("Successfully executed command." );
                    result =
                            new NIConfigResultImpl(
                                null, true, 0L);
                }
            }
            else
                logger.error("Command not found error or permission denied: "+cmd);
        } catch (Exception ex) {
            logger.throwable(ex);
        }

        return result;
    }

    /**
     * Reads the first line of the mode file through cat, then requires exit value 0. legacy gives
     * 1 and compliant gives 2, ignoring case; any other text, a missing line or a failure gives 0.
     */
    private int queryCIMMode() throws NIServerException {

        BufferedReader br = null;
        Process p = null;
        String cmd = CIM_SECURITY_MODE_QUERY_EXE;
        Runtime r = Runtime.getRuntime();
        try {
            logger.debug_general("Executing: " + cmd);
            p = r.exec(cmd);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // The line is read before waitFor, and exit value 0 is still required before it is
            // used.
            String output = br.readLine();
            p.waitFor();
            if (p.exitValue() != 0) {
                logger.error("Error executed the command, return code= "+ p.exitValue());
                return 0;
            } else {
                logger.debug_general("Successfully executed command." );
                int mode = 0;
                if (CIM_LEGACY_MODE_NAME.equalsIgnoreCase(output)) {
                    mode = 1;
                } else if (CIM_COMPLIANT_MODE_NAME.equalsIgnoreCase(output)) {
                    mode = 2;
                }
                return mode;
            }
        } catch (Exception ex) {
            logger.throwable(ex);
        } finally {
            closeStreams(br, p);
        }

        return 0;
    }

    /**
     * Query current SSL mode for GUI
     * 
     * @return
     */
    private int queryGUIMode() throws NIServerException {
        // Same pattern as queryCIMMode, but the strings matched are TLSv1.2 for mode 2 and
        // SSL_TLSv2 for mode 1, and a missing line is checked before matching.
        BufferedReader br = null;
        Process p = null;
        String cmd = GUI_SECURITY_MODE_QUERY_EXE;

        Runtime r = Runtime.getRuntime();
        try {
            logger.debug_general("Executing: " + cmd);
            p = r.exec(cmd);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String output = br.readLine();

            p.waitFor();
            if (p.exitValue() != 0) {
                logger.error("Error executed the command, return code=" + p.exitValue());
                return 0;
            } else {
                logger.debug_general("Successfully executed command." );
                int mode = 0;
                if (output != null) {
                    if (output.equalsIgnoreCase("TLSv1.2")) {
                        mode = 2;
                    } else if (output.equalsIgnoreCase("SSL_TLSv2")) {
                        mode = 1;
                    }
                }
                return mode;
            }
        } catch (Exception ex) {
            logger.throwable(ex);
        } finally {
            closeStreams(br, p);
        }

        return 0;
    }

    /**
     * Closes the reader if one is given, then the three process pipes. Close failures are logged
     * and not rethrown, and either argument may be null.
     */
    private void closeStreams(BufferedReader br, Process p) {
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                logger.throwable(e);
            }
        }
        if (p != null) {
            try {
                p.getInputStream().close();
                p.getOutputStream().close();
                p.getErrorStream().close();
            } catch (IOException e) {
                logger.throwable(e);
            }
        }
    }

    /**
     * ESSNI has no script: strict security mode means 2, otherwise 1.
     */
    private int queryESSNIMode() {
        if (NISecurityUtil.isStrictSecurityMode())
            return 2;
        else
            return 1;
    }

    /**
     * modify current SSL mode of Storage Manager server for CIM
     * 
     * @param mode
     * @return
     */
    private NIConfigResult modifyCIMMode(int mode) throws NIServerException {
        // Same as modifyGUIMode but with the CIM mode names; the full command appears in the logs.
        String s = null;
        switch (mode) {
            case 1:
                s = CIM_LEGACY_MODE_NAME;
                break;
            case 2:
                s = CIM_COMPLIANT_MODE_NAME;
                break;
            default:
                throw new NIUnsupportedException("Unsupported SSL protocol for CIM");
        }

        String cmd = CIM_SECURITY_MODE_MODIFY_EXE + " " + s;

        Runtime r = Runtime.getRuntime();
        try {
            logger.debug_general("Executing: " + cmd);
            Process p = r.exec(cmd);
            p.waitFor();
            if (p.exitValue() != 0) {
                logger.error("Error executed the command " + cmd + " , return code="
                    + p.exitValue());
                return new NIConfigResultImpl(
                    null, false, 2L);
            } else {
                logger.debug_general("Successfully executed command: " + cmd + " ." );
                return new NIConfigResultImpl(null, true, 0L);
            }
        } catch (Exception ex) {
            logger.throwable(ex);
            return new NIConfigResultImpl(
                null, false, 2L);
        }
    }

    /**
     * true creates an empty file if it is absent; false deletes it. The file's presence serves as
     * a persistent flag. File.delete reports failure by its return value, which is ignored here.
     */
    private void touchfile(boolean create, String file) {
        if (create) {
            try {
                new File(file).createNewFile();
            } catch (IOException ex) {
                logger.throwable(ex);
            }
        } else {
            new File(file).delete();
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#handlePeerHMCRequest(java.lang.String, int[])
     */
    @Override
    public NIConfigResult handlePeerHMCRequest(String operation, int[] arguments) {
        NIConfigResult result = null;
        // Runs on the receiving side of sendCommandToPeerHMC. A security mode request needs
        // exactly two arguments, component then mode; any other count gives code 2.
        if (operation.equals(MODIFY_SECURITY_MODE_METHOD))
        {
            if(arguments.length != 2)
            {
                result = new NIConfigResultImpl(null, false, 2L);
            }
            else
            {
                try
                {
                    result = modifyLocalSecurityMode(arguments[0], arguments[1]);
                }
                catch (NIServerException iue)
                {
                    // An exception from the local change is logged and null is returned. The
                    // sender's processResponse treats null response data as failure code 2.
                    logger.throwable(iue);
                }
            }
        }
        else if (operation.equals(RESTART_SERVER_METHOD))
        {
        	// A restart returns null at once; the sender does not wait for a reply to this
        	// operation. Unknown operation names also end with null.
        	restartLocalServer();
        	return null;
        }
           return result;
    }

    private NIConfigResult modifyRemoteSecurityMode(int targetComponent,
            int mode) {
        NIConfigResultImpl result = null;
        // The peer is asked only when dual HMCs are configured; a single HMC counts as success.
        if (NIManagementCommandAgent.dualHMCsConfigured())
        {
            result = (NIConfigResultImpl)sendCommandToPeerHMC(MODIFY_SECURITY_MODE_METHOD, new int[] { targetComponent, mode });
        }
        else
        {
            // No peer to modify
            result = new NIConfigResultImpl(null, true, 0L);
        }

        return result;
    }

    private NIConfigResult restartRemoteServer() {
        NIConfigResult result = null;
        // Same rule as modifyRemoteSecurityMode: without a peer, the restart counts as done.
        if (NIManagementCommandAgent.dualHMCsConfigured())
        {
            result = sendCommandToPeerHMC(RESTART_SERVER_METHOD, new int[0]);
        }
        else
        {
            // No peer to modify
            result = new NIConfigResultImpl(null, true, 0L);
        }

        return result;
    }


    /**
     * Declared synchronized, so only one peer request per agent is in flight at a time. Any reply
     * that arrives while waiting is taken as the answer; command IDs are assigned but not compared
     * here.
     */
    private synchronized NIConfigResult sendCommandToPeerHMC(String operation,
            int[] target) {
        Method method = null;
        NICommandID id = null;

        NIConfigResult result = null;

        // Clearing the slot before sending lets the wait loop tell this command's reply from an
        // older one.
        currResult = null;
        try {
            // The peer runs handlePeerHMCRequest, looked up by reflection on the interface; if the
            // lookup fails, a fixed failure code is returned without sending.
            method =
                NIDomainService.class.getMethod(
                    "handlePeerHMCRequest",
                    new Class[] { String.class, int[].class });
        } catch (Exception ex) {
            logger.throwable(ex);
            logger.error("Service method unavailable");
            result =
                new NIConfigResultImpl(
                    null,
                    false, -1099694075L);
            return result;
        }

        NICommand cmd = new NICommand(method, new Object[] {operation, target });

        NIMessageRouterAddress addr = null;

        // Destination is address 2 on the other HMC: HMC1 sends to HMC2, and any other server name
        // sends to HMC1.
        if ("HMC1".equals(NIMessageRouterFactory
            .getInstanceOf().getEssServerName()))
            addr =
                new NIMessageRouterAddress(
                    2,
                    "HMC2");
        else
            addr =
                new NIMessageRouterAddress(
                    2,
                    "HMC1");

        // Return address 20 on this server matches the address responseInterface connected to, so
        // the reply reaches the listener thread.
        NIMessageRouterAddress sourceAddr =
            new NIMessageRouterAddress(
                20,
                NIMessageRouterMetaData.getEssServerName());
        cmd.getAddress().setDestinationAddress(addr);
        cmd.getAddress().setReturnAddress(sourceAddr);

        id = new NICommandID();
        // Post-increment of the static counter gives each command a new number within the process.
        id.setCommandID(NIDomainServiceAgent.id++);

        cmd.setID(id);
        // lock is held across send and wait. lock.wait releases it, so processResponse can enter
        // and set currResult.
        synchronized(lock)
        {
            if(responseInterface.send(cmd))
            {
            	// A restart is answered as success as soon as the send works, because the peer
            	// sends no reply for it.
            	if(operation.equals(RESTART_SERVER_METHOD))
            	{
            		currResult = new NIConfigResultImpl(null, true, 0L);
            		return currResult;
            	}

            	try
            	{
            		// The deadline bounds the total wait to 60 seconds even across early wakeups.
            		// Example: woken after 20 s with no result, it waits about 40 s more.
            		long deadline = System.currentTimeMillis() + 60000;
            		long remaining = 60000;
            		while (currResult == null && remaining > 0) {
            			lock.wait(remaining);
            			remaining = deadline - System.currentTimeMillis();
            		}
            	}
            	catch (InterruptedException ex)
            	{
            		// An interrupt ends the wait. If no reply arrived by then, the time-out result
            		// below is used.
            		logger.error("Interrupted" );
            		logger.throwable(ex);
            	}
            }
            // A failed send and a missing reply within the limit give the same fixed code.
            if(currResult==null)
            {
                // Time out
                logger.error("Fail to send command to peer or failed to receive response from peer!");
                currResult = new NIConfigResultImpl(null, false, -1099689723L);
            }
            // currResult is not reset here: after an interrupt a late
            // response could otherwise be taken as a time out.
        }
        return currResult;
    }

    /**
     * Called by the listener thread after every receive, with null after a receive failure.
     * Missing data becomes code 2, and notify wakes the one sender that can be waiting.
     */
    private void processResponse(NICommand response)
    {
            synchronized(lock)
            {
                logger.debug_general("Prcessing Response: "+response);
                if(response!=null)
                {
                	Object result = response.retrieveResponseData();
                    // The cast expects the NIConfigResult returned by the peer's
                    // handlePeerHMCRequest.
                    currResult = (NIConfigResult)result;
                }
                if(currResult == null)
                {
                    currResult = (NIConfigResult) new NIConfigResultImpl(null, false,
                    		2L);
                }
                lock.notify();
            }
    }

    /**
     * Returns true for either argument, so the port 1750 methods always go on to the socket step.
     */
    private boolean modifyPort1755(boolean enable) {
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#enablePort1750(int)
     */
    @Override
    public NIHMCDomainResult[] enablePort1750(int hmcID) throws NIServerException {
        // Strict security mode refuses before the ID is checked, returning one failed entry for
        // the requested ID.
        if (NISecurityUtil.isStrictSecurityMode()) {
            logger.error("Port 1750 is not supported when the server is in strict security mode");
            return new NIHMCDomainResultImpl[] { new NIHMCDomainResultImpl(hmcID, false, -1099688353L) };
        }
        // IDs 0 to 2 are valid; 0 and the local number act on this HMC.
        if (!(hmcID >= 0 && hmcID <= 2))
            throw new NIUnsupportedException("Invalid hmc id.");

        NIHMCDomainResultImpl[] results = new NIHMCDomainResultImpl[1];
        int hmcIDLocal = NISecurityUtil.getHMC();
        // The other HMC's number gives one failed entry when dual HMCs are configured, or an empty
        // array when not.
        if (hmcIDLocal != hmcID && hmcID != 0) {
            if (NISecurityUtil.dualHMCsConfigured()) {
                return new NIHMCDomainResultImpl[] { new NIHMCDomainResultImpl(hmcID, false, -1099688680L) };
            }
            return new NIHMCDomainResultImpl[0];
        }

        NIHMCDomainResultImpl result = new NIHMCDomainResultImpl(hmcIDLocal, true, 0L);
        if (modifyPort1755(true)) {
            try {
                // Opens the listening socket, then deletes the disable marker so the enabled state
                // persists; a failure in either step gives code 2.
                NICommunicationServer.getInstanceOf().openServerSocket(true);
                if (new File("/opt/essni/etc/disableport1750").isFile()) {
                    touchfile(false, "/opt/essni/etc/disableport1750");
                }
            } catch (Exception e) {
                logger.error("enable port 1750 failed.");
                result = new NIHMCDomainResultImpl(hmcIDLocal, false, 2L);
                logger.throwable(e);
            }
        } else {
            logger.error("Fail to enable port 1755.");
            result = new NIHMCDomainResultImpl(hmcIDLocal, false, 2L);
        }
        results[0] = result;
        return results;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#disablePort1750(int)
     */
    @Override
    public NIHMCDomainResult[] disablePort1750(int hmcID) throws NIServerException {
        // Unlike enabling, disabling has no strict security check; the ID rules are the same.
        if (!(hmcID >= 0 && hmcID <= 2))
            throw new NIUnsupportedException("Invalid hmc id.");

        NIHMCDomainResultImpl[] results = new NIHMCDomainResultImpl[1];
        int hmcIDLocal = NISecurityUtil.getHMC();
        if (hmcIDLocal != hmcID && hmcID != 0) {
            if (NISecurityUtil.dualHMCsConfigured()) {
                return new NIHMCDomainResultImpl[] { new NIHMCDomainResultImpl(hmcID, false, -1099688680L) };
            }
            return new NIHMCDomainResultImpl[0];
        }

        NIHMCDomainResultImpl result = new NIHMCDomainResultImpl(hmcIDLocal, true, 0L);
        if (modifyPort1755(false)) {
            try {
                // The socket is closed before the marker is written, so a close failure leaves no
                // marker behind.
                NICommunicationServer.getInstanceOf().closeServerSocket(true);
                // remember the disabled state across restarts
                touchfile(true, "/opt/essni/etc/disableport1750");
            } catch (Exception e) {
                logger.error("disable port 1750 failed.");
                result = new NIHMCDomainResultImpl(hmcIDLocal, false, 2L);
                logger.throwable(e);
            }
        } else {
            logger.error("Failed to disable port 1755.");
            result = new NIHMCDomainResultImpl(hmcIDLocal, false, 2L);
        }
        results[0] = result;
        return results;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#querySecurityMode(int)
     */
    @Override
    public NIQuerySecurityModeResult[] querySecurityMode(int hmcID) throws NIServerException {
        if (!(hmcID >= 0 && hmcID <= 2))
            throw new NIUnsupportedException("Invalid hmc id.");

        NIQuerySecurityModeResult[] results = new NIQuerySecurityModeResultImpl[1];
        // Same HMC selection rule as the port 1750 methods; the local answer comes from
        // queryLocalSecurityMode.
        if (NISecurityUtil.getHMC() != hmcID && hmcID != 0) {
            if (NISecurityUtil.dualHMCsConfigured()) {
                return new NIQuerySecurityModeResultImpl[] { new NIQuerySecurityModeResultImpl(hmcID, false, -1099688680L) };
            }
            return new NIQuerySecurityModeResultImpl[0];
        }
        results[0] = queryLocalSecurityMode();
        return results;
    }

    @Override
    public NIConfigResult disableEnergyStar(NIStorageFacilityID id) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIStorageFacilityConverter converter = new NIStorageFacilityConverter();
        // Same niSFControl action as the status query, on the local session, with the disable
        // payload.
        return executeAction("IBM.EssStorageFacility",
            id,
            converter,
            "niSFControl",
            converter.toEnergyStarAction("disableEnergyStar"), NIMcSessionManager.localSession);
    }

    @Override
    public NIConfigResult enableEnergyStar(NIStorageFacilityID id) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIStorageFacilityConverter converter = new NIStorageFacilityConverter();
        // Same action with the enable payload, on the local session.
        return executeAction("IBM.EssStorageFacility",
            id,
            converter,
            "niSFControl",
            converter.toEnergyStarAction("enableEnergyStar"), NIMcSessionManager.localSession);
    }

    /**
     * Reads the VRMF of the DSCLI installed on the HMC from its jar file.
     * A dummy version 0.0.0.0 is returned if it cannot be read.
     */
    @Override
    public NIVersion getDSCLILevel() throws NIServerException {
        File dscliJar = new File(DSCLI_JAR_LOCATION_ON_HMC);
        NIDSCliVersionImpl version;
        if (!dscliJar.exists()) {
            logger.error("Returing dummy version, /opt/ibm/HMCdscli/lib/dscli.jar does not exist");
            version = new NIDSCliVersionImpl(new int[] { 0, 0, 0, 0 });
        } else {
            JarFile jar = null;
            try {
                jar = new JarFile(dscliJar);
                // A missing properties entry makes getEntry return null, and the failure that
                // follows ends in the catch below with version 0.0.0.0.
                InputStream versionStream = jar.getInputStream(jar.getEntry(DSCLI_VERSION_FILE_LOCATION_IN_JAR));
                Properties versionProperties = new Properties();
                versionProperties.load(versionStream);
                String vrmf = versionProperties.getProperty("VRMF");
                if (vrmf != null && vrmf.length() > 0) {
                    String[] versionParts = vrmf.split("\\.");
                    int[] versionArray = new int[versionParts.length];
                    for (int i = 0; i < versionParts.length; i++) {
                        versionArray[i] = Integer.parseInt(versionParts[i]);
                    }
                    version = new NIDSCliVersionImpl(versionArray);
                } else {
                    logger.error("Returing dummy version, no version can be retrieved from com/ibm/storage/ess/cli/meta/Version.properties under /opt/ibm/HMCdscli/lib/dscli.jar");
                    version = new NIDSCliVersionImpl(new int[] { 0, 0, 0, 0 });
                }
            } catch (Exception e) {
                logger.error("Returing dummy version, exception was caught while retrieving version:");
                logger.throwable(e);
                version = new NIDSCliVersionImpl(new int[] { 0, 0, 0, 0 });
            } finally {
                if (jar != null) {
                    try {
                        jar.close();
                    } catch (IOException e) {
                        logger.error("The IO for loading the version of DSCLI running on hmc can not be closed");
                        logger.throwable(e);
                        // A close failure also replaces a version that was already parsed with
                        // 0.0.0.0.
                        version = new NIDSCliVersionImpl(new int[] { 0, 0, 0, 0 });
                    }
                }
            }
        }
        return version;
    }

    @Override
    public NIQueryEssAgentStatusResult[] queryEssAgentStatus() {
        List results = new ArrayList();
        int server0Status = 0;
        int server1Status = 0;
        NIConfigQueryResult query;
        try {
            // A thrown query error still returns one success entry with both servers at 0 and no
            // ESS ID.
            query = getESSs();
        } catch (NIServerException e) {
            logger.error("query ess failed");
            logger.throwable(e);
            return new NIQueryEssAgentStatusResult[] {
                new NIQueryEssAgentStatusResultImpl(true, 0L, server0Status, server1Status, null) };
        }

        List essList = null;
        if (query.isSuccessful()) {
            essList = query.getResourceList();
        }
        // One entry per ESS, each with its two server connection flags. A failed or empty query
        // falls back to the single all-zero entry.
        if (essList != null && essList.size() != 0) {
            for (int i = 0; i < essList.size(); i++) {
                NIESSID essID = (NIESSID) ((NIESS) essList.get(i)).getID();
                int[] status = queryEssAgentConnectionStatus(essID);
                results.add(new NIQueryEssAgentStatusResultImpl(true, 0L, status[0], status[1], essID));
            }
            return (NIQueryEssAgentStatusResult[]) results.toArray(new NIQueryEssAgentStatusResult[results.size()]);
        }
        return new NIQueryEssAgentStatusResult[] {
            new NIQueryEssAgentStatusResultImpl(true, 0L, server0Status, server1Status, null) };
    }

    /**
     * Checks the routing table for online connections to the servers of an ESS.
     * @return { server 0 connected, server 1 connected }, each 1 if connected, else 0
     */
    public static int[] queryEssAgentConnectionStatus(NIESSID essID) {
        Iterator entries = NIRoutingTable.getRoutingTable().iterator();
        int server0Status = 0;
        int server1Status = 0;
        if (essID != null) {
            while (entries.hasNext()) {
                NIRoutingTableEntry entry = (NIRoutingTableEntry) entries.next();
                // Entries match by domain group ID compared as NIESSID. An entry counts when
                // either its primary or its secondary is online.
                if (new NIESSID(entry.getDomainGroupID()).compareTo(essID) == 0
                    && (entry.isEssOnline() || entry.isSecondaryEssOnline())) {
                    // A server name equal to the group ID plus 1, ignoring case, is server 1; any
                    // other matching name is server 0. Example: group ABC with server name ABC1
                    // sets server 1, ABC0 sets server 0.
                    if (entry.getEssServerName().equalsIgnoreCase(entry.getDomainGroupID() + "1")) {
                        server1Status = 1;
                    } else {
                        server0Status = 1;
                    }
                }
            }
        }
        // A null essID gives {0, 0} without reading the table.
        return new int[] { server0Status, server1Status };
    }

    private String queryHMCHostName() {
        String hmcName = null;
        try {
            // Takes the host name of the first HMC enclosure resource. Any failure gives null, and
            // the VPN methods then queue no event.
            NIConfigQueryResult query = executeQuery("IBM.EssHMC", null, new NIHMCEnclosureConverter());
            if (query.isSuccessful() && !query.getResourceList().isEmpty()) {
                hmcName = ((NIHMCEnclosureImpl) query.getResourceList().get(0)).getHostName();
            } else {
                logger.warning("Failed to query HMC name.");
            }
        } catch (Exception e) {
            logger.warning("Failed to query HMC name.");
            logger.throwable(e);
        }
        return hmcName;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.services.NIDomainService#testEkmAccessable(com.ibm.storage.ess.ni.identifiers.NIEKMServerID)
     */
    @Override
    public NIConfigResult[] testEkmAccessable(NIEKMServerID id) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIEKMServer ekmServer = null;
        // The server must be found exactly once among active servers; otherwise ekmServer stays
        // null and the query's status and code are returned.
        NIConfigQueryResult query = getEkmServers(new NIEKMServerID[] { id });
        if (query.isSuccessful()) {
            List ekmList = query.getResourceList();
            if (ekmList != null && ekmList.size() == 1) {
                ekmServer = (NIEKMServer) ekmList.get(0);
            } else {
                logger.error("Failed getting EKM list from RAS");
            }
        }

        NIConfigEKMAccessableResultImpl result;
        if (ekmServer != null) {
            // Condition 1 is refused with a fixed code, without any ping.
            if (ekmServer.getCondition() != 1) {
                // The port object for this server's port number must have the server attached
                // before the ping; attaching happens only if it is missing.
                NIEKMPort ekmPort = NIEKMPortFactory.getEKMPort(new Integer(ekmServer.getPort()));
                if (!ekmPort.isAttached(((NIEKMServerID) ekmServer.getID()).getEKMNumber())) {
                    ekmPort.attachEKMServer(((NIEKMServerID) ekmServer.getID()).getEKMNumber());
                }
                // pingStatus 0 is success; any other value becomes the code of a failed result.
                int pingStatus = NIEKMHeartbeatThread.getNIEKMHeartbeatThread()
                    .pingAnEKMAndUpdatePathStatus(ekmServer);
                if (pingStatus == 0) {
                    result = new NIConfigEKMAccessableResultImpl(id, true, pingStatus,
                        NISecurityUtil.getHMC());
                    // On dual HMCs a heartbeat also goes to the peer on channel 12. A failed send
                    // or an IOException marks the key servers as peer-down and sets peer state 2;
                    // with no channel 12 the peer is not checked.
                    if (NISecurityUtil.dualHMCsConfigured()) {
                        // Ping the peer HMC; if it is down, update the EKM status accordingly
                        NIMessageRouterChannel channel = NIProcessChannelTable.getProcessChannelTable().get(12);
                        if (channel != null) {
                            // HMC2 targets HMC1, and any other name targets HMC2, which differs
                            // from the rule in sendCommandToPeerHMC for names other than HMC1 and
                            // HMC2.
                            String peerName = NIMessageRouterMetaData.getEssServerName().equals("HMC2") ? "HMC1" : "HMC2";
                            NIMessageRouterAddress peerAddress = new NIMessageRouterAddress(12, peerName);
                            try {
                                NIMessageRouterReturnStatus status = channel.getNIMessageRouterOutputStream()
                                    .send(peerAddress, new NIEKMHeartbeat());
                                if (status.isSuccessful()) {
                                    logger.debug_general("Ping peer HMC was successful...");
                                } else {
                                    logger.debug_general("Ping peer HMC failed, rc = " + status.getStatus());
                                    NIEKMHeartbeatThread.getNIEKMHeartbeatThread().setEKMStatusBasedOnPeerDown(query);
                                    NIPeerServerState.setState(2);
                                }
                            } catch (IOException e) {
                                logger.throwable(e);
                                logger.debug_general("Ping peer HMC failed");
                                NIEKMHeartbeatThread.getNIEKMHeartbeatThread().setEKMStatusBasedOnPeerDown(query);
                                NIPeerServerState.setState(2);
                            }
                        }
                    }
                } else {
                    result = new NIConfigEKMAccessableResultImpl(id, false, pingStatus,
                        NISecurityUtil.getHMC());
                }
            } else {
                result = new NIConfigEKMAccessableResultImpl(id, false, -1099688137L, NISecurityUtil.getHMC());
            }
        } else {
            result = new NIConfigEKMAccessableResultImpl(id, query.isSuccessful(), query.getCode(),
                NISecurityUtil.getHMC());
        }
        return new NIConfigResult[] { result };
    }

    /**
     * Replaces each ESS in the result with a copy whose modes are taken from
     * the current rs controls of the storage facility image.
     */
    private NIConfigQueryResult getRsControlsByEssid(NIConfigQueryResult result) throws NIServerException {
        if (result != null && result.getResourceList() != null && result.getResourceList().size() > 0) {
            for (int i = 0; i < result.getResourceList().size(); i++) {
                Object resource = result.getResourceList().get(i);
                if (resource instanceof NIESS) {
                    NIESS ess = (NIESS) resource;
                    // Modes start from the queried ESS values, and each control that answers
                    // successfully overrides its value; a failed control keeps the queried value.
                    // Host pre-check and the three RAID statuses instead start at false or 0.
                    int ioPriorityManagementMode = ess.getIoPriorityManagementMode();
                    int mirrorCoordinationMode = ess.getMirrorCoordinationMode();
                    int tritonMode = ess.getTritonMode();
                    int smartTierMode = ess.getSmartTierMode();
                    int smartTierMonitoringMode = ess.getSmartTierMonitoringMode();
                    boolean allowHostPreCheck = false;
                    int ssdRaid10Status = 0;
                    int nearlineRaid10Status = 0;
                    int ssdRaid6Status = 0;

                    NIResult control = getRsControlsByName("rsIOPriorityManagerMode", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        ioPriorityManagementMode = NIMiscConverter.toNiIoPriorityManagementMode(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }
                    control = getRsControlsByName("rsETMirrorCoordination", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        mirrorCoordinationMode = NIMiscConverter.toNiMirrorCoordinationMode(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }
                    control = getRsControlsByName("rsETCooperativeCaching", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        tritonMode = NIMiscConverter.toNiTritonMode(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }
                    control = getRsControlsByName("rsAutoDataRelocation", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        smartTierMode = NIMiscConverter.toNISmartTierMode(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }
                    control = getRsControlsByName("rsAutoDataRelocationMonitorAll", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        smartTierMonitoringMode = NIMiscConverter.toNISmartTierMonitoringMode(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }
                    control = getRsControlsByName("rsAllowHostPreCheck", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        // Host pre-check is true only when the raw control value is exactly 1.
                        allowHostPreCheck = ((NIQueryRsControlsResult) control).getRsControlValue() == 1;
                    }
                    control = getRsControlsByName("rsSsdRaid10Array", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        ssdRaid10Status = NIMiscConverter.toNiSSDRaid10SwitchStatus(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }
                    control = getRsControlsByName("rsNearlineRaid10Array", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        nearlineRaid10Status = NIMiscConverter.toNiNLRaid10SwitchStatus(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }
                    control = getRsControlsByName("rsSsdRaid6Array", (NIESSID) ess.getID());
                    if (control instanceof NIQueryRsControlsResult && control.isSuccessful()) {
                        ssdRaid6Status = NIMiscConverter.toNiSSDRaid6SwitchStatus(
                            ((NIQueryRsControlsResult) control).getRsControlValue());
                    }

                    // A new NIESSImpl replaces the list entry, with every other field copied from
                    // the queried ESS.
                    NIESSImpl essImpl = new NIESSImpl((NIESSID) ess.getID(), ess.getUserName(),
                        ess.getUserDescription(), ess.isLimitEssNetCS(), ess.isEssNetCSEnabled(),
                        ess.getAllowedEssNetCS(), ess.getRequestedState(), ess.getState(), ess.getModel(),
                        ess.getNVSMemory(), ess.getCacheMemory(), ess.getProcessorMemory(),
                        ess.getNumberOfEncryptionGroupsSupported(), ess.getEncryptionGroupStates(), allowHostPreCheck,
                        smartTierMode, smartTierMonitoringMode, ioPriorityManagementMode, tritonMode,
                        mirrorCoordinationMode, ess.getBundleVersion(), ssdRaid10Status, nearlineRaid10Status,
                        ssdRaid6Status, ess.getEncryptionGroupsLastSuccessfulPKR(),
                        ess.getEncryptionGroupsLastFailedPKR(), ess.getiSeriesSerialNumber());
                    // Setting the element on the result's own list changes the returned result in
                    // place.
                    result.getResourceList().set(i, essImpl);
                }
            }
        }
        return result;
    }

    /**
     * Runs getRsControls on the image with one string argument naming the control; the select
     * string limits the action to the given ESS.
     */
    private NIResult getRsControlsByName(String controlName, NIESSID essID) throws NIServerException {
        NIESSConverter converter = new NIESSConverter();
        String selectString = converter.toSelectStringWithESSID(essID);
        return executeQueryAction("IBM.EssStorageFacilityImage", essID, converter, "getRsControls",
            new CtStructuredData(new CtDataType[] { new CtString(controlName) }), NIQueryRsControlsResult.class,
            selectString, NIMcSessionManager.remoteSession);
    }

    /**
     * Listener for peer replies. It loops until shutdown, passing each received command, or null
     * after a receive error, to processResponse.
     */
    class NIListenModeChangeThread extends Thread
    {
        private boolean shutdown = false;

        public NIListenModeChangeThread()
        {
        }

        @Override
        public void run()
        {
            NICommand inputObject = null;
            while (!shutdown)
            {
                inputObject = null;

                try {
                    inputObject = responseInterface.receive();
                } catch (InterruptedException e) {
                    logger.error("Interrupted exception when reading object from security mode change response channel");
                    logger.throwable(e);
                } catch (NIMessageRouterException e) {
                    logger.error("Message router exception when reading object from security mode change response channel");
                    logger.throwable(e);
                } catch (Exception e) {
                    logger.error("Exception when dealing with object from security mode change response channel");
                    logger.throwable(e);
                }
                // Called even when receive threw. In that case inputObject is null, so a failed
                // receive still wakes any waiter.
                processResponse(inputObject);
            }
        }

        /**
         * Only sets the flag; the loop sees it after its current receive returns.
         */
        public void shutdown()
        {
            shutdown = true;
        }
    }


	/**
	 * Waits two seconds, then starts the restart script without waiting for it to finish, which
	 * lets the caller return its result before the restart begins.
	 */
	class NIRestartLocalServerThread extends Thread{
		public NIRestartLocalServerThread(){
		}

		@Override
		public void run(){
    		try{
    			// An interrupt during the delay is logged, and the script still runs.
    			Thread.sleep(2000);
    		}
    		catch (InterruptedException e){
    			logger.throwable(e);
    		}

            String cmd = "/opt/essni/bin/niHMCESSNIServerRestart.sh";

            Runtime r=Runtime.getRuntime();
            logger.debug_general("Ready to Execute Command: "+cmd );

            try {
                r.exec(cmd);
            }
            catch (IOException ex) {
                logger.error("cannot start the command: " + cmd);
                logger.throwable(ex);
            }
		}
	}

    /**
     * Sends the preference as a synchronization request and copies its success flag and code into
     * a result keyed by the preference ID.
     */
    private NIConfigResult setLoginPrompt(NILoginPreference preference) throws NIServerException
    {
        NISynchronizationData sInfo = new NISynchronizationData(2, 6, preference, null, null);
        NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
        NISecurityResult sResponse = sync.performRequest(sInfo);
        NIConfigResultImpl result = new NIConfigResultImpl(preference.getID(),
            sResponse.isSuccessful(),
            sResponse.getCode());
        return result;
    }

    @Override
    public NIConfigQueryResult getLoginMessage() throws NIServerException {
        return NISecurityUtil.readLoginMessageConfig();
    }

    @Override
    public NIConfigResult setLoginMessage(NILoginPreference preference) throws NIServerException {
        // System event 233 is queued only when the request succeeded and the prompt text or the
        // enabled flag was among the setters used.
        List setMethods = ((NILoginPreferenceImpl) preference).getSetMethods();

        NIConfigResult result = setLoginPrompt(preference);

        // Generate System Event
        if (result.isSuccessful() && (setMethods.contains("setPromptMessage") || setMethods.contains("setLoginPromptEnabled"))) { // success
            // The event carries the enabled flag and the message both as objects and as strings.
            NISystemEventImpl event = new NISystemEventImpl(233,
                1,
                new Object[] { Boolean.valueOf(preference.isLoginPromptEnabled()), preference.getPromptMessage() },
                new String[] { Boolean.toString(preference.isLoginPromptEnabled()), preference.getPromptMessage() });
            NISystemEventAgent.getSystemEventAgent().enqueueSystemEvent(event);
        }

        return result;
    }

    /**
     * Server probe, to check if a server in a peer group is available. It's a
     * raw tcp/ip ping probe.
     *
     * @param hostName
     * @param port
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    @Override
    public NIResultImpl isServerAvailable(String hostName, int port) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        boolean pinged = false;
        boolean portWasEnabled = true;
        // A closed key server port is opened only for the probe and closed again afterwards; a
        // port that was already open stays open.
        if (NIEKMPort.isEnabled(port) == false) {
            portWasEnabled = false;
            NIEKMPort.enable(port);
        }
        pinged = NISocketUtil.ping(hostName, port, 7000); // 7 seconds is the
        // limit
        if (!portWasEnabled) {
            NIEKMPort.disable(port);
        }
        if (pinged == true) {
            return new NIResultImpl(true, 0L);
        }
        // An unreachable host gives code 2.
        return new NIResultImpl(false, 2L);
    }

}
