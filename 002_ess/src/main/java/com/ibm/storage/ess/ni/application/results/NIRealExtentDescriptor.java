package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * The information for a real extent in an extent pool.
 * This class represents an in-core real extent descriptor.
 * Any "extent" code support should only use the 64 bit methods.
 */
public class NIRealExtentDescriptor implements Serializable{

	/**
	 * Version ID for serialized form.
	 */
	private static final long serialVersionUID = 1L;

	// FIELDS

	/**
	* The extentPoolID
	*/
	private NIExtentPoolID extpoolID;

	/**
	* The total real capacity of an extent pool
	*/
	private long longTotalRealCapOfExtentPool;

	/**
	* The allocated real capacity of an extent pool
	*/
	private long longAllocatedRealCapOfExtentPool;

	/**
	* The available real capacity on an extent pool
	*/
	private long longAvailRealCapOfExtentPool;

	/**
	* The real extent capacity allocated for real extents on the Standard Disk
	*/
	private long longCapRealExtsOnSTD;

	/**
	 * The real extent capacity allocated for real extents on the Enterprise Drive
	 */
	private long longCapRealExtsOnESE;
	
	
	/**
	* The real extent capacity allocated for real extents on the Repository.
	*/
	private long longCapRealExtsOnREP;

	/**
	* The real extent capacity allocated for real extents on Volume Reserves.
	*/
	private long longCapRealExtsOnVRs;

	/**
	* The size of the repository.
	*/
	private long longSizeOfRepository;

	/**
	* The capacity in the preparation phase that is available in repository for allocation.
	*/
	private long longCapRealExtsInPreparation;

	/**
	* The capacity Migrating Source phase that is available in repository for allocation.
	*/
	private long longCapInMigratingSource;

	/**
	* The capacity Migrating Target phase that is available in repository for allocation.
	*/
	private long longCapInMigratingTarget;

	/**
	* The capacity allocated in repository available for allocation.
	*/
	private long longAllocatedCapInRepository;

	/**
	* Restricted real capacity allocated for real extents.
	*/
	private long longRestrictedRealCapacity;

	/**
	 * Reserved real capacity allocated for real extents.
	 */
	private long longReservedRealCapacity;

	/**
	 * Serialized form: the old int fields are written next to the long fields.
	 */
	private static final ObjectStreamField[] serialPersistentFields = {
		new ObjectStreamField("extpoolID", NIExtentPoolID.class),
		new ObjectStreamField("totalRealCapOfExtentPool", int.class),
		new ObjectStreamField("availRealCapOfExtentPool", int.class),
		new ObjectStreamField("allocatedRealCapOfExtentPool", int.class),
		new ObjectStreamField("capRealExtsOnSTD", int.class),
		new ObjectStreamField("capRealExtsOnESE", int.class),
		new ObjectStreamField("capRealExtsOnREP", int.class),
		new ObjectStreamField("capRealExtsOnVRs", int.class),
		new ObjectStreamField("capRealExtsInPreparation", int.class),
		new ObjectStreamField("longTotalRealCapOfExtentPool", long.class),
		new ObjectStreamField("longAvailRealCapOfExtentPool", long.class),
		new ObjectStreamField("longAllocatedRealCapOfExtentPool", long.class),
		new ObjectStreamField("longCapRealExtsOnSTD", long.class),
		new ObjectStreamField("longCapRealExtsOnESE", long.class),
		new ObjectStreamField("longCapRealExtsOnREP", long.class),
		new ObjectStreamField("longCapRealExtsOnVRs", long.class),
		new ObjectStreamField("longSizeOfRepository", long.class),
		new ObjectStreamField("longCapRealExtsInPreparation", long.class),
		new ObjectStreamField("longCapInMigratingSource", long.class),
		new ObjectStreamField("longCapInMigratingTarget", long.class),
		new ObjectStreamField("longAllocatedCapInRepository", long.class),
		new ObjectStreamField("longRestrictedRealCapacity", long.class),
		new ObjectStreamField("longReservedRealCapacity", long.class)};

