/*
 * Holds one resource group's settings: its ID, label, user name, two global resource scope
 * strings, and two Global Mirror limits, each a flag paired with an array of allowed session IDs.
 * Each public setter except setConfigState calls addChangedMethod with its own name before
 * assigning, so the inherited change list names the properties edited after construction. The
 * constructor sets every field except configState, which starts at 0 and changes only through
 * setConfigState. toString renders everything, using a private helper to turn each session array
 * into a compact list.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

public class NIResourceGroupImpl  extends NIResourceImpl implements NIResourceGroup {

	private static final long serialVersionUID = 1L;
	private NIResourceGroupID id;
	private String label;
	private String username;
	private String copyServicesGRS;
	private String passthroughGRS;
	/**
	 * Not a constructor argument, so it is 0 until setConfigState runs.
	 */
	private int configState;
	private boolean isLimitGMMasters;
	/**
	 * May be null; toString prints a null array as "(undefined)" rather than as an empty list.
	 */
	private NISessionID[] gmMastersAllowed;
	private boolean isLimitGMSessions;
	private NISessionID[] gmSessionsAllowed;

	/**
	 * Constructor
	 * @param inID the resource group ID
	 * @param inLabel the resource group label
	 * @param inUsername the username
	 * @param inCopyServicesGRS the Copy Services GRS
	 * @param inPassthoughGRS the passthrough GRS
	 * @param isLimitGMSessions whether Global Mirror sessions are limited
	 * @param gmSessionsAllowed a list of allowed Global Mirror sessions
	 * @param isLimitGMMasters whether Global Mirror master sessions are limited
	 * @param gmMastersAllowed a list of allowed Global Mirror master sessions
	 */
	public NIResourceGroupImpl(NIResourceGroupID inID,
			String inLabel,
			String inUsername,
			String inCopyServicesGRS,
			String inPassthoughGRS,
			boolean isLimitGMSessions,
			NISessionID[] gmSessionsAllowed,
			boolean isLimitGMMasters,
			NISessionID[] gmMastersAllowed) {
		// Records no changes. The four Global Mirror parameters share their field names, so those
		// assignments need "this.".
		id = inID;
		label = inLabel;
		username = inUsername;
		copyServicesGRS = inCopyServicesGRS;
		passthroughGRS = inPassthoughGRS;
		this.isLimitGMSessions = isLimitGMSessions;
		this.gmSessionsAllowed = gmSessionsAllowed;
		this.isLimitGMMasters = isLimitGMMasters;
		this.gmMastersAllowed = gmMastersAllowed;
	}
	
	/**
	 * Unlike the other setters this one does not call addChangedMethod, so a config state update
	 * is not listed as a changed property.
	 */
	public void setConfigState(int state)
	{
		configState = state;
	}
	
	public int getConfigState()
	{
		return configState;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#getCopyServicesGlobalResourceScope()
	 */
	public String getCopyServicesGlobalResourceScope() {
		return copyServicesGRS;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#getGMMasterSessionsAllowed()
	 */
	public NISessionID[] getGMMasterSessionsAllowed() {
		// Returns the stored array itself, so a caller's changes to its elements reach this group.
		return gmMastersAllowed;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#getGMSessionsAllowed()
	 */
	public NISessionID[] getGMSessionsAllowed() {
		return gmSessionsAllowed;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#getID()
	 */
	public NIResourceID getID() {
		// Returned through the broader NIResourceID type; callers that need an NIResourceGroupID
		// must cast.
		return id;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#getLabel()
	 */
	public String getLabel() {
		return label;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#getPassthroughGlobalResourceScope()
	 */
	public String getPassthroughGlobalResourceScope() {
		return passthroughGRS;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#getUserName()
	 */
	public String getUserName() {
		return username;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#isLimitGMMasterSessions()
	 */
	public boolean isLimitGMMasterSessions() {
		return isLimitGMMasters;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#isLimitGMSessions()
	 */
	public boolean isLimitGMSessions() {
		return isLimitGMSessions;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setCopyServicesGlobalResourceScope(java.lang.String)
	 */
	public void setCopyServicesGlobalResourceScope(String copyServicesGRS) {
		addChangedMethod("setCopyServicesGlobalResourceScope");
		this.copyServicesGRS = copyServicesGRS;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setGMMasterSessionsAllowed(com.ibm.storage.ess.ni.identifiers.NISessionID[])
	 */
	public void setGMMasterSessionsAllowed(NISessionID[] gmMastersAllowed) {
		// Stores the caller's array by reference; null is accepted and later shown as
		// "(undefined)" by toString.
		addChangedMethod("setGMMasterSessionsAllowed");
		this.gmMastersAllowed = gmMastersAllowed;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setGMSessionsAllowed(com.ibm.storage.ess.ni.identifiers.NISessionID[])
	 */
	public void setGMSessionsAllowed(NISessionID[] gmSessionsAllowed) {
		addChangedMethod("setGMSessionsAllowed");
		this.gmSessionsAllowed = gmSessionsAllowed;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setLabel(java.lang.String)
	 */
	public void setLabel(String label) {
		addChangedMethod("setLabel");
		this.label = label;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setLimitGMMasterSessions(boolean)
	 */
	public void setLimitGMMasterSessions(boolean isLimitGMMasters) {
		addChangedMethod("setLimitGMMasterSessions");
		this.isLimitGMMasters = isLimitGMMasters;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setLimitGMSessions(boolean)
	 */
	public void setLimitGMSessions(boolean isLimitGMSessions) {
		addChangedMethod("setLimitGMSessions");
		this.isLimitGMSessions = isLimitGMSessions;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setPassthroughGlobalResourceScope(java.lang.String)
	 */
	public void setPassthroughGlobalResourceScope(String passthroughGRS) {
		addChangedMethod("setPassthroughGlobalResourceScope");
		this.passthroughGRS = passthroughGRS;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIResourceGroup#setUserName(java.lang.String)
	 */
	public void setUserName(String username) {
		addChangedMethod("setUserName");
		this.username = username;
	}
	
	/**
	 * Joins session numbers with commas and no spaces inside parentheses: sessions 1, 2 and 7 give
	 * "(1,2,7)", an empty array gives "()", and null gives "(undefined)", so empty and missing
	 * lists stay distinguishable.
	 */
	private String toString(NISessionID[] ids)
	{
		StringBuffer buffer = new StringBuffer("(");
		
		if (ids != null)
		{
			for (int index = 0; index < ids.length; index ++)
			{
				buffer.append(ids[index].getSessionNumber());
				// Skips the comma after the last element: with length 3 a comma follows indices 0
				// and 1 only.
				if (index < (ids.length - 1))
				{
					buffer.append(",");
				}
			}
		}
		else
		{
			buffer.append("undefined");
		}
		buffer.append(")");
		
		return buffer.toString();
	}
	
	/**
	 * Both session arrays go through the private helper, because an array's own toString would
	 * print a type and identity hash instead of the session numbers.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("NIResourceGroupImpl[ ");
		
		buffer.append("id = " + id + ", ");
		buffer.append("label = " + label + ", ");
		buffer.append("username = " + username + ", ");
		buffer.append("copyServicesGRS = " + copyServicesGRS + ", ");
		buffer.append("passThroughGRS = " + passthroughGRS + ", ");
		buffer.append("isLimitGMSessions = " + isLimitGMSessions + ", ");
		buffer.append("gmSessionsAllowed = " + toString(gmSessionsAllowed) + ", ");
		buffer.append("isLimitGMMasterSessions = " + isLimitGMMasters + ", ");
		buffer.append("gmMastersAllowed = " + toString(gmMastersAllowed) + ", ");
		buffer.append("configState = " + configState + " ]");
		
		return buffer.toString();
	}

}
