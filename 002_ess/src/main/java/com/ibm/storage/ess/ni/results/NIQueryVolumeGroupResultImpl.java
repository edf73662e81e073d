/*
 * Holds the volume groups a volume belongs to, together with the volume's id and data type. Group
 * ids and group types are kept in two parallel Vectors matched by position: the type of the group
 * at index i of vgIds is the element at index i of vgTypes. getVolumeGroupIDs copies the ids into
 * a typed array, and getVolumeGroupType finds a group's position and reads the type at that
 * position. Both methods rely on that ordering, which the constructor does not check.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class is a holder for 'query volume groups' result
 */
public class NIQueryVolumeGroupResultImpl extends NIResultImpl implements
        NIQueryVolumeGroupResult, Serializable {

    private static final long serialVersionUID = 1L;

    protected NIVolumeID volIds;
    protected NIDataType dataTypes;
    protected Vector vgIds; // NIVolumeGroupID
    protected Vector vgTypes; // NIVolumeGroupType

    public NIQueryVolumeGroupResultImpl(NIVolumeID volIds,
            NIDataType dataTypes, Vector vgIds, Vector vgTypes,
            boolean success, int code) {
        super(success, code);
        this.volIds = volIds;
        this.dataTypes = dataTypes;
        this.vgIds = vgIds;
        this.vgTypes = vgTypes;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult#getVolumeID()
     */
    public NIVolumeID getVolumeID() {
        return volIds;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult#getDataType()
     */
    public NIDataType getDataType() {
        return dataTypes;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult#getVolumeGroupIDs()
     */
    public NIVolumeGroupID[] getVolumeGroupIDs() {
        // A null vgIds gives an empty array rather than null, and the null test in the loop
        // condition repeats that guard. Each element must be an NIVolumeGroupID, or the cast
        // throws ClassCastException.
        NIVolumeGroupID[] ids = new NIVolumeGroupID[vgIds == null ? 0 : vgIds.size()];
        for (int i = 0; (vgIds != null) && (i < ids.length); i++) {
            ids[i] = (NIVolumeGroupID) vgIds.get(i);
        }
        return ids;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult#getVolumeGroupType(com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID)
     */
    public NIVolumeGroupType getVolumeGroupType(NIVolumeGroupID id) {
        // indexOf matches with equals(), so an equal but distinct id instance still finds its
        // slot: for ids [g1, g2] and types [t1, t2], asking for g2 gives index 1 and returns t2.
        // An id not in the list gives -1, and elementAt then throws
        // ArrayIndexOutOfBoundsException.
        int iIndex = vgIds.indexOf(id);

        return (NIVolumeGroupType) vgTypes.elementAt(iIndex);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Each Vector prints through its own toString, so ids and types appear in brackets; a null
        // Vector prints as null.
        return super.toString() + "; Volume ID: " + volIds + "; Data type: "
                + dataTypes + "; Volume groups: " + vgIds + "; Vol group types: " + vgTypes;
    }
}
