/*
 * Builds the one shared NIEventFactory whose map turns an event type ID string into the
 * no-argument constructor of its event implementation class. The class is found by reflection from
 * two parallel arrays. create() registers each ID with NIEventType before building that ID's
 * NIEventType, because NIEventType rejects IDs that were never added. Later calls return the
 * cached factory. If any step fails, create() logs the error and returns null, and no factory is
 * kept. toString lists the ID/class pairs, and getEncrypKeyManagerEventType exposes one code.
 */
package com.ibm.storage.ess.ni.eventManager.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * A NIEventFactoryBuilder builds a NIEventFactory with a HashMap of NIEvents. 
 */
public class NIEventFactoryBuilder
{

   /** The logger for this class */
   private static final Logger logger = NILoggerFactory.getLogger(NIEventFactoryBuilder.class);

   /** The following are event operation and object codes. */
   private static final int DATA_STATE_CHANGE = 0;
   private static final int CREATE = 1;
   private static final int DELETE = 2;
   private static final int UPDATE = 3;

   private static final int DDM = 16;
   private static final int ArraySite = 17;
   private static final int Array = 18;
   private static final int Rank = 19;
   private static final int ExtentPool = 20;
   private static final int Volume = 21;
   private static final int VolumeGroup = 22;
   private static final int AddressGroup = 23;
   private static final int HostPort = 24;
   private static final int SCSIHostPort = 25;
   private static final int SCSIHost = 26;
   private static final int StoragePlex = 27;
   private static final int StorageFacility = 28;
   private static final int StorageFacilityImage = 29;
   private static final int Server = 30;
   private static final int LSS = 31;
   private static final int Battery = 32;
   private static final int CRUInfo = 33;
   private static final int DA = 34;
   private static final int FCIC = 35;
   private static final int FiconHost = 36;
   private static final int FrontOpPanel = 37;
   private static final int HA = 38;
   private static final int HAPort = 39;
   private static final int Location = 40;
   private static final int NetworkPort = 41;
   private static final int PSF = 42;
   private static final int ProblemCRU = 43;
   private static final int Problem = 44;
   private static final int RearOpPanel = 45;
   private static final int SFP = 46;
   private static final int SlotBaffle = 47;
   private static final int SparePool = 48;
   private static final int StorageEnclosure = 49;
   private static final int StorageEnclosureMidplane = 50;

   private static final int AuxVolume = 52;
   private static final int ResourceGroup = 53;
   private static final int SCSIHostCluster = 54;

   private static final int EncryptionGroup = 55;

   private static final int ServerEvent = 136;

   private static final int PPRCPairCreated = 144;
   private static final int PPRCPairChanged = 145;
   private static final int PPRCPairDeleted = 146;
   private static final int CSBulkEventHolder = 147;
   private static final int PPRCPathEstablish = 148;
   private static final int PPRCPathRemove = 149;
   private static final int PPRCPathUpdate = 150;
   private static final int AsyncPPRCHolder = 151;
   private static final int SessionEventHolder = 152;

   private static final int FlashcopyCreate = 160;
   private static final int FlashcopyDelete = 161;
   private static final int FlashcopyCompleted = 162;

   private static final int RepositoryFull = 192;

   private static final int EncrypKeyManager = 208;

   /**
    * create() compares against this ID to decide which package the class is loaded from.
    */
   private static final int EventLost = 281;

   private static final int Server_Event = 138;
   private static final int Adapter_Status_Event = 139;
   private static final int Volume_State_Change = 140;

   /** Path used to construct the class names of NIEvent types*/
   private static final String EVENT_EXT_PATH = "com.ibm.storage.ess.ni.event.extensions.";
   
   /** Path used to construct the class name of the EventLostEvent that is in a different place. */
   private static final String EVENT_PATH = "com.ibm.storage.ess.ni.event.";
   
