package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.hardware.NIHardwareResourceQueryAdapter;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NIHardwareStateCombineUtil the state combine function
 */
public class NIHardwareStateCombineUtil {
	private static Logger logger = NILoggerFactory.getLogger(NIHardwareStateCombineUtil.class);
	/**
	 * The function of combine state of Node and Drive
	 * 
	 * @param objs ArrayList children object of Node
	 * 
	 * @return Int The combine state of Node and Drive
	 */
	public static int combineNodeDriveState(ArrayList objs){
		// A null or empty list gives -1; null entries are skipped but still count in the size
		// checks below.
		int state = -1;
				
		if(objs != null && objs.size() > 0){	

			boolean hasAvailableState = false;
			boolean hasErrorState = false;

			
			for (int i = 0; i < objs.size(); i++){
				NIHardwareResource obj = (NIHardwareResource)objs.get(i);
				
			
				if(obj != null){
					if(obj.getState() == 0)
						hasAvailableState = true;
					else if(obj.getState() == 6)
						hasErrorState = true;

				}
				 
			}

		    // One child in state 0 is enough for 0; otherwise any 6 gives 6, and anything else
		    // gives 3.
		    if(hasAvailableState)
		    	state = 0;
		    else if(hasErrorState)
		    	state = 6;
		    else
		    	state = 3;
		}
		
		return state;
	}
	
	/**
	 * The function of common state combine
	 * 
	 * @param objs ArrayList the children objects of device
	 * 
	 * @return Int The combine state of device
	 */
	public static int commonCombine(ArrayList objs){
		int state = -1;
		
		if(objs != null && objs.size() > 0){	
			int availableCount = 0;
			boolean hasErrorState = false;
			int unavailableCount = 0;
			
			for (int i = 0; i < objs.size(); i++){
				NIHardwareResource obj = (NIHardwareResource)objs.get(i);
				
				if(obj != null){
					if(obj.getState() == 0)
						availableCount++;
					else if(obj.getState() == 6)
						hasErrorState = true;
					else if(obj.getState() == 3)
						unavailableCount++;
				}
			}
						
			// Error wins over everything; 0 or 3 need every child in that state, so a null entry
			// forces the mixed result 2.
			if(hasErrorState)
				state = 6;
			else if(availableCount == objs.size())
				state = 0;
			else if(unavailableCount == objs.size())
				state = 3;
			else
				state = 2;	
		}
						
		return state;
	}
	
	/**
	 * The function of combine state of Psu
	 * 
	 * @param objs ArrayList children object of StorageArray
	 * 
	 * @return Int The combine state of Psu
	 */
	public static int combinePsuState(ArrayList objs){
		return commonCombine(objs);
	}
	
	/**
	 * The function of combine state of BSM
	 * 
	 * @param objs ArrayList children object of StorageArray
	 * 
	 * @return Int The combine state of BSM
	 */
	public static int combineBsmState(ArrayList objs){
		int state = -1;
		
		if(objs != null && objs.size() > 0){	
			boolean hasWarningState = false;
			boolean hasErrorState = false;
			
			for (int i = 0; i < objs.size(); i++){
				NIHardwareResource obj = (NIHardwareResource)objs.get(i);
				
				if(obj != null){
					if(obj.getState() == 3)
						hasWarningState = true;
					else if(obj.getState() == 6)
						hasErrorState = true;
				}
			}
			
			// Here 3 takes priority over 6, the reverse of commonCombine.
			if(hasWarningState)
				state = 3;
			else if(hasErrorState)
				state = 6;
			else
				state = 0;
			
		}
		 
		return state;
	}
	
	/**
	 * The function of combine state of Rpc
	 * 
	 * @param obj1 NIHardwareResource the first object of Rpc
	 * @param obj2 NIHardwareResource the second object of Rpc
	 * 
	 * @return Int The combine state of Rpc
	 */
	public static int combineRpcState(NIHardwareResource obj1,NIHardwareResource obj2){
		int state = -1;
		
		// With both present, 3 wins over 6; if only one is present its state is returned as is,
		// and with neither the result is -1.
		if(obj1 != null && obj2 != null){
			if(obj1.getState() == 3 || obj2.getState() == 3)
				state = 3;
			else if(obj1.getState() == 6 || obj2.getState() == 6)
				state = 6;
			else
				state = 0;
		}
		
		if(obj1 == null && obj2 != null)
			state = obj2.getState();

		if(obj1 != null && obj2 == null)
			state = obj1.getState();
		
		return state;
	}	
	
	/**
	 * The function of combine state of SSDController
	 * 
	 * @param objs ArrayList children object of Node
	 * 
	 * @return Int The combine state of SSDController
	 */
	public static int combineSSDControllerState(ArrayList objs){
		return commonCombine(objs);
	}
	
	/**
	 * The function of combine state of PCIE Card
	 * 
	 * @param objs ArrayList children object of StorageArray
	 * 
	 * @return Int The combine state of PCIE Card
	 * 
	 */
	public static int combinePcieState(ArrayList objs){
		return commonCombine(objs);
	}
	
	/**
	 * The function of combine state of FCIC
	 * 
	 * @param objs ArrayList children object of StorageArray
	 * 
	 * @return Int The combine state of FCIC
	 */
	public static int combineFcicState(ArrayList objs){
		int state = -1;
		
		if(objs != null && objs.size() > 0){	
			int availableCount = 0;
			boolean hasErrorState = false;
			
			for (int i = 0; i < objs.size(); i++){
				NIHardwareResource obj = (NIHardwareResource)objs.get(i);
				
				if(obj != null){
					if(obj.getState() == 0)
						availableCount++;
					else if(obj.getState() == 6)
						hasErrorState = true;
				}
			}
						
			// All children must be 0 for 0; a 6 comes next, and any other mix, null entries
			// included, gives 2.
			if(availableCount == objs.size())
				state = 0;
			else if(hasErrorState)
				state = 6;
			else
				state = 2;	
		}
						
		return state;
	}
	
