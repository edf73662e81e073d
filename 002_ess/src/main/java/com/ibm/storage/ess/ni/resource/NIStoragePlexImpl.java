/*
 * Holds the configuration of one storage plex: user name and description, account, dial-home, SNMP
 * and email notification settings, email relay servers, SMTP/SIM/SNMP settings, contact
 * information, the allowRSSH flag, the EKM count and four security modes. The public constructors
 * funnel through a private one that sets the five common fields, and the initial-configuration
 * constructors also derive the SNMP address strings from the SNMP settings. Most setters pass
 * their own method name to the inherited addChangedMethod before assigning. setAccount, setID,
 * setCallHomeViaModemEnabled and setSecurityMode assign without doing so. toString renders every
 * array through getArrayString, so null and empty arrays print readably.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIContactInformation;
import com.ibm.storage.ess.ni.application.resource.NIOfflineStoragePlex;
import com.ibm.storage.ess.ni.application.resource.NIPortInetAddress;
import com.ibm.storage.ess.ni.application.resource.NISIMSettings;
import com.ibm.storage.ess.ni.application.resource.NISMTPSettings;
import com.ibm.storage.ess.ni.application.resource.NISNMPSettings;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStoragePlexID;

import java.net.InetAddress;
import java.util.Vector;

/**
 * It is the information for a ESS Storage Plex 
 *  
 */
