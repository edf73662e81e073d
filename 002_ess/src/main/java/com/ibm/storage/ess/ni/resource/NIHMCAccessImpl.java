/*
 * Holds the access settings for one HMC, identified by an int: command-line, modem and web UI
 * access states. The one-argument constructor fills all three states with -1. Each setter stores
 * its value and then records its method name through addChangedMethod, so change tracking lists
 * which states were edited. getID returns null, so the HMC number is the only identifier this
 * class carries.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIHMCAccess;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NIHMCAccessImpl extends NIResourceImpl implements NIHMCAccess {

    private static final long serialVersionUID = 1L;
    
    protected int HMC;
    protected int cmdLineAccessState;
    protected int modemAccessState;
    protected int wuiAccessState;

    public NIHMCAccessImpl (int HMC)
    {
        // Delegates with -1 for each state; new NIHMCAccessImpl(2) prints cmdLineAccessState = -1,
        // modemAccessState = -1, wuiAccessState = -1.
        this(HMC, -1, -1, -1);
    }
    
    public NIHMCAccessImpl (int HMC, int cmdLineAccessState, int modemAccessState, int wuiAccessState)
    {
        this.HMC = HMC;
        this.cmdLineAccessState = cmdLineAccessState;
        this.modemAccessState = modemAccessState;
        this.wuiAccessState = wuiAccessState;
    }
    

    public int getHMC()
    {
        return HMC;
    }

    public int getCommandLineAccessState()
    {
        return cmdLineAccessState;
    }

    public int getModemAccessState()
    {
        return modemAccessState;
    }

    public int getWuiAccessState()
    {
        return wuiAccessState;
    }
   
    /**
     * Unlike the other classes here, the value is stored before the change is recorded; both steps
     * finish before the method returns.
     */
    public void setCommandLineAccessState(int state)
    {
        cmdLineAccessState = state;
        addChangedMethod("setCommandLineAccessState"); 
    }
    
    public void setModemAccessState(int state)
    {
        modemAccessState = state;
        addChangedMethod("setModemAccessState"); 
    }
    
    public void setWuiAccessState(int state)
    {
        wuiAccessState = state;
        addChangedMethod("setWuiAccessState"); 
    }

    public NIResourceID getID() 
    {
        return null;
    }
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer("NIHMCAccess: [");
        
        buf.append("hmc = " + HMC + ", ");
        buf.append("cmdLineAccessState = " + cmdLineAccessState + ", ");
        buf.append("modemAccessState = " + modemAccessState + ", ");
        buf.append("wuiAccessState = " + wuiAccessState + "]");

        return buf.toString();
    }    
}
