package com.ibm.storage.ess.ni.ca.sestg;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryAllocResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIResultImpl;
import com.ibm.storage.ess.ni.results.NISefcStorageConfigResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements a Configuration Advisor for SESTG (SE FlashCopy storage).
 * 
 * <p/>
 * <b>Package Access</b> This class uses the Logical Configuration Service.
 * If the service does not support the SESTG calls, the advisor works on the
 * repository (RAV) and virtual (VRAV) aux volumes directly.
 * <p/>
 */
public class NISefcStorageAdvisor
{
   /**
    * Class Name
    */
   private static final String CLASS_NAME = "NISefcStorageAdvisor";

   /**
    * Selects repository (RAV) aux volumes.
    */
   private static final int AV_TYPE_RAV = 0;

   /**
    * Selects virtual (VRAV) aux volumes.
    */
   private static final int AV_TYPE_VRAV = 1;

   /**
    * Selects both RAV and VRAV aux volumes.
    */
   private static final int AV_TYPE_BOTH = 2;

   /**
    * int value for indication of undefined state
    */
   private static final int UNDEFINED_INT = -1;

   /**
    * Expected number of aux volumes (RAV and VRAV) per pool, used for sizing.
    */
   private static final int NUM_EXPECTED_AVS_PER_POOL = 2;
   
   /**
    * Services used by this advisor.
    */
   private NIServices svcs;
   
   /**
    * Logger (shared with NIConfigurationAdvisor).
    */
   private static final Logger logger = NILoggerFactory
         .getLogger(NIConfigurationAdvisor.class);

   /**
    * Create a new configuration advisor instance.
    * 
    * @param svcs NIServices instance for the CA to use.
    */
   public NISefcStorageAdvisor(NIServices svcs)
   {
      this.svcs = svcs;
   }
   
   /**
    * Retrieve information about existing SESTG from the CA
    * for the specified ESS.
    * 
    * @param ess The ESS to query.
    * @param allocationInformation Flag specifying whether allocation
    *           information about the SESTG should be returned
    * @param localNFIFlag Flag passed on to the Logical Configuration Service
    * @return A List of NISefcStorage objects representing all 
    *           currently defined SESTG of the ESS.
    * @see NILogicalConfigurationService
    */
   public List getSefcStorage(NIESSID ess, boolean allocationInformation, int localNFIFlag) 
         throws NIQueryFailureCAException, NIServerException {
       try
       {
           NIConfigQueryResult qr = 
              svcs.getLogicalConfigurationService().getSefcStorage(ess, 
            		  													allocationInformation,
            		  													localNFIFlag);
           if(!qr.isSuccessful()) {
              // A service error becomes NIQueryFailureCAException and carries the service's code.
              throw new NIQueryFailureCAException("Query result for getSefcStorage() returned error: "+qr, qr.getCode());
           }
           return qr.getResourceList();
       }
       catch (NIUnsupportedException e)
       {
          /*
           * Not supported by the service - fall back to the variant without the flag
           */
          logger.enter(CLASS_NAME, "getSefcStorage(NIESSID)");
          // The fallback drops localNFIFlag. The other overload handles its own lack of support by
          // building the result from the aux volumes.
          List result = this.getSefcStorage(ess, allocationInformation);
          logger.exit(CLASS_NAME, "getSefcStorage(NIESSID)");
          return result;
       }
   }
   
   /**
    * Retrieve information about existing SESTG from the CA
    * for the specified ESS.
    * 
    * @param ess The ESS to query.
    * @param allocationInformation Flag specifying whether allocation
    *           information about the SESTG should be returned
    * @return A List of NISefcStorage objects representing all 
    *           currently defined SESTG of the ESS.
    * @see NILogicalConfigurationService
    */
   public List getSefcStorage(NIESSID ess, boolean allocationInformation) 
         throws NIQueryFailureCAException, NIServerException {
       try
       {
           NIConfigQueryResult qr = 
              svcs.getLogicalConfigurationService().getSefcStorage(ess, allocationInformation);
           if(!qr.isSuccessful()) {
              throw new NIQueryFailureCAException("Query result for getSefcStorage() returned error: "+qr, qr.getCode());
           }
           return qr.getResourceList();
       }
       catch (NIUnsupportedException e)
       {
           /*
            * Not supported by the service - build the result from the aux volumes
            */
           logger.enter(CLASS_NAME, "getSefcStorage(NIESSID)");
           //
           // Gather all Aux Volumes on ESS
           //
           List avList = NIConfigurationAdvisor.getResourceList(svcs.getLogicalConfigurationService().getAuxVolumes(ess));
           logger.exit(CLASS_NAME, "getSefcStorage(NIESSID)");
           //
           // Build the SE Storage objects
           //
           List result = buildSefcStorageObjects(avList, allocationInformation);
           return result;
       }
   }

   /**
    * Retrieve information about existing SESTG's from the CA
    * for the specified extent pool ids.
    * 
    * @param poolIds Array of extent pool ids to retrieve for.
    * @param allocationInformation  Flag specifying whether allocation
    *           information about the SESTG should be returned
    * @return A List of NISefcStorage objects representing all 
    *           currently defined SESTG for the 
    *           passed extent pool ids.
    *           For the extent pool ids where no SESTG 
    *           exists there will be no entry in the result 
    *           list.
    * @see NILogicalConfigurationService
    */
   public List getSefcStorage(NIExtentPoolID[] poolIds, boolean allocationInformation) 
         throws NIQueryFailureCAException, NIServerException
   {
       try
       {
           NIConfigQueryResult qr = 
              svcs.getLogicalConfigurationService().getSefcStorage(poolIds, allocationInformation);
           if(!qr.isSuccessful()) {
              throw new NIQueryFailureCAException("Query result for getSefcStorage() returned error: "+qr, qr.getCode());
           }
           return qr.getResourceList();
       }
       catch (NIUnsupportedException e)
       {
           /*
            * Not supported by the service - build the result from the aux volumes
            */
          logger.enter(CLASS_NAME, "getSefcStorage(NIExtentPoolID[])");

          List result = null;
          NILogicalConfigurationService lcs = 
             svcs.getLogicalConfigurationService();
          // Empty or null pool IDs give an empty list without querying the service.
          if (poolIds == null || poolIds.length == 0)
          {
             result = new ArrayList(0);
          }
          else
          {
             //
             // Gather the Aux Volumes on each pool
             //
             List avList = NIConfigurationAdvisor.getResourceList(lcs.getAuxVolumes(poolIds));
             //
             // Build the SE Storage objects
             //
             result = buildSefcStorageObjects(avList, allocationInformation);
          }
          logger.exit(CLASS_NAME, "getSefcStorage(NIExtentPoolID[])");
          return result;
       }
   }