public class NIStoragePlexImpl
        extends NIResourceImpl
        implements NIOfflineStoragePlex
{
    // required for serialization
    private static final long serialVersionUID = 0x01;

    // Installation Planning Data/Storage System Settings
    protected NIContactInformation contactInfo;
    /**
     * Set only by the initial-configuration constructors or setAllowRSSH, and read back through
     * getAllowRSSH.
     */
    protected boolean allowRSSH; 

    // modified by select GUI commands
    protected String userName;
    protected String userDescription;
    protected String account;
    protected boolean dialHomeEnabled;
    /**
     * Every array field stores the caller's array reference as passed, without a copy, so later
     * changes to that array show through the getters.
     */
    protected String[] dialHomeNumbers;
    protected boolean snmpEnabled;
    protected String[] snmpAddresses;
    protected boolean emailNotifyEnabled;
    protected String[] emailIPAddresses;
    protected boolean emailRelayEnabled;
    /**
     * Relay host names and relay IP addresses are kept in two separate arrays, and nothing in this
     * class ties their lengths together.
     */
    protected String[] emailRelayIPHostname;
    protected String[] emailRelayIPAddresses;
    
    // install only settings
    protected NISMTPSettings smtpSettings;
    protected NISIMSettings simSettings;
    /**
     * The initial-configuration constructors derive snmpAddresses from this object.
     * setSNMPSettings later stores a new value without touching snmpAddresses, so after
     * construction the two are independent.
     */
    protected NISNMPSettings snmpSettings;

    /* TODO: move this to plex */
    protected boolean callHomeViaModemEnabled = false;
    
    // GUI security mode
    protected int guiSecurityMode = 1;
    // WUI security mode
    protected int wuiSecurityMode = 1;
    // CIM security mode
    protected int cimSecurityMode = 1;
    // ES-NI security mode
    protected int essniSecurityMode = 1;
    
    // assigned by the constructor
    protected NIStoragePlexID id;
    /**
     * No setter exists, so this keeps the value from the constructor, or false if the constructor
     * did not take one.
     */
    protected boolean online;

    // assigned by a configuration query or modify
    protected NIServicesInfo servicesInfo;
    
    // number of EKM supported
    private int numEKMSupported;

    /**
     * The private constructor is meant to provide a single place where the
     * common NIOfflineStoragePlex fields are initialized.
     */
    private NIStoragePlexImpl(String userName, String userDescription,
            String account, boolean snmpEnabled, String snmpAddresses[])
    {
        // Every other field keeps its declared initial value here: security modes 1,
        // callHomeViaModemEnabled false, and null, false or 0 for the rest.
        this.userName = userName;
        this.userDescription = userDescription;
        this.account = account;
        this.snmpEnabled = snmpEnabled;
        this.snmpAddresses = snmpAddresses;
    }
    
    
    /**
     * Constructor with arguments for the general attributes
     */
    public NIStoragePlexImpl(String userName, String userDescription,
            String account, boolean snmpEnabled, String snmpAddresses[],
            boolean emailNotifyEnabled, String emailIPAddresses[],
            boolean emailRelayEnabled, String[] emailRelayIPHostname,
            String[] emailRelayIPAddresses,
            NISMTPSettings smtpSettings, 
            int numEKMSupported,
            int guiSecurityMode,
            int cimSecurityMode,
            int essniSecurityMode,
            int wuiSecurityMode)
    {
        // Java requires the delegation first. The four security-mode arguments then overwrite the
        // field initializers of 1, and numEKMSupported is set only by this constructor.
        this(userName, userDescription, account, snmpEnabled, snmpAddresses);
        this.emailNotifyEnabled = emailNotifyEnabled;
        this.emailIPAddresses = emailIPAddresses;
        this.emailRelayEnabled = emailRelayEnabled;
        this.emailRelayIPHostname = emailRelayIPHostname;        
        this.emailRelayIPAddresses = emailRelayIPAddresses;
        this.smtpSettings = smtpSettings;
        this.numEKMSupported = numEKMSupported;
        this.guiSecurityMode = guiSecurityMode;
        this.cimSecurityMode = cimSecurityMode;
        this.essniSecurityMode = essniSecurityMode;
        this.wuiSecurityMode = wuiSecurityMode;
    }

    /**
     * Constructor with id, online status and user name/description; the other
     * general attributes are filled in with defaults.
     */
    public NIStoragePlexImpl(NIStoragePlexID id, boolean online,
            String userName, String userDescription)
    {
        // fill in general attributes with default values
        this(userName, userDescription, null, false, null,
                false, null, false, null, null, null,
                /* default ekm:  */              0,
                /* default GUI security mode  */ 1,
                /* default CIM security mode  */ 1,
                /* default ES-NI security mode  */ 1,
                /* default WUI security mode  */ 1
                );
        // The general constructor leaves id and online untouched, so they are assigned after it
        // returns.
        this.id = id;
        this.online = online;
    }
    
    /**
     * Bean support
     */
    public NIStoragePlexImpl()
    {
    }
    
    /*
    **************************************************************************
    * API - UNPUBLISHED
    **************************************************************************
    */

    /**
     * Constructor with arguments for initial configuration settings.
     */
    public NIStoragePlexImpl(String userName, String userDescription,
            String account, boolean snmpEnabled, boolean dialHomeEnabled,
            String dialHomeNumbers[], NIContactInformation contactInfo,
            boolean allowRSSH,
            NISMTPSettings smtpSettings,
            NISIMSettings simSettings,
            NISNMPSettings snmpSettings)
    {
        // Null is passed for the SNMP addresses because snmpAddresses is overwritten by the
        // derivation below.
        this(userName, userDescription, account, snmpEnabled, null); // snmp
                                                                        // addresses
                                                                        // are
                                                                        // derived
                                                                        // below

        this.snmpSettings = snmpSettings;
        
        /* DERIVE snmpAddresses from snmpSettings */
        Vector vector = new Vector();
        // If snmpSettings is null, the vector stays empty and snmpAddresses becomes an empty
        // array, never null.
        if(snmpSettings != null)
        {
            NIPortInetAddress[] portIP = snmpSettings.getSNMPPortIP();
            if(portIP != null)
            {
                for(int i = 0; i < portIP.length; i++)
                {
                    // Null port entries and entries with no IP are skipped rather than failing, so
                    // the result can be shorter than the port array.
                    if(portIP[i] == null)
                        continue;
    
                    InetAddress iaddr = portIP[i].getIP();
                    if(iaddr == null)
                        continue;
                    
                    // getHostAddress gives the textual IP form. For example, ports {null, p} where
                    // p has an IP yield a one-element array holding that text.
                    vector.add(iaddr.getHostAddress());
                }
            }
        }
        // An empty vector becomes a zero-length array, so getSNMPAddresses returns non-null after
        // these constructors.
        if(vector.isEmpty())
            this.snmpAddresses = new String [] {};
        else
            this.snmpAddresses  = (String [])vector.toArray(new String [] {});
        
        // The email and relay fields keep their initial values, numEKMSupported stays 0, and the
        // security modes stay at 1.
        this.dialHomeEnabled = dialHomeEnabled;
        this.contactInfo = contactInfo; 
        this.allowRSSH = allowRSSH;
        this.dialHomeNumbers = dialHomeNumbers;
        this.smtpSettings = smtpSettings;
        this.simSettings = simSettings;
    }

    /**
     * The same as the constructor above, but with optional initial email settings
     */
    public NIStoragePlexImpl(String userName, String userDescription,
            String account, boolean snmpEnabled, boolean dialHomeEnabled,
            String dialHomeNumbers[], NIContactInformation contactInfo,
            boolean allowRSSH,
            NISMTPSettings smtpSettings,
            NISIMSettings simSettings,
            NISNMPSettings snmpSettings,
            boolean emailNotifyEnabled,
            String[] emailIPAddresses)
    {
        // The SNMP address derivation is the same as in the constructor above: skip null ports or
        // IPs, and produce an empty array when nothing remains.
        this(userName, userDescription, account, snmpEnabled, null); // snmp
                                                                        // addresses
                                                                        // are
                                                                        // derived
                                                                        // below

        this.snmpSettings = snmpSettings;
        
        /* DERIVE snmpAddresses from snmpSettings */
        Vector vector = new Vector();
        if(snmpSettings != null)
        {
            NIPortInetAddress[] portIP = snmpSettings.getSNMPPortIP();
            if(portIP != null)
            {
                for(int i = 0; i < portIP.length; i++)
                {
                    if(portIP[i] == null)
                        continue;
    
                    InetAddress iaddr = portIP[i].getIP();
                    if(iaddr == null)
                        continue;
                    
                    vector.add(iaddr.getHostAddress());
                }
            }
        }
        if(vector.isEmpty())
            this.snmpAddresses = new String [] {};
        else
            this.snmpAddresses  = (String [])vector.toArray(new String [] {});
        
        this.dialHomeEnabled = dialHomeEnabled;
        this.contactInfo = contactInfo; 
        this.allowRSSH = allowRSSH;
        this.dialHomeNumbers = dialHomeNumbers;
        this.smtpSettings = smtpSettings;
        this.simSettings = simSettings;
        // Only the notify flag and email addresses are added here. Relay settings stay false and
        // null.
        this.emailNotifyEnabled = emailNotifyEnabled;
        this.emailIPAddresses = emailIPAddresses;
    }
    
    /**
     * Constructor with arguments, but no attributes
     */
    public NIStoragePlexImpl(NIStoragePlexID id, boolean online)
    {
        // This constructor does not delegate, so every attribute other than id and online keeps
        // its declared initial value.
        this.id = id;
        this.online = online;
    }
    
    /*
    **************************************************************************
    * API - PUBLISHED
    **************************************************************************
    */

    public String getUserName()
    {
        return userName;
    }
    
    public String getUserDescription()
    {
        return userDescription;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        // Unlike most setters, this assigns without calling addChangedMethod.
        this.account = account;
    }
    
    public boolean isDialHomeEnabled()
    {
        return dialHomeEnabled;
    }
    
    public boolean isSNMPEnabled()
    {
        return snmpEnabled;
    }

    public String[] getSNMPAddresses()
    {
        // Returns the stored array itself, which can be null after the bean or id-only
        // constructors and is empty but non-null after the initial-configuration constructors.
        return snmpAddresses;
    }

    /*
    **************************************************************************
    * Implementation - PUBLISHED
    **************************************************************************
    */
  
    public String[] getEmailAddresses()
    {
        return emailIPAddresses;
    }

    public void setUserName(String userName)
    {
        // The string passed equals this method's name, and it is recorded before the field
        // changes. The other tracked setters follow the same pattern.
        addChangedMethod("setUserName");
        this.userName = userName;
    }

    public void setUserDescription(String userDescription)
    {
        addChangedMethod("setUserDescription");
        this.userDescription = userDescription;
    }

    public void setDialHomeEnabled(boolean dialHomeEnabled)
    {
        addChangedMethod("setDialHomeEnabled");
        this.dialHomeEnabled = dialHomeEnabled;
    }

    public void setEmailAddresses(String[] emailIPAddresses)
    {
        addChangedMethod("setEmailAddresses");
        this.emailIPAddresses = emailIPAddresses;
    }

    public void setSNMPEnabled(boolean snmpEnabled)
    {
        addChangedMethod("setSNMPEnabled");
        this.snmpEnabled = snmpEnabled;
    }

    public void setSNMPAddresses(String[] snmpAddresses)
    {
        addChangedMethod("setSNMPAddresses");
        this.snmpAddresses = snmpAddresses;
    }

    public NIResourceID getID()
    {
        return id;
    }
    
    public void setID(NIResourceID id)
    {
        // The cast throws ClassCastException for any other NIResourceID subtype, while null passes
        // through. No change is recorded.
        this.id = (NIStoragePlexID) id;
    }
    
    public boolean isOnline()
    {
        return online;
    }
    
    /**
     * Can return null
     */
    public NIServicesInfo getServicesInfo()
    {
        // Stays null until setServicesInfo is called, since no constructor assigns it.
        return servicesInfo;
    }

    public void setServicesInfo(NIServicesInfo info)
    {
        addChangedMethod("setServicesInfo");
        servicesInfo = info;
    }

    public NIContactInformation getContactInformation()
    {
        return contactInfo;
    }

    public void setContactInformation(NIContactInformation contactInfo)
    {
        addChangedMethod("setContactInformation");
        this.contactInfo = contactInfo;
    }

    public void setAllowRSSH(boolean allowRSSH)
    {
        addChangedMethod("setAllowRSSH");
        this.allowRSSH = allowRSSH;
    }
    
    public boolean getAllowRSSH()
    {
        return allowRSSH;
    }

    public boolean isEmailRelayEnabled()
    {
        return emailRelayEnabled;
    }

    /**
     * Get array of IP addresses for relay servers 
     */
    public String[] getEmailRelayIPAddresses()
    {
        return emailRelayIPAddresses;
    }

    /**
     * Get array of host names for relay servers
     */
    public String[] getEmailRelayIPHostname()
    {
        return emailRelayIPHostname;
    }

    public void setEmailRelayEnabled(boolean emailRelayEnabled)
    {
        addChangedMethod("setEmailRelayEnabled");
        this.emailRelayEnabled = emailRelayEnabled;
    }

    /**
     * Set array of IP addresses for relay servers 
     */
    public void setEmailRelayIPAddresses(String[] emailRelayIPAddresses)
    {
        addChangedMethod("setEmailRelayIPAddresses");
        this.emailRelayIPAddresses = emailRelayIPAddresses;
    }

    /**
     * Set array of host names for relay servers
     */
    public void setEmailRelayIPHostname(String[] emailRelayIPHostname)
    {
        addChangedMethod("setEmailRelayIPHostname");
        this.emailRelayIPHostname = emailRelayIPHostname;
    }

    public String[] getDialHomeNumbers()
    {
        return dialHomeNumbers;
    }

    public boolean isEmailNotifyEnabled()
    {
        return emailNotifyEnabled;
    }

    public void setDialHomeNumbers(String[] dialHomeNumbers)
    {
        addChangedMethod("setDialHomeNumbers");
        this.dialHomeNumbers = dialHomeNumbers; 
    }
    
    public void setEmailNotifyEnabled(boolean emailNotifyEnabled)
    {
        addChangedMethod("setEmailNotifyEnabled");
        this.emailNotifyEnabled = emailNotifyEnabled;
    }

    public NISIMSettings getSIMSettings()
    {
        return simSettings;
    }

    public NISNMPSettings getSNMPSettings()
    {
        return snmpSettings;
    }
    
    public void setSIMSettings(NISIMSettings simSettings)
    {
        addChangedMethod("setSIMSettings");
        this.simSettings = simSettings;
    }


    public void setSNMPSettings(NISNMPSettings snmpSettings)
    {
        addChangedMethod("setSNMPSettings");
        this.snmpSettings = snmpSettings;
    }
    
    public void setSMTPSettings(NISMTPSettings smtpSettings)
    {
        addChangedMethod("setSMTPSettings");
        this.smtpSettings = smtpSettings;
    }
    
    public NISMTPSettings getSMTPSettings()
    {
        return smtpSettings;
    }
    
    /*
    **************************************************************************
    * Implementation - UNPUBLISHED
    **************************************************************************
    */
    
    /**
     * Returns a String representation of this object.
     */
    public String toString()
    {
        // Fields are appended in a fixed order, and each array goes through getArrayString so a
        // null array prints as "null".
        StringBuffer buff = new StringBuffer("NIStoragePlex: [");
        buff.append("userName = " + userName + ", ");
        buff.append("userDescription = " + userDescription + ", ");
        buff.append("account = " + account + ", ");
        buff.append("dialHomeEnabled = " + dialHomeEnabled + ", ");
        buff.append("snmpEnabled = " + snmpEnabled + ", ");
        // For example, {"a","b"} appears as "[snmpAddresses[0] = a, snmpAddresses[1] = b], "
        // followed by this line's own separator.
        buff.append("snmpAddresses[]: " + getArrayString("snmpAddresses", snmpAddresses) + ", ");
        buff.append("emailNotifyEnabled = " + emailNotifyEnabled + ", ");
        buff.append("emailIPAddresses[]: " + getArrayString("emailIPAddresses", emailIPAddresses) + ", ");
        buff.append("emailRelayEnabled = " + emailRelayEnabled + ", ");
        buff.append("emailRelayIPHostname[]: " + 
                getArrayString("emailRelayIPHostname", emailRelayIPHostname) + ", ");
        buff.append("dialHomeNumbers[]: " + 
                getArrayString("dialHomeNumbers:", dialHomeNumbers) + ", ");
        buff.append("contactInfo = " + contactInfo + ", ");
        buff.append("allowRSSH = " + allowRSSH + ", ");
        buff.append("simSettings = " + simSettings + ", ");
        buff.append("snmpSettings = " + snmpSettings + ", ");
        buff.append("smtpSettings = " + smtpSettings + ", ");
        buff.append("numEKMSupported = " + numEKMSupported + ", ");
        buff.append("guiSecurityMode = " + guiSecurityMode + ", ");
        buff.append("cimSecurityMode = " + cimSecurityMode + ", ");
        buff.append("wuiSecurityMode = " + wuiSecurityMode + ", ");
        buff.append("essniSecurityMode = " + essniSecurityMode + "] ");
        
        return buff.toString();
    }
    
    /*
     * this creates a printable string representing a string array that may
     * be null or empty
     */
    private String getArrayString(String name, Object[] array)
    {
        // Handles three cases: a null array gives "null", a zero-length array gives "[]", and
        // otherwise each element is printed as name[i] = value.
        StringBuffer buff = new StringBuffer();
        if(array != null)
        {
            buff.append("[");
            if(array.length == 0)
                buff.append("]");
            else
            {
                int i;
                // The loop stops one short of the end so the last element can be written with the
                // closing "], " instead of ", ". For a one-element array, i stays 0.
                for(i = 0; i < array.length - 1; i++)
                    buff.append(name + "[" + i + "] = " + array[i] + ", ");
                buff.append(name + "[" + i + "] = " + array[i] + "], ");
            }
        }
        else
            buff.append("null");
        return buff.toString();
    }



    
    /*TODO: move this to plex */
    public void setCallHomeViaModemEnabled(boolean calHomeViaModemEnabled) 
    {
        // This assigns directly with no addChangedMethod call.
        this.callHomeViaModemEnabled = calHomeViaModemEnabled;
    }


    /*TODO: move this to plex */
    public boolean isCallHomeViaModemEnable()
    {
        return callHomeViaModemEnabled;
    }


    public int getNumberOfEKMSupported() 
    {
        return numEKMSupported;
    }


    // type: 1 = GUI, 2 = CIM, 3 = ES-NI, 4 = WUI; other types are ignored
    public void setSecurityMode(int type, int securityMode)
    {
        // Type 1 maps to GUI, 2 to CIM, 3 to ES-NI and 4 to WUI. Any other type leaves all four
        // modes unchanged, and no change is recorded.
        switch (type)
        {
            case 1:
                guiSecurityMode = securityMode;
                break;

            case 2:
                cimSecurityMode = securityMode;
                break;
                
            case 3:
                essniSecurityMode = securityMode;
                break;
                
            case 4:
                wuiSecurityMode = securityMode;
                break;
                
            default:
                break;
        }
    }


    // type: 1 = GUI, 2 = CIM, 3 = ES-NI, 4 = WUI; other types return 0
    public int getSecurityMode(int type)
    {
        // Starts at 0 so an unknown type returns 0. A known type returns its stored mode, which
        // defaults to 1.
        int mode = 0;
        switch (type)
        {
            case 1:
                mode = guiSecurityMode;
                break;

            case 2:
                mode = cimSecurityMode;
                break;    
                
            case 3:
                mode = essniSecurityMode;
                break;
                
            case 4:
                mode = wuiSecurityMode;
                break;
                
            default:
                break;
        }
        return mode;
    }

}
