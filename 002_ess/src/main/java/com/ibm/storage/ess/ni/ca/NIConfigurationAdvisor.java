package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIRealExtentDescriptor;
import com.ibm.storage.ess.ni.constants.NIConfigurationConstants;
import com.ibm.storage.ess.ni.constants.NIHostConstants;
import com.ibm.storage.ess.ni.exception.NIConnectionCAException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataType3390;
import com.ibm.storage.ess.ni.option.config.NIDataType3390Extended;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512T10DIF;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520ProtectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520UnprotectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIFBVolumeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeBlocks;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeDS;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeDSESS;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeESS;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeISeriesProtected;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeISeriesUnprotected;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeZSeries;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 *  <b> NIConfigurationAdvisor Class</b>
 *
 *  <BR><BR>
 *
 *  <b>API guide usage information:</b> The purpose of the NIConfigurationAdvisor Class is to provide an interface to
 * access various useful calculations for performing and assisting with configurational tasks.  Unlike the methods in
 * the configuration service, the methods in this class access resources recursively performing several service calls to
 * achieve the results to queries.
 *
 *  <BR>
 */
public class NIConfigurationAdvisor {

    /**
     * Each public query builds a fresh helper advisor around this instance, so helpers reach the
     * services only through the protected getters below. Those getters are never null after
     * construction.
     */
    private static final String CLASS_NAME = "NIConfigurationAdvisor";

    private static final Logger logger = NILoggerFactory.getLogger(NIConfigurationAdvisor.class);

    protected static final String CONNECTION_PROBLEM = "Cannot get the needed services";
    protected static final String INCORRECT_ESS = "EssIDs don't match";
    protected static final String INVALID_SEGMENT_TYPE = "Invalid Extent Type";
    protected static final String NULL_PARAMETER = "Null Parameter";
    protected static final String QUERY_FAILURE = "Query Failure";

    protected static final int UNASSIGNED_RANK_GROUP = -1;
    protected static final int UNDEFINED_ADDGRP_NUMBER = -1;
    protected static final int UNDEFINED_SEGMENT_TYPE = -1;
    protected static final int UNDEFINED_LSS_NUMBER = -1;
    protected static final int UNDEFINED_SSID = -1;
    protected static final int UNDEFINED_VALUE = -1;
    protected static final int UNDEFINED_VOLUME_NUMBER = -1;

    private NIDomainService domainService = null;
    private NIHostConfigurationService hostService = null;
    private NILogicalConfigurationService logicalService = null;
    private NIPhysicalConfigurationService physicalService = null;
    private NIServices services = null;

    protected static final boolean LOG_RETURN_VALUES = true;
    protected static final boolean LOG_RETURN_VALUES_DETAIL = false;

    /**
     * The constructor that takes an NIServices object as an argument used to make calls to the CIM server. @param
     * services any NIServices object.
     * @throws NIParameterInvalidCAException NIConnectionCAException
     * @uml.property name="services" multiplicity="(0 1)"
     */

    public NIConfigurationAdvisor(NIServices services) throws NIParameterInvalidCAException, NIConnectionCAException {

        // The argument is stored before the null check, so the exception can carry the rejected
        // value.
        this.services = services;

        if (this.services == null) {
            throw new NIParameterInvalidCAException(this.services, NIConfigurationAdvisor.NULL_PARAMETER);
        }

        domainService = this.services.getDomainService();
        this.physicalService = this.services.getPhysicalConfigurationService();
        this.logicalService = this.services.getLogicalConfigurationService();
        this.hostService = this.services.getHostConfigurationService();

        // All four services are required up front, so later methods call them without null checks.
        if ((domainService == null) || (physicalService == null) || (logicalService == null) || (hostService == null)) {
            throw new NIConnectionCAException(this.services, NIConfigurationAdvisor.CONNECTION_PROBLEM);
        }
    }

    /**
     * Method getDomainService needs to be documented.
     * @return NIDomainService
     * @uml.property name="domainService"
     */

    protected NIDomainService getDomainService() {
        return domainService;
    }

    /**
     * Method getLogicalService needs to be documented.
     * @return NILogicalConfigurationService
     * @uml.property name="logicalService"
     */

    protected NILogicalConfigurationService getLogicalService() {
        return logicalService;
    }

    /**
     * Method getPhysicalService needs to be documented.
     * @return NIPhysicalConfigurationService
     * @uml.property name="physicalService"
     */

    protected NIPhysicalConfigurationService getPhysicalService() {
        return physicalService;
    }

    /**
     * Method getHostService needs to be documented.
     * @return NIHostConfigurationService
     * @uml.property name="hostService"
     */

    protected NIHostConfigurationService getHostService() {
        return hostService;
    }

    /**
     * Method getServices needs to be documented.
     * @return NIServices
     * @uml.property name="services"
     */

