package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the configured volumes of one LSS keyed by NIVolumeID, plus a separate, non-persisted map
 * recording the position at which each new volume was added.
 */
public class NILSSVolumeSetImpl extends NIResourceImpl {
    /**
     * The Serial Version.
     */
	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by NIVolumeID, so a given ID holds at most one volume; addVolume never overwrites,
	 * while replaceVolume always does.
	 */
	private Map volumes = new HashMap(256);

    /**
     * A working map of new volumes to the index they were added at (the volumes may or may not yet have changes applied).
     * Used to preserve the order that the user passed in the create list. This is not persisted.
     */
    private transient Map volumeIndex;

    public NILSSVolumeSetImpl () {

        // Initialize the index map. This is for normal (non-serialized) usage.
        // This is transient, and gets initialized separately when serializing.
        if (volumeIndex == null) {
            // The field has no initializer, so it is always null here and this always creates the
            // map.
            volumeIndex = new HashMap(256);
        }
    }

    /** Add a volume. */
    public void addVolume (NIVolumeImpl volume, int index, boolean keepVolume) {

        // Initialize the index map if it is null. This is only necessary for serialized usage
        // Normal usage starts with a new instance not from the default read object.
        if (volumeIndex == null) {
            // A transient field comes back null after deserialization, so it is created lazily
            // here before first use.
            volumeIndex = new HashMap(256);
        }

        // Get this volume's ID.
        NIVolumeID localVolID = (NIVolumeID) volume.getID();

        // If the volume is not in the list of already configured volumes and it
        // should be kept, then add it.
        if (this.volumes.containsKey (localVolID) == false && keepVolume) {
            // An existing entry for the same ID is kept, and keepVolume false skips the configured
            // map entirely.
            this.volumes.put (localVolID, volume);
        }

        // Store an index of a newly added volume.
        this.volumeIndex.put(volume, new Integer(index));
    }

    /** Remove a volume. */
    public void removeVolume (NIVolumeImpl volume) {
        // Removes only from the configured map; any entry in the index map stays.
        this.volumes.remove ((NIVolumeID) volume.getID());
    }

    /** Returns if the volume set contains the given volume. */
    public boolean containsVolume (NIVolumeID volumeID) {
        return this.volumes.containsKey (volumeID);
    }

    /** Get all of the volumes. */
    public Collection getVolumes() {
        return this.volumes.values ();
    }

    /**
     * Get an iterator to step through the new volumes. The order they were added in is available from getVolumeIndex.
     * Index map keys are all instances of NIVolumeImpl.
     */
    public Iterator getNewVolumesIterator () {
        if (this.volumeIndex == null) {
            // After deserialization the index is gone, so this returns an empty iteration instead
            // of failing.
            this.volumeIndex = new HashMap ();
        }
        return this.volumeIndex.keySet().iterator();
    }

    /** Get index of a volume. */
    public int getVolumeIndex (NIVolume volume) {
        // Throws NullPointerException for a volume never passed to addVolume, or when the index
        // map is null after deserialization.
        return ((Integer)this.volumeIndex.get(volume)).intValue ();
    }

    /** Checks to see if there are any volumes defined */
    public boolean isEmpty () {
        return this.volumes.isEmpty();
    }

    /**
     * Get a volume by ID.
     */
    public NIVolumeImpl getVolume (NIVolumeID volumeID) {
        // Returns null when no volume is stored under the ID.
        return (NIVolumeImpl) this.volumes.get (volumeID);
    }

    /**
     * Get all of the volumes that match a base volume number. This returns the volumes, not the IDs.
     */
    public Collection getVolumesByBase (int baseVolume) {

        // List of volumes.
        List volumesByBase = new ArrayList();

        // Run through each volume.
        Iterator iter = this.volumes.keySet().iterator();
        // Scans every key, so the cost grows with the number of volumes; the result order follows
        // HashMap order, not volume number.
        while (iter.hasNext()) {

            // Get this volume's information.
            NIVolumeID localvolID = (NIVolumeID) iter.next();

            // If the base volume number matches what was passed in, add to
            // the list.
            if (localvolID.getBaseVolumeNum() == baseVolume) {
                volumesByBase.add (this.volumes.get (localvolID));
            }
        }
        return volumesByBase;
    }

    /** Replace a volume instance. */
    public void replaceVolume (NIVolume volume) {
        // Get this volume's ID.
        NIVolumeID volumeID = (NIVolumeID) volume.getID();

        // Replace the volume stored under this ID.
        this.volumes.put (volumeID, volume);
    }
}
