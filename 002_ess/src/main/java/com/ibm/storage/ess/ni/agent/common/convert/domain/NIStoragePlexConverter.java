/*
 * Translates a storage plex between the NI resource model and McAttribute arrays. toResource
 * gathers the incoming attributes into a name-keyed table, converts each named value through
 * NIfromMcConverter and passes them all to the NIStoragePlexImpl constructor.
 * toMcAttributes_forModify goes the other way through NItoMcConverter, but only for the fields
 * that can be changed. toSelectString returns the same class-name filter whatever identifier it is
 * given. Both directions share the attribute names in Constants.Attr, so an attribute name has to
 * be changed in one place only.
 */
package com.ibm.storage.ess.ni.agent.common.convert.domain;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIPortInetAddressImpl;
import com.ibm.storage.ess.ni.resource.NISMTPSettingsImpl;
import com.ibm.storage.ess.ni.resource.NIStoragePlexImpl;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * The NIStoragePlexConverter class is a converter for the NIStoragePlex class that is used when querying and
 * modifying the storage plex information.
 * 
 */
public class NIStoragePlexConverter implements NIResourceConverter, NIResourceModificationConverter
{

    /**
     * Shared by all instances and used only in toResource, to report null input and an SMTP server
     * that fails to resolve.
     */
    private static final Logger logger = NILoggerFactory
        .getLogger(NIStoragePlexConverter.class);

    /**
     * The Constants interface is used as a holder of constants.
     */
    public interface Constants
    {
        /**
         * toSelectString compares the Name attribute with this value, so it decides which resource
         * a plex query selects.
         */
        public final static String CLASS_NAME = "IBM.EssStoragePlex";

        /**
         * Attribute names as they appear in McAttribute arrays. toResource reads values by these
         * keys and toMcAttributes_forModify writes them, so both directions rely on the same
         * spelling.
         */
        public interface Attr
        {
            public final static String USER_NAME = "storagePlexUserName";

            public final static String USER_DESCRIPTION = "storagePlexUserDescription";

            public final static String ACCOUNT_NAME = "storagePlexAccountName";

            public final static String SNMP_IP = "storagePlexSnmpIpAddresses";

            public final static String SNMP_ENABLED = "storagePlexSnmpEnabled";

            public final static String EMAIL_ADDRESS = "storagePlexEmailAddresses";

            public final static String EMAIL_ENABLED = "storagePlexEmailAddressesAreEnabled";

            public final static String EMAIL_RELAY_ENABLED = "storagePlexEmailRelayIsEnabled";

            public final static String EMAIL_RELAY_HOSTNAME = "storagePlexEmailRelayHostname";

            public final static String EMAIL_RELAY_IP_ADDRESSES = "storagePlexEmailRelayIpAddresses";

            public final static String SMTP_SERVER = "storagePlexSmtpServer";

            public final static String SMTP_PORT = "storagePlexSmtpPort";

            public final static String ALL_EMAIL_ENABLED = "storagePlexHasAllEmailEnabled";

            /**
             * Read by toResource only; like ACCOUNT_NAME, SMTP_SERVER and SMTP_PORT, it is never
             * sent by toMcAttributes_forModify.
             */
            public final static String EKM_MANAGERS_SUPPORTED = "EKM_Managers_Supported";

            /**
             * The four SSL_* names carry integer security modes, filled on modify from
             * getSecurityMode with types 1 to 4 in this order.
             */
            public final static String GUI_SECURITY_MODE = "SSL_DS_GUI_Server";

            public final static String CIM_SECURITY_MODE = "SSL_DS_SMI_S_Agent";

            public final static String NI_SERVER_SECURITY_MODE = "SSL_DS_NI_Server";

