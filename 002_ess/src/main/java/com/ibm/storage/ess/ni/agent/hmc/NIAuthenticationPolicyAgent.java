package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIUserSecurityAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Applies the user security actions from a policy by calling subclass methods by name, with their
 * parameter types resolved from strings.
 */
public abstract class NIAuthenticationPolicyAgent {

    private static Map primitiveMap = new HashMap();

    /**
     * Any nonzero value stops the action loop in applySecurityActions and is returned to the
     * caller.
     */
    protected int result = 0; // Subclasses must set result = -1 for failed
                              // security actions

    protected boolean securityActionsApplied = false;

    protected NIServerException serverException = null;


    public NIAuthenticationPolicyAgent() {
        super();
    }

    static{
    	//these maps are used to translate from literal primitive definitions (i.e. char) to Class 
        primitiveMap.put("int.class",int.class);
        primitiveMap.put("long.class",long.class);
        primitiveMap.put("short.class",short.class);
        primitiveMap.put("double.class",double.class);
        primitiveMap.put("float.class",float.class);
        primitiveMap.put("byte.class",byte.class);
        primitiveMap.put("char.class",char.class);
        primitiveMap.put("boolean.class",boolean.class);
    }
    
    private final Logger logger = NILoggerFactory.getLogger(NILocalAuthenticationPolicyAgent.class);

    /**
     * This method initializes the agent class based on the policy passed in, often this involves
     * updating some policy data that is maintained by the agent instance. The agent that is
     * returned should have everything in place so that a subsequent call to applySecurityActions( ... )
     * can complete correctly.
     * 
     * @param currentAuthenticationPolicy
     */
    public abstract void initiate(NIAuthenticationPolicy currentAuthenticationPolicy);

    /**
     * This method should be called by the security manager to get back the new policy that 
     * results from applying the NIUserSecurityActions to an existing policy  
     * @return the updated policy
     */
    public abstract NIAuthenticationPolicy getUpdatedPolicy();
    

    public abstract void authenticateAdminAccount(NIAuthenticationInfo authenticationInfo) throws NIAuthenticationFailureException, NIUnauthorizedServerException;

    /**
     * This method is responsible for getting the appropriate user security action(s) from the policy passed in (or list of policies
     * in the case of the remote agent) and returning their method name and parameters. This method is abstract and must be implemented
     * by the cooresponding agent.
     * 
     *  
     * @param currentAuthenticationPolicy
     * @return Vector containing user security action(s) with method name and associated parameters.
     */
    protected abstract Vector getUserSecurityActions(NIAuthenticationPolicy currentAuthenticationPolicy);

    /**
     * This method is a utility method to make sure that incorrectly specificed actions are not applied though
     * reflection.
     * 
     * @param currentAuthenticationPolicy
     */
    public final int applySecurityActions(NIAuthenticationPolicy currentAuthenticationPolicy) throws NIServerException{
        securityActionsApplied = false;
        serverException = null;
        this.result = 0;
        
        // Have each agent initiate itself with the policy
        this.initiate(currentAuthenticationPolicy);

        Iterator i = this.getUserSecurityActions(currentAuthenticationPolicy).iterator();
        // The loop stops at the first action that sets result to nonzero or that fails in
        // reflection; the remaining actions are skipped.
        while (this.result == 0 && serverException == null && i.hasNext()) { // stop at the first failed security action
            NIUserSecurityAction ua = (NIUserSecurityAction) i.next();  
            String methodNameCalled = ua.getMethodNameCalled();           
            try {
            	Class paramType[] = buildParamType(ua.getParamTypeString());
                Object[] params = ua.getParameters();
                logger.debug_detailed("Action called: " + methodNameCalled);  
                // getDeclaredMethod only finds methods declared on the concrete subclass itself,
                // not inherited ones, but it does find private ones.
                Method m = this.getClass().getDeclaredMethod(methodNameCalled, paramType);
                m.invoke(this, params);
            } catch (ClassNotFoundException cnfe) {
                logger.error("failed to build param types");
                logger.throwable(cnfe);
                // Every reflection failure is turned into NIUnsupportedException, including an
                // exception thrown inside the invoked action, so the original cause reaches only
                // the log.
                this.serverException = new NIUnsupportedException();
            } catch (IllegalArgumentException iae ) {
                logger.error("Security action not supported where it is being applied.");  
                logger.throwable(iae);      
                this.serverException = new NIUnsupportedException(); 
            } catch (SecurityException se ) {
                logger.error("Security action not supported where it is being applied."); 
                logger.throwable(se);     
                this.serverException = new NIUnsupportedException();
            } catch (IllegalAccessException iae ) {
                logger.error("Security action not supported where it is being applied."); 
                logger.throwable(iae);     
                this.serverException = new NIUnsupportedException();
            } catch (InvocationTargetException ite ) {
                logger.error("Security action not supported where it is being applied."); 
                logger.throwable(ite);     
                this.serverException = new NIUnsupportedException();
            } catch (NoSuchMethodException nsme ) {
                logger.error("Security action not supported where it is being applied."); 
                logger.throwable(nsme);     
                this.serverException = new NIUnsupportedException();
            }                
       }
        
       // A stored exception takes precedence over result, and securityActionsApplied becomes true
       // only when every action ran with result still 0.
       if (this.serverException != null) {
           throw this.serverException;
       } else {
           if (this.result == 0) {
               this.securityActionsApplied = true;
           }
       }
       
       return this.result;
    }
    
    private Class[] buildParamType(String[] paramTypeStrings) throws ClassNotFoundException{
        Class[] x = null;
        // A null list gives a null array, which getDeclaredMethod treats as a method with no
        // parameters.
        if(paramTypeStrings != null){
        	x = new Class[paramTypeStrings.length];
        	for(int i = 0; i < paramTypeStrings.length; i++){
        		Class z = null;
            	z = (Class)(primitiveMap.get(paramTypeStrings[i]));
        		if(z != null){
        			//a literal primitive
        			x[i] = z;
        		} else {
                	//string is either an object or an array class name
                    x[i] = Class.forName(paramTypeStrings[i]);
        		}
        	}   	
        }
        return x;
    }

	/**
	 * This method verifies group existence; in the case of the remote system, we really have no way of knowing if the
	 * group is appropriate for the user
	 *
	 */
	protected String[] verifyUserGroups(String groups[]) {
		
		String[] verifiedGroups;
	    boolean found = false;
	    // Verified names are packed to the front, so for {a, b, c} where only a and c exist, the
	    // result is {a, c}.
	    String[] tempVerifiedUserGroups = new String[ groups.length ];
	    int groupNumber = 0;
	    for (int i=0; i < groups.length; i++) {
	        // verify group
			if (NISecurityDatabaseManager.getDatabaseHelper().getUserGroup(groups[i]) != null) {
			    tempVerifiedUserGroups[groupNumber++] = groups[i];
	            found = true;
	        }

	    }
	    if (found) {
	        verifiedGroups = new String[groupNumber];
	        for (int i=0; i < groupNumber; i++) {
	            verifiedGroups[i] = tempVerifiedUserGroups[i];
	        }
	    } else {
	        // Null rather than an empty array is returned when no group exists, and also when
	        // groups is empty.
	        verifiedGroups = null;
	    }
		return verifiedGroups;
	}


    public Object clone() {
        return null;
    }

}
