package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIProblem;

public interface NIProblemLogResult extends NIResult
{
    /*
     * defined these problem Log test query results 
     * 
     * covers the case which Vary off the CEC which was success
     * but when we did the testIPLIPLPlog, it give us results of problem log entry
     * that indicate my Internal Query has no record.
     */
 public static final int SMRRC_SO_SRN_FAILED_TO_CLOSE_PROBLEM_RECORD    = 0xbe8100b0;   // -1098841936
 /**
  * These are negative ints: 0xbe810080 has its top bit set, so it is -1098841984 as a signed
  * 32-bit value. Compare these codes as int values.
  */
 public static final int SMRRC_SO_SRN_TEST_PROBLEM_LOG_FAILED       = 0xbe810080;   // -1098841984
 /**
  * This code is two above the failed code, 0xbe810082 against 0xbe810080, and reports that the
  * test was started and not yet finished.
  */
 public static final int SMRRC_SO_SRN_TEST_PROBLEM_LOG_INITITATED   = 0xbe810082;   // -1098841982
 // ES TEST IPL Problem Log testQuery
 //state:-2 message_code:IWNR4080,result_code:-1098448615
 // Single direction port value returned on an arbitrated loop configuration.
 public static final int SES_IPN_SINGLE_PORTED_ON_LOOP  = 0xbe870119;   // -1098448615
    
    /**
     * Returns the Problem Log entries as a type NIProblem[] 
     *  
     * @return NIProblem
     */
  	public NIProblem[]	getProblemLog();
}
