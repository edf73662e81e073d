/*
 * Holds one pending acknowledgement: the command id, an absolute deadline, an acked flag and the
 * processor to call back when it times out or is flushed. Tasks order by deadline, then by id, so
 * a sorted set such as the manager's deadline queue keeps the earliest deadline first. Equality
 * and hashing use the same two fields, so a task is found and removed only when both deadline and
 * id match.
 */
package com.ibm.storage.ess.ni.util.ackManager;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;

public class NIACKTask implements Comparable {
	/**
	 * Set when an ACK has been received for this task.
	 */
	public boolean acked;
	
	public NICommand command;
    public NICommandID id;
	
	/**
	 * The absolute time, in milliseconds, at which this particular task
	 * should be considered timed out. Set by scheduleACK.
	 */
	public long deadline;

    /**
     * Called with this task when its deadline passes unacked or when the manager flushes.
     */
    NINACKProcessor nackProcessor;

	public NIACKTask() {
        acked = false;
        command = null;
        id = null;
	}
    
	public NIACKTask( NICommand aCommand, NINACKProcessor processor ) {
        init(aCommand,processor);
	}
    
    /**
     * The id is copied from the command only when one is given; a null command leaves id null.
     */
    protected void init( NICommand aCommand, NINACKProcessor processor ) {
        command = aCommand;
        if( command != null ) {
            id = command.getID();
        }
        nackProcessor = processor;
    }

    /**
     * Builds a task from an id alone, leaving command null.
     */
    public NIACKTask(NICommandID id, NINACKProcessor nackProcessor) 
    {
        this.id = id;
        this.nackProcessor = nackProcessor;
    }

    public NICommand getCommand() {
        return command;
    }

    public NICommandID getCommandID() {
        return id;
    }
    
    @Override
    public String toString() {
        return "id: "+id+" acked: "+acked;
    }
    


    /**
     * Earlier deadline sorts first, for example 1000 before 2000 gives -1; equal deadlines fall
     * back to the id order, so two tasks sharing a deadline but not an id both stay in a sorted
     * set.
     */
    @Override
    public int compareTo(Object o) 
    {
        int returnVal = 0;
        NIACKTask compareTask = (NIACKTask)o;
        if( deadline > compareTask.deadline ) 
        {
            returnVal = 1;
        }
        else if( deadline < compareTask.deadline ) 
        {
            returnVal = -1;
        }
        else 
        {
            returnVal = id.compareTo(compareTask.id);
        }
        return returnVal;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() 
    {
        final int prime = 3;
        int result = 1;
        // Folds the 64-bit deadline into an int by XOR of its high and low halves.
        result = prime * result + (int) (deadline ^ (deadline >>> 32));
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) 
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        NIACKTask other = (NIACKTask) obj;
        // Compares the same fields as compareTo, keeping set lookups and sorted order consistent.
        if (deadline != other.deadline)
        {
            return false;
        }
        if (id == null) 
        {
            if (other.id != null)
            {
                return false;
            }
        } 
        else if (!id.equals(other.id))
        {
            return false;
        }
        return true;
    }
}