    protected NIServices getServices() {
        return services;
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |           Start Storage Facility Image          |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /**
     * This method returns a List of the RaidTypeInfo_Entry associated with the current ESS. @param essId @return
     * <code>List</code> @exception <code>NIParameterInvalidCAException</code>.
     * @throws NIParameterInvalidCAException
     */
    public List getRaidTypesList(NIESSID essId) throws NIParameterInvalidCAException  {

        // Only a null ID is rejected here; any further validation is left to the storage facility
        // image helper.
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getRaidTypesList()");

        if (essId == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essId, NIConfigurationAdvisor.NULL_PARAMETER);
        }

        NIConfigurationAdvisorStorageFacilityImage efiAdvisor = new NIConfigurationAdvisorStorageFacilityImage(this);

        List listReturn =  efiAdvisor.getRaidTypesList(essId);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getRaidTypesList()");

        return listReturn;

    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |            End Storage Facility Image           |
     ----------------------------------------------------
     ----------------------------------------------------
     */
    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                       Ranks                     |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /**
     * This method returns a List of NIRankClientData objects for the given NIRank objects. @param essId @param ranks
     * @return <code>List</code> @exception <code>
     * NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getRankClientData(NIESSID essId, NIRank[] ranks) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getRankClientData()");

        // Only the array reference is checked; null elements inside it are passed on unchanged.
        // The ESS ID is not checked and not used.
        if (ranks == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIRank[] is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(ranks, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorRank rankAdvisor = new NIConfigurationAdvisorRank(this);
        List listReturn =  rankAdvisor.getRankClientData(ranks);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getRankClientData()");

        return listReturn;
    }

    /**
     * Description for getResourceList(null)
     *
     * @param query
     *            NIConfigQueryResult
     * @return List<?> List must be cast into Object type
     */
    public static List getResourceList(NIConfigQueryResult query) throws NIQueryFailureCAException {
        // A failed query always throws, carrying its code in hex, and also prints that code to
        // standard error. A successful query with no list yields an empty ArrayList, never null. A
        // null query argument fails with a NullPointerException.
        List list = null;
        if (query.isSuccessful()) {
            list = query.getResourceList();
        } else {
            System.err.println("ERROR: NIConfigQueryResult error code: 0x" + Integer.toHexString(query.getCode()));
            throw new NIQueryFailureCAException("Query Failure" + " ERROR: NIConfigQueryResult error code: 0x"
                    + Integer.toHexString(query.getCode()), query.getCode());
        }
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    /**
     * Description for checkAllLSS(essID, ada)
     *
     * @param essID
     *            NIESSID
     * @param ada
     *            NILSS[]
     * @return boolean True if all LSSs belong to the ESS. False if not.
     */

    protected boolean checkAllLSS(NIESSID essID, NILSS[] ada) {
        // An empty array gives true. The scan stops at the first LSS whose ESS differs from essID,
        // and a null array or element throws NullPointerException.
        boolean result = true;
        int i = 0;
        while (i < ada.length) {
            if (!((NILSSID) ada[i].getID()).getESS().equals(essID)) {
                result = false;
                break;
            }
            i++;
        }
        StringBuffer logMessage = new StringBuffer();
        logMessage.append("checkAllLSS(NIExtentPool, NILSS[]) return value: " + result);
        logger.debug_general(logMessage.toString());
        return result;
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                   Start Image Attachments        |
     ----------------------------------------------------
     ----------------------------------------------------
     */
    /**
     * This method returns a list of host attachment objects associated with an ESS. @param essId - NIESSID @return
     * <code>List</code> @exception <code>
     * NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getImageHostAttachments(NIESSID essId) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getImageHostAttachments()");

        if (essId == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essId, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorVolumeGroups VgAdvisor = new NIConfigurationAdvisorVolumeGroups(this);

        List listReturn =  VgAdvisor.getImageHostAttachments(essId);

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getImageHostAttachments()");

        return listReturn;
    }

    /**
     * This method returns the number of unique host attachments. @param imageAttachments
     * NIImageHostAttachment[] @param imageVolumeGroups NIVolumeGroup[] @return <code>int</code> @exception <code>
     * NIParameterInvalidCAException</code>.
     */
    public int getNumberOfHostAttachments(NIImageHostAttachment[] imageAttachments, NIVolumeGroup[] imageVolumeGroups)
            throws NIParameterInvalidCAException {

        // Both arrays must be non-null; their contents are not checked here.
        if (imageAttachments == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIImageHostAttachment[] is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(imageAttachments, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        if (imageVolumeGroups == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolumeGroup[] is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(imageVolumeGroups, NIConfigurationAdvisor.NULL_PARAMETER);
        }

        NIConfigurationAdvisorVolumeGroups VgAdvisor = new NIConfigurationAdvisorVolumeGroups(this);

        return VgAdvisor.getNumberOfHostAttachments(imageAttachments, imageVolumeGroups);
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                 End Image Attachments          |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                   Start LCUs                   |
     ----------------------------------------------------
     ----------------------------------------------------
     */
    /**
     * This method returns an array of the available LCU IDs associated with an ESS Object. @param essId - ESS NIESSID.
     * @return <code>int[]</code> @exception
     * <code>NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException  NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException  NIQueryFailureCAException NIUnknownCAException
     */
    public int[] getAvailableLCUIDs(NIESSID essId) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getAvailableLCUIDs(NIESSID)");

        if (essId == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essId, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorZSeriesLCUs ctLcus = new NIConfigurationAdvisorZSeriesLCUs(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ESSID: " + essId.toString());
        logger.debug_general(logMessage.toString());

        // The result is assumed non-null, because the return-value logging below reads its length.
        int[] rval = ctLcus.getAvailableLCUIDs(essId);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            int len = rval.length;
            logMessage1.append("getAvailableLCUIDs() return values:");
            for (int i = 0; i < len; i++) {
                logMessage1.append(" " + rval[i]);
            }
            logger.debug_general(logMessage1.toString());
        }
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getAvailableLCUIDs(NIESSID)");

        return rval;
    }

    /**
     * This method returns a List of the NILSS objects available for new volumes in the given NIExtentPool.
     * @param ada - NILSS[] @param pool - NIExtentPool. The Extent Pool must not be of FB extent type. @return <code>
     * List</code> @exception <code>NIParameterInvalidCAException NIUnknownCAException</code>.
     * @throws NIParameterInvalidCAException NIUnknownCAException
     */
    public List getAvailableLcusForVolumes(NILSS[] ada, NIExtentPool pool) throws NIParameterInvalidCAException,
            NIUnknownCAException {

        List alcus;

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getAvailableLcusForVolumes(NILSS[], NIExtentPool)");
        if (pool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        // FB pools are rejected; every other extent type, including an unknown one, is passed to
        // the zSeries helper.
        NIExtentType segType = pool.getExtentType();
        if (segType instanceof NIExtentTypeFB) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is instance of NIExtentTypeFB.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.INVALID_SEGMENT_TYPE);
        }

        NIConfigurationAdvisorZSeriesVolumes ctLcus = new NIConfigurationAdvisorZSeriesVolumes(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + ((NIExtentPoolID) pool.getID()).toString());
        logger.debug_general(logMessage.toString());

        // The result is assumed non-null and to hold NILSS elements whose IDs are NILSSID, because
        // the logging loop casts each one.
        alcus = ctLcus.getAvailableLcusForVolumes(ada, pool);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            int len = alcus.size();
            logMessage1.append("getAvailableLcusForVolumes() return values:");
            for (int i = 0; i < len; i++) {
                NILSSID alcsID = (NILSSID) ((NILSS) alcus.get(i)).getID();
                int lcsID = alcsID.getLSSNumber();
                logMessage1.append(" " + lcsID);
            }
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getAvailableLcusForVolumes(NILSS[], NIExtentPool)");

        return alcus;
    }

    /**
     * Description for getAvailableLSSs(null, null)
     *
     * @param ada
     *            NILSS[]
     * @param pool
     *            NIExtentPool
     * @return List
     */
    public List getAvailableLSSs(NILSS[] ada, NIExtentPool pool) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getAvailableLSSs(NILSS[], NIExtentPool)");

        if (pool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.NULL_PARAMETER);
        }

        NIExtentType segType = pool.getExtentType();
        // This is the opposite check to getAvailableLcusForVolumes: only FB pools are accepted
        // here.
        if (!(segType instanceof NIExtentTypeFB)) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is not of type NIExtentTypeFB.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.INVALID_SEGMENT_TYPE);
        }

        NIConfigurationAdvisorOpenSystemVolumes ctLss = new NIConfigurationAdvisorOpenSystemVolumes(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + ((NIExtentPoolID) pool.getID()).toString());
        logger.debug_general(logMessage.toString());

        List listReturn =  ctLss.getAvailableLSSs(ada, pool);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            int len = listReturn.size();
            logMessage1.append("getAvailableLSSs() return values:");
            for (int i = 0; i < len; i++) {
                // The elements are assumed to be NIAvailableLSS; any other type fails this cast
                // with a ClassCastException.
                int lss = ((NIAvailableLSS) (listReturn.get(i))).getLssAddress();
                logMessage1.append(" " + lss);
            }
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getAvailableLSSs(NILSS[], NIExtentPool)");

        return listReturn;
    }

    /**
     *
     * @param extentPool
     *            NIExtentPool
     * @return double representing the storage available for use in the pool.
     */

    public double getAvailableStorageGB(NIExtentPool extentPool) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getAvailableStorageGB(NIExtentPool extentPool)");

        double result = 0;

        if (extentPool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(extentPool, NIConfigurationAdvisor.NULL_PARAMETER);
        }

        NIConfigurationAdvisorExtentPool extentPoolAdv = new NIConfigurationAdvisorExtentPool(this);
        // TRACE
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + ((NIExtentPoolID) extentPool.getID()).toString());
        logger.debug_general(logMessage.toString());

