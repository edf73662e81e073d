/*
 * Represents a node in the hardware tree. setSpecialAttrs reads the attribute table into an LIC
 * bundle, a memory size in MB, a processor-count code and a node number, and takes a
 * processor-type code from the mtms string; the getters return these fields.
 * getCombinedHardwareResource folds the combined state of the node's disk-drive children into the
 * node's own state. It writes that state back and returns the node as a one-element array.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NINode;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NINodeID;
import com.ibm.storage.ess.ni.util.NIHardwareStateCombineUtil;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.util.ArrayList;
import java.util.Hashtable;

public class NINodeImpl extends NIAbstractHardwareResource implements NINode {

	private static final long serialVersionUID = 1L;
    //original attribute keywords
    private static final String NODE_ATTR_LIC_BUNDLE = "LIC Bundle";
    private static final String NODE_ATTR_MEMORY = "Memory";
    private static final String NODE_ATTR_NUM_OF_PROC = "Number of Processors";
    private static final String NODE_ATTR_NODE_NUM = "Node ID";

    //the type of the processor
    private static final String PROC_TYPE_POWER7_IDENTITY = "8205-E6C";
    private static final String PROC_TYPE_POWER7_PLUS_IDENTITY = "8205-E6D";
	private String licRelease;//such as R7.4
	private String licBundle;
	private int memory;//MB
	private int nodeNum;
	private int procNum;
	private int procType;//the type of the processor

	public NINodeImpl(NIStorageFacilityID sfID, NIHardwareResource parent,
			boolean bHide, String label, Hashtable attrs, String[] childresp, 
			boolean isCombined) {
		super(sfID, parent, bHide, label, attrs, childresp, isCombined);
	}

	public int getProcessorConfig() {
		return procNum;
	}

	public int getProcessorType() {
		return procType;
	}

	public String getLICBundle() {
		return licBundle;
	}

	public String getLICRelease() {
		return licRelease;
	}

	public int getTotalMemory() {
		return memory;
	}

	protected void buildID() {
		rsrcID = new NINodeID(sfID, displayID);
	}

	/**
	 * The release is set on every call. Each other field changes only when its key is present, so
	 * a missing key keeps the earlier value. Numeric values go through Integer.parseInt, which
	 * throws NumberFormatException on non-numeric text.
	 */
	public void setSpecialAttrs(Hashtable attrs) {
		// the LIC release is fixed at R7.4
		licRelease = "R7.4";

		this.setCommonAttrs(attrs);

		if (attrs.containsKey(NODE_ATTR_LIC_BUNDLE)){
			licBundle = getAttrVal(attrs,NODE_ATTR_LIC_BUNDLE);
		}
		if (attrs.containsKey(NODE_ATTR_MEMORY)){
			String v = getAttrVal(attrs,NODE_ATTR_MEMORY);
			// Removes every "MB" and the surrounding blanks, so "16384 MB" becomes 16384.
			v = v.replaceAll("MB","").trim();
			memory = Integer.parseInt(v);
		}
		if (attrs.containsKey(NODE_ATTR_NUM_OF_PROC)){
			String val = getAttrVal(attrs,NODE_ATTR_NUM_OF_PROC);
			// Maps the raw processor count to a code: 2 gives 1, 4 gives 2, 8 gives 3 and 16 gives
			// 4. Any other count gives 0.
			switch (Integer.parseInt(val)){
			case 2: procNum = 1; break;
			case 4: procNum = 2; break;
			case 8: procNum = 3; break;
			case 16:procNum = 4; break;
			default: procNum = 0;
			}
		}
        if (attrs.containsKey(NODE_ATTR_NODE_NUM)){
            String val = getAttrVal(attrs,NODE_ATTR_NODE_NUM);
            nodeNum = Integer.parseInt(val);
        }
        
        //get the type of the processor
        if( mtms != null ){
            NIMtmsParser mtmsp = new NIMtmsParser(mtms);
            // Builds a type-model string, so type 8205 and model E6C give "8205-E6C". It is
            // compared case-insensitively: the first constant yields 1, the second yields 0, and
            // anything else or a null mtms yields -1.
            String modelIdentity = mtmsp.getType() + "-" + mtmsp.getModel();
            if( PROC_TYPE_POWER7_IDENTITY.equalsIgnoreCase(modelIdentity) ){
                procType = 1;
            } else if( PROC_TYPE_POWER7_PLUS_IDENTITY.equalsIgnoreCase(modelIdentity) ){
                procType = 0;
            } else {
                procType = -1;
            }
        } else
            procType = -1;
	}
	
	public int getNodeNum(){
	    return nodeNum;
	}
	
	/**
	 *According to the state table, combine the state of the node with the state of the drive
	 *to get the state of the current node complex.
	 * 
	 * @return NIHardwareResource[]
	 */
    public NIHardwareResource[] getCombinedHardwareResource(){
        
        //regular expression to fetch the the hard disk information of the node complex
        String queryExp = "^\\w+-CEC\\d+\\wHD\\d+$";
        // Starts from the node's current state. Because the result is written back, a second call
        // starts from the already combined state.
        int cpuState = this.getState();
        ArrayList list = new ArrayList();
        // Collects the children whose display ID is a word, "-CEC", digits, one word character,
        // "HD" and digits.
        NIHardwareStateCombineUtil.queryChildrenListByChildExp(list, queryExp, this);
        int hdState = NIHardwareStateCombineUtil.combineNodeDriveState(list);
        
        cpuState = NIHardwareStateCombineUtil.combineRelatedToNodeState(cpuState,hdState);
        this.setState(cpuState);
        this.setCombined(true);
        
        NIHardwareResource[] resource = new NIHardwareResource[1];
        resource[0] = this;
        
        return resource;
        
    } //end getCombinedHardwareResource

}
