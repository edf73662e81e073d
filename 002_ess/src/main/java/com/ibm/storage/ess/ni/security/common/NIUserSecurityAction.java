package com.ibm.storage.ess.ni.security.common;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One change queued on an authentication policy: the name of the policy-agent method to call,
 * its arguments and the names of its parameter types. The policy agent applies it by
 * reflection, and the audit log records it. It travels inside the policy, Java-serialized, so
 * its serialVersionUID must not change.
 */
public class NIUserSecurityAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String methodNameCalled;
    private final Object[] parameters;
    /** Class names of the parameter types, or the name of a primitive type. */
    private final String[] paramTypeString;

    public NIUserSecurityAction(String methodNameCalled, Object[] parameters,
                                String[] paramTypeString) {
        this.methodNameCalled = methodNameCalled;
        this.parameters = parameters;
        this.paramTypeString = paramTypeString;
    }

    public String getMethodNameCalled() {
        return methodNameCalled;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public String[] getParamTypeString() {
        return paramTypeString;
    }

    /**
     * The arguments are left out; some of them are passwords.
     */
    public String toString() {
        return "NIUserSecurityAction[" + methodNameCalled + "("
            + (paramTypeString == null ? "" : Arrays.asList(paramTypeString).toString()) + ")]";
    }
}