        result =  extentPoolAdv.getAvailableStorageGB(extentPool);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getAvailableStorageGB(NIExtentPool extentPool) return value: " + result);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getAvailableStorageGB(NIExtentPool extentPool)");

        return result;
    }

    /**
     * This method returns the NICKDVolumeType object associated with a NIVolume object. @param ctvol NIVolume @return <code>
     * NICKDVolumeType</code> @exception <code>NIParameterInvalidCAException</code>.
     */
    public NICKDVolumeType getCKDVolumeType(NIVolume ctvol) throws NIParameterInvalidCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getCKDVolumeType()");
        // Only null is rejected; the volume's data type is not checked before it is handed to the
        // zSeries helper.
        if (ctvol == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolume is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(ctvol, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorZSeriesVolumes ctvolume = new NIConfigurationAdvisorZSeriesVolumes(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" VolumeID: " + ((NIVolumeID) ctvol.getID()).toString());
        logger.debug_general(logMessage.toString());

        NICKDVolumeType rval = ctvolume.getCKDVolumeType(ctvol);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getCKDVolumeType()");

        return rval;

    }

    /**
     * This method returns the host types compatible with the particular volume group type. @param VgType NIVolumeGroupType. @return
     * <code>List</code> @exception <code>NIParameterInvalidCAException </code>.
     * @throws NIParameterInvalidCAException
     */
    public List getCompatibleHostTypes(NIVolumeGroupType VgType) throws NIParameterInvalidCAException  {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getCompatibleHostTypes()");

        if (VgType == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolumeGroupType is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(VgType, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorVolumeGroups vgAdv = new NIConfigurationAdvisorVolumeGroups(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" VolumeGroupType: " + VgType.toString());
        logger.debug_general(logMessage.toString());
        List rval = vgAdv.getCompatibleHostTypes(VgType);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getCompatibleHostTypes()");
        return rval;
    }

    /**
     * This method returns the NIFBVolumeType object associated with a NIVolume Object. @param vol - NIVolume
     */
    public NIFBVolumeType getFBVolumeType(NIVolume vol) throws NIParameterInvalidCAException  {

        if (vol == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolume is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(vol, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorOpenSystemVolumes osvolume = new NIConfigurationAdvisorOpenSystemVolumes(this);

        return osvolume.getFBVolumeType(vol);
    }

    /**
     * This method returns a future instance of the extent pool configuration.
     * @param strExtentPoolNickname String - String representing the indicated name. @param type NIExtentType = The
     * appropriate type of extent pool. @param essId - NIESSID uniquely identifying the storage facility image upon
     * which the new NIExtentPool object will reside. @return <code>NIExtentPool</code> @exception <code>
     * NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public NIExtentPool getFutureExtentPool(NIESSID essId, String strExtentPoolNickname, NIExtentType type)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIParameterInvalidCAException, NIQueryFailureCAException,
            NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getFutureExtentPool(NIESSID, String nickName, NIExtentType)");

        // The nickname may be empty, because only null is rejected.
        if (essId == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essId, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        if (strExtentPoolNickname == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("strExtentPoolNickname is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(strExtentPoolNickname, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        if (type == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentType is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(type, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorExtentPool efpAdvisor = new NIConfigurationAdvisorExtentPool(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ESSID: " + essId.toString());
        logMessage.append(" ExtentType: " + type.toString());
        logger.debug_general(logMessage.toString());

        NIExtentPool rval = efpAdvisor.getFutureExtentPool(essId, strExtentPoolNickname, type);

        StringBuffer logMessage1 = new StringBuffer();
        logMessage1.append("getFutureExtentPool(NIESSID, String nickName, NIExtentType) return value: ");
        // The helper may return null, so the logging guards against it.
        logMessage1.append((rval == null) ? "null" : rval.toString());
        logger.debug_general(logMessage1.toString());

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getFutureExtentPool(NIESSID, String nickName, NIExtentType)");
        return rval;
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                   Start Volumes                 |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /**
     * This method returns a List of NIVolumeClientData objects for the given volumes. @param essId - NIESSID
     * @param volumeList - NIVolume[] @param detailed - boolean @return <code>
     * List</code> @exception <code>NIUnavailableServerException NIServerException NIUnsupportedException
     * NIUnauthorizedServerException NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getVolumeClientData(NIESSID essId, NIVolume[] volumeList, boolean detailed)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIParameterInvalidCAException, NIQueryFailureCAException,
            NIUnknownCAException {
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getVolumeClientData()");

        if (essId == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essId, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        if (volumeList == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolume[] is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(volumeList, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorOpenSystemVolumes osvolume = new NIConfigurationAdvisorOpenSystemVolumes(this);

        List listReturn =  osvolume.getVolumeClientData(essId, volumeList, detailed);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getVolumeClientData()");

        return listReturn;
    }

    /**
     * This method returns the recommended maximum custom CKD volume size for the specified NIExtentPool objects. @param
     * pool NIExtentPool. @param spaceEfficient boolean true is SE false if FB. @param lssList - NILSS[] @return <code>int
     * </code> @exception <code>NIServerException, NIQueryFailureCAException, NIParameterInvalidCAException,
     * NIUnknownCAException</code>
     */
    public int getMaxCkdCustomVolSize(NIExtentPool pool, NILSS[] lssList, int numberOfVols, boolean spaceEfficient)
            throws NIServerException, NIQueryFailureCAException, NIParameterInvalidCAException, NIUnknownCAException {

        // TRACE --
        if (pool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIExtentType segType = pool.getExtentType();
        if (segType instanceof NIExtentTypeFB) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is instance of NIExtentTypeFB.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.INVALID_SEGMENT_TYPE);
        }
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getMaxCkdCustomVolSize()");

        NIConfigurationAdvisorZSeriesVolumes sgvpAdvisor = new NIConfigurationAdvisorZSeriesVolumes(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + ((NIExtentPoolID) pool.getID()).toString());
        logMessage.append(" VolQuantity: " + numberOfVols);
        logMessage.append(" SpaceEfficient: " + spaceEfficient);
        logger.debug_general(logMessage.toString());

        // lssList and numberOfVols are forwarded without any check.
        int maxcustsize = sgvpAdvisor.getMaxCkdCustomVolSize(pool, lssList, numberOfVols, spaceEfficient);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getMaxCkdCustomVolSize() return value: " + maxcustsize);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getMaxCkdCustomVolSize()");

        return maxcustsize;
    }

    /**
     * This method returns the maximum custom extended CKD volume size for the specified NIExtentPool objects. @param pool
     * NIExtentPool. @param spaceEfficient boolean true is SE false if FB. @param lssList - NILSS[] @return <code>int</code>
     * @exception <code>NIServerException, NIQueryFailureCAException, NIParameterInvalidCAException,
     * NIUnknownCAException</code>
     */
    public int getMaxCkdExtendedVolSize(NIExtentPool pool, NILSS[] lssList, int numberOfVols, boolean spaceEfficient)
            throws NIServerException, NIQueryFailureCAException, NIParameterInvalidCAException, NIUnknownCAException {

        if (pool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIExtentType segType = pool.getExtentType();
        if (segType instanceof NIExtentTypeFB) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is instance of NIExtentTypeFB.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.INVALID_SEGMENT_TYPE);
        }

        // TRACE --
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getMaxCkdCustomVolSize()");

        NIConfigurationAdvisorZSeriesVolumes sgvpAdvisor = new NIConfigurationAdvisorZSeriesVolumes(this);

        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + ((NIExtentPoolID) pool.getID()).toString());
        logMessage.append(" VolQuantity: " + numberOfVols);
        logMessage.append(" SpaceEfficient: " + spaceEfficient);
        logger.debug_general(logMessage.toString());

        int rval = sgvpAdvisor.getMaxCkdExtendedVolSize(pool, lssList, numberOfVols, spaceEfficient);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getMaxCkdCustomVolSize() return value: " + rval);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getMaxCkdCustomVolSize()");
        return rval;
    }

    /**
     * This method returns a int[] with the next volume numbers available in an LSS. @param lss - NILSSID @param
     * numberOfVolumes - int @return <code>int[]</code> @exception <code>NIUnavailableServerException NIServerException
     * NIUnsupportedException NIUnauthorizedServerException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIQueryFailureCAException NIUnknownCAException
     */
    public int[] getNextVolumeNumber(NILSSID lss, int numberOfVolumes) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIQueryFailureCAException,
            NIUnknownCAException {

        // No argument is validated here; a null LSS ID is only skipped in the trace and then
        // passed on.
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getNextVolumeNumber()");
        NIConfigurationAdvisorOpenSystemVolumes osvolume = new NIConfigurationAdvisorOpenSystemVolumes(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        if (lss != null) {
            logMessage.append(" LSSID: " + lss.toString());
        }
        logger.debug_general(logMessage.toString());

        int[] rval = osvolume.getNextVolumeNumber(lss, numberOfVolumes);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getNextVolumeNumber()");

        return rval;
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                   End Volumes                   |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                   Start Volume Groups           |
     ----------------------------------------------------
     ----------------------------------------------------
     */
    /**
     * This method returns the next available SSID of the storage facility with the indicated NIStorageFacilityID.
     * If none is available the returned integer is -1. @param id - NIStorageFacilityID
     * @return <code>int</code> @exception <code>NIUnavailableServerException NIServerException NIUnsupportedException
     * NIUnauthorizedServerException NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public int getNextAvailableSSID(NIStorageFacilityID id) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getNextAvailableSSID()");

        if (id == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIStorageFacilityID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(id, NIConfigurationAdvisor.NULL_PARAMETER);
        }

        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" StorageFacilityID: " + id.toString());
        logger.debug_general(logMessage.toString());

        // This delegates to the array form with a count of 1 and no preferred SSID. When no SSID
        // is free, the single entry stays -1 and that value is returned.
        int rval = UNDEFINED_VALUE;
        int[] ssids = getNextAvailableSSID(id, 1, UNDEFINED_SSID);

        rval = ssids[0];

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getNextAvailableSSID()");

        return rval;
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                 End Volume Groups               |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |               Start Extent Pool                 |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /**
     * This method returns a List of the NIRanks associated with a particular ExtentPool. @param id - NIExtentPoolID
     * @return <code>List</code> @exception <code>
     * NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getRanksInExtentPool(NIExtentPoolID id) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getRanksInExtentPool()");

        if (id == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPoolID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(id, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorExtentPool advisor = new NIConfigurationAdvisorExtentPool(this);
        // TRACE
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + id.toString());
        logger.debug_general(logMessage.toString());

        List rval = advisor.getRanksInExtentPool(id);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            int len = rval.size();
            logMessage1.append("getRanksInExtentPool() return value: " + len + " ranks");
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getRanksInExtentPool()");
        return rval;
    }

    /**
     * This method returns the amount of storage reserved in GB associated with the NIExtentPool Object. @param
     * extentPool NIExtentPool @return <code>double</code> @exception <code>NIUnavailableServerException NIServerException
     * NIUnsupportedException NIUnauthorizedServerException NIParameterInvalidCAException NIQueryFailureCAException
     * NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public double getReservedStorageGB(NIExtentPool extentPool) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getReservedStorageGB(NIExtentPool extentPool)");

        // The -1 initial value is always overwritten by the helper's result or left behind by an
        // exception.
        double result = UNDEFINED_VALUE;

        if (extentPool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(extentPool, NIConfigurationAdvisor.NULL_PARAMETER);
        }

        NIConfigurationAdvisorExtentPool eApool = new NIConfigurationAdvisorExtentPool(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        // The whole pool's toString is logged here, not its ID as in the sibling methods.
        logMessage.append(" ExtentPoolID: " + extentPool.toString());
        logger.debug_general(logMessage.toString());

        result =  eApool.getReservedStorageGB(extentPool);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getReservedStorageGB(NIExtentPool extentPool) return value: " + result);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getReservedStorageGB(NIExtentPool extentPool)");

        return result;
    }

    /**
     * This method returns the storageSize, given in blocks or cylinders depending on the indicated NIDataType, in GB.
     * @param storageSize long @param dataType DataType @return <code>double</code> @exception <code>
     * NIParameterInvalidCAException</code>.
     * @throws NIParameterInvalidCAException
     */
    public double getStorageInGB(long storageSize, NIDataType dataType) throws NIParameterInvalidCAException  {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getStorageInGB()");
        StringBuffer logMessage = new StringBuffer();
        // TRACE
        logMessage.append(" StorageSize: " + storageSize);

        // A dataType of null or of an unlisted type falls back to the 712140 multiplier, the same
        // as 3380.
        double result = 0.0;

        if (dataType != null) {
            // TRACE
            logMessage.append(" DataType: " + dataType.toString());
            if (dataType instanceof NIDataTypeBlock512 ||
                dataType instanceof NIDataTypeBlock512T10DIF ||
                dataType instanceof NIDataTypeBlock520Protected ||
                dataType instanceof NIDataTypeBlock520Unprotected ||
                dataType instanceof NIDataTypeBlock520ProtectedVarSize ||
                dataType instanceof NIDataTypeBlock520UnprotectedVarSize) {
                // Each branch casts the byte product to long before dividing, so every branch
                // divides a long byte count by the same constant. Example: 2097152 blocks times
                // 512 gives 1073741824 bytes before the division.
                result = (storageSize * 512L) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
            } else if (dataType instanceof NIDataType3380) {
                result = (storageSize * 712140L) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
            } else if (dataType instanceof NIDataType3390) {
                // 3390 and 3390 Extended share the 849960 multiplier.
                result = (storageSize * 849960L) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
            } else if (dataType instanceof NIDataType3390Extended) {
                result = (storageSize * 849960L) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
            } else {
                result = (storageSize * 712140L)
                / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
            }
        } else { // null data treatment
            result = (storageSize * 712140L) / NIConfigurationConstants.BYTES_IN_ONE_GB_BIN;
        }
        logger.debug_general(logMessage.toString());

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getStorageInGB( ) return value: " + result);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getStorageInGB()");

        return result;
    }

    /**
     * This method returns the total amount of storage in GB associated with the indicated ESS. @param essID - NIESSID
     * @return <code>double</code> @exception <code>
     * NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public double getTotalStorageGB(NIESSID essID) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getTotalStorageGB(NIESSID ess)");

        double result = 0;

        if (essID == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essID, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorStorageFacilityImage efiAdvisor = new NIConfigurationAdvisorStorageFacilityImage(this);
        // TRACE
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ESSID: " + essID.toString());
        logger.debug_general(logMessage.toString());

        result =  efiAdvisor.getTotalStorageGB(essID);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getTotalStorageGB(NIESSID ess) return value: " + result);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getTotalStorageGB(NIESSID ess)");

        return result;
    }

    /**
     * This method returns the total amount of storage in GB in the indicated NIExtentPool object. @param
     * extentPool - NIExtentPool @return <code>double</code> @exception <code>NIUnavailableServerException
     * NIServerException NIUnsupportedException NIUnauthorizedServerException NIParameterInvalidCAException
     * NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public double getTotalStorageGB(NIExtentPool extentPool) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        double result = 0;

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getTotalStorageGB(NIExtentPool extentPool)");

        if (extentPool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(extentPool, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorExtentPool eApool = new NIConfigurationAdvisorExtentPool(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + ((NIExtentPoolID) extentPool.getID()).toString());
        logger.debug_general(logMessage.toString());

        result =  eApool.getTotalStorageGB(extentPool);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getTotalStorageGB(NIExtentPool extentPool) return value: " + result);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getTotalStorageGB(NIExtentPool extentPool)");

        return result;
    }

    /**
     * This method returns a List of the volume groups associated with the indicated NIVolume. @param id - NIVolumeID @return <code>
     * List</code> @exception <code>NIUnavailableServerException NIServerException NIUnsupportedException
     * NIUnauthorizedServerException NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getVolumeGroups(NIVolumeID id) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getVolumeGroups()");

        if (id == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolumeID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(id, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorOpenSystemVolumes osvolume = new NIConfigurationAdvisorOpenSystemVolumes(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" Volume: " + id.toString());
        logger.debug_general(logMessage.toString());

        List rval = osvolume.getVolumeGroups(id);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getVolumeGroups()");

        return rval;
    }

    /**
     * This method returns the appropriate NIVolumeGroupType object associated with the NIHostType. @param type -
     * NIHostType. @return <code>NIVolumeGroupType</code> @exception <code>
     * NIParameterInvalidCAException</code>.
     * @throws NIParameterInvalidCAException
     */
    public NIVolumeGroupType getVolumeGroupType(NIHostType type) throws NIParameterInvalidCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getVolumeGroupType()");
        if (type == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIHostType is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(type, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorVolumeGroups volGrpAdv = new NIConfigurationAdvisorVolumeGroups(this);

        NIVolumeGroupType rval = volGrpAdv.getVolumeGroupType(type);

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getVolumeGroupType()");

        return rval;
    }

    /**
     * This method returns a List of NIVolume objects associated with the indicated NIVolumeGroup. @param id - VolumeGroupID @return <code>
     * List</code> @exception <code>NIUnavailableServerException NIServerException NIUnsupportedException
     * NIUnauthorizedServerException NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getVolumes(NIVolumeGroupID id) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getVolumes(NIVolumeGroupID)");
        if (id == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolumeGroupID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(id, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorVolumeGroups volGrp = new NIConfigurationAdvisorVolumeGroups(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" VolumeGroupID: " + id.toString());
        logger.debug_general(logMessage.toString());

        List rval = volGrp.getVolumes(id);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getVolumes(NIVolumeGroupID)");

        return rval;
    }

    /**
     * This method returns the volumes of the particular volume group for a particular device type. @param volGrp - NIVolumeGroupID @param
     * nidevice - DeviceType. @return <code>List</code> @exception <code>NIUnavailableServerException NIServerException
     * NIUnsupportedException NIUnauthorizedServerException NIParameterInvalidCAException NIQueryFailureCAException
     * NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getVolumes(NIVolumeGroupID volGrp, NIDeviceType nidevice) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        List vol_list;

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getVolumes(NIVolumeGroupID, NIDeviceType)");

        if (volGrp == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolumeGroupID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(volGrp, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorVolumeGroups volGrpAdv = new NIConfigurationAdvisorVolumeGroups(this);

        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" VolumeGroupID: " + volGrp.toString());
        logger.debug_general(logMessage.toString());

        vol_list = volGrpAdv.getVolumes(volGrp, nidevice);

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getVolumes(NIVolumeGroupID, NIDeviceType)");

        return vol_list;
    }

    /**
     * This method returns a List of the NIExtentPoolClientData for the indicated essID object. The List includes the
     * listed extent pools within the ESS. @param essId NIESSID - uniquely identifying the storage facility image
     * object. @param extentPools [NIExtentPool] - an array of the extent pools. @return <code>List</code> @exception <code>
     * NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getExtentPoolClientData(NIESSID essId, NIExtentPool[] extentPools) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {
        // The public form always asks for detailed client data.
        return getExtentPoolClientData(essId, extentPools, true);
    }

    private List getExtentPoolClientData(NIESSID essId, NIExtentPool[] extentPools, boolean detailed)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIParameterInvalidCAException, NIQueryFailureCAException,
            NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getExtentPoolClientData()");
        if (essId == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essId, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        if (extentPools == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool[] is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(extentPools, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorExtentPool ctextentPool = new NIConfigurationAdvisorExtentPool(this);

        List rval = ctextentPool.getExtentPoolClientData(essId, extentPools, detailed);
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getExtentPoolClientData()");

        return rval;
    }

    /**
     * This method returns a List of the NIVolumeClientData for the indicated Volume Objects and essID. @param essId -
     * NIESSID @param volumes - NIVolume[] @return <code>List</code>
     * @exception <code>NIUnavailableServerException NIServerException NIUnsupportedException
     * NIUnauthorizedServerException NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    public List getVolumeClientData(NIESSID essId, NIVolume[] volumes) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getVolumeClientData()");

        if (essId == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIESSID is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(essId, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        if (volumes == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolume[] is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(volumes, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        NIConfigurationAdvisorOpenSystemVolumes osvolume = new NIConfigurationAdvisorOpenSystemVolumes(this);

        // Non-detailed client data.
        List rval = osvolume.getVolumeClientData(essId, volumes, false);

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getVolumeClientData()");

        return rval;
    }

    /**
     * This method returns the next available SSIDs of the storage facility, starting after the lowest SSID in use (or
     * at preferredID if given) and wrapping around to 1. Entries for which no SSID is available are set to -1.
     * @param id - NIStorageFacilityID @param numberOfLCUIDs - int @param preferredID - int @return <code>int[]</code>
     * @exception <code>
     * NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIParameterInvalidCAException NIQueryFailureCAException NIUnknownCAException
     */
    protected int[] getNextAvailableSSID(NIStorageFacilityID id, int numberOfLCUIDs, int preferredID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIParameterInvalidCAException, NIQueryFailureCAException,
            NIUnknownCAException {

        // SSIDs index straight into a 65536-slot table. The search for free SSIDs runs only below
        // 65280, and the wrap-around part starts at 1, so 0 is never handed out.
        int maximumSalesLCU = 65280;
        int[] occupiedLCUIDS = new int[65536];
        int lcuStartingPoint = 65536;
        int ssidAlreadyInUse = -1;
        // Slots left unfilled stay at -1, so callers must check every entry, not just the length.
        int[] rvalAvailableLCUIDS = new int[numberOfLCUIDs];
        Arrays.fill(rvalAvailableLCUIDS, UNDEFINED_SSID);
        List lstExistingLSSs = getExistingLSSs(id);
        // The list is copied into a Vector so that sorting never reorders the list returned by the
        // query. A null result counts as no LSSs.
        Vector vecExistingLSSs = (lstExistingLSSs == null) ? new Vector() : new Vector(lstExistingLSSs);
        int lssListSize = vecExistingLSSs.size();

        // With no existing LSSs, numbers are handed out consecutively from 1 or from preferredID,
        // without the 65280 bound or any occupancy check. Example: preferredID 10 with a count of
        // 3 gives 10, 11, 12.
        if (lssListSize == 0) { // No LCUs in place etc.
            int counter = (preferredID == UNDEFINED_SSID) ? 1 : preferredID;
            int i = 0;
            while (i < numberOfLCUIDs) {
                rvalAvailableLCUIDS[i] = counter++;
                i++;
            }
            return rvalAvailableLCUIDS;
        }
        // Mark every SSID as free
        Arrays.fill(occupiedLCUIDS, UNDEFINED_SSID);
        // Sort the existing LSSs by SSID
        Collections.sort(vecExistingLSSs, new Comparator() {
            public int compare(Object o1, Object o2) {
                int rv = 0;
                NILSS o1Val = (NILSS) o1;
                NILSS o2Val = (NILSS) o2;

                // Subtraction is used as the comparison. This assumes SSIDs fit the 0 to 65535
                // table, so the difference cannot overflow.
                rv = ((NILSSID) o1Val.getID()).getSSID() - ((NILSSID) o2Val.getID()).getSSID();
                return rv;
            }
        });

        // The lowest SSID in use determines the starting place
        int lastIndex = 0;

        for (int i = 0; i < lssListSize; i++) {
            // Any SSID outside 0 to 65535 would throw ArrayIndexOutOfBoundsException here.
            lastIndex = ((NILSSID) (((NILSS) vecExistingLSSs.get(i)).getID())).getSSID();
            if (i == 0) {
                // Because the list is sorted, element 0 holds the lowest SSID. The search starts
                // one past it unless preferredID overrides it.
                lcuStartingPoint = (preferredID == UNDEFINED_SSID) ? lastIndex + 1 : preferredID;
            }
            // put the index on the occupiedLCUIDs as in use
            if (occupiedLCUIDS[lastIndex] == UNDEFINED_SSID) {
                occupiedLCUIDS[lastIndex] = lastIndex;
            }
        }

        // Look from the starting point up to the maximum,
        // then from 1 up to the starting point.
        int ssidsFound = 0;
        // A starting point of 65279 or higher skips the upper range and goes straight to the
        // wrap-around search. Example: in-use SSIDs 5, 6 and 9 with no preference give a start of
        // 6; asking for 2 returns 7 and 8, and further requests continue at 10 and then wrap to 1
        // through 4.
        if (lcuStartingPoint < maximumSalesLCU - 1) {
            for (int k = lcuStartingPoint; k < maximumSalesLCU; k++) {
                if (ssidsFound >= numberOfLCUIDs) {
                    break;
                }
                if (occupiedLCUIDS[k] == ssidAlreadyInUse) {
                    rvalAvailableLCUIDS[ssidsFound] = k;
                    ssidsFound++;
                }
            }
        }
        if (ssidsFound < numberOfLCUIDs) {
            // The wrap-around stops before the starting point, so with a preferredID the SSIDs
            // from preferredID up to 65279 are not revisited.
            for (int k = 1; k < lcuStartingPoint; k++) {
                if (ssidsFound >= numberOfLCUIDs) {
                    break;
                }
                if (occupiedLCUIDS[k] == ssidAlreadyInUse) {
                    rvalAvailableLCUIDS[ssidsFound] = k;
                    ssidsFound++;
                }
            }
        }
        return rvalAvailableLCUIDS;
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |                 Singular Query Routines         |
     ----------------------------------------------------
     ----------------------------------------------------
     */

    /**
     * This method returns a List of the NILSS associated with the storage facility. @param id - NIStorageFacilityID @return <code>
     * List</code> @exception <code>NIUnavailableServerException NIServerException NIUnsupportedException
     * NIUnauthorizedServerException NIQueryFailureCAException NIUnknownCAException</code>.
     * @throws NIUnavailableServerException NIServerException NIUnsupportedException NIUnauthorizedServerException
     * NIQueryFailureCAException NIUnknownCAException
     */
    protected List getExistingLSSs(NIStorageFacilityID id) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIParameterInvalidCAException,
            NIQueryFailureCAException, NIUnknownCAException {

        List lstESSs = null;

        NIConfigQueryResult resESSs = null;

        try {
            // A NullPointerException from the service call is rethrown as NIUnknownCAException
            // carrying its text.
            resESSs = domainService.getESSs(id);
        } catch (NullPointerException e) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append(e.toString());
            logger.debug_general(logMessage.toString());
            throw new NIUnknownCAException(logMessage.toString());
        }
        // A result with code 0 and a null list is not an error; it leaves the list null, so the
        // method returns null.
        if (resESSs.getCode() == 0 && resESSs.getResourceList() != null) {
            lstESSs = resESSs.getResourceList();
        } else if (resESSs.getCode() != 0) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("Query Failure getESSs " + resESSs.getCode());
            logger.debug_general(logMessage.toString());
            throw new NIQueryFailureCAException(logMessage.toString());
        }
        List lstLogicalSubsystems = null;
        NIESSID essID = null;
        NIConfigQueryResult resLCUs = null;
        int numESSs = 0;
        if (lstESSs != null) {
            numESSs = lstESSs.size();
        }
        // Each pass adds that ESS's LSSs to lstLogicalSubsystems, so the result holds the LSSs of
        // every ESS. An ESS whose query returns code 0 with no list adds nothing.
        // With no ESSs the result is null.
        for (int i = 0; i < numESSs; i++) { // All ESSs
            NIESS ess = (NIESS) lstESSs.get(i);
            essID = null;
            try {
                essID = (NIESSID) ess.getID();
                resLCUs = logicalService.getLogicalSubsystems(essID);
            } catch (NullPointerException e) {
                StringBuffer logMessage = new StringBuffer();
                logMessage.append(e.toString());
                logger.debug_general(logMessage.toString());
                throw new NIUnknownCAException(logMessage.toString());
            }
            if (resLCUs.getCode() == 0 && resLCUs.getResourceList() != null) {
                if (lstLogicalSubsystems == null) {
                    lstLogicalSubsystems = new ArrayList();
                }
                lstLogicalSubsystems.addAll(resLCUs.getResourceList());
            } else if (resLCUs.getCode() != 0) {
                StringBuffer logMessage = new StringBuffer();
                logMessage.append("Query Failure getLogicalSubsystems " + resLCUs.getCode());
                logger.debug_general(logMessage.toString());
                // Unlike the getESSs failure above, this exception carries only the generic
                // QUERY_FAILURE text, not the code. The code appears only in the debug log.
                throw new NIQueryFailureCAException(QUERY_FAILURE);
            }
        }
        return lstLogicalSubsystems;
    }

    /**
     * Description for getImageArraySites(storageFacilityId)
     *
     * @param storageFacilityId
     *            NIESSID
     * @return NIArraySite[]
     */
    protected NIArraySite[] getImageArraySites(NIESSID storageFacilityId) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIQueryFailureCAException,
            NIUnknownCAException {

        List arraySiteList = null;
        NIConfigQueryResult query = null;
        NIArraySite[] asArray;

        try {
            query = logicalService.getArraySites(storageFacilityId);
        } catch (NullPointerException e) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append(e.toString());
            logger.debug_general(logMessage.toString());
            throw new NIUnknownCAException(logMessage.toString());
        }

        // A null list with code 0 becomes an empty array, so callers never get null.
        if (query.getCode() == 0 && query.getResourceList() != null) {
            arraySiteList = query.getResourceList();
        } else if (query.getCode() != 0) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("Query Failure getArraySites " + query.getCode());
            logger.debug_general(logMessage.toString());
            throw new NIQueryFailureCAException(logMessage.toString());
        }
        if (arraySiteList != null) {
            asArray = (NIArraySite[]) arraySiteList.toArray(new NIArraySite[0]);
        } else {
            asArray = new NIArraySite[0];
        }

        return asArray;
    }

    /**
     * Description for getImageArrays(storageFacilityId)
     *
     * @param storageFacilityId
     *            NIESSID
     * @return NIArray[]
     */
    protected NIArray[] getImageArrays(NIESSID storageFacilityId) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException, NIQueryFailureCAException,
            NIUnknownCAException {

        List arrayList = null;
        NIConfigQueryResult query = null;
        NIArray[] array;

        try {
            query = logicalService.getArrays(storageFacilityId);
        } catch (NullPointerException e) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append(e.toString());
            logger.debug_general(logMessage.toString());
            throw new NIUnknownCAException(logMessage.toString());
        }

        // Same contract as getImageArraySites: failure codes throw, and a missing list gives an
        // empty array.
        if (query.getCode() == 0 && query.getResourceList() != null) {
            arrayList = query.getResourceList();
        } else if (query.getCode() != 0) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("Query Failure getArrays " + query.getCode());
            logger.debug_general(logMessage.toString());
            throw new NIQueryFailureCAException(logMessage.toString());
        }
        if (arrayList != null) {
            array = (NIArray[]) arrayList.toArray(new NIArray[0]);
        } else {
            array = new NIArray[0];
        }

        return array;
    }

    /**
     * Description for getImageRanks(essID)
     *
     * @param essID
     *            NIESSID
     * @return NIRank[]
     */
    protected NIRank[] getImageRanks(NIESSID essID) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException, NIQueryFailureCAException, NIUnknownCAException {

        List rankList = null;
        NIConfigQueryResult query = null;
        NIRank[] array;

        try {
            query = logicalService.getRanks(essID);
        } catch (NullPointerException e) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append(e.toString());
            logger.debug_general(logMessage.toString());
            throw new NIUnknownCAException(logMessage.toString());
        }

        // Same contract as getImageArraySites: failure codes throw, and a missing list gives an
        // empty array.
        if (query.getCode() == 0 && query.getResourceList() != null) {
            rankList = query.getResourceList();
        } else if (query.getCode() != 0) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("Query Failure getRanks " + query.getCode());
            logger.debug_general(logMessage.toString());
            throw new NIQueryFailureCAException(logMessage.toString());
        }
        if (rankList != null) {
            array = (NIRank[]) rankList.toArray(new NIRank[0]);
        } else {
            array = new NIRank[0];
        }

        return array;
    }

    /**
     * Returns the port profiles built from the host info table.
     *
     * @return List of NIPortProfile objects
     */
    public List getPortProfiles() {
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getPortProfiles()");
        List list = new Vector();

        // Number of rows in the host info table
        int profilesSize = 29;
        // Rows 0 to 28 of the host info table are read: column 2 as the name and columns 3 and 4
        // as the port limits. A non-numeric limit throws NumberFormatException and no partial list
        // is returned.
        for (int i = 0; i < profilesSize; i++) {
            String name = NIHostConstants.getHostInfo(i, 2);
            int min_ports = Integer.parseInt(NIHostConstants.getHostInfo(i, 3));
            int max_ports = Integer.parseInt(NIHostConstants.getHostInfo(i, 4));
            NIPortProfile port = new NIPortProfile(name, min_ports, max_ports);
            list.add(port);
        }
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getPortProfiles()");

        return list;
    }

    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |        Class utilities methods                  |
     ----------------------------------------------------
     ----------------------------------------------------
     */
    /*
     ----------------------------------------------------
     ----------------------------------------------------
     |        Conversion routines
     ----------------------------------------------------
     ----------------------------------------------------
     */
    /**
     * Converts the specified quantity of 512-byte blocks into gigabytes.
     * @param blockCount represents the quantity of 512-byte blocks in the volume. @param binaryGB The 2nd parameter
     * defines the conversion method. If true, binary conversion factor is used (GiB). If false, decimal conversion factor
     * is used (GB).
     * @return the calculated gigabytes. Any fraction is truncated.
     */
    public int convertBlocksToGB(long blockCount, boolean binaryGB) {
        // The fraction is truncated. The cast to int would wrap for results above
        // Integer.MAX_VALUE gigabytes.
        return (int) (((blockCount * 512L) /
               (binaryGB ? (long) NIConfigurationConstants.BYTES_IN_ONE_GB_BIN : (long) NIConfigurationConstants.BYTES_IN_ONE_GB_DEC)));
    }

    /**
     * This method converts a quantity of gigabytes into a quantity of 512-byte blocks.
     * @param gigabyteCount represents the quantity of gigabytes to convert into blocks.
     * @param fBinary The 2nd parameter defines the conversion method. If true, binary conversion factor is used
     * (GiB). If false, decimal conversion factor is used (GB).
     * @return the calculated blocks, rounded up to a multiple of 64.
     */
    public long convertGBToBlocks(int gigabyteCount, boolean fBinary) {
        // The int count is widened before multiplying so the byte count is computed in long.
        // Adding 63 and dividing by 64 rounds up to a multiple of 64 blocks. Example: a raw count
        // of 100 blocks becomes (100 + 63) / 64 * 64 = 128.
        return (((long) gigabyteCount * (fBinary ? (long) NIConfigurationConstants.BYTES_IN_ONE_GB_BIN : (long) NIConfigurationConstants.BYTES_IN_ONE_GB_DEC) /
               512L + (64L - 1L)) / 64L) * 64L;
    }

    /**
     * This method converts a quantity of 512-byte blocks into a quantity of gigabytes with 1 Decimal Place, rounded
     * half up.
     * @param blockCount represents the quantity of 512-byte blocks in the volume.
     * @param fBinary The 2nd parameter defines the conversion method. If true, binary conversion factor is used
     * (GiB). If false, decimal conversion factor is used (GB).
     * @return the calculated gigabyte.
     */
    public double convertBlocksToDoubleGB(long blockCount, boolean fBinary) {
        double rawGigaBytes = (blockCount * 512L) /
                              (fBinary ? NIConfigurationConstants.BYTES_IN_ONE_GB_BIN : NIConfigurationConstants.BYTES_IN_ONE_GB_DEC);
        // The quotient is rounded half up to one decimal place through BigDecimal.
        BigDecimal bigD = new BigDecimal(rawGigaBytes);

        return bigD.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * This method converts a quantity of gigabytes into a quantity of 512-byte blocks.
     * @param gigByteCount represents the quantity of gigabytes to convert into blocks.
     * @param fBinary The 2nd parameter defines the conversion method. If true, binary conversion factor is used
     * (GiB). If false, decimal conversion factor is used (GB).
     * @return long blocks. Rounded up to a multiple of 64.
     */
    public long convertDoubleGBToBlocks(double gigByteCount, boolean fBinary) {
        double rawBlockCount = (gigByteCount * (fBinary ? NIConfigurationConstants.BYTES_IN_ONE_GB_BIN : NIConfigurationConstants.BYTES_IN_ONE_GB_DEC) /
                                512L);

        // The cast truncates any fractional block before rounding up to 64. Example: 100.9 raw
        // blocks becomes 100, which then rounds up to 128.
        return ((((long) rawBlockCount) + (64L - 1L)) / 64L) * 64L;
    }

    /**
     * This method converts a quantity of extents into a quantity of binary gigabytes for both FB and CKD
     * volumes. With FB (open systems) volumes extents map directly to GiB values. CKD extents are 0.88104 GiB each.
     * Other extent types give 0.
     * @param extentCount represents the quantity of extents for FB and CKD volumes
     * @return the calculated binary gigabyte count.
     */
    public double convertExtentsToBinaryGB(long extentCount, NIExtentType type) {

        double conversionFactor = 0.0;
        // Example: 10 CKD extents give 8.8104, and 10 FB extents give 10.0. A null or other extent
        // type gives 0.0.
        if (type instanceof NIExtentTypeCKD) {
            conversionFactor = 0.88104;
        } else if (type instanceof NIExtentTypeFB) {
            conversionFactor = 1.0;
        }
        return (double) extentCount * conversionFactor;
    }

    /**
     * This method converts a quantity of extents into a quantity of ZSeries cylinders. Each extent represents 1113
     * ZSeries cylinders.
     * @param extentCount represents the quantity of extents for ZSeries volumes
     * @return the calculated cylinder count for ZSeries volumes .
     */
    public long convertExtentsToCylinders(long extentCount) {
        // Example: 3 extents give 3339 cylinders.
        return extentCount * 1113L;
    }

    /**
     * This returns null for any data type outside the listed groups, and a null volume throws
     * NullPointerException.
     */
    public NIVolumeSizeType getVolumeSizeType(NIVolume ctvol) {
        NIVolumeSizeType rval = null;

        NIDataType dt = ctvol.getDataType();
        long capacity = ctvol.getCapacity();

        if (dt instanceof NIDataType3380 ||
            dt instanceof NIDataType3390 ||
            dt instanceof NIDataType3390Extended) {
            rval = NIVolumeSizeTypeZSeries.Option;
        } else if (dt instanceof NIDataTypeBlock520Protected ||
                 dt instanceof NIDataTypeBlock520ProtectedVarSize) {
            rval = NIVolumeSizeTypeISeriesProtected.Option;
        } else if (dt instanceof NIDataTypeBlock520Unprotected ||
                 dt instanceof NIDataTypeBlock520UnprotectedVarSize) {
            rval = NIVolumeSizeTypeISeriesUnprotected.Option;
        } else if (dt instanceof NIDataTypeBlock512 ||
                 dt instanceof NIDataTypeBlock512T10DIF) {
            // need to check if volume size is possible as a DS volume size
            // or ESS volume size.
            if (capacity % NIConfigurationConstants.BLOCKS_IN_ONE_GB_BIN == 0) {
                // check if its a DS or DS/ESS size
                int blocksInGigaBytes = convertBlocksToGB(capacity, true);
                if (blocksInGigaBytes == 457 ||
                    blocksInGigaBytes == 914) {
                    rval = NIVolumeSizeTypeDSESS.Option;
                } else {
                    rval = NIVolumeSizeTypeDS.Option;
                }
            } else {
                // check if its a valid block size
                long Byte100MBlock = ((((capacity + 1l) * 512l) / NIConfigurationConstants.BYTES_PER_100_MB_DEC) * NIConfigurationConstants.BYTES_PER_100_MB_DEC) / 512l;
                long rawMiniGigaBytes = (Byte100MBlock + (64L - 1L)) / 64L;
                long blocksMiniGigaBytes = rawMiniGigaBytes * 64L;
                if (capacity == blocksMiniGigaBytes/* divisible by 100 MB */) {
                    rval = NIVolumeSizeTypeESS.Option;
                } else {
                    rval = NIVolumeSizeTypeBlocks.Option;
                }
            }
        }
        return rval;
    }

    /**
     * This accepts every value; it always returns true.
     */
    public boolean validateVolumeSizeDS(int GB) {
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "validateVolumeSizeDS( " + GB + " )");
        logger.debug_general("Returning true.");
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "validateVolumeSizeDS( " + GB + " )");
        return true;
    }

    /**
     * This accepts every value; it always returns true.
     */
    public boolean validateVolumeSizeESS(double GB) {
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "validateVolumeSizeESS( " + GB + " )");
        logger.debug_general("Returning true.");
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "validateVolumeSizeESS( " + GB + " )");
        return true;
    }

    /**
     * This accepts every value; it always returns true.
     */
    public boolean validateVolumeSizeBlocks(long Blocks) {
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "validateVolumeSizeBlocks( " + Blocks + " )");
        logger.debug_general("Returning true.");
        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "validateVolumeSizeBlocks( " + Blocks + " )");
        return true;
    }

    public double getMaxVolumeCapacity(NIExtentPool pool, int numVols, NIVolumeSizeType volSizeType, boolean SE)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIParameterInvalidCAException, NIQueryFailureCAException,
            NIUnknownCAException {
        logger.enter(NIConfigurationAdvisor.CLASS_NAME, "getMaxVolumeSize()");
        if (pool == null) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is null.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.NULL_PARAMETER);
        }
        // A null size type fails all three instanceof tests and is rejected. The rejection reports
        // the pool and the extent-type message.
        if ((volSizeType instanceof NIVolumeSizeTypeDS) == false &&
            (volSizeType instanceof NIVolumeSizeTypeESS) == false &&
            (volSizeType instanceof NIVolumeSizeTypeBlocks) == false) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIVolumeSizeType is invalid.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.INVALID_SEGMENT_TYPE);
        }
        NIExtentType segType = pool.getExtentType();
        // Only FB pools are accepted, matching the open-system size types allowed above.
        if (segType instanceof NIExtentTypeFB == false) {
            StringBuffer logMessage = new StringBuffer();
            logMessage.append("NIExtentPool is not instance of NIExtentTypeFB.");
            logMessage.append("  Throwing invalid parameter exception.");
            logger.debug_general(logMessage.toString());
            throw new NIParameterInvalidCAException(pool, NIConfigurationAdvisor.INVALID_SEGMENT_TYPE);
        }

        NIConfigurationAdvisorOpenSystemVolumes sgvpAdvisor = new NIConfigurationAdvisorOpenSystemVolumes(this);
        // TRACE --
        StringBuffer logMessage = new StringBuffer();
        logMessage.append(" ExtentPoolID: " + ((NIExtentPoolID) pool.getID()).toString());
        logMessage.append(" VolQuantity: " + numVols);
        logMessage.append(" VolSizeType: " + volSizeType);
        logMessage.append(" SpaceEfficient: " + SE);
        logger.debug_general(logMessage.toString());

        double maxsize = sgvpAdvisor.getMaxVolumeCapacity(pool, numVols, volSizeType, SE);

        if (NIConfigurationAdvisor.LOG_RETURN_VALUES) {
            StringBuffer logMessage1 = new StringBuffer();
            logMessage1.append("getMaxVolumeSize() return value: " + maxsize);
            logger.debug_general(logMessage1.toString());
        }

        logger.exit(NIConfigurationAdvisor.CLASS_NAME, "getMaxVolumeSize()");

        return maxsize;
    }

    public long convertVolumeSizeToBlocks(double volCapacity, NIVolumeSizeType volSizeType)
            throws NIParameterInvalidCAException {
        long rval = 0;
        long l_volCapacity = 0;
        
        if (volSizeType instanceof NIVolumeSizeTypeDS) {
            // whole gigabytes only
            l_volCapacity = (long) volCapacity * NIConfigurationConstants.BLOCKS_IN_ONE_GB_BIN;
        } else if (volSizeType instanceof NIVolumeSizeTypeESS) {
            // The ESS capacity is taken in decimal GB and rounded up to a multiple of 64 blocks.
            long rawBlockCount = ((((long) (volCapacity * NIConfigurationConstants.BYTES_IN_ONE_GB_DEC)) / 512L) +
                                  (64L - 1L));
            l_volCapacity = ((rawBlockCount / 64L) * 64L);
        }
        else {
            // Any other size type, including null, is read as a block count and truncated.
            l_volCapacity = (long) volCapacity;
        }
        // The absolute value makes a negative capacity come out positive rather than being
        // rejected.
        rval = Math.abs(l_volCapacity);
        
        return rval;
    }
    
    public static long convertCylindersToExtents(long lNumCyls){
        // This rounds up. Example: 1113 cylinders give 1 extent, and 1114 give 2.
        return (long) Math.ceil(lNumCyls / 1113.0);
    }

    public static long convertExtentsToBlocks(long lNumExtents){
    	// Each extent holds 2097152 blocks.
    	return lNumExtents * 2097152L;
    }

    public static long convertExtentsToBlocksMethod(long extentCount) {
      // This multiplies and does no overflow check.
      return extentCount * 2097152L;
    }

    public static long convertBlocksToExtentsMethod(long blockCount) {
      // round up to units of 128 blocks, then to extents of 16384 such units
      return ((blockCount + (128L - 1L)) / 128L + (16384L - 1L)) / 16384L;
    }

    /**
     * Returns the extent pool name, or an empty string if it is null.
     * @param extentPoolName String @param extentPoolNumber int @return <code>String</code>
     */

    public static String decoratePoolName(String extentPoolName, int extentPoolNumber) {
        // The pool number does not affect the result.
        if (extentPoolName == null) {
            extentPoolName = "";
        }
        return extentPoolName;
    }

    /**
     * Method decorateVolumeName.
     *
     * @param volName
     *            String
     * @param vol
     *            NIVolumeID
     * @return String, empty if volName is null
     */
    public static String decorateVolumeName(String volName, NIVolumeID vol) {

        // The volume ID does not affect the result.
        if (volName == null) {
            volName = "";
        }

        return volName;
    }

    /**
     * @param fe_vol the volume ID
     * @return String the LSS and volume numbers as upper case hex, two digits each
     */
    public static String getVolIDStr(NIVolumeID fe_vol) {

        // The LSS is zero-padded to two hex digits only when it is below 16. Values above 0xFF
        // give longer strings.
        int iLss = fe_vol.getLSS().getLSSNumber();
        String zeros = "00";
        String strLss = Integer.toHexString(iLss);
        if (iLss < 16) {
            strLss = zeros.substring(1, 2) + strLss;
        }

        String strVol = Integer.toHexString(fe_vol.getVolNumber());
        // The loop limit is recomputed as strVol grows, so a one-digit volume gets one leading
        // zero. Example: LSS 1 and volume 10 give "010A".
        for (int i = 0; i < (zeros.length() - strVol.length()); i++) {
            strVol = zeros.substring(0, 1) + strVol;
        }

        return (strLss + strVol).toUpperCase();
    }

    public static double getOverProvisionRatio(NIExtentDescriptorsResult extentDescriptors, NIExtentPool extentPool) {
        // The ratio is truncated to two decimals and capped at 65565. Example: a raw ratio of
        // 1.237 gives 1.23. The sentinel -1 passes through unchanged.
        return Math.min(Math.floor(getRawOverProvisionRatio(extentDescriptors, extentPool) * 100) / 100F, 65565.0d);
    }

    public static double getRawOverProvisionRatio(NIExtentDescriptorsResult extentDescriptors, NIExtentPool extentPool) {
      //-> if ese min and ese max limit are the same the over-provisioning ratio is -1.00.
      //-> if totalRealCapOfExtentPool is zero then represent over-provisioning ratio as -1.00.
      //-> if the sum of repository and real physical extents allocated on volume repository equals totalRealCapOfExtentPool
      //-> represent the over provision ratio as 65565.00 -- that is to say impossibly large

    	//Get the real extent stuff
      NIRealExtentDescriptor realExtentDescriptor =
          extentDescriptors.getRealExtentDescriptor();

      //Get the virtual extents allocated on ESE volumes
      long capacityExtentsOnStandardVolumes =
          extentDescriptors.getVirtualExtentDescriptor().getCapAllocatedVirExtsOnESE();

      //Get the quantity of extents allocated on standard volumes
      long realExtentsOnStandardVolumes =
          realExtentDescriptor.getCapAllocatedRealExtsOnSTD();

      //Get the ceiling for real extents allocated for the entire pool.
      long totalRealExtentPoolCapacity =
          realExtentDescriptor.getTotalRealCapOfExtentPool();

      //Get the ceiling for real extents allocated to the repository.
      long totalRepRealExtentPoolCapacity =
          realExtentDescriptor.getSizeOfRepository();

      //Get the real extents allocated as a virtual space repository.
      long realExtentsOnVirtualSpaceRepository =
          realExtentDescriptor.getCapAllocatedRealExtsOnVRs();
 
      double rawOverProvisionRatio = 0;
      
      // Equal ESE min and max limits take priority over every capacity test and give -1.
      if (extentPool.getEseMaxLimit() == extentPool.getEseMinLimit()) {
        rawOverProvisionRatio = -1;
      }
      else if (totalRealExtentPoolCapacity == 0) {
    	  rawOverProvisionRatio = -1;
      } else if (totalRepRealExtentPoolCapacity +
                 realExtentsOnVirtualSpaceRepository ==
                 totalRealExtentPoolCapacity) {
        rawOverProvisionRatio = 65565;
      } else {
    	  // Example: 200 ESE extents plus 100 standard extents, with a pool of 500 less 150
    	  // repository and 50 VR extents, give 300 / 300 = 1.0.
    	  rawOverProvisionRatio = (double) (capacityExtentsOnStandardVolumes +
    			  realExtentsOnStandardVolumes) /
              (totalRealExtentPoolCapacity - totalRepRealExtentPoolCapacity -
               realExtentsOnVirtualSpaceRepository);
      }
      return rawOverProvisionRatio;
    }

    public static double getRepOverProvisionRatio(NIExtentDescriptorsResult extentDescriptors) {
      // The same truncation and cap apply as in getOverProvisionRatio, and -1 is preserved.
      return Math.min(Math.floor(getRawRepOverProvisionRatio(extentDescriptors) * 100) / 100F, 65565.0d);
    }

    public static double getRawRepOverProvisionRatio(NIExtentDescriptorsResult extentDescriptors) {
      NIRealExtentDescriptor realEsd = extentDescriptors.getRealExtentDescriptor();
      double overProvisionRatio = 0;
      long volumeCapacity = extentDescriptors.getVirtualExtentDescriptor().getCapAllocatedVirExtsOnTSE();
      long repositoryCapacity = realEsd.getSizeOfRepository();
      // A repository size of zero yields -1 instead of dividing. Example: 300 TSE virtual extents
      // over a repository of 100 give 3.0.
      if (repositoryCapacity == 0) {
        overProvisionRatio = -1;
      } else {
        overProvisionRatio = (double) volumeCapacity / (double) repositoryCapacity;
      }
      return overProvisionRatio;
    }

    public static double getESEOverProvisionRatio(NIExtentDescriptorsResult extentDescriptors,
        NIExtentPool extentPool) {
      // If the raw value is positive infinity, the 65565 cap applies. A NaN result passes through
      // Math.min as NaN.
      return Math.min(Math.floor(getRawESEOverProvisionRatio(extentDescriptors, extentPool) * 100) / 100F, 65565.0d);
    }

    public static double getRawESEOverProvisionRatio(NIExtentDescriptorsResult extentDescriptors, NIExtentPool extentPool) {
      //Get the real extent stuff
      NIRealExtentDescriptor realExtentDescriptor =
          extentDescriptors.getRealExtentDescriptor();

      //Get the virtual extents allocated on ESE volumes
      long capacityExtentsOnESEVolumes =
          extentDescriptors.getVirtualExtentDescriptor().getCapAllocatedVirExtsOnESE();

      //Get the ceiling for real extents allocated for the entire pool.
      long totalRealExtentPoolCapacity =
          realExtentDescriptor.getTotalRealCapOfExtentPool();

      double rawOverProvisionRatio = 0;

      //If eseMin and eseMax limits are the same
      if (extentPool.getEseMaxLimit() == extentPool.getEseMinLimit()) { //If esemax is zero
        // A limit of zero would divide by zero, so the 65565 cap is returned instead.
        if (extentPool.getEseMaxLimit() == 0) { //then represent the ratio as impossibly large
          rawOverProvisionRatio = 65565;
        } else { //otherwise relate the ESE capacity to the pool capacity times the ESE limit
          // A zero pool capacity with a nonzero limit makes the double division give infinity or
          // NaN rather than throw. Example: 400 extents over 1000 times a limit of 2 give 0.2.
          rawOverProvisionRatio =
              capacityExtentsOnESEVolumes / ( (double) totalRealExtentPoolCapacity *
                                (double) extentPool.getEseMaxLimit());
        }
      } else {
    	  rawOverProvisionRatio = -1;
      }
      return rawOverProvisionRatio;
    }

}
