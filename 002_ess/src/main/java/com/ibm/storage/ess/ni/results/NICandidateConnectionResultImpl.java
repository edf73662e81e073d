package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICandidateConnectionResult;
import com.ibm.storage.ess.ni.application.results.NIESCONCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 *<p>
 * This class implements the NICandidateConnectionResult interface. A NICandidateConnectionResult
 * provides the candidate paths to be used for configuring paths that use Storage Unit ports.
 * </p>
 * <p>
 * The construction of NICandidateConnectionResult objects should not be needed outside of
 * NI code.
 * </p>
 * 
 * @see NICandidateConnectionResult
 */
public class NICandidateConnectionResultImpl extends NIResultImpl implements NICandidateConnectionResult {
  
  private static final Logger logger = NILoggerFactory.getLogger(NICandidateConnectionResultImpl.class);
  
  private static final long serialVersionUID = 1L;
  
  /**
   * The field is typed as the PPRC array, but the getters test the runtime array type. An array
   * built as an ESCON or FCP subtype can therefore still be returned by its own getter.
   */
  private NIPPRCCandidateConnection[] candidates = null;
  
/**
   *<p>
   * This constructor merely calls the base constructor.
   *</p>
   *@param   successful the success indicator
   *@param   errorCode  a long value int representing the error or success code
   */
  public NICandidateConnectionResultImpl(boolean successful, long errorCode) {
    super(successful, errorCode); 
  }
  
/**
   *<p>
   * This constructor handles more specific data from whatever command was done
   * to query for Connection configuration candidates. The command result code here is assumed
   * to be a good result.
   *</p>
   *@param   candidates the candidate connections
   */
  public NICandidateConnectionResultImpl(NIPPRCCandidateConnection[] candidates) {
    // This form always reports success with code 0, and a null array is accepted. getSize then
    // returns 0.
    super(true, 0L);
    this.candidates = candidates;
  }
/**
   *<p>
   * This method returns the PPRC candidates, if available.
   *</p>
   *@return   PPRC candidates or null if none or if the connection type was not PPRC
   */
  public NIPPRCCandidateConnection[] getPPRCCandidates() {
    // Arrays built as the ESCON or FCP subtype are excluded, since those belong to their own
    // getters. A null field yields null.
    if (candidates instanceof NIPPRCCandidateConnection[]
        && !(candidates instanceof NIESCONCandidateConnection[])
        && !(candidates instanceof NIFCPCandidateConnection[])) {
      return candidates;
    }
    return null;
  }
/**
   *<p>
   * This method returns the ESCON candidates, if available.
   *</p>
   *@return   ESCON candidates or null if none or if the connection type was not ESCON
   */
  public NIESCONCandidateConnection[] getESCONCandidates() {
    if (candidates instanceof NIESCONCandidateConnection[]) {
      // The instanceof test checks the runtime component type, so the cast cannot fail once it
      // passes.
      return (NIESCONCandidateConnection[])candidates;
    }
    return null;
  }
/**
   *<p>
   * This method returns the FCP candidates, if available.
   *</p>
   *@return   FCP candidates or null if none or if the connection type was not FCP
   */
  public NIFCPCandidateConnection[] getFCPCandidates() {
    if (candidates instanceof NIFCPCandidateConnection[]) {
      return (NIFCPCandidateConnection[])candidates;
    }
    return null;
  }
/**
   *<p>
   * This toString method returns a String containing all the candidate connections.
   *</p>
   *@return   String containing the values
   */
  public String toString() {
	  // Any exception while building the text is logged and "ERROR" is returned instead, so
	  // toString never throws.
	  try {
		  StringBuffer strBuff = new StringBuffer();
		  strBuff.append(super.toString());
		  if (candidates != null) {
			  strBuff.append("Candidate connection result: ");
			  for (int i = 0; i < candidates.length; i++) {
				  // Candidates are appended with no separator between them, and null elements
				  // print as "null".
				  strBuff.append(candidates[i]);
			  }
		  }
		  return strBuff.toString();
	  }
	  catch (Exception exception) {
			logger.throwable(exception);
			return "ERROR";
	  }
  }

  /**
   *{@inheritDoc}
   */
  public int getSize() {
    // A null array counts as size 0.
    return (candidates == null) ? 0 : candidates.length;
  }
}
