package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;

// NI_SUPPRESS_DEPRECATED_BEGIN
/*
* The Consistency Group Attribute has a long years legacy life before it comes to the NI. For backward compatibility it 
* is being renamed for the NI. The LSS Attribute that it is is not being explained to the consumer. The CG Attribute is
* being returned regardless of whether it makes sense or not.
*/
public interface NIConsistencyGroupAttribute extends NIAttribute
{
    /**
     * Gets the LSS that this SCG attribute applies to
     * 
     * @return The LSS that this SCG attribute applies to
     */
    public NILSSID getLSS(); 


    /**
     * returns the session timeout value for this 
     * <code>NIConsistencyGroupAttribute</code> object
     *
     * @return the session timeout value for this
     *         <code>NIConsistencyGroupAttribute</code> object
     * 
     */
	public long getTimeOut();


    /**
     * synonymous with <code>getTimeOut</code>, returns the session
     * timeout value for this <code>NIConsistencyGroupAttribute</code>
     * object
     *
     * @return the session timeout value for this
     *         <code>NIConsistencyGroupAttribute</code> object
     *         
     */
	public long getConsistencyGroupTimeOut();


    /**
     * The timeout value in seconds of the concurrent sessions that are added to this
     * logical subsystem.
     * 
     * @return The timeout value in seconds of the concurrent sessions that are added to this
     *         logical subsystem.
     */
	public long getConcurrentCopySessionTimeOut();

    /** 
     * The timeout value in seconds of the xrc sessions that are added to this
     * logical subsystem.
     *
     * @return The timeout value in seconds of the xrc sessions that are added to this
     *         logical subsystem.
     */
	public long getXRCSessionTimeOut();
}
// NI_SUPPRESS_DEPRECATED_END
