package com.ibm.storage.ess.ni.command.extensions;

import com.ibm.storage.ess.ni.commandagent.common.NIOwnership;

import java.lang.reflect.Method;

/**
 * This is a diagnostic command.
 */
public class NIDiagnosticCommand extends NICommand
{

    public NIDiagnosticCommand( Method method, Object[] parameters )
    {
        super( method, parameters );
    }

    /** 
     * Applies ownership: the leader node runs the command, except for
     * statesave, which always runs on this node.
     *
     * @param ownership An NIOwnership class to be used to determine locality of the given command.
     * 
     * @see NICommand#applyOwnership(NIOwnership)
     */
    public void applyOwnership(NIOwnership ownership)
    {
        this.resourcesOnNode = ownership.isLeaderNode();
        // statesave commands always run here
        if (this.methodName.equals("essniStatesave"))
            this.resourcesOnNode = true;
    }

}
