package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.event.extensions.NIVolMapToHostSeExtractor;
import com.ibm.storage.ess.ni.event.extensions.NIVolMapToPortSeExtractor;
import com.ibm.storage.ess.ni.event.extensions.NIVolUnmapFromHostSeExtractor;
import com.ibm.storage.ess.ni.event.extensions.NIVolUnmapFromPortSeExtractor;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;

import java.util.Calendar;

/**
 * Represents the system events of a specified ESS
 */
public interface NISystemEvent {

    /** severity: unknown */
    public static final int SEVERITY_UNKNOWN = 0;

    /** severity: information */
    public static final int SEVERITY_INFORMATION = 1;

    /** severity: warning */
    public static final int SEVERITY_WARNING = 2;

    /** severity: error */
    public static final int SEVERITY_ERROR = 3;

    /** severity: inactive warning */
    public static final int SEVERITY_INACTIVE_WARNING = 4;

    /** severity: inactive error */
    public static final int SEVERITY_INACTIVE_ERROR = 5;

    /**
     * Returns the ID of the system event.
     * 
     * @return the system event ID
     */
    public NISystemEventID getID();

    /**
     * Returns the ESSID of the storage system this event belongs to.
     * 
     * @return the ESSID of the storage system
     */
    public NIESSID getESSID();

    /**
     * Returns the event type of this event.
     * 
     * @return the event type
     */
    public int getEventType();

    /**
     * Returns the severity level of the event, one of the SEVERITY_ constants.
     * 
     * @return the severity level
     */
    public int getSeverity();

    /**
     * Returns the timestamp of the event
     * 
     * @return the timestamp
     */
    public Calendar getTime();

    /**
     * Returns the time the event was last updated
     * 
     * @return the last updated timestamp
     */
    public Calendar getLastUpdatedTime();

    /**
     * Returns the event parameter specified by the event parameter index. The indices for each event type are the
     * PARA_ constants of the nested interface for that type.
     * 
     * @param indexOfPara index of the event parameter
     * 
     * @return the event parameter
     */
    public Object getParameter(int indexOfPara);

    /**
     * Returns the event parameter specified by the event parameter index in formatted String represent. The indices
     * for each event type are the PARA_ constants of the nested interface for that type.
     * 
     * @param indexOfPara index of the event parameter
     * 
     * @return the event parameter in formatted String represent.
     */
    public String getFormattedParam(int indexOfPara);

    /**
     * Returns the concrete {@link NISystemEvent} class of this event instance.
     * 
     * @return the concrete {@link NISystemEvent} class of this event instance.
     * 
     */
    public Class getEventClass();

    /**
     * Returns the auto deactivated status of this system event.
     * 
     * @return the auto deactivated status, true if this system event is auto deactivated.
     */
    public boolean isAutoDeactivated();

