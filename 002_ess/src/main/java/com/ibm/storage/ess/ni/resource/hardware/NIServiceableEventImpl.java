/*
 * Holds one serviceable event built from an attribute table. The constructor copies the text
 * fields, splits the related display IDs, and turns the status, call-home status and event type
 * strings into integer codes, mostly through a shared case-insensitive lookup table. equals and
 * hashCode rest on the problem number and type alone. getComponentIDs turns the stored display IDs
 * into hardware resource IDs on each call.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIServiceableEvent;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHardwareResourceID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIServiceableEventID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

public class NIServiceableEventImpl implements NIServiceableEvent {

    private static final long serialVersionUID = 1L;
    
    //the keywords of the original data structure
    private static final String ATTR_PROBLEM_NUM = "ProblemNum";
    private static final String ATTR_REFERENCE_CODE = "Src";
    private static final String ATTR_SE_TEXT = "SEText";
    private static final String ATTR_STATUS = "Status";
    private static final String ATTR_DISPLAY_ID = "RelatedDisplayIds";
    private static final String ATTR_EVENT_TYPE = "EventType";
    private static final String ATTR_CALL_HOME_STATUS = "CallHomeStatus";
    private static final String ATTR_CROSS_HMC = "CrossHMC";
    
    //the specific attribute values
    private static final String ATTR_VAL_NOTIFY_TYPE_CALL_HOME = "normal";
    private static final String ATTR_VAL_NOTIFY_TYPE_CUSTOMER_NOTIFY = "customer";
    private static final String ATTR_VAL_NOTIFY_TYPE_NOPMH = "nopmh";
    private static final String ATTR_VAL_NOTIFY_TYPE_CALL_HOME_AND_CUSTOMER_NOTIFY = "Call Home and Customer Notify Required";
    private static final String ATTR_VAL_SE_STATUS_OPEN = "OPEN";
    private static final String ATTR_VAL_SE_STATUS_CLOSED = "CLOSED";
    private static final String ATTR_VAL_CALL_STATUS_NA = "na";
    private static final String ATTR_VAL_CALL_STATUS_FAILED = "failed";
    private static final String ATTR_VAL_CALL_STATUS_SUCCESSFUL = "successful";
    private static final String ATTR_VAL_CALL_STATUS_ATTEMPTING = "attempting";
    
    private String seText;//serviceable event text(seText)
    private String problemNum;//problemNumber
    private String refCode;//reference code
    private int status;//0:open,1:closed
    private NIServiceableEventID seID;
    private NIStorageFacilityID sfID;
    private int type;//0:call home,1:customer notify,2:no PMH needed
    private int callHomeStatus;//0:not call home,1:attempting,2:successful,3:failed to call
    private String[] displayID;
    private boolean isCrossHMC;//whether this problem is cross HMC
    
    //maps the lower-case attribute values to their integer codes
    private static Hashtable strToInt = new Hashtable();
    static{
        //for notification type
        strToInt.put(ATTR_VAL_NOTIFY_TYPE_CALL_HOME.toLowerCase(),new Integer(0));
        // The long combined call-home-and-customer phrase shares code 0 with "normal". The table
        // holds three groups whose codes overlap, so a lookup alone does not tell which group a
        // value came from.
        strToInt.put(ATTR_VAL_NOTIFY_TYPE_CALL_HOME_AND_CUSTOMER_NOTIFY.toLowerCase(),new Integer(0));
        strToInt.put(ATTR_VAL_NOTIFY_TYPE_CUSTOMER_NOTIFY.toLowerCase(),new Integer(1));
        strToInt.put(ATTR_VAL_NOTIFY_TYPE_NOPMH.toLowerCase(),new Integer(2));
        
        //for se status
        strToInt.put(ATTR_VAL_SE_STATUS_OPEN.toLowerCase(),new Integer(0));
        strToInt.put(ATTR_VAL_SE_STATUS_CLOSED.toLowerCase(),new Integer(1));
        
        //for call home status
        strToInt.put(ATTR_VAL_CALL_STATUS_NA.toLowerCase(),new Integer(0));
        strToInt.put(ATTR_VAL_CALL_STATUS_ATTEMPTING.toLowerCase(),new Integer(1));
        strToInt.put(ATTR_VAL_CALL_STATUS_SUCCESSFUL.toLowerCase(),new Integer(2));
        strToInt.put(ATTR_VAL_CALL_STATUS_FAILED.toLowerCase(),new Integer(3));
    }
    
    public NIServiceableEventImpl(NIStorageFacilityID sfID, String seName, Hashtable attrs){
        this.sfID = sfID;
        // The ID is built from the facility and the event name passed in, not from any attribute.
        seID = new NIServiceableEventID(sfID, seName);
        
        //parse the value from the hash table to get the proper attributes of the serviceable event
        this.seText = this.getAttrVal(attrs, ATTR_SE_TEXT);
        this.problemNum = this.getAttrVal(attrs, ATTR_PROBLEM_NUM);
        this.refCode = this.getAttrVal(attrs, ATTR_REFERENCE_CODE);
        // A comma-separated value such as "A,B" becomes two IDs, and spaces around the commas are
        // kept. Without the key, displayID stays null, which getComponentIDs treats as empty.
        if( this.getAttrVal(attrs, ATTR_DISPLAY_ID) != null )
            this.displayID = this.getAttrVal(attrs, ATTR_DISPLAY_ID).split(",");
        
        // Both codes come from getEnumVal, so a missing or unknown value gives -1. For example,
        // "Successful" gives 2 and "closed" gives 1.
        this.callHomeStatus = this.getEnumVal(this.getAttrVal(attrs, ATTR_CALL_HOME_STATUS));
        this.status = this.getEnumVal(this.getAttrVal(attrs, ATTR_STATUS));
        String tmp = this.getAttrVal(attrs, ATTR_EVENT_TYPE);
        // The event type is matched directly rather than through the table. The long combined
        // phrase, a missing value or any other text leaves type at its int default 0.
        if( ATTR_VAL_NOTIFY_TYPE_CALL_HOME.equalsIgnoreCase(tmp) )
            this.type = 0;
        else if( ATTR_VAL_NOTIFY_TYPE_CUSTOMER_NOTIFY.equalsIgnoreCase(tmp) )
            this.type = 1;
        else if( ATTR_VAL_NOTIFY_TYPE_NOPMH.equalsIgnoreCase(tmp) )
            this.type = 2;
        
        // Defaults to true. Only the text false, in any case, turns it off, so a missing key or
        // other text such as "no" counts as cross HMC.
        this.isCrossHMC = true;
        tmp = this.getAttrVal(attrs, ATTR_CROSS_HMC);
        if( tmp != null && tmp.equalsIgnoreCase("false") )
            this.isCrossHMC = false;
    }
    
    /**
     * Lower-cases the input before the lookup, so "OPEN" and "open" both give 0. A null or
     * unlisted value gives -1.
     */
    private int getEnumVal(String dv){
        if( dv != null && strToInt.containsKey(dv.toLowerCase()) )
            return ((Integer)strToInt.get(dv.toLowerCase())).intValue();
        else
            return -1;
    }

    /**
     * Returns the value's toString form, or null when the key is absent.
     */
    private String getAttrVal(Hashtable attr,String key){
        if( attr.containsKey(key) ){
            return attr.get(key).toString();
        }
        return null;
    }
    
    public int getStatus() {
        return status;
    }

    public String getProblemNum() {
        return problemNum;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getSeText() {
        return seText;
    }

    public int getCallHomeStatus() {
        return callHomeStatus;
    }

    public Calendar getCallHomeTimeStamp() {
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * Builds a fresh list on each call, with one NIHardwareResourceID per stored display ID in
     * order. The null check in the loop condition yields an empty list when no IDs were given.
     */
    public List getComponentIDs() {
        List idList = new ArrayList();
        for(int i = 0; displayID != null && i < displayID.length; i++)
            idList.add(new NIHardwareResourceID(sfID,displayID[i]));
        return idList;
    }

    public NIResourceID getID() {
        return this.seID;
    }
    
    /**
     * Whether this problem is a cross HMC problem
     * true means this problem is cross HMC
     * @return boolean
     */
    public boolean isCrossHMC() {
        return this.isCrossHMC;
    }
    
    /**
     * Two events are equal when their problem number and type match; text, status and display IDs
     * are ignored. A null problemNum on the argument makes this throw NullPointerException.
     */
    public boolean equals(Object obj){
        if( obj instanceof NIServiceableEventImpl ){
            NIServiceableEventImpl tmp = (NIServiceableEventImpl)obj;
            return tmp.problemNum.equals(this.problemNum) 
                 && tmp.type == this.type;
        }
        return false;
    }
    
    public int hashCode(){
        // Uses the same fields that equals compares, plus the class hash, so equal instances of
        // this class hash alike. A null problemNum throws NullPointerException.
        return (this.problemNum.hashCode() + this.type + this.getClass().hashCode());
    }
    
    public String toString(){
        // Produces one line of "name: value;" pairs, such as "seText: x; problemNum: 12; ...". The
        // display IDs are printed through Arrays.toString, or as "null" when absent.
        StringBuffer sb = new StringBuffer();
        sb.append("seText: ").append(this.seText + ";");
        sb.append(" problemNum: " + this.problemNum + ";");
        sb.append(" refCode: " + this.refCode + ";");
        sb.append(" status: " + this.status + ";");
        sb.append(" type: " + this.type + ";");
        sb.append(" callHomeStatus: " + this.callHomeStatus + ";");
        sb.append(" displayID: " + Arrays.toString(this.displayID) + ";");
        sb.append(" isCrossHMC: " + this.isCrossHMC + ";");
        return sb.toString();
    }

}