   /**
    * Retrieve information about existing SESTG's from the CA
    * for the specified extent pool ids.
    * 
    * @param poolIds Array of extent pool ids to retrieve for.
    * @param allocationInformation  Flag specifying whether allocation
    *           information about the SESTG should be returned
    * @param localNFIFlag Flag passed on to the Logical Configuration Service
    * @return A List of NISefcStorage objects representing all 
    *           currently defined SESTG for the 
    *           passed extent pool ids.
    *           For the extent pool ids where no SESTG 
    *           exists there will be no entry in the result 
    *           list.
    * @see NILogicalConfigurationService
    */
   public List getSefcStorage(NIExtentPoolID[] poolIds, boolean allocationInformation, int localNFIFlag) 
         throws NIQueryFailureCAException, NIServerException
   {
	   // There is no fallback here, so NIUnsupportedException reaches the caller.
	   NIConfigQueryResult qr = 
          svcs.getLogicalConfigurationService().getSefcStorage(poolIds, allocationInformation, localNFIFlag);
	   if(!qr.isSuccessful()) {
		   throw new NIQueryFailureCAException("Query result for getSefcStorage() returned error: "+qr, qr.getCode());
	   }
	   return qr.getResourceList();
   }

   /**
    * Create SESTG with repository type information by delegating to the
    * Logical Configuration Service.
    * 
    * @see NILogicalConfigurationService
    * 
    * @param sestgConfig
    *           array of objects holding the SESTG config information
    * @return contains the configuration result
    */
   public NISefcStorageConfigResult[] createSefcStorageWithReptype(NISefcStorage[] sestgConfig) 
      throws NIQueryFailureCAException, NIServerException 
   {
      return svcs.getLogicalConfigurationService().createSefcStorageWithReptype(sestgConfig);
   }
   
   /**
    * Create SESTG for the specified pools with the specified
    * repository and virtual capacities.
    * If the service does not support this, a repository (RAV) and a
    * virtual (VRAV) aux volume are created for each pool whose capacity
    * check succeeds. If the VRAV creation fails, the RAV is deleted again.
    * 
    * @see NILogicalConfigurationService
    * 
    * @param sestgConfig
    *           array of objects holding the SESTG config information
    * @return contains the configuration result
    */
   public NISefcStorageConfigResult[] createSefcStorage(NISefcStorage[] sestgConfig) 
      throws NIQueryFailureCAException, NIServerException 
   {
      try
      {
         return svcs.getLogicalConfigurationService().createSefcStorage(sestgConfig);
      }
      catch (NIUnsupportedException e)
      {
         /*
          * Not supported by the service - create the aux volumes directly
          */
         logger.enter(CLASS_NAME, "createSefcStorage()");
         
         /*
          * Create our results data structure
          */
         NISefcStorageConfigResult[] configResult = new NISefcStorageConfigResult[sestgConfig.length];
          
   		// Requests whose RAV creation failed, or whose capacity check failed, already hold a
   		// result. Every other request gets a result in step 4. If the RAV list and its results
   		// fall out of step, some entries can stay null.
   		if(sestgConfig != null && sestgConfig.length > 0) {
	   	   	int i, rCount = 0, vCount = 0, sCount = 0;
	   	   	int[] repoRequests = new int[sestgConfig.length]; // maps repository requests back to the sestgConfig indices
	   	   	int[] virtRequests = new int[sestgConfig.length]; // maps successfully created repositories back to the sestgConfig indices
	   	   	int[] reposFine    = new int[sestgConfig.length]; // maps successfully created repositories to their index in the RAV results
	   	   	   	   	   	   	
	   	   	NIExtentPoolID[] cfgIds = new NIExtentPoolID[sestgConfig.length];
	   	   	
	   	   	List configs = null;
	   	   	NIConfigCreatedResult[] results = null;
	   	   	NIConfigCreatedResult[] results2 = null;
	   	   	NIConfigResult[] results3 = null;
	   	   	NIResult tmpCheckResults[] = null;
	   	   	List deleteIDs = null;
	   	   	
	   	   	NILogicalConfigurationService lcs = svcs.getLogicalConfigurationService();
	   	   		
	   	    HashMap pools = new HashMap(sestgConfig.length);
	   	    List resourceList = null;
	   	    List repositories = new ArrayList(sestgConfig.length);
	   	    List virtual = new ArrayList(sestgConfig.length);

	   	    // Extract all extent pools
	   	    for(i=0; i<sestgConfig.length; i++) {
	   	       cfgIds[i]=sestgConfig[i].getExtentPoolId();
	   	    }

	   	    // Get all extent pools
	   	    resourceList = NIConfigurationAdvisor.getResourceList(svcs.getLogicalConfigurationService().getExtentPools(cfgIds));
	   	    
	   	    // Build our hash table
	   	    for(i=0; i<resourceList.size(); i++) {
	   	       NIExtentPool ep = (NIExtentPool) resourceList.get(i);
	   	       pools.put(ep.getID(), ep);
	   	    }
	   	    
	   	    /* ######### STEP 1: CHECK THE CAPACITIES */
	   		tmpCheckResults = checkSestgCapacity(sestgConfig, pools); // returns same array index as sestgConfig
	   				
	   		// Fill our results array
	   	  	for(i=0; i<tmpCheckResults.length; i++) {
	   	  		if(!tmpCheckResults[i].isSuccessful()) {
	   	  			/*
	   	  			 * Add the current result to our collector
	   	  			 */
	   	  			configResult[i] = new NISefcStorageConfigResultImpl(false,
													  			   	tmpCheckResults[i].getCode(),
													  			   	sestgConfig[i].getExtentPoolId(),
													  			   	null, // no AuxVolumeID
													  			   	new ArrayList());
	   	  		} else {	   	  			
	   	  			/* 
	   	  			 * Request a repository for this pool
	   	  			 */
	   	  			repositories.add(sestgConfig[i]);
	   	  			repoRequests[rCount] = i;
	   	  			rCount += 1;
	   	  		}
	   		}
	   		
	   	   /*
	   	    * STEP 2:  Create the RAV
	   	    */
	   		configs = buildRepositories((NISefcStorage[])repositories.toArray(new NISefcStorage[repositories.size()]), pools);
	   	   	
	   	   	// When every request failed the capacity check, createAuxVolumes is skipped and an
	   	   	// empty array is used, so the loop below does nothing.
	   	   	results  = (configs.size()>0?lcs.createAuxVolumes((NIAuxVolume[])configs.toArray(new NIAuxVolume[configs.size()])):new NIConfigCreatedResult[0]);
	   	   	for(i=0; i<results.length; i++) {
	   	   	   // This assumes createAuxVolumes returns exactly one result per submitted RAV, in
	   	   	   // the same order as the repositories list.
	   	   	   NISefcStorage sestg = (NISefcStorage)repositories.get(i);
	   	   	   if(!results[i].isSuccessful()) {
	   	   	      /*
	   	   	       * Add the result to our collection and
	   	   	       * continue with the next item
	   	   	       */
	   	   	      logger.warning("RAV creation failed: "+results[i]);
	   	   	      // A failed RAV still reports any resource ID that the service returned, but no
	   	   	      // VRAV list.
	   	   	      configResult[repoRequests[i]]= new NISefcStorageConfigResultImpl(false,
	   	   	                                                                results[i].getCode(),
	   	   	                                                                sestg.getExtentPoolId(),
	   	   	                                                                (NIAuxVolumeID)results[i].getResourceID(),
	   	   	                                                                new ArrayList());
	   	   	      continue;
	   	   	   }
	   	   	   virtual.add(sestg);
	   	   	   // rCount, vCount and sCount only grow, and at most one step per request, so every
	   	   	   // index array stays within sestgConfig.length.
	   	   	   virtRequests[vCount] = repoRequests[i];
	   	   	   // For the i-th VRAV request, reposFine records which entry in the RAV results holds
	   	   	   // its repository. virtRequests maps that request back to its index in sestgConfig.
	   	   	   // These arrays stay aligned only because the VRAV results come back in request
	   	   	   // order.
	   	   	   reposFine[sCount] = i;
	   	   	   vCount += 1;
	   	   	   sCount += 1;
	   	   	}
	   	   	/* ######### STEP 3: CREATE THE VRAV */
	   	   	if(virtual.size() > 0) {
	   		   /*
	                 * Get configuration objects for the VRAVs
	                 */
	   		   configs = buildVravs((NISefcStorage[])virtual.toArray(new NISefcStorage[virtual.size()]));	   
	   		   
	   		   /*
	   		    * Create the VRAVs
	   		    */
	   		   results2 = lcs.createAuxVolumes((NIAuxVolume[])configs.toArray(new NIAuxVolume[configs.size()]));
	   		   
	   		   /* ######### STEP 4: ADD THE CREATION RESULTS TO THE NISefcStorageConfigResult OBJECTS */
	   		   
	   		   for(i=0; i<results2.length; i++) {
                      List addList = new ArrayList(1);
                      addList.add(results2[i].getResourceID());
                      NISefcStorageConfigResult res = null;
                        
                      if(results2[i].isSuccessful()) {
                         res = new NISefcStorageConfigResultImpl(true, 
			        	                                          results2[i].getCode(), 
											                      sestgConfig[virtRequests[i]].getExtentPoolId(), 
											                      (NIAuxVolumeID)results[reposFine[i]].getResourceID(),
								                              addList);
                      } else {
                    	  logger.warning("VRAV creation failed: "+results2[i]);
                    	  res = new NISefcStorageConfigResultImpl(false, 
                    			                              results2[i].getCode(), 
                    			                              sestgConfig[virtRequests[i]].getExtentPoolId(), 
                               							      null, // no AuxVolumeID 
                               							      addList);
                         // Remember the RAV of this pool for deletion
                         if(deleteIDs == null) {
                            deleteIDs = new ArrayList();
                         }
                         // The RAV of this pool is already created but has no VRAV. It is queued
                         // for deletion, while the result for the pool keeps its failure code and
                         // a null RAV ID.
                         deleteIDs.add(results[reposFine[i]].getResourceID());
                      }
                      /*
                       * Add current result to our results collector
                       */
                      configResult[virtRequests[i]] = res;
                   }
	   		   
                   /*
                    * Did we have any errors?
                    */
                   if(deleteIDs != null) {
                      /*
                       * Delete the RAVs whose VRAV could not be created
                       */
                      results3 = lcs.deleteAuxVolumes((NIAuxVolumeID[])deleteIDs.toArray(new NIAuxVolumeID[deleteIDs.size()]));
                      for(i=0; i<results3.length; i++) {
                         logger.debug_general(" Del Result ("+i+"/"+results3.length+"): "+results3[i]);
                      }
                   }
	   		}
   		}
   		logger.exit(CLASS_NAME, "createSefcStorage()");
   		return configResult;
      }
   }
   
