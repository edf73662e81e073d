/*
 * Maps listener interface classes to one ready-made event implementation each, so a caller that
 * holds a listener type can look up the matching NIEventImpl. A single eagerly built instance,
 * EVENT_TYPE_MAP, fills a TreeMap in its private constructor, and getEvent only reads from it
 * afterwards. Keys are ordered and matched by fully qualified class name through the inner
 * comparator, not by Class identity. A lookup for a class with no entry ends in
 * NIUnsupportedException rather than a null result.
 */
package com.ibm.storage.ess.ni.client.extensions.services.event;

import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Keeps no per-caller state. The table is fixed once construction ends, and the class offers no
 * way to add, remove or replace entries after that.
 */
public class NIEventTypeMap {

    /**
     * Created during class initialization, so the whole table is built before getEvent can first
     * run. The JVM's class-initialization lock means any thread that reaches this field sees the
     * finished map. The constructor is private, so this is the one instance the shown code
     * creates.
     */
    public static final NIEventTypeMap EVENT_TYPE_MAP = new NIEventTypeMap() ;

    /**
     * Raw TreeMap from listener Class to event instance. Keys compare by name only, so two Class
     * objects with the same fully qualified name land on the same entry, for example when they
     * come from different class loaders. Values are stored once and handed out as they are by
     * getEvent.
     */
    private TreeMap events ;