    /**
     * Whether this event is for internal use by the framework only.
     * 
     * @return true if this event is for internal use by the framework only.
     */
    public boolean isInternalEvent();

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface GroupedVolumeUnmappedFromUnassignedHostPort {
        /**
         * Grouped types sit at 1000 and above, clear of the single-event types, which stop at 239
         * before the 997 to 999 block. Each TYPE must stay unique across the whole interface,
         * because an event's getEventType() is matched against these values.
         */
        public static final int TYPE = 1003;

        /** extractor class used for this grouped event */
        public static final Class EXTRACTOR = NIVolUnmapFromPortSeExtractor.class;

        /**
         * The PARA_ values are positions passed to getParameter and getFormattedParam, counted
         * from 0. Renumbering or inserting one moves every later parameter for this type.
         */
        public static final int PARA_WWPN = 0;
        public static final int PARA_NUM_VOLS = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface GroupedVolumeUnmappedFromHost {
        /**
         * 1002 pairs with the unmap-from-host extractor. The map and unmap host groups share the
         * same three parameter slots.
         */
        public static final int TYPE = 1002;

        /** extractor class used for this grouped event */
        public static final Class EXTRACTOR = NIVolUnmapFromHostSeExtractor.class;

        public static final int PARA_HOSTID = 0;
        public static final int PARA_NUM_VOLS = 1;
        /**
         * Grouped host events carry a third slot that the port variants (1003 and 1001) lack.
         * Index 2 is therefore valid only for the host forms.
         */
        public static final int PARA_NUMHOSTSACCESSING = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface GroupedVolumeMappedToUnassignedHostPort {
        /**
         * 1001 is the map counterpart of 1003, with the same two parameter slots.
         */
        public static final int TYPE = 1001;

        /** extractor class used for this grouped event */
        public static final Class EXTRACTOR = NIVolMapToPortSeExtractor.class;

        public static final int PARA_WWPN = 0;
        public static final int PARA_NUM_VOLS = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface GroupedVolumeMappedToHost {
        /**
         * 1000 is the lowest grouped type. It pairs with the map-to-host extractor.
         */
        public static final int TYPE = 1000;

        /** extractor class used for this grouped event */
        public static final Class EXTRACTOR = NIVolMapToHostSeExtractor.class;

        public static final int PARA_HOSTID = 0;
        public static final int PARA_NUM_VOLS = 1;
        public static final int PARA_NUMHOSTSACCESSING = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface EncryptionGroupDisabled {
        public static final int TYPE = 239;

        public static final int PARA_SYSTEMNAME = 0;
        public static final int PARA_ID = 1;
        public static final int PARA_NEW_STATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface EncryptionGroupCertificateUpdated {
        public static final int TYPE = 238;

        public static final int PARA_SYSTEMNAME = 0;
        public static final int PARA_ID = 1;
        public static final int PARA_OLD_CERTIFICATE = 2;
        public static final int PARA_NEW_CERTIFICATE = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IPPEncryptionGroupCreated {
        public static final int TYPE = 237;

        public static final int PARA_SYSTEMNAME = 0;
        public static final int PARA_ID = 1;
        public static final int PARA_LABEL1 = 2;
        public static final int PARA_LABEL2 = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface EncryptionGroupCreated {
        public static final int TYPE = 236;

        public static final int PARA_SYSTEMNAME = 0;
        public static final int PARA_ID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HardwareResourceRemoved {
        /**
         * This type is internal, and it also clears a list of other event types.
         */
        public static final int TYPE = 235;

        /**
         * IS_INTERNAL_EVT is declared only on some types. Where it is absent, nothing in this
         * interface sets it false; isInternalEvent() is the per-instance answer.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_DISPLAY_ID = 0;

        /**
         * The ten types listed here are the state-changed events of hardware resources. The
         * entries are plain TYPE constants from other nested interfaces, so the order of
         * declarations does not matter. They resolve as compile-time constants, for example
         * DACardStateChanged.TYPE is 16. The trailing comma before the brace is legal Java and
         * adds no element.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { DACardStateChanged.TYPE,
                DriveStateChanged.TYPE, HMCStateChanged.TYPE, IOPortStateChanged.TYPE,
                NodeStateChanged.TYPE, DCUPSStateChanged.TYPE, StorageSystemStateChanged.TYPE,
                StorageEnclosureStateChanged.TYPE, HACardStateChanged.TYPE, IOEnclosureStateChanged.TYPE, };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface AuthenticationPolicyLocalAdminChanged {
        /**
         * Numbering continues downward from 239 in declaration order. That order is not strictly
         * numeric elsewhere in this file.
         */
        public static final int TYPE = 234;

        public static final int PARA_POLICY_NAME = 0;
        public static final int PARA_LOCAL_ADMIN_ENABLED = 1;
        public static final int PARA_LOCAL_ADMIN_NAME = 2;

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LoginMessageSetting {
        public static final int TYPE = 233;

        public static final int PARA_LOGIN_PROMPT = 0;
        public static final int PARA_PROMPT_MESSAGE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface SystemCallHomeCompleted {
        public static final int TYPE = 232;

        public static final int PARA_CALLHOME_RESULT = 0;
        public static final int PARA_PROBLEM_NUM = 1;
        public static final int PARA_REFERENCE_CODE = 2;
        public static final int PARA_SE_TEXT = 3;

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface SystemCustomerNotificationClosed {
        public static final int TYPE = 231;

        /**
         * Internal events are flagged for framework use, not for display. This one also names the
         * notification and call-home-completed types (230 and 232) in its clear list.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_PROBLEM_NUM = 0;

        /**
         * A closed notification lists both the open notification and its call-home result, so it
         * ties to two types.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { SystemCustomerNotification.TYPE,
                SystemCallHomeCompleted.TYPE, };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface SystemCustomerNotification {
        public static final int TYPE = 230;

        /**
         * Parameter order differs from SystemCallHomeCompleted: here PARA_PROBLEM_NUM is 0, while
         * there PARA_CALLHOME_RESULT is 0. Do not share index constants between the two.
         */
        public static final int PARA_PROBLEM_NUM = 0;
        public static final int PARA_REFERENCE_CODE = 1;
        public static final int PARA_CALLHOME_RESULT = 2;
        public static final int PARA_SE_TEXT = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolMergeCompleted {
        public static final int TYPE = 229;

        public static final int PARA_SOURCE_POOL_ID = 0;
        public static final int PARA_TARGET_POOL_ID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolCapacityChangedInDetail {
        public static final int TYPE = 228;

        /**
         * Internal event; the extent descriptor at index 2 follows the volume count at index 1.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_POOLID = 0;
        public static final int PARA_VOLUME_COUNT = 1;
        public static final int PARA_EXTENT_DESCRIPTOR = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolOverProvisionedESERepositoryCapacityStatusChanged {
        public static final int TYPE = 227;

        public static final int PARA_POOLID = 0;
        public static final int PARA_NEWSTATUS = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolESERepositoryThresholdModified {
        public static final int TYPE = 226;

        public static final int PARA_POOLID = 0;
        public static final int PARA_THRESHPERCENTAGE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolESERepositoryCapacityStatusChanged {
        public static final int TYPE = 225;

        public static final int PARA_POOLID = 0;
        public static final int PARA_OLDSTATUS = 1;
        public static final int PARA_NEWSTATUS = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ESERepositoryResizedOnPool {
        public static final int TYPE = 224;

        public static final int PARA_POOLID = 0;
        public static final int PARA_OLDREPCAP = 1;
        public static final int PARA_NEWREPCAP = 2;
        public static final int PARA_EXTENTTYPE = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ESERepositoryRemovedFromPool {
        public static final int TYPE = 223;

        public static final int PARA_POOLID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ESERepositoryCreatedOnPool {
        public static final int TYPE = 222;

        public static final int PARA_POOLID = 0;
        public static final int PARA_REPCAP = 1;
        public static final int PARA_EXTENTTYPE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LparNodeNetworkStatusChanged {
        /**
         * Types 203 to 221 are not used in this interface. Any new type there must still avoid
         * every value listed here.
         */
        public static final int TYPE = 202;

        public static final int PARA_LPAR0_STATUS = 0;
        public static final int PARA_LPAR1_STATUS = 1;
        public static final int PARA_ESSID = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostPortStateChanged {
        public static final int TYPE = 201;

        public static final int PARA_WWPN = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
        public static final int PARA_HOST_PORT_ID = 3;

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayRemoved {
        public static final int TYPE = 200;

        public static final int PARA_ARRAYSITEID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayInstalled {
        public static final int TYPE = 199;

        public static final int PARA_ARRAYID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserFailedLoginAndLocked {
        public static final int TYPE = 198;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_LOGINFAILEDREASON = 1;
        public static final int PARA_ATTEMPTNUMBER = 2;

        /**
         * A locked user after failed login is tied to earlier UserLoginFailed events (127) through
         * this list.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { UserLoginFailed.TYPE };

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface AliasRemovedForBaseVolume {
        public static final int TYPE = 197;

        public static final int PARA_VOLID = 0;
        public static final int PARA_LSSID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface AliasCreatedForBaseVolume {
        public static final int TYPE = 196;

        public static final int PARA_VOLID = 0;
        public static final int PARA_LSSID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface StorageSystemCustomerNotification {
        /**
         * Deprecated per-resource notification types, 155 to 195, all use the same five leading
         * slots after the resource ID. Index 0 is always the resource's own ID.
         */
        public static final int TYPE = 195;

        public static final int PARA_STORAGESYSTEMID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
        /**
         * Only this deprecated storage-system variant has a sixth slot, at index 5.
         */
        public static final int PARA_NAME = 5;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface StorageSystemCallHomeComplete {
        public static final int TYPE = 194;

        public static final int PARA_STORAGESYSTEMID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RackStateChanged {
        public static final int TYPE = 193;

        public static final int PARA_RACKID = 0;
        public static final int PARA_OLD_STATE = 1;
        public static final int PARA_NEW_STATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface IOPortCustomerNotification {
        public static final int TYPE = 192;

        public static final int PARA_IOPORTID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface IOPortCallHomeComplete {
        public static final int TYPE = 191;

        public static final int PARA_IOPORTID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IOEnclosureStateChanged {
        public static final int TYPE = 190;

        public static final int PARA_IOENCLOSUREID = 0;
        public static final int PARA_OLD_STATE = 1;
        public static final int PARA_NEW_STATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IOEnclosureReplaced {
        /**
         * 187 sits below 188, 189 and 190, which are declared elsewhere in this interface. The
         * values are not in declaration order, so check for duplicates by value, not by position.
         */
        public static final int TYPE = 187;

        public static final int PARA_IOENCLOSUREID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface IOEnclosureCustomerNotification {
        public static final int TYPE = 186;

        public static final int PARA_IOENCLOSUREID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface IOEnclosureCallHomeComplete {
        public static final int TYPE = 185;

        public static final int PARA_IOENCLOSUREID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface DACardReplaced {
        public static final int TYPE = 184;

        public static final int PARA_DACARDID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface DACardCustomerNotification {
        public static final int TYPE = 183;

        public static final int PARA_DACARDID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface DACardCallHomeComplete {
        public static final int TYPE = 182;

        public static final int PARA_DACARDID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface BSMReplaced {
        public static final int TYPE = 181;

        /**
         * The BSM and RPC card replace, notification and call-home types are flagged internal,
         * unlike the matching types for other hardware.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_BSMID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface BSMCustomerNotification {
        public static final int TYPE = 180;

        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_BSMID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface BSMCallHomeComplete {
        public static final int TYPE = 179;

        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_BSMID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RpcCardReplaced {
        public static final int TYPE = 178;

        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_RPCCARDID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface RpcCardCustomerNotification {
        public static final int TYPE = 177;

        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_RPCCARDID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface RpcCardCallHomeComplete {
        public static final int TYPE = 176;

        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_RPCCARDID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface DCUPSReplaced {
        public static final int TYPE = 175;

        public static final int PARA_DCUPSID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface DCUPSCustomerNotification {
        public static final int TYPE = 174;

        public static final int PARA_DCUPSID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface DCUPSCallHomeComplete {
        public static final int TYPE = 173;

        public static final int PARA_DCUPSID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HACardStateChanged {
        /**
         * 189 is declared here, between types 175 and 169, out of numeric order.
         * HardwareResourceRemoved refers to it through HACardStateChanged.TYPE.
         */
        public static final int TYPE = 189;

        public static final int PARA_HACARDID = 0;
        public static final int PARA_OLD_STATE = 1;
        public static final int PARA_NEW_STATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HACardReplaced {
        /**
         * Types 170 to 172 are not used.
         */
        public static final int TYPE = 169;

        public static final int PARA_HACARDID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface HACardCustomerNotification {
        public static final int TYPE = 168;

        public static final int PARA_HACARDID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface HACardCallHomeComplete {
        public static final int TYPE = 167;

        public static final int PARA_HACARDID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface DriveReplaced {
        public static final int TYPE = 166;

        public static final int PARA_DRIVEID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface DriveCustomerNotification {
        public static final int TYPE = 165;

        public static final int PARA_DRIVEID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface DriveCallHomeComplete {
        public static final int TYPE = 164;

        public static final int PARA_DRIVEID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface StorageEnclosureStateChanged {
        /**
         * 188 is declared here, out of numeric order, and is also referenced by
         * HardwareResourceRemoved.
         */
        public static final int TYPE = 188;

        public static final int PARA_STORAGEENCLOSUREID = 0;
        public static final int PARA_OLD_STATE = 1;
        public static final int PARA_NEW_STATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface StorageEnclosureReplaced {
        public static final int TYPE = 163;

        public static final int PARA_STORAGEENCLOSUREID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface StorageEnclosureCustomerNotification {
        public static final int TYPE = 162;

        public static final int PARA_STORAGEENCLOSUREID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface StorageEnclosureCallHomeComplete {
        public static final int TYPE = 161;

        public static final int PARA_STORAGEENCLOSUREID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HMCReplaced {
        public static final int TYPE = 160;

        public static final int PARA_HMCID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface HMCCustomerNotification {
        public static final int TYPE = 159;

        public static final int PARA_HMCID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface HMCCallHomeComplete {
        public static final int TYPE = 158;

        public static final int PARA_HMCID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface NodeReplaced {
        public static final int TYPE = 157;

        public static final int PARA_NODEID = 0;
        public static final int PARA_OLD_RESOURCE_LOCATION_CODE = 1;
        public static final int PARA_NEW_RESOURCE_LOCATION_CODE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface NodeCustomerNotification {
        public static final int TYPE = 156;

        public static final int PARA_NODEID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface NodeCallHomeComplete {
        public static final int TYPE = 155;

        public static final int PARA_NODEID = 0;
        public static final int PARA_CALLHOME_RESULT = 1;
        public static final int PARA_PROBLEM_NUM = 2;
        public static final int PARA_REFERENCE_CODE = 3;
        public static final int PARA_SE_TEXT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolOverProvisionedTSERepositoryCapacityStatusChanged {
        public static final int TYPE = 154;

        public static final int PARA_POOLID = 0;
        public static final int PARA_NEWSTATUS = 1;

        /**
         * The two over-provisioned status types and PoolCapacityStatusChanged name each other in a
         * chain: 154 lists 153, 153 lists 81, and 81 lists 153. The lists can refer to each other
         * in a cycle.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { PoolOverProvisionedCapacityStatusChanged.TYPE };

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolOverProvisionedCapacityStatusChanged {
        public static final int TYPE = 153;

        public static final int PARA_POOLID = 0;
        public static final int PARA_NEWSTATUS = 1;

        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { PoolCapacityStatusChanged.TYPE };

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface Warmstart {
        public static final int TYPE = 152;

        public static final int PARA_NAME = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeVOLSERset {
        public static final int TYPE = 151;

        public static final int PARA_VOLID = 0;
        public static final int PARA_VOLSER = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeUnmappedFromUnassignedHostPort {
        public static final int TYPE = 150;

        public static final int PARA_VOLID = 0;
        public static final int PARA_WWPN = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeUnmappedFromHost {
        public static final int TYPE = 149;

        public static final int PARA_VOLID = 0;
        public static final int PARA_HOSTID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeUnmappedAsSANBootVolumeFromHost {
        public static final int TYPE = 148;

        public static final int PARA_VOLID = 0;
        public static final int PARA_HOSTORCLUSTERNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeStateChanged {
        /**
         * This is one of the few types that also defines its own value set for the state
         * parameters.
         */
        public static final int TYPE = 147;

        public static final int PARA_VOLID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;

        /**
         * The STATE_ codes are values carried in PARA_PREVIOUSSTATE and PARA_NEWSTATE, not
         * parameter indices and not severities. They run from 1 to 28 with no zero; unknown is 28,
         * not 0.
         */
        public static final int STATE_PINNED = 1;
        public static final int STATE_READ_ONLY = 2;
        public static final int STATE_INACCESSIBLE = 3;
        public static final int STATE_VIRTUAL_SPACE_FAULT = 4;
        public static final int STATE_DATA_LOSS = 5;
        public static final int STATE_ARRAY_FAILED = 6;
        public static final int STATE_ARRAY_REPAIRING = 7;
        public static final int STATE_ARRAY_REPAIRED = 8;
        public static final int STATE_GLOBAL_METADATA = 9;
        public static final int STATE_GLOBAL_METADATA_INACCESSIBLE = 10;
        public static final int STATE_GLOBAL_METADATA_LOST = 11;
        public static final int STATE_NVS_DATA_INACCESSIBLE = 12;
        public static final int STATE_NORMAL = 13;
        public static final int STATE_CONFIGURING = 14;
        public static final int STATE_RECONFIGURING = 15;
        public static final int STATE_DECONFIGURING = 16;
        public static final int STATE_MERGING = 17;
        public static final int STATE_MIGRATING = 18;
        public static final int STATE_MIGRATING_CANCELED = 19;
        public static final int STATE_MIGRATING_PAUSED = 20;
        public static final int STATE_MIGRATION_ERROR = 21;
        public static final int STATE_CONFIGURATION_ERROR = 22;
        public static final int STATE_RECONFIGURATION_ERROR = 23;
        public static final int STATE_DECONFIGURATION_ERROR = 24;
        public static final int STATE_TRANSPOSITION_ERROR = 25;
        public static final int STATE_CONFIGURATION_PENDING = 26;
        public static final int STATE_CONFIGURATION_PENDING_ERROR = 27;
        public static final int STATE_UNKNOWN = 28;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeRenamed {
        public static final int TYPE = 146;

        public static final int PARA_VOLID = 0;
        public static final int PARA_OLDDISPLAYNAME = 1;
        public static final int PARA_NEWDISPLAYNAME = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeReinitializeStarted {
        public static final int TYPE = 145;

        public static final int PARA_VOLID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeReinitializeComplete {
        public static final int TYPE = 144;

        public static final int PARA_VOLID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeRedistributeStarted {
        public static final int TYPE = 143;

        public static final int PARA_VOLID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeMovementToAnotherPoolStarted {
        /**
         * 142 is not used.
         */
        public static final int TYPE = 141;

        public static final int PARA_VOLID = 0;
        public static final int PARA_OLDPOOLID = 1;
        public static final int PARA_NEWPOOLID = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeMigrationUpdate {
        public static final int TYPE = 140;

        /**
         * Internal; the total and migrating capacities are at indices 1 and 2.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_VOLID = 0;
        public static final int PARA_TOTALCAP = 1;
        public static final int PARA_CAPMIGRATING = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeMappedToUnassignedHostPort {
        public static final int TYPE = 139;

        public static final int PARA_VOLID = 0;
        public static final int PARA_WWPN = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeMappedToHost {
        public static final int TYPE = 138;

        public static final int PARA_VOLID = 0;
        public static final int PARA_HOSTID = 1;
        public static final int PARA_LUNID = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeMappedAsSANBootVolumeToHost {
        public static final int TYPE = 137;

        public static final int PARA_VOLID = 0;
        public static final int PARA_HOSTORCLUSTERNAME = 1;
        public static final int PARA_LUNID = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeFinishedCapacityMigration {
        public static final int TYPE = 136;

        public static final int PARA_VOLID = 0;
        public static final int PARA_TARGETPOOLID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeExpanded {
        public static final int TYPE = 135;

        public static final int PARA_VOLID = 0;
        public static final int PARA_NEWCAP = 1;
        public static final int PARA_DATATYPE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeDeleted {
        public static final int TYPE = 134;

        public static final int PARA_VOLID = 0;

        /**
         * Deleting a volume ties it to its VolumeStateChanged events (147).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { VolumeStateChanged.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface VolumeCreated {
        public static final int TYPE = 133;

        public static final int PARA_VOLID = 0;
        public static final int PARA_CAP = 1;
        public static final int PARA_LSS = 2;
        public static final int PARA_POOL = 3;
        public static final int PARA_SAM = 4;
        public static final int PARA_EAM = 5;
        public static final int PARA_DATATYPE = 6;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserUnlocked {
        public static final int TYPE = 132;

        public static final int PARA_USERNAME = 0;

        /**
         * Unlock, password change, user deletion and policy reset (132, 129, 122, 65) all point at
         * the same locked-user type, 198.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { UserFailedLoginAndLocked.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserRoleofUserModified {
        public static final int TYPE = 131;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_OLDROLE = 1;
        public static final int PARA_NEWROLE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserResourceScopeModified {
        public static final int TYPE = 130;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_OLD_SCOPE = 1;
        public static final int PARA_NEW_SCOPE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserPasswordModified {
        public static final int TYPE = 129;

        public static final int PARA_USERNAME = 0;

        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { UserFailedLoginAndLocked.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserPasswordExpired {
        public static final int TYPE = 128;

        public static final int PARA_USERNAME = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserLoginFailed {
        public static final int TYPE = 127;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_REASON = 1;
        public static final int PARA_LOCKED = 2;
        public static final int PARA_ATTEMPTNUMBER = 3;
        public static final int PARA_POLICY = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserLoggedOn {
        public static final int TYPE = 126;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_ROLE = 1;
        public static final int PARA_SCOPE = 2;
        public static final int PARA_IP = 3;
        public static final int PARA_APPLICATION = 4;
        public static final int PARA_APPLEVEL = 5;
        public static final int PARA_POLICY = 6;
        public static final int PARA_USER_IP = 7;
        public static final int PARA_HMC_ID = 8;
        /**
         * UserLoggedOn has ten slots, 0 to 9. Logoff has eight and drops role and scope, so the
         * user IP sits at 7 here but at 5 in UserLoggedOff.
         */
        public static final int PARA_CLIENT_ID = 9;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserLoggedOff {
        public static final int TYPE = 125;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_IP = 1;
        public static final int PARA_APPLICATION = 2;
        public static final int PARA_APPLEVEL = 3;
        public static final int PARA_POLICY = 4;
        public static final int PARA_USER_IP = 5;
        public static final int PARA_HMC_ID = 6;
        public static final int PARA_CLIENT_ID = 7;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserLocked {
        public static final int TYPE = 124;

        public static final int PARA_USERNAME = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserDisconnected {
        public static final int TYPE = 123;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_IP = 1;
        public static final int PARA_APPLICATION = 2;
        public static final int PARA_APPLEVEL = 3;
        public static final int PARA_POLICY = 4;
        public static final int PARA_REASON = 5;
        public static final int PARA_ORIGINATOR = 6;
        /**
         * In UserDisconnected the user IP is at 7, after the reason and originator slots.
         */
        public static final int PARA_USER_IP = 7;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserDeleted {
        public static final int TYPE = 122;

        public static final int PARA_USERNAME = 0;

        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { UserFailedLoginAndLocked.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UserCreated {
        public static final int TYPE = 121;

        public static final int PARA_USERNAME = 0;
        public static final int PARA_ROLE = 1;
        public static final int PARA_SCOPE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UnassignedHostPortModified {
        public static final int TYPE = 120;

        public static final int PARA_WWPN = 0;
        public static final int PARA_NEW_LBS = 1;
        public static final int PARA_NEW_ADDRDISCOVERY = 2;
        public static final int PARA_NEW_PROFILE = 3;
        public static final int PARA_NEW_HOSTTYPE = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UnassignedHostPortDeleted {
        public static final int TYPE = 119;

        public static final int PARA_WWPN = 0;

        /**
         * A deleted unassigned port is tied to its modified events (120).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { UnassignedHostPortModified.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UnassignedHostPortCreated {
        public static final int TYPE = 118;

        public static final int PARA_WWPN = 0;
        public static final int PARA_LBS = 1;
        public static final int PARA_ADDRDISCOVERY = 2;
        public static final int PARA_PROFILE = 3;
        public static final int PARA_HOSTTYPE = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface UnassignedHostPortAssignedtoHost {
        public static final int TYPE = 117;

        public static final int PARA_WWPN = 0;
        public static final int PARA_HOSTID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface TSEVolumeChangedAllocatedCapacity {
        public static final int TYPE = 116;

        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_VOLID = 0;
        public static final int PARA_TOTALCAP = 1;
        public static final int PARA_ALLOCCAP = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface TSERepositoryRemovedFromPool {
        public static final int TYPE = 115;

        public static final int PARA_POOLID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface TSERepositoryAddedToPool {
        public static final int TYPE = 114;

        public static final int PARA_POOLID = 0;
        public static final int PARA_REPCAP = 1;
        public static final int PARA_AUXVOL_TYPE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface StorageSystemRenamed {
        public static final int TYPE = 113;

        public static final int PARA_DEVID = 0;
        public static final int PARA_OLDNAME = 1;
        public static final int PARA_NEWNAME = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface StorageSystemStateChanged {
        public static final int TYPE = 112;

        public static final int PARA_NAME = 0;
        public static final int PARA_PREVIOUSPOWERSTATE = 1;
        public static final int PARA_NEWPOWERSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface StorageFacilityCodeLevelUpdated {
        public static final int TYPE = 111;

        public static final int PARA_DEVID = 0;
        public static final int PARA_BUNDLENUMBER = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ServiceableEventOpened {
        public static final int TYPE = 110;

        public static final int PARA_NAME = 0;
        public static final int PARA_ISERR = 1;
        public static final int PARA_NODEID = 2;

        /**
         * Slots 3 to 6 extend the name, error flag and node ID at 0 to 2.
         */
        public static final int PARA_SEID = 3;
        public static final int PARA_SECODE = 4;
        public static final int PARA_SEDESCRIPTION = 5;
        public static final int PARA_LASTOCCURRENCE = 6;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ServiceableEventClosed {
        public static final int TYPE = 109;

        public static final int PARA_NAME = 0;
        /**
         * Closed events omit the error flag and node ID, so the serviceable-event ID is at 1 here,
         * not at 3 as in the opened event.
         */
        public static final int PARA_SEID = 1;
        public static final int PARA_SECODE = 2;
        public static final int PARA_SEDESCRIPTION = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ServiceLockStateChanged {
        public static final int TYPE = 108;

        public static final int PARA_NAME = 0;
        public static final int PARA_PREVIOUSLOCKSTATE = 1;
        public static final int PARA_NEWLOCKSTATE = 2;

        /**
         * Lock-state values carried in the lock-state parameters; they are not indices.
         */
        public static final int STATE_IN_SERVICE = 1;
        public static final int STATE_OFF = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface SNMPTrapSettingsModified {
        public static final int TYPE = 107;

        public static final int PARA_DEVID = 0;
        public static final int PARA_SNMPENABLED = 1;
        public static final int PARA_SNMPADDR = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ResourceScopeGlobalMirrorSettingsModified {
        public static final int TYPE = 106;

        public static final int PARA_SCOPEID = 0;
        public static final int PARA_GMSESSIONLSSRANGE = 1;
        public static final int PARA_GMMASTERLSSRANGE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ResourceScopeDeleted {
        public static final int TYPE = 105;

        public static final int PARA_SCOPEID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ResourceScopeCreated {
        public static final int TYPE = 104;

        public static final int PARA_SCOPEID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ResourceScopeCopyServicesEnablementModified {
        public static final int TYPE = 103;

        public static final int PARA_SCOPE = 0;
        public static final int PARA_GLOBALSCOPE = 1;
        public static final int PARA_PASTHROUGHSCOPE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemovedMappingFromRemoteAuthenticationPolicy {
        public static final int TYPE = 102;

        public static final int PARA_AUTHPOLICYNAME = 0;
        public static final int PARA_ROLE = 1;
        public static final int PARA_SCOPE = 2;
        public static final int PARA_REMOTEGROUPNAME = 3;
        public static final int PARA_REMOTEUSERNAME = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemoteRelationshipWithdrawn {
        /**
         * RemoteRelationshipWithdrawn, RemoteRelationshipEstablished and Quickstart define no
         * PARA_ slots, so no parameter index is defined for them.
         */
        public static final int TYPE = 101;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemoteRelationshipStateChanged {
        public static final int TYPE = 100;

        public static final int PARA_SRCVOLDISPLAYNAME = 0;
        public static final int PARA_TGTVOLDISPLAYNAME = 1;
        public static final int PARA_OLDSTATE = 2;
        public static final int PARA_NEWSTATE = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemoteRelationshipEstablished {
        public static final int TYPE = 99;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemotePathStateChanged {
        public static final int TYPE = 98;

        public static final int PARA_REMOTEIP = 0;
        public static final int PARA_REMOTEWWNN = 1;
        public static final int PARA_REMOTESYSTEMNAME = 2;
        public static final int PARA_SRCLSS = 3;
        public static final int PARA_TGTLSS = 4;
        public static final int PARA_SRCIOPORT = 5;
        public static final int PARA_TGTIOPORT = 6;
        public static final int PARA_OLDSTATE = 7;
        public static final int PARA_NEWSTATE = 8;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemotePathDeleted {
        public static final int TYPE = 97;

        public static final int PARA_REMOTEIP = 0;
        public static final int PARA_REMOTEWWNN = 1;
        public static final int PARA_SRCLSS = 2;
        public static final int PARA_TGTLSS = 3;
        public static final int PARA_SRCIOPORT = 4;
        public static final int PARA_TGTIOPORT = 5;

        /**
         * A deleted remote path is tied to its state-changed events (98).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { RemotePathStateChanged.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemotePathCreated {
        public static final int TYPE = 96;

        public static final int PARA_REMOTEIP = 0;
        public static final int PARA_REMOTEWWNN = 1;
        public static final int PARA_REMOTESYSTEMNAME = 2;
        public static final int PARA_SRCLSS = 3;
        public static final int PARA_TGTLSS = 4;
        public static final int PARA_SRCIOPORT = 5;
        public static final int PARA_TGTIOPORT = 6;
        public static final int PARA_CONSISTENCY_GROUP = 7;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemoteAuthenticationPolicySettingsModified {
        public static final int TYPE = 95;

        public static final int PARA_AUTHPOLICYNAME = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemoteAuthenticationPolicyDeleted {
        public static final int TYPE = 94;

        public static final int PARA_AUTHPOLICYNAME = 0;

        /**
         * A deleted remote policy is tied to its settings-modified events (95).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { RemoteAuthenticationPolicySettingsModified.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RemoteAuthenticationPolicyCreated {
        public static final int TYPE = 93;

        public static final int PARA_AUTHPOLICYNAME = 0;
        public static final int PARA_URLLIST = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RPCCardStateChanged {
        public static final int TYPE = 92;

        /**
         * Internal state event for the RPC card.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_RPCCARDID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface Quickstart {
        public static final int TYPE = 91;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface DCUPSStateChanged {
        public static final int TYPE = 90;

        public static final int PARA_UPSID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PowerModeChanged {
        public static final int TYPE = 89;

        public static final int PARA_NAME = 0;
        public static final int PARA_POWERMODE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolThresholdModified {
        public static final int TYPE = 88;

        public static final int PARA_POOLID = 0;
        public static final int PARA_THRESHPERCENTAGE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolTSERepositoryThresholdModified {
        public static final int TYPE = 87;

        public static final int PARA_POOLID = 0;
        public static final int PARA_THRESHPERCENTAGE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolTSERepositoryCapacityStatusChanged {
        public static final int TYPE = 86;

        public static final int PARA_POOLID = 0;
        public static final int PARA_OLDSTATUS = 1;
        public static final int PARA_NEWSTATUS = 2;

        /**
         * The repository status type lists its over-provisioned counterpart (154), which in turn
         * lists 153.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { PoolOverProvisionedTSERepositoryCapacityStatusChanged.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolStateChanged {
        public static final int TYPE = 85;

        public static final int PARA_POOLID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolRenamed {
        public static final int TYPE = 84;

        public static final int PARA_POOLID = 0;
        public static final int PARA_OLDDISPLAYNAME = 1;
        public static final int PARA_NEWDISPLAYNAME = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolRemoved {
        public static final int TYPE = 83;

        public static final int PARA_POOLID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolCreated {
        public static final int TYPE = 82;

        public static final int PARA_POOLID = 0;
        public static final int PARA_STGTYPE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolCapacityStatusChanged {
        public static final int TYPE = 81;

        public static final int PARA_POOLID = 0;
        public static final int PARA_OLDSTATUS = 1;
        public static final int PARA_NEWSTATUS = 2;

        /**
         * 81 and 153 each list the other.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { PoolOverProvisionedCapacityStatusChanged.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PoolCapacityLimitModified {
        public static final int TYPE = 80;

        public static final int PARA_POOLID = 0;
        public static final int PARA_LIMITCAP = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface PoolCapacityChanged {
        public static final int TYPE = 79;

        /**
         * Deprecated type whose slots run 0 to 15. The slot at index 15 was added after the
         * repository slots.
         */
        public static final int PARA_POOLID = 0;
        public static final int PARA_TOTALCAP = 1;
        public static final int PARA_ALLOCCAP = 2;
        public static final int PARA_OVERPROVISIONRATIO = 3;
        public static final int PARA_REPOVERPROVISIONRATIO = 4;
        public static final int PARA_AVAILCAP = 5;

        public static final int PARA_ALLOCCAP_STD = 6;
        public static final int PARA_ALLOCCAP_ESE = 7;
        public static final int PARA_ALLOCCAP_TSE = 8;
        public static final int PARA_ALLOCCAP_VR = 9;

        public static final int PARA_MIGRATING_IN = 10;
        public static final int PARA_MIGRATING_OUT = 11;

        public static final int PARA_VOLUME_COUNT = 12;
        public static final int PARA_SIZE_OF_REP = 13;
        public static final int PARA_ALLOCATED_CAP_REP = 14;

        public static final int PARA_ESE_OVERPROVISIONEDRATIO = 15;

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface PerformanceMetricsUpdated {
        public static final int TYPE = 78;

        /**
         * Internal event. Its only parameter is the ESSID, which getESSID() also returns.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_ESSID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    @Deprecated
    interface NumberOfAliasesAssignedToVolumeModified {
        public static final int TYPE = 77;

        public static final int PARA_VOLID = 0;
        public static final int PARA_LSSID = 1;
        public static final int PARA_NUMALIASES = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface NodeStateChanged {
        public static final int TYPE = 76;

        public static final int PARA_NODEID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface NodeCodeLevelUpdated {
        /**
         * 75 is not used.
         */
        public static final int TYPE = 74;

        public static final int PARA_NODEID = 0;
        public static final int PARA_BUNDLENUMBER = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ModifiedTypeOfVolume {
        public static final int TYPE = 73;

        public static final int PARA_VOLID = 0;
        public static final int PARA_MTM = 1;
        public static final int PARA_DATATYPE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ModifiedResourceScopeOfVolume {
        public static final int TYPE = 72;

        public static final int PARA_VOLID = 0;
        public static final int PARA_SCOPEID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ModifiedResourceScopeOfLSS {
        public static final int TYPE = 71;

        public static final int PARA_LSSID = 0;
        public static final int PARA_SCOPE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ModifiedPerformancePolicyOfVolume {
        public static final int TYPE = 70;

        public static final int PARA_VOLID = 0;
        public static final int PARA_PERFPOL = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ModifiedLUNMappingOfVolume {
        public static final int TYPE = 69;

        public static final int PARA_VOLID = 0;
        public static final int PARA_HOSTID = 1;
        public static final int PARA_LUNID = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ModifiedCopyServicesAttributesOfLSS {
        public static final int TYPE = 68;

        public static final int PARA_LSSID = 0;
        public static final int PARA_CRITMODEENABLED = 1;
        public static final int PARA_PPRCCONSISTGRPENABLED = 2;
        public static final int PARA_EXTLONGBUSYTIMEOUT = 3;
        public static final int PARA_CCSESSTIMEOUT = 4;
        public static final int PARA_XRCSESSTIMEOUT = 5;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface MappingAddedToRemoteAuthenticationPolicy {
        public static final int TYPE = 67;

        public static final int PARA_AUTHPOLICYNAME = 0;
        public static final int PARA_ROLE = 1;
        public static final int PARA_SCOPE = 2;
        public static final int PARA_REMOTEGROUPNAME = 3;
        public static final int PARA_REMOTEUSERNAME = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LocalAuthenticationPolicyResynchronized {
        public static final int TYPE = 66;

        public static final int PARA_AUTHPOLICY = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LocalAuthenticationPolicyReset {
        public static final int TYPE = 65;

        public static final int PARA_AUTHPOLICY = 0;

        /**
         * A policy reset is tied to locked-user events (198), like user unlock.
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { UserFailedLoginAndLocked.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LocalAuthenticationPolicyPasswordSettingsModified {
        public static final int TYPE = 64;

        public static final int PARA_AUTHPOLICYNAME = 0;
        public static final int PARA_DAYSTOEXPIRE = 1;
        public static final int PARA_NUMFAILEDLOGINSALLOWED = 2;
        public static final int PARA_MINAGE = 3;
        public static final int PARA_MINLENGTH = 4;
        public static final int PARA_HISTORYLENGTH = 5;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LicensedFeatureKeyApplied {
        public static final int TYPE = 63;

        public static final int PARA_NAME = 0;
        public static final int PARA_ACTIVATIONKEYNAME = 1;
        public static final int PARA_AUTHLEVEL = 2;
        public static final int PARA_KEYSCOPE = 3;
        public static final int PARA_CAPACITY = 4;
        public static final int PARA_LFK = 5;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LSSSSIDModified {
        public static final int TYPE = 62;

        public static final int PARA_LSSID = 0;
        public static final int PARA_SSID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LSSDeleted {
        public static final int TYPE = 61;

        public static final int PARA_LSSID = 0;

        /**
         * A deleted LSS is tied to its SSID-modified events (62).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { LSSSSIDModified.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface LSSCreated {
        public static final int TYPE = 60;

        public static final int PARA_LSSID = 0;
        public static final int PARA_STGTYPE = 1;
        public static final int PARA_SSID = 2;
        public static final int PARA_LCUTYPE = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface KeyManagerStateChanged {
        public static final int TYPE = 59;

        public static final int PARA_IPADDRESS = 0;
        public static final int PARA_PORT = 1;
        /**
         * These names hold that spelling; the constants are referenced by it.
         */
        public static final int PARA_OLDCONTIDTION = 2;
        public static final int PARA_NEWCONTIDTION = 3;
        public static final int PARA_OLDPATHSUMMARYSTATE = 4;
        public static final int PARA_NEWPATHSUMMARYSTATE = 5;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface KeyManagerDeleted {
        public static final int TYPE = 58;

        public static final int PARA_IPADDRESS = 0;
        public static final int PARA_PORT = 1;

        /**
         * A deleted key manager is tied to its state-changed events (59).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { KeyManagerStateChanged.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface KeyManagerCreated {
        public static final int TYPE = 57;

        public static final int PARA_IPADDRESS = 0;
        public static final int PARA_PORT = 1;
        public static final int PARA_CONDITION = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface KeyManagerAssigned {
        public static final int TYPE = 56;

        public static final int PARA_ENCPOLICYNAME = 0;
        public static final int PARA_KEYMGRURL = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IBMiSerialNumberSet {
        public static final int TYPE = 55;

        public static final int PARA_NAME = 0;
        public static final int PARA_SERIAL = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IOPriorityManagerModeSet {
        public static final int TYPE = 54;

        public static final int PARA_NAME = 0;
        public static final int PARA_IOPMMODESETTING = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IOPortTopologyModified {
        public static final int TYPE = 53;

        public static final int PARA_IOPORTID = 0;
        public static final int PARA_TOPO = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IOPortStateChanged {
        public static final int TYPE = 52;

        public static final int PARA_IOPORTID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface IOPortOverdriven {
        public static final int TYPE = 51;

        public static final int PARA_IOPORTID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostStateChanged {
        /**
         * 49 and 50 are not used.
         */
        public static final int TYPE = 48;

        public static final int PARA_HOSTID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostRenamed {
        public static final int TYPE = 47;

        public static final int PARA_HOSTID = 0;
        public static final int PARA_OLDNAME = 1;
        public static final int PARA_NEWNAME = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostRemovedFromCluster {
        public static final int TYPE = 46;

        public static final int PARA_HOSTID = 0;
        public static final int PARA_CLUSTERNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostPortUnmappedFromSANBootVolume {
        public static final int TYPE = 45;

        public static final int PARA_VOLID = 0;
        public static final int PARA_WWPN = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostPortRemovedFromHost {
        public static final int TYPE = 44;

        public static final int PARA_WWPN = 0;
        public static final int PARA_HOSTID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostPortMappedToSANBootVolume {
        public static final int TYPE = 43;

        public static final int PARA_VOLID = 0;
        public static final int PARA_WWPN = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostPortAddedToHost {
        public static final int TYPE = 42;

        public static final int PARA_WWPN = 0;
        public static final int PARA_HOSTID = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostIOPortMaskModified {
        public static final int TYPE = 41;

        public static final int PARA_HOSTID = 0;
        public static final int PARA_NUMIOPORTS = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostDeleted {
        public static final int TYPE = 40;

        public static final int PARA_HOSTID = 0;

        /**
         * A deleted host is tied to its state-changed events (48).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { HostStateChanged.TYPE };

    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostCreated {
        public static final int TYPE = 39;

        public static final int PARA_HOSTID = 0;
        public static final int PARA_HOSTTYPE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HostAddedToCluster {
        public static final int TYPE = 38;

        /**
         * Index 0 here is a host name, while most host types carry a host ID at index 0.
         */
        public static final int PARA_HOSTNAME = 0;
        public static final int PARA_CLUSTERNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HMCVPNStateChanged {
        public static final int TYPE = 37;

        public static final int PARA_HMCID = 0;
        public static final int PARA_PREVIOUSVPNSTATE = 1;
        public static final int PARA_NEWVPNSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HMCStateChanged {
        public static final int TYPE = 36;

        public static final int PARA_HMCID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HMCServiceWUIAccessModified {
        public static final int TYPE = 35;

        public static final int PARA_HMCID = 0;
        public static final int PARA_ACCESSSTATE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HMCSSHCommandLineAccessModified {
        public static final int TYPE = 34;

        public static final int PARA_HMCID = 0;
        public static final int PARA_ACCESSSTATE = 1;
    }

    // | Para 0: HMC ID
    // | Para 1: Access state of the modem.
    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HMCModemAccessChanged {
        public static final int TYPE = 33;

        public static final int PARA_HMCID = 0;
        public static final int PARA_ACCESSSTATE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface HMCCodeLevelUpdated {
        public static final int TYPE = 32;

        public static final int PARA_HMCID = 0;
        public static final int PARA_BUNDLENUMBER = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface FlashCopyRelationshipWithdrawn {
        public static final int TYPE = 31;

        public static final int PARA_SRCVOLDISPLAYNAME = 0;
        public static final int PARA_TGTVOLDISPLAYNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface FlashCopyRelationshipStateChanged {
        public static final int TYPE = 30;

        public static final int PARA_SRCVOLDISPLAYNAME = 0;
        public static final int PARA_TGTVOLDISPLAYNAME = 1;
        public static final int PARA_OLDSTATE = 2;
        public static final int PARA_NEWSTATE = 3;

        /**
         * FlashCopy relationship state values, 1 to 5, carried in the old and new state
         * parameters. They are separate from the volume STATE_ values that share names such as
         * STATE_NORMAL.
         */
        public static final int STATE_NORMAL = 1;
        public static final int STATE_VALIDATION_REQUIRED = 2;
        public static final int STATE_TARGET_FAILED = 3;
        public static final int STATE_VOLUME_INACCESSIBLE = 4;
        public static final int STATE_INVALID = 5;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface FlashCopyRelationshipEstablished {
        public static final int TYPE = 29;

        public static final int PARA_SRCVOLDISPLAYNAME = 0;
        public static final int PARA_TGTVOLDISPLAYNAME = 1;
        public static final int PARA_TGTWRITEINHIBIT = 2;
        public static final int PARA_FREEZE = 3;
        public static final int PARA_RECORD = 4;
        public static final int PARA_PERSIST = 5;
        public static final int PARA_NOCP = 6;
        public static final int PARA_SEQNUM = 7;
        public static final int PARA_PMIR = 8;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface FlashCopyRelationshipCompleted {
        public static final int TYPE = 28;

        public static final int PARA_SRCVOLDISPLAYNAME = 0;
        public static final int PARA_TGTVOLDISPLAYNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface RecoveryKeyStateChanged {
        public static final int TYPE = 27;

        public static final int PARA_SYSTEMNAME = 0;
        public static final int PARA_RECKEYSTATE = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface EncryptionPolicyKeyLabelsChanged {
        public static final int TYPE = 26;

        public static final int PARA_SYSTEMNAME = 0;
        public static final int PARA_OLD_KEYLABEL1 = 1;
        public static final int PARA_OLD_KEYLABEL2 = 2;
        public static final int PARA_NEW_KEYLABEL1 = 3;
        public static final int PARA_NEW_KEYLABEL2 = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface EasyTierModeSet {
        /**
         * 23 to 25 are not used.
         */
        public static final int TYPE = 22;

        public static final int PARA_NAME = 0;
        public static final int PARA_AUTOMODESETTING = 1;
        public static final int PARA_MONITORSETTING = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface EasyTierEnabledOnPool {
        public static final int TYPE = 21;

        public static final int PARA_POOLID = 0;
        public static final int PARA_NUMTIERS = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface EasyTierDisabledOnPool {
        public static final int TYPE = 20;

        public static final int PARA_POOLID = 0;
        public static final int PARA_NUMTIERS = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ESSNetCopyServicesSettingsChanged {
        public static final int TYPE = 19;

        public static final int PARA_NAME = 0;
        public static final int PARA_ESSNETCSENABLED = 1;
        public static final int PARA_ESSNETCSVOLGRP = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ESEVolumeChangedAllocatedCapacity {
        public static final int TYPE = 18;

        /**
         * Internal; the same three-slot layout as TSEVolumeChangedAllocatedCapacity (116).
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_VOLID = 0;
        public static final int PARA_TOTALCAP = 1;
        public static final int PARA_ALLOCCAP = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface DriveStateChanged {
        public static final int TYPE = 17;

        public static final int PARA_DRIVEID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface DACardStateChanged {
        public static final int TYPE = 16;

        public static final int PARA_DACARDID = 0;
        /**
         * The DA pair slot moves the state parameters to 2 and 3, unlike other state-changed
         * types, which use 1 and 2.
         */
        public static final int PARA_DAPAIR = 1;
        public static final int PARA_PREVIOUSSTATE = 2;
        public static final int PARA_NEWSTATE = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ClusterStateChanged {
        public static final int TYPE = 15;

        public static final int PARA_CLUSTERNAME = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ClusterRenamed {
        public static final int TYPE = 14;

        public static final int PARA_OLDNAME = 0;
        public static final int PARA_NEWNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ClusterDeleted {
        public static final int TYPE = 13;

        public static final int PARA_CLUSTERNAME = 0;

        /**
         * A deleted cluster is tied to its state-changed events (15).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { ClusterStateChanged.TYPE };
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ClusterCreated {
        public static final int TYPE = 12;

        public static final int PARA_CLUSTERNAME = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface BSMStateChanged {
        public static final int TYPE = 11;

        /**
         * Internal state event for the BSM.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_BSMID = 0;
        public static final int PARA_PREVIOUSSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface AuthenticationPolicyTested {
        public static final int TYPE = 10;

        public static final int PARA_AUTHPOLICYNAME = 0;
        public static final int PARA_USERNAME = 1;
        public static final int PARA_AUTHPOLTESTRESULT = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface AuthenticationPolicyStateChanged {
        public static final int TYPE = 9;

        public static final int PARA_AUTHPOLICYNAME = 0;
        public static final int PARA_OLDSTATE = 1;
        public static final int PARA_NEWSTATE = 2;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface AuthenticationPolicyRenamed {
        public static final int TYPE = 8;

        public static final int PARA_OLDNAME = 0;
        public static final int PARA_NEWNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface AuthenticationPolicyActivated {
        public static final int TYPE = 7;

        public static final int PARA_AUTHPOLICY = 0;
        public static final int PARA_OLDACTIVEPOLICY = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayUnassigned {
        public static final int TYPE = 6;

        public static final int PARA_ARRAYID = 0;
        public static final int PARA_POOLDISPLAYNAME = 1;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayStateChanged {
        public static final int TYPE = 5;

        public static final int PARA_ARRAYID = 0;
        public static final int PARA_PREVIOUSCONFIGSTATE = 1;
        public static final int PARA_NEWCONFIGSTATE = 2;
        public static final int PARA_PREVIOUSDATASTATE = 3;
        public static final int PARA_NEWDATASTATE = 4;
        public static final int PARA_PREVIOUS_PENDINGACTION = 5;
        public static final int PARA_NEW_PENDINGACTION = 6;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayOverdriven {
        public static final int TYPE = 4;

        public static final int PARA_ARRAYID = 0;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayConfigured {
        public static final int TYPE = 3;

        public static final int PARA_ARRAYID = 0;
        public static final int PARA_STGTYPE = 1;
        public static final int PARA_RAID = 2;

        /**
         * The spare count follows the RAID slot at index 3.
         */
        public static final int PARA_NUM_OF_SPARE = 3;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayCapacityChanged {
        public static final int TYPE = 2;

        /**
         * Internal; the migrating capacities at 3 and 4 follow the total and allocated capacities.
         */
        public static final boolean IS_INTERNAL_EVT = true;

        public static final int PARA_ARRAYID = 0;
        public static final int PARA_TOTALCAP = 1;
        public static final int PARA_ALLOCCAP = 2;
        public static final int PARA_MIGRATING_IN = 3;
        public static final int PARA_MIGRATING_OUT = 4;
    }

    /**
     * This interface provides metadata regarding one of the system event types, to describe its parameter types.
     * 
     */
    interface ArrayAssigned {
        public static final int TYPE = 1;

        public static final int PARA_ARRAYID = 0;
        public static final int PARA_POOLID = 1;
        public static final int PARA_POOLDISPLAYNAME = 2;
    }

    /**
     * 997 to 999 are used for event-log housekeeping. This type has no parameters.
     */
    interface SystemEventTrimmingPending {
        public static final int TYPE = 997;
    }

    // Reports, per severity, how many events were trimmed
    interface SystemEventTrimmed {
        public static final int TYPE = 998;

        /**
         * The count slots do not follow the SEVERITY_ numbering. Information is severity 1 but
         * slot 0; warning is severity 2 but slot 3; unknown is severity 0 but slot 5. Map by name,
         * not by severity value.
         */
        public static final int PARA_NUM_INFO = 0;
        /**
         * These names hold that spelling; the constants are referenced by it.
         */
        public static final int PARA_NUM_INACTIVE_WARNNING = 1;
        public static final int PARA_NUM_INACTIVE_ERROR = 2;
        public static final int PARA_NUM_WARNNING = 3;
        public static final int PARA_NUM_ERROR = 4;
        public static final int PARA_NUM_UNKNOWN = 5;

        /**
         * A trimmed event is tied to the pending-trim event (997).
         */
        public static final int[] ASSOCIATE_EVTS_FOR_SET_INACTIVE = { SystemEventTrimmingPending.TYPE };
    }

    // Reports the number of lost events
    interface SystemEventLost {
        public static final int TYPE = 999;

        /**
         * The single slot holds the lost count.
         */
        public static final int PARA_LOST_COUNT = 0;
    }

    interface UnknownSystemEvent {
        /**
         * Type 0 is the unknown event type. It shares the value 0 with SEVERITY_UNKNOWN, but types
         * and severities are separate value sets.
         */
        public static final int TYPE = 0;
    }
}