   /**
    * Delete the SESTG with the corresponding extentpool and capacities.
    * 
    * @see NILogicalConfigurationService
    * 
    * @param sestgConfig contains the simple capacity information of the SESTG.
    */
   public NISefcStorageConfigResult[] deleteSefcStorage(NISefcStorage[] sestgConfig)
      throws NIQueryFailureCAException, NIServerException 
   {
      return svcs.getLogicalConfigurationService().deleteSefcStorage(sestgConfig);
   }
   
   /**
    * Delete the SESTG on the specified pools.
    * 
    * @see NILogicalConfigurationService
    * 
    * @param poolIds array of NIExtentPoolID
    */
   public NISefcStorageConfigResult[] deleteSefcStorage(NIExtentPoolID[] poolIds) 
      throws NIQueryFailureCAException, NIServerException 
   {
      try
      {
         return svcs.getLogicalConfigurationService().deleteSefcStorage(poolIds);
      }
      catch (NIUnsupportedException e)
      {
         /*
          * Not supported by the service - delete the aux volumes directly
          */
         logger.enter(CLASS_NAME, "deleteSefcStorage()");

         NISefcStorageConfigResult currResult = null;
         NILogicalConfigurationService lcs =
            svcs.getLogicalConfigurationService();
         // A null poolIds throws NullPointerException here. Each pool is queried and deleted
         // separately, one service round trip per pool.
         NISefcStorageConfigResult[] configResult =
            new NISefcStorageConfigResult[poolIds.length];
         for (int i = 0; i < poolIds.length; i++)
         {
            List avs = NIConfigurationAdvisor.getResourceList(lcs
                  .getAuxVolumes(new NIExtentPoolID[] 
                  {poolIds[i]}));
            List deleteList = new ArrayList(avs.size());
            NIAuxVolumeID repoID = null;
            for (int j = 0; j < avs.size(); j++)
            {
               NIAuxVolume curr = (NIAuxVolume) avs.get(j);
               /*
                * Keep the RAV (Repository) Aux Volume separate, to be deleted last
                */
               NIAuxVolumeType type = curr.getAuxVolumeType();
               if(isRavType(type))
               {
            	   	  // Found RAV
            	   	  repoID = (NIAuxVolumeID)curr.getID();
               } else if(isVravType(type)) {
            	   	  deleteList.add(curr.getID());
               }
            }
            /*
             * ADD RAV TO THE DELETE LIST (this needs to happen last)
             */
            if(repoID != null) {
            	// The RAV is appended at the end so it is deleted after all the VRAVs of the pool.
            	deleteList.add(deleteList.size(), repoID);
            }
            
            NIConfigResult[] deleteResults = null;
            /*
             * Never send an empty array into the deletion method;
             * report success for a pool without aux volumes instead
             */
            if(deleteList.size() > 0) {
            	deleteResults = 
            		lcs.deleteAuxVolumes((NIAuxVolumeID[])deleteList.toArray(new NIAuxVolumeID[deleteList.size()]));
            } else {
            	// A pool without aux volumes gets a single synthetic success, with volume number
            	// -1 and code 0. This keeps deleteResults non-empty for the summary below.
            	deleteResults = new NIConfigResult[]{new NIConfigResultImpl(new NIAuxVolumeID(poolIds[i].getESS(),
                                                                                              UNDEFINED_INT),
                                                                            true,
                                                                            0L)};
            }
            
            /*
             * After the deletion, remove the RAV again so the list holds only the VRAVs
             */
            if(repoID != null) {
            	// This removes the RAV that was appended above, so the reported list holds only
            	// the VRAV IDs.
            	deleteList.remove(deleteList.size()-1);
            }
            /*
             * Find the first failed delete result
             */
            int errorIndex = UNDEFINED_INT;
            for(int k=0; k<deleteResults.length && errorIndex==UNDEFINED_INT; k++) {
            	if(!deleteResults[k].isSuccessful()) errorIndex=k;
            }
            // If nothing failed, the first result stands for the pool. If something failed, the
            // first failure sets the pool's success flag and code.
            if(errorIndex == UNDEFINED_INT) errorIndex = 0;
            /*
             * Add the current result
             */
            currResult = new NISefcStorageConfigResultImpl(deleteResults[errorIndex].isSuccessful(),
                                                           deleteResults[errorIndex].getCode(), 
                                                           poolIds[i], 
                                                           repoID,
                                                           deleteList);
            /*
             * Add current result to our results collector
             */
            configResult[i]=currResult;
         }
         logger.exit(CLASS_NAME, "deleteSefcStorage()");
         
         return configResult;
      }
   }

