/*
 * Carries authentication details for a client. A caller sets the NIAuthenticationInfo through
 * setAuthenitcationInfo, and the command exposes that info, a connection token and an
 * authenticated flag. The token and the flag start as null and false and have getters but no
 * setters in this class.
 */
package com.ibm.storage.ess.ni.command.security;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIAuthenticationCommand extends NICommand
{
	private static final Logger logger = NILoggerFactory.getLogger(NIAuthenticationCommand.class);
	private static final long serialVersionUID = 1L;	
	
	private NIAuthenticationInfo securityInfo;
	private NIClientConnectionToken token;
	/**
	 * Starts false, so isAuthenticated reports false for a freshly built command.
	 */
	private boolean authenticated = false;

	
	public NIAuthenticationCommand()
	{
		this.securityInfo = null;
		this.token = null;
	}
	
	public void execute(NIServer server, NIClientInterface nici)
	{
		
	}
	
	public NIClientConnectionToken getToken()
	{
		return token;
	}
	
	public void setAuthenitcationInfo(NIAuthenticationInfo securityInfo)
	{
		this.securityInfo = securityInfo;
	}
	
	public NIAuthenticationInfo getAuthenticationInfo()
	{
		return securityInfo;
	}
	
	public boolean isAuthenticated()
	{
		return authenticated;
	}
	
	/**
	 * The leading empty string makes + perform string concatenation, so null fields print as null
	 * and the three values run together with no separators. A fresh command gives "nullnullfalse".
	 */
	protected String toStringImpl()
	{
		return "" + securityInfo + token + authenticated; 
	}	
}
