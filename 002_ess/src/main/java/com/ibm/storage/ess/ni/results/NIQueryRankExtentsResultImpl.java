/*
 * Reports how a queried volume's extents are spread over ranks and virtual ranks, with the volume,
 * its type, a rank total and a limit-exceeded flag. Rank IDs and virtual rank IDs sit in ordered
 * lists, and each ID maps to a Long extent count in its own map. toString walks the lists in order
 * and reads each count from the matching map.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsResult;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class NIQueryRankExtentsResultImpl extends
NIResultImpl implements NIQueryRankExtentsResult, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIQueryRankExtentsResultImpl.class);
  private static final long serialVersionUID = 1L;
  private List rankIDs;
  /**
   * These empty defaults matter only for the eight-argument constructor, which never sets them, so
   * its results report no virtual ranks. The ten-argument constructor overwrites them with
   * whatever it is given, null included.
   */
  private List virtualRankIDs = new Vector();
  private HashMap ExtentsByRank;
  private HashMap VirtualExtentsByRank = new HashMap();
  private NIVolumeID volume;
  private NIVolumeType volumeType;
  boolean limitExceeded;
  int numRanks;
 
  public NIQueryRankExtentsResultImpl(boolean success, long code, NIVolumeID volume, 
      NIVolumeType volumeType, boolean limitExceeded,  int numRanks, List rankIDs, 
      List virtualRankIDs, HashMap extentsByRank, HashMap virtualExtentsByRank )
  {
     super(success, code);
     this.volume = volume;
     this.volumeType = volumeType;
     this.numRanks = numRanks;
     this.limitExceeded = limitExceeded;
     this.ExtentsByRank = extentsByRank;
     this.rankIDs = rankIDs;
     this.virtualRankIDs = virtualRankIDs;
     this.VirtualExtentsByRank = virtualExtentsByRank;
  }

  /**
   * Used when no virtual ranks are supplied: getVirtualRanks then returns an empty list, and any
   * getVirtualExtentsByRank call finds no entry and throws NullPointerException on unboxing.
   */
  public NIQueryRankExtentsResultImpl(boolean success, long code, NIVolumeID volume, 
      NIVolumeType volumeType, boolean limitExceeded,  int numRanks, List rankIDs, 
      HashMap extentsByRank)
  {
      super(success,code);
      this.volume = volume;
      this.volumeType = volumeType;
      this.numRanks = numRanks;
      this.limitExceeded = limitExceeded;
      this.ExtentsByRank = extentsByRank;
      this.rankIDs = rankIDs;
  }

  public List getRanks()
  {
	  return rankIDs;
  }

  /**
   * Precondition: theRank must be a key of the extents map; otherwise get returns null and
   * longValue() throws NullPointerException.
   */
  public long getExtentsByRank(NIRankID theRank)
  {
      return((Long)ExtentsByRank.get(theRank)).longValue();
  }

  public NIVolumeID getVolume()
  {
    return volume;
  }

  public int getNumRanks()
  {
     return(numRanks);
  }
  public NIVolumeType getVolumeType()
  {
     return(volumeType);
  }

  public boolean isLimitExceeded()
  {
     return(limitExceeded);
  }
  
  public String toString()
  {
     StringBuffer sb = new StringBuffer();
	 sb.append(super.toString()+"; ");
     sb.append("Volume: "+volume+"; ");
     sb.append("VolumeType: "+volumeType+"; ");
     sb.append("NumRanks: "+numRanks+"; ");
     sb.append("limitExceeded: "+limitExceeded+"; ");
     // Ranks are printed first, then virtual ranks, each as its ID and count; every listed ID
     // needs an entry in its map or the unboxing fails.
     if(rankIDs !=null){
     for (int i=0; i<rankIDs.size(); i++){
     	NIRankID rankID = (NIRankID)rankIDs.get(i);
     	long numExtents = ((Long)ExtentsByRank.get(rankID)).longValue();
     	sb.append("Rank: "+rankID+" extents: "+numExtents+"; ");
     }
     }
     if(virtualRankIDs !=null){
      for (int i=0; i<virtualRankIDs.size(); i++){
        NIVirtualRankID rankID = (NIVirtualRankID)virtualRankIDs.get(i);
        long numExtents = ((Long)VirtualExtentsByRank.get(rankID)).longValue();
        sb.append("Virtual Rank: "+rankID+" virtual extents: "+numExtents+"; ");
      }
      }
     return(sb.toString());
  }
  
  public List getVirtualRanks()
  {
      return virtualRankIDs;
  }

  public long getVirtualExtentsByRank(NIVirtualRankID theRank)
  {
      return ((Long)VirtualExtentsByRank.get(theRank)).longValue();
  }

}