	/**
	 * This constructor creates a new NIRealExtentDescriptor object that represents
	 * an in-core real extent descriptor. The getXXXXX methods can be used to
	 * query the same.
	 * @param extpoolID The real extentPoolId.
	 * @param longTotalRealCapOfExtentPool The total real capacity of an extent pool.
	 * @param longAvailRealCapOfExtentPool The available real capacity on an extent pool.
	 * @param longAllocatedRealCapOfExtentPool The allocated real capacity of an extent pool.
	 * @param longCapRealExtsOnSTD The real extent capacity allocated for real extents on the Standard Disk Drive.
	 * @param longCapRealExtsOnESE The real extent capacity allocated for real extents on the Enterprise Disk Drive.
	 * @param longCapRealExtsOnREP The real extent capacity allocated for real extents on the Repository.
	 * @param longCapRealExtsOnVRs The real extent capacity allocated for real extents on the Volume Reserves.
	 * @param longSizeOfRepository The Repository Size.
	 * @param longCapRealExtsInPreparation The capacity that is in preparation phase that is available for allocation.
	 * @param longCapInMigratingSource The capacity that is in migrating source phase that is available for allocation.
	 * @param longCapInMigratingTarget The capacity that is in migrating target phase that is available for allocation.
	 * @param longAllocatedCapInRepository The capacity that is available for allocation in Repository.
	 * @param longRestrictedRealCapacity The capacity that is restricted.
	 * @param longReservedRealCapacity The real capacity that is reserved.
	 */
public NIRealExtentDescriptor(NIExtentPoolID extpoolID,
    long longTotalRealCapOfExtentPool,
    long longAvailRealCapOfExtentPool,
    long longAllocatedRealCapOfExtentPool,
    long longCapRealExtsOnSTD,
    long longCapRealExtsOnESE,
    long longCapRealExtsOnREP,
    long longCapRealExtsOnVRs,
    long longSizeOfRepository,
    long longCapRealExtsInPreparation,
    long longCapInMigratingSource,
    long longCapInMigratingTarget,
    long longAllocatedCapInRepository,
    long longRestrictedRealCapacity,
    long longReservedRealCapacity
    )
    {
        // Values are stored as given. Nothing checks that they are non-negative or that allocated
        // plus available adds up to the total.
        this.extpoolID = extpoolID;
        this.longTotalRealCapOfExtentPool = longTotalRealCapOfExtentPool;
        this.longAvailRealCapOfExtentPool = longAvailRealCapOfExtentPool;
        this.longAllocatedRealCapOfExtentPool = longAllocatedRealCapOfExtentPool;
        this.longCapRealExtsOnSTD = longCapRealExtsOnSTD;
        this.longCapRealExtsOnESE = longCapRealExtsOnESE;
        this.longCapRealExtsOnREP = longCapRealExtsOnREP;
        this.longCapRealExtsOnVRs = longCapRealExtsOnVRs;
        this.longSizeOfRepository = longSizeOfRepository;
        this.longCapRealExtsInPreparation = longCapRealExtsInPreparation;
        this.longCapInMigratingSource = longCapInMigratingSource;
        this.longCapInMigratingTarget = longCapInMigratingTarget;
        this.longAllocatedCapInRepository = longAllocatedCapInRepository;
        this.longRestrictedRealCapacity = longRestrictedRealCapacity;
        this.longReservedRealCapacity = longReservedRealCapacity;
    }


    /**
	 * Returns the Extent Pool ID for this device.
	 * @return Extent Pool ID
	 */
	public NIExtentPoolID getExtentPoolID()
	{
		return extpoolID;
	}

	/**
	 * Returns Total real capacity configured for an extent pool.
	 * @return total real capacity
	 */
	public long getTotalRealCapOfExtentPool()
	{
		return longTotalRealCapOfExtentPool;
	}

	/**
	 * Returns the capacity allocated for real extents on the Standard Disk Drive.
	 * @return real extent capacity on a real extent pool
	 */
	public long getCapAllocatedRealExtsOnSTD()
	{
		return longCapRealExtsOnSTD;
	}

	/**
	* @return the real extent capacity allocated for
     * real extents on Enterprise Disk Drive
	 */
   public long getCapAllocatedRealExtsOnESE()
   {
      return longCapRealExtsOnESE;
   }

