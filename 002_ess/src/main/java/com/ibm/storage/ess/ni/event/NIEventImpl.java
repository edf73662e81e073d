package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.eventManager.server.NIClientList;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/***************************************************************
 * This class implements the NIEvent interface.
 * <p>
 * The NIEventImpl class is the base class that
 * represents a generic NI event. Subclasses extend the
 * <code>getListenerTypes</code> method with their own listener types.
 */
public class NIEventImpl implements NIEvent, NICommunication, Serializable 
{
    // Static and instance variable declarations
    private static final Logger logger = NILoggerFactory.getLogger(NIEventImpl.class);
    /**
     * Shared by every event in the JVM; nextID advances it under the class lock so two events
     * never draw the same number until it wraps.
     */
    private static final long serialVersionUID = 1L;
    private static int counter = 0;
    
    protected Date date;
    protected Calendar calendar;
    protected String timeZoneID;
    protected String eventID;
    /**
     * Built lazily and cached per class; each subclass keeps its own static copy, so the base
     * array is never modified by subclasses.
     */
    private static volatile Class[] listenerTypes = null;
    /**
     * SimpleDateFormat is not thread-safe and this instance is shared, so toString locks it
     * while formatting.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    
    /**
     * Not synchronized; increments from several threads on the same event can be lost.
     */
    private int processedTimes = 0;
    private boolean isRegisteredClientListNull = false;
    private NIClientList clientList; // has comprehensive client list info

    
    /** 
     * Is registeredClientList null? If yes, the client list info is unknown to the client.
     * 
     * @return true if the registered client list is unknown
     */
    public boolean isRegisteredClientListNull() 
    {
        return isRegisteredClientListNull;
    }

    
    /** 
     * Set true if registeredClientList of this event is null(unknown to the client) on receiving broadcast events from remote member(s).
     * Set false if registeredClientList of this event is not null(known to the client) on receiving unicast events from EC.
     * 
     * @param isRegisteredClientListNull  boolean value
     */
    public void setRegisteredClientListNull(boolean isRegisteredClientListNull) 
    {
        this.isRegisteredClientListNull = isRegisteredClientListNull;
    }
    

    /**
     * Count this event as fetched by a client once more.
     */
    public void increaseProcessedTimes() 
    {
        processedTimes++;
    }


    /**
     * Get the times this event fetched by any client
     * @return int
     */
    public int getProcessedTimes() 
    {
        return processedTimes;
    }

    
    // Constuctor
    public NIEventImpl() 
    {
        this.date = new java.util.Date();  // Time automatically set to "now" upon creation
        this.calendar = null;
        // Records the zone at creation so getTime and toString report the creating JVM's zone, not
        // the reader's.
        this.timeZoneID = TimeZone.getDefault().getID();
        createEventID();
    }
    
    // Constuctor
    public NIEventImpl(Date date) 
    {
        this.date = date;
        this.calendar = null;
        this.timeZoneID = TimeZone.getDefault().getID();
        createEventID();
    }
    
    public String getID() 
    {
        return this.eventID;
    }
    
    @Override
    public Date getDate() 
    {
        return this.date;
    }

    @Override
    public Calendar getTime() 
    {
        // Builds a fresh Calendar on each call, so callers cannot alter the event through the
        // returned object.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(this.timeZoneID));
        
        c.setTime(this.date);
        return c;
    }

    /**
     * Returns a string representation of the NI event.  
     *
     * @return    A String representing the NI Event object.
     */
    @Override
    public String toString() 
    {
        String eventName = this.getClass().getName();
        StringBuffer format = new StringBuffer();
        
        // Keeps only the simple class name, e.g. "com.x.NIEventImpl" becomes "NIEventImpl";
        // lastIndexOf returns -1 for no dot, so the whole name is kept.
        format.append("Event: ").append(eventName.substring(eventName.lastIndexOf('.') + 1));

        if (this.date != null) 
        {
            synchronized (dateFormatter)
            {
                format.append(" Date: ").append(dateFormatter.format(this.date));
            }
        }
        // The zone text comes after the date, so an event with a null date still prints its zone
        // and ID; getTimeZoneInfo itself reads the date.
        format.append(", " + this.getTimeZoneInfo() + " eid: " + this.getID());
        
        return format.toString();
    }
    
    /**
     * The list of EventListener types that this Event dispatches to.
     *
     * @return    The list of EventListener types that this Event dispatches to.
     */
    public Class[] getListenerTypes() 
    {
        // The check and the assignment are not atomic, but two racing threads only build equal
        // arrays, so either result is kept.
        if (listenerTypes == null) 
        {
            Class[] types = new Class[1];
            
            // The root entry; every subclass copies this array after its own listener, so it ends
            // up last in each list.
            types[0] = NIEventListener.class;
            listenerTypes = types;
        }
        return  listenerTypes;
    }
    
