package com.ibm.storage.ess.ni.application.resource;

public interface NIMrpdLparData extends NIMrpdData
{
   /**
    * Values for setKeyCertGeneration and getKeyCertGeneration.
    */
   public static final int KEY_CERT_GEN1 = 0;
   public static final int KEY_CERT_GEN2 = 1;

   /**
    * This method returns a long value associated with the query ccw string
    * passed in as cmd.
    * @param cmd
    */
   public long getQueryCCWCommand(String cmd);

   /**
    * This method returns a long value associated with the non-query ccw string
    * passed in as cmd.
    * @param cmd
    */
   public long getNonQueryCCWCommand(String cmd);

   /**
    * Increase the query cmd by one
    * @param cmd
    */
   public void increaseQueryCCWCommand(String cmd);

   /**
    * Increase the non-query cmd by one
    * @param cmd
    */
   public void increaseNonQueryCCWCommand(String cmd);

   /**
    * One of KEY_CERT_GEN1 or KEY_CERT_GEN2.
    */
   public void setKeyCertGeneration(int certGen);

   public int getKeyCertGeneration();
}
