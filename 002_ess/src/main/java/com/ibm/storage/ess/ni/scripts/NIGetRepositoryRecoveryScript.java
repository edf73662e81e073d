/*
 * Prints the CLI commands needed to recreate one SESTG repository and its volumes, for the ESS and
 * extent pool given as script arguments. runScript connects, finds the ESS and the repository for
 * that pool, then prints its sections in this order: the mksestg command, volume creation
 * commands, then CKD alias volumes or FB volume group assignments depending on the extent type,
 * and finally comment lines for FlashCopy pairs that touch repository volumes. Volume creation
 * groups consecutive matching volumes through getVolumeSet and matchesSet, and fromVolumeID
 * supplies the four-hex-digit volume text that every command builder shares. A failed query stops
 * the run with a nonzero code, and usedPairs keeps a FlashCopy pair from being printed twice.
 */
package com.ibm.storage.ess.ni.scripts;

import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIVirtualRank;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorageAdvisor;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataType3390Extended;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockMap;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Script used to generate the CLI commands necessary to recreate an SESTG.
 * 
 *
 */
public class NIGetRepositoryRecoveryScript extends NIScript {
	/**
	 * Flash copy pairs that have already been printed.
	 */
	private List usedPairs;

	/**
	 * Creates this script
	 * 
	 * @param activeIP
	 * @param standbyIP
	 * @param username
	 * @param password
	 * @throws Exception
	 */
  public NIGetRepositoryRecoveryScript(InetAddress activeIP,
      InetAddress standbyIP, String username, String password) throws Exception {
    super(activeIP,standbyIP, username, password);
  }