   /**
    * Modify the SESTG corresponding to the specified SESTG
    * configuration.
    * 
    * @param sestgConfig Specifies the SESTG parameters
    * 
    * @see NILogicalConfigurationService
    */
   public NISefcStorageConfigResult[] modifySefcStorage(NISefcStorage[] sestgConfig)
         throws NIQueryFailureCAException, NIServerException
   {
       try
       {
           NILogicalConfigurationService lcs = svcs.getLogicalConfigurationService();
           return lcs.modifySefcStorage(sestgConfig);
       }
       catch (NIUnsupportedException e) {
   	   	   /*
            * Not supported by the service - modify the repositories directly
            */
           logger.enter(CLASS_NAME, "modifySefcStorage()");
           
           NISefcStorageConfigResult currResult = null;
           // A null sestgConfig throws NullPointerException here, before the null check below.
           NISefcStorageConfigResult[] configResult = 
           			new NISefcStorageConfigResult[sestgConfig.length];
           if(sestgConfig != null && sestgConfig.length > 0) {
        	   	  
        	      List auxVols = new ArrayList(sestgConfig.length);
        	   	  NILogicalConfigurationService lcs =
                    svcs.getLogicalConfigurationService();
                 /*
                  * Get all currently defined RAVs
                  */
                 HashMap pool2ravs = buildAvHashtable(sestgConfig, AV_TYPE_RAV);
                 
        	   	 for (int i = 0; i < sestgConfig.length; i++)
                 {
        	   		    /*
                        * Modifying the virtual capacity is not supported here
                        */
        	   		    if (sestgConfig[i].getModifyMap()[2]) {
                           currResult =
                              new NISefcStorageConfigResultImpl(false,
                                                                -1101635563L,
                                                                sestgConfig[i].getExtentPoolId(),
                                                                sestgConfig[i].getRavId(),
                                                                sestgConfig[i].getVravIds());
                           configResult[i] = currResult;
                           continue;
                        } else {
                           /*
                            * Change the repository AuxVol
                            */
                           List list = (List) pool2ravs.get(sestgConfig[i].getExtentPoolId());
                           if (list == null)
                           {
                              logger.warning("WARNING: No repository found for pool "+sestgConfig[i].getExtentPoolId()+", rav "+sestgConfig[i].getRavId());
                              currResult =
                                 new NISefcStorageConfigResultImpl(false,
                                                                   -1099694075L,
                                                                   sestgConfig[i].getExtentPoolId(),
                                                                   sestgConfig[i].getRavId(),
                                                                   new ArrayList(0));
                              configResult[i] = currResult;
                           } else {
                              // Only the first RAV listed for the pool is changed.
                              NIAuxVolume toChange = (NIAuxVolume) list.get(0);
                              // Slot 0 is the threshold change and slot 1 the capacity
                              // change. If both are set, both are applied.
                              if (sestgConfig[i].getModifyMap()[0])
                                 toChange.setLogicalTrackThreshold(sestgConfig[i].getRepositoryThreshold());
                              if (sestgConfig[i].getModifyMap()[1])
                                 toChange.setCapacityRequested(sestgConfig[i].getRepositoryCapacityRequested());
                              // If neither slot 0 nor slot 1 is set, the RAV is still sent
                              // unchanged, so it uses up a result slot.
                              auxVols.add(toChange);
                           }
                        }
                 }
        	   	 /*
                   * Finally modify the changed AVs
                   */
        	   	 if(auxVols.size() > 0) {
        	   		NIConfigResult[] updateResults = 
        	   			lcs.modifyAuxVolumes((NIAuxVolume[])auxVols.toArray(new NIAuxVolume[auxVols.size()]));
	                
        	   		// Each update result belongs to the next request that has no result yet
        	   		for(int i=0, j=-1; i<updateResults.length; i++) {
	                	// The scan moves to the next index that still has no result. j starts at
	                	// -1, so the first step looks at index 0.
	                	do { j++; } while(j<configResult.length && configResult[j] != null);
	                	if (j < configResult.length)
	                    {
	                       currResult = 
	                    	   new NISefcStorageConfigResultImpl(updateResults[i].isSuccessful(),
	                               										 updateResults[i].getCode(), 
	                               										 sestgConfig[j].getExtentPoolId(),
	                               										 (NIAuxVolumeID)updateResults[i].getResourceID(),
	                               										 new ArrayList(0));
	                       configResult[j] = currResult;
	                    }
	                 }
        	   	}
           }
           logger.exit(CLASS_NAME, "modifySefcStorage()");
           
           return configResult;
       }
   }
   
   
   // ----------------------------------------------------------------------
   // Utility Methods 
   // ----------------------------------------------------------------------
   

   /**
    * Helper method to create a Hashtable mapping Extentpool IDs to lists of AuxVolumes
    * of the pools of the given SESTG configurations.
    *  
    * @param sestgConfig SESTG configurations whose pools are queried
    * @param avType one of AV_TYPE_RAV, AV_TYPE_VRAV, AV_TYPE_BOTH
    * @return Hashtable
    * @throws NIQueryFailureCAException
    * @throws NIServerException
    */
   private HashMap buildAvHashtable(NISefcStorage[] sestgConfig, int avType) 
      throws NIQueryFailureCAException, NIServerException 
   {
      logger.enter(CLASS_NAME, "buildAvHashtable(NISefcStorage[], int)");
      HashMap pool2avs = null;
      
      // Empty or null input gives an empty map without calling the service.
      if(sestgConfig == null || sestgConfig.length == 0) {
         pool2avs = new HashMap(0);
      } else {
         List epIDs = extractExtentPoolIds(sestgConfig);
         NILogicalConfigurationService lcs = svcs.getLogicalConfigurationService();
         pool2avs = buildAvHashtable(NIConfigurationAdvisor
                                         .getResourceList(lcs
                                                          .getAuxVolumes((NIExtentPoolID[]) 
                                                                          epIDs
                                                                         .toArray(new NIExtentPoolID[0]))),
                                     avType);
      }
      logger.exit(CLASS_NAME, "buildAvHashtable(NISefcStorage[], int)");
      
      return pool2avs;
   }
   