	/**
 	* Returns the available capacity on an Extent Pool.
	 * @return the available real capacity on a pool
	 */
	public long getAvailRealCapOfExtentPool()
	{
		return longAvailRealCapOfExtentPool;
	}

	/**
  	* Returns the allocated capacity on an Extent Pool.
	 * @return the allocated real capacity
	 */
	public long getAllocatedRealCapOfExtentPool()
	{
		return longAllocatedRealCapOfExtentPool;
	}

	/**
	 * Returns Real extent capacity allocated for real extents on the
	 * Repository.
	 * @return the capacity on a repository.
	 */
	public long getCapAllocatedRealExtsOnREP()
	{
		return longCapRealExtsOnREP;
	}

	/**
	 * Returns Real extent capacity allocated for real extents on Volume
	 * Reserves.
	 * @return real extent capacity on reserves
	 */
	public long getCapAllocatedRealExtsOnVRs()
	{
		return longCapRealExtsOnVRs;
	}

	/**
	 * Returns the value of Repository Size.
	 * @return repository size
	 *
	 */
	public long getSizeOfRepository()
	{
		return longSizeOfRepository;
	}

	/**
	 * Returns capacity that is in a preparation phase that is available for allocation in a real extent pool.
	 * @return capacity in preparation phase
	 */
	public long getCapInPreparationPhase()
	{
		return longCapRealExtsInPreparation;
	}

	/**
	 * Returns capacity in Migrating Source phase that is available for allocation in a real extent pool.
	 * @return capacity in migrating source
	 */
	public long getCapInMigratingSource()
	{
		return longCapInMigratingSource;
	}

	/**
	 * Returns capacity in Migrating Target phase that is available for allocation in a real extent pool.
	 * @return capacity in migrating target
	 */
	public long getCapInMigratingTarget()
	{
		return longCapInMigratingTarget;
	}

	/**
	 * Returns capacity in Repository that is available for allocation in a real extent pool.
	 * @return capacity allocated in repository
	 */
	public long getCapAllocatedInRepository()
	{
		return longAllocatedCapInRepository;
	}

	/**
	 * Returns Restricted Real Capacity that is allocated to an extentpool.
	 * @return restricted capacity
	 */
	public long getRestrictedRealCapacity()
	{
		return longRestrictedRealCapacity;
	}

	/**
	 * Returns Reserved Real Capacity that is allocated in an extentpool.
	 * @return reserved capacity
	 */
	public long getReservedRealCapacity()
	{
		return longReservedRealCapacity;
	}