	/**
	 * Run this script
	 * 
	 * @throws Exception
	 * @return SUCCESS or an error code
	 */
  @Override
  public int runScript() throws Exception {
  	// Expects the ESS ID as the first argument, which must contain "IBM", and the extent pool ID
  	// as the second, which must contain a P in either case. Any other shape returns code 2 before
  	// any connection is made.
  	if (scriptArgs.length < 2 || scriptArgs[0] == null || scriptArgs[1] == null || scriptArgs[0].indexOf("IBM") == -1 || scriptArgs[1].toUpperCase().indexOf('P')==-1) {
  		System.out.println("\nERROR: This script requires a dev ID and an extent pool ID as a parameter (i.e. \"IBM.2107-7506581 P0\")\n");
  		return 2;
  	}
  	
  	try {
    	// Connection and login failures return 1. Other exceptions propagate to NIScript.main,
    	// which prints the stack trace and disconnects.
    	services.connect();
    } catch (NIUnavailableServerException nuse) {
      System.out.println("\nERROR: Server is unavailable at IP address: " + info + "\n");
      return 1;
    } catch (NIAuthenticationFailureException naf) {
      System.out.println("\nERROR: Unauthorized with given username and password.\n");
      return 1;
    }
    
    
    // find the ESS given as the first argument
		NIESSID essid = null;
    // Only connection type 3 is handled. The ESS is matched by comparing each listed ID's string
    // form exactly with the first argument.
    if (services.getConnectionType() == 3) {
      List esss = services.getDomainService().getESSs().getResourceList();
			for (Iterator iter = esss.iterator(); iter.hasNext();) {
				NIESSID current = (NIESSID) ((NIESS)(iter.next())).getID();
				if (current.toString().equals(scriptArgs[0])) {
					essid = current;
					break;
				}
				
			}
    
			if (essid == null) {
				System.out.println("\nERROR: Could not find ESS given (" + scriptArgs[0] + ") in this Storage Plex.\n");
				return 1;
			}
    } else {
      System.out.println("\nERROR: Connection type of " + services.getConnectionType() + " not supported.\n");
      return 1;
    }
    
    // The pool number is everything after the first character, so "P0" gives 0 and "P12" gives 12.
    // A non-numeric remainder makes parseInt throw NumberFormatException.
    NIExtentPoolID extentID = new NIExtentPoolID(essid, Integer.parseInt(scriptArgs[1].substring(1)));
    
    System.out.println("##################################################");
    System.out.println("# Commands used to create repositories (ESS = " + essid + ")...");
    System.out.println("##################################################");
    // getSefcStorage lists the repositories on the ESS. The first one whose extent pool ID equals
    // the requested pool is used, and if none matches the script returns 1.
    List vravList = new NISefcStorageAdvisor(services).getSefcStorage(essid, true);
    NISefcStorage sestg = null;
    for (Iterator iter = vravList.iterator(); iter.hasNext();) {
			NISefcStorage current = (NISefcStorage) iter.next();
			if(current.getExtentPoolId().equals(extentID)) {
				sestg = current;
				break;
			}
		}
    
    if (sestg == null) {
    	System.out.println("\nERROR: No SESTG defined for extpool: " + extentID + "\n");
    	return 1;
    }
    System.out.println(sestgToCliCreateCommand(sestg));
    
    
    List volumeIDList = new ArrayList();
    System.out.println("##################################################");
    System.out.println("# Commands used to create volumes for repository for extpool " + extentID + " (ESS = " + essid + ")...");
    System.out.println("##################################################");
    // Virtual ranks are queried so that the repository's first auxiliary volume can be traced back
    // to the rank that holds the repository volumes.
    NIConfigQueryResult res = services.getLogicalConfigurationService().getVirtualRanks(essid);
    if (!res.isSuccessful()) {
      System.out.println("\nERROR: Failed to query virtual ranks: " + res.toString() + "\n");
      return 2;
    }

    // only the first vrav of the repository is used
    NIAuxVolumeID auxID = (NIAuxVolumeID) sestg.getVravIds().get(0);

    // Find vr
    NIVirtualRankID vrId = null;
    for (Iterator iterator = res.getResourceList().iterator(); iterator.hasNext();) {
      NIVirtualRank vrank = (NIVirtualRank) iterator.next();
      if (vrank.getAuxiliaryVolume().equals(auxID)) {
        vrId = (NIVirtualRankID) vrank.getID();
        break;
      }
    }
    
    if (vrId == null) {
    	System.out.println("\nERROR: Could not find Virtual Rank for VRAV: " + auxID + ".\n");
    	return 1;
    }
    
    // List the vrs volumes
    res = services.getLogicalConfigurationService().queryVolumes(vrId);
    if (!res.isSuccessful()) {
      System.out.println("\nERROR: Failed to query volumeIDs from VR: " + res.toString() + "\n");
      return 2;
    }
  	// This ID list drives every later section: the runs of creation commands, the alias lookup,
  	// the volume group assignment and the FlashCopy filter.
  	volumeIDList.addAll(res.getResourceList());

    // An empty list does not stop the run. printVolumeList then prints nothing, and the later
    // sections find no matching volumes.
    if (volumeIDList.size() == 0) {
      System.out.println("# No volumes found.");
    }

    // Print the commands to create the volumes.
    if(!printVolumeList(volumeIDList)) {
    	return 2;
    }
  	// CKD repositories get mkaliasvol lines. Every LSS that holds a repository volume is scanned,
  	// and each alias whose original base volume is in the repository list is printed.
  	if (sestg.getExtentType() instanceof NIExtentTypeCKD) {
	    // get alias volumes
	    List lssLookupList = getLssList(volumeIDList);
	    for (Iterator iter = lssLookupList.iterator(); iter.hasNext();) {
				NILSSID current = (NILSSID) iter.next();
				res = services.getLogicalConfigurationService().getVolumes(current);
				if (!res.isSuccessful() || res.getResourceList() == null) {
		      System.out.println("\nERROR: Failed to query Volumes for LSS: " + current + "\n");
		      return 2;
		    }
				for (Iterator iterator = res.getResourceList().iterator(); iterator.hasNext();) {
		      NIVolume finalVolume = (NIVolume) iterator.next();
		      if (finalVolume.isAlias() && hasVolumeID(volumeIDList, finalVolume.getOriginalBaseVolumeID())) {
		      	String command = aliasVolToCliCreateCommand(finalVolume.getOriginalBaseVolumeID(), (NIVolumeID) finalVolume.getID());
		      	System.out.println(command);
		      }
		    }	
			}
  	}
  	
  	
  	// volume groups (only for FB)
  	if (sestg.getExtentType() instanceof NIExtentTypeFB) {
	  	System.out.println("##################################################");
	  	System.out.println("# Commands used to assign volumes to volume groups (ESS = " + essid + ")...");
	  	System.out.println("##################################################");
	  	
	  	// anyFound becomes true when a volume has any group at all, even if assignVolToGrpsCommand
	  	// skips every one of them. In that case neither a chvolgrp line nor the "no volumes" line
	  	// appears.
	  	boolean anyFound = false;
	  	for (Iterator iterator = volumeIDList.iterator(); iterator.hasNext();) {
	
				NIVolumeID volumeID = (NIVolumeID) iterator.next();
				res = services.getLogicalConfigurationService().getVolumeGroups(volumeID);
	
			  if (!res.isSuccessful()) {
			    System.out.println("\nERROR: Failed to query volume groups: " + res.toString() + "\n");
			    return 2;
			  }
			
			  if (res.getResourceList() != null && res.getResourceList().size() > 0) {
			    anyFound = true;
			    // The builder returns zero or more lines that already end in newlines, so print is
			    // used instead of println.
			    System.out.print(assignVolToGrpsCommand(volumeID, res.getResourceList()));
			  }
			}
	  	
	  	if (!anyFound) {
	  		System.out.println("# No volumes in this repository assigned to volume groups.");
	  	}
  	}
		System.out.println("##################################################");
  	System.out.println("# FLC relationships needed to recreate FLC (ESS = " + essid + ")...");
  	System.out.println("##################################################");
  	// get flc from this repos
  	NICopyServicesQueryResult flcRes = services.getFlashCopyService().queryRelationship(new NIVolumeID(essid, "0000"), new NIVolumeID(essid, "FFFF"));
		
		// The query covers volumes "0000" through "FFFF" on the ESS. The loop below keeps only
		// relationships whose source or target is a repository volume.
		if (!flcRes.isSuccessful()) {
			System.out.println("\nERROR: Failed to query FLC Relationships: " + flcRes.toString() + "\n");
			return 2;
		}
		
		
		if (flcRes.getRelationshipList().size() == 0) {
			System.out.println("# No Flc relationships found.");
		}
		
		for (Iterator iter = flcRes.getRelationshipList().iterator(); iter.hasNext();) {
			NIRelationship current = (NIRelationship) iter.next();
			boolean used = false;
			for (Iterator iterator = volumeIDList.iterator(); iterator.hasNext(); ) {
				NIVolumeID volumeID = (NIVolumeID) iterator.next();
				if (current.getResourcePair().getSource().equals(volumeID) || 
						current.getResourcePair().getTarget().equals(volumeID)) {
					used = true;
					break;
				}
			}
			
			
			// The builder returns null for a pair it has already printed, so a pair matched by
			// several relationships is printed once.
			if (used) {
				String command = flcRelationshipToCliCreateCommand(current);
				if (command != null)
					System.out.println(command);
			}
		}
		
		
    // This disconnect covers only the success path. Early returns rely on NIScript.main, which
    // disconnects whenever checkConnection reports a live connection.
    services.disconnect();
    
    return SUCCESS;
  }
  
 
  /**
   * Gets a list of the LSSs used by the given list of volume IDs.
   * 
   * @param volList
   * @return
   */
  private List getLssList(List volList) {
  	// Keeps the order in which LSSs are first seen and drops duplicates through List.contains,
  	// which depends on the LSS ID's equals. For example, two volumes in one LSS and one in another
  	// yield two entries.
  	List lssList = new ArrayList();
  	for (Iterator iter = volList.iterator(); iter.hasNext();) {
			NIVolumeID current = (NIVolumeID) iter.next();
			if (!lssList.contains(current.getLSS())) {
				lssList.add(current.getLSS());
			}
		}
  	
  	return lssList;
  }