    /**
    * Helper method to create a Hashtable mapping Extentpool IDs to lists of AuxVolumes
    * from a given list of AuxVolumes.
    *
    * @param avs list of AuxVolumes
    * @param avType one of AV_TYPE_RAV, AV_TYPE_VRAV, AV_TYPE_BOTH
    * @return Hashtable
    */
   private HashMap buildAvHashtable(List avs, int avType) {
      NIAuxVolume curr = null;
      int n = avs.size();
      HashMap pool2avs = new HashMap(n);
      
      for (int i = 0; i < n; i++) {
         curr = (NIAuxVolume)avs.get(i);
         /*
          * Filter out the AuxVolumes depending on avType
          */
         boolean rav  = isRavType(curr.getAuxVolumeType());
         boolean vrav = isVravType(curr.getAuxVolumeType());
         
         // The RAV and VRAV flags are combined with avType. AV_TYPE_BOTH keeps both kinds, and aux
         // volumes of any other type are always dropped.
         if((rav && (avType == AV_TYPE_RAV || avType == AV_TYPE_BOTH) || 
             (vrav && (avType == AV_TYPE_VRAV || avType == AV_TYPE_BOTH)))) {
	         // Lists are keyed by the extent pool of the aux volume, and each list keeps the order
	         // of avs.
	         List list = (List) pool2avs.get(curr.getExtentPool());
	         if(list == null) {
	        	 	list = new ArrayList();
	         		pool2avs.put(curr.getExtentPool(), list);
	         }
	         list.add(curr);
	      }
	   }
	   return pool2avs;
   }

   // ----------------------------------------------------------------------
   // Capacity Allocation Methods 
   // ----------------------------------------------------------------------
   
   /**
    * Build a list of repository NIAuxVolumes based on the SESTG configuration requests. 
    * 
    * @param configs holds the SESTG information
    * @param extPools links extent pool IDs to Extent pools
    * @return list of NIAuxVolumes to create
    * @throws NIQueryFailureCAException
    * @throws NIServerException
    */
   private List buildRepositories(NISefcStorage[] configs, HashMap extPools) 
      throws NIQueryFailureCAException, NIServerException 
   {
      logger.enter(CLASS_NAME, "buildRepositories()");
      List repos = new ArrayList(configs.length);
      
      if(configs != null && configs.length > 0) {
	      NISefcStorage sc = null;
	      /*
	       * Start search from aux vol id 0
	       */
	      int oldVolID = 0, currVolID = UNDEFINED_INT;
	      
	      /*
	       * Aux vol IDs already in use on the ESS
	       */
	      boolean[] auxVolIdBitMap = getAuxVolIdBitMap(configs[0].getExtentPoolId().getESS());
	      
	      for (int i = 0; i < configs.length; i++) {
	    	  // Determine the free aux vol id
	    	  currVolID = getAvailAuxVolIDNum(auxVolIdBitMap,
					                             (configs[i].getExtentPoolId().getExtentPoolNumber()%2),
					                             oldVolID);
	    	  // The next search starts one past the ID just picked. The bitmap itself is never
	    	  // updated, so this minimum is the only thing that stops two requests in one batch
	    	  // from getting the same ID. For example, if pool 0 gets ID 0, the next parity-0 pool
	    	  // starts its search at 1.
	    	  oldVolID = currVolID+1;
	    	  
	    	  sc = configs[i];
	    	  NIExtentPool ep = (NIExtentPool) extPools.get(sc.getExtentPoolId());
	    	  /*
	    	   * REPOSITORY
	    	   */
	    	  NIAuxVolumeType auxType = null;
	    	  // A pool missing from the map gets the FB type by default.
	    	  if (ep != null && ep.getExtentType() instanceof NIExtentTypeCKD) auxType = NIAuxVolumeTypeCKDRepos.Option;
	    	  else                                                             auxType = NIAuxVolumeTypeFBRepos.Option;
	    	   
	    	  repos.add(NIResourceFactory.newAuxVolume(currVolID,
	    	                                 		   "seStgRav"+Integer.toHexString(currVolID),
	    	                                 		   sc.getExtentPoolId(),
	    	                                 		   auxType,
	    	                                 		   sc.getRepositoryCapacity()));
	       }
      }    
      logger.exit(CLASS_NAME, "buildRepositories()");
      
      return repos;
   }

