package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.ni.util.NIMtmsParser;

/**
 * The <code>NIEnclosureID</code> class describes any kind of storage
 * enclosure. The type can be a machine type from IBM in MTMS format or
 * any other kind of enclosure. Serial number and model are optional.
 */
public class NIEnclosureID extends NIResourceID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    /**
     * Create an Enclosure object
     *  
     * @param essImage
     * @param type
     * @param model
     * @param serialNumber
     */
    public NIEnclosureID(NIESSID essImage, String type, String model, String serialNumber) {
        // No value is checked or normalised. Any of them may be null, but toString and hashCode
        // need essImage.
        this.essImage = essImage;
        this.type = type;
        this.model = model;
        this.sequence = serialNumber;
    }
    
    /**
     * Create an Enclosure object based on an MTMS string
     * 
     * @param essImage ESS image this enclosure belongs to
     * @param mtms The MTMS format string
     */
    public NIEnclosureID(NIESSID essImage, String mtms) {
        // A null MTMS leaves type, model and serial number null.
        if (mtms != null) {
            NIMtmsParser parser = new NIMtmsParser(mtms);
            this.type = parser.getType();
            this.model = parser.getModel();
            this.sequence = parser.getSequence();
        }
        
        this.essImage = essImage;
    }

    /**
     * Returns the ESS image this enclosure is part of.
     * 
     * @return the ESS object
     */
    public NIESSID getESS() {
        return essImage;
    }


    /**
     * Return the type string of the enclosure; null if not known.
     * 
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Return the model string of the enclosure; null if not known.
     * 
     * @return model
     */
    public String getModel() {
        return model;
    }

    /**
     * Return the serial number; null if not known.
     * 
     * @return The serial number
     */
    public String getSerialNumber() {
        return sequence;
    }

    /**
     * String representation
     */
    public String toString() {
        // Null fields print as "null". Example: "…/enclosure:2107.922.null".
        return essImage.toString() + "/enclosure:" + type + "." + model + "." + sequence;
    }

    /**
     * Comparison method for sorting
     *
     * @return negative, zero or positive
     */
    public int compareTo(Object o) {
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NIEnclosureID e = (NIEnclosureID) o;
            // Ordering is by ESS image first, then type, model and serial number. The strings sort
            // in descending order, and a non-null value comes before a null one.
            result = essImage.compareTo(e.essImage);

            if (result == 0) {
                if (type != null && e.type != null) {
                    result = e.type.compareTo(type);
                }
                else if (type != null) {
                    result = -1;
                }
                else if (e.type != null) {
                    result = 1;
                }    
            }
            if (result == 0) {
                if (model != null && e.model != null) {
                    result = e.model.compareTo(model);
                }
                else if (model != null) {
                   result = -1;
                }
               else if (e.model != null) {
                   result = 1;
               }    
            }
            if (result == 0) {
                if (sequence != null && e.sequence != null) {
                    result = e.sequence.compareTo(sequence);
                }
                else if (sequence != null) {
                    result = -1;
                }
                else if (e.sequence != null) {
                    result = 1;
                }    
            }

            return result;
        }
        return result;
    }

    /**
     * Return hash code for object.
     *
     * @return hash code
     */
    public int hashCode() {
        // essImage must be non-null here; a null string field hashes as 0. Two objects that compare
        // equal also hash equally, because both methods use the same fields.
        return essImage.hashCode() + (type == null ? 0 : type.hashCode()) + (model == null ? 0 : model.hashCode())
                + (sequence == null ? 0 : sequence.hashCode()) + getClass().hashCode();
    }

    // -- Private fields --
    private NIESSID essImage;

    private String type, model;
    private String sequence;
}
