package com.ibm.storage.ess.ni.security.authorization;

import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.resource.NILSSImpl;
import com.ibm.storage.ess.ni.resource.NILocalAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.security.NICommandAuthorizer;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NISecurityService;

import java.util.List;

public class NISecureCommandAuthorizer implements NICommandAuthorizer
{
	public NISecureCommandAuthorizer()
	{
		super();
	}

	@Override
	public boolean isAuthorized(NICommand command, NIAuthenticationInfo authenticationInfo,
								NIAuthorizationInfo authorizationInfo)
	{
		boolean authorized = false;
		String[] allowedMethods = authorizationInfo.getAllowedMethods();
		String method = command.getMethodName();
		String serviceName = command.getServiceName();
		
		for (int methodIndex = 0; !authorized && methodIndex < allowedMethods.length;)
		{
			String authorizedMethod = NISecurityUtil.parseMethodName(allowedMethods[methodIndex]);
			String authorizedService = NISecurityUtil.parseServiceName(allowedMethods[methodIndex]);
			if (authorizedMethod.equals(method)
				&& authorizedService.equals(serviceName))
			{
				authorized = true;
			}
			methodIndex++;
		}
		if (authorized)
		{
			Object[] parameters = command.getParameters();
			if (serviceName.equals(NISecurityService.class.getName())
					&& (method.equals("modifyUserAccountPassword")
					|| method.equals("queryUserAccount")
					|| method.equals("queryGroupsInUserAccount")
					|| method.equals("modifyPolicy")))
			{
				String caller = authenticationInfo.getUsername();
				String commandUserName = "";
				
				// the command username is determined based on what method is specified
				if (serviceName.equals(NISecurityService.class.getName())
						&& (method.equals("modifyUserAccountPassword")
						|| method.equals("queryUserAccount")
						|| method.equals("queryGroupsInUserAccount")))
				{
					commandUserName = getCommandUserNameBasedOnString(parameters, 0);
				}
				else
				{
					//we need to handle this case a little different due to passing of resources
					if (serviceName.equals(NISecurityService.class.getName())
							&& method.equals("modifyPolicy"))
					{
					commandUserName = getCommandUserNameBasedOnModifyPolicy(command);						
					}
				}
				authorized = caller.equals(commandUserName)
						|| NISecurityUtil.isAdminAccount(authorizationInfo.getUserGroups())
						|| NISecurityUtil.isSecurityAdminAccount(authorizationInfo.getUserGroups());
			}
			else
				// Modifying logical subsystems requires administrative privilege when
				// the critical mode is being set.
				if (serviceName.equals(NILogicalConfigurationService.class.getName())
						&& method.equals("modifyLogicalSubsystems"))
				{
					boolean criticalModeFound = false;
					NILSS[] lssArray = (NILSS[])parameters[0];
					
					for (int i = 0; !criticalModeFound && i < lssArray.length; ++i)
					{
						criticalModeFound = ((NILSSImpl)lssArray[i]).getSetMethods().contains(
																					"setCriticalModeEnabled");
					}
					if (criticalModeFound)
					{
						authorized = NISecurityUtil.isAdminAccount(authorizationInfo.getUserGroups());
					}
					else
					{
						authorized = true;
					}
				}
		}
		return authorized;
	}


	
	/**
	 * Get the user name that the NICommand is associated with
	 * Calls the getUserModifiedBy to find the user name 
	 */
	private String getCommandUserNameBasedOnModifyPolicy(NICommand command)
	{
		String name = "";

		Object[] parameters = command.getParameters();
		
		if (parameters != null && parameters.length > 0 &&
				  parameters[0] instanceof NILocalAuthenticationPolicyImpl)
			{

			NILocalAuthenticationPolicyImpl policy = (NILocalAuthenticationPolicyImpl) parameters[0];

			List<String> methodList = policy.getSetMethods();
			for (String method: methodList)
			{
				// make sure that only password changes are being done;
				// if something else is changed we do not want to allow this.
				if (!(method.equals("modifyUserAccountPassword")))
				{
					return "";
				}
			}
						
			// only an active policy qualifies
			if (!policy.isActive())
			{
				return "";
			}
			
			name = NISecurityUtil.getUserModifiedBy(command);
			
			if (name==null)
			{
				name="";
			}
		}
		return name;

	}
	
	/**
	 * Get the user name that the NICommand is associated with
	 * This involves digging into the parameter array, where the User Name information is kept.
	 */
	private String getCommandUserNameBasedOnString(Object[] parameters, int paramIndex) {
		String commandUserName = "";
		
		// get the parameters
		if (parameters != null && parameters.length > 0)
		{
			commandUserName = (String)parameters[paramIndex];
		}
		
		return commandUserName;
		
	}
	

}
