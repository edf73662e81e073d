package com.ibm.storage.ess.ni.application.resource;

public interface NIMrpdHMCData extends NIMrpdData
{
   // Authentication policy types
   public static final int POLICY_TYPE_LOCAL  = 0;
   /**
    * Values for updatePolicyType and getAuthPolicyLogins.
    */
   public static final int POLICY_TYPE_REMOTE = 1;

   // Have ipsec enabled?
   public static final int IPSEC_ENABLED_NO    = 0;
   /**
    * Values for setIPSecEnabled, where MIXED means some connections are enabled and some are not.
    */
   public static final int IPSEC_ENABLED_YES   = 1;
   public static final int IPSEC_ENABLED_MIXED = 2;

   // does the HMC have NI certificates from generation 1 or 2?
   public static final int NI_CERT_GEN1 = 0;
   public static final int NI_CERT_GEN2 = 1;

   /**
    * Takes an int flag, not a user name.
    */
   public void setUserIdDefined(int userId);

   public int  getUserIdDefined();

   /**
    * updates the no. of failed logins.
    */
   public void updateUserLogins(String key, int val);

   /**
    * Failed-login count stored for the given key.
    */
   public int getUserLogins(String key);

   /**
    * Returns the total failed logins
    * for a specific auth policy type.
    * 
    * @param authType
    * @return
    */
   public int getAuthPolicyLogins(int authType);

   /**
    * get the maximum of failed user logins
    * @return int
    */
   public int getMaxUserLogins();

   /**
    * Takes an int flag for whether a remote policy is defined.
    */
   public void setRemotePolicyDefined(int remoteDefined);

   public int getRemotePolicyDefined();

   /**
    * updates the no. of users of the specified policy.
    */
   public void updatePolicyType(int type);

   /**
    * Policy type currently in use, one of the POLICY_TYPE constants.
    */
   public int getCurrentPolicyType();

   /**
    * One of the IPSEC_ENABLED constants.
    */
   public void setIPSecEnabled(int ipsecEnabled);

   public int getIPSecEnabled();

   /**
    * The HMC will give 0 or 1 or 2
    * 0 = none
    * 1 = all
    * 2 = partial
    */
   public void setIPSecConnDefined(int defined);

   /**
    * 0, 1 or 2, with the same meaning as in setIPSecConnDefined.
    */
   public int getIPSecConnDefined();

   public int getSNMPTrapCount();

   public void increaseSNMPTrapCount();

   public int getUserCount(String name);

   public void increaseUserCount(String name);

   /**
    * One of NI_CERT_GEN1 or NI_CERT_GEN2.
    */
   public int  getNICertGeneration();
   public void setNICertGeneration(int nicert);

}