    /**
     * Set the adapter-specific data for this event. This implementation
     * ignores the data.
     *
     * @param data byte[] a byte array holding the event specific data.
     */
    public void setData(byte data[]) {
    }

    /**
     * Get the vector of snmptrap packets of this event.
     *
     * @return always null for this event.
     */
    public Vector getSnmpTraps() {
        return null;
    }

    public NIEventImpl[] getSubEvents() 
    {
        return null;
    }
    
    public NIEvent convertTo2107() 
    {
        return this;
    }

    
    /** 
     * Returns the next sequential event ID.
     * 
     * @return int    The next event ID
     */
    private static synchronized int nextID() 
    {
        // The value stays within 1..Integer.MAX_VALUE-1 and wraps back to 1, so IDs repeat only
        // after that many events.
        counter = (++counter % Integer.MAX_VALUE);
        
        return counter;
    }
    
    private void createEventID() 
    {
        int counter = nextID();
        
        String prefix = "";
        // The server-name prefix applies only on these two machine types; all other types get the
        // "<null>" prefix.
        if(NIAgentProperties.is2107() || NIAgentProperties.is1750())
            prefix = NIMessageRouterMetaData.getEssServerName();
        // A null server name here would throw; only an empty name falls through to "<null>".
        if (prefix.length() != 0) 
        {
            this.eventID = prefix + ":" + counter;
        } 
        else 
        {
            // Gives a readable placeholder such as "<null>:42" when no server name is known.
            this.eventID = "<null>:" + counter;
        }
    }

    private String getTimeZoneInfo() 
    {
        // A null zone ID can occur only on objects deserialized without the legacy calendar.
        if (this.timeZoneID != null) 
        {
            // Begin boilerplate time zone adjustment code to calculate the offset in minutes.
            int MILLS_PER_MIN      = 60*1000;
            int MINS_PER_HOUR = 60;
            int MILLS_PER_HOUR     = MINS_PER_HOUR * MILLS_PER_MIN;
            StringBuffer buf = new StringBuffer();
            
            buf.append("Time Zone: " + this.timeZoneID);
            
            // Calculate offsets manually from the instance creation date.
            
            TimeZone tz = TimeZone.getTimeZone(this.timeZoneID);
            
            // The offset is taken at the event's own instant, so daylight saving time at that
            // moment is included; this throws if date is null.
            int offset = tz.getOffset(this.date.getTime());

            buf.append(", Offset: ");
            // Sign only shown explicitly when positive; negative hours carry their own minus. A
            // -30 min zone prints "0 hr 30 min" with no sign.
            if ((offset / MILLS_PER_HOUR)> 0)
            {
                buf.append("+");
            }
            buf.append(offset / MILLS_PER_HOUR + " hr ");
            // Example: +5:30 is 19,800,000 ms, giving 5 hr and 30 min; for -3:30 the remainder is
            // negative, so it is flipped below.
            int minOver = (offset % MILLS_PER_HOUR) / MILLS_PER_MIN;
            if (minOver < 0) 
            {
                minOver *= -1;
            }
            buf.append(minOver + " min");
             return (buf.toString());
        }
        return ("Unsupported for legacy");
    }
    
    private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Older serialized forms carry the zone only inside calendar; it is moved into timeZoneID
        // and calendar is dropped so the in-memory form matches new instances.
        if (this.calendar != null)                  // legacy
        {
            this.timeZoneID = this.calendar.getTimeZone().getID();
            this.calendar = null;
        }
    }
    
    private void writeObject (ObjectOutputStream out) throws IOException, ClassNotFoundException
    {
        // Locks the event so the temporary calendar is not seen or replaced by a concurrent write
        // of the same object.
        synchronized (this) 
        {
            if (this.timeZoneID != null)
            {
                // Fills calendar only for the write so readers expecting the legacy field still
                // get the zone; it is cleared again afterwards.
                this.calendar = Calendar.getInstance(TimeZone.getTimeZone(this.timeZoneID));
                this.calendar.setTime(this.date);
            }
            out.defaultWriteObject();
            this.calendar = null;
        }
    }
    
    /**
     * @return the client list of this event
     */
    public NIClientList getClientList() 
    {
        return this.clientList;
    }

    
    /**
     * @param clientList the client list of this event
     */
    public void setClientList(NIClientList clientList) 
    {
        this.clientList = clientList;
    }
}
