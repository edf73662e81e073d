package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISessionMemberEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that
 * must be implemented by the consumer of Session Member related events.
 * 
  */
public interface NISessionMemberEventListener extends NISessionEventListener 
{
}