   /**
    * Build a list of virtual NIAuxVolumes based on the SESTG configuration requests. 
    * 
    * @param configs holds the SESTG information
    * @return list of NIAuxVolumes to create
    * @throws NIQueryFailureCAException
    * @throws NIServerException
    */
   private List buildVravs(NISefcStorage[] configs) 
      throws NIQueryFailureCAException, NIServerException 
   {
      logger.enter(CLASS_NAME, "buildVravs()");
      List vravs = new ArrayList(configs.length);
      
      if(configs != null && configs.length > 0) {
	      NISefcStorage sc = null;
	      /*
	       * Start search from aux vol id 0
	       */
	      int oldVolID = 0, currVolID = UNDEFINED_INT;
	      HashMap extPools = new HashMap(configs.length);
	      NIExtentPoolID[] cfgIds = new NIExtentPoolID[configs.length];
	      
	      // Extract all extent pools to get the extent types
	      for(int j=0; j<configs.length; j++) {
	         cfgIds[j]=configs[j].getExtentPoolId();
	      }
	      // Get all extent pools
	      List resourceList = NIConfigurationAdvisor.getResourceList(svcs.getLogicalConfigurationService().getExtentPools(cfgIds));
	      // Build our hash table
	      int listSize = resourceList.size();
	      for(int j=0; j<listSize; j++) {
	         NIExtentPool ep = (NIExtentPool) resourceList.get(j);
	         extPools.put(ep.getID(), ep);
	      }
	      
	      /*
	       * Aux vol IDs already in use on the ESS
	       */
	      boolean[] auxVolIdBitMap = getAuxVolIdBitMap(configs[0].getExtentPoolId().getESS());
	      
	      for (int i = 0; i < configs.length; i++) {
	    	  // Determine the free aux vol id
	    	  currVolID = getAvailAuxVolIDNum(auxVolIdBitMap,
					                             (configs[i].getExtentPoolId().getExtentPoolNumber()%2),
					                             oldVolID);
	    	  // Like the RAV search, this advances past the ID just picked. The bitmap is read
	    	  // again from the ESS, so it already includes the RAVs created in step 2.
	    	  oldVolID = currVolID+1;
	    	  
	    	  sc = configs[i];
    		   
	    	  NIExtentPool ep = (NIExtentPool) extPools.get(sc.getExtentPoolId());
	    	  /*
	    	   * VRAV
	    	   */
	    	  NIAuxVolumeType auxType = null;
	    	  // A pool missing from the map gets the FB type by default.
	    	  if (ep != null && ep.getExtentType() instanceof NIExtentTypeCKD) auxType = NIAuxVolumeTypeCKDVR.Option;
	    	  else                                                             auxType = NIAuxVolumeTypeFBVR.Option;
	          
	    	  vravs.add(NIResourceFactory.newAuxVolume(currVolID,
								                		   "seStgVRav"+Integer.toHexString(currVolID),
								                		   sc.getExtentPoolId(),
								                		   auxType,
								                		   sc.getVirtualCapacity()));
	       }
      }
      logger.exit(CLASS_NAME, "buildVravs()");
      
      return vravs;
   }
   
      
   // ----------------------------------------------------------------------
   // SE Storage Data Access Methods 
   // ----------------------------------------------------------------------
   
   
   /**
    * Examine the NIAuxVolumes (Repositories and Volumes) of each
    * Extent Pool to extract the SESTG information.
    * 
    * @param avList list of NIAuxVolumes (RAV included!)
    * @param queryAllocation Specifies whether to retrieve repository allocation information
    * @return configuration list for SESTG
    */
   private List buildSefcStorageObjects(List avList, boolean queryAllocation) throws NIServerException {
      logger.enter(CLASS_NAME, "buildSefcStorageObjects()");
      
      //
      // Collect the list of SE Storage objects.
      //
      int avCount = avList == null ? 0 : avList.size();
      // The list is sized for about two aux volumes per pool. For example, 6 aux volumes give an
      // initial capacity of 4.
      List sginfo = new ArrayList(avCount/NUM_EXPECTED_AVS_PER_POOL+1);
      if (avCount > 0)
      {
         //
         // Obtain the allocated repository info
         //
         HashMap epIDToRepoInfo = new HashMap(avCount/NUM_EXPECTED_AVS_PER_POOL);
         // This second allocation replaces the first map, which is discarded without being used.
         epIDToRepoInfo = new HashMap(avCount/NUM_EXPECTED_AVS_PER_POOL);
         //
         // Get the list of pools which have AVs and build a map by extent pool
         //
         HashMap pool2avs = buildAvHashtable(avList, AV_TYPE_BOTH);
         int epCount = pool2avs.size();
         Iterator iter = pool2avs.keySet().iterator();
         //
         // Retrieve the repository allocation information, if necessary
         //
         if (queryAllocation)
         {
            NILogicalConfigurationService lcs = 
               svcs.getLogicalConfigurationService();
            NIQueryExtentPoolRepositoryAllocResult[] repoResults = 
               lcs.queryExtentPoolRepositoryAlloc((NIExtentPoolID[]) pool2avs.keySet().toArray(new NIExtentPoolID[0]));
            for (int j = 0; j < repoResults.length; j++)
            {
               epIDToRepoInfo.put(repoResults[j].getExtentPoolID(), repoResults[j]);
            }
         }
         
         //
         // Build the SESTG configuration list
         //
         NIExtentPoolID epID;
         List currAVList;
         
         while (iter.hasNext()) {
       	  // Per Extent Pool
       	  epID = (NIExtentPoolID) iter.next();
       	  currAVList = (List)pool2avs.get(epID); 
       	  int listSize = currAVList.size();
       	  /*
       	   * RAV parameters
       	   */
       	  int repLogTrack = UNDEFINED_INT;// RAV.LogicalTrackThreshold
       	  int repConfState = UNDEFINED_INT;// RAV.LogicalTrackStatus
       	  long repUsable = UNDEFINED_INT;
       	  long repRequested = UNDEFINED_INT;
       	  NIAuxVolumeID ravid = null;
       	  /*
       	   * VRAV parameters
       	   */
       	  NIExtentType type = null;
       	  long virtUsable = 0;
       	  long virtReq = UNDEFINED_INT;
       	  List virtIDList = new ArrayList();

       	  // allocated capacity of all AVs and allocated repository info
       	  long allocated = 0;
       	  long allocatedRepCap = UNDEFINED_INT;

       	  /* 
       	   * Collect info about RAVs and VRavs for each pool.
       	   */
       	  for(int j=0; j < listSize; j++) {
       		  NIAuxVolume curr = (NIAuxVolume)currAVList.get(j);
       		  NIAuxVolumeType auxType = curr.getAuxVolumeType();
                // If a pool has more than one RAV, the last one wins for these fields. The
                // allocated capacity, however, adds up over all of them.
                if(isRavType(auxType)) {
               	   	repLogTrack = curr.getLogicalTrackThreshold();
               	   	repConfState = curr.getLogicalTrackStatus();
               	   	ravid = (NIAuxVolumeID) curr.getID();
               	   	repUsable = curr.getCapacityUsable();
                    repRequested = curr.getCapacityRequested();
                    allocated += curr.getCapacityAllocated();
                    NIQueryExtentPoolRepositoryAllocResult repoAllocInfo = (NIQueryExtentPoolRepositoryAllocResult) epIDToRepoInfo.get(epID);
                    if (repoAllocInfo != null)
                       allocatedRepCap = repoAllocInfo.getAllocatedSpaceForExtentPoolRepository();
                } else if(isVravType(auxType)) {
                   	virtIDList.add(curr.getID());
                   	virtUsable += curr.getCapacityUsable();
                   	allocated += curr.getCapacityAllocated();
                   	// Only the requested capacity of the last VRAV is kept, while the usable
                   	// capacity is summed over all VRAVs.
                   	virtReq = curr.getCapacityRequested();
                }
                // Extent type as well
                if(auxType instanceof NIAuxVolumeTypeCKDVR || auxType instanceof NIAuxVolumeTypeCKDRepos) {
                   type = NIExtentTypeCKD.Option;
                } else if(auxType instanceof NIAuxVolumeTypeFBVR || auxType instanceof NIAuxVolumeTypeFBRepos) {
                   type = NIExtentTypeFB.Option;
                }
       	  }
       	  sginfo.add(new NISefcStorage(epID,
       	                               repUsable,
       	                               virtUsable,
       	                               type,
       	                               allocated,
       	                               allocatedRepCap,
       	                               repLogTrack,
       	                               repConfState,
       	                               determineDataState(currAVList),
       	                               determineConfigState(currAVList),
       	                               virtIDList,
       	                               ravid,
       	                               repRequested,
       	                               virtReq));
         }
      }
      logger.exit(CLASS_NAME, "buildSefcStorageObjects()");
      
      return sginfo;
   }

   // ----------------------------------------------------------------------
   // Other Methods 
   // ----------------------------------------------------------------------
   
