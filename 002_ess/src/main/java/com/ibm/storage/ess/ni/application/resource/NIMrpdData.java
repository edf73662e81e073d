package com.ibm.storage.ess.ni.application.resource;

/**
 * Named command counters that can be merged across sources with coalesce.
 */
public interface NIMrpdData
{

   /**
    * This takes in another MrpdData with the same count names and adds
    * the values of that one to this one
    * 
    * @param toCoalesce
    * @return the coalesced data
    */
   public NIMrpdData coalesce(NIMrpdData toCoalesce);

   /**
    * This method returns a long value associated with the Command String
    * passed in as cmd.
    *
    * @param cmd  location of the long to be returned
    */
   public long getCommandCount(String cmd);

   /**
    * increases the command with inputted name
    * by one
    * 
    * @param cmd
    */
   public void increaseCommandCount(String cmd);

}
