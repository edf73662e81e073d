/*
 * Connects and, for every ESS the domain service lists, reports each repository whose data state
 * is not 0, the state the code treats as normal. runScript walks the ESSs, asks
 * NISefcStorageAdvisor for each ESS's repositories, and passes every non-normal one to
 * printFailedSESTG, which prints the extent pool and turns the numeric state into a label through
 * dataStateToString. A count of non-normal repositories follows each ESS. Only connection type 3
 * is handled, and connection failures or any other type return 1.
 */
package com.ibm.storage.ess.ni.scripts;

import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorageAdvisor;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the extpool and current data state of each sestg in a recovery site
 *
 */
public class NIShowFencedRepositories extends NIScript {

  
  public NIShowFencedRepositories(InetAddress activeIP, InetAddress standbyIP, String username, String password)  throws Exception {
    super(activeIP, standbyIP, username, password );
  }
  
  @Override
  public int runScript() throws Exception {
    try {
      // Connection or login failures return 1 before any ESS is queried. Other exceptions
      // propagate to NIScript.main.
      services.connect();
    } catch (NIUnavailableServerException nuse) {
      System.out.println("\nERROR: Server is unavailable at IP address: " + info + "\n");
      return 1;
    } catch (NIAuthenticationFailureException naf) {
      System.out.println("\nERROR: Unauthorized with given username and password.\n");
      return 1;
    }
    
    List bad = new ArrayList();
    
    if (services.getConnectionType() == 3) {
      List esss = services.getDomainService().getESSs().getResourceList();
      
      for (Iterator iterator = esss.iterator(); iterator.hasNext();) {
        NIESSID essID  = (NIESSID) ((NIESS) iterator.next()).getID();
        System.out.println("Finding repositories with non-NORMAL dataState (ESS = " + essID + ")...");
        List sestgList = new NISefcStorageAdvisor(services).getSefcStorage(essID, true);
        // failedList is rebuilt for each ESS, so each printed count covers only that ESS. For
        // example, two non-normal repositories on the first ESS and none on the second print 2 and
        // then 0.
        List failedList = new ArrayList();
        for (Iterator iter = sestgList.iterator(); iter.hasNext();) {
          NISefcStorage nxt = (NISefcStorage) iter.next();
          // 0 is the normal data state
          if (nxt.getDataState() != 0) {
            printFailedSESTG(nxt);
            failedList.add(nxt);
          }
        }
        System.out.println("  Repositories found in non-NORMAL dataState = " + failedList.size());
      }
      
    } else {
      System.out.println("\nERROR: Connection type of " + services.getConnectionType() + " not supported.\n");
      return 1;
    }

    // SUCCESS is returned even when non-normal repositories were found, because they are only
    // reported as output. The disconnect is left to NIScript.main.
    return SUCCESS;
  }

  private void printFailedSESTG(NISefcStorage sestg) {
    // The pool is printed as P followed by its number, the same form the recovery script takes as
    // its pool argument. For example, pool 3 prints P3.
    System.out.println("  sestg for extent pool P" + sestg.getExtentPoolId().getExtentPoolNumber() 
            + " is in state " + dataStateToString(sestg.getDataState()));
  }

  /**
   * Maps each listed code to its label. Cases 257 through 267 carry the suffixes of 1 through 11
   * with DEGRADED_WITH added, and any unlisted value, such as 12, gives "ERROR".
   */
  private String dataStateToString(int state) {
      switch (state) {
      
      case 0 : return "DATA_STATE_NORMAL";
      case 1 : return "DATA_STATE_PINNED";
      case 2 : return "DATA_STATE_READ_ONLY";
      case 3 : return "DATA_STATE_INACCESSIBLE";
      case 4 : return "DATA_STATE_EXTENT_FAULT";
      case 5 : return "DATA_STATE_INDETERMINATE_DATA_LOSS";
      case 6 : return "DATA_STATE_RANK_FAILED";
      case 7 : return "DATA_STATE_RANK_REPAIRING";
      case 8 : return "DATA_STATE_RANK_REPAIRED";
      case 9 : return "DATA_STATE_GLOBAL_INACCESSIBLE";
      case 10 : return "DATA_STATE_GLOBAL_LOST";
      case 11 : return "DATA_STATE_NVS_DATA_INACCESSIBLE";
      case 257 : return "DATA_STATE_DEGRADED_WITH_PINNED";
      case 258 : return "DATA_STATE_DEGRADED_WITH_READ_ONLY";
      case 259 : return "DATA_STATE_DEGRADED_WITH_INACCESSIBLE";
      case 260 : return "DATA_STATE_DEGRADED_WITH_EXTENT_FAULT";
      case 261 : return "DATA_STATE_DEGRADED_WITH_INDETERMINATE_DATA_LOSS";
      case 262 : return "DATA_STATE_DEGRADED_WITH_RANK_FAILED";
      case 263 : return "DATA_STATE_DEGRADED_WITH_RANK_REPAIRING";
      case 264 : return "DATA_STATE_DEGRADED_WITH_RANK_REPAIRED";
      case 265 : return "DATA_STATE_DEGRADED_WITH_GLOBAL_INACCESSIBLE";
      case 266 : return "DATA_STATE_DEGRADED_WITH_GLOBAL_LOST";
      case 267 : return "DATA_STATE_DEGRADED_WITH_NVS_DATA_INACCESSIBLE";
      case 512 : return "DATA_STATE_UNKNOWN";
  
        default : return "ERROR";
      }
  }

}