   /**
    * Event implementation class names; each entry belongs to the event type ID at the same
    * index in eventTypeIDs.
    */
   private static final String[] eventClasses = {
         "NIArraySiteCreatedEventImpl", "NIArraySiteDeletedEventImpl",
         "NIArraySiteChangedEventImpl", "NIArrayCreatedEventImpl",
         "NIArrayDeletedEventImpl", "NIArrayChangedEventImpl",
         "NIRankCreatedEventImpl", "NIRankDeletedEventImpl",
         "NIRankChangedEventImpl", "NIExtentPoolCreatedEventImpl",
         "NIExtentPoolDeletedEventImpl", "NIExtentPoolChangedEventImpl",
         "NIVolumeCreatedEventImpl", "NIVolumeDeletedEventImpl",
         "NIVolumeChangedEventImpl", "NIVolumeDataStateChangeEventImpl",
         "NIVolumeGroupCreatedEventImpl", "NIVolumeGroupDeletedEventImpl",
         "NIVolumeGroupChangedEventImpl",
         "NIAddressGroupCreatedEventImpl", "NIAddressGroupDeletedEventImpl",
         "NIAddressGroupChangedEventImpl", "NISCSIHostPortCreatedEventImpl",
         "NISCSIHostPortDeletedEventImpl", "NISCSIHostPortChangedEventImpl",
         "NISCSIHostCreatedEventImpl", "NISCSIHostDeletedEventImpl",
         "NISCSIHostChangedEventImpl", "NIStoragePlexChangedEventImpl",
         "NIStorageFacilityChangedEventImpl", "NIESSChangedEventImpl",
         "NIStorageServerChangedEventImpl", "NILSSCreatedEventImpl",
         "NILSSDeletedEventImpl", "NILSSChangedEventImpl",
         "NIAuxVolumeCreatedEventImpl", "NIAuxVolumeDeletedEventImpl",
         "NIAuxVolumeChangedEventImpl",
         "NIAuxVolumeDataStateChangeEventImpl",
         "NIResourceGroupCreatedEventImpl",
         "NIResourceGroupDeletedEventImpl",
         "NIResourceGroupChangedEventImpl",
         "NIEncryptionGroupCreatedEventImpl",
         "NIEncryptionGroupDeletedEventImpl",
         "NIEncryptionGroupChangedEventImpl",         
         "NIFRUCreatedEventImpl", "NIFRUDeletedEventImpl",
         "NIFRUChangedEventImpl", "NIFRUCreatedEventImpl",
         "NIFRUDeletedEventImpl", "NIFRUChangedEventImpl",
         "NIFRUCreatedEventImpl", "NIFRUDeletedEventImpl",
         "NIFRUChangedEventImpl", "NIFRUCreatedEventImpl",
         "NIFRUDeletedEventImpl", "NIFRUChangedEventImpl",
         "NIFRUCreatedEventImpl", "NIFRUDeletedEventImpl",
         "NIFRUChangedEventImpl", "NIFRUCreatedEventImpl",
         "NIFRUDeletedEventImpl", "NIFRUChangedEventImpl",
         "NIFRUCreatedEventImpl", "NIFRUDeletedEventImpl",
         "NIFRUChangedEventImpl", "NIFRUCreatedEventImpl",
         "NIFRUDeletedEventImpl", "NIFRUChangedEventImpl",
         "NIStorageServerStatusEventImpl", "NIPPRCPairCreatedEventImpl",
         "NIPPRCPairChangedEventImpl", "NIPPRCPairDeletedEventImpl",
         "NICopyServicesBulkEventHolder",
         "NIPPRCPathCreatedEventImpl", "NIPPRCPathDeletedEventImpl",
         "NIPPRCPathChangedEventImpl", "NIAsyncPPRCEventHolder", "NISessionEventHolder",
         "NIFlashCopyCreatedEventImpl", "NIFlashCopyDeletedEventImpl",
         "NIFlashCopyCompletedEventImpl", "NIRepositoryFullEventImpl",
         "NIEventLostEventImpl"};

   /** Event type IDs supported by NI, parallel to eventClasses. */
   private static final int[] eventTypeIDs = {
      69, 70, 71, 73, 74, 75, 77, 78, 79, 81, 82, 83,
      85, 86, 87, 84, 89, 90, 91, 93, 94, 95,
      101, 102, 103, 105, 106, 107, 111, 115, 119, 123,
      125, 126, 127, 209, 210, 211, 208, 213, 214, 215,
      221, 222, 223, 129, 130, 131, 137, 138, 139,
      65, 66, 67, 149, 150, 151, 181, 182, 183,
      153, 154, 155, 169, 170, 171, 189, 190, 191,
      136, 144, 145, 146, 147, 148, 149, 150, 151, 152,
      160, 161, 162, 192, 281};
   