  	/**
  	 * Determines if the given List of volume IDs contains the given volume ID.
  	 * @param volList
  	 * @param currentMapping
  	 * @return
  	 */
    private boolean hasVolumeID(List volList, NIVolumeID currentMapping) {
    	for (Iterator iterator = volList.iterator(); iterator.hasNext();) {
				NIVolumeID volumeID = (NIVolumeID) iterator.next();
				
				if (currentMapping.equals(volumeID)) {
					return true;
				}
			}
			
			return false;
		}

	/**
     * Print out a CLI command to create the given VolumeIDs.
     * @param volList
	 * @throws Exception 
     */
    private boolean printVolumeList(List volList) throws Exception {
    	// Walks the list in runs. When its query succeeds, getVolumeSet always includes the volume
    	// at index i, so i always advances. For example, IDs 0100, 0101, 0102 and 0200 with equal
    	// capacity and data type give a run of three and then a run of one.
    	int i = 0;
    	while (i < volList.size()) {
    		List volSet = getVolumeSet(volList, i);
				if (volSet == null) {
					// an error occured
					return false;
				}
				i+=volSet.size();
				System.out.println(volSetToCliCreateCommand(volSet));
			}
    	
    	return true;
    }
    
    
    /**
     * Get the volumes, starting at the given index, that form one consecutive set
     * which can be created with a single command.
     * @param volList
     * @param from
     * @return the set, or null if a query failed
     * @throws Exception
     */
    private List getVolumeSet(List volList, int from) throws Exception {
    	// subList is a view that starts at from. Each ID is queried on its own to get the
    	// capacity, data type and pool that matchesSet and the command builder need.
    	List subList = volList.subList(from, volList.size());
    	List volumeList = new ArrayList();
    	for (Iterator iter = subList.iterator(); iter.hasNext();) {
				
    		NIVolumeID current = (NIVolumeID) iter.next();
    		NIConfigQueryResult res = services.getLogicalConfigurationService().getVolumes(new NIVolumeID[]{ current });
  			if (!res.isSuccessful()) {
    			System.out.println("\nERROR: Failed to query volumes: " + res.toString() + "\n");
    			return null;
				}
    		
    		
    		// The first volume always opens the run. The first later volume that fails matchesSet
    		// ends the run without being added, and printVolumeList starts the next run with it. A
    		// query failure returns null, which makes runScript return 2.
    		NIVolume currentVol = (NIVolume) res.getResourceList().get(0);
    		
    		if (volumeList.size() != 0) {
    			if (!matchesSet(currentVol, volumeList)) {
    				break;
    			}
    		}
    		
    		volumeList.add(currentVol);
    	}
    	
  		return volumeList;
  	}