	/**
	 * The function of combine state related to NodeSSDController and CPC_Memory
	 * 
	 * @param val1 int the first object of NodeSSDController
	 * @param val2 int the second object of CPC_Memory
	 * 
	 * @return Int The combine state related to NodeSSDController and CPC_Memory
	 */
	public static int combineRelatedToNodeState(int  val1,int  val2){
		int state = -1;
		
		// The order matters: val2 is only looked at when val1 is 0, and a pair not matched here,
		// such as 0 with 2, gives -1.
		if(val1 == 0 && val2 == 0)
			state = 0;
		else if(val1 == 10)
			state = 10;
		else if(val1 == 2)
			state		= 2;
		else if(val1 == 0 && val2 == 3)
			state = 19;
		else if((val1 == 0 && val2 == 6) || val1 == 6)
			state = 6;
		else if(val1 == 3)
			state = 3;
	
		return state;
	}	
	
	/**
	 * The function of combine state related to StorageEnclosure
	 * 
	 * @param g1PsuState int the first parameter of  combine state related to StorageEnclosure
	 * @param g2PsuState int the second parameter of  combine state related to StorageEnclosure
	 * @param bsmState int the third parameter of  combine state related to StorageEnclosure
	 * 
	 * @return Int The combine state related to StorageEnclosure
	 */
	public static int  combineRelatedToStorageEnclosureState(int g1PsuState,int g2PsuState,int bsmState){
		int state = -1;
		
		// A 3 in either Psu state comes before any 6; bsmState alone can never give 3.
		if(g1PsuState == 0 && g2PsuState == 0 && bsmState == 0)
			state = 0;
		else if(g1PsuState == 3 || g2PsuState == 3)
			state = 3;
		else if(g1PsuState == 6 || g2PsuState == 6 || bsmState == 6)
			state = 6;
		else
			state = 2;	
		
		return state;
	}	
	
	/**
	 * The function of combine state related to IOEnclosure
	 * 
	 * @param ioporState int the first parameter of  combine state related to IOEnclosure
	 * @param fcicState int the second parameter of  combine state related to IOEnclosure
	 * 
	 * @return Int The combine state related to IOEnclosure
	 */
	public static int combineRelatedToIOEnclosureState(int  ioporState,int fcicState){
		int state = -1;
		
		// Pairs not listed, such as 0 with 10 or ioporState 10, give -1.
		if(ioporState == 0 && fcicState == 0)
			state = 0;
		else if(ioporState == 2 || (ioporState == 0 && fcicState == 2) || (ioporState == 0 && fcicState == 3))
			state = 2;
		else if((ioporState == 0 && fcicState == 6) || ioporState == 6)
			state = 6;
		else if(ioporState == 3)
			state = 3;
		
		return state;
	}	

	/**
	 * The function of combine UPS state related to PeriodicTest、StatusChecking & Battery
	 * 
	 * @param  periodicTestState int the first parameter 
	 * @param  statusCheckingState int the second parameter
	 * @param  batteryState int the third parameter
	 *  
	 * @return Int The combine state of UPS
	 */
	public static int combineRelatedToUPSState(int  periodicTestState,int statusCheckingState,int batteryState){
		int state = -1;
		
		// The codes 15 to 18 are only reached when periodicTestState is 0; checking status is
		// looked at only while the battery is 0.
		if(periodicTestState == 0 && statusCheckingState == 0 && batteryState == 0)
			state = 0;
		else if(periodicTestState == 0 && statusCheckingState == 3 && batteryState == 0)
			state = 15;
		else if(periodicTestState == 0 && statusCheckingState == 6 && batteryState == 0)
			state = 16;
		else if(periodicTestState == 0 && batteryState == 3)
			state = 17;
		else if(periodicTestState == 0 && batteryState == 6)
			state = 18;
		else if(periodicTestState == 6)
			state = 6;	
		else if(periodicTestState == 3)
			state = 3;
			
		return state;
	}	
	/**
	 * fetch hardware object by displayID
	 * 
	 * @return NIHardwareResource hardware object
	 */
	public static NIHardwareResource fetchHardwareObjById(NIStorageFacilityID id, String displayID){
		NIHardwareResource hardwareObj = null;
		try {
			// An IOException gives null, which addObjectToList then skips.
			hardwareObj = NIHardwareResourceQueryAdapter.getHardwareResourceByID(id, displayID, true);
		} catch (IOException e) {
			logger.error("Failed to fetch Object. DisplayId is "+displayID);
			logger.throwable(e);
		}
		return hardwareObj;
	}

	/**
	 * add hardware object to list.
	 * 
	 */
	public static void addObjectToList(ArrayList objs, NIHardwareResource obj){
		if(obj != null)
			objs.add(obj);
	}

	/**
	 * add the children whose display IDs match the regular expression to the list
	 */
	public static void queryChildrenListByChildExp(ArrayList objs, String regular_expression, NIHardwareResource obj){
		NIHardwareResource temp = null;
		// The pattern must match the whole display ID, since matches() is used and not find().
		String displayIDs[] = obj.getChildrenIdList();
		Pattern p =	regular_expression != null ? Pattern.compile(regular_expression) : null;
		
		if(regular_expression != null && displayIDs != null)
			for(int i = 0; i < displayIDs.length; i++){
				Matcher m = p.matcher(displayIDs[i]);
				if(m.matches()){
					temp = fetchHardwareObjById(obj.getSFID(), displayIDs[i]);
					addObjectToList(objs, temp);
				}
			}
	}	
}