   /**
    * Check for each SESTG request whether its pool exists, has enough
    * extents left for the requested capacities and whether the capacities
    * are valid.
    * 
    * @param sestgConfig SESTG requests
    * @param eps links extent pool IDs to Extent pools
    * @return one result per request, same index as sestgConfig
    */
   private NIResult[] checkSestgCapacity(NISefcStorage[] sestgConfig, HashMap eps) 
      throws NIQueryFailureCAException, NIServerException 
   {
      logger.enter(CLASS_NAME, "checkSestgCapacity()");
      
      NIResult currRes = null;
      NIResult[] results = new NIResult[sestgConfig.length];
      NILogicalConfigurationService lcs = svcs.getLogicalConfigurationService();
      NIExtentPool currEP;
      
      for(int i=0; i<sestgConfig.length; i++) {
    	  currEP = (NIExtentPool) eps.get(sestgConfig[i].getExtentPoolId());
    	  if(currEP == null) {
    		  // A request whose pool was not found in the map fails with a fixed code and is never
    		  // queried.
    		  results[i]=new NIResultImpl(false, -1101635580L);
    		  continue;
    	  }
    	  NIAuxVolumeType RAVType = null;
    	  NIAuxVolumeType VRAVType = null;
    	  if(currEP.getExtentType() instanceof NIExtentTypeCKD) {
    		  RAVType = NIAuxVolumeTypeCKDRepos.Option;
    		  VRAVType = NIAuxVolumeTypeCKDVR.Option;
    	  } else {
    		  RAVType = NIAuxVolumeTypeFBRepos.Option;
    		  VRAVType = NIAuxVolumeTypeFBVR.Option;
    	  }
    	   
    	  long reqExtentsRAV = 
    		  lcs.queryAuxVolumeCapacity(RAVType,
    				  					 (NIExtentPoolID)currEP.getID(),
    				  					 sestgConfig[i].getRepositoryCapacity())
      				.getExtentsAllocated();
    	  long reqExtentsVRAV = 
    		  lcs.queryAuxVolumeCapacity(VRAVType,
    				  					 (NIExtentPoolID)currEP.getID(),
    				  					 sestgConfig[i].getVirtualCapacity())
      				.getExtentsAllocated();
    	      	   
    	  // The RAV and the VRAV must fit together, so the pool needs free extents for both.
    	  if(lcs.queryExtentAvailability((NIExtentPoolID)currEP.getID())
    			  .getNumAvailableExtents() < (reqExtentsRAV + reqExtentsVRAV)) {
    		  // create result alone
    		  results[i]=new NIResultImpl(false, -1099689205L);
    		  continue;
    	  }
    	  try
    	  {
    	      currRes =
                 lcs.validateAuxVolumeCapacities(sestgConfig[i].getExtentPoolId(), 
                                                 sestgConfig[i].getRepositoryCapacity(), 
                                                 sestgConfig[i].getVirtualCapacity());
    	  }
    	  catch (NIUnsupportedException e)
    	  {
    	     // Without service validation, a request that passed the extent check counts as valid,
    	     // with code 0.
    	     currRes = new NIResultImpl(true, 0L);
    	  }
    	  results[i] = currRes;
      }
      
      logger.exit(CLASS_NAME, "checkSestgCapacity()");
      
      return results;
   }
   
   /**
    * Determine the summarized configuration state of a SESTG given the list
    * of NIAuxVolume objects of a single SE Storage Group.
    * <p>
    * Error states take precedence over operation states; the repository
    * state takes precedence over the VRAV states.
    * <p/>
    * 
    * @param avList all AuxVolumes for a single SE Storage Group
    * 
    * @return the summarized configuration state
    */
   private int determineConfigState(List avList) {
       boolean normalVravFound = false;
       int summarizedConfig = UNDEFINED_INT;       

       int ravConfState   = UNDEFINED_INT;
       int vravConfState  = UNDEFINED_INT;
       
       int listSize = avList.size();

       for(int i=0; i<listSize; i++) {
          NIAuxVolume av = (NIAuxVolume)avList.get(i);

          if(isRavType(av.getAuxVolumeType())) {
              // Only the first RAV's state counts. Any further RAV is only logged.
              if (ravConfState == -1)
              {
                 ravConfState = av.getConfigState();
              }
              else
              {
                 logger.warning("Additional repository found: "
                       + av.getID());
              }
          } else {
             // Every entry that is not a RAV is treated as a VRAV here.
             if (av.getConfigState() == 0)
             {
                normalVravFound = true;                
             }
             // Error states replace any earlier state. An operation state replaces an earlier
             // state unless that state is an error. Otherwise the first VRAV state is kept.
             if( vravConfState == -1 || 
                isErrorConfigState(av.getConfigState()) || 
                (isOperationConfigState(av.getConfigState()) && !isErrorConfigState(vravConfState))) {
                vravConfState = av.getConfigState();
             }
          }
       }

       if (isErrorConfigState(ravConfState))
          summarizedConfig = ravConfState;
       else if (isErrorConfigState(vravConfState))
       {
          summarizedConfig = vravConfState;
          if (normalVravFound && ravConfState == 0)
          {
             /*
              * Mark that a VRAV in normal state was found as well
              */
             summarizedConfig += 0x100;
          }
       }
       else if (isOperationConfigState(ravConfState))
       {
          summarizedConfig = ravConfState;
       }
       else if (isOperationConfigState(vravConfState))
       {
          summarizedConfig = vravConfState;
          if (normalVravFound && ravConfState == 0)
          {
             /*
              * Mark that a VRAV in normal state was found as well
              */
             summarizedConfig += 0x100;
          }

       }
       else if (ravConfState == 0)
       {
          // If the RAV is normal and the VRAV state is neither normal nor -1, the result stays -1.
          if (vravConfState == 0)
             summarizedConfig = 0;
          else if (vravConfState == -1)
             summarizedConfig = 514;
       }
       else if (vravConfState == 0 && ravConfState == -1)
       {
          // 513 marks a normal VRAV with no RAV.
          summarizedConfig = 513;
       }
       // This warning logs when no branch above could determine the summary.
       if (summarizedConfig == UNDEFINED_INT)
          logger
                .warning("Could not determine config state (reposState="
                      + ravConfState + ",vravs=" + vravConfState + ",normalVravFound="
                      + normalVravFound + ")");
       return summarizedConfig;
    }