	/**
	 * Does the given volume directly follow the last volume in the list and match it.  
	 * @param currentVol
	 * @param volumeList
	 * @return
	 */
	private boolean matchesSet(NIVolume currentVol, List volumeList) {
		// A volume extends the run only if its number is exactly one more than the last member's
		// and it has the same ESS, the same LSS number, an equal capacity and an equal data type.
		// For example, 0106 after 0105 passes, but 0107 after 0105 does not.
		NIVolume lastVolume = ((NIVolume)volumeList.get(volumeList.size()-1));
		NIVolumeID lastId = (NIVolumeID) lastVolume.getID();
		NIVolumeID currentId = (NIVolumeID) currentVol.getID();
		
		if (currentId.getVolNumber() != lastId.getVolNumber()+1 ||
				!currentId.getESS().equals(lastId.getESS()) ||
				currentId.getLSS().getLSSNumber() != lastId.getLSS().getLSSNumber() ||
				currentVol.getCapacity() != lastVolume.getCapacity() ||
				!currentVol.getDataType().equals(lastVolume.getDataType())) {
			return false;
		}
		return true;
	}


	/**
	 * Builds one mkaliasvol line per alias. For example, base 0100 and alias 01FF give "mkaliasvol
	 * -dev <ESS> -base 0100 01FF".
	 */
	private String aliasVolToCliCreateCommand(NIVolumeID baseID, NIVolumeID aliasID) {
		String dev = " -dev " + baseID.getESS().toString();
		String base = " -base " + fromVolumeID(baseID);
		String vols = " " + fromVolumeID(aliasID);
		return "mkaliasvol" + dev + base + vols;
	}
	    
  private String volSetToCliCreateCommand(List volList) {
    // The pool, capacity, name and types are taken from the last volume of the set. matchesSet has
    // already made capacity and data type equal across the whole set.
    NIVolume topVol = (NIVolume) volList.get(volList.size()-1);
    String dev = " -dev " + topVol.getID().getESS().toString();
    String extpool = " -extpool P" + topVol.getExtentPool().getExtentPoolNumber();
    String sam = " -sam tse";
    String name = "";
    // If the user name contains the text after the '/' in the volume's ID string, that text is
    // replaced with #h. For example, an ID ending in /0105 with the name db0105 gives "-name
    // db#h".
    if (topVol.getUserName() != null && topVol.getUserName().length() > 0) {
      String id = topVol.getID().toString();
      String suffix = id.substring(id.indexOf('/') + 1);
      int index = topVol.getUserName().indexOf(suffix);
      if (index > -1) {
        name = " -name " + topVol.getUserName().substring(0, index) + "#h" + topVol.getUserName().substring(index + suffix.length());
      } else {
        name = " -name " + topVol.getUserName();
      }
    }
    
    String cap = " -cap " + topVol.getCapacity();
    String type ="";
    String vols = " ";
    
  	String firstVol = fromVolumeID(((NIVolumeID) ((NIVolume) volList.get(0)).getID()));
  	String lastVol = fromVolumeID(((NIVolumeID) topVol.getID()));
  	// A set of one volume prints its own ID, and a longer run prints first-last, for example
  	// 0100-0102.
  	if (firstVol.equals(lastVol)) {
  		vols += firstVol;
  	} else {
  		vols += firstVol + "-" + lastVol;
  	}
    
    String command = "mk";
    // check type, fixed or ckd
    if (topVol.getVolumeType() instanceof NIVolumeTypeFixedBlockBase || 
    		topVol.getVolumeType() instanceof NIVolumeTypeFixedBlockMap) {
      command += "fb" + "vol" + dev + name;
      // 520 byte blocks (iSeries)
      if (topVol.getDataType() instanceof NIDataTypeBlock520Protected || 
      		topVol.getDataType() instanceof NIDataTypeBlock520Unprotected) {
      	
      	// A 520-byte block set gets a comment line in place of a command, so none of its volumes
      	// is created by the output.
      	return "# - Volume" + vols + " is an iSeries volume.  Please check your config manually to determine how it will need to be recreated.";
      }
      type = " -type blocks";
      command += extpool + sam + type + cap + vols;
    } else { // ckd
      command += "ckd" + "vol" + dev + name;
      String datatype = "";
      // A 3380 data type adds -3380, a 3390 extended type adds "-datatype 3390-A", and any other
      // CKD data type adds no option.
      if (topVol.getDataType() instanceof NIDataType3380) {
        datatype = " -3380";
      } else if (topVol.getDataType() instanceof NIDataType3390Extended) {
        datatype = " -datatype " + "3390-A";
      }
      command += datatype;
      command += extpool + sam + cap + vols;
    }

    return command;
  }
  