            public final static String WUI_SECURITY_MODE = "SSL_DS_Service_GUI_Server";
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter#toMcAttributes_forModify(com.ibm.storage.ess.ni.application.resource.NIResource)
     */
    public McAttribute[] toMcAttributes_forModify(NIResource resource)
        throws NIServerException
    {
        // Sized for exactly the thirteen attributes added below. Adding a field means raising this
        // size, or the extra i++ write throws ArrayIndexOutOfBoundsException.
        McAttribute[] attributes = new McAttribute[13];
        int i = 0;
        // The caller must pass a storage plex; any other resource type throws ClassCastException
        // here.
        NIStoragePlex nistoragePlex = (NIStoragePlex) resource;

        attributes[i++] = new McAttribute(Constants.Attr.USER_NAME, 0,
            NItoMcConverter.fromString(nistoragePlex.getUserName()));

        attributes[i++] = new McAttribute(Constants.Attr.USER_DESCRIPTION, 0,
            NItoMcConverter.fromString(nistoragePlex.getUserDescription()));

        attributes[i++] = new McAttribute(Constants.Attr.SNMP_ENABLED, 0,
            NItoMcConverter.fromBoolean(nistoragePlex.isSNMPEnabled()));

        attributes[i++] = new McAttribute(Constants.Attr.SNMP_IP, 0,
            NItoMcConverter.fromStringArray(nistoragePlex.getSNMPAddresses()));

        attributes[i++] = new McAttribute(
            Constants.Attr.EMAIL_ENABLED,
            0,
            NItoMcConverter.fromBoolean(nistoragePlex.isEmailNotifyEnabled()));

        attributes[i++] = new McAttribute(Constants.Attr.EMAIL_ADDRESS, 0,
            NItoMcConverter.fromStringArray(nistoragePlex.getEmailAddresses()));

        attributes[i++] = new McAttribute(
            Constants.Attr.EMAIL_RELAY_ENABLED,
            0,
            NItoMcConverter.fromBoolean(nistoragePlex.isEmailRelayEnabled()));

        attributes[i++] = new McAttribute(Constants.Attr.EMAIL_RELAY_HOSTNAME, 0,
            NItoMcConverter.fromStringArray(nistoragePlex.getEmailRelayIPHostname()));

        attributes[i++] = new McAttribute(Constants.Attr.EMAIL_RELAY_IP_ADDRESSES, 0,
            NItoMcConverter.fromStringArray(nistoragePlex.getEmailRelayIPAddresses()));

        // security mode API types: 1 GUI server, 2 SMI-S agent, 3 NI server, 4 service GUI
        attributes[i++] = new McAttribute(Constants.Attr.GUI_SECURITY_MODE, 0,
            NItoMcConverter.fromInt(nistoragePlex.getSecurityMode(1)));

        attributes[i++] = new McAttribute(Constants.Attr.CIM_SECURITY_MODE, 0,
            NItoMcConverter.fromInt(nistoragePlex.getSecurityMode(2)));

        attributes[i++] = new McAttribute(Constants.Attr.NI_SERVER_SECURITY_MODE, 0,
            NItoMcConverter.fromInt(nistoragePlex.getSecurityMode(3)));

        attributes[i++] = new McAttribute(Constants.Attr.WUI_SECURITY_MODE, 0,
            NItoMcConverter.fromInt(nistoragePlex.getSecurityMode(4)));

        // Every slot from 0 to 12 has been filled by this point, so the array holds no nulls.
        return attributes;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter#toResource(com.ibm.rsct.rmcjni.McAttribute[])
     */
    public NIResource toResource(McAttribute[] attributes) throws NIServerException
    {
        // A null array is reported as NIServerException with code 1, rather than failing with a
        // NullPointerException in the loop below.
        if (attributes == null)
        {
            logger.error("Attributes were null while querying the NIStoragePlex.");
            throw new NIServerException(1,
                "Attributes were null while querying the NIStoragePlex.");
        }

        // Indexing by name lets each field below be found whatever its position. A repeated name
        // keeps its last value, and Hashtable throws NullPointerException on a null name or value.
        Hashtable<String, CtDataType> table = new Hashtable<String, CtDataType>();
        for (int i = 0; i < attributes.length; i++)
        {
            CtDataType value = attributes[i].getValue();
            String name = attributes[i].getName();
            table.put(name, value);
        }

        String primaryUserName = NIfromMcConverter.toString(table
            .get(Constants.Attr.USER_NAME));
        String primaryUserDescription = NIfromMcConverter.toString(table
            .get(Constants.Attr.USER_DESCRIPTION));
        String accountName = NIfromMcConverter.toString(table
            .get(Constants.Attr.ACCOUNT_NAME));
        boolean isSnmpEnabled = NIfromMcConverter.toBoolean(table
            .get(Constants.Attr.SNMP_ENABLED));

        // Array attributes must hold a CtArray; any other CtDataType subtype makes this cast throw
        // ClassCastException.
        String[] snmpManagerIps = NIfromMcConverter.toStringArray((CtArray) table
            .get(Constants.Attr.SNMP_IP));
        boolean isEmailEnabled = NIfromMcConverter.toBoolean(table
            .get(Constants.Attr.EMAIL_ENABLED));
        String[] emailAddresses = NIfromMcConverter.toStringArray((CtArray) table
            .get(Constants.Attr.EMAIL_ADDRESS));
        boolean isEmailRelayEnabled = NIfromMcConverter.toBoolean(table
            .get(Constants.Attr.EMAIL_RELAY_ENABLED));
        String[] emailRelayHostNames = NIfromMcConverter.toStringArray((CtArray) table
            .get(Constants.Attr.EMAIL_RELAY_HOSTNAME));
        String[] emailRelayIps = NIfromMcConverter.toStringArray((CtArray) table
            .get(Constants.Attr.EMAIL_RELAY_IP_ADDRESSES));

        String smtpServer = NIfromMcConverter.toString(table
            .get(Constants.Attr.SMTP_SERVER));
        int smtpPort = NIfromMcConverter.toInteger(table
            .get(Constants.Attr.SMTP_PORT));

        // The security modes are read as plain ints and passed to the constructor unchanged.
        int guiSecurityMode = NIfromMcConverter.toInteger(table
            .get(Constants.Attr.GUI_SECURITY_MODE));

        int niClientSecurityMode = NIfromMcConverter.toInteger(table
            .get(Constants.Attr.CIM_SECURITY_MODE));

        int niServerSecurityMode = NIfromMcConverter.toInteger(table
            .get(Constants.Attr.NI_SERVER_SECURITY_MODE));

        int wui = NIfromMcConverter.toInteger(table
            .get(Constants.Attr.WUI_SECURITY_MODE));

        // Stays null when the SMTP address cannot be built, and the plex is then constructed
        // without SMTP settings.
        NISMTPSettingsImpl smtpSettings = null;

        try
        {

            // InetAddress.getByName may perform a name lookup, so a hostname value can add a DNS
            // round trip to every query.
            NIPortInetAddressImpl address = new NIPortInetAddressImpl(
                InetAddress.getByName(smtpServer), smtpPort);
            smtpSettings = new NISMTPSettingsImpl(address);

        }
        catch (Exception e)
        {

            // Any exception is logged and swallowed, so a bad SMTP entry does not stop the rest of
            // the plex from being returned.
            logger.error("Bad SMTP address: " + smtpServer);
        }

        int numEKMManagers = NIfromMcConverter.toInteger(table
            .get(Constants.Attr.EKM_MANAGERS_SUPPORTED));

        // The argument order must match the NIStoragePlexImpl constructor exactly; several
        // neighbouring arguments share a type, so swapping them would still compile.
        NIStoragePlexImpl nistoragePlexImpl = new NIStoragePlexImpl(primaryUserName,
            primaryUserDescription, accountName, isSnmpEnabled, snmpManagerIps,
            isEmailEnabled, emailAddresses, isEmailRelayEnabled, emailRelayHostNames,
            emailRelayIps, smtpSettings, numEKMManagers, guiSecurityMode,
            niClientSecurityMode, niServerSecurityMode, wui);

        return nistoragePlexImpl;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter#toSelectString(com.ibm.storage.ess.ni.identifiers.NIResourceID)
     */
    public String toSelectString(NIResourceID id) throws NIServerException
    {
        // The id is ignored. The filter is Name= followed by CLASS_NAME in double quotes, the same
        // for every identifier.
        return "Name=\"" + Constants.CLASS_NAME + "\"";
    }

}
