package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIDDMPack;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * A disk pack described by capacity, rpm, quantity and disk class. Ordering and equality use only
 * capacity and rpm.
 */
@SuppressWarnings("unchecked")
public class NIDDMPackImpl extends NIResourceImpl implements NIDDMPack, Comparable {
    
    private static final long serialVersionUID = 1L;

    /**
     * This constructor accepts the following parameters:
     * capacity - double
     * rpm - double
     * quantity - int
     * diskClass - int
     * 
     * @param  capacity
     * @param  rpm
     * @param  quantity
     * @param  diskClass
     */
    public NIDDMPackImpl(double capacity, double rpm, int quantity, int diskClass) {
        this.capacity = capacity;
        this.rpm = rpm;
        this.quantity = quantity;
        this.diskClass = diskClass;
    }
    
    /**
     * With this constructor diskClass keeps its default of -1 and the other numbers stay 0.
     */
    public NIDDMPackImpl() {
    }
    
    public double getCapacity() {
        return capacity;
    }

    public double getRPM() {
        return rpm;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getDiskClass() {
        return diskClass;
    }

    /***************************************************************************
     * Sets the quantity of disks in the DDM pack
     *
     * @param quantity
     */
    public void setQuantity(int quantity) {
        addChangedMethod("setQuantity");
        this.quantity = quantity;
    }

    /***************************************************************************
     * Sets the disk class of the DDM pack
     *
     * @param diskClass
     */
    public void setDiskClass(int diskClass) {
        addChangedMethod("setDiskClass");
        this.diskClass = diskClass;
    }

    /**
     * Returns null, so a pack has no resource ID.
     */
    @Override
    public NIResourceID getID() {
        return null;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object obj) {
        NIDDMPack pref = (NIDDMPack)obj;
        int val = Double.compare(capacity, pref.getCapacity());
        if( val != 0) 
            return val;
        
        return Double.compare(rpm, pref.getRPM());
    }
    
    @Override
    public boolean equals(Object obj) {
        if(obj == this)
            return true;
        
        if(obj == null || !(obj instanceof NIDDMPackImpl))
            return false;
        
        NIDDMPackImpl pack = (NIDDMPackImpl)obj;
        return Double.doubleToLongBits(capacity) == Double.doubleToLongBits(pack.capacity) &&
               Double.doubleToLongBits(rpm) == Double.doubleToLongBits(pack.rpm);
    }
    
    /**
     * After the default field restore, a disk class of 0 from the stream becomes 1. A value of -1
     * is left unchanged.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException{
        in.defaultReadObject();

        /*
         * A deserialized disk class of 0 is treated as class 1.
         */
        if (diskClass == 0)
        {
            diskClass = 1;
        }
    }
    /**
     * Returns a string containing a formatted listing of the property values.
     */
    public String toString() {
        StringBuffer data = new StringBuffer("NIDDMPack: [");
        data.append("capacity = "      + capacity       + ", ");
        data.append("rpm = "      + rpm       + ", ");
        data.append("quantity = " + quantity  + ", ");
        data.append("diskClass = "          + diskClass      + "]");

        return data.toString();
    }
    protected double capacity = 0.0;
    protected double rpm = 0.0;
    protected int quantity = 0;
    protected int diskClass = -1;
}