  /**
   * Writes the LSS number and the volume number as uppercase hex, adding a leading zero to each
   * when it is below 16. For example, LSS 1 and volume 10 give "010A".
   */
  private String fromVolumeID(NIVolumeID volId) {
    StringBuffer ans = new StringBuffer();
    if (volId.getLSS().getLSSNumber() < 16) {
      ans.append("0");
    }
    String hex = Integer.toHexString(volId.getLSS().getLSSNumber());
    ans.append(hex.toUpperCase());
    if (volId.getVolNumber() < 16) {
      ans.append("0");
    }
    hex = Integer.toHexString(volId.getVolNumber());
    ans.append(hex.toUpperCase());
    
    return ans.toString().toUpperCase();
  }

  /**
   * Get's the String used to create this set of vrav repositories
   *
   * @param sestg
   * @return
   */
  private String sestgToCliCreateCommand(NISefcStorage sestg) {
    // The capacity type is cyl unless the extent type is FB, which uses blocks. The repository and
    // virtual capacities and the threshold are printed as the repository reports them.
    String dev = " -dev " + sestg.getExtentPoolId().getESS().toString();
    String extpool = " -extpool P" + sestg.getExtentPoolId().getExtentPoolNumber();
    String captype = " -captype cyl";
    if (sestg.getExtentType() instanceof NIExtentTypeFB) {
      captype = " -captype blocks";
    }
    String repcap = " -repcap " + sestg.getRepositoryCapacity();
    String vircap = " -vircap " + sestg.getVirtualCapacity();
    String cap = " -repcapthreshold " + sestg.getRepositoryThreshold();
    return "mksestg" + dev + extpool + captype + repcap + vircap + cap;
  }

  /**
   * Emits one chvolgrp line per group, each ending in a newline, and skips group numbers 10, 20
   * and 30. For example, groups 10 and 15 yield only the "V15" line. An empty string is returned
   * when nothing qualifies.
   */
  private Object assignVolToGrpsCommand(NIVolumeID volId, List list) {
    String vol = " -volume " + fromVolumeID(volId);
    String dev = " -dev " + volId.getESS().toString();
    String command = "";
    if (list != null && list.size() > 0) {
      for (Iterator iter = list.iterator(); iter.hasNext();) {
        NIVolumeGroup nxt = (NIVolumeGroup) iter.next();
        int num = ((NIVolumeGroupID) nxt.getID()).getVolumeGroupNumber();
        // skip all volume groups except user defined groups
        if (num == 10 || num == 20 || num == 30) {
        	// do nothing
        } else {
        	command += "chvolgrp" + dev + " -action add" + vol + " V" + num + "\n";
        }
      }
    }

    return command;
  }
  
  
  
  /**
   * Returns a comment line for the relationship's pair, or null if the pair was already printed.
   */
  private String flcRelationshipToCliCreateCommand(NIRelationship rel) {
  	
  	// usedPairs is created on first use and kept for the life of the object. The contains check
  	// depends on the resource pair's equals.
  	if (usedPairs == null)
  		usedPairs = new ArrayList();

		if (usedPairs.contains(rel.getResourcePair())) {
  		return null;
  	}
  	else {

      usedPairs.add(rel.getResourcePair());
  		// The returned line is a comment that shows the pair, not a command that recreates the
  		// relationship.
  		return "# Flash Copy Pair: " + rel.getResourcePair().toString();
    }
  }
}
