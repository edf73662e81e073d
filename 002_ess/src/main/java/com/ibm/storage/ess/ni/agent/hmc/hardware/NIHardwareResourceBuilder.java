package com.ibm.storage.ess.ni.agent.hmc.hardware;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.hardware.NIServiceableEventImpl;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A collection of static methods that convert raw query results (Strings) from HW API to NI Hardware Resources.
 *
 */
public class NIHardwareResourceBuilder {

    /** The <code>Logger</code> instance. */
    private static Logger logger = NILoggerFactory.getLogger(NIHardwareResourceBuilder.class);

    /**
     * Build hardware object of different type based on the component name. Accept specific arguments passed in
     * and delegate them to the concrete hardware objects.
     * @param sfID NIStorageFacilityID of the storage facility.
     * @param parent NIHardwareResource of the parent of the current hardware object.
     * @param componentName String of the name of the component as in the parsed raw query result
     * @param isContainer boolean to indicate this is a container type
     * @param displayID String of the display ID of the node
     * @param attrs Hashtable of properties and their values
     * @param childrenIDs String array of the children's IDs
     * @param walkUnderNode boolean to indicate this object and its children shall be walked or not
     * @return NIHardwareResources of proper type if succeed or null otherwise
     */
    public static NIHardwareResource buildHardwareResource(NIStorageFacilityID sfID, NIHardwareResource parent,
        String componentName, boolean isContainer, String displayID, Hashtable attrs, String[] childrenIDs,
        boolean walkUnderNode) {

        // Stays null when the component name is unknown or construction fails, so callers always
        // get null rather than an exception in those cases.
        NIHardwareResource hardwareResource = null;

        // assign current class based on componentName
        Class clazz = null;

        // Matching ignores case. Several names share one class: "DA card" and "SSD RAID Controller
        // Card" both build NIDACardImpl, and both power supply enclosure names build
        // NIStorageEnclosurePSUImpl. A null componentName throws NullPointerException here, before
        // the try block.
        if (componentName.equalsIgnoreCase("Storage System")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIStorageSystemImpl.class;
        } else if (componentName.equalsIgnoreCase("Frame")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIRackImpl.class;
        } else if (componentName.equalsIgnoreCase("Node")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NINodeImpl.class;
        } else if (componentName.equalsIgnoreCase("Node Drive")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NINodeDriveImpl.class;
        } else if (componentName.equalsIgnoreCase("Power Supply")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIDCUPSImpl.class;
        } else if (componentName.equalsIgnoreCase("RPC card")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIRPCCardImpl.class;
        } else if (componentName.equalsIgnoreCase("Battery Service Module")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIBatteryServiceModuleImpl.class;
        } else if (componentName.equalsIgnoreCase("HMC")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIHMCImpl.class;
        } else if (componentName.equalsIgnoreCase("IO Enclosure")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIIOEnclosureImpl.class;
        } else if (componentName.equalsIgnoreCase("DA card") || componentName.equalsIgnoreCase("SSD RAID Controller Card")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIDACardImpl.class;
        } else if (componentName.equalsIgnoreCase("IO card")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIHACardImpl.class;
        } else if (componentName.equalsIgnoreCase("IO port")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIIOPortImpl.class;
        } else if (componentName.equalsIgnoreCase("Storage Enclosure") || componentName.equalsIgnoreCase("SSD Storage Enclosure")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIStorageEnclosureImpl.class;
        } else if (componentName.equalsIgnoreCase("Drive") || componentName.equalsIgnoreCase("Solid State Disk")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIStorageDriveImpl.class;
        } else if (componentName.equalsIgnoreCase("Storage Enclosure Fiber Channel Interface Card")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIStorageEnclosureFCICardImpl.class;
        } else if (componentName.equalsIgnoreCase("Storage Enclosure Power Supply")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIStorageEnclosurePSUImpl.class;
        } else if (componentName.equalsIgnoreCase("SSD Enclosure Power Supply")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIStorageEnclosurePSUImpl.class;
        } else if (componentName.equalsIgnoreCase("IO enclosure PCIe/SPCN card")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIIOEnclosurePCIECardImpl.class;
        } else if (componentName.equalsIgnoreCase("PCIe Card")) {
            clazz = com.ibm.storage.ess.ni.resource.hardware.NIPCIECardImpl.class;
        }

        // Any unlisted component name leaves clazz null, and the method returns null without
        // logging.
        try {
            if (clazz != null) {
                // build the hardware object by using its constructor implemented internally
                Class[] args = new Class[] {NIStorageFacilityID.class, NIHardwareResource.class,
                    boolean.class, String.class, Hashtable.class, String[].class, boolean.class};
                // The order must match the args array exactly, since getConstructor looks up the
                // public constructor by these parameter types. The booleans are autoboxed, which
                // reflection unboxes.
                Object[] objs = new Object[] {sfID, parent, isContainer, displayID, attrs, childrenIDs,
                    walkUnderNode};

                // Each mapped class must declare a public constructor with exactly this
                // seven-argument signature. Otherwise NoSuchMethodException is caught below,
                // logged at debug level, and the result is null.
                Constructor constructor = clazz.getConstructor(args);
                hardwareResource = (NIHardwareResource) constructor.newInstance(objs);
            }
        } catch (Exception e) {
            // clazz is never null here, because the try body only runs when clazz is set.
            logger.debug_general("Failed to build hardware object " + clazz.getName());
            logger.throwable(e);
        }

        return hardwareResource;
    }

    /**
     * Parse raw query result from HW API. Build a list of NIServiceableEventImpl.
     * @param sfID NIStorageFacilityID of the storage facility.
     * @param parseResult Hashtable of NIServiceableEvents. Keys are event number and values are Hastables of attributes
     *        of the serviceable events.
     * @return List of NIServiceableEvents.
     */
    public static List buildServiceableEvents(NIStorageFacilityID sfID, Hashtable parseResult) {
        // An empty list, not null, is returned when parseResult is null or empty.
        List retList = new ArrayList();

        if (parseResult != null) {
            // Keys must be Strings and values Hashtables, or a ClassCastException escapes to the
            // caller. Hashtable iteration order is unspecified, so the list order is arbitrary.
            for (Map.Entry entry : (Set<Map.Entry>) parseResult.entrySet()) {
                String id = (String) entry.getKey();
                Hashtable serviceEvent = (Hashtable) entry.getValue();
                retList.add(new NIServiceableEventImpl(sfID, id, serviceEvent));
            }
        }

        return retList;
    }
}