   /** the singleton factory for this class */
   private static NIEventFactory eventFactory = null;

   /** 
    * NIEventFactoryBuilder constructor.
    */
   public NIEventFactoryBuilder() throws IllegalArgumentException
   {
      // The two arrays are matched by index, so a length mismatch would pair IDs with the wrong
      // classes. Both hold 84 entries, so the check passes. The static create() does not run this
      // check.
      if (NIEventFactoryBuilder.eventClasses.length != NIEventFactoryBuilder.eventTypeIDs.length)
      {
         throw new IllegalArgumentException();
      }
   }

   /** 
    * Creates an NIEventFactory
    *
    */
   public static synchronized NIEventFactory create()
   {

      // Because the method is synchronized, concurrent first callers build the map only once, and
      // every caller then shares the same instance.
      if (eventFactory != null)
         return eventFactory;

      // Keys are decimal strings because NIEventFactory looks elements up by
      // NIEventType.getEventTypeID(), which holds the same string form.
      HashMap factoryMap = new HashMap();

      /*
       * Build up the hash map of each object instance supported by NI.
       */
      try
      {
         // An ID listed twice, such as 149 (a FRU entry and a PPRC path entry), gets a second put
         // that replaces the earlier element. Key "149" therefore ends up building
         // NIPPRCPathDeletedEventImpl. NIEventType.add also runs twice for that ID.
         for (int index = 0; index < NIEventFactoryBuilder.eventTypeIDs.length; index++)
         {
            // For example, the ID 69 becomes the key "69", which maps to
            // NIArraySiteCreatedEventImpl at index 0.
            String value = Integer.toString(NIEventFactoryBuilder.eventTypeIDs[index]);

            // create the object descriptor and add it to the master list.
            NIEventType.add(value);

            NIEventFactoryElement element = new NIEventFactoryElement();
            // This constructor throws unless the ID is already registered, so the NIEventType.add
            // call above must come first.
            element.setEventType(new NIEventType(value));

            Class finalClass;
            // the event lost event is not in the extensions package, so it is loaded from its own package
            if (NIEventFactoryBuilder.eventTypeIDs[index] != EventLost)
            {
               String name = EVENT_EXT_PATH + NIEventFactoryBuilder.eventClasses[index];
               finalClass = Class.forName(name);
            }
            else
            {
               // At the last index, ID 281 resolves to
               // com.ibm.storage.ess.ni.event.NIEventLostEventImpl instead of a class in the
               // extensions package.
               String name = EVENT_PATH + NIEventFactoryBuilder.eventClasses[index];
               finalClass = Class.forName(name);
            }

            // Only a public no-argument constructor is looked up, which matches the empty argument
            // array NIEventFactory passes to it. A class without one throws NoSuchMethodException,
            // and the catch below handles it.
            Constructor constructor = finalClass.getConstructor();
            element.setConstructor(constructor);

            // Place this factory element into the hashmap with its key.
            factoryMap.put(value, element);
         }
      }
      catch (Exception exceptionE)
      {
         // A single unloadable class aborts the whole build, so no event type gets a factory. IDs
         // already passed to NIEventType.add stay registered, and the next create() call starts
         // over and adds them again.
         logger.throwable(exceptionE);
         return null;
      }

      // The factory is published only after the map is complete, so callers never see a partly
      // filled map.
      eventFactory = new NIEventFactory();
      eventFactory.setFactoryMap(factoryMap);
      return eventFactory;

   }

   /**
    * Returns the static value of the NIEncrypKeyManagerEvent type.
    * @return the NIEncrypKeyManagerEvent type
    */
   public static int getEncrypKeyManagerEventType()
   {
      // The returned code is 208, which is also the key that eventTypeIDs pairs with
      // NIAuxVolumeDataStateChangeEventImpl.
      return EncrypKeyManager;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public String toString()
   {
      StringBuffer ret = new StringBuffer("NIEventFactoryBuilder\n");
      ret.append("NI Event Types/Classes:  \n");
      for (int i=0; i < eventClasses.length; i++)
      {
         // Each line pairs entries at the same index, for example "   69 /
         // NIArraySiteCreatedEventImpl". The loop is bounded by eventClasses.length, so it relies
         // on both arrays being the same length.
         ret.append("   " + eventTypeIDs[i] + " / " + eventClasses[i] + "\n");
      }
      return ret.toString();
   }
}
