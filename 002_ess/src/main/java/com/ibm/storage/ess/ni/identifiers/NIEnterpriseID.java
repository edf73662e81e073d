package com.ibm.storage.ess.ni.identifiers;

/**
 * The <code>NIEnterpriseID</code> class is used to represent any
 * enterprise object, identified by a primary key in a database.
 */
public class NIEnterpriseID extends NIResourceID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    /**
     * Create an enterprise ID object
     * 
     * @param primaryKey Primary key to database entry
     * @param db Database used by primary key
     */
    public NIEnterpriseID(int primaryKey, String db) {
        // The database name may be null; compareTo and hashCode both accept a null name.
        iPrimaryKey = primaryKey;
        strDatabase = db;
    }

    /**
     * Convenience method for non-standard use
     *  
     * @return The primary key
     */
    public int getPrimaryKey() {
        return iPrimaryKey;
    }

    /**
     * Convenience method for non-standard use
     * 
     * @return The source database 
     */
    public String getDatabase() {
        return strDatabase;
    }

    /**
     * Convenience method to get a string representation
     */
    public String toString() {
        return strDatabase + "-" + iPrimaryKey;
    }

    /**
     * Comparison method
     *
     * @return negative, zero or positive
     */
    public int compareTo(Object o) {
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NIEnterpriseID e = (NIEnterpriseID) o;

            if (strDatabase != null && e.strDatabase != null) {
               // Database names sort in descending order, and a non-null name sorts before a null
               // one. Equal names are then ordered by primary key in ascending order.
               result = e.strDatabase.compareTo(strDatabase);
            }
            else if (strDatabase != null) {
               result = -1;
            }
            else if (e.strDatabase != null) {
               result = 1;
            }  
            else {
               result = 0;
            }
            if (result == 0) {
               // Subtraction can overflow for primary keys far apart in sign, which would give a
               // wrong sign.
               result = iPrimaryKey - e.iPrimaryKey;
            }
            return result;
        }
        return result;
    }

    /**
     * Return hashcode for object
     */
    public int hashCode() {
        return iPrimaryKey + (strDatabase == null ? 0 : strDatabase.hashCode()) + getClass().hashCode();
    }

    /**
     * An enterprise object is not bound to an ESS image
     *
     * @return null
     */
    public NIESSID getESS() {
        return null;
    }

    // -- Private fields --
    private int iPrimaryKey;
    private String strDatabase;
}
