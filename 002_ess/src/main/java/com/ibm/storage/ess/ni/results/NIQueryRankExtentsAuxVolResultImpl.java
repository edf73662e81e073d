/*
 * Reports how a queried aux volume's extents are spread over ranks and virtual ranks, along with
 * the volume type, a rank total and a limit-exceeded flag. Rank IDs and virtual rank IDs sit in
 * ordered lists, and each ID maps to a Long extent count in its own map. The lists give the order
 * toString follows, and the maps are read through getExtentsByRank and getVirtualExtentsByRank.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsAuxVolResult;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class NIQueryRankExtentsAuxVolResultImpl extends
NIResultImpl implements NIQueryRankExtentsAuxVolResult, Serializable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIQueryRankExtentsAuxVolResultImpl.class);
  private static final long serialVersionUID = 1L;
  private List rankIDs;
  /**
   * The empty Vector and HashMap initialisers are always overwritten by the only constructor, so
   * both fields hold exactly what the caller passed, null included.
   */
  private List virtualRankIDs = new Vector();
  private HashMap ExtentsByRank;
  private HashMap VirtualExtentsByRank = new HashMap();
  private NIAuxVolumeID auxVolume;
  private NIAuxVolumeType auxVolumeType;
  boolean limitExceeded;
  int numRanks;
 
  public NIQueryRankExtentsAuxVolResultImpl(boolean success, long code, NIAuxVolumeID aux, 
      NIAuxVolumeType auxVolumeType, boolean limitExceeded,  int numRanks, List rankIDs, 
      List virtualRankIDs, HashMap extentsByRank, HashMap virtualExtentsByRank )
  {
     super(success, code);
     auxVolume = aux;
     this.auxVolumeType = auxVolumeType;
     this.numRanks = numRanks;
     this.limitExceeded = limitExceeded;
     this.ExtentsByRank = extentsByRank;
     this.rankIDs = rankIDs;
     this.virtualRankIDs = virtualRankIDs;
     this.VirtualExtentsByRank = virtualExtentsByRank;
  }

  public List getRanks()
  {
	  return rankIDs;
  }

  /**
   * The rank must be a key whose value is a Long: a missing key makes get return null, and the
   * longValue() call then throws NullPointerException. Lookup uses the map's key equality for
   * NIRankID.
   */
  public long getExtentsByRank(NIRankID theRank)
  {
      return((Long)ExtentsByRank.get(theRank)).longValue();
  }

  public NIAuxVolumeID getAuxVolume()
  {
    return auxVolume;
  }

  public int getNumRanks()
  {
     return(numRanks);
  }
  public NIAuxVolumeType getVolumeType()
  {
     return(auxVolumeType);
  }

  public boolean isLimitExceeded()
  {
     return(limitExceeded);
  }
  
  public String toString()
  {
     StringBuffer sb = new StringBuffer();
	 sb.append(super.toString()+"; ");
     sb.append("AuxVolume: "+auxVolume+"; ");
     sb.append("VolumeType: "+auxVolumeType+"; ");
     sb.append("NumRanks: "+numRanks+"; ");
     sb.append("limitExceeded: "+limitExceeded+"; ");
     // Every rank in the list must also be a key of the extents map, for the same unboxing reason
     // as in getExtentsByRank. With one rank R1 mapped to 40, the text reads "Rank: R1 extents:
     // 40; ".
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
