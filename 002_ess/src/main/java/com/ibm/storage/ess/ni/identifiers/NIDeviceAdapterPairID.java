package com.ibm.storage.ess.ni.identifiers;

/**
 * Holds information regarding a Device Adapter Pair
 */
public class NIDeviceAdapterPairID extends NIResourceID {

    private static final long serialVersionUID = 1L;

    protected NIESSID essId;

    /**
     * Stores the backend identifier of the Device Adapter Pair
     */
    protected int daPairNumber;

    /**
     * Creates a NIDeviceAdapterPairID
     *
     * @param essId the ESS this da pair is in
     * @param daPair the backend identifier
     */
    public NIDeviceAdapterPairID(NIESSID essId, int daPair) {
        this.essId = essId;
        this.daPairNumber = daPair;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public NIESSID getESS() {
        return essId;
    }

    /**
     * Get the da pair id
     *
     * @return the da pair id
     */
    public int getDaPair() {
        return daPairNumber;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == null || obj.getClass() != this.getClass()) {
            return -1;
        }
        NIDeviceAdapterPairID pair = (NIDeviceAdapterPairID)obj;
        int value = essId.compareTo(pair.essId);
        if (value == 0) {
            value = daPairNumber - pair.daPairNumber;
        }
        return value;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int hashCode() {
        return essId.hashCode() + daPairNumber + getClass().hashCode();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        // For example "ess/DP1" for pair 1.
        return essId + "/DP" + daPairNumber;
    }

}
