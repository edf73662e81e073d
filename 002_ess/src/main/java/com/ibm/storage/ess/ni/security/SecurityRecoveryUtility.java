/*
 * Command-line recovery tool for the security repository, with all work done in the constructor.
 * The -l and -i options are handled locally and must appear alone. Otherwise the arguments become
 * request packets and a client connection to the ESSNI server is tried; if it opens, resync
 * requests are confirmed with the user, the packets are sent, one reply per packet is read back
 * and each is reported. A reset rejected because the peer HMC is unavailable can be retried as a
 * forced reset over a new connection. When no connection opens, only -r does work, writing the
 * default accounts directly into the local repository through NISecurityDatabaseManager.
 */
package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.ni.agent.hmc.NIIPSecServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.security.common.NIRecoveryToolPacket;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class SecurityRecoveryUtility {

	/**
	 * Limits the argument count checked in verifyAndSetupParmeters, not the packet count; "-r
	 * admin -f" uses all three slots.
	 */
	private static final int MAX_NUMBER_OF_REQUESTS = 3;
	/**
	 * Created in the constructor before any server exchange; forceReset reuses it to open a second
	 * connection.
	 */
	private NIConnectionManager connManager = null;
	
    NISecurityDatabaseManager databaseManager = null;
    NISecurityDatabaseHelper dbHelper = null;
    /**
     * Set by -f during argument parsing; it skips both the resync confirmation and the
     * forced-reset confirmation.
     */
    private boolean isForced = false;

	public SecurityRecoveryUtility(String[] stringArgs)
	{
		// Exit status used when a reply fails: set to 1 on failure, and replaced by the
		// forced-reset outcome on the reset path.
		int retCode = 0;
		List packets = null;
		
		// -l and -i are checked before parsing because verifyAndSetupParmeters would reject them
		// as unrecognized. Each handler returns true whenever its option is present, even when it
		// only printed an error, so the constructor stops.
		if(handleUserQuery(stringArgs))
		{
			return;
		}

		if(handleStopIPSecDaemon(stringArgs))
		{
			return;
		}
		
		try
		{
			// Also sets isForced as a side effect, so it must run before the prompts below. If -f
			// is the only argument the returned list is empty, and the connected path exits with
			// status 0.
			packets = verifyAndSetupParmeters(stringArgs);
		}
		catch(InvalidParameterException ipe)
		{
			System.out.println(ipe.getMessage());
			System.out.println("Usage: [-s] Synchronize, [-r] Reset [admin|secadmin], [-t] terminate, [-l] list users, [-f] turn off prompt, [-p] test connection to peer hmc, [-i] stop ipsec daemons" + 
					"[-d] deactive warning and error system events");
			return;
		}

    	connManager = new NIConnectionManager();
    	
		// First try to connect to the ESSNI server...
		if(connManager.createClientSocket())
		{
			
			// Only the first character typed is read; any answer other than Y or y drops the
			// resync packet through the iterator's remove, which deletes during iteration without
			// a ConcurrentModificationException. If reading fails, the packet is kept.
			Iterator packetIter = packets.iterator();
			while(packetIter.hasNext())
			{
				int retCode2 = 1;
				NIRecoveryToolPacket current = (NIRecoveryToolPacket)packetIter.next();
				// request type 3 is the resync request
				if(current.getRequestType() == 3 && !isForced)
				{
					System.out.print("[ Warning ]: \n" +
								"\tYou are attempting to resync user accounts. It's strongly recommended not to do\n" +
								"\tunless you clearly know the user accounts have been out of sync between two HMCs.\n"+
								"[ Question ]: \n" +
								"\tDo you still want to continue ? Please answer [Y/N]: ");
					try
					{
						retCode2 = System.in.read();
						if(retCode2 != 'Y' && retCode2 != 'y')
						{
							packetIter.remove();
						}
					}
					catch(IOException ioe)
					{
						ioe.printStackTrace();
					}
				}
			}
			
			// Reached when every packet was declined, for example "-s" answered with N, or when
			// only -f was given.
			if(packets.size() == 0)
			{
				connManager.closeConnection();
				System.exit(0);
				return;
			}
			
			
			// Write the number of packets we're going to send...			
			connManager.writeNumberOfPacketsToExpect(packets.size());

			// then write all the packets...
			for(int i=0; i<packets.size();i++)
			{
				// The packet count is written before the packets, which then go out in list order.
				connManager.writePacket((NIRecoveryToolPacket)packets.get(i));		
			}
					
			// Exactly one reply is read per packet sent, and the replies are checked in the order
			// received.
			List receivedPackets = new ArrayList(packets.size());
			for(int i=0; i<packets.size(); i++)
			{
				receivedPackets.add(connManager.readPacket());
			}
			
			// Closed before the replies are processed, so a forced reset below opens its own
			// connection.
			connManager.closeConnection();
			// Ok...check all the packets recevied...
			for(int i=0; i<receivedPackets.size(); i++)
			{
				NIRecoveryToolPacket current = (NIRecoveryToolPacket)receivedPackets.get(i);
				// A code of 0 means success. Request types 3 and 7 both fall to the last branch,
				// so a successful -d request prints the synchronization message.
				if(current.getCode() == 0)
				{
					// request types: 2 reset, 4 terminate, 6 test peer connection
					if(current.getRequestType() == 2)
					{
						System.out.println("SecurityRecoveryUtility: Reset command was successful");
					}
					else if(current.getRequestType() == 4)
					{
						System.out.println("SecurityRecoveryUtility: Termination command was successful");
					}
					else if(current.getRequestType() == 6)
					{
						System.out.println("SecurityRecoveryUtility: Test peer connection command was successful");
					}
					else
					{
						System.out.println("SecurityRecoveryUtility: Synchronization command was successful");						
					}
				}
				else if(current.getCode() == NISecurityResult.REASON_SYNCHRONIZATION_ON_DS6000)
				{
					// This code is reported but neither sets retCode nor exits, so processing
					// continues with the next reply.
					System.out.println("SecurityRecoveryUtility: Synchronization command is not allowed on DS6000. " + getErrorString(current.getCode()));
				}
				else
				{
					// Any other non-zero code ends the run: after the message, System.exit below
					// stops the tool, so replies after the first failure are never reported.
					retCode = 1;
					if(current.getRequestType() == 2)
					{
						int code = current.getCode();
						// -1099689723: peer HMC unavailable
						if(code != NISecurityResult.FAILED_SEND_TO_ALTERNATE)
						{
							// This is a real failure which we are unable to handle...
							System.out.println("SecurityRecoveryUtility: Reset command failed." + getErrorString(code));
						}
						else
						{
							// Ok...prompt the user to see what they want to do...
							NIRecoveryToolPacket forceResetPacket = new NIRecoveryToolPacket(current.getRequestType());
							// The forced packet keeps the request type and options of the failed
							// reply; forceReset adds option 1 on top of them.
							forceResetPacket.addOption(current.getOptions());
							
							if(isForced)
							{
								// With -f no question is asked and the exit status is forceReset's
								// result, 0 or 1.
								retCode = forceReset(forceResetPacket);
							}
							else
							{
								System.out.print("[ Warning ]:\n" +
											"\tYou are attempting to reset user accounts while peer HMC is unavailable. \n" +
											"\tDoing so will cause the two HMC security databases to get out of sync and\n" +
											"\tall user accounts on peer HMC will be deleted and synced up with this HMC\n" +
											"\twhen peer HMC becomes available again. It is suggested that ESSNI on peer\n" +
											"\tHMC become available before allowing this action to be performed.\n" + 
											"[ Question ]:\n" + 									
											"\tDo you still want to continue ? Please answer [Y/N]: ");
								try
								{
									int answer = System.in.read();
									if(answer == 'Y' || answer == 'y')
									{
										retCode = forceReset(forceResetPacket);
									}
									else
									{
										// Declining is not treated as a failure, so the tool exits
										// with status 0; if reading the answer throws, retCode
										// stays 1.
										retCode = 0;
									}
								}
								catch(IOException ioe)
								{
									ioe.printStackTrace();
								}
							}
						}
					}
					else if(current.getRequestType() == 6)
					{							
						// This is a real failure which we are unable to handle...
						System.out.println("SecurityRecoveryUtility: Test peer connection command failed. " + getErrorString(current.getCode()));
					}
					else
					{
						System.out.println("SecurityRecoveryUtility: Synchronization command failed. " + getErrorString(current.getCode()));
					}
					
					// For a reset the status reflects the forced-reset outcome or the user's
					// refusal; for every other failing request it is 1.
					System.exit(retCode);
				}
			}			
		}

		// Server isn't up...
		else
		{
			// Offline path: arguments are scanned in order and the first one that is neither -r
			// nor a name consumed by it exits with status 1. So "-f -r" exits before any reset,
			// while "-r -f" resets and then exits at -f.
			for(int i=0; i<stringArgs.length; i++)
			{
				if(stringArgs[i].equals("-r"))
				{
					// Connect to the database...
					// force a reset...
				    String resetUserID = null;
				    // A following admin or secadmin narrows the reset to that account and is
				    // skipped by advancing i; any other following word leaves resetUserID null,
				    // meaning both accounts.
				    if(i < stringArgs.length - 1)
				    {
				    	// There are more arguments...
						if(stringArgs[i+1].equals("admin"))
						{
							resetUserID = "admin";
							i++;
						}
						else if(stringArgs[i+1].equals("secadmin"))
						{
							resetUserID = "secadmin";
							i++;
						}
				    }
					
					// Getting the manager opens the local repository and applies the default
					// groups and accounts before the accounts below are rewritten.
					this.databaseManager = NISecurityDatabaseManager.getDatabaseManager();
					this.dbHelper = NISecurityDatabaseManager.getDatabaseHelper();
					
					retCode = 0;

					// First, check if admin was supplied...
					if(resetUserID == null || "admin".equals(resetUserID))
					{
						// insert the default admin account, or update it if it
						// already exists
						NIUserAccount defaultAdmin = NIResourceFactory.newUserAccount(
								"admin", 
								"admin",
								new String[]{"Administrator"},
								"*");

						// Insert when the account is missing, otherwise update it under the same
						// name, so either way the account ends up with the default password and
						// the Administrator group.
						if(dbHelper.getUserAccount(defaultAdmin.getName()) == null)
						{
							retCode = dbHelper.insertUserAccount(defaultAdmin);												
						}
						else
						{
							retCode = dbHelper.updateUserAccount(defaultAdmin.getName(), defaultAdmin);
						}
					}
					
					// The secadmin account is touched only if the admin step returned 0 or was
					// skipped.
					if(retCode == 0 && (resetUserID == null || "secadmin".equals(resetUserID)))
					{
						// Repeat the process above for secadmin...
						NIUserAccount defaultSecAdmin = NIResourceFactory.newUserAccount(
								"secadmin", 
								"secadmin",
								new String[]{"SecurityAdministrator"},
								"*");

						if(dbHelper.getUserAccount(defaultSecAdmin.getName()) == null)
						{
							retCode = dbHelper.insertUserAccount(defaultSecAdmin);												
						}
						else
						{
							retCode = dbHelper.updateUserAccount(defaultSecAdmin.getName(), defaultSecAdmin);
						}												
					}
					
					// Now that we added the default accounts...set the policy flag...
					// and activate, if needed.
					if(retCode == 0)
					{
						// Runs only when both account steps returned 0.
						dbHelper.updateSingleLocalResetField(true);
					}
					
					if(retCode == 0)
					{
						// The local authentication policy is activated only if it is not already
						// active, and the activation's return code becomes the overall result.
						NILocalAuthenticationPolicy localPolicy = dbHelper.getLocalPolicy();
						if(localPolicy.isActive() == false)
						{
							retCode = dbHelper.activatePolicy((NIAuthenticationPolicyID)localPolicy.getID());
						}
					}

				if(retCode == 0)
						System.out.println("SecurityRecoveryUtility: Reset successful.");
					else
					{
						// Failure is printed in hex and ends the tool with status 1; on success
						// the argument loop continues.
						System.out.println("SecurityRecoveryUtility: Reset failed, return code = " + Integer.toHexString(retCode));
						System.exit(1);
					}					
				}
				else if(stringArgs[i].equals("-t"))
				{
					// Termination needs the server, so without a connection -t can only fail.
					System.out.println("SecurityRecoveryUtility: Termination failed, ESSNI server is either already down or unavailable");
					System.exit(1);
				}
				else
				{
					System.out.println("SecurityRecoveryUtility: Synchronizaton failed, ESSNI server not available");
					System.exit(1);
				}
			}
		}
	}
	
	/**
	 * Returns true whenever -i is present, which makes the constructor stop. -i must be the only
	 * argument, and the daemons are stopped only when NIIPSecServiceAgent reports they are not in
	 * use for a VPN.
	 */
	private boolean handleStopIPSecDaemon(String[] args) {
        int i;
        boolean foundIPSecOption = false;
        for (i = 0; i < args.length; i++) {
            if (args[i].equals("-i")) {
                // we found a -i option
                foundIPSecOption = true;
                break;
            }
        }
        if (foundIPSecOption && (args.length != 1)) {
            // there are more command following the -i command, just print error message and exit
            System.out.println("SecurityRecoveryUtility: -i option not compatable with any other option.");
            return true;
        } else {
            if (foundIPSecOption) {
                if (NIIPSecServiceAgent.isIPSecDaemonUsedByVPN()) {
                    System.out
                                .println("SecurityRecoveryUtility: Cannot stop IPSec server since it's in use for vpn");
                } else {
                    NIIPSecServiceAgent.stopIPSecDaemons();
                }
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Sends one reset packet, with option 1 added, over a new connection and reads one reply.
     * Returns 0 only when the reply code is 0; a failed reply or a connection that cannot be
     * opened returns 1.
     */
    private int forceReset(NIRecoveryToolPacket resetPacket) {
        int code;
        int retCode = 1;
        System.out.println("SecurityRecoveryUtility: Trying to force to reset...");
        // option 1 marks the reset as forced
        resetPacket.addOption(1);
        if(connManager.createClientSocket())
        {
            // Write the number of packets we're going to send...           
            connManager.writeNumberOfPacketsToExpect(1);

            // then write all the packets...
            connManager.writePacket(resetPacket);       
            
            // then handle the packet...
            NIRecoveryToolPacket resultPacket = connManager.readPacket();
            code = resultPacket.getCode();
            if(code == 0)
            {
                System.out.println("SecurityRecoveryUtility: Force to reset successfully.");
                retCode = 0;
            }
            else
            {
                System.out.println("SecurityRecoveryUtility: Unable to force to reset. " + getErrorString(code));
            }
            connManager.closeConnection();
        } else {
            System.out.println("SecurityRecoveryUtility: ESSNI unavailable now, unable to perfrom forced reset.");
        }
        return retCode;
    }

    /**
     * Builds " ErrorCode = 0x<hex>." with uppercase digits, adding a peer-HMC explanation only for
     * FAILED_SEND_TO_ALTERNATE. For code 255 the text is " ErrorCode = 0xFF."; negative codes
     * print in 32-bit two's-complement form, so -1 gives 0xFFFFFFFF.
     */
    private String getErrorString(int code)
	{
		StringBuffer responseString = new StringBuffer();
	    responseString.append(" ErrorCode = ");
        
        responseString.append("0x");
        responseString.append(Integer.toHexString(code).toUpperCase());
        responseString.append(".");
        
		switch(code)
		{
			case NISecurityResult.FAILED_SEND_TO_ALTERNATE:
				responseString.append(" Peer HMC is unavailable for now. ");
				break;
			default:
				break;
		}
		
		return responseString.toString();
	}

	/**
	 * Like -i, -l must be alone and makes the constructor return whenever present. It reads the
	 * local repository directly, without the server, printing each account and then the mappings
	 * of each ESS authentication policy.
	 */
	private boolean handleUserQuery(String[] args) {
        int i;
        boolean foundUserQueryOption = false;
        for (i = 0; i < args.length; i++) {
            if (args[i].equals("-l")) {
                foundUserQueryOption = true;
                break;
            }
        }

        if (foundUserQueryOption && (args.length != 1)) {
            System.out.println("SecurityRecoveryUtility: -l option not compatable with any other option.");
            return true;
        } else {

            // query all user accounts, also query the related esspolicy!
            if (foundUserQueryOption) {
                databaseManager = NISecurityDatabaseManager
                            .getDatabaseManager();
                dbHelper = NISecurityDatabaseManager.getDatabaseHelper();
                Vector allUserAccounts = dbHelper.getAllUserAccounts();
                for (Iterator iter = allUserAccounts.iterator(); iter
                            .hasNext();) {
                    NIUserAccount account = (NIUserAccount) iter.next();
                    System.out.println("Username = " + account.getName());
                    System.out.println("  LastAuthenticatedDate = "
                                + account.getLastAuthenticatedDate());
                    System.out
                                .println("  NumFailedLogins = "
                                            + account.getNumFailedLogins());
                    System.out.println("  PasswordChangedDate = "
                                + account.getPasswordChangedDate());
                    System.out
                                .println("  isAccountLocked = "
                                            + account.isAccountLocked());
                    System.out.print("  UserGroups = [");

                    String[] userGroups = account.getUserGroups();
                    for (int j = 0; j < userGroups.length; j++) {
                        System.out.print(userGroups[j]);
                        System.out.print((j < userGroups.length - 1) ? ", " : "");
                    }
                    System.out.println("]");
                }

                Vector allPolicies = dbHelper.getPolicys();
                Iterator policyIter = allPolicies.iterator();
                while (policyIter.hasNext()) {
                    NIAuthenticationPolicy policy = (NIAuthenticationPolicy) policyIter
                                .next();
                    // Only ESS policies are printed and other policy types are skipped; the cast
                    // to the implementation class reaches the mapping getters.
                    if (policy instanceof NIEssAuthenticationPolicy) {
                        // We now have an ESS Authentication Policy...
                        NIEssAuthenticationPolicyImpl essPolicy = (NIEssAuthenticationPolicyImpl) policy;

                        Map userGroupMapping = essPolicy.getUserGroupMappings();
                        Map userNameMapping = essPolicy
                                    .getUserNameMappings();
                        Set userGroupMappingSet = userGroupMapping.entrySet();
                        System.out.println("essPolicyName = "
                                    + essPolicy.getID());

                        Iterator userGroupMappingSetIterator = userGroupMappingSet
                                    .iterator();
                        while (userGroupMappingSetIterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) userGroupMappingSetIterator
                                            .next();
                            // Each mapping value is a String array, printed comma-separated inside
                            // brackets with no comma after the last entry.
                            String[] groups = (String[]) entry.getValue();
                            System.out.print("  dsGroup = " + entry.getKey());
                            System.out.print(", userGroupsInRepository = [");
                            for (int j = 0; j < groups.length; j++) {
                                System.out.print(groups[j]);
                                System.out.print((j < groups.length - 1) ? ", "
                                            : "");
                            }
                            System.out.println("]");

                        }

                            Set userNameMappingSet = userNameMapping.entrySet();
                        Iterator userNameMappingSetIterator = userNameMappingSet
                                    .iterator();
                        while (userNameMappingSetIterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) userNameMappingSetIterator
                                            .next();
                            String[] groups = (String[]) entry.getValue();
                            System.out.print("  dsGroup = " + entry.getKey());
                            System.out.print(", userNamesInRepository = [");
                            for (int j = 0; j < groups.length; j++) {
                                System.out.print(groups[j]);
                                System.out.print((j < groups.length - 1) ? ", "
                                            : "");
                            }
                            System.out.println("]");
                        }
                    }
                }
            }
        }
        return foundUserQueryOption;
    }

    /**
     * Accepts one to three arguments; -t, -p and -d must be the only argument, -f only sets
     * isForced and adds no packet, each -s adds a resync packet, and any unknown word throws. For
     * "-r admin -f", -r sees admin, adds option 2 and skips it, then -f sets isForced, giving one
     * packet.
     */
    private List verifyAndSetupParmeters(String[] args) throws InvalidParameterException
	{
		
		List packets = new ArrayList();
		
		if(args.length > MAX_NUMBER_OF_REQUESTS || args.length == 0)
		{
			throw new InvalidParameterException("SecurityRecoveryUtility: " +
						"Specify one, two or three arguments");	
		}
		
		for(int i=0; i<args.length; i++)
		{
			if(args[i].equals("-f"))
			{
				isForced = true;
			}
			else if(args[i].equals("-r"))
			{
				// reset request; option 2 = admin, 4 = secadmin, 6 = both
				NIRecoveryToolPacket rstPkt = new NIRecoveryToolPacket(
						2);
				
				// When -r is the last argument, or is followed by anything other than admin or
				// secadmin, both accounts are reset. The following word is not skipped in that
				// case, so in "-r foo" parsing then fails on foo as unrecognized.
				if( i == args.length - 1)
				{
					rstPkt.addOption(6);									
				}
				else if(args[i+1].equals("admin"))
				{
					rstPkt.addOption(2);
					i++;
				}
				else if(args[i+1].equals("secadmin"))
				{
					rstPkt.addOption(4);
					i++;
				}
				else
				{
					rstPkt.addOption(6);
				}
				packets.add(rstPkt);	
			}
			else if(args[i].equals("-s"))
			{
				NIRecoveryToolPacket srtPkt = new NIRecoveryToolPacket(
						3);
				packets.add(srtPkt);				
			}
			else if(args[i].equals("-t"))
			{
				if(args.length !=  1)
				{
					throw new InvalidParameterException("SecurityRecoveryUtility: " +
							"Do not specify the termiante flag, with other flags");
				}
				
				NIRecoveryToolPacket srtPkt = new NIRecoveryToolPacket(
						4);
				packets.add(srtPkt);								
			}
			else if(args[i].equals("-p"))
			{
				if(args.length !=  1)
				{
					throw new InvalidParameterException("SecurityRecoveryUtility: " +
							"Do not specify the test peer connection flag, with other flags");
				}
				
				NIRecoveryToolPacket srtPkt = new NIRecoveryToolPacket(
						6);
				packets.add(srtPkt);				
			}
			else if(args[i].equals("-d"))
			{
				// As with -t and -p, the length check makes -d valid only as the sole argument; it
				// becomes request type 7.
				if(args.length !=  1)
				{
					throw new InvalidParameterException("SecurityRecoveryUtility: " +
							"Do not specify the deactive systemevnt flag, with other flags");
				}
				NIRecoveryToolPacket srtPkt = new NIRecoveryToolPacket(
						7);
				packets.add(srtPkt);								
			}
			else
			{
				throw new InvalidParameterException("SecurityRecoveryUtility: " +
						"Not a recognized argument " + args[i]);
			}
		}
		
		return packets;
	}
    
	/**
	 * All work happens in the constructor, which ends either by returning here or through
	 * System.exit.
	 */
	public static void main(String[] args) {
		new SecurityRecoveryUtility(args);			
	}
}
