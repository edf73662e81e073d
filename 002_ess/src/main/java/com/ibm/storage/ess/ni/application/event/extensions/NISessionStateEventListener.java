package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISessionStateEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that
 * must be implemented by the consumer of Session related events.
 * 
  */
public interface NISessionStateEventListener extends NISessionEventListener 
{
}