    /**
     * Each put creates one event object that lives as long as the class. If a listener class is
     * put more than once, TreeMap.put keeps only the later value, and the earlier instance is
     * dropped.
     */
    private NIEventTypeMap() {
        
        // The comparator must be in place before the first put. Without it, TreeMap would cast
        // keys to Comparable, and Class does not implement Comparable, so the very first put would
        // throw ClassCastException.
        events = new TreeMap(new NIEventTypeMapComparator());

        // The base listener maps to the plain NIEventImpl. Lookups are exact, so a listener
        // subtype without its own entry does not fall back to this one; it gets
        // NIUnsupportedException instead.
        events.put(com.ibm.storage.ess.ni.application.event.NIEventListener.class,new com.ibm.storage.ess.ni.event.NIEventImpl());
        // The lost-event listener has its own key in the base package, so it resolves
        // independently of the NIEventListener entry above.
        events.put(com.ibm.storage.ess.ni.application.event.NIEventLostEventListener.class,new com.ibm.storage.ess.ni.event.NIEventLostEventImpl());
        // From here the table repeats one pattern per resource kind: a general listener and, for
        // most kinds, Deleted, Created and Changed listeners, each paired with the event class of
        // matching name. The order of these puts has no effect on lookup, since the TreeMap sorts
        // by key name. For example, NIAddressGroupChangedEventListener sorts before
        // NIAddressGroupCreatedEventListener because after the shared prefix, 'h' (104) is less
        // than 'r' (114).
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAddressGroupEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAddressGroupDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAddressGroupCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAddressGroupChangedEventImpl());
        // NIArrayEventListener and NIArraySiteEventListener are separate keys. After the shared
        // "NIArray", the first differing characters are 'E' (69) and 'S' (83). compareTo returns
        // 69 - 83 = -14, so the Array entries sort ahead of the ArraySite ones.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArrayEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArrayEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArrayDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArrayDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArrayCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArrayCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArrayChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArrayChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArraySiteEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArraySiteDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArraySiteCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIArraySiteChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIESSEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIESSEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIESSDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIESSDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIESSCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIESSCreatedEventImpl()  );
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIESSChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIESSChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIExtentPoolEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIExtentPoolDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIExtentPoolCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIExtentPoolChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NILSSEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NILSSEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NILSSCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NILSSCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NILSSChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NILSSChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NILSSDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NILSSDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIRankEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIRankEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIRankDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIRankDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIRankCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIRankCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIRankChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIRankChangedEventImpl());
        // Host ports and hosts are separate families. Comparing NISCSIHostPortEventListener with
        // NISCSIHostEventListener, 'P' (80) against 'E' (69) gives +11, so the port keys sort
        // after the host keys. Neither kind is found through the other.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostPortEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostPortDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostPortCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostPortChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISCSIHostChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageFacilityEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageFacilityDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageFacilityCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageFacilityChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStoragePlexEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStoragePlexDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStoragePlexCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStoragePlexChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageServerEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageServerDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageServerCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageServerChangedEventImpl());
        // The status listener has its own key beside the four StorageServer entries. Because the
        // comparator matches whole names, a caller passing the status listener class receives this
        // instance, never the general StorageServer one.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerStatusEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageServerStatusEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeChangedEventImpl());
        // The data-state listeners for volumes here and for aux volumes below each need their own
        // entry. Without one, getEvent would throw for them even though NIVolumeEventListener and
        // NIAuxVolumeEventListener are present.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDataStateChangeEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeDataStateChangeEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAuxVolumeEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAuxVolumeCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAuxVolumeChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAuxVolumeDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeDataStateChangeEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAuxVolumeDataStateChangeEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIRepositoryFullEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIRepositoryFullEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeGroupEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeGroupDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeGroupCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIVolumeGroupChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NICLEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NICLEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEnclosureEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEnclosureDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEnclosureCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEnclosureChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFRUEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFRUEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFRUDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFRUDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFRUCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFRUCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFRUChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFRUChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIProblemLogEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIProblemLogEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIProblemLogDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIProblemLogDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIProblemLogCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIProblemLogCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIProblemLogChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIProblemLogChangedEventImpl());
        // Each copy-service entry is looked up on its own; no entry is derived from
        // NICopyServicesEventListener. Supporting a new copy-service listener therefore means
        // adding its own put here. FlashCopy carries a Completed listener besides the usual three.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NICopyServicesEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NICopyServicesEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFlashCopyEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFlashCopyCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFlashCopyDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCompletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFlashCopyCompletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIFlashCopyChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPathEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPathCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPathDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPathChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPairEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPairCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPairDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPairChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPPRCPairChangedEventImpl());
        // Session listeners have no Created, Deleted or Changed variants. Only the three names
        // listed here resolve; any other session listener class throws in getEvent.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISessionEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISessionEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISessionStateEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISessionStateEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISessionMemberEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISessionMemberEventImpl());
        // The asynchronous PPRC failure listeners are separate keys from the general
        // NIAsyncPPRCEventListener, so each failure kind must be requested with its own listener
        // class to get its instance.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAsyncPPRCEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCFatalEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAsyncPPRCFatalEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCSubordinateTermFailEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAsyncPPRCSubordinateTermFailEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCFlashCopyFailedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIAsyncPPRCFlashCopyFailedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIHMCConnectionStatusChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIHMCConnectionStatusChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIInitialConfigurationEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIInitialConfigurationEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementAddedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIESSDomainElementAddedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementRemovedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIESSDomainElementRemovedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementModifiedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIESSDomainElementModifiedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPeerSetEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPeerSetEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIPeerDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIPeerDeletedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexDiscontinuedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStoragePlexDiscontinuedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexInitiatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStoragePlexInitiatedEventImpl());
        // Connection, console and storage-unit online/offline listeners each map to their own
        // event class. As everywhere in this constructor, a second put under an existing listener
        // name replaces the value rather than adding another entry.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIConnectionEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIConnectionEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIManagementConsoleOnlineEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIManagementConsoleOnlineEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIManagementConsoleOfflineEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIManagementConsoleOfflineEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIManagementConsoleOnlineEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIManagementConsoleOnlineEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageUnitOfflineEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageUnitOfflineEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIStorageUnitOnlineEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIStorageUnitOnlineEventImpl());
        
        // Entries below follow the same rule as above. A listener type that is missing from this
        // constructor makes getEvent throw, however closely its name resembles an existing key.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEssAgentStatusChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEssAgentStatusChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIMArrayEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIMArrayEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIMArrayChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIMArrayChangedEventImpl() ) ;
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISystemEventEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISystemEventEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISystemEventCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISystemEventCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISystemEventSeverityChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISystemEventSeverityChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NISystemEventExpiredEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NISystemEventExpiredEventImpl());
        // Encryption-group entries use the usual four-listener pattern. They are the last puts, so
        // the map holds its final contents once this statement returns.
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEncryptionGroupEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupCreatedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEncryptionGroupCreatedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupChangedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEncryptionGroupChangedEventImpl());
        events.put(com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupDeletedEventListener.class,new com.ibm.storage.ess.ni.event.extensions.NIEncryptionGroupDeletedEventImpl());
    }

    /**
     * Returns the instance stored for exactly the given class, not a new or copied object, so
     * state a caller sets on the result is seen by every later caller using the same key.
     * Resolution goes by name through the comparator in O(log n) string comparisons. A null class
     * throws NullPointerException from the comparator's getName call, before the null check below
     * can run.
     */
    public NIEventImpl getEvent(Class c) throws NIUnsupportedException {

        NIEventImpl event = null ;

        // The cast relies on each stored value being an NIEventImpl; a value of any other type
        // would fail here with ClassCastException.
        event = (NIEventImpl)events.get(c);

        // Null here means no key has the same name as c. The message carries that name; for
        // example, String.class yields "Event for java.lang.String is not supported".
        if (event == null) {
            throw new NIUnsupportedException("Event for "+c.getName()+" is not supported");
        }

        return event;
    }

    /**
     * A non-static inner class, so the comparator holds a reference to the NIEventTypeMap that
     * built it. Only the singleton's constructor creates one.
     */
    private class NIEventTypeMapComparator implements Comparator {
        /**
         * Both arguments must be Class objects. Any other key type throws ClassCastException on
         * these casts, and a null key throws NullPointerException at getName.
         */
        public int compare(Object o1, Object o2) {
            Class c1 = (Class)o1;
            Class c2 = (Class)o2;
            // Compares fully qualified names lexically by UTF-16 code unit, so package prefixes
            // decide first. After "application.event.", 'N' (78) against 'e' (101) gives -23, so
            // the two base-package listeners sort ahead of every extensions key. A result of zero
            // means TreeMap treats the two keys as the same entry.
            return c1.getName().compareTo(c2.getName());
        }
    }

}
