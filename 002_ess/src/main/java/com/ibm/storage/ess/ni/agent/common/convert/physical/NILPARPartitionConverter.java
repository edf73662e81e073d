/*
 * Supports the server partition class in two ways: it builds a select string from the storage
 * facility image MTMS, and it converts replies from the running-image-level query. toResource
 * builds nothing and returns null. Action arguments are single-string structured data. For each
 * action response, the reply parser produces one version object in response order and wraps the
 * list in a config query result.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIVersionImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.util.Vector;

public class NILPARPartitionConverter
        implements
            NIResourceConverter,
            NIResourceQueryActionConverter {

    private static final Logger logger = NILoggerFactory.getLogger(NILPARPartitionConverter.class);

    public interface Constants {
        public static final String CLASS_NAME = "IBM.EssServerPartition";

        interface RsrcAct {
            public static final String QUERY_IMAGE_LEVEL = "queryRunningImageLevel";
        }

        interface Attr {
            public static final String SFI_MTMS = "storageFacilityImageMTMS";
        }
    }

    public NILPARPartitionConverter() {
        // noop
    }

    @Override
    public NIResource toResource(McAttribute[] attributes) throws NIServerException {
        return null;
    }

    @Override
    public String toSelectString(NIResourceID NIresourceID) throws NIServerException {
        // Produces storageFacilityImageMTMS=? followed by the MTMS in its RAS string form, in
        // double quotes. The RAS form comes from NIMtmsParser applied to the string form of the
        // resource's ESS id.
        NIMtmsParser mtmsParser = new NIMtmsParser(NIresourceID.getESS().toString());
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.Attr.SFI_MTMS);
        buffer.append("=?");
        buffer.append("\"");
        buffer.append(mtmsParser.getRASString());
        buffer.append("\"");
        return buffer.toString();
    }

    /* LPAR PARTITION ACTIONS */
    public CtStructuredData toQueryImageLevelAction () {
        // create structured data
        return new CtStructuredData(
                new CtDataType[] { NItoMcConverter.fromString("S") });
    }

    /**
     * Uses the same single-string argument layout as toQueryImageLevelAction and differs only in
     * the one-character value.
     */
    public CtStructuredData toQueryOSLevelAction () {
        // create structured data
        return new CtStructuredData(
                new CtDataType[] { NItoMcConverter.fromString("P") });
    }

    /**
     * Only queryRunningImageLevel is converted; every other action name returns null.
     */
    @Override
    public NIResult convertQueryAction(String actionName, McActionRsp[] actionResponses, NIESSID storageFacilityImageId)
            throws NIServerException {
    	NIResult result = null;

    	if (actionName.equals(Constants.RsrcAct.QUERY_IMAGE_LEVEL)) {
    		result = fromQueryImageLevelAction(actionResponses, storageFacilityImageId);
    	}

    	return result;
	}

    /**
     * Each response contributes exactly one version, in response order, from the first structured
     * data element of that response. Element 0 is a return code and element 1 a dotted level
     * string. A failure to read either element becomes NIServerException code 1, with a message
     * that names the response index.
     */
    private NIResult fromQueryImageLevelAction(McActionRsp[] actionResponses, NIESSID storageFacilityImageId)
	        throws NIServerException {

	    // now extract and parse results of each action
	    Vector fromLPAR = new Vector();
	    for (int j = 0; j < actionResponses.length; j++) {
	        CtStructuredData data = null;
	

	        // -----------------------------------------
	        // get the structured data response
	        data = actionResponses[j].getData()[0];
	        int responseCode = -1;
	        String[] levelStrings = null;
	        String levelString = null;
	        CtDataType elem1;
	        CtDataType elem2;
	
	        // -----------------------------------------
	        // element 0 contains RAS return code, anything other than 0 is bad
	        // element 1 contains actual version/release string
	        try {
	            elem1 = data.getData(0);
	            elem2 = data.getData(1);
	        }
	        catch (Exception e) {
	            String errorMsg = "Caught exception from CtStructuredData.getData(int) on element " 
	                 + j + ".";
	            logger.error(errorMsg);
	            logger.throwable(e);
	            throw new NIServerException(1, errorMsg);
	        }
	        responseCode = NIfromMcConverter.toInteger(elem1);
	        if (responseCode != 0) {
	            // can't complete this query but we should at least return something
	            logger.error("Returning dummy version, bad return code recieved "
	                    + "from RAS: " + elem1);
	            int[] tmp = { 0, 0, 0, 0 };
	            fromLPAR.add(new NIVersionImpl(tmp));
	            continue;
	        }
	
        	levelString = NIfromMcConverter.toString(elem2);
	        // The dot is escaped because split takes a regular expression, in which a bare "."
	        // matches any character. For example, "5.1.3" gives {5, 1, 3}; a non-numeric part
	        // makes parseInt throw NumberFormatException, which this method does not catch.
	        String pattern = "\\.";
	        levelStrings = levelString.split(pattern);
	        int[] levels = new int[levelStrings.length];
	        for (int i = 0; i < levelStrings.length; i++) {
	        	levels[i] = Integer.parseInt(levelStrings[i]);
	        }
	        fromLPAR.add(new NIVersionImpl(levels));
	    }
	

	    NIResult results = null;
	    // The collected versions are wrapped together with the constant arguments true and 0L.
	    results = new NIConfigQueryResultImpl(fromLPAR, true, 0L);

	    return results;
	}
		
}