   /**
    * Determine the summarized data state of a SESTG given the list
    * of NIAuxVolume objects of a single SE Storage Group.
    * <p>
    * Error states take precedence over operation states; the repository
    * state takes precedence over the VRAV states.
    * <p/>
    * 
    * @param avList all AuxVolumes for a single SE Storage Group
    * 
    * @return the summarized data state
    */
   private int determineDataState(List avList) {
      boolean normalVravFound = false;
      int summarizedData = UNDEFINED_INT;       

      int ravDataState   = UNDEFINED_INT;
      int vravDataState  = UNDEFINED_INT;
      
      int listSize = avList.size();

      for(int i=0; i<listSize; i++) {
         NIAuxVolume av = (NIAuxVolume)avList.get(i);

         if(isRavType(av.getAuxVolumeType())) {
            // Only the first RAV's data state counts. Any further RAV is only logged.
            if (ravDataState == -1)
             {
                ravDataState = av.getDataState();
             }
             else
             {
                logger.warning("Additional repository found: "
                      + av.getID());
             }
         } else {
            if (av.getDataState() == 0)
            {
               normalVravFound = true;                
            }
            // Error states replace any earlier state. An operation state replaces an earlier state
            // unless that state is an error. Otherwise the first VRAV state is kept.
            if( vravDataState == -1 || 
               isErrorDataState(av.getDataState()) || 
               (isOperationDataState(av.getDataState()) && !isErrorDataState(vravDataState))) {
               vravDataState = av.getDataState();
            }            
         }
      }

      if (isErrorDataState(ravDataState))
         summarizedData = ravDataState;
      else if (isErrorDataState(vravDataState))
      {
         summarizedData = vravDataState;
         if (normalVravFound && ravDataState == 0)
         {
            /*
             * Mark that a VRAV in normal state was found as well
             */
            summarizedData += 0x100;
         }
      }
      else if (isOperationDataState(ravDataState))
      {
         summarizedData = ravDataState;
      }
      else if (isOperationDataState(vravDataState))
      {
         summarizedData = vravDataState;
         if (normalVravFound && ravDataState == 0)
         {
            /* 
             * Mark that a VRAV in normal state was found as well
             */
            summarizedData += 0x100;
         }

      }
      else if ((vravDataState == 0 && ravDataState == 0)
            || (vravDataState == 0 && ravDataState == -1)
            || (ravDataState == 0 && (vravDataState == 0 || vravDataState == -1)))
         summarizedData = 0;
      // This warning logs when no branch above could determine the summary.
      if (summarizedData == UNDEFINED_INT)
         logger
               .warning("Could not determine data state (reposState="
                     + ravDataState + ",vravs=" + vravDataState + ",normalVravFound="
                     + normalVravFound + ")");
      return summarizedData;
   }
   
   /**
    * Utility method to extract only the Extent Pool IDs from the
    * NISefcStorage objects, which can then be used to search
    * for the corresponding NIAuxVolumes.
    * 
    * @param sestgConfig
    * @return list of NIExtentPoolID
    */
   private List extractExtentPoolIds(NISefcStorage[] sestgConfig) {
      List epIds = new ArrayList(sestgConfig.length);
      for (int i = 0; i < sestgConfig.length; i++)
      {
         epIds.add(sestgConfig[i].getExtentPoolId());
      }
      return epIds;
   }
       
   // ----------------------------------------------------------------------
   // AuxVolumeId Methods
   // ----------------------------------------------------------------------
	
   /**
    * Get a bitmap of aux vol IDs
    * array[volnumber]=true --> used
    *      [volnumber]=false --> free and available
    * @param ess
    */
   private boolean[] getAuxVolIdBitMap(NIESSID ess) throws NIQueryFailureCAException, NIServerException {
	   // Every slot starts out false, because new boolean arrays in Java are zero-filled.
	   boolean[] auxVolIdBitMap = new boolean[8192];
	   // Initialize that array to false
	   Arrays.fill(auxVolIdBitMap,false);
	   
	   List resourceList = NIConfigurationAdvisor.getResourceList(svcs.getLogicalConfigurationService().getAuxVolumes(ess));
	   
	   int listSize = resourceList.size();
	   for(int i=0; i<listSize; i++) {
		   NIAuxVolume curr = (NIAuxVolume)resourceList.get(i);
		   NIAuxVolumeID auxVolID = (NIAuxVolumeID)curr.getID();
		   // Any aux volume number at or above 8192 would throw ArrayIndexOutOfBoundsException
		   // here, because the bitmap has exactly 8192 slots.
		   auxVolIdBitMap[auxVolID.getVolNumber()]=true;
	   }
	   
	   return auxVolIdBitMap;
   }

   /**
    * Retrieve an available aux vol num according to the search parameters.<br />
    * If there is no available AuxVolID with the requested parity, -1 is returned.
    * 
    * @param bitmap bitmap of used aux vol IDs
    * @param parity parity of bit 8 of the volume ID, should be 0 or 1
    * @param minID minimum ID to start the search from
    * 
    * @return next free AuxVol ID number found in the passed bitmap
    */
   private int getAvailAuxVolIDNum(boolean[] bitmap, int parity, int minID) {
	   /* Get the first free IDNum within the passed parameter specs:
	    * -- aux vol id number's parity (bit 8) should match
	    * -- aux vol id should be at least minID
	    */
	   int nextID = minID;
	   while(nextID<bitmap.length) {
		   // An ID qualifies only if bit 8 matches the requested parity and its slot is still
		   // false. For example, parity 1 skips IDs 0 to 255 and starts at 256 (0x100), and parity
		   // 0 skips IDs 256 to 511.
		   if(((nextID>>8)%2)==parity && bitmap[nextID]==false) break;
		   nextID+=1;
	   }
	   
	   // When the scan runs off the end of the bitmap, -1 is returned. The callers pass that value
	   // straight on as a volume number and do not check it.
	   if(nextID >= bitmap.length) nextID = UNDEFINED_INT;
	   
	   return nextID;
   }
   
   // ----------------------------------------------------------------------
   // Configuration State Check Methods
   // ----------------------------------------------------------------------
   
   private boolean isErrorConfigState(int confState) {
      return (confState == 6
            || confState == 7
            || confState == 8
            || confState == 16
            || confState == 12
            || confState == 56
            || confState == 13);
   }

   private boolean isOperationConfigState(int confState) {
      return (confState == 1 
            || confState == 2 
            || confState == 5
            || confState == 3
            || confState == 4
            || confState == 9);
   }
   
   // ----------------------------------------------------------------------
   // DATA STATE CHECK METHODS
   // ----------------------------------------------------------------------

   private boolean isErrorDataState(int dataState) {
      return (dataState == 9
            || dataState == 10
            || dataState == 3
            || dataState == 5
            || dataState == 11
            || dataState == 1
            || dataState == 6
            || dataState == 2 
            || dataState == 4);
   }

   private boolean isOperationDataState(int dataState) {
      return (dataState == 8
            || dataState == 7);
   }
   
   // ----------------------------------------------------------------------
   // AuxVolume Type Methods 
   // ----------------------------------------------------------------------
   
   private boolean isRavType(NIAuxVolumeType avType)
   {
      return (avType instanceof NIAuxVolumeTypeCKDRepos || avType instanceof NIAuxVolumeTypeFBRepos);
   }
   
   private boolean isVravType(NIAuxVolumeType avType)
   {
      return (avType instanceof NIAuxVolumeTypeCKDVR || avType instanceof NIAuxVolumeTypeFBVR);
   }
}