	/**
	 * For Java serialization.
	 * @param s output stream
	 * @throws IOException on error
	 */
    private void writeObject(ObjectOutputStream s) throws IOException
    {
    	// The fields are written through putFields so the stream layout follows
    	// serialPersistentFields rather than the declared fields. That is what lets the old int
    	// names sit beside the long ones.
    	ObjectOutputStream.PutField fields = s.putFields();

		// The key must match a name in serialPersistentFields, or put throws
		// IllegalArgumentException.
		fields.put("extpoolID",extpoolID);

		// If the values are too large, put 2^31-1
		int totalRealCapOfExtentPool = (int)((longTotalRealCapOfExtentPool > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longTotalRealCapOfExtentPool);
		// Only the upper bound is clamped. For example, 3000000000 becomes 2147483647. A value
		// below Integer.MIN_VALUE would wrap when cast, but capacities are not expected to be
		// negative.
		int availRealCapOfExtentPool = (int)((longAvailRealCapOfExtentPool > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longAvailRealCapOfExtentPool);
		int allocatedRealCapOfExtentPool = (int)((longAllocatedRealCapOfExtentPool > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longAllocatedRealCapOfExtentPool);
		int capRealExtsOnSTD = (int)((longCapRealExtsOnSTD > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longCapRealExtsOnSTD);
		int capRealExtsOnESE = (int)((longCapRealExtsOnESE > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longCapRealExtsOnESE);
		int capRealExtsOnREP = (int)((longCapRealExtsOnREP > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longCapRealExtsOnREP);
		int capRealExtsOnVRs = (int)((longCapRealExtsOnVRs > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longCapRealExtsOnVRs);
		// Only the eight capacities that have an int form in serialPersistentFields get a clamped
		// copy. Repository size, the migrating figures, the repository allocation, restricted and
		// reserved exist only as long fields.
		int capRealExtsInPreparation = (int)((longCapRealExtsInPreparation > Integer.MAX_VALUE) ? Integer.MAX_VALUE : longCapRealExtsInPreparation);

		// Store all of the old values, and then all of the real values
        fields.put("totalRealCapOfExtentPool",totalRealCapOfExtentPool);
        // The int copies let a reader that knows only the int fields still get a value, capped at
        // 2^31-1. The exact figure travels only in the long fields.
        fields.put("availRealCapOfExtentPool",availRealCapOfExtentPool);
        fields.put("allocatedRealCapOfExtentPool",allocatedRealCapOfExtentPool);
        fields.put("capRealExtsOnSTD",capRealExtsOnSTD);
        fields.put("capRealExtsOnESE",capRealExtsOnESE);
        fields.put("capRealExtsOnREP",capRealExtsOnREP);
        fields.put("capRealExtsOnVRs",capRealExtsOnVRs);
        fields.put("capRealExtsInPreparation",capRealExtsInPreparation);

        // The long fields carry the exact values, so readers that know them never see the clamped
        // ints.
        fields.put("longTotalRealCapOfExtentPool",longTotalRealCapOfExtentPool);
        fields.put("longAvailRealCapOfExtentPool",longAvailRealCapOfExtentPool);
        fields.put("longAllocatedRealCapOfExtentPool",longAllocatedRealCapOfExtentPool);
        fields.put("longCapRealExtsOnSTD",longCapRealExtsOnSTD);
        fields.put("longCapRealExtsOnESE",longCapRealExtsOnESE);
        fields.put("longCapRealExtsOnREP",longCapRealExtsOnREP);
        fields.put("longCapRealExtsOnVRs",longCapRealExtsOnVRs);
        fields.put("longSizeOfRepository",longSizeOfRepository);
        fields.put("longCapRealExtsInPreparation",longCapRealExtsInPreparation);
        fields.put("longCapInMigratingSource",longCapInMigratingSource);
        fields.put("longCapInMigratingTarget",longCapInMigratingTarget);
        fields.put("longAllocatedCapInRepository",longAllocatedCapInRepository);
        fields.put("longRestrictedRealCapacity",longRestrictedRealCapacity);
        fields.put("longReservedRealCapacity",longReservedRealCapacity);

        // Nothing reaches the stream until writeFields is called. Every put must come before this
        // line.
        s.writeFields();
    }

	/**
	 * For Java serialization.
	 * @param s input stream
	 * @throws IOException on error
	 * @throws ClassNotFoundException on error
	 */
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
    {
    	// readFields returns every persistent field. Any field absent from the stream reads back
    	// as the default given to get.
    	ObjectInputStream.GetField fields = s.readFields();

		// A stream without extpoolID gets a placeholder pool ID on an "Unknown" ESS with index 0.
		// The field is never left null here.
		extpoolID = (NIExtentPoolID)fields.get("extpoolID", new NIExtentPoolID(
				new NIESSID("Unknown","Unknown",NIESSID.SEQUENCE_UNKNOWN,0L),
				0));

		/*
		 * Where the long value is missing from the stream, fall back to the old int value
		 */
		longTotalRealCapOfExtentPool = (fields.defaulted("longTotalRealCapOfExtentPool") ?
				fields.get("totalRealCapOfExtentPool",0) : // check if the new extent size has been defaulted
				fields.get("longTotalRealCapOfExtentPool",0L)); // return long value
		// When the stream lacks the long field, defaulted returns true and the int value is used
		// instead. The int value is widened to long, so a clamped 2147483647 stays 2147483647.
		longAvailRealCapOfExtentPool = (fields.defaulted("longAvailRealCapOfExtentPool") ?
				fields.get("availRealCapOfExtentPool",0) : // check if the new extent size has been defaulted
				fields.get("longAvailRealCapOfExtentPool",0L)); // return long value
		longAllocatedRealCapOfExtentPool = (fields.defaulted("longAllocatedRealCapOfExtentPool") ?
				fields.get("allocatedRealCapOfExtentPool",0) : // check if the new extent size has been defaulted
				fields.get("longAllocatedRealCapOfExtentPool",0L)); // return long value
		longCapRealExtsOnSTD = (fields.defaulted("longCapRealExtsOnSTD") ?
				fields.get("capRealExtsOnSTD",0) : // check if the new extent size has been defaulted
				fields.get("longCapRealExtsOnSTD",0L)); // return long value
		longCapRealExtsOnESE = (fields.defaulted("longCapRealExtsOnESE") ?
				fields.get("capRealExtsOnESE",0) :
				fields.get("longCapRealExtsOnESE",0L));
		longCapRealExtsOnREP = (fields.defaulted("longCapRealExtsOnREP") ?
				fields.get("capRealExtsOnREP",0) : // check if the new extent size has been defaulted
				fields.get("longCapRealExtsOnREP",0L)); // return long value
		longCapRealExtsOnVRs = (fields.defaulted("longCapRealExtsOnVRs") ?
				fields.get("capRealExtsOnVRs",0) : // check if the new extent size has been defaulted
				fields.get("longCapRealExtsOnVRs",0L)); // return long value
		// "sizeOfRepository" is not declared in serialPersistentFields. Asking get for a name the
		// class does not declare throws IllegalArgumentException, so a stream without that name
		// reads back 0.
		longSizeOfRepository = fields.get("longSizeOfRepository",0L); // return long value
		if (fields.defaulted("longSizeOfRepository")) {
			try {
				longSizeOfRepository = fields.get("sizeOfRepository",0);
			} catch (IllegalArgumentException e) {
				longSizeOfRepository = 0L;
			}
		}
		longCapRealExtsInPreparation = (fields.defaulted("longCapRealExtsInPreparation") ?
				fields.get("capRealExtsInPreparation",0) : // check if the new extent size has been defaulted
				fields.get("longCapRealExtsInPreparation",0L)); // return long value
		// These five fields have no int form. A stream that lacks them reads back 0.
		longCapInMigratingSource = fields.get("longCapInMigratingSource",0L);
		longCapInMigratingTarget = fields.get("longCapInMigratingTarget",0L);
		longAllocatedCapInRepository = fields.get("longAllocatedCapInRepository",0L);
		longRestrictedRealCapacity = fields.get("longRestrictedRealCapacity",0L);
		longReservedRealCapacity = fields.get("longReservedRealCapacity",0L);

    }

	/**
	 * @return Returns the hash code
	 * @see java.lang.Object#hashCode()
	 */
	@Override
    public int hashCode() {
		int result = 1;
		// A null pool ID contributes 0, which matches equals treating two null IDs as equal.
		result = 31 * result + ((extpoolID == null) ? 0 : extpoolID.hashCode());
		// Each long is folded the same way as Long.hashCode: the high 32 bits are XORed into the
		// low 32. Any change to these fields must be kept in step with equals.
		result = 31 * result + (int) (longAllocatedCapInRepository ^ (longAllocatedCapInRepository >>> 32));
		result = 31 * result + (int) (longAllocatedRealCapOfExtentPool ^ (longAllocatedRealCapOfExtentPool >>> 32));
		result = 31 * result + (int) (longAvailRealCapOfExtentPool ^ (longAvailRealCapOfExtentPool >>> 32));
		result = 31 * result + (int) (longCapInMigratingSource ^ (longCapInMigratingSource >>> 32));
		result = 31 * result + (int) (longCapInMigratingTarget ^ (longCapInMigratingTarget >>> 32));
		result = 31 * result + (int) (longCapRealExtsInPreparation ^ (longCapRealExtsInPreparation >>> 32));
		result = 31 * result + (int) (longCapRealExtsOnESE ^ (longCapRealExtsOnESE >>> 32));
		result = 31 * result + (int) (longCapRealExtsOnREP ^ (longCapRealExtsOnREP >>> 32));
		result = 31 * result + (int) (longCapRealExtsOnSTD ^ (longCapRealExtsOnSTD >>> 32));
		result = 31 * result + (int) (longCapRealExtsOnVRs ^ (longCapRealExtsOnVRs >>> 32));
		result = 31 * result + (int) (longReservedRealCapacity ^ (longReservedRealCapacity >>> 32));
		result = 31 * result + (int) (longRestrictedRealCapacity ^ (longRestrictedRealCapacity >>> 32));
		result = 31 * result + (int) (longSizeOfRepository ^ (longSizeOfRepository >>> 32));
		result = 31 * result + (int) (longTotalRealCapOfExtentPool ^ (longTotalRealCapOfExtentPool >>> 32));
		return result;
	}

	/**
	 * @return true if the <code>obj</code> is equivalent
	 *    to this one.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
    public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used rather than instanceof, so a subclass instance never equals a base
		// instance. This keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		NIRealExtentDescriptor other = (NIRealExtentDescriptor) obj;
		if (extpoolID == null) {
			if (other.extpoolID != null)
				return false;
		} else if (!extpoolID.equals(other.extpoolID))
			return false;
		// All fifteen fields are compared, the same set that hashCode uses. A field added to one
		// method must be added to the other.
		if (longAllocatedCapInRepository != other.longAllocatedCapInRepository)
			return false;
		if (longAllocatedRealCapOfExtentPool != other.longAllocatedRealCapOfExtentPool)
			return false;
		if (longAvailRealCapOfExtentPool != other.longAvailRealCapOfExtentPool)
			return false;
		if (longCapInMigratingSource != other.longCapInMigratingSource)
			return false;
		if (longCapInMigratingTarget != other.longCapInMigratingTarget)
			return false;
		if (longCapRealExtsInPreparation != other.longCapRealExtsInPreparation)
			return false;
		if (longCapRealExtsOnESE != other.longCapRealExtsOnESE)
			return false;
		if (longCapRealExtsOnREP != other.longCapRealExtsOnREP)
			return false;
		if (longCapRealExtsOnSTD != other.longCapRealExtsOnSTD)
			return false;
		if (longCapRealExtsOnVRs != other.longCapRealExtsOnVRs)
			return false;
		if (longReservedRealCapacity != other.longReservedRealCapacity)
			return false;
		if (longRestrictedRealCapacity != other.longRestrictedRealCapacity)
			return false;
		if (longSizeOfRepository != other.longSizeOfRepository)
			return false;
		if (longTotalRealCapOfExtentPool != other.longTotalRealCapOfExtentPool)
			return false;
		return true;
	}

	/**
	 * @return a string representation of this code
	 * @see java.lang.Object#toString
	 */
	@Override
    public String toString() {
		StringBuffer result = new StringBuffer("NIRealExtentDescriptor: [");
		result.append("extpoolID = " + extpoolID + ", ");
		result.append("longTotalRealCapOfExtentPool = " + longTotalRealCapOfExtentPool + ", ");
		result.append("longAvailRealCapOfExtentPool = " + longAvailRealCapOfExtentPool + ", ");
		result.append("longAllocatedRealCapOfExtentPool = " + longAllocatedRealCapOfExtentPool + ", ");
		result.append("longCapRealExtsOnSTD = " + longCapRealExtsOnSTD + ", ");
		result.append("longCapRealExtsOnESE = " + longCapRealExtsOnESE + ", ");
		result.append("longCapRealExtsOnREP = " + longCapRealExtsOnREP + ", ");
		result.append("longCapRealExtsOnVRs = " + longCapRealExtsOnVRs + ", ");
		result.append("longSizeOfRepository = " + longSizeOfRepository + ", ");
		result.append("longCapRealExtsInPreparation = " + longCapRealExtsInPreparation + ", ");
		result.append("longCapInMigratingSource = " + longCapInMigratingSource + ", ");
		// This separator has no space after the comma, unlike the others.
		result.append("longCapInMigratingTarget = " + longCapInMigratingTarget + ",");
		result.append("longAllocatedCapInRepository = " + longAllocatedCapInRepository + ", ");
		result.append("longRestrictedRealCapacity = " + longRestrictedRealCapacity + ", ");
		// The output keeps a trailing ", " and has no closing bracket.
		result.append("longReservedRealCapacity = " + longReservedRealCapacity + ", ");


		return result.toString();
	}

}
