/*
 * Deletes the SE Storage on one extent pool of one storage unit, after first deleting every volume
 * on the virtual rank tied to that storage. runScript checks the two script arguments, connects,
 * and continues only on connection type 3. It then finds the unit whose ID string equals the first
 * argument, builds the extent pool ID from the second, locates the SE Storage for that pool, maps
 * its first VRAV to a virtual rank, deletes that rank's volumes one at a time, and finally deletes
 * the SE Storage. Return 2 marks bad arguments or a failed query or delete, while 1 marks a failed
 * connection, a lookup miss or another connection type.
 */
package com.ibm.storage.ess.ni.scripts;

import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIVirtualRank;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorageAdvisor;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NIDeleteRepositoryFully extends NIScript
{
    /**
     * Constructor.  This initiates the NIServices, which requires an active HMC connection.
     *
     * @param hmc1 - the IP address of the primary HMC
     * @param hmc2 - the IP address of the alternate HMC
     * @param username - the username to use to connect to HMC
     * @param password - the password to use to connect to HMC
     * @throws Exception if a connection cannot be established
     */
    public NIDeleteRepositoryFully( InetAddress hmc1, InetAddress hmc2, String username, String password )
        throws Exception
    {
        super( hmc1, hmc2, username, password );
    }

    /**
     *  Run the script: delete the SE Storage of the extent pool given in the
     *  script arguments, together with all volumes on its virtual rank.
     *
     *  @return 0 for success, 1 or 2 for failure
     *  @throws Exception if anything should go wrong
     */
    public int runScript() throws Exception
    {
        // The checks only look for "IBM" anywhere in the first argument and a P of either case
        // anywhere in the second. For example, "p3" passes and later parses as pool 3, while "XP3"
        // passes here but its tail "P3" fails Integer.parseInt, and that exception leaves
        // runScript.
        if (scriptArgs.length < 2   ||
            scriptArgs[0] == null   ||
            scriptArgs[1] == null   ||
            scriptArgs[0].indexOf("IBM") == -1 ||
            scriptArgs[1].toUpperCase().indexOf('P') == -1)
        {
            System.out.println("\nERROR: This script requires a dev ID and an extent pool ID as a parameter (i.e. \"IBM.2107-7506581 P0\")\n");
            return 2;
        }
        // Connect
        try {
            // The return code of connect is not examined; only the two exceptions below become
            // exit code 1, and any other exception propagates to the caller.
            services.connect();
        }
        catch (NIUnavailableServerException e)
        {
            System.out.println("\nERROR: Server is unavailable at IP address: " + this.info + "\n");
            return 1;
        }
        catch (NIAuthenticationFailureException e)
        {
            System.out.println("\nERROR: Unauthorized with given username and password.\n");
            return 1;
        }

        NIESSID essId = null;
        // only 2107 connections are supported
        if (services.getConnectionType() == 3)
        {
            List allEssFound = services.getDomainService().getESSs().getResourceList();
            boolean essFound = false;
            // The match is on the exact toString of each ID, so any case or spacing difference in
            // the argument counts as not found.
            for (Iterator iter = allEssFound.iterator(); iter.hasNext();)
            {
                NIESS ess = (NIESS)iter.next();
                NIESSID tempEssId = (NIESSID)ess.getID();
                if (tempEssId.toString().equals(scriptArgs[0]))
                {
                    essId = tempEssId;
                    essFound = true;
                    break;
                }
            }
            if (!essFound)
            {
                System.out.println("\nERROR: Could not find ESS given (" + scriptArgs[0] + ") in this Storage Plex.\n");
                return 1;
            }
            // substring(1) drops the first character of the pool argument; for example, "P12"
            // gives pool number 12 on the matched unit.
            NIExtentPoolID allocatedExtentPoolId = new NIExtentPoolID(essId, Integer.parseInt(scriptArgs[1].substring(1)));


            System.out.println("Querying SE Storage object...");
            NISefcStorageAdvisor sefcAdvisor = new NISefcStorageAdvisor(services);
            List sefcStorageList = sefcAdvisor.getSefcStorage(essId, true);

            NISefcStorage sefcStorageOnThisExtpool = null;
            // Step 1:  Find the se object and check existing status.
            for (Iterator iter = sefcStorageList.iterator(); iter.hasNext();)
            {
                NISefcStorage sefcStorage = (NISefcStorage)iter.next();
                // The first SE Storage whose pool ID equals the requested one is used, and the
                // loop stops there.
                if (sefcStorage.getExtentPoolId().equals(allocatedExtentPoolId))
                {
                    sefcStorageOnThisExtpool = sefcStorage;
                    break;
                }
            }
            if (sefcStorageOnThisExtpool == null)
            {
                System.out.println("\nERROR: No SESTG defined for extpool: " + allocatedExtentPoolId + "\n");
                return 1;
            }

            System.out.println("Querying Volumes associated with SE Storage...");
            List volumes = new ArrayList();
            // Step 2:  Find the volumes.
            NIConfigQueryResult vrQueryResult = services.getLogicalConfigurationService().getVirtualRanks(essId);
            // A failed virtual-rank query returns 2, like the other failed service calls, whereas
            // a missing object returns 1.
            if (!vrQueryResult.isSuccessful())
            {
                System.out.println("\nERROR: Failed to query virtual ranks: " + vrQueryResult.toString() + "\n");
                return 2;
            }
            // Get the right Virtual Rank with the VRAV above
            NIAuxVolumeID vravId = (NIAuxVolumeID)sefcStorageOnThisExtpool.getVravIds().get(0);
            // Only the first VRAV ID of the SE Storage is used, so its list must hold at least one
            // entry or get(0) throws IndexOutOfBoundsException; the rank whose auxiliary volume
            // equals that ID supplies vrId.
            NIVirtualRankID vrId = null;
            for (Iterator iter = vrQueryResult.getResourceList().iterator(); iter.hasNext();)
            {
                NIVirtualRank vr = (NIVirtualRank)iter.next();
                if (vr.getAuxiliaryVolume().equals(vravId))
                {
                    vrId = (NIVirtualRankID)vr.getID();
                    break;
                }
            }
            if (vrId == null)
            {
                System.out.println("\nERROR: Could not find Virtual Rank for VRAV: " + vravId + ".\n");
                return 1;
            }
            // Now lets get the volumes
            NIConfigQueryResult queryVolumesResult = services.getLogicalConfigurationService().queryVolumes(vrId);
            if (!queryVolumesResult.isSuccessful())
            {
                System.out.println("\nERROR: Failed to query volumeIDs from VR: " + queryVolumesResult.toString() + "\n");
                return 2;
            }
            volumes.addAll(queryVolumesResult.getResourceList());

            System.out.println("Deleting the Volumes associated with the SE Storage...");
            // Delete the volumes one by one and stop at the first failure
            for (Iterator iter = volumes.iterator(); iter.hasNext();)
            {
                NIVolumeID volId = (NIVolumeID)iter.next();
                // Each volume is deleted in its own call with a one-element array, and only the
                // first result is read; a dot is printed per volume as progress.
                NIConfigResult result = services.getLogicalConfigurationService().deleteVolumes( new NIVolumeID[]{volId} )[0];
                System.out.print(".");
                // On the first failure the method returns at once: volumes already deleted stay
                // deleted and the SE Storage is left in place.
                if (!result.isSuccessful())
                {
                    System.out.println("\nERROR: Failed to delete volume " + volId + ": " + result.toString() + "\n");
                    return 2;
                }
            }
            System.out.println();

            System.out.println("Deleting the SE Storage...");
            // now we can finally remove the repository
            NISefcStorageConfigResult result = sefcAdvisor.deleteSefcStorage(new NIExtentPoolID[] {allocatedExtentPoolId})[0];
            if (!result.isSuccessful())
            {
                System.out.println("\nERROR: Failed to delete SE Storage for pool P" + allocatedExtentPoolId.getExtentPoolNumber() + ": " + result.toString() + "\n");
                return 2;
            }

            System.out.println("SUCCESS");

        }
        else
        {
            // Other connection types, for example 5 or 0, stop here with 1 before any query or
            // delete is made.
            System.out.println("\nERROR: Connection type of " + services.getConnectionType() + " not supported.\n");
            return 1;
        }
        // Every early return skips this call, so only the success path disconnects.
        services.disconnect();

        return 0;

    }
}
